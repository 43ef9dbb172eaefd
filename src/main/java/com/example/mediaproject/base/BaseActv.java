/*
 * Base FragmentActivity that hides the title bar, requesting the feature before super.onCreate so
 * it takes effect before any content is added.
 */
package com.example.mediaproject.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

/**
 * 无标题栏的FragmentActivity基类
 */
public abstract class BaseActv extends FragmentActivity {

    private boolean titleEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }
}
