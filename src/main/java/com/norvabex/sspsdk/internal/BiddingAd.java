package com.norvabex.sspsdk.internal;

import java.util.Map;

/**
 * The bidding part of an ad object: its extra info ("tunnel") and the win/loss notices.
 */
public interface BiddingAd {
    Map getAdExtra();

    void win(Map map);

    void loss(Map map);
}
