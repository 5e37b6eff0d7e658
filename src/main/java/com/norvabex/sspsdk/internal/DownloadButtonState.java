package com.norvabex.sspsdk.internal;

import com.norvabex.sspsdk.component.button.DownloadButtonView;

/**
 * Binds a DownloadButtonView to one APK download: it listens to DownloadTaskManager and shows the
 * task's status and percent on the button (on the UI thread).
 */
public final class DownloadButtonState implements TaskListener, Runnable {
    public final DownloadButtonView button;
    public String url;
    public String apkName;
    public DownloadTask task;
    private volatile ProgressSpec latest;

    public DownloadButtonState(DownloadButtonView button) {
        this.button = button;
    }

    /** apkName is the app's package name. */
    public void bind(String url, String apkName) {
        this.url = url;
        this.apkName = apkName;
        DownloadRequest request = new DownloadRequest();
        request.url = url;
        request.packageName = apkName;
        this.task = new DownloadTask(request);
        update();
    }

    /** Re-registers with the manager and shows the task's current state. */
    public void update() {
        if (task == null) return;
        DownloadTaskManager manager = DownloadTaskManager.getInstance();
        manager.removeListener(task, this);
        onUpdate(manager.getTaskProgress(task, this));
    }

    @Override
    public void onUpdate(ProgressSpec progress) {
        if (progress == null) return;
        latest = progress;
        TaskRunner.instance.post(this);
    }

    @Override
    public void run() {
        ProgressSpec progress = latest;
        int percent = (int) progress.percent;
        String text;
        switch (progress.status) {
            case 1: text = "下载中 " + percent + "%"; break;
            case 2: text = "继续下载 " + percent + "%"; break;
            case 5: text = "立即安装"; break;
            case 6: text = "重新下载"; break;
            case 7: text = "打开应用"; break;
            default: text = null;
        }
        button.setState(progress.status, percent, text);
    }
}
