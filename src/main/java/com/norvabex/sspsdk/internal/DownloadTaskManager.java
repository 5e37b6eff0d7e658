/*
 * Process-wide download coordinator, reached through the double-checked getInstance singleton.
 * Callers enter through addTask, which builds an ordered set of TaskHandlers from the task's
 * handlerType and downloadWay plus a final DefaultHandler(0), and lets the first one that accepts
 * the task act on it. toggleTask starts, pauses or resumes a CacheEntryLoader that runningTasks
 * keeps by task id. Progress leaves through updateNotification, which keeps one system
 * notification per task when notifications are allowed and passes the same ProgressSpec to
 * TaskListeners that getTaskProgress registered as weak references. refreshScheduler sets up a
 * TaskScheduler lazily, wired to this manager's SchedulerCallback.
 */
package com.norvabex.sspsdk.internal;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.norvabex.sspsdk.QyCustomMade;
import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.component.webview.QyWebViewPanel;
import com.norvabex.sspsdk.component.webview.WebViewPanelData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DownloadTaskManager {

    /**
     * volatile, so the double-checked getInstance sees a fully built manager.
     */
    public static volatile DownloadTaskManager instance;

    /**
     * Maps a task id to a List of WeakReference to TaskListener; it is a plain HashMap, so every
     * access goes through listenerLock.
     */
    public final HashMap listeners;
    /**
     * A zero-length array used only as the monitor for listeners.
     */
    public final int[] listenerLock;
    public final AtomicBoolean enabled;
    public NotificationHelper notificationHelper;
    public final TaskStore taskStore;
    /**
     * Maps a task id to its active CacheEntryLoader; toggleTask adds entries and cancelTask
     * removes them.
     */
    public final ConcurrentHashMap runningTasks;// 运行中的任务
    public final SchedulerCallback callback;

    public ForegroundListener foregroundListener;
    public TaskScheduler taskScheduler;

    /**
     * The app id followed by ".download_notice_action"; it is set only when notifications are
     * allowed, is passed to NotificationHelper and is registered as the receiver's filter action.
     */
    public String noticeAction;

    public DownloadTaskManager() {
        listeners = new HashMap<>();
        listenerLock = new int[0];
        enabled = new AtomicBoolean(true);
        runningTasks = new ConcurrentHashMap<>();
        callback = new SchedulerCallback(this);
        taskStore = TaskStore.getInstance();
        // This call passes 0, so it registers a ForegroundListener; the scheduler is created here
        // only if ql_misc resolves to 0 or less.
        refreshScheduler(0);
        QyCustomMade customMade = AdSdkConfig.customMade;
        // Without notification permission from customMade, notificationHelper stays null and
        // updateNotification goes straight to the listeners.
        if (customMade != null && customMade.canUseNotification()) {
            noticeAction = AppContextHolder.getAppId() + ".download_notice_action";
            notificationHelper = new NotificationHelper(AppContextHolder.context, noticeAction);
            DownloadNoticeReceiver receiver = new DownloadNoticeReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction(noticeAction);
            // From API 33 the exported flag is passed explicitly; the return stops the receiver
            // from being registered a second time.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                AppContextHolder.context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
                return;
            }
            AppContextHolder.context.registerReceiver(receiver, filter);
        }
    }

    public static DownloadTaskManager getInstance() {
        if (instance == null) {
            synchronized (DownloadTaskManager.class) {
                if (instance == null) {
                    instance = new DownloadTaskManager();
                }
            }
        }
        return instance;
    }

    /**
     * taskCount acts as a threshold: the constructor passes 0 and addTask passes 10. The
     * scheduler is created once, on the first call where taskCount reaches the "ql_misc" config
     * value (fallback 0). For example, with ql_misc = 5 the constructor call creates nothing and
     * the first addTask creates it.
     */
    public final synchronized void refreshScheduler(int taskCount) {
        // Only the constructor's 0 call registers a ForegroundListener at this point, and only
        // when none exists yet.
        if (taskCount == 0 && foregroundListener == null) {
            foregroundListener = new ForegroundListener(this);
            AppContextHolder.listeners.add(foregroundListener);
            foregroundListener.register(AppContextHolder.handler);
        }
        int minTasks = AdUtils.toInt(AdStorage.getInstance(AppContextHolder.context).getString("ql_misc"), 0);
        if (taskCount >= minTasks) {
            // Once taskScheduler is non-null, later calls skip this block, so the first qualifying
            // call fixes the background-or-foreground choice.
            if (taskScheduler == null) {
                taskScheduler = new TaskScheduler();
                taskScheduler.callback = callback;

                boolean listenInBackground;
                // In debug mode the choice comes from the iad_dev preference ql_cbmi, where "1"
                // enables it; otherwise it comes from customMade, and it defaults to true when no
                // customMade is set.
                if (AdSdkConfig.isDebugMode()) {
                    SharedPreferences prefs = AdStorage.getInstance(AppContextHolder.context).context.getSharedPreferences("iad_dev", Context.MODE_PRIVATE);
                    listenInBackground = "1".equals(prefs.getString("ql_cbmi", "0"));
                } else {
                    QyCustomMade customMade = AdSdkConfig.customMade;
                    listenInBackground = customMade == null || customMade.canListeningBackground();
                }
                if (listenInBackground) {
                    // In background mode the scheduler starts at once and the ForegroundListener
                    // is dropped from AppContextHolder.listeners.
                    taskScheduler.start();
                    if (foregroundListener != null) {
                        AppContextHolder.listeners.remove(foregroundListener);
                        foregroundListener = null;
                    }
                } else {
                    // Foreground-only mode keeps one ForegroundListener and attaches one
                    // SchedulerLifecycleListener to the scheduler, each created at most once.
                    if (foregroundListener == null) {
                        foregroundListener = new ForegroundListener(this);
                        AppContextHolder.listeners.add(foregroundListener);
                        foregroundListener.register(AppContextHolder.handler);
                    }
                    TaskScheduler scheduler = taskScheduler;
                    if (scheduler.lifecycleListener == null) {
                        SchedulerLifecycleListener lifecycleListener = new SchedulerLifecycleListener(scheduler);
                        scheduler.lifecycleListener = lifecycleListener;
                        AppContextHolder.listeners.add(lifecycleListener);
                        lifecycleListener.register(AppContextHolder.handler);
                    }
                }
            }
        }
    }

    /**
     * Synchronized on the manager, the same monitor that refreshScheduler and cancelTask use.
     */
    public final synchronized void addTask(DownloadTask task) {
        // Runs before the id check, so even a task with an empty id can cause the scheduler to be
        // created.
        refreshScheduler(10);
        if (StringUtils.isEmpty(task.getId())) {
            return;
        }
        if (FileUtils.isAppInstalled(task.packageName)) {
            // The app is already installed: status 7 removes this task's notification rather than showing one.
            ProgressSpec progress = new ProgressSpec(7, 100.0f);
            updateNotification(task.getId(), task.title, progress);
            return;
        }
        // The phase is set to 9 before any handler sees the task.
        task.phase = 9;
        int primary = task.handlerType;
        int fallback = task.downloadWay;
        // Insertion order is kept, so the primary handler is tried first, the fallback second and
        // DefaultHandler(0) last.
        Set handlers = new LinkedHashSet<>();
        // With no app context the set stays empty and the loop below returns at once.
        if (AppContextHolder.context != null) {
            // Types below 3 add no handler; 3 and 5 both map to MobileDataHandler, and any
            // unlisted value of 3 or more, such as 7, gets a DefaultHandler with that type.
            if (primary >= 3) {
                switch (primary) {
                    case 3:
                    case 5: {
                        handlers.add(new MobileDataHandler(primary));
                        break;
                    }
                    case 4: {
                        handlers.add(new ForceDownloadHandler(primary));
                        break;
                    }
                    case 6: {
                        handlers.add(new CustomDownloadHandler(primary));
                        break;
                    }
                    case 8: {
                        handlers.add(new MarketHandler(primary));
                        break;
                    }
                    default: {
                        handlers.add(new DefaultHandler(primary));
                        break;
                    }
                }
            }
            if (fallback >= 3) {
                switch (fallback) {
                    case 3:
                    case 5: {
                        handlers.add(new MobileDataHandler(fallback));
                        break;
                    }
                    case 4: {
                        handlers.add(new ForceDownloadHandler(fallback));
                        break;
                    }
                    case 6: {
                        handlers.add(new CustomDownloadHandler(fallback));
                        break;
                    }
                    case 8: {
                        handlers.add(new MarketHandler(fallback));
                        break;
                    }
                    default: {
                        handlers.add(new DefaultHandler(fallback));
                        break;
                    }
                }
            }
            handlers.add(new DefaultHandler(0));
        }
        Iterator it = handlers.iterator();

        // 依次尝试，直到某个处理器接手
        do {
            if (!it.hasNext()) {
                return;
            }
        } while (!((TaskHandler) it.next()).handle(task));
    }

    /**
     * The one click path of the SDK's download buttons (full-screen page, banner end card, reward
     * page, landing panel), by the button's state as QyWebViewPanel.onDownloadClick: an installed app
     * (7) is opened through its launch rule; any other state goes to addTask, which starts, pauses,
     * resumes, retries or installs. Returns false for an ad without a download, whose click keeps
     * the landing page.
     */
    public static boolean onDownloadClick(AdData ad, int state) {
        if (!ad.isDownloadAd()) {
            return false;
        }
        // Builds the download task through QyWebViewPanel.newDownloadTask from the ad's landingUrl
        // and the ad itself.
        DownloadTask task = QyWebViewPanel.newDownloadTask(new WebViewPanelData(ad.landingUrl, ad));
        if (state == 7) {
            AppLaunchRule rule = new BaiduSearchBoxRule(0);
            rule.launch(rule.createAppInfo(task));
        } else {
            getInstance().addTask(task);
        }
        return true;
    }

    /**
     * Sends event 31 for the task with one custom-info string; for example, action resume, way 4,
     * scene s and path /x.apk become "action:resume;dw:4;scene:s;apk:/x.apk;".
     */
    public static void reportAction(DownloadTask task, String action) {
        HashMap params = new HashMap<>();

        String value = "action:" + action + ";" +
                "dw:" + task.downloadWay + ";" +
                "scene:" + task.scene + ";" +
                "apk:" + task.apkPath + ";";

        params.put(ReportKeys.KEY_DOWNLOAD_CUSTOM_INFO, value);
        StatisticsReporter.getInstance().reportTaskEvent(task.getId(), task.packageName, 31, params);// 下载任务事件
    }

    /**
     * Both steps run on every call: the system notification, only when notificationHelper exists,
     * and then the registered listeners, which also receive statuses 0, 3 and 7.
     */
    public final void updateNotification(String taskId, String title, ProgressSpec progress) {
        if (notificationHelper != null) {
            int status = progress.status;
            // Statuses 3 and 7 cancel the task's notification and forget its id; status 0 leaves
            // it untouched; every other status posts or updates one.
            if (status == 3 || status == 7) {
                Integer targetId = notificationHelper.notificationIds.get(taskId);
                if (targetId != null) {
                    notificationHelper.manager.cancel(targetId);
                    notificationHelper.notificationIds.remove(taskId);
                }
            } else if (status != 0) {
                // A task id gets its number from nextId on first display, so later updates replace
                // the same notification instead of adding new ones.
                if (!notificationHelper.notificationIds.containsKey(taskId)) {
                    notificationHelper.notificationIds.put(taskId, notificationHelper.nextId++);
                }

                int notificationId = notificationHelper.notificationIds.get(taskId);

                Intent intent = new Intent(notificationHelper.action);// 创建一个普通 Intent 对象
                intent.putExtra("taskId", taskId);// 将额外数据放入 Intent 对象
                intent.putExtra("apkName", progress.label);

                // The request code is taskId.hashCode(), so each task gets its own PendingIntent,
                // and FLAG_UPDATE_CURRENT refreshes its extras on each update.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(// 通过 getBroadcast() 方法将 Intent 转换为 PendingIntent 对象
                        notificationHelper.context,
                        taskId.hashCode(),
                        intent,
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT // 不可变 &更新
                );

                String contentTitle;
                String contentText;

                // Statuses 5, 2 and 6 get fixed title and text pairs; any other status that
                // reaches here, such as 1, shows the in-progress title with the percent.
                if (status == 5) {
                    contentTitle = "\u300a" + title + "\u300b\u4e0b\u8f7d\u5b8c\u6210";
                    contentText = "\u70b9\u51fb\u5b89\u88c5";
                } else if (status == 2) {
                    contentTitle = "\u300a" + title + "\u300b\u4e0b\u8f7d\u6682\u505c";
                    contentText = "\u70b9\u51fb\u7ee7\u7eed";
                } else if (status == 6) {
                    contentTitle = "\u300a" + title + "\u300b\u4e0b\u8f7d\u9519\u8bef";
                    contentText = "\u70b9\u51fb\u91cd\u8bd5";
                } else {
                    contentTitle = "\u6b63\u5728\u4e0b\u8f7d\u300a" + title + "\u300b";
                    // %.2f%% renders a percent of 42.5 as "42.50%".
                    contentText = String.format("\u4e0b\u8f7d\u8fdb\u5ea6: %.2f%%", progress.percent);
                }

                // setProgress truncates the percent, so 99.9 draws as 99.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(
                        notificationHelper.context, "download_channel")
                        .setSmallIcon(R.drawable.download_notify_icon)
                        .setContentTitle(contentTitle)
                        .setContentText(contentText)
                        .setProgress(100, (int) progress.percent, false)
                        .setOnlyAlertOnce(true)// 只通知一次，只会在第一次显示通知时产生震动、铃声或者引起桌面Launcher显示数字提示。更新不进行提示。
                        .setAutoCancel(false)// 设置是否自动取消
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setContentIntent(pendingIntent);

                Notification notification = builder.build();
                notificationHelper.manager.notify(notificationId, notification);
            }
        }

        // Callbacks run while listenerLock is held.
        synchronized (listenerLock) {
            List list = (List) listeners.get(taskId);
            if (list != null && !list.isEmpty()) {
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    WeakReference ref = (WeakReference) it.next();
                    TaskListener listener = (TaskListener) ref.get();
                    if (listener != null) {
                        listener.onUpdate(progress);
                    } else {
                        // A listener whose referent has been collected is pruned as it is met
                        // during delivery.
                        it.remove();
                    }
                }
            }
        }
    }

    /**
     * Returns a status and a percent for display and, for a valid task whose app is not installed,
     * registers the listener for later updates.
     */
    public final ProgressSpec getTaskProgress(DownloadTask task, TaskListener listener) {
        if (task == null) return null;

        String id = task.getId();

        // 无效id判断
        if (StringUtils.isEmpty(id)) {
            // An empty id returns status 6 without registering the listener.
            return new ProgressSpec(6, 0.0f);
        }

        // An installed app returns status 7, also without registering the listener.
        if (FileUtils.isAppInstalled(task.packageName)) {
            return new ProgressSpec(7, 0.0f);
        }

        // 注册监听器
        synchronized (listenerLock) {
            // Each call appends a new WeakReference, so a listener registered twice gets duplicate
            // updates until both entries are gone.
            List list = (List) listeners.get(id);
            if (list == null) {
                ArrayList newList = new ArrayList<>();
                newList.add(new WeakReference(listener));
                listeners.put(id, newList);
            } else {
                list.add(new WeakReference(listener));
            }
        }

        // 1. 正在下载
        CacheEntryLoader loader = (CacheEntryLoader) runningTasks.get(id);
        if (loader != null) {
            FileEntry fileEntry = loader.entry;
            // For a running task the percent uses integer division, so 512 of 2048 bytes gives 25,
            // and a total of 0 gives 0.
            return new ProgressSpec(fileEntry.status, fileEntry.total > 0 ? (int) (fileEntry.downloaded * 100 / fileEntry.total) : 0);
        }

        // 2. 历史所有任务中找
        DownloadTask stored = taskStore.findTask(id);
        if (stored != null) {
            // A stored task in phase 0 or 5 reports 0, and so does one with three or more retries;
            // otherwise a stored status 5 shows as complete and any other status shows as paused
            // (2) with its stored share.
            if (stored.phase != 0 && stored.phase != 5) {
                if (stored.retryCount >= 3) {
                    return new ProgressSpec(0, 0.0f);
                }
                if (stored.status == 5) {
                    return new ProgressSpec(5, 100.0f);
                } else {
                    // The 100L multiplier keeps the arithmetic in long; for example, 300 of 1200
                    // bytes gives 25.
                    return new ProgressSpec(2, stored.totalSize != 0 ? (int) (stored.downloadedSize() * 100L / stored.totalSize) : 0);
                }
            } else {
                return new ProgressSpec(0, 0.0f);
            }
        } else {
            return new ProgressSpec(0, 0.0f);
        }
    }

    /**
     * Removes only the first reference that points to this exact listener, matched by identity;
     * duplicates from repeated registration remain.
     */
    public final void removeListener(DownloadTask task, TaskListener listener) {
        if (task != null) {
            String id = task.getId();
            if (!StringUtils.isEmpty(id)) {
                synchronized (listenerLock) {
                    List list = (List) listeners.get(id);
                    if (list == null || list.isEmpty()) {
                        return;
                    }

                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        WeakReference ref = (WeakReference) it.next();
                        if (ref.get() == listener) {
                            it.remove();
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Acts on the running loader if one exists for the id; otherwise it creates, registers and
     * starts a new one. Every path ends with a reportAction of start, pause or resume.
     */
    public final void toggleTask(DownloadTask task) {
        CacheEntryLoader loader = (CacheEntryLoader) runningTasks.get(task.getId());
        if (loader != null) {
            FileEntry fileEntry = loader.entry;
            int status = fileEntry.status;
            String action;
            // Status 5 on a running entry restarts the loader and is reported as resume.
            if (status == 5) {
                loader.startDownload();
                action = "resume";
            } else {
                //正在下载
                if (fileEntry.controlState == 1) {
                    if (status != 5) {
                        fileEntry.controlState = 2;
                        // This equals downloaded/total times 100 in float; for example, 300 of
                        // 1200 gives 25.0.
                        float progress = (float) fileEntry.downloaded / fileEntry.total * 1000.0f / 10.0f;
                        if (fileEntry.source != null && fileEntry.sink != null) {
                            TaskRunner.runner.execute(new DownloadPauseTask(fileEntry, progress));
                        }
                    }
                    action = "pause";
                } else {
                    //已暂停
                    // Posts status 1 with the current percent before restarting.
                    updateNotification(task.getId(), task.title, new ProgressSpec(1, fileEntry.total > 0 ? (int) (fileEntry.downloaded * 100 / fileEntry.total) : 0));
                    loader.startDownload();
                    action = "resume";
                }
            }
            reportAction(task, action);
            return;
        }

        // 加入下载队列
        loader = new CacheEntryLoader(AppContextHolder.context, task, new ManagerProgressListener(this));
        runningTasks.put(task.getId(), loader);

        int stdStatus = loader.entry.status;
        // Statuses 0, 2, 3 and 6 post a starting notification at 0%; other statuses keep whatever
        // is already shown.
        if (stdStatus == 0 || stdStatus == 2 || stdStatus == 3 || stdStatus == 6) {
            updateNotification(task.getId(), task.title, new ProgressSpec(1, 0.0f));
        }
        loader.startDownload();
        // entry.started, read after startDownload, picks the label: resume for an entry that had
        // started before, otherwise start.
        reportAction(task, loader.entry.started ? "resume" : "start");
    }

    /**
     * Runs on the same monitor as addTask. Control state 3 is left on the loader before the
     * entry is dropped; an unknown id changes nothing.
     */
    public static void cancelTask(DownloadTaskManager manager, String id) {
        // 直接取消任务
        synchronized (manager) {
            CacheEntryLoader loader = (CacheEntryLoader) manager.runningTasks.get(id);
            if (loader != null) {
                loader.entry.controlState = 3;
            }
            manager.runningTasks.remove(id);
        }
    }
}
