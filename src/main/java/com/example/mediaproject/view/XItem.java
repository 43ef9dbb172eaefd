/*
 * Builds a horizontal list row in code, with an icon, a title that takes the spare width, an
 * optional right-hand text and a ">" arrow. setData fills the row and also sets the row's own view
 * id, so click handlers can tell rows apart by id.
 */
package com.example.mediaproject.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 列表选项：图标、标题、右侧文字和箭头
 */
public class XItem extends LinearLayout {

    public interface OnXItemClickListener {
        void onItemClick(XItem item);
    }

    /**
     * Package-private so the click handler built in the constructor can read it; it stays null
     * until setOnXItemClickListener is called.
     */
    OnXItemClickListener itemClickListener;
    private final ImageView iconView;
    private final TextView titleView;
    private final TextView rightView;
    private final TextView arrowView;

    public XItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        iconView = new ImageView(context);
        titleView = new TextView(context);
        rightView = new TextView(context);
        arrowView = new TextView(context);
        arrowView.setText(">");
        addView(iconView);
        // Width 0 with weight 1 makes the title take all width the other three views leave, which
        // pushes the right text and arrow to the end.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(rightView);
        addView(arrowView);
        setOnClickListener(new ViewItemClickListener(this));
    }

    public void setData(int iconRes, String title, int id, boolean showArrow) {
        iconView.setImageResource(iconRes);
        titleView.setText(title);
        // The caller-chosen id replaces any id the row got from XML, so this must be unique among
        // the sibling rows a click handler compares.
        setId(id);
        arrowView.setVisibility(showArrow ? View.VISIBLE : View.GONE);
    }

    /**
     * Calls the four-argument form first, then sets the right text, so both overloads fill the row
     * in the same way.
     */
    public void setData(int iconRes, String title, int id, boolean showArrow, String rightText) {
        setData(iconRes, title, id, showArrow);
        rightView.setText(rightText);
    }

    public void setOnXItemClickListener(OnXItemClickListener listener) {
        itemClickListener = listener;
    }
}
