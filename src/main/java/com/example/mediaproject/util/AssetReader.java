/*
 * Groups file and text helpers: reading a bundled asset as UTF-8 text, writing and reading a .txt
 * file in the external storage root, and two regex checks, one for mobile numbers and one for
 * CJK-or-word text. The methods share no state, and I/O exceptions are caught rather than thrown.
 */
package com.example.mediaproject.util;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AssetReader {

    public static int flag = 1;

    /**
     * 读取Assets的文件内容，并返回
     */
    public String readAsset(String filename, Context context) {
        // Stays empty when the asset cannot be opened or read, so a caller cannot tell a missing
        // asset from an empty one.
        String returnString = "";
        try {
            InputStream is = context.getAssets().open(filename);
            int length = is.available();
            byte[] buffer = new byte[length];
            is.read(buffer);
            is.close();
            returnString = new String(buffer, "UTF-8");
        } catch (IOException e) {
        }
        return returnString;
    }

    /**
     * 写入数据到sdcard
     */
    public void writeTextToSdCard(String content, String filename) {
        String state = Environment.getExternalStorageState();
        // Nothing is written when external storage is not mounted, and the method gives no sign of
        // that. An existing file of the same name is overwritten.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            File dir = Environment.getExternalStorageDirectory();
            File file = new File(dir, filename + ".txt");
            try {
                FileOutputStream out = new FileOutputStream(file);
                // getBytes() without a charset uses the platform default encoding, which is also
                // what ByteArrayOutputStream.toString() uses in readTextFromSdCard.
                out.write(content.getBytes());
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 从sdcard读取内容，并返回
     */
    public Object readTextFromSdCard(String filename) {
        Object object = null;
        try {
            File dir = Environment.getExternalStorageDirectory();

            File file = new File(dir, filename + ".txt");
            // A missing file returns null, and a read error also ends in null through the catch
            // below.
            if (!file.exists()) {
                return null;
            }

            dir = Environment.getExternalStorageDirectory();
            file = new File(dir, filename + ".txt");
            FileInputStream fis = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            try {
                while ((len = fis.read(buffer)) != -1) {
                    bos.write(buffer, 0, len);
                }
            } finally {
                fis.close();
            }
            bos.close();
            object = bos.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * 判断是否为手机号码
     */
    public boolean isPhoneNumber(String str) {
        // Only exactly 11 characters can match: shorter input is rejected here, and longer input
        // fails the anchored pattern. The pattern accepts the prefixes 13x, 15x, 18x, 145, 147,
        // 170, 176, 177 and 178 followed by eight digits.
        if (str.length() < 11) {
            return false;
        }
        Pattern p = Pattern.compile("^((1[358][0-9])|(14[57])|(17[0678]))\\d{8}$");
        Matcher m = p.matcher(str);
        return m.matches();
    }

    /**
     * 判断是否是中文或字符
     */
    public boolean isChineseOrWord(String str) {
        // matches() needs the whole string to be CJK ideographs from U+4E00 to U+9FA5 or word
        // characters (letters, digits, underscore). The empty string fails because of the +.
        Pattern p = Pattern.compile("[\u4e00-\u9fa5\\w]+");
        //[\u4e00-\u9fa5\\w]+ 也可以过滤掉空格
        Matcher m = p.matcher(str);
        return m.matches();
    }
}
