/*
 * Lays out and manages offline package storage. Every path helper builds on getOfflineDir, which
 * puts an "offline" folder under the storage directory from getStorageDir, called without
 * preferring external storage. Under that folder sit packageIndex.json and the assets, download,
 * update and work trees; a packageId of -1 selects a tree itself, and any other id selects a
 * per-package zip. Around these paths the class reads index.json out of a zip stream, copies,
 * writes and deletes files, and hashes files to MD5 hex. Most helpers report failure as false,
 * null or "" instead of throwing.
 */
package com.solrenix.sdk.common.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class PackageFileUtil {

    private static final Object LOCK = new Object();

    /**
     * 读取一段压缩包数据，读取出错时返回-2
     */
    private static int readZipChunk(ZipInputStream zin, byte[] buf) {
        try {
            // -2 is kept apart from -1, which means the entry ended normally. Both end the data;
            // readIndexJson gives "" after -2.
            return zin.read(buf);
            // 任意读取错误一律视为压缩包转化结束
        } catch (IOException e) {

        }
        return -2;
    }

    /**
     * 获取离线资源存储目录，非公共可见
     */
    public static File getStorageDir(Context context, boolean preferExternal) {
        // Falls back in order: the app folder on external storage (only when preferred and
        // mounted), then Context.getFilesDir, then a fixed path under /data/data built from the
        // package name. The last step always yields a File, so the result is not null.
        File storageDir = null;
        if (preferExternal && isExternalStorageMounted()) {
            storageDir = getPrivateExternalDir(context);
        }
        if (storageDir == null) {
            storageDir = context.getFilesDir();
        }
        if (storageDir == null) {
            String filePath = "/data/data/" + context.getPackageName() + "/file/";
            storageDir = new File(filePath);
        }
        return storageDir;
    }

    /**
     * A NullPointerException from the platform becomes "", which isExternalStorageMounted then
     * treats as not mounted.
     */
    public static String getStorageState() {
        try {
            return Environment.getExternalStorageState();
        } catch (NullPointerException e) {
            return "";
        }
    }

    public static String getPackageIndexPath(Context context) {
        String offlinePath = getOfflineDir(context);
        if (TextUtils.isEmpty(offlinePath)) {
            return null;
        }
        mkdirsIfMissing(offlinePath);
        // Creates the offline folder if needed, so the returned file path can be written directly.
        return offlinePath + File.separator + "packageIndex.json";
    }

    /**
     * packageId为-1时返回assets目录，否则返回对应的package.zip路径
     */
    public static String getAssetsPath(Context context, Long packageId) {
        String offlinePath = getOfflineDir(context);
        if (TextUtils.isEmpty(offlinePath)) {
            return null;
        }
        // Comparing a Long with -1L unboxes it, so a null packageId throws NullPointerException.
        // For packageId 42 the result is <offline>/assets/42/package.zip.
        if (packageId == -1L) {
            return offlinePath + File.separator + "assets";
        }
        return offlinePath + File.separator + "assets" + File.separator + packageId + File.separator + "package.zip";
    }

    /**
     * 从压缩包中读取根目录下index.json的内容
     */
    public static String readIndexJson(InputStream inStream) {
        // Returns null if the stream cannot be wrapped. Returns "" if there are no entries, if
        // index.json is missing, or if reading or closing fails.
        boolean success = true;
        ZipInputStream zin = null;
        try {
            zin = new ZipInputStream(inStream);
        } catch (Exception e) {
            success = false;
        }

        if (!success) {
            return null;
        }

        ZipEntry ze = getNextEntrySafe(zin);
        if (ze == null) {
            closeQuietly(zin);
            return "";
        }
        // The top-level folder name comes from the first entry. With the usual "/" separator, a
        // first entry "pkg/" or "pkg/a.js" makes the loop below look for "pkg/index.json". A first
        // entry with no slash, such as "index.json", makes it look for "index.json/index.json".
        String zipName = ze.getName().split("\\/")[0];
        LogUtil.debug("zipName>>>" + zipName);
        // A read error while moving to the next entry makes getNextEntrySafe return null, which
        // ends the search as if index.json were absent.
        while (ze != null && !ze.getName().equals(zipName + File.separator + "index.json") && success) {
            ze = getNextEntrySafe(zin);
        }
        if (ze == null) {
            closeQuietly(zin);
            return "";
        }
        // The bytes are decoded once at the end, so a character split between two reads stays whole.
        ByteArrayOutputStream jsonBuilder = new ByteArrayOutputStream();
        byte[] buf = new byte[2048];
        while (true) {
            int len = readZipChunk(zin, buf);
            if (len == -1 || len == -2) {
                success = len == -1;
                break;
            }
            jsonBuilder.write(buf, 0, len);
        }
        // The text is returned only if it was read whole and the stream closes without error.
        boolean close = closeQuietly(zin);
        if (close && success) {
            // The collected bytes are decoded with the platform default charset.
            return jsonBuilder.toString();
        } else {
            return "";
        }
    }

    /**
     * Each byte becomes two lowercase hex digits: -1 is shifted by 256 to 255 and written "ff",
     * and 10 is padded to "0a". Null or empty input gives null rather than "".
     */
    public static String toHexString(byte[] arrB) {
        StringBuilder sb = new StringBuilder("");
        if (arrB == null || arrB.length <= 0) {
            return null;
        }
        int iLen = arrB.length;
        for (int i = 0; i < iLen; i++) {
            int intTmp = arrB[i];
            while (intTmp < 0) {
                intTmp = intTmp + 256;
            }
            if (intTmp < 16) {
                sb.append("0");
            }
            String str = Integer.toHexString(intTmp);
            sb.append(str);
        }
        return sb.toString();
    }

    private static ZipEntry getNextEntrySafe(ZipInputStream zin) {
        try {
            return zin.getNextEntry();
        } catch (IOException e) {

        }
        return null;
    }

    /**
     * Returns whether close succeeded, so readIndexJson can reject data whose stream failed to
     * close. A null argument throws NullPointerException.
     */
    public static boolean closeQuietly(Closeable closeable) {
        try {
            closeable.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 检查文件是否有效
     */
    public static boolean isValidFile(File file) {
        return file != null && file.exists() && file.isFile();
    }

    /**
     * 采用管道的形式实现文件Copy
     *
     * @param src  源文件路径
     * @param dest 目标文件路径
     */
    public static boolean copyFileChannel(File src, File dest) {
        FileInputStream fi = null;
        FileOutputStream fo = null;
        FileChannel in = null;
        FileChannel out = null;
        try {
            // FileOutputStream creates or truncates dest. It fails with an IOException if dest is
            // a directory or its folder is missing, and the method then returns false.
            fi = new FileInputStream(src);
            fo = new FileOutputStream(dest);
            in = fi.getChannel();// 得到对应的文件通道
            out = fo.getChannel();// 得到对应的文件通道
            // Copies from position 0 over the whole current size of src in a single transferTo
            // call.
            in.transferTo(0, in.size(), out);// 连接两个通道，并且从in通道读取，然后写入out通道
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            try {
                if (fi != null) {
                    fi.close();
                }
                if (in != null) {
                    in.close();
                }
                if (fo != null) {
                    fo.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 输出流并写入文件
     */
    public static boolean writeStreamToFile(InputStream in, String path) {
        boolean success = true;
        FileOutputStream out = null;
        try {
            File file = new File(path);
            // An existing file is deleted and then recreated. If the delete fails, nothing is
            // written and false is returned.
            if (file.exists()) {
                success = file.delete();
            }
            if (!success) {
                return false;
            }
            // A path without a parent is accepted; otherwise the parent folder must exist or be
            // created.
            if (file.getParentFile() == null || file.getParentFile().exists() || file.getParentFile().mkdirs()) {
                success = file.createNewFile();
            } else {
                return false;
            }
            if (!success) {
                return false;
            }
            out = new FileOutputStream(file);
            // Copies in 16 KB chunks until the input ends. Both streams, including the caller's
            // input, are closed afterwards.
            byte[] buffer = new byte[16384];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            try {
                out.flush();
            } catch (Exception e) {
            }
            closeQuietly(in);
            closeQuietly(out);
        } catch (Exception e) {
            // Any exception, from file creation, reading or writing, makes the result false and
            // closes both streams.
            success = false;
            closeQuietly(in);
            if (out != null) closeQuietly(out);
        }

        return success;
    }

    /**
     * 如果存在则删除
     */
    public static boolean deleteIfExists(String path) {
        File targetFile = new File(path);
        // Only regular files are deleted. A missing path or a directory counts as success and is
        // left as it is.
        if (!targetFile.exists()) {
            return true;
        }
        if (targetFile.isFile()) {
            return deleteFile(path);
        }
        return true;
    }


    /**
     * 将文件复制到目标路径，目标文件存在时先删除
     */
    public static boolean copyFile(String filePath, String targetPath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return false;
        }
        if (!file.isFile()) {
            return false;
        }
        File targetDirFile = new File(targetPath);
        // If the target is an existing directory, deleteIfExists leaves it and reports success.
        // The copy then fails when it opens the directory for writing, so the result is false.
        if (targetDirFile.exists()) {
            boolean delete = deleteIfExists(targetPath);
            if (!delete) {
                return false;
            }
        } else {
            // A target with no parent folder, such as a bare relative name, is rejected.
            if (targetDirFile.getParentFile() == null) {
                return false;
            }
            if (!targetDirFile.getParentFile().exists()) {
                boolean mkDirsSuccess = targetDirFile.getParentFile().mkdirs();
                if (!mkDirsSuccess) {
                    return false;
                }
            }
        }
        boolean success;
        try {
            success = PackageFileUtil.copyFileChannel(file, targetDirFile);
        } catch (Exception e) {
            return false;
        }
        return success;
    }


    /**
     * Get the offline directory, creating it if missing.
     */
    public static String getOfflineDir(Context context) {
        // Passes false, so the offline folder sits under Context.getFilesDir or its fixed fallback
        // path, never the external folder.
        File file = getStorageDir(context, false);
        if (file == null) {
            return null;
        }
        String offlinePath = file + File.separator + "offline";
        File f = new File(offlinePath);
        if (!f.exists()) {
            // The mkdirs result is not checked, so the path is returned whether or not the folder
            // could be made.
            f.mkdirs();
        }
        return offlinePath;
    }

    /**
     * packageId为-1时返回download目录，否则返回对应的download.zip路径
     */
    public static String getDownloadPath(Context context, Long packageId) {
        String offlinePath = getOfflineDir(context);
        if (TextUtils.isEmpty(offlinePath)) {
            return null;
        }
        // As in getAssetsPath, a null packageId throws on unboxing. packageId 7 gives
        // <offline>/download/7/download.zip.
        if (packageId == -1L) {
            return offlinePath + File.separator + "download";
        }
        return offlinePath + File.separator + "download" + File.separator + packageId + File.separator + "download.zip";
    }

    /**
     * Is external storage card can be used?
     */
    public static boolean isExternalStorageMounted() {
        String state = getStorageState();
        return Environment.MEDIA_MOUNTED.equalsIgnoreCase(state);
    }


    /**
     * @param dir 是目录，直接检查，不是目录，尝试新建该目录
     * @return 是否存在目录，或者新建目录成功
     */
    public static boolean ensureDirectory(File dir) {
        if (dir == null) {
            return false;
        }
        // An existing plain file at dir makes the result false, since it cannot serve as a
        // directory.
        if (dir.exists()) {
            return dir.isDirectory();
        } else {
            return dir.mkdirs();
        }
    }


    /**
     * 只删除存在的文件 否则视为删除成功
     *
     * @param path file路径
     * @return 删除文件
     */
    public static boolean deleteFile(String path) {
        File targetFile = new File(path);
        // A missing path or a directory is reported as deleted without any change. Only a regular
        // file whose delete fails gives false.
        if (targetFile.exists() && targetFile.isFile()) {
            if (targetFile.delete()) {
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * 路径转化为File 为空跳过直接null
     */
    public static File toFile(String path) {
        // StringUtils.isEmpty decides the empty case; any other string becomes a File as it
        // stands.
        return StringUtils.isEmpty(path) ? null : new File(path);
    }

    /**
     * 工作空间目录为 workDir+ workId
     */
    public static String getWorkDir(Context context) {
        String offlinePath = getOfflineDir(context);
        if (TextUtils.isEmpty(offlinePath)) {
            return null;
        }
        // This is the workspace root; getWorkPath adds the workId below it.
        return offlinePath + File.separator + "work";
    }


    public static String getDistDir(Context context, Long workId) {
        // Builds <offline>/work/<workId>/dist on top of getWorkPath.
        return getWorkPath(context, workId) + File.separator + "dist";
    }

    public static boolean createFileIfMissing(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            // An existing directory at the path gives false rather than being treated as created.
            return file.isFile();
        }
        // A file with no parent folder reaches ensureDirectory(null), so the method returns false.
        if (!ensureDirectory(file.getParentFile())) {
            return false;
        }
        try {
            // createNewFile returns false if the file appeared between the exists check and this
            // call.
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    private static File getPrivateExternalDir(Context context) {
        // Builds <external>/Android/data/<package>/file. Returns null when that folder neither
        // exists nor can be created, which lets getStorageDir fall back to internal storage.
        File storageDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
        File targetDir = new File(new File(storageDir, context.getPackageName()), "file");
        if (targetDir.exists() || targetDir.mkdirs()) {
            return targetDir;
        }
        return null;
    }

    /**
     * packageId为-1时返回update目录，否则返回对应的update.zip路径
     */
    public static String getUpdatePath(Context context, Long packageId) {
        String offlinePath = getOfflineDir(context);
        if (TextUtils.isEmpty(offlinePath)) {
            return null;
        }
        // packageId 3 gives <offline>/update/3/update.zip; -1 gives the update folder itself.
        if (packageId == -1L) {
            return offlinePath + File.separator + "update";
        }
        return offlinePath + File.separator + "update" + File.separator + packageId + File.separator + "update.zip";
    }

    public static boolean deleteRecursively(File fileOrDirectory) {
        // Children are deleted depth-first, and the first failure stops the walk, leaving later
        // entries. If listing fails, the final delete is still attempted and fails on a non-empty
        // folder.
        if (fileOrDirectory.isDirectory()) {
            String[] files = fileOrDirectory.list();
            if (files != null) {
                for (String aChild : files) {
                    boolean success = deleteRecursively(new File(fileOrDirectory, aChild));
                    if (!success) {
                        return false;
                    }
                }
            }
        }
        // A plain file or an already emptied folder is removed here.
        return fileOrDirectory.delete();
    }

    public static boolean mkdirsIfMissing(String dirPath) {
        File dir = new File(dirPath);
        // Returns true for any existing path, even a regular file.
        if (!dir.exists()) {
            return dir.mkdirs();
        }
        return true;
    }

    public static String getWorkPath(Context context, Long workId) {
        String offlinePath = getOfflineDir(context);
        if (TextUtils.isEmpty(offlinePath)) {
            return null;
        }
        // Concatenation writes workId through its toString, so workId 5 gives <offline>/work/5.
        return offlinePath + File.separator + "work" + File.separator + workId;
    }

    public static String computeMd5(File file) {
        // Missing paths and directories give null.
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest;
        FileInputStream in = null;
        byte buffer[] = new byte[1024];
        int len;
        try {
            // The file is hashed in 1 KB reads. Any exception, such as an unavailable algorithm or
            // a read error, closes the stream and gives null.
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (in != null) closeQuietly(in);
            return null;
        }
        // The 16-byte digest becomes a 32-character lowercase hex string through toHexString.
        return toHexString(digest.digest());
    }
}
