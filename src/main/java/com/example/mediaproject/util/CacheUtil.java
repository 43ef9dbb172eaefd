/*
 * Measures and clears the app's internal cache directory, plus its external cache directory when
 * external storage is mounted. getTotalCacheSize sums both trees with getFolderSize and turns the
 * byte total into readable text with formatSize. clearCache deletes both trees with
 * deleteRecursive.
 */
package com.example.mediaproject.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public class CacheUtil {

    //清除缓存
    public static void clearCache(Context context) {
        deleteRecursive(context.getCacheDir()); // 删除获取到的数据存储的目录

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteRecursive(context.getExternalCacheDir());//删除外部存储设备或者大容量内部存储设备（如果有的话）的缓存数据
        }

    }


    /**
     * Deletes depth-first and stops at the first child that cannot be deleted. On success the
     * directory passed in is removed too, so clearCache deletes the cache directories themselves.
     * A null directory returns false.
     */
    private static boolean deleteRecursive(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursive(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir != null && dir.delete();
    }

    /**
     * listFiles() returns null for a plain file or an unreadable path, and the resulting exception
     * is caught. Such input, including a null external cache dir, yields 0, and an error partway
     * through returns the sum gathered so far.
     */
    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                // 如果下面还有文件
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 格式化单位
     */
    public static String formatSize(double size) {
        // Each unit step divides by 1024: 1536 bytes gives 1.5, printed as "1.50KB", and anything
        // under 1024 bytes prints "0KB". Going through Double.toString makes BigDecimal round the
        // short decimal form of the double.
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0KB";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        // The terabyte branch builds the BigDecimal from the double directly, unlike the other
        // branches; setScale(2) still rounds it to two places.
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

    /**
     * getTotalCacheSize:获取缓存（缓存+外部缓存文件夹）. <br/>
     */
    public static String getTotalCacheSize(Context context) {
        String cacheSize = "";
        try {
            long cacheSizeLong = 0l;
            //内部存储设备目录的绝对路径，应用程序可以将自己的私有数据存储在此目录中（返回的是该应用程序的私有目录）
            cacheSizeLong += CacheUtil.getFolderSize(context.getCacheDir());
            //如果外部存储设备可用
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                //返回一个File，表示外部存储设备或者大容量内部存储设备（如果有的话）的主目录，应用程序可以将自己的私有数据存储在此目录中
                cacheSizeLong += CacheUtil.getFolderSize(context.getExternalCacheDir());
            }
            // The long sum widens to double for formatSize. On an exception the result stays the
            // empty string.
            cacheSize = CacheUtil.formatSize(cacheSizeLong);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheSize;
    }


}
