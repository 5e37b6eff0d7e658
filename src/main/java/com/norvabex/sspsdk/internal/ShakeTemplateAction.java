/*
 * Action bound to the host's target view. It performs a click on the host, typed SHAKE_TEMPLATE
 * when templated and SHAKE otherwise.
 */
package com.norvabex.sspsdk.internal;

public final class ShakeTemplateAction extends ActionTask {

    public final NativeAdBase host;
    public final boolean templated;

    public ShakeTemplateAction(NativeAdBase owner, boolean templated) {
        super(owner.targetView);
        this.host = owner;
        this.templated = templated;
    }

    @Override
    public final void execute() {
        NativeAdBase.performClick(host, templated ? ClickType.SHAKE_TEMPLATE : ClickType.SHAKE, host.targetView);
    }

}
