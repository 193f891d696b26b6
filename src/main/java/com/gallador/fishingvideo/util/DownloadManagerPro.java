/*
 * Wraps a DownloadManager and looks up a single download by its id, returning the status column of
 * its row, or -1 when no row matches.
 */
package com.gallador.fishingvideo.util;

import android.app.DownloadManager;
import android.database.Cursor;

/**
 * Reads the state of a download from the system DownloadManager.
 */
public class DownloadManagerPro {

    private DownloadManager downloadManager;

    public DownloadManagerPro(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    /**
     * @return 下载状态 (DownloadManager.STATUS_*)，没有该下载时返回 -1
     */
    public int getStatusById(long downloadId) {
        int status = -1;
        // Filtering by one id gives at most one row, so only the first row is read.
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor c = null;
        try {
            c = downloadManager.query(query);
            if (c != null && c.moveToFirst()) {
                status = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return status;
    }

}
