package com.norvabex.sspsdk.internal;

import android.util.Base64;
import android.view.View;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AdUtils {
    /** Numbers request contexts and the ads in them (id << 12, low 12 bits per ad). */
    public static final AtomicInteger requestCounter = new AtomicInteger();

    /**
     * The request protocol's cipher (algorithm 20): AES/CBC/PKCS5 with key and IV from SHA-256 of
     * the key string (the request id), Base64 url-safe text without padding.
     */
    public static String encrypt(int algo, String plain, String key) {
        try {
            return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decrypt(int algo, String cipherText, String key) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(cipherText.trim(), Base64.URL_SAFE)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(String.valueOf(key).getBytes(StandardCharsets.UTF_8));
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(Arrays.copyOf(hash, 16), "AES"), new IvParameterSpec(Arrays.copyOfRange(hash, 16, 32)));
        return c;
    }

    /** Device identifiers leave the device only ciphered with the app id. */
    public static String encrypt(String s) {
        return StringUtils.isEmpty(s) ? "" : encrypt(20, s, AdSdkConfig.appId);
    }

    public static String buildSignature(String s) {
        return md5(s + AdSdkConfig.appId);
    }

    /** Lower-case hex MD5. */
    public static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(String.valueOf(s).getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stored config text: Base64 of UTF-8. */
    public static String decode(String s) {
        return new String(Base64.decode(s.trim(), Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    public static String encodeValue(String s) {
        try {
            return s == null ? "" : URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /** Joins the non-null entries; with encode, keys and values are URL-encoded. */
    public static String joinMap(Map map, String entrySep, String kvSep, boolean encode) {
        StringBuilder sb = new StringBuilder();
        if (map == null) {
            return "";
        }
        for (Object o : map.entrySet()) {
            Map.Entry e = (Map.Entry) o;
            if (e.getKey() == null || e.getValue() == null) {
                continue;
            }
            String k = String.valueOf(e.getKey()), v = String.valueOf(e.getValue());
            if (sb.length() > 0) {
                sb.append(entrySep);
            }
            sb.append(encode ? encodeValue(k) : k).append(kvSep).append(encode ? encodeValue(v) : v);
        }
        return sb.toString();
    }

    public static Map<String, Object> jsonToMap(JSONObject json) {
        HashMap<String, Object> map = new HashMap<>();
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            String key = it.next();
            map.put(key, json.opt(key));
        }
        return map;
    }

    public static int toInt(Object value, int defaultValue) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static String currentTimeString() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
    }

    /** Trims and gives a scheme-less url "http://". */
    public static String normalizeUrl(String url) {
        if (url == null) {
            return "";
        }
        url = url.trim();
        if (url.startsWith("//")) {
            return "http:" + url;
        }
        return url.contains("://") || url.startsWith("javascript:") ? url : "http://" + url;
    }

    /** Message given to the app: the ad network's message with its network type and code. */
    public static String buildErrorMessage(String message, int adnType, int code) {
        return message + " (adn:" + adnType + ", code:" + code + ")";
    }

    /** The view's on-screen rectangle as "left_top_right_bottom". */
    public static String getViewCoordinate(View view) {
        if (view == null) {
            return "";
        }
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        return loc[0] + "_" + loc[1] + "_" + (loc[0] + view.getWidth()) + "_" + (loc[1] + view.getHeight());
    }

    /** Whether (x, y), in the view's own coordinates, is inside the view less a border of threshold/2 percent on each side. */
    public static boolean isInTouchArea(View view, float x, float y, int threshold) {
        float mx = view.getWidth() * threshold / 200f, my = view.getHeight() * threshold / 200f;
        return x >= mx && x <= view.getWidth() - mx && y >= my && y <= view.getHeight() - my;
    }
}
