/*
 * Image helpers built around Universal Image Loader: initImageLoader configures the shared
 * ImageLoader, and the display methods and option getters then hand URLs, views and
 * DisplayImageOptions to that singleton. Option sets per image type take their placeholder
 * drawable from the current AppTheme, while the photo options use a fixed light placeholder and a
 * fade-in. Other helpers make dated file names under DCIM or Pictures, timestamped temporary files
 * in the external cache folder and a compressed avatar copy of a picked image. The folder helpers
 * return null when media storage is not mounted.
 */
package com.gallador.fishingvideo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.mcxiaoke.next.utils.AndroidUtils;
import com.mcxiaoke.next.utils.BitmapUtils;
import com.mcxiaoke.next.utils.MimeUtils;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.gallador.fishingvideo.AppContext;
import com.gallador.fishingvideo.R;
import com.gallador.fishingvideo.image.ImageConfig;
import com.gallador.fishingvideo.theme.AppTheme;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class ImageUtils {
    private static final String TAG = ImageUtils.class.getSimpleName();
    /**
     * Picks the placeholder drawable in getImageOptions(int); any other value falls back to the
     * normal image.
     */
    public static final int IMAGE_TYPE_NORMAL = 0;
    public static final int IMAGE_TYPE_SQUARE = 1;
    public static final int IMAGE_TYPE_AVATAR = 2;
    public static final int IMAGE_TYPE_COLUMN = 3;
    /**
     * compressAvatar passes AVATAR_DIMEN_LARGE (720) and UPLOAD_QUALITY_HIGH (80) on to the
     * compressor.
     */
    public static final int AVATAR_DIMEN_MEDIUM = 360;
    public static final int AVATAR_DIMEN_LARGE = 360 * 2;
    public static final int UPLOAD_DIMEN_MEDIUM = 960;
    public static final int UPLOAD_DIMEN_HIGH = 1600;
    public static final int UPLOAD_QUALITY_MEDIUM = 65;
    public static final int UPLOAD_QUALITY_HIGH = 80;
    private static final int FADE_IN_DURATION = 300;
    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance; the pattern stops
     * at seconds, so two files made in the same second get the same name.
     */
    private static final ThreadLocal<DateFormat> IMG_FILE_NAME_FORMAT = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
        }
    };

    /**
     * Resolves the picked Uri to a file path, keeps its extension for a new timestamped file in
     * the cache folder, and returns whatever BitmapUtils.compress produces from the source at
     * AVATAR_DIMEN_LARGE and UPLOAD_QUALITY_HIGH.
     */
    public static File compressAvatar(final Context context, final Uri uri) throws IOException {
        final String sourcePath = AndroidUtils.getPath(context, uri);
        final String extension = MimeUtils.getFileExtensionFromPath(sourcePath);
        final File destFile = createTempImageFile(context, extension);
        final String destPath = destFile.getPath();
        return BitmapUtils.compress(sourcePath, destPath, AVATAR_DIMEN_LARGE, UPLOAD_QUALITY_HIGH);
    }

    public static File createMediaFile() {
        final File dir = getMediaDoubanDir();
        // Null when storage is not mounted; otherwise the name is IMG_ plus the formatted time
        // plus .jpg inside the DCIM subfolder.
        if (dir == null) {
            return null;
        }
        final String strDate = IMG_FILE_NAME_FORMAT.get().format(new Date());
        final String fileName = "IMG_" + strDate + ".jpg";
        return new File(getMediaDoubanDir(), fileName);
    }

    public static File getMediaDoubanDir() {
        File folder = null;
        // The folder sits under DCIM on the external storage root; mkdirs is tried when it is
        // missing, and the File is returned even if that fails.
        if (AndroidUtils.isMediaMounted()) {
            folder = new File(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM),
                    "Junpinzhi");
            if (!folder.exists()) {
                folder.mkdirs();
            }
        }
        return folder;
    }
    
    
    public static File createPictureFile() {
        final File dir = getPicturesJunpinzhiDir();
        if (dir == null) {
            return null;
        }
        final String strDate = IMG_FILE_NAME_FORMAT.get().format(new Date());
        final String fileName = "IMG_" + strDate + ".jpg";
        return new File(getPicturesJunpinzhiDir(), fileName);
    }
    
    public static File getPicturesJunpinzhiDir() {
        File folder = null;
        // Same as the DCIM folder helper, but under the public Pictures directory.
        if (AndroidUtils.isMediaMounted()) {
            folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Junpinzhi");
            if (!folder.exists()) {
                folder.mkdirs();
            }
        }
        return folder;
    }


    public static File createTempImageFile(final Context context, final String extension) {
        // Millisecond timestamp plus the extension, or "jpg" when none is given; when getCacheDir
        // returns null the File has no parent and is a relative name.
        final String fileName = String.valueOf(System.currentTimeMillis()) + "."
                + (com.mcxiaoke.next.utils.StringUtils.isEmpty(extension) ? "jpg" : extension);
        return new File(getCacheDir(context), fileName);
    }

    public static void displayImage(final String imageUrl, final ImageView imageView) {
        // Every display overload needs initImageLoader to have run first, since Universal Image
        // Loader refuses display calls on an uninitialized instance.
        ImageLoader.getInstance().displayImage(imageUrl, imageView);
    }

    public static void displayImage(final String imageUrl, final ImageView imageView,
            final DisplayImageOptions displayImageOptions) {
        ImageLoader.getInstance().displayImage(imageUrl, imageView, displayImageOptions);
    }

    public static void displayImage(final String imageUrl, final ImageView imageView,
            final DisplayImageOptions displayImageOptions, final ImageLoadingListener imageLoadingListener) {
        ImageLoader.getInstance().displayImage(imageUrl, imageView, displayImageOptions, imageLoadingListener);
    }

    public static void displayPhoto(final String imageUrl, final ImageView imageView,
            final ImageLoadingListener imageLoadingListener) {
        // Photos skip the memory cache but use the disk cache, and fade in over FADE_IN_DURATION
        // (300 ms).
        ImageLoader.getInstance().displayImage(imageUrl, imageView, getImageOptions(false, true), imageLoadingListener);
    }

    public static File findImageCache(final String imageUrl) {
        // Returns null for an empty URL without touching the loader; otherwise the disk cache file
        // for that URL, or null when it is not cached.
        if (com.mcxiaoke.next.utils.StringUtils.isEmpty(imageUrl)) {
            return null;
        }
        return DiskCacheUtils.findInCache(imageUrl, ImageLoader.getInstance().getDiskCache());
    }

    public static DisplayImageOptions getAvatarOptions() {
        // Each getter builds fresh options from the current theme and copies them through
        // cloneFrom, so a theme change shows on the next call.
        return new DisplayImageOptions.Builder().cloneFrom(
                getImageOptions(ImageUtils.IMAGE_TYPE_AVATAR)).build();
    }

    public static DisplayImageOptions getColumnOptions() {
        return new DisplayImageOptions.Builder().cloneFrom(
                getImageOptions(ImageUtils.IMAGE_TYPE_COLUMN)).build();
    }

    public static DisplayImageOptions getRectOptions() {
        return new DisplayImageOptions.Builder().cloneFrom(
                getImageOptions(ImageUtils.IMAGE_TYPE_NORMAL)).build();
    }

    public static DisplayImageOptions getSquareOptions() {
        return new DisplayImageOptions.Builder().cloneFrom(
                getImageOptions(ImageUtils.IMAGE_TYPE_SQUARE)).build();
    }

    public static File getCacheDir(final Context context) {
        if (AndroidUtils.isMediaMounted()) {
            // External cache folder only while media is mounted, otherwise null.
            return context.getExternalCacheDir();
        }
        return null;
    }

    public static void initImageLoader(final AppContext context) {
        // Debug logs stay off; this configures the shared singleton and must run before any
        // display call.
        final ImageLoaderConfiguration config = getDefaultConfiguration(context, false);
        ImageLoader.getInstance().init(config);
    }

    private static ImageLoaderConfiguration getDefaultConfiguration(final AppContext context,
            final boolean isWriteDebugLogs) {
        final ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);
        builder.defaultDisplayImageOptions(getImageOptions(IMAGE_TYPE_NORMAL));
        // Keeps one decoded size per image in memory, FIFO runs load tasks in request order, and
        // the disk cache below has no size limit.
        builder.denyCacheImageMultipleSizesInMemory();
        builder.tasksProcessingOrder(QueueProcessingType.FIFO);
        builder.diskCache(createDiskCache(context));
        builder.memoryCacheSizePercentage(ImageConfig.IMAGE_CACHE_MEMORY_PERCENT);
        if (isWriteDebugLogs) {
            builder.writeDebugLogs();
        }
        return builder.build();
    }

    private static DiskCache createDiskCache(final Context context) {
        final FileNameGenerator fileNameGenerator = ImageConfig.GENERATOR;
        // No reserve folder is given, and cache file names come from ImageConfig.GENERATOR.
        return new UnlimitedDiscCache(ImageConfig.getImageCacheDir(context), null, fileNameGenerator);
    }

    private static DisplayImageOptions getImageOptions(final int imageType) {
        // Reads the theme at call time, so placeholders follow the current theme; any type other
        // than avatar, square or column gets the default image.
        final AppTheme appTheme = AppContext.get().getAppTheme();
        int emptyLoadingImageId;
        switch (imageType) {
            case IMAGE_TYPE_AVATAR:
                emptyLoadingImageId = appTheme.getDefaultAvatarResId();
                break;
            case IMAGE_TYPE_SQUARE:
                emptyLoadingImageId = appTheme.getDefaultImageSquareResId();
                break;
            case IMAGE_TYPE_COLUMN:
                emptyLoadingImageId = appTheme.getDefaultColumnIconId();
                break;
            case IMAGE_TYPE_NORMAL:
            default:
                emptyLoadingImageId = appTheme.getDefaultImageResId();
                break;
        }

        final DisplayImageOptions.Builder imageOptionBuilder = new DisplayImageOptions.Builder();
        // RGB_565 takes 2 bytes per pixel instead of the 4 of ARGB_8888 and drops alpha, so a
        // 1000x1000 image needs 2,000,000 bytes rather than 4,000,000; IN_SAMPLE_INT shrinks while
        // decoding by a whole-number factor.
        imageOptionBuilder.bitmapConfig(Bitmap.Config.RGB_565);
        imageOptionBuilder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
        // One drawable serves for an empty URL, while loading and on failure.
        imageOptionBuilder.showImageForEmptyUri(emptyLoadingImageId);
        imageOptionBuilder.showImageOnLoading(emptyLoadingImageId);
        imageOptionBuilder.showImageOnFail(emptyLoadingImageId);
        imageOptionBuilder.cacheInMemory(true).cacheOnDisk(true);
        return imageOptionBuilder.build();
    }

    private static DisplayImageOptions getImageOptions(final boolean isCacheImMemory,
            final boolean isFadeInBitmapDisplayer) {
        final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        builder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
        // Uses a fixed light placeholder, not the theme's; memory caching follows isCacheImMemory,
        // while disk caching is always on.
        builder.showImageForEmptyUri(R.drawable.ic_default_image_light);
        builder.showImageOnLoading(R.drawable.ic_default_image_light);
        builder.showImageOnFail(R.drawable.ic_default_image_light);
        builder.cacheInMemory(isCacheImMemory).cacheOnDisk(true);
        if (isFadeInBitmapDisplayer) {
            builder.displayer(new FadeInBitmapDisplayer(FADE_IN_DURATION));
        }
        return builder.build();
    }
}
