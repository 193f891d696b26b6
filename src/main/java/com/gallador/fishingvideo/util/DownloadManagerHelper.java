/*
 * Wraps Android's DownloadManager to fetch one APK per helper instance into the public Downloads
 * folder and, when the system reports that download finished successfully, to open the package
 * installer on the saved file. Each instance holds its URL, file name, notification texts, the id
 * returned by enqueue and a completion receiver. startDown queues the request, and
 * registerReceiver must also run for the completion step to fire. A static list collects every
 * registered instance so releaseDownloadList can unregister them all at once. Static helpers also
 * format byte sizes and percentages and sort DownloadManager status codes into downloading or not.
 */
package com.gallador.fishingvideo.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DownloadManagerHelper {

    /**
     * Shared by all instances; registerReceiver adds to it, so it holds only helpers whose
     * receiver was registered, and releaseDownloadList unregisters each entry without further
     * checks.
     */
    private static List<DownloadManagerHelper> listTask = new ArrayList<DownloadManagerHelper>();
    /**
     * "0.##" keeps at most two decimals and drops trailing zeros, so 1.50 prints as "1.5" and 2.00
     * as "2".
     */
    static final DecimalFormat DOUBLE_DECIMAL_FORMAT = new DecimalFormat("0.##");

    public static final int KB_2_BYTE = 1024;
    public static final int MB_2_BYTE = 1024 * 1024;

    /** 保存在 getExternalStoragePublicDirectory目录下的子目录（系统的标准下载目录） **/
    public String DOWNLOAD_FOLDER_NAME = Environment.DIRECTORY_DOWNLOADS;

    /** Download文件名称 **/
    public String DOWNLOAD_FILE_NAME = "ad.apk";

    /** 系统通知栏title **/
    public String DOWNLOAD_TITLE = "AD";

    /** 系统通知栏描述 **/
    public String DOWNLOAD_DESC = "AD";

    /** 下载的URL **/
    public String DOWNLOAD_URL = "http://m.sample-site.example/download/app.apk";

    public String KEY_NAME_DOWNLOAD_ID = "downloadId";

    /**
     * Zero until startDown stores the id returned by enqueue; the completion receiver acts only on
     * a broadcast carrying this same id.
     */
    private long downloadId = 0;

    // DownloadManager对象
    DownloadManager dm;
    private DownloadManagerPro downloadManagerPro;

    // Activity对象
    public Activity mActivity;

    private CompleteReceiver completeReceiver;

    /**
     * Replaces the default URL, file name and notification texts with the given values and creates
     * the completion receiver without registering it; registerReceiver does that step.
     */
    public DownloadManagerHelper(Activity activity, String strDownUrl, String strFileName, String strTitle,
            String strDesc) {

        DOWNLOAD_URL = strDownUrl;
        DOWNLOAD_FILE_NAME = strFileName;
        DOWNLOAD_TITLE = strTitle;
        DOWNLOAD_DESC = strDesc;
        // 得到下载对象
        dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadManagerPro = new DownloadManagerPro(dm);
        mActivity = activity;
        completeReceiver = new CompleteReceiver();
    }

    /**
     * Each helper must be registered only once and must not be unregistered separately before this
     * runs, because Android throws when asked to unregister a receiver that is no longer
     * registered.
     */
    public static void releaseDownloadList() {

        if (listTask == null || listTask.isEmpty()) {
            return;
        }

        for (DownloadManagerHelper item : listTask) {
            item.unregisterReceiver();
        }
        listTask.clear();

    }

    /**
     * 开始下载
     */
    public void startDown() {

        // 创建目录
        File foderPath = Environment.getExternalStoragePublicDirectory(DOWNLOAD_FOLDER_NAME);

        // 不存在则创建一个
        if (!(foderPath.exists() && foderPath.isDirectory())) {
            // Creates the Downloads folder, with any missing parents, when it is absent or is not
            // a directory; the result of mkdirs is not checked.
            foderPath.mkdirs();
        }

        // 新建下载请求
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(DOWNLOAD_URL));
        // 设置文件标题
        request.setTitle(DOWNLOAD_TITLE);
        // 设置下载信息
        request.setDescription(DOWNLOAD_DESC);
        // 设置可用的网络类型
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        // 设置是否允许漫游
        request.setAllowedOverRoaming(false);
        // 设置通知栏显示方式，VISIBILITY_VISIBLE_NOTIFY_COMPLETED表示下载完成后也显示通知栏提示
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        // Only this later call takes effect, so the notification stays visible while running and
        // remains after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // 设置文件类型
        request.setMimeType("application/vnd.android.package-archive");
        // 在系统下载管理界面中显示
        request.setVisibleInDownloadsUi(true);
        // 设置下载后文件存放的位置
        request.setDestinationInExternalPublicDir(DOWNLOAD_FOLDER_NAME, DOWNLOAD_FILE_NAME);
        // 将下载请求放入队列
        downloadId = dm.enqueue(request);
    }

    /**
     * 从Activity中注册Receiver
     */
    public void registerReceiver() {

        // 给mActivity注册下载完成Receiver
        mActivity.registerReceiver(completeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // 只有注册过的才放入列表，releaseDownloadList 注销的都是注册过的
        listTask.add(this);

    }

    /**
     * 从Activity中注销Receiver
     */
    public void unregisterReceiver() {

        // 注销下载Receiver
        mActivity.unregisterReceiver(completeReceiver);

    }

    /**
     * 安装APK文件
     */
    public static boolean install(Context context, String filePath) {

        // Stays false unless the path names an existing, non-empty regular file and the installer
        // activity was started.
        boolean bInstall = false;

        Intent i = new Intent(Intent.ACTION_VIEW);
        File file = new File(filePath);
        if ((file == null) || file.length() <= 0 || !file.exists() || !file.isFile()) {
            // 文件不存在或为空，不安装
        } else {
            i.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
            // FLAG_ACTIVITY_NEW_TASK is needed when the context is not an Activity, as with the
            // context CompleteReceiver passes in.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);

            bInstall = true;
        }

        return bInstall;
    }

    /**
     *
     * @param size 下载的大小
     * @return 带M KB B这样单位的字符串
     */
    public static CharSequence getAppSize(long size) {

        // Zero and negative sizes both print as "0M".
        if (size <= 0) {
            return "0M";
        }

        // Picks the largest unit the size reaches: 1048576 gives "1M", 1536 gives 1536/1024 = 1.5
        // and prints "1.5K", 500 gives "500B". The M and K branches return the StringBuilder
        // itself, not a String.
        if (size >= MB_2_BYTE) {
            return new StringBuilder(16).append(DOUBLE_DECIMAL_FORMAT.format((double) size / MB_2_BYTE)).append("M");
        } else if (size >= KB_2_BYTE) {
            return new StringBuilder(16).append(DOUBLE_DECIMAL_FORMAT.format((double) size / KB_2_BYTE)).append("K");
        } else {
            return new StringBuilder(16).append(size).append("B").toString();
        }
    }


    public static String getNotiPercent(long progress, long max) {

        int percent = 0;
        // Stays 0 unless both values are positive; progress past max is capped at 100, otherwise
        // the ratio is truncated, so 1 of 3 gives 33.33 and prints "33%".
        if (progress > 0 && max > 0) {
            if (progress > max) {
                percent = 100;
            } else {
                percent = (int) ((double) progress / (double) max * 100);
            }
        }

        return new StringBuilder(16).append(percent).append("%").toString();
    }

    /**
     * @return true 正在下载
     */
    public static boolean isDownloading(int downloadManagerStatus) {

        // Paused, pending and running count as in progress; successful, failed and any other code
        // count as not downloading.
        switch (downloadManagerStatus) {

        case DownloadManager.STATUS_SUCCESSFUL:
        case DownloadManager.STATUS_FAILED:
            return false;

        case DownloadManager.STATUS_PAUSED:
        case DownloadManager.STATUS_PENDING:
        case DownloadManager.STATUS_RUNNING:

            return true;

        default:
            return false;
        }
    }

    /** 接受下载完成广播 */
    class CompleteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Falls back to -1 when the broadcast has no id; any id other than this helper's
            // returns early, so several registered helpers each react only to their own download.
            long completeDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            CommonUtil.logD("===================completeDownloadId:" + completeDownloadId + "===:" + downloadId);
            if (completeDownloadId != downloadId) {
                return;
            }

            // Acts only on a successful status; the path is rebuilt from the external storage root
            // plus folder and file name, the same place setDestinationInExternalPublicDir asked
            // DownloadManager to write.
            if (downloadManagerPro.getStatusById(downloadId) == DownloadManager.STATUS_SUCCESSFUL) {

                // 文件存储路径
                StringBuilder strUri = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath());
                strUri.append(File.separator)
                        .append(DOWNLOAD_FOLDER_NAME)
                        .append(File.separator)
                        .append(DOWNLOAD_FILE_NAME);
                install(context, strUri.toString());
            }
        }
    }

    class DownloadCompleteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                queryDownloadStatus();
            }
        }

        /**
         * 查询下载状态
         */
        private void queryDownloadStatus() {

            DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
            Cursor c = dm.query(query);
            try {
                // Looks up the row for this helper's downloadId; when no row comes back nothing is
                // logged, and the cursor is closed in every case.
                if (c.moveToFirst()) {
                    int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    // Paused and pending fall through into the running case, so a paused download
                    // logs all three lines before the break.
                    switch (status) {
                    // 暂停和等待都设为下载中
                    case DownloadManager.STATUS_PAUSED:
                        Log.v("down", "STATUS_PAUSED");
                    case DownloadManager.STATUS_PENDING:
                        Log.v("down", "STATUS_PENDING");
                    case DownloadManager.STATUS_RUNNING:
                        // 下载中
                        Log.v("down", "STATUS_RUNNING");
                        break;
                    case DownloadManager.STATUS_SUCCESSFUL:
                        // 下载完成
                        Log.v("down", "下载完成");
                        return;
                    case DownloadManager.STATUS_FAILED:
                        Log.v("down", "STATUS_FAILED");
                        return;
                    default:
                        return;
                    }
                }
            } finally {
                c.close();
            }
        }

    }

}
