/*
 * Reads text files and deletes files or whole directory trees on local storage, logging each
 * deletion result through LogUtil. deletePath chooses between deleteSingleFile and
 * deleteDirectory. deleteDirectory calls itself for each subfolder and deleteSingleFile for each
 * file, so a tree is removed bottom-up. readFileToString opens the file with openInputStream and
 * hands the stream to readStream, which closes it.
 */
package com.solrenix.sdk.common.util;

import android.util.Log;

import com.solrenix.sdk.core.file.CommonUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtil {

    /**
     * Reads line by line and appends each line without its terminator, so "a\nb" comes back as
     * "ab". Bytes are decoded with the platform default charset, and the given stream is closed
     * through the reader even when reading fails.
     */
    public static String readStream(InputStream inStream) throws IOException {
        InputStreamReader inputStreamReader = new InputStreamReader(inStream);
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuffer sb = new StringBuffer();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } finally {
            reader.close();
        }
        return sb.toString();
    }

    /**
     * 删除指定路径 适用于办理删除
     *
     * @param path 如果是目录则删除所有文件及目录 如果是文件则删除当前文件
     * @return 文件是否删除了
     */
    public static boolean deletePath(String path) {
        File file = new File(path);
        // A missing path is logged and reported as false before any type check.
        if (!file.exists()) {
            LogUtil.error("FileUtil","删除文件失败：" + path + "文件不存在");
            return false;
        }
        // Anything that exists but is not a regular file goes to deleteDirectory, which rejects it
        // again if it is not a directory.
        if (file.isFile()) {
            return deleteSingleFile(path);
        } else {
            return deleteDirectory(path);
        }
    }

    /**
     * 删除目录及目录下的文件
     *
     * @param filePath 要删除的目录的文件路径
     * @return 目录是否被成功删除
     */
    public static boolean deleteDirectory(String filePath) {
        // 如果filePath不以文件分隔符结尾，自动添加文件分隔符
        if (!filePath.endsWith(File.separator)) {
            filePath = filePath + File.separator;
        }
        File dirFile = new File(filePath);
        // A path that names a regular file also fails here, so this method does not delete a plain
        // file passed at the top level.
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            LogUtil.error("FileUtil","删除目录失败" + filePath + "目录不存在！");
            return false;
        }
        boolean flag = true;
        // 删除文件夹下的所有文件(包括子目录)
        File[] files = dirFile.listFiles();
        // A folder that cannot be listed cannot be emptied.
        if (files == null) return false;
        // Children are removed depth-first. The first failure ends the loop, leaving the remaining
        // entries and this directory in place.
        for (File file : files) {
            // 删除子文件
            if (file.isFile()) {
                flag = deleteSingleFile(file.getAbsolutePath());
                if (!flag)
                    break;

            } else {
                // 删除子目录
                flag = deleteDirectory(file.getAbsolutePath());
                if (!flag)
                    break;

            }
        }

        // A failed child means the folder is not empty, so the final delete is skipped;
        // File.delete cannot remove a non-empty directory.
        if (!flag) {
            LogUtil.error("FileUtil","删除目录失败");
            return false;
        }

        // 删除当前目录
        if (dirFile.delete()) {
            LogUtil.info("FileUtil","删除目录" + filePath + "成功！");
            return true;
        } else {
            LogUtil.error("FileUtil","删除目录" + filePath + "失败！");
            return false;
        }
    }

    /**
     * 删除单个文件
     *
     * @param filePath 要删除文件的路径
     * @return 单个文件是否被删除
     */
    public static boolean deleteSingleFile(String filePath) {
        // Returns false for a directory, a missing path or a file that cannot be deleted.
        File file = new File(filePath);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.isFile() && file.exists() && file.delete()) {
            LogUtil.info("FileUtil","删除单个文件" + filePath + "成功！");
            return true;
        } else {
            LogUtil.error("FileUtil","删除单个文件" + filePath + "失败！");
            return false;
        }
    }


    /**
     * Throws FileNotFoundException for a missing or unreadable path instead of returning null. The
     * caller must close the stream.
     */
    public static InputStream openInputStream(String filePath) throws FileNotFoundException {
        return new FileInputStream(new File(filePath));
    }

    /**
     * 读取文件内容为字符串，路径为空时返回null
     */
    public static String readFileToString(String filePath) {
        // A blank path, as judged by CommonUtils.isBlank, returns null without touching the file
        // system.
        if (CommonUtils.isBlank(filePath)) {
            return null;
        }
        String data = null;
        try {
            InputStream inputStream = openInputStream(filePath);
            if (inputStream != null) {
                data = FileUtil.readStream(inputStream);
            }
        } catch (IOException e) {
            // Any IOException, including a missing file, is only logged, and null is returned just
            // as for a blank path.
            Log.e("FileUtil", e.getMessage());
        }
        return data;
    }
}
