// Stand-in for android-next's IOUtils (library not served here): deleting a file or a folder with
// its contents.
package com.mcxiaoke.next.utils;

import java.io.File;

public final class IOUtils {

    private IOUtils() {
    }

    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
