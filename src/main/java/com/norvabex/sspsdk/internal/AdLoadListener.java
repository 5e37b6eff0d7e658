/*
 * Callback for an ad load result: success passes a click event wrapper, failure an int code.
 */
package com.norvabex.sspsdk.internal;

public interface AdLoadListener {
    void onSuccess(ClickEventWrapper clickEventWrapper);

    void onFailure(int code);
}
