package com.norvabex.sspsdk.internal;

import java.util.HashMap;

/** Which ad-network bidding tokens to collect for one slot. */
public final class AdSlotRule {
    public final String codeId;
    public final int orientation;
    public HashMap<String, String> dropNewUser;

    public AdSlotRule(String codeId, int orientation) {
        this.codeId = codeId;
        this.orientation = orientation;
    }
}
