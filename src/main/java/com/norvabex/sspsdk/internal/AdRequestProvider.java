/*
 * Builds an ad-request URL from device, slot and host-app settings, sends it, and turns the reply
 * into callback calls and report events. requestAd copies selected media-extra JSON values into
 * parameters through extraKeyAliases and calls buildRequestUrl. It then settles the timeouts and
 * an optional JSON body, and posts the request with this object as its listener. The reply comes
 * back through onResponse into handleResponse, which parses, classifies, notifies the callback and
 * calls reportAdRequest; onFailure notifies and reports directly. Static AdCacheState fields (base
 * URL, failure count, timeouts, cookie, ims) are shared across instances. sequence and adnToken
 * are set in requestAd before dispatch and read later by handleResponse and reportAdRequest.
 */
package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.QyCustomMade;
import com.norvabex.sspsdk.QyLocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * Most fields are fixed at construction from AdRequestParams. timeoutsMs, adnToken and sequence
 * are the exceptions: requestAd fills or overwrites them before the request is dispatched.
 */
public final class AdRequestProvider implements AdRequestCallback {

    // Maps media extra keys to the request parameter names.
    public static final HashMap extraKeyAliases = new HashMap<>();

    static {
        // Each key is a media-extra JSON name and each value the URL parameter it becomes.
        // requestAd copies only non-empty values, in HashMap iteration order, and the tunnelAdP
        // data it handles afterwards can overwrite them, for example "exts".
        extraKeyAliases.put("from_impression_id", "iiae");
        extraKeyAliases.put("vv_from", "vfs");
        extraKeyAliases.put("tvToken", "tvtk");
        extraKeyAliases.put("taskGuid", "tvtu");
        extraKeyAliases.put("encryptedUid", "tveu");
        extraKeyAliases.put("ivps", "ivps");
        extraKeyAliases.put("ik_bookid", "bid");
        extraKeyAliases.put("playerType", "plt");
        extraKeyAliases.put("ipt", "ipt");
        extraKeyAliases.put("startTime", "st");
        extraKeyAliases.put("sequenceId", "si");
        extraKeyAliases.put("tc", "tc");
        extraKeyAliases.put("exts", "exts");
        extraKeyAliases.put("isLogin", "iln");
        extraKeyAliases.put("filterAd", "flt");
        extraKeyAliases.put("goldCoinSwitch", "gcs");
    }

    public final QyAdSlot adSlot;
    public final int adType;
    public final String extraParams;

    public final int requestMode;
    public final boolean useAdnToken;
    public final String requestSessionId;
    public final AdRequestListener callback;

    /**
     * When the constructor receives null here, requestAd fills it from the shared cache, storage
     * or the built-in defaults.
     */
    public int[] timeoutsMs;
    /**
     * Set from the first element of the token pair in requestAd and written into the report trace
     * as "stni"; it stays null when useAdnToken is false.
     */
    public String adnToken;
    /**
     * Taken from the "st" parameter in requestAd and copied onto every parsed AdResponse in
     * handleResponse.
     */
    public int sequence = 0;

    public AdRequestProvider(final AdRequestParams params) {
        this.adSlot = params.slot;
        this.callback = params.callback;
        this.requestSessionId = params.requestId;
        this.adType = params.adType;
        this.extraParams = params.extraParams;
        this.timeoutsMs = params.timeouts;
        this.requestMode = params.requestType;
        this.useAdnToken = params.featureEnabled;
    }

    /**
     * Builds the request url for mixer ad api.
     */
    public static String buildRequestUrl(final int adType,
                                         final QyAdSlot slot,
                                         final String requestId,
                                         final HashMap<String, ?> extraParams,
                                         final String extraParamsStr,
                                         final boolean testMode,
                                         final int requestMode) {
        // Parameters collect in one map, so a later put with the same key replaces an earlier one.
        // "v" is written as "0" first and rewritten in host-app mode, and the merged extraParams
        // can override any key set before them.
        final HashMap<String, Object> params = new HashMap<>(128);
        final boolean hostAppMode = AdSdkConfig.isHostAppMode();
        final DeviceInfo device = DeviceInfo.instance;

        // Required Parameters.
        params.put("n", device.getNetwork());
        params.put("e", device.getEnvironment());
        params.put("nw", NetworkType.getNetworkType());
        // Language and lower-cased country are joined with an underscore, so an en/US locale gives
        // "en_us".
        params.put("lag", Locale.getDefault().getLanguage() + '_' + Locale.getDefault().getCountry().toLowerCase());
        params.put("cpu", DeviceInfo.getCpuInfo());
        params.put("imei", AdUtils.encrypt(device.getImei()));
        params.put("aid", device.getAndroidId());
        params.put("mac", device.getMac());
        params.put("bl", DeviceInfo.getBatteryLevel());
        params.put("m", Build.MODEL.toLowerCase());
        // Display info is read lazily: when the cached field still holds its unset marker (-1 for
        // quality, null for resolution), initDisplayInfo is called and the field is read again.
        int picQuality = device.picQuality;
        if (picQuality == -1) {
            device.initDisplayInfo();
            picQuality = device.picQuality;
        }
        params.put("q", picQuality);
        String resolution = device.resolution;
        if (resolution == null) {
            device.initDisplayInfo();
            resolution = device.resolution;
        }
        params.put("res", resolution);
        params.put("os", Build.VERSION.RELEASE);
        params.put("an", AppContextHolder.context.getPackageName());
        String wifiName;
        // An SSID is only looked up when getNetworkType returns "1"; every other network type
        // sends an empty "wn".
        if ("1".equals(NetworkType.getNetworkType())) {
            if (!TextUtils.isEmpty(device.wifiSsid)) {
                wifiName = device.wifiSsid;
            } else {
                QyCustomMade wifiConfig = AdSdkConfig.customMade;
                if (wifiConfig == null || wifiConfig.isCanUsePhoneWifiSSID()) {
                    try {
                        WifiManager wifiManager = (WifiManager) AppContextHolder.context.getSystemService("wifi");
                        if (wifiManager != null) {
                            // The platform reports the SSID wrapped in quotes, so they are
                            // stripped, and its placeholder "<unknown ssid>" is mapped to an empty
                            // name.
                            wifiName = wifiManager.getConnectionInfo().getSSID().replace("\"", "");
                            if ("<unknown ssid>".equals(wifiName)) {
                                wifiName = "";
                            }
                        } else {
                            wifiName = "";
                        }
                    } catch (Exception e) {
                        wifiName = "";
                    }
                    // An empty result is cached as well, but because the cache test above uses
                    // isEmpty, an empty cached SSID triggers a fresh lookup on the next build.
                    device.wifiSsid = wifiName;
                } else {
                    // The host app supplies the SSID itself.
                    device.wifiSsid = AdSdkConfig.customMade.getWifiSSID();
                    if (!TextUtils.isEmpty(device.wifiSsid)) {
                        wifiName = device.wifiSsid;
                    } else {
                        wifiName = "";
                    }
                }
            }
        } else {
            wifiName = "";
        }
        params.put("wn", wifiName);
        params.put("cpmf", Build.BRAND.toLowerCase());
        // An empty in-memory user agent falls back to the value stored under "dsua" and is cached
        // on the device object.
        if (TextUtils.isEmpty(device.userAgent)) {
            device.userAgent = AdStorage.getInstance(AppContextHolder.context).getString("dsua");
        }
        params.put("sua", device.userAgent);
        QyCustomMade customMade = AdSdkConfig.customMade;
        params.put("oaid", customMade != null ? customMade.getOaid() : null);
        String ims;
        // The in-memory value wins; otherwise the stored "dims" value is read once and kept in
        // AdCacheState for later builds.
        if (!StringUtils.isEmpty(AdCacheState.ims)) {
            ims = AdCacheState.ims;
        } else {
            ims = AdStorage.getInstance(AppContextHolder.context).getString("dims");
            AdCacheState.ims = ims;
        }
        params.put("ims", ims);
        // Longitude and latitude are sent as empty strings unless customMade carries a location.
        String longitude = "";
        if (customMade != null) {
            QyLocation location = customMade.getQyLocation();
            if (location != null) {
                longitude = "" + location.mLongitude;
            }
        }
        params.put("lgt", longitude);
        String latitude = "";
        if (customMade != null) {
            QyLocation location = customMade.getQyLocation();
            if (location != null) {
                latitude = "" + location.mLatitude;
            }
        }
        params.put("ltt", latitude);
        params.put("v", "0");
        params.put("iiq", FileUtils.isAppInstalled("com.qiyi.video") ? 1 : 0);

        params.put("r", "2.3.102");
        params.put("i", "gphone");
        params.put("dpi", DisplayUtils.getDpi(AppContextHolder.context));
        params.put("tt", AdSdkConfig.tvType ? "1" : null);
        params.put("skt", 1);
        params.put("otp", device.oaid);
        params.put("hmv", device.harmonyVersion);
        params.put("hmpm", device.harmonyPartnerId);
        params.put("nva", 1);
        params.put("tck", 3);
        // Each store version is looked up once while its field is null. A missing package or any
        // failure caches an empty string, so the lookup is not repeated.
        if (device.huaweiAppGalleryVersion == null) {
            String version;
            try {
                PackageInfo info = FileUtils.getPackageInfo("com.huawei.appmarket");
                if (info != null) {
                    version = String.valueOf(info.versionCode);
                } else {
                    version = "";
                }
            } catch (Exception e) {
                version = "";
            }
            device.huaweiAppGalleryVersion = version;
        }
        params.put("agv", device.huaweiAppGalleryVersion);
        if (device.huaweiHmsCoreVersion == null) {
            String version;
            try {
                PackageInfo info = FileUtils.getPackageInfo("com.huawei.hwid");
                if (info != null) {
                    version = String.valueOf(info.versionCode);
                } else {
                    version = "";
                }
            } catch (Exception e) {
                version = "";
            }
            device.huaweiHmsCoreVersion = version;
        }
        params.put("hmsv", device.huaweiHmsCoreVersion);
        params.put("sevl", 1);

        /*
         * Parameters for specific ad types.
         */
        if (AdTypeUtils.isType(3, adType)) {
            // The branches below form an else-if chain, so only the first matching type adds its
            // slot-specific keys.
            params.put("ipre", slot.isSupportPreRequest() ? 1 : "");
            AdStorage storage = AdStorage.getInstance(AppContextHolder.context);
            // This stored value is written back as empty in handleResponse for the same type, so
            // it is sent at most until the next parsed reply.
            params.put("oris", storage.context.getSharedPreferences("iad_spa", Context.MODE_PRIVATE).getString("csalio", ""));
            if (hostAppMode) {
                params.put("bfs", storage.isFirstShow() ? 1 : 0);
            }
        } else if (AdTypeUtils.isType(2, adType)) {
            // lm is 1 for requestMode 0 and the slot's ad count otherwise; the slot records the
            // value it was sent with.
            int lastAdCount = 1;
            if (requestMode != 0) {
                lastAdCount = slot.getAdCount();
            }
            params.put("lm", lastAdCount);
            params.put("sk", slot.getSlotToken());
            slot.setLastAdCount(lastAdCount);
            if (hostAppMode) {
                params.put("azt", slot.getCodeId());
            } else {
                long channelId = slot.getChannelId();
                // Long.MIN_VALUE marks an unset channel, and then no "scid" key is added.
                if (channelId != Long.MIN_VALUE) {
                    params.put("scid", channelId);
                }
            }
        } else if (AdTypeUtils.isType(4, adType)
                || AdTypeUtils.isType(5, adType)) {
            // Refresh mode sends "0"; otherwise the key is present with an empty value.
            params.put("rm", slot.isRefreshMode() ? "0" : "");
            if (AdTypeUtils.isType(4, adType)) {
                params.put("lm", 1);
            }
            if (hostAppMode) {
                params.put("azt", slot.getCodeId());
                params.put("rat", slot.getRewardAmount());
            }
            params.put("plt", slot.getVideoAdOrientation() == 1 ? 1 : 0);
        } else if (AdTypeUtils.isType(6, adType) && hostAppMode) {
            params.put("lm", slot.getAdCount());
            params.put("azt", slot.getCodeId());

        } else if (AdTypeUtils.isType(7, adType)) {
            params.put("plt", slot.getVideoAdOrientation() == 1 ? 1 : 0);
            params.put("rix", slot.getRequestIndex());
            params.put("pt", slot.getSlotToken());
            params.put("si", 0);
            params.put("rylh", "1");

        } else if (AdTypeUtils.isType(8, adType)) {

            params.put("lm", 1);
            if (hostAppMode) {
                params.put("azt", slot.getCodeId());
            }

        } else if (AdTypeUtils.isType(11, adType)) {

            params.put("sk", slot.getSlotToken());
            params.put("azt", slot.getCodeId());
        }

        if (hostAppMode) {
            params.put("y", AdTypeNames.getCodeName(adType));
            params.put("d", AdSdkConfig.appId);
            params.put("iqid", customMade != null ? customMade.getIqid() : null);
            params.put("dfp", customMade != null ? customMade.getDeviceFingerprint() : null);
            params.put("l", customMade != null ? customMade.getChannelId() : null);
            params.put("sei", slot.getSessionExtra());
            String userType = null;
            if (customMade != null) {
                userType = customMade.getUserType();
                // A user type of "-1" counts as absent, so "vpts" is skipped and "v" becomes 0.
                if ("-1".equals(userType)) {
                    userType = null;
                }
            }

            if (!TextUtils.isEmpty(userType)) {
                params.put("vpts", customMade != null ? customMade.getUserType() : null);
                params.put("v", 1);
            } else {
                params.put("v", 0);
            }

            params.put("pi", customMade != null ? customMade.getUserId() : null);
            params.put("pc", customMade != null ? customMade.getUserCookie() : null);
            params.put("b", slot.getVideoId());
            params.put("h", slot.getAlbumId());

            // "pm" is added only for an app mode of 1 or more; a null customMade counts as mode 0.
            int appMode = customMade != null ? customMade.getAppMode() : 0;
            if (appMode >= 1) {
                params.put("pm", appMode);
            }

            long channelId = slot.getChannelId();
            if (channelId != Long.MIN_VALUE) {
                params.put("k", channelId);
            }

            if (customMade != null) {
                // Without customMade neither key is sent; with it, null switches default to "0"
                // for "pas" and "1" for "xas".
                params.put("pas", AdSdkConfig.customMade.getPersonalAdSwitch() != null ? AdSdkConfig.customMade.getPersonalAdSwitch() : "0");
                params.put("xas", AdSdkConfig.customMade.getAdxAdSwitch() != null ? AdSdkConfig.customMade.getAdxAdSwitch() : "1");
            }

            final HashMap userTags = AdSdkConfig.userTags;
            // These tags are read straight from the map, so a missing tag is put as a null value.
            params.put("wxav", userTags.get("wxav"));
            params.put("wxov", userTags.get("wxov"));
            params.put("utg", userTags.get("user_tag"));
            params.put("nut", userTags.get("new_user_type"));

            if (extraParams != null) {
                // Only host-app mode merges the media-extra parameters from requestAd, and because
                // this comes last in the block they replace same-named keys set above.
                params.putAll(extraParams);
            }

        } else {
            // Outside host-app mode the type name is sent instead of the code name.
            params.put("y", AdTypeNames.getTypeName(adType));
            params.put("azd", slot.getCodeId());
            params.put("sdp", slot.isSupportDeepLink() ? 1 : "");
            params.put("apid", AdSdkConfig.appId);
            params.put("svid", slot.getVideoId());
        }

        // This chain runs after the type chain above, so types 9 and 10 can add "azt" or replace
        // "apid" set earlier.
        if (AdTypeUtils.isType(9, adType)) {
            if (hostAppMode) {
                params.put("azt", slot.getCodeId());
            }
        } else if (AdTypeUtils.isType(10, adType)) {
            if (hostAppMode) {
                params.put("azt", slot.getCodeId());
            } else {
                params.put("apid", "YOUR_APP_ID");
            }
        }

        /*
         * Encryption.
         */
        if (testMode) {
            // In test mode everything so far, plus extraParamsStr, is encrypted into a single "ee"
            // value. The plain parameters are then cleared. The keys added after this block stay
            // readable in both modes.
            String adnParams = AdUtils.joinMap(params, "&", "=", true);
            adnParams += StringUtils.isEmpty(extraParamsStr) ? "" : "&" + extraParamsStr;
            params.clear();
            // requestId is passed to the encryption along with the joined string.
            params.put("ee", AdUtils.encrypt(20, adnParams, requestId));
            params.put("ev", 1);
        }

        // The type name is followed by requestMode, so mode 100 yields the name with "100"
        // appended.
        params.put("ys", AdTypeNames.getTypeName(adType) + requestMode);
        params.put("enc", 1);
        params.put("assd", "true");
        params.put("a", device.getAppKey());
        params.put("ea", 1);
        params.put("o", slot.getRequestKey());
        params.put("rid", requestId);

        if (DevModeConfig.getInstance().enabled) {
            params.put("devm", 1);
        }

        // Failures while reading the network stats are swallowed so that they never stop the URL
        // from being built.
        if (!hostAppMode) {
            params.put("ql", 1);
            try {
                Context context = AppContextHolder.context;
                if (context != null) {
                    AdNetworkStats networkStats = AdNetworkStats.getInstance(context);
                    params.put("nrd", networkStats.getDelay(slot.getCodeId()));
                    params.put("csc", networkStats.getCsc());
                }
            } catch (Throwable throwable) {
                // no log
            }
        }

        /*
         * Build the url.
         */
        String url;
        // Base URL order: the in-memory value, then the stored "dmu" value, then the built-in
        // default; whichever is used is cached in AdCacheState.dmu. onFailure can reset this cache
        // to the default.
        if (!StringUtils.isEmpty(AdCacheState.dmu)) {
            url = AdCacheState.dmu;
        } else {
            AdCacheState.dmu = AdStorage.getInstance(AppContextHolder.context).getString("dmu");
            if (!StringUtils.isEmpty(AdCacheState.dmu)) {
                url = AdCacheState.dmu;
            } else {
                url = "https://ads.example/api";
                AdCacheState.dmu = "https://ads.example/api";
            }
        }
        // With useHttps off, only the scheme is rewritten; host and path stay the same.
        if (!AdSdkConfig.useHttps) {
            url = url.replace("https://", "http://");
        }

        // Test host override; no test host is set.
        final String testHost = null;
        if (!StringUtils.isEmpty(testHost)) {
            try {
                Uri uri = Uri.parse(url);
                Uri.Builder uriBuilder = uri.buildUpon();
                if (uri.getPort() != -1) {
                    throw new NullPointerException();
                }
                uriBuilder.authority(testHost);
                url = uriBuilder.build().toString();
            } catch (Exception e) {
                Logger.logError("ssp_AdProvider", "Failed to replace test host in URL: ", e);
            }
        }

        // Test mode does not append extraParamsStr here, because it is already inside the encrypted
        // "ee" value.
        if (testMode) {
            url += "?" + AdUtils.joinMap(params, "&", "=", true);
        } else {
            // The raw extraParamsStr is appended after the joined map, so its keys follow the
            // map's keys in the query.
            url += "?" + AdUtils.joinMap(params, "&", "=", true);
            url += StringUtils.isEmpty(extraParamsStr) ? "" : "&" + extraParamsStr;
        }
        return url;
    }


    @Override
    public final void onResponse(final String response, final HttpResult lastSuccessResponse) {
        int length = response.length();
        if (length > 2000) {
            // Chunks long bodies; the chunks are discarded.
            int start = 0;
            while (start < length) {
                int endIndex = start + 2000;
                response.substring(start, Math.min(endIndex, length));
                start = endIndex;
            }
        }

        // Replies arriving here are always marked synchronous in the request context.
        handleResponse(response, lastSuccessResponse, true);

        // A successful reply clears the failure streak counted in onFailure, both in memory and in
        // storage, so only consecutive failures lead to the URL fallback.
        if (AdCacheState.errorCount != 0) {
            AdCacheState.errorCount = 0;
            // Reset to 0.
            AdStorage.getInstance(AppContextHolder.context).putString("iad_dev", "dmec", "0");
        }
    }

    @Override
    public final void onFailure(final HttpResult response) {
        String requestKey = adSlot.getRequestKey();
        // % binds tighter than <<, so the counter wraps into 0..524286 before shifting. Counter
        // 524288 gives 1, then 4096. The largest id, 524286 << 12 = 2147475456, still fits in an
        // int.
        int contextId = AdUtils.requestCounter.addAndGet(1) % 524287 << 12;
        AdRequestContext context = new AdRequestContext(contextId, requestKey, requestSessionId);
        // Code -4 is reported as a timeout (report code 29); every other code is reported as an
        // HTTP error (28). The callback gets error code 1 in both cases.
        if (-4 == response.code) {
            notifyCallback(null, 1, "http time out");
            reportAdRequest(29, "http_time_out_" + response.code, response, null, context, "http_time_out null");
        } else {
            notifyCallback(null, 1, "http error");
            reportAdRequest(28, "http_error_" + response.code, response, null, context, "http_error null");
        }

        // Falls back to the default url after repeated failures.
        if (++AdCacheState.errorCount >= 20) {
            String defaultUrl = "https://ads.example/api";
            // The counter is reset before saving, so "dmec" is persisted as "0". The next
            // buildRequestUrl finds the default in the in-memory cache and uses it. Below 20, the
            // count lives only in memory.
            AdCacheState.errorCount = 0;
            AdCacheState.dmu = defaultUrl;

            HashMap<String, String> data = new HashMap<>(2);
            data.put("dmu", defaultUrl);
            data.put("dmec", String.valueOf(AdCacheState.errorCount));

            AdStorage.getInstance(AppContextHolder.context).putMap(data);
        }
    }

    public final ArrayList<AdSlotRule> buildAdnRules() {
        ArrayList<AdSlotRule> slotRules = new ArrayList<>(1);
        // Type 7 uses the type's code name instead of the slot's code id; the rule's orientation
        // is 1 only for orientation 1, otherwise 0.
        String codeId = AdTypeUtils.isType(7, adType) ? AdTypeNames.getCodeName(adType) : adSlot.getCodeId();
        AdSlotRule rule = new AdSlotRule(codeId, adSlot.getVideoAdOrientation() != 1 ? 0 : 1);
        String mediaExtra = adSlot.getMediaExtra();
        try {
            // Any parse failure, including an absent or malformed media extra, leaves the rule
            // without dropNewUser; the single rule is still returned.
            JSONObject mediaExtraData = new JSONObject(mediaExtra);
            JSONObject adnCodeIdRuleData = mediaExtraData.optJSONObject("adnCodeIdRule");
            if (null != adnCodeIdRuleData && adnCodeIdRuleData.has("adnAdDropNewUser")) {
                JSONObject dropObject = adnCodeIdRuleData.optJSONObject("adnAdDropNewUser");
                HashMap<String, String> dropNewUser = new HashMap<>();
                if (dropObject != null) {
                    Iterator<String> keys = dropObject.keys();
                    while (keys.hasNext()) {
                        String key = String.valueOf(keys.next());
                        // optString turns every value into a string, so a numeric entry such as 3
                        // is stored as "3".
                        dropNewUser.put(key, dropObject.optString(key));
                    }
                }
                rule.dropNewUser = dropNewUser;
            }
        } catch (Exception ignored) {
        }

        slotRules.add(rule);
        return slotRules;
    }

    public final void reportAdRequest(final int code,
                                      final String detail,
                                      final HttpResult httpResp,
                                      final AdResponse adResponse,
                                      final AdRequestContext context,
                                      final String response) {
        // httpResp and context are dereferenced below, so callers must pass non-null values;
        // adResponse may be null, in which case no extras, detail JSON or azId are reported.
        final int adType = this.adType;
        final String codeId = adSlot.getCodeId();
        final HashMap<String, Object> extras = new HashMap<>();
        if (null != adResponse) {
            extras.put("ems", AdUtils.joinMap(adResponse.errorMessages, ";", ":", true));
            extras.put("rc", adResponse.resultCode);
            int rqc = 1;
            // The requested count is 1 except for requestMode 100 on type 2, where the slot's ad
            // count is used.
            if (requestMode == 100 && AdTypeUtils.isType(2, adType)) {
                rqc = adSlot.getAdCount();
            }
            extras.put("rqc", rqc);
            extras.put("rpc", adResponse.responseCount);
        }
        String adnToken = this.adnToken;
        String detailJson = null;
        if (adResponse != null) {
            ArrayList<AdData> adList = adResponse.bidList;
            JSONObject detailData = adResponse.detailData;
            if ((adList != null && !adList.isEmpty()) || (detailData != null && detailData.length() != 0)) {
                // Bids and per-wid detail are merged into one array. With bids w1 and w2 and
                // detail for w1 and w3, the output is w1 with its price and detail, w2 with price
                // only, then w3 with detail only.
                JSONStringer mergeStringer = new JSONStringer();
                Set<String> wids = new HashSet<>();
                try {
                    mergeStringer.array();
                    if (adList != null) {
                        for (AdData ad : adList) {
                            String wid = ad.wid;
                            wids.add(wid);
                            mergeStringer.object();
                            mergeStringer.key("ord").value(ad.order);
                            mergeStringer.key("p").value(ad.getPrice());
                            mergeStringer.key("w").value(wid);
                            if (detailData != null) {
                                JSONObject wdmp = detailData.optJSONObject(wid);
                                if (wdmp != null) {
                                    AdResponse.writeDetail(wdmp, mergeStringer);
                                }
                            }
                            mergeStringer.endObject();
                        }
                    }
                    if (detailData != null) {
                        Iterator<String> it = detailData.keys();
                        while (it.hasNext()) {
                            String wid = it.next();
                            // Wids already written with a bid are skipped so that each wid appears
                            // once; detail-only entries are written only when non-empty.
                            if (wids.contains(wid)) {
                                continue;
                            }
                            JSONObject wdmp = detailData.optJSONObject(wid);
                            if (wdmp != null && wdmp.length() > 0) {
                                mergeStringer.object();
                                mergeStringer.key("w").value(wid);
                                AdResponse.writeDetail(wdmp, mergeStringer);
                                mergeStringer.endObject();
                            }
                        }
                    }
                    mergeStringer.endArray();
                } catch (Exception e) {
                    Logger.logError("ssp_sdk", "mergeAdDetailInfo error", e);
                }
                detailJson = mergeStringer.toString();
            }
        }
        String azId = adResponse == null ? "" : adResponse.azId;
        // An empty slot code id falls back to the type's code name, which is used for both
        // "sspazId" and "y" in the trace.
        String adSlotCodeId = TextUtils.isEmpty(codeId) ? AdTypeNames.getCodeName(adType) + "" : codeId;
        AdReporter reporter = AdReporter.getInstance();
        ReportEvent event = new ReportEvent(context);
        event.code = AdEventCodes.getEventCode(code);
        event.eventType = AdEventCodes.getEventType(code);
        event.requestId = context.requestId;
        // The detail and the context's error message are each encoded before being joined with
        // "||", so a "||" inside either value does not blur the separator.
        event.requestKey = AdUtils.encodeValue(detail) + "||" + AdUtils.encodeValue(context.errorMessage);
        event.errorDetail = httpResp.detail;
        event.errorMessage = httpResp.message;
        event.params = AdUtils.joinMap(extras, ";", ":", true);
        event.trace = "sspazId:" + adSlotCodeId + ";sspadt:" + AdTypeNames.getTypeName(adType) + ";y:" + adSlotCodeId + ";stni:" + adnToken;
        event.detailJson = detailJson;
        // "devm:1;" or "devm:0;" is always present, followed by the context's extra info when it
        // is not empty.
        event.extraInfo = "azId:" + azId + ";devm:" + (DevModeConfig.getInstance().enabled ? "1;" : "0;") + (TextUtils.isEmpty(context.extraInfo) ? "" : context.extraInfo);

        reporter.report(context.reportKey, "mixer", event);
        // The raw response text is logged separately under the request id; failure callers pass a
        // fixed marker string here instead of a body.
        TaskDispatcher.instance.post(new ResponseLogTask(context.requestId, response));
    }

    /**
     * Notifies the callback.
     *
     * @param errorCode The error code.
     * @param adError The error info.
     */
    public final void notifyCallback(final AdResponse response,
                                     final int errorCode,
                                     final String adError) {
        // A missing callback makes this a no-op, and exceptions thrown by the listener are logged
        // rather than passed back to the network layer.
        if (callback == null) {
            return;
        }

        try {
            callback.onError(response, errorCode, adError);
        } catch (Exception e) {
            Logger.logError("ssp_AdProvider", "request Error: ", e);
        }
    }

    /**
     * Handles request callback response.
     *
     * @param response The response body.
     * @param lastSuccessResponse The HttpResponse.
     * @param isSync Whether the request was synchronous.
     */
    public final void handleResponse(final String response,
                                     final HttpResult lastSuccessResponse,
                                     final boolean isSync) {
        // Creates a request context.
        String requestKey = adSlot.getRequestKey();
        // Each reply gets a new context id from the same shared counter and formula as onFailure,
        // so ids stay distinct across both paths until the counter wraps.
        int contextId = AdUtils.requestCounter.addAndGet(1) % 524287 << 12;
        AdRequestContext context = new AdRequestContext(contextId, requestKey, requestSessionId);
        context.isSync = isSync;
        context.adType = adType;

        // Type 3 writes an empty value under the same "iad_spa"/"csalio" names that
        // buildRequestUrl reads for "oris".
        if (AdTypeUtils.isType(3, context.adType)) {
            AdStorage.getInstance(AppContextHolder.context).putString("iad_spa", "csalio", "");
        }

        AdResponse adResp = null;
        String error = "";
        try {
            // parse response
            adResp = AdResponseParser.parse(response, context);
        } catch (Exception e) {
            Logger.logError("ssp_AdProvider", "onSuccess: ", e);
            error = Logger.stackTraceToString(e);
        }

        // A parse failure yields error code 2 and report code 30 with the stack trace as detail;
        // it returns before the context is released at the end.
        if (adResp == null) {
            notifyCallback(adResp, 2, error);
            reportAdRequest(30, error, lastSuccessResponse, null, context, response);
            return;
        }

        // sequence was set from "st" in requestAd, so the parsed response carries the sequence of
        // the request that produced it.
        adResp.sequence = sequence;
        adSlot.setResponseId(context.responseId);
        if (adType == 11) {
            ArrayList<AdData> adlist = adResp.ads;
            if (adlist != null) {
                adSlot.setLastAdCount(adlist.size());
            }
        }

        //responses back Succsessfully.
        if (adResp.resultCode != 0) {
            if (callback != null) {
                try {
                    callback.onSuccess(adResp);
                } catch (Exception e) {
                    Logger.logError("ssp_AdProvider", "request Error: ", e);
                }
            }
            reportAdRequest(27, "", lastSuccessResponse, adResp, context, response);
            return;
        }

        String msg = AdUtils.joinMap(adResp.errorMessages, ";", ":", true);

        // no ad filled
        if (TextUtils.isEmpty(msg) && adResp.ads == null) {
            notifyCallback(adResp, 3, context.errorMessage);
            reportAdRequest(27, "no_slot", lastSuccessResponse, adResp, context, response);
        } else {
            if (!TextUtils.isEmpty(msg)) {
                notifyCallback(adResp, 4, msg);
                reportAdRequest(27, "invalid_ad", lastSuccessResponse, adResp, context, response);
            } else {
                notifyCallback(adResp, 5, msg);
                reportAdRequest(27, "no_ad", lastSuccessResponse, adResp, context, response);
            }
            CupidTracker tracker = CupidTracker.getInstance();
            ArrayList<AdData> ads = adResp.ads;
            // Tracking fires only on the non-"no_slot" paths, is skipped when trackingMode is 1,
            // and covers just the ads whose needTrack(1) is true.
            if (ads != null && adResp.trackingMode != 1) {
                for (AdData ad : ads) {
                    if (ad.needTrack(1)) {
                        tracker.track(1, ad, "cupidTracking");
                    }
                }
            }
        }

        AdReporter.getInstance();
        // Only the result-code-0 paths reach this release; earlier returns leave the context
        // unreleased here.
        AdReporter.release(context);
    }

    public final void requestAd() {
        // A missing slot or callback, or an adType of 0, stops the request with error code 6
        // before any URL is built.
        if (adSlot == null || callback == null || adType == 0) {
            notifyCallback(null, 6, "QyAdSlot or callback is null ");
            return;
        }

        adSlot.getCodeId();
        // When this check passes, the slot's request index and session state advance before
        // buildRequestUrl reads them, so "rix" carries the new index.
        if (AdTypeUtils.isType(adType, 7)) {
            adSlot.updateRequestIndex();
            adSlot.updateSessionState();
        }

        boolean testMode = AdSdkConfig.testMode;
        // Collects request parameters carried in the media extra json.
        HashMap<String, Object> extraParams = new HashMap<>();
        try {
            String mediaExtra = adSlot.getMediaExtra();
            if (!TextUtils.isEmpty(mediaExtra)) {
                JSONObject mediaExtraData = new JSONObject(mediaExtra);
                // optString returns "" for absent keys, and those are skipped, so only present,
                // non-empty values become parameters under their alias names.
                for (Map.Entry entry : (Set<Map.Entry>) extraKeyAliases.entrySet()) {
                    String value = mediaExtraData.optString((String) entry.getKey());
                    if (!StringUtils.isEmpty(value)) {
                        extraParams.put((String) entry.getValue(), value);
                    }
                }
                String videoEventId = mediaExtraData.optString("videoEventId");
                if (!StringUtils.isEmpty(videoEventId)) {
                    adSlot.setVideoEventId(videoEventId);
                }
                try {
                    // A missing tunnelAdP gives an empty string that fails to parse, so the inner
                    // catch skips it. When present, "exts" is always put, even as "", and every
                    // "mq" entry is merged on top of the earlier values.
                    JSONObject tunnelData = new JSONObject(mediaExtraData.optString("tunnelAdP"));
                    extraParams.put("exts", tunnelData.optString("exts"));
                    extraParams.putAll(AdUtils.jsonToMap(new JSONObject(tunnelData.optString("mq"))));
                } catch (Exception ignored) {
                }
            }
        } catch (JSONException ignored) {
        }
        // "st" is the alias of media-extra "startTime", so a startTime of "7" becomes sequence 7;
        // 0 is the fallback passed to toInt.
        this.sequence = AdUtils.toInt(extraParams.get("st"), 0);
        String url = buildRequestUrl(adType, adSlot, requestSessionId, extraParams, this.extraParams, testMode, requestMode);
        // Timeouts resolve in this order: the value given at construction, the shared cache, the
        // stored "dmto" JSON array, then {5000, 10000}. A stored "[3000,6000]" gives {3000, 6000}.
        // An empty array or a parse error falls through to the default, which is then cached.
        if (timeoutsMs == null) {
            int[] timeouts = AdCacheState.timeouts;
            if (timeouts == null) {
                String timeoutConfig = AdStorage.getInstance(AppContextHolder.context).getString("dmto");
                try {
                    if (!TextUtils.isEmpty(timeoutConfig)) {
                        JSONArray array = new JSONArray(timeoutConfig);
                        int length = array.length();
                        if (length > 0) {
                            int[] values = new int[length];
                            for (int i = 0; i < length; i++) {
                                // optInt yields 0 for entries that are not numbers, so such
                                // entries become zero timeouts.
                                values[i] = array.optInt(i);
                            }
                            AdCacheState.timeouts = values;
                        }
                    }
                } catch (JSONException e) {
                    Logger.logError("ssp_sdk", "getTimeout: ", e);
                    AdCacheState.timeouts = null;
                }
                timeouts = AdCacheState.timeouts;
                if (timeouts == null) {
                    timeouts = new int[]{5000, 10000};
                    AdCacheState.timeouts = timeouts;
                }
            }
            timeoutsMs = timeouts;
        }

        HttpRequestBuilder requestBuilder = new HttpRequestBuilder();
        requestBuilder.method = "GET";
        requestBuilder.timeoutsMs = timeoutsMs;

        if (url != null) {
            requestBuilder.url = url;
        }
        requestBuilder.testMode = testMode;
        requestBuilder.sessionId = requestSessionId;
        // Registering this object as listener routes the reply back to onResponse or onFailure
        // above.
        requestBuilder.listener = this;

        AdRequest request = new AdRequest(requestBuilder);
        try {
            JSONObject jsonPost = new JSONObject();
            String cookie;
            // The cookie comes from memory first, then from stored "dck"; it is added to the body
            // only when non-empty.
            if (!StringUtils.isEmpty(AdCacheState.cookie)) {
                cookie = AdCacheState.cookie;
            } else {
                cookie = AdStorage.getInstance(AppContextHolder.context).getString("dck");
                AdCacheState.cookie = cookie;
            }
            if (!TextUtils.isEmpty(cookie)) {
                jsonPost.putOpt("ck", cookie);
            }

            if (useAdnToken) {
                ArrayList<AdSlotRule> slotRules = buildAdnRules();
                Pair adnResult = AdnTokenManager.getInstance().getToken(slotRules);
                // The first element of the pair is kept for the report trace; the second goes into
                // the body only when it is non-null.
                adnToken = (String) adnResult.first;
                if (null != adnResult.second) {
                    jsonPost.putOpt("adnToken", adnResult.second);
                }
            }

            // An empty body leaves the request as the GET set on the builder; any body entry turns
            // it into a POST with the JSON string encoded by StringUtils.encode.
            if (jsonPost.length() > 0) {
                request.body = StringUtils.encode(jsonPost.toString());
                request.contentType = "application/json; charset=UTF-8";
                request.method = "POST";
            }
        } catch (JSONException e) {
            Logger.logError("ssp_sdk", "request url.", e);
        }

        AdRequestExecutor executor = AdRequestExecutor.getInstance();
        // The request is posted to RequestDispatcher for execution instead of being sent on the
        // calling thread, and requestAd returns without waiting for the reply.
        RequestDispatcher.instance.post(new DispatchRunnable(executor, request));
    }
}
