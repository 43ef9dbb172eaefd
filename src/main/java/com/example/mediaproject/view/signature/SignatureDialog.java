/*
 * Shows a fixed-size dialog with a drawing pad for a handwritten signature. onCreate sets the
 * window to 380 by 225 dp, then builds PadView, whose bitmap is sized from those window params, so
 * params must be set before the pad is created. Strokes are drawn live as a path and baked into
 * the pad's bitmap when the finger lifts, and signed turns true once a move reaches a new point.
 * Confirm passes the bitmap to SignatureCallback and dismisses the dialog only when the pad is
 * signed. Clear resets both the drawing and the flag, and cancel closes without calling back.
 */
package com.example.mediaproject.view.signature;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import com.example.mediaproject.R;
import com.example.mediaproject.util.DensityUtils;
import com.example.mediaproject.util.ToastUtil;

/**
 * 以dialog的形式包括电子签名板
 **/
public class SignatureDialog extends Dialog implements View.OnClickListener {

    PadView pad;
    Context context;
    WindowManager.LayoutParams params;
    SignatureCallback callback;

    public SignatureDialog(Context paramContext,
                           SignatureCallback callback, int theme_id_dlg) {
        super(paramContext, theme_id_dlg);
        context = paramContext;
        this.callback = callback;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which follows.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.write_pad);
        params = getWindow().getAttributes();
        params.height = DensityUtils.dip2px(context, 225.0F);
        params.width = DensityUtils.dip2px(context, 380.0F);
        getWindow().setAttributes(params);
        pad = new PadView(context);
        FrameLayout localFrameLayout = (FrameLayout) findViewById(R.id.tablet_view);
        localFrameLayout.addView(pad);
        pad.requestFocus();
        ((Button) findViewById(R.id.tablet_clear)).setOnClickListener(this);
        ((Button) findViewById(R.id.tablet_ok)).setOnClickListener(this);
        ((Button) findViewById(R.id.tablet_cancel)).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tablet_cancel:
                cancel();
                break;
            case R.id.tablet_clear:
                pad.clear();
                // Resetting signed means confirm needs a new stroke after a clear.
                pad.signed = false;
                break;
            case R.id.tablet_ok:
                if (!pad.signed) {
                    ToastUtil.show(context, "签名后点击确认");
                    return;
                }
                try {
                    // The pad's own bitmap is passed on, not a copy; if the callback throws, the
                    // dialog stays open.
                    callback.onSigned(pad.getBitmap());
                    dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
        }
    }


    /**
     * Reads params from the enclosing dialog, so it can only be built after onCreate has set them.
     */
    class PadView extends View {

        private Bitmap bitmap;
        private Paint paint;
        private Path path;
        private Canvas canvas;
        private float lastX;
        private float lastY;
        public boolean signed = false;

        public PadView(Context paramContext) {
            super(paramContext);
            initPaint();

        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        private void initPaint() {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStrokeWidth(5);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.BLACK);
            path = new Path();
            // The bitmap is the window width by 80% of its height: if params are 1140 by 675 px,
            // it is 1140 by 540.
            bitmap = Bitmap.createBitmap(params.width, (int) (params.height * 0.8), Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
        }

        /**
         * Paints the whole bitmap white, switching the shared paint to white and back to black so
         * later strokes stay black.
         */
        public void clear() {
            if (canvas != null) {
                paint.setColor(Color.WHITE);
                canvas.drawPaint(paint);
                paint.setColor(Color.BLACK);
                canvas.drawColor(Color.WHITE);
                invalidate();
            }
        }


        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(bitmap, 0, 0, null);
            canvas.drawPath(path, paint);
        }


        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            // The bitmap only grows. It is replaced when the view is wider or taller than it, and
            // the old drawing is kept at the top left. For example, a 1140 by 540 bitmap in a 1200
            // by 500 view becomes 1200 by 540.
            int curW = bitmap != null ? bitmap.getWidth() : 0;
            int curH = bitmap != null ? bitmap.getHeight() : 0;
            if (curW >= w && curH >= h) {
                return;
            }

            if (curW < w) curW = w;
            if (curH < h) curH = h;

            Bitmap newBitmap = Bitmap.createBitmap(curW, curH,
                    Bitmap.Config.ARGB_8888);
            Canvas newCanvas = new Canvas();
            newCanvas.setBitmap(newBitmap);
            if (bitmap != null) {
                newCanvas.drawBitmap(bitmap, 0, 0, null);
            }
            bitmap = newBitmap;
            canvas = newCanvas;
        }


        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();

            // DOWN starts a new subpath, MOVE curves from the last point to the new one, and UP
            // draws the finished path onto the bitmap and resets it, so onDraw shows the baked
            // strokes plus the stroke in progress.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = x;
                    lastY = y;
                    path.moveTo(lastX, lastY);
                    break;
                case MotionEvent.ACTION_MOVE:
                    path.quadTo(lastX, lastY, x, y);
                    // A move that stays on the same point does not count as signing.
                    if (lastX != x || lastY != y)
                        signed = true;
                    lastX = x;
                    lastY = y;
                    break;

                case MotionEvent.ACTION_UP:
                    canvas.drawPath(path, paint);
                    path.reset();
                    break;
            }

            invalidate();
            // Returning true keeps MOVE and UP events coming to this view after DOWN.
            return true;
        }
    }
}
