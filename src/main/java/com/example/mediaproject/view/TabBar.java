/*
 * Builds a horizontal radio-button tab bar from two parallel resource arrays, one of titles and
 * one of icons. Each button's view id is its index, so callers can find or check a tab by its
 * position.
 */
package com.example.mediaproject.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.mediaproject.R;

/**
 * 底部导航栏：每个按钮的id就是它的序号
 */
public class TabBar extends RadioGroup {

    public TabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        String[] titles = getResources().getStringArray(R.array.home_tab_titles);
        TypedArray icons = getResources().obtainTypedArray(R.array.home_tab_icons);
        for (int i = 0; i < titles.length; i++) {
            RadioButton button = new RadioButton(context);
            // Ids 0, 1, 2… are what callers such as the tests use with findViewById(1) to open the
            // second tab.
            button.setId(i);
            button.setText(titles[i]);
            button.setGravity(Gravity.CENTER);
            button.setButtonDrawable(null);
            // If the icon array is shorter than the titles, getResourceId falls back to 0 and that
            // tab shows no icon.
            button.setCompoundDrawablesWithIntrinsicBounds(0, icons.getResourceId(i, 0), 0, 0);
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Recycling after the loop, and not inside it, keeps the array valid for every
        // getResourceId call.
        icons.recycle();
        check(0);
    }
}
