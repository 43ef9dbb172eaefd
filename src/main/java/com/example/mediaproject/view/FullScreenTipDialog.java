/*
 * Builds and shows a message dialog sized from the screen width. Builder.create inflates the
 * layout, puts the message into its text view, wires the close image and confirm button to
 * listeners that cancel the dialog, and turns off cancel on outside touch. onCreate runs when the
 * dialog is first shown and sets the window to the screen width minus 50 dp and 180 dp tall, with
 * a 0.7 dim behind it. setMessage must be called before create, because create reads the message
 * only once.
 */
package com.example.mediaproject.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.mediaproject.R;
import com.example.mediaproject.util.DensityUtils;

/**
 * 自定义android Dialog,有多种按钮显示提示框
 **/

public class FullScreenTipDialog extends Dialog {
    private Context context;
    private int screenWidth;


    public FullScreenTipDialog(Context context, int theme_id_dlg) {
        super(context, theme_id_dlg);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // If DensityUtils.dip2px turns 50 dp into 150 px, a 1080 px wide screen gives a 930 px
        // wide window.
        layoutParams.width = screenWidth - DensityUtils.dip2px(context, 50.0F);
        layoutParams.height = DensityUtils.dip2px(context, 180.0F);
        // dimAmount only takes effect because FLAG_DIM_BEHIND is added after the attributes are
        // set.
        layoutParams.dimAmount = 0.7f;
        getWindow().setAttributes(layoutParams);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

    }


    public static class Builder {
        /**
         * Starts empty, so a builder used without setMessage shows blank text.
         */
        private String message = "";
        private Context context;
        private View view;

        public Builder(Context context) {
            this.context = context;
        }


        /**
         * 设置提示消息
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * 创建dialog
         */
        public FullScreenTipDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            FullScreenTipDialog dialog = new FullScreenTipDialog(context, R.style.FullScreenDialog);

            view = inflater.inflate(R.layout.view_tip_dialog, null);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(params);
            dialog.addContentView(view, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));

            //内容
            TextView messageTv = (TextView) view.findViewById(R.id.tv_context);
            //关闭图片 点击事件
            ImageView closeImg = (ImageView) view.findViewById(R.id.img_close);
            // Both listeners get the same builder and dialog, and each of their clicks cancels the
            // dialog.
            closeImg.setOnClickListener(new CancelClickListener(this, dialog));

            //确定按钮 点击事件
            Button confirmBtn = (Button) view.findViewById(R.id.btn_sure);
            confirmBtn.setOnClickListener(new ConfirmClickListener(this, dialog));

            messageTv.setText(message);
            dialog.setContentView(view);
            // Touches outside the window no longer close it; only the close image, the confirm
            // button or the back key do.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }
}
