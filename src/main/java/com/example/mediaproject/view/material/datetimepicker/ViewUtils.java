/*
 * Static helpers for the date and time picker views: an accessibility announcement guarded by API
 * level, a scale bounce animator, a color darkener and a lookup of the theme's accent color. The
 * methods share no state and can be called in any order.
 */
package com.example.mediaproject.view.material.datetimepicker;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;

/**
 * 动画、颜色与无障碍相关的工具类
 */

public class ViewUtils {
    public static boolean isJellyBeanOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    @SuppressLint("NewApi")
    public static void announce(View view, CharSequence text) {
        // announceForAccessibility exists from Jelly Bean on; on older versions, or with a null
        // view or text, nothing happens.
        if (isJellyBeanOrLater()) {
            if (view != null && text != null) {
                view.announceForAccessibility(text);
            }
        }
    }

    //缩放弹跳动画
    public static ObjectAnimator createBounceAnimator(final View view, float midValue, float finalValue) {
        // Scale starts at 1, reaches midValue at 27.5% of the run and finalValue at 69%, then
        // returns to 1. Over 544 ms, these points fall at about 150 ms and 375 ms.
        Keyframe k0 = Keyframe.ofFloat(0.0f, 1.0f);
        Keyframe k1 = Keyframe.ofFloat(0.275f, midValue);
        Keyframe k2 = Keyframe.ofFloat(0.69f, finalValue);
        Keyframe k3 = Keyframe.ofFloat(1.0f, 1.0f);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofKeyframe("scaleX", k0, k1, k2, k3);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofKeyframe("scaleY", k0, k1, k2, k3);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY);
        animator.setDuration(544);
        return animator;
    }

    public static int darken(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Cuts HSV brightness by 20%, so a value of 1.0 becomes 0.8 while hue and saturation stay
        // the same. HSVToColor without an alpha argument returns a fully opaque color.
        hsv[2] *= 0.8f;
        return Color.HSVToColor(hsv);
    }

    public static int getAccentColor(Context context) {
        // Stays -1 when the pre-Lollipop lookup finds no colorAccent attribute or the theme does
        // not resolve it.
        int mAccentColor = -1;
        TypedValue accentValue = new TypedValue();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            context.getTheme().resolveAttribute(android.R.attr.colorAccent, accentValue, true);
            mAccentColor = accentValue.data;
        } else {
            // Before Lollipop the attribute is looked up by name in the app's own package, and an
            // id of 0 means it is not defined there.
            int accentColorId = context.getResources().getIdentifier("colorAccent", "attr", context.getPackageName());
            if (accentColorId != 0) {
                if (context.getTheme().resolveAttribute(accentColorId, accentValue, true)) {
                    mAccentColor = accentValue.data;
                }
            }
        }
        return mAccentColor;
    }

}
