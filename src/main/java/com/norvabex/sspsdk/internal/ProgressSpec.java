/*
 * Holds a progress status, a percent and an optional label. The label constructor fixes status 5
 * and percent 100, while the other constructor leaves label null.
 */
package com.norvabex.sspsdk.internal;

/**
 * 进度样式配置。
 */
public final class ProgressSpec {
    public final int status;
    public final float percent;
    public String label;

    /**
     * Defaults to status 5 and percent 100.
     */
    public ProgressSpec(String label) {
        status = 5;
        percent = 100;
        this.label = label;
    }

    public ProgressSpec(int status, float percent) {
        this.status = status;
        this.percent = percent;
    }
}
