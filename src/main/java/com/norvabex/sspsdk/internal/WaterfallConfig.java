/*
 * Builds a singleton waterfall configuration from a stored string of the form groupKey||encoded.
 * The decoded JSON maps each config key to an array of priority groups, and each group to a list
 * of code IDs. parseConfig turns this into a HashMap from key to a PriorityGroup list sorted by
 * WATER_COMPARATOR, with the code IDs inside each group sorted by PRICE_COMPARATOR. If the stored
 * value is missing, shorter than 3 characters or has no separator, groupKey and configMap stay
 * null.
 */
package com.norvabex.sspsdk.internal;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class WaterfallConfig {
    public volatile static WaterfallConfig instance;

    /**
     * Double-checked lazy creation, so the stored config is read and parsed at most once per
     * process.
     */
    public static WaterfallConfig getInstance() {
        if (null == instance) {
            synchronized (WaterfallConfig.class) {
                if (null == instance) {
                    instance = new WaterfallConfig();
                }
            }
        }
        return instance;
    }

    public static final ItemOrderComparator WATER_COMPARATOR = new ItemOrderComparator();
    public static final PriceComparator PRICE_COMPARATOR = new PriceComparator();
    public String groupKey;
    public HashMap configMap;

    /**
     * Init config data.
     */
    public WaterfallConfig() {
        int separatorPos;
        String json;
        String content = AdStorage.getInstance(AppContextHolder.context).getString("wadnc");
        if (content == null || content.length() < 3) {
            return;
        }
        // Splits at the first "||": "g1||abc" gives groupKey "g1" and the encoded part "abc".
        separatorPos = content.indexOf("||");
        if (separatorPos < 0) {
            return;
        }
        groupKey = content.substring(0, separatorPos);
        content = content.substring(separatorPos + 2);
        json = AdUtils.decode(content);
        final HashMap configMap = parseConfig(json);
        // The map is published under this object's lock, and only after parsing has finished.
        synchronized (this) {
            this.configMap = configMap;
        }
    }

    /**
     * Parse the waterfall config json.
     *
     * @return HashMap - config map.
     */
    public static HashMap parseConfig(String json) {
        // Empty or null input returns null, and so does any exception during parsing, which is
        // logged instead.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            HashMap maps = new HashMap();
            JSONObject jo = new JSONObject(json);
            // Keys whose value is not a non-empty array are skipped and left out of the map.
            for (Iterator keys = jo.keys(); keys.hasNext(); ) {
                String key = String.valueOf(keys.next());
                JSONArray ja = jo.optJSONArray(key);
                if (ja == null) {
                    continue;
                }
                int size = ja.length();
                if (size <= 0) {
                    continue;
                }
                final ArrayList<PriorityGroup> priorityGroups = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    final JSONObject priorityGroup = ja.optJSONObject(i);
                    if (priorityGroup == null) {
                        continue;
                    }
                    // The priority defaults to the group's position in the array. The timeout
                    // defaults to 5000 and is copied onto every code ID in the group.
                    final int priority = priorityGroup.optInt("priority", i);
                    final ArrayList<WaterfallCodeId> adImpressions = new ArrayList<>();
                    final JSONArray jsonArray = priorityGroup.optJSONArray("cids");
                    final int timeout = priorityGroup.optInt("timeout", 5000);
                    // Groups without a non-empty cids array are skipped.
                    if (jsonArray == null) {
                        continue;
                    }
                    final int length = jsonArray.length();
                    if (length <= 0) {
                        continue;
                    }
                    for (int i1 = 0; i1 < length; i1++) {
                        JSONObject cidJson = jsonArray.optJSONObject(i1);
                        if (cidJson == null) {
                            continue;
                        }
                        // configKey is set before the codeId check, and entries with an empty
                        // codeId are dropped. A group whose entries were all dropped is still
                        // added, with an empty list.
                        WaterfallCodeId params = new WaterfallCodeId(priority, cidJson);
                        params.configKey = key;
                        if (TextUtils.isEmpty(params.codeId)) {
                            continue;
                        }
                        params.timeout = timeout;
                        adImpressions.add(params);
                    }
                    Collections.sort(adImpressions, PRICE_COMPARATOR);
                    priorityGroups.add(new PriorityGroup(priority, adImpressions));
                }
                Collections.sort(priorityGroups, WATER_COMPARATOR);
                // A key whose array held only non-object entries still maps to an empty list.
                maps.put(key, priorityGroups);
            }
            return maps;
        } catch (Exception e) {
            Logger.logError("ssp_water", "parseConfig json error", e);
        }
        return null;
    }
}
