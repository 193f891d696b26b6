// Stand-in for android-next's DiscCache (library not served here): keeps each string entry as a
// UTF-8 file, named by its key, in a folder of the app's cache dir.
package com.mcxiaoke.next.cache;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DiscCache implements IDiscCache {
    private static final String TAG = "DiscCache";
    private static final String CHARSET = "UTF-8";

    private static boolean sDebug;

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    private final File mDir;

    /**
     * The app passes mode 0; every mode uses context.getCacheDir().
     */
    public DiscCache(Context context, String dirName, int mode) {
        mDir = new File(context.getCacheDir(), dirName);
    }

    private File file(String key) {
        return new File(mDir, key);
    }

    @Override
    public synchronized void put(String key, String value) {
        if (value == null) {
            remove(key);
            return;
        }
        mDir.mkdirs();
        File tmp = new File(mDir, key + ".tmp");
        OutputStream out = null;
        try {
            out = new FileOutputStream(tmp);
            out.write(value.getBytes(CHARSET));
            out.close();
            out = null;
            if (!tmp.renameTo(file(key))) {
                throw new IOException("rename failed: " + tmp);
            }
        } catch (IOException e) {
            Log.w(TAG, "put() key=" + key, e);
            tmp.delete();
        } finally {
            close(out);
        }
        if (sDebug) {
            Log.v(TAG, "put() key=" + key);
        }
    }

    @Override
    public synchronized String get(String key) {
        File f = file(key);
        if (!f.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(f);
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            int n;
            while ((n = in.read(b)) != -1) {
                buf.write(b, 0, n);
            }
            return buf.toString(CHARSET);
        } catch (IOException e) {
            Log.w(TAG, "get() key=" + key, e);
            return null;
        } finally {
            close(in);
        }
    }

    @Override
    public synchronized void remove(String key) {
        file(key).delete();
    }

    @Override
    public synchronized void clear() {
        File[] files = mDir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    private static void close(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
