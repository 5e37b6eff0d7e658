package com.norvabex.sspsdk.internal;

public interface ClickEventListener {
    void onClickEvent(ClickEventWrapper event);
}
