/*
 * Dialog built in code by a nested builder. The setters collect the title, message, button labels
 * and listeners. create lays out a vertical LinearLayout with the non-empty texts above a row of
 * equally wide buttons. Each button calls its listener, if one was given, with the dialog and the
 * matching BUTTON_ constant, then dismisses the dialog.
 */
package com.example.mediaproject.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 带标题、内容和确定/取消按钮的对话框
 */
public class AlertDialog2 extends Dialog {

    public AlertDialog2(Context context) {
        super(context);
    }

    public static class AlertDialogBuilder {
        private final Context context;
        /**
         * Empty defaults mean an unset title or message adds no TextView.
         */
        private String title = "";
        private String message = "";
        /**
         * A button label left null means that button is not created.
         */
        private String positiveText, negativeText;
        private DialogInterface.OnClickListener positiveListener, negativeListener;

        public AlertDialogBuilder(Context context) {
            this.context = context;
        }

        public AlertDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public AlertDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Reads the string resource at once, so a bad id fails here rather than in create.
         */
        public AlertDialogBuilder setMessage(int resId) {
            this.message = context.getString(resId);
            return this;
        }

        public AlertDialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public AlertDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public AlertDialog2 create() {
            // A new dialog is made on each call, so create can run again to give another dialog
            // with the same settings.
            final AlertDialog2 dialog = new AlertDialog2(context);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            addText(root, title);
            addText(root, message);
            LinearLayout buttons = new LinearLayout(context);
            // The negative button is added before the positive one, so it sits on the left of the
            // horizontal row.
            addButton(dialog, buttons, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            addButton(dialog, buttons, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            root.addView(buttons);
            dialog.setContentView(root);
            return dialog;
        }

        private void addText(LinearLayout root, String text) {
            if (!TextUtils.isEmpty(text)) {
                TextView view = new TextView(context);
                view.setText(text);
                root.addView(view);
            }
        }

        private void addButton(final AlertDialog2 dialog, LinearLayout buttons, String text,
                               final DialogInterface.OnClickListener listener, final int which) {
            // Only null skips the button; an empty label still gives a blank button.
            if (text == null) {
                return;
            }
            Button button = new Button(context);
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The listener receives this dialog and the BUTTON_NEGATIVE or
                        // BUTTON_POSITIVE value bound when the button was built.
                        listener.onClick(dialog, which);
                    }
                    // Dismiss runs after the listener, and also when no listener was given.
                    dialog.dismiss();
                }
            });
            // Width 0 with weight 1 splits the row equally, so two buttons take half each.
            buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
