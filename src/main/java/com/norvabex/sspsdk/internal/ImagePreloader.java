/*
 * Turns a preload-config response into background downloads of resources that are not yet cached.
 * onResponse parses the config and keeps entries whose URL is not already pending in the
 * ResourceCacheManager, marking them pending. It drops those whose MD5 key or alias already
 * matches an entry in the cache for their type, and queues a ResourceDownloadRunnable on a shared
 * executor for each one left. onFailure, for any result code other than -4, removes today's entry
 * from the responses saved in shared preferences.
 */
package com.norvabex.sspsdk.internal;

import android.content.Context;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public final class ImagePreloader implements AdRequestCallback {

    @Override
    public final void onResponse(String response, HttpResult httpResult) {
        ResourceCacheManager cacheManager = ResourceCacheManager.getInstance();
        PreloadConfig config = PreloadConfigParser.parse(response);
        cacheManager.getCache("image");
        if (config != null) {
            ArrayList resources = config.resources;
            if (resources != null) {
                ArrayList pending = new ArrayList<>();

                // 去掉空地址及已在处理中的资源
                int size = resources.size();
                for (int i = 0; i < size; i++) {
                    PreloadResource resource = (PreloadResource) resources.get(i);
                    // Adding to pendingUrls inside the loop also drops duplicates within one
                    // response, since a second entry with the same URL then fails the contains
                    // check.
                    if (!StringUtils.isEmpty(resource.url) && !cacheManager.pendingUrls.contains(resource.url)) {
                        pending.add(resource);
                        cacheManager.pendingUrls.add(resource.url);
                    }
                }

                // 去掉已缓存的资源
                for (Iterator iterator = pending.iterator(); iterator.hasNext(); ) {
                    PreloadResource resource = (PreloadResource) iterator.next();
                    ResourceCache cache = cacheManager.getCache(resource.type);
                    String url = resource.url;
                    boolean cached = false;
                    // The scan runs under the cache's lock; if it throws, cached stays false and
                    // the resource is downloaded anyway.
                    synchronized (cache) {
                        try {
                            if (!StringUtils.isEmpty(url)) {
                                String key = AdUtils.md5(url);
                                ArrayList entries = cache.entries;
                                int entryCount = entries.size();
                                for (int j = 0; j < entryCount; j++) {
                                    CacheEntry entry = (CacheEntry) entries.get(j);
                                    // A match on either the primary key or any alias counts as
                                    // cached, and the scan stops at the first match.
                                    if (key.equals(entry.key) || entry.aliases.contains(key)) {
                                        String cacheName = cache.info.name;
                                        cached = true;
                                        break;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            String cacheName = cache.info.name;
                        }
                    }
                    if (cached) {
                        iterator.remove();
                    }
                }

                if (!pending.isEmpty()) {
                    int count = pending.size();
                    for (int i = 0; i < count; i++) {
                        PreloadResource resource = (PreloadResource) pending.get(i);
                        if (StringUtils.isEmpty(resource.url)) {
                            continue;
                        }
                        // Example: with URL hash H, endTime 200 and startTime 100 the name is
                        // H_e200_s100; html resources get .zip appended, giving H_e200_s100.zip.
                        String fileName = AdUtils.md5(resource.url) + "_e" + resource.endTime + "_s" + resource.startTime;
                        if ("html".equals(resource.type)) {
                            fileName = fileName + ".zip";
                        }

                        CachedResource cachedResource = new CachedResource();
                        cachedResource.url = resource.url;
                        String type = resource.type;
                        // An empty type falls back to the image subdirectory, but the ResourceKey
                        // below still gets the original resource.type.
                        if (StringUtils.isEmpty(type)) {
                            type = "image";
                        }

                        File directory = new File(cacheManager.cacheDir, type);
                        // If the directory is missing and cannot be created it becomes null, which
                        // later skips the download for this resource.
                        if (!directory.exists() && !directory.mkdirs()) {
                            directory = null;
                        }

                        cachedResource.file = directory;
                        cachedResource.mimeType = fileName;
                        cachedResource.status = 3;
                        String resourceType = resource.type;
                        if (!"image".equals(resourceType) && !"html".equals(resourceType)) {
                            "video".equals(resourceType);
                        }

                        CachedFile cachedFile = new CachedFile(cachedResource);
                        ResourceKey resourceKey = new ResourceKey(resource.url, resource.type);
                        // Only resources with a URL and a usable directory are handed to the
                        // shared executor.
                        if (!StringUtils.isEmpty(cachedFile.url) && cachedFile.directory != null) {
                            SharedInstances2.sharedInstance.execute(new ResourceDownloadRunnable(cachedFile, resourceKey));
                        }
                    }
                }
            }
        }
    }

    // 请求失败时，从本地保存的响应中移除当天的记录。
    @Override
    public final void onFailure(HttpResult httpResult) {
        if (-4 != httpResult.code) {
            try {
                // Acts only when the csalio preference is non-empty; csabr holds a JSON object
                // whose keys are yyyy-MM-dd dates.
                if (!StringUtils.isEmpty(AdStorage.getInstance(AppContextHolder.context).context.getSharedPreferences("iad_spa", Context.MODE_PRIVATE).getString("csalio", ""))) {
                    String saved = AdStorage.getInstance(AppContextHolder.context).context.getSharedPreferences("iad_spa", Context.MODE_PRIVATE).getString("csabr", "");
                    JSONObject responses = new JSONObject(saved);
                    AtomicInteger counter = AdUtils.requestCounter;
                    // Today is computed in GMT+08:00, so from 16:00 to 24:00 UTC the key is
                    // already the next calendar day.
                    DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                    format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
                    String today = format.format(new Date());
                    if (responses.has(today)) {
                        responses.remove(today);
                        responses.toString();
                        // Writes back the object without today's key; if today is absent, nothing
                        // is written.
                        AdStorage.getInstance(AppContextHolder.context).putString("iad_spa", "csabr", responses.toString());
                        return;
                    }
                }
            } catch (Throwable e) {
                // Any failure, including malformed saved JSON, is only logged.
                Logger.logError("ssp_sdk", "updateLocalResponse(): ", e);
            }
        }
    }
}
