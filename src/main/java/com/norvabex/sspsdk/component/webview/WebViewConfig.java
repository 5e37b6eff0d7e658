package com.norvabex.sspsdk.component.webview;

import com.norvabex.sspsdk.internal.AdData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The landing page shown inside an ad page's panel (InteractivePanelView).
 */
public final class WebViewConfig extends WebViewPanelData {
    public WebViewConfig(String landingUrl, AdData adData) {
        super(landingUrl, adData);
    }

    public static WebViewConfig create(String landingUrl, AdData adData) {
        return new WebViewConfig(landingUrl, adData);
    }

    /**
     * In a panel nothing downloads before the user asks.
     */
    public void setupPanelMode() {
        autoDownload = false;
    }

    /**
     * A panel with its own download button (layout 3) hides the landing page's button.
     */
    public void setupPanelStyle() {
        if (adData.layoutType == 3 && config != null) {
            try {
                config = new JSONObject(config.toString()).put("landingPageBtn", new JSONObject().put("showType", 0));
            } catch (JSONException ignored) {
            }
        }
    }

    /**
     * Jumps to apps are blocked until the user has touched the panel.
     */
    public void setupPanelBehavior() {
        blockAutoJump = true;
    }
}
