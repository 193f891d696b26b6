/*
 * Static file-system helpers on java.io for deleting trees, clearing a folder, copying, creating
 * folders and files on external storage, measuring sizes, splitting out names and extensions, and
 * reading or writing whole text files. Each method works only on the path it is given, apart from
 * SDPATH, which createSDFile and getSDPATH use as the external storage root. Several methods print
 * failures and return false, zero or nothing, while copyFile and readTextFromFile rethrow them.
 */
package com.gallador.fishingvideo.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.channels.FileChannel;

import org.apache.http.util.EncodingUtils;

public class FileUtils {
    /**
     * Ends with "/", so callers append a bare file name, as createSDFile does.
     */
    public static final String SDPATH = Environment.getExternalStorageDirectory() + "/";
    private int FILESIZE = 4 * 1024;

    /**
     * 递归删除文件及文件夹
     *
     * @param filePath 文件或文件夹路径
     *
     * 文件夹不是空目录时无法直接删除，需先删除其中的内容
     *
     * @throws IOException
     */
    public static void RecursionDeleteFile(String filePath) throws IOException {
        File file = new File(filePath);
        RecursionDeleteFile(file);
    }

    /**
     * Deletes depth first, children before their parent, because File.delete fails on a non-empty
     * directory. A path that is neither file nor directory, such as a missing one, is left alone,
     * and single delete failures are not reported.
     */
    public static void RecursionDeleteFile(File file) throws IOException {
        if (file.isFile()) {
            file.delete();
            return;
        }
        if (file.isDirectory()) {
            File[] childFile = file.listFiles();
            // listFiles returns null when the folder cannot be read, which is handled the same as
            // an empty folder.
            if (childFile == null || childFile.length == 0) {
                file.delete();
                return;
            }
            for (File f : childFile) {
                RecursionDeleteFile(f);
            }
            file.delete();
        }
    }

    /**
     * 清空文件夹
     *
     * @param path 文件夹路径
     * @throws IOException
     */
    public static void clearFiles(String path) throws IOException {
        // Removes only regular files directly inside the folder; subfolders and their contents
        // stay, and a missing path or a plain file is ignored.
        File file = new File(path);
        if (file.exists()) {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (int i = 0; files != null && i < files.length; i++) {
                    if (files[i].isFile()) {
                        files[i].delete();
                    }
                }
            }
        }
    }

    /**
     * 文件拷贝
     * 将 from 文件拷贝到to文件中
     * @param from 来源文件
     * @param to 目标文件
     * @throws IOException
     */
    public static void copyFile(String from, String to) throws IOException {
        FileChannel inCh = null, outCh = null;
        File t = new File(to);
        File toParent = t.getParentFile();
        if (toParent != null && !toParent.exists()) {
            toParent.mkdirs();
        }
        try {
            inCh = new FileInputStream(from).getChannel();
            outCh = new FileOutputStream(new File(to)).getChannel();
            // Asks for the whole source, from position 0 to its size, in one transferTo call; an
            // IOException is logged and rethrown, and both channels are closed in finally.
            inCh.transferTo(0, inCh.size(), outCh);
        } catch (IOException e) {
            CommonUtil.printTrace(e);
            throw e;
        } finally {
            if (inCh != null)
                inCh.close();
            if (outCh != null)
                outCh.close();
        }
    }

    /**
     * 在SD卡上创建目录
     *
     * @param dir
     */
    public static boolean createDir(String dir) {
        // Returns true only when storage is writable, the folder was absent and mkdirs succeeded;
        // a folder that already exists gives false.
        if (isSDWriteable()) {
            File dirFile = new File(dir);
            if (!dirFile.exists()) {
                try {
                    return dirFile.mkdirs();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * 在SD卡上创建文件
     *
     * @throws IOException
     */
    public static File createSDFile(String fileName) throws IOException {
        File file = new File(SDPATH + fileName);
        // createNewFile returns false when the file already exists and the File is returned either
        // way; a missing parent folder makes it throw IOException.
        file.createNewFile();
        return file;
    }

    /**
     * 删除SD卡上的文件
     *
     * @param fileName
     * @return
     */
    public static boolean delFile(String fileName) {
        boolean flag = false;
        File file = new File(fileName);
        try {
            // A file that is already gone counts as deleted and yields true.
            if (!file.exists()) {
                flag = true;
            } else {
                flag = file.delete();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 获取目录文件大小
     *
     * @param dir 目录，遍历其中所有文件
     * @return 字节大小
     * @throws Exception
     */
    public static long getDirSize(File dir) throws Exception {
        long size = 0;
        File[] flist = dir.listFiles();
        // Adds up regular file lengths, recursing into subfolders; a folder whose listing is null
        // adds 0.
        for (int i = 0; flist != null && i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getDirSize(flist[i]);
            } else {
                size = size + flist[i].length();
            }
        }
        return size;
    }

    /**
     * 获取文件扩展名
     *
     * @param url
     * @param defaultExt
     * @return
     */
    public static String getExtension(String url, String defaultExt) {
        String ext = defaultExt;
        if (url.length() > 0) {
            final int i = url.lastIndexOf(".");
            // The dot must come after the last slash, so "/v/clip.mp4?x=1" gives ".mp4?x=1" and
            // then ".mp4" once cut at "?", while "/a.b/clip" keeps defaultExt. The result keeps
            // its leading dot, and an empty url keeps defaultExt.
            if (i > url.lastIndexOf("/")) {
                ext = url.substring(i);
                final int j = ext.indexOf("?");
                if (j > 0) {
                    ext = ext.substring(0, j);
                }
            }
        }
        return ext;
    }

    /**
     * 获取文件扩展名
     *
     * @param filename
     * @return
     */
    public static String getExtensionName(String filename) {
        int dot = filename.lastIndexOf('.');
        // dot > 0 skips a name whose only dot is its first character: "a.tar.gz" gives ".gz",
        // ".nomedia" gives "". The dot is part of the result.
        if ((dot > 0)) {
            return filename.substring(dot, filename.length());
        }
        return "";
    }

    /**
     * 从路径中获取文件名称
     *
     * @param pathandname
     * @return
     */
    public static String getFileName(String pathandname) {
        File path = new File(pathandname);
        String filename = path.getName();
        return filename;
    }

    /**
     * 获取文件大小
     *
     * @param path
     *            文件的路径
     * @return
     */
    public static long getLength(String path) {
        File f = new File(path);
        // Returns 0 for a missing path or a directory, so 0 cannot be told apart from an empty
        // file.
        if (!f.exists() || !f.isFile()) { // 不存在或不是文件
            return 0;
        }
        return f.length();
    }

    /**
     * 文件是否存在
     *
     * @param strFile
     *            文件地址+文件名
     * @return
     */
    public static boolean isFileExist(String strFile) {
        File file = new File(strFile);
        return file.exists();
    }

    /**
     * 判断SD卡是否可写
     *
     * @return
     */
    public static boolean isSDWriteable() {
        // True only when the external storage state is MEDIA_MOUNTED, which excludes the read-only
        // state.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && !Environment.MEDIA_MOUNTED_READ_ONLY.equals(Environment.getExternalStorageState())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 读取文本文件中的内容
     *
     * @param strFilePath
     * @return
     */
    public static String readTextFromFile(String strFilePath) throws IOException {
        String content = "";
        try {
            // 打开文件
            File file = new File(strFilePath);
            FileInputStream fis = new FileInputStream(file);
            try {
                // Sizes the buffer from available() and reads into it once, then decodes the bytes
                // as UTF-8; any exception is printed and rethrown to the caller.
                int length = fis.available();
                byte[] buffer = new byte[length];
                fis.read(buffer);
                content = EncodingUtils.getString(buffer, "UTF-8");
            } finally {
                fis.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        return content;
    }

    /**
     * 向文本中写入文字
     *
     * @param filePath
     * @param content
     * @param isAppend
     */
    public static void writeTextToFile(String filePath, String content, boolean isAppend) {
        try {
            // true表示不覆盖原来的内容，而是加到文件的后面
            FileWriter fwriter = new FileWriter(filePath, isAppend);
            try {
                fwriter.write(content);
                fwriter.flush();
            } finally {
                fwriter.close();
            }
        } catch (IOException e) {
            CommonUtil.printTrace(e);
        }
    }

    /**
     * Instance accessor for the static SDPATH.
     */
    public String getSDPATH() {
        return SDPATH;
    }
}
