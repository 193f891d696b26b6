/*
 * Locates and maintains the on-disk image cache, a .images folder under the app cache directory.
 * Each URL maps to a file name from Universal Image Loader's MD5 name generator, with a .tmp
 * variant beside it. As a result getFile, getFilePath and getTempFile all land in the same folder.
 * Clearing, sizing and purging operate on that folder's direct contents.
 */
package com.gallador.fishingvideo.image;

import android.content.Context;

import com.mcxiaoke.next.utils.IOUtils;
import com.mcxiaoke.next.utils.LogUtils;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

import java.io.File;
import java.io.FileFilter;

public final class ImageConfig {

    private static final String TAG = ImageConfig.class.getSimpleName();

    public static final FileNameGenerator GENERATOR = new Md5FileNameGenerator();

    public static final String IMAGE_CACHE_DIR_NAME = ".images";

    /**
     * 150 MiB, that is 157,286,400 bytes.
     */
    public static final int IMAGE_CACHE_DISK_SIZE = 150 * 1024 * 1024;
    public static final int IMAGE_CACHE_MEMORY_PERCENT = 25;

    public static void clearCache(Context context) {
        // Deletes the whole folder; the next getImageCacheDir call recreates it empty.
        File cacheDir = getImageCacheDir(context);
        IOUtils.delete(cacheDir);
    }

    private static File getCacheDir(Context context, String cacheDirName) {
        return new File(context.getCacheDir(), cacheDirName);
    }

    /**
     * Adds up the lengths of the folder's direct entries only; files inside subfolders are not
     * counted.
     */
    public static long getCacheSize(Context context) {
        File cacheDir = getImageCacheDir(context);
        long size = 0;
        if (cacheDir == null || !cacheDir.exists()) {
            return size;
        }
        File[] files = cacheDir.listFiles();
        if (files == null || files.length <= 0) {
            return size;
        }
        for (File f : files) {
            size += f.length();
        }
        return size;
    }

    public static File getFile(Context context, String url) {
        File dir = getImageCacheDir(context);
        return new File(dir, getFileName(url));
    }

    public static String getFileName(String url) {
        return GENERATOR.generate(url);
    }

    public static String getFilePath(Context context, String url) {
        File dir = getImageCacheDir(context);
        return new File(dir, getFileName(url)).getPath();
    }

    /**
     * Creates the folder on demand, so callers get a path even before any image is written; a
     * failed mkdirs is not reported.
     */
    public static File getImageCacheDir(Context context) {
        File dir = getCacheDir(context, IMAGE_CACHE_DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getTempFile(Context context, String url) {
        File dir = getImageCacheDir(context);
        return new File(dir, getTempFileName(url));
    }

    /**
     * Same hash as getFileName plus .tmp, so the temporary file and the final file for one URL
     * share a name stem.
     */
    public static String getTempFileName(String url) {
        return GENERATOR.generate(url) + ".tmp";
    }

    /**
     * Counts every file the filter accepts, whether or not its deletion succeeds; an empty or
     * unreadable folder returns 0.
     */
    public static int purgeCache(Context context, FileFilter filter) {
        File dir = ImageConfig.getImageCacheDir(context);
        File[] files = dir.listFiles();
        if (files == null || files.length == 0) {
            return 0;
        }
        int count = 0;
        for (File file : files) {
            if (filter.accept(file)) {
                LogUtils.v(TAG, "purgeCache() file=" + file.getPath());
                IOUtils.delete(file);
                count++;
            }
        }
        LogUtils.v(TAG, "purgeCache() count=" + count);
        return count;
    }

}
