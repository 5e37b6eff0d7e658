// Stand-in for the ad-network layer (the maker's own union SDK, served nowhere): common base of a network ad.
package com.norvabex.unionsdk;

public abstract class QiAdnAd {
    public final QiSlot slot;
    public final int index;

    protected QiAdnAd(QiSlot slot, int index) {
        this.slot = slot;
        this.index = index;
    }

    public String getCreativeString() {
        return "{\"codeId\":\"" + slot.codeId + "\",\"adType\":" + slot.adType + ",\"index\":" + index + "}";
    }
}
