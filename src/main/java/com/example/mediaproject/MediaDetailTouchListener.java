/*
 * Clears MediaDetailActivity's enabled flag while a touch is down or moving and sets it again on
 * release or any other action, including cancel, so the loop in MediaDetailAutoPageRunnable sends
 * no pages during a touch.
 */
package com.example.mediaproject;

import android.view.MotionEvent;
import android.view.View;

class MediaDetailTouchListener implements View.OnTouchListener {
    final MediaDetailActivity activity;

    MediaDetailTouchListener(MediaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        switch (motionevent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.enabled = false;
                break;

            case MotionEvent.ACTION_UP:
                activity.enabled = true;
                break;
            case MotionEvent.ACTION_MOVE:

                activity.enabled = false;
                break;
            default:
                activity.enabled = true;
                break;
        }
        // Returning false leaves the event to the view's normal handling, so swipes still reach
        // it.
        return false;
    }
}
