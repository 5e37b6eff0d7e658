/*
 * Holds one ad placement request. The Builder fills a single QyAdSlot instance field by field, and
 * build() hands back that same instance, so builder calls made after build() still change it.
 * Besides the app's settings, the slot carries per-request state updated later: a request key that
 * is regenerated per session, a request counter, and the last ad count, response id and video
 * event id.
 */
package com.norvabex.sspsdk;

import java.util.UUID;

/**
 * One ad placement as the app asks for it; built with {@link Builder}.
 */
public class QyAdSlot {
    private String codeId;
    private int adType;
    /**
     * Defaults to one ad when the builder never sets a count.
     */
    private int adCount = 1;
    private int timeOut;
    private String mediaExtra;
    private boolean mute;
    private boolean supportPreRequest;
    /**
     * Deep links are allowed unless the builder turns them off.
     */
    private boolean supportDeepLink = true;
    private boolean refreshMode;
    private int videoAdOrientation;
    private int rewardAmount;
    /**
     * Stays Long.MIN_VALUE until channelId is set, which keeps an unset channel apart from an
     * explicit 0.
     */
    private long channelId = Long.MIN_VALUE;
    private String videoId;
    private String albumId;
    private String sessionExtra;
    private String slotToken;
    /**
     * Each new slot starts with its own random UUID key; updateSessionState replaces it.
     */
    private String requestKey = UUID.randomUUID().toString();
    /**
     * Starts at 0 and only grows through updateRequestIndex.
     */
    private int requestIndex;
    private int lastAdCount;
    private String responseId;
    private String videoEventId;

    public String getCodeId() { return codeId; }
    public int getAdType() { return adType; }
    public int getAdCount() { return adCount; }
    public int getTimeOut() { return timeOut; }
    public String getMediaExtra() { return mediaExtra; }
    public boolean isMute() { return mute; }
    public boolean isSupportPreRequest() { return supportPreRequest; }
    public boolean isSupportDeepLink() { return supportDeepLink; }
    public boolean isRefreshMode() { return refreshMode; }
    public int getVideoAdOrientation() { return videoAdOrientation; }
    public int getRewardAmount() { return rewardAmount; }
    public long getChannelId() { return channelId; }
    public String getVideoId() { return videoId; }
    public String getAlbumId() { return albumId; }
    public String getSessionExtra() { return sessionExtra; }
    public String getSlotToken() { return slotToken; }
    public String getRequestKey() { return requestKey; }
    public int getRequestIndex() { return requestIndex; }
    public int getLastAdCount() { return lastAdCount; }
    public String getResponseId() { return responseId; }
    public String getVideoEventId() { return videoEventId; }

    /**
     * These three values have no builder method; they are only set on the slot after it is built.
     */
    public void setLastAdCount(int count) { this.lastAdCount = count; }
    public void setResponseId(String responseId) { this.responseId = responseId; }
    public void setVideoEventId(String videoEventId) { this.videoEventId = videoEventId; }

    /**
     * Adds one per call; nothing in this class resets the counter.
     */
    public void updateRequestIndex() {
        this.requestIndex++;
    }

    /** Starts a new request session: the next request goes out under a fresh request key. */
    public void updateSessionState() {
        // Only the key changes; requestIndex and the response fields keep their values.
        this.requestKey = UUID.randomUUID().toString();
    }

    public static class Builder {
        /**
         * The one slot this builder fills; every setter writes straight into it.
         */
        private final QyAdSlot slot = new QyAdSlot();

        public Builder codeId(String codeId) { slot.codeId = codeId; return this; }
        public Builder adType(int adType) { slot.adType = adType; return this; }
        public Builder adCount(int adCount) { slot.adCount = adCount; return this; }
        /**
         * The value is stored as given and taken as milliseconds; it is 0 when never set.
         */
        public Builder timeOut(int timeOutMs) { slot.timeOut = timeOutMs; return this; }
        public Builder mediaExtra(String json) { slot.mediaExtra = json; return this; }
        public Builder mute(boolean mute) { slot.mute = mute; return this; }
        public Builder supportPreRequest(boolean supportPreRequest) { slot.supportPreRequest = supportPreRequest; return this; }
        public Builder supportDeepLink(boolean supportDeepLink) { slot.supportDeepLink = supportDeepLink; return this; }
        public Builder refreshMode(boolean refreshMode) { slot.refreshMode = refreshMode; return this; }
        public Builder videoAdOrientation(int orientation) { slot.videoAdOrientation = orientation; return this; }
        public Builder rewardAmount(int amount) { slot.rewardAmount = amount; return this; }
        public Builder channelId(long channelId) { slot.channelId = channelId; return this; }
        public Builder videoId(String videoId) { slot.videoId = videoId; return this; }
        public Builder albumId(String albumId) { slot.albumId = albumId; return this; }
        public Builder sessionExtra(String sessionExtra) { slot.sessionExtra = sessionExtra; return this; }
        public Builder slotToken(String slotToken) { slot.slotToken = slotToken; return this; }

        /**
         * Returns the same object each time rather than a copy, so two build() calls on one
         * Builder share state.
         */
        public QyAdSlot build() {
            return slot;
        }
    }
}
