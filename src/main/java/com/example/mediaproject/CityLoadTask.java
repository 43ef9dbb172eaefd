package com.example.mediaproject;

import com.example.mediaproject.entity.MediaChooseCity;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;

// Reads the city list from the assets and parses it
class CityLoadTask implements Runnable {

    final MediaReviseDataActivity activity;

    CityLoadTask(MediaReviseDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            InputStream in = this.activity.getAssets().open("citychoose.txt");
            // The buffer is sized by available() and filled by a single read().
            int size = in.available();
            byte[] buffer = new byte[size];
            in.read(buffer);
            in.close();
            this.activity.cachedText = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If reading fails, Gson parses whatever cachedText held before. The raw text is
        // emptied right after parsing.
        this.activity.mediaChooseCity = new Gson().fromJson(this.activity.cachedText, MediaChooseCity.class);
        this.activity.cachedText = "";
    }
}
