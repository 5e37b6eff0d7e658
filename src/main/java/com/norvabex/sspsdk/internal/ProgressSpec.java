package com.norvabex.sspsdk.internal;

/**
 * 进度样式配置。
 */
public final class ProgressSpec {
    public final int count;
    public final float weight;
    public String label;

    /**
     * Defaults to count 5 and weight 100.
     */
    public ProgressSpec(String label) {
        count = 5;
        weight = 100;
        this.label = label;
    }

    /**
     * Leaves label null.
     */
    public ProgressSpec(int count, float weight) {
        this.count = count;
        this.weight = weight;
    }
}
