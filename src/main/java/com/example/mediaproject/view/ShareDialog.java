/*
 * Shows a share choice dialog whose layout has two share buttons and a cancel button, and passes
 * the two share taps to a listener set by the caller. The dialog closes itself only on cancel or
 * when no listener is set; after a share tap it stays open unless the listener dismisses it.
 */
package com.example.mediaproject.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.example.mediaproject.R;

/**
 * WeChat share choice: the left button shares to the timeline (朋友圈), the right one to a friend.
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

    public interface ShareDialogListener {
        void onLeftClick();

        void onRightClick();
    }

    private ShareDialogListener listener;

    public ShareDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        findViewById(R.id.tv_share_wx_friend_circle).setOnClickListener(this);
        findViewById(R.id.tv_share_wx_friend).setOnClickListener(this);
        findViewById(R.id.tv_share_cancel).setOnClickListener(this);
    }

    public void setShareDialogListener(ShareDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A missing listener makes every button act as cancel, so a dialog shown before
        // setShareDialogListener never throws on a tap.
        if (id == R.id.tv_share_cancel || listener == null) {
            dismiss();
        } else if (id == R.id.tv_share_wx_friend_circle) {
            listener.onLeftClick();
        } else {
            listener.onRightClick();
        }
    }
}
