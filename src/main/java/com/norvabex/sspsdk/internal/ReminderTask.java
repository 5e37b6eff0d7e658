package com.norvabex.sspsdk.internal;

/**
 * 通知倒计时任务
 */
public abstract class ReminderTask {
    /**
     * 提醒总次数
     */
    public final int remindCount;

    /**
     * 提醒间隔(单位:ms)
     */
    public int intervalMs = 60000;

    /**
     * 当前提醒次数
     */
    public int index = 0;

    /**
     * 应用名称
     */
    public final String appName;
    /**
     * 包名
     */
    public final String packageName;

    public String tag;

    /**
     * index starts at 0 and is advanced by ReminderHandler. Subclasses implement remind: it shows
     * the reminder and returns true, or returns false when there is nothing to remind of.
     */
    public ReminderTask(int remindCount, String appName, String packageName) {
        this.appName = appName;
        this.packageName = packageName;
        this.remindCount = remindCount;
    }


    public abstract boolean remind();

    @Override
    public final String toString() {
        return "ReminderTask{" +
                "mIndex=" + index +
                ", mAppName='" + appName + '\'' +
                ", mPackageName='" + packageName + '\'' +
                '}';
    }
}
