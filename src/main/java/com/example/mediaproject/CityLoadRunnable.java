/*
 * Reads the citychoose.txt asset into a buffer sized by available() and decodes it as UTF-8 into
 * pendingText. Gson then parses that JSON into the activity's chosenCity tree, which
 * CityPickerOpenListener splits by area level. pendingText is then emptied.
 */
package com.example.mediaproject;

import com.example.mediaproject.entity.MediaChooseCity;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;

// 加载城市配置数据线程
class CityLoadRunnable implements Runnable {

    final MediaAddActivity activity;

    CityLoadRunnable(MediaAddActivity a) {
        activity = a;
    }

    @Override
    public void run() {
        try {
            // 加载城市列表
            InputStream is = activity.getAssets().open("citychoose.txt");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            activity.pendingText = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 转换成实体类
        activity.chosenCity = new Gson().fromJson(activity.pendingText, MediaChooseCity.class);
        activity.pendingText = "";
    }
}
