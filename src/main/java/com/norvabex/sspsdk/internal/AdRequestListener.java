/*
 * Callback for an ad request: success passes the response, and an error passes it together with an
 * error code and a message.
 */
package com.norvabex.sspsdk.internal;

public interface AdRequestListener {

    /**
     * 获取广告数据成功
     */
    void onSuccess(final AdResponse model);

    /**
     * 发生错误
     */
    void onError(final AdResponse model, final int errorCode, final String msg);
}
