/*
 * View that draws a grey ring, then a blue arc clockwise from the top covering progress/max of the
 * circle, and the percentage in the centre.
 */
package com.example.mediaproject.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度条，中间显示百分比
 */
public class RoundProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int max = 100;
    private int progress;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public synchronized void setProgress(int progress) {
        // Clamps to 0..max. postInvalidate lets this be called from any thread.
        this.progress = Math.max(0, Math.min(progress, max));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A 4 dp stroke converted to pixels with the screen density.
        float width = 4 * getResources().getDisplayMetrics().density;
        // The radius is inset by the stroke width, so the stroke stays inside the view.
        float radius = Math.min(getWidth(), getHeight()) / 2f - width;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        paint.setColor(Color.LTGRAY);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(Color.rgb(0x1e, 0x88, 0xe5));
        // A start angle of -90 is the top. The sweep is 360 * progress / max, so 25 of 100 gives
        // 90 degrees.
        canvas.drawArc(new RectF(cx - radius, cy - radius, cx + radius, cy + radius), -90, 360f * progress / max, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        // Text size scales with the ring at 60% of the radius.
        paint.setTextSize(radius * 0.6f);
        paint.setTextAlign(Paint.Align.CENTER);
        // Moving the baseline down by a third of the text size makes the digits look vertically
        // centred.
        canvas.drawText(progress * 100 / max + "%", cx, cy + paint.getTextSize() / 3, paint);
    }
}
