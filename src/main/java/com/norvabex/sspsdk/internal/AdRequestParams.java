/*
 * A plain holder of one request's slot, ids, type, listener and timeouts.
 */
package com.norvabex.sspsdk.internal;

import com.norvabex.sspsdk.QyAdSlot;

/** Parameters of one ad request (AdRequestProvider). */
public final class AdRequestParams {
    public QyAdSlot slot;
    public String requestId;
    public int requestType;
    public int adType;
    public AdRequestListener callback;
    public boolean featureEnabled;
    public String extraParams;
    public int[] timeouts;
}
