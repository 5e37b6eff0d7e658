/*
 * Handles the reply to a reward-video coin grant. Codes 0 and 8 count as success: the controller
 * moves to state 4 and its success handling runs. Any other code shows a manual-claim
 * CoinClaimLayer, moves the controller to state 5 and shows a toast for three seconds. Both paths
 * notify stateObserver with the new state and playInfo.
 */
package com.norvabex.sspsdk.internal;

/**
 * 激励视频活动金币下发回调，展示不同浮层
 */
public final class CoinGrantCallback implements Callback {
    public final RewardVideoContainer controller;

    public CoinGrantCallback(RewardVideoContainer controller) {
        this.controller = controller;
    }

    @Override
    public void onResult(Object event) {
        // The event must be a CoinGrantReply, or the cast throws ClassCastException.
        final int messageType = ((CoinGrantReply) event).code;

        switch (messageType) {
            case 0:
            case 8:
                controller.state = 4;
                RewardVideoContainer.handleGrantSuccess(controller);
                controller.stateObserver.notifyState(4, controller.playInfo);
                break;
            default:
                AdData ad = controller.ad;

                RewardRule rule = controller.adConfig.rewardRule;

                AdEventDispatcher dispatcher;

                // The dispatcher is created lazily, once per controller, under the controller's
                // lock, so concurrent callers share one instance.
                synchronized (controller) {
                    if ((dispatcher = controller.eventDispatcher) == null) {
                        controller.eventDispatcher = dispatcher = new AdEventDispatcher(controller);
                    }
                }

                // 实例化金币下发浮层 CoinClaimLayer
                CoinClaimLayer host = new CoinClaimLayer(controller, ad, rule, dispatcher);

                // Any earlier claim layer is destroyed before being replaced, so the controller
                // holds one layer at a time.
                if (controller.claimLayer != null) {
                    controller.claimLayer.destroy();
                }

                controller.claimLayer = host;

                host.show();

                controller.state = 5;
                controller.stateObserver.notifyState(5, controller.playInfo);

                // The toast tells the user the coin grant failed and asks them to tap the button
                // below to claim manually; it stays for 3000 ms.
                ToastUtils.show(controller.getContext(), "金币下发失败，请点击下方按钮手动领取。", 3000);
                break;
        }
    }
}
