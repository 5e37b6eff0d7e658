/*
 * On create, starts the SDK with the static serverUrl, requests native ads for code "demo-native"
 * with adType 2, and prints each loaded ad's title and button text or the error. The outcome lands
 * in the static fields so a test can read it once the callback has run.
 */
package com.norvabex.sspsdk.example;

import android.app.Activity;
import android.os.Bundle;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.IQyNativeAd;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.QyClient;

import java.util.List;

/** An app's screen: starts the SDK, asks for one native ad and prints what it gets. */
public class ExampleActivity extends Activity {
    /**
     * Must be set before the activity is created; it goes to QyClient.init as given.
     */
    public static String serverUrl;
    /**
     * Set only by a successful load; on failure error holds the code and message instead, e.g. "3
     * no ad".
     */
    public static List<IQyNativeAd> ads;
    public static String error;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QyClient.init(this, "demo-app", serverUrl);
        IQYNative adNative = QyClient.createAdNative(this);
        System.out.println("SDK started, loader: " + adNative.getClass().getSimpleName());
        QyAdSlot slot = new QyAdSlot.Builder().codeId("demo-native").adType(2).build();
        adNative.loadNativeAd(slot, new IQYNative.QYNativeAdListener() {
            @Override
            public void onNativeAdLoad(List<IQyNativeAd> list) {
                ads = list;
                for (IQyNativeAd ad : list) {
                    System.out.println("native ad loaded: " + ad.getTitle() + " [" + ad.getButtonText() + "]");
                }
            }

            @Override
            public void onError(int code, String message) {
                error = code + " " + message;
                System.out.println("no ad: " + error);
            }
        });
    }
}
