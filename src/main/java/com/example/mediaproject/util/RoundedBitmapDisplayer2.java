/*
 * Shows images loaded by Universal Image Loader as ovals. display wraps each bitmap in
 * RoundedDrawable, which crops it by the inherited margin and stretches it into an ellipse that
 * fills the view bounds. The corner radius given to the constructor goes only to the superclass
 * and plays no part in drawing here; a square view gives a circle.
 */
package com.example.mediaproject.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public class RoundedBitmapDisplayer2 extends RoundedBitmapDisplayer {

    public RoundedBitmapDisplayer2(int cornerRadiusPixels) {
        super(cornerRadiusPixels);
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware,
                        LoadedFrom loadedFrom) {

        imageAware.setImageDrawable(new RoundedDrawable(bitmap, margin));

    }

    public static class RoundedDrawable extends Drawable {

        private final BitmapShader shader;
        private final int offset;
        private final Paint paint;
        private final RectF drawRect = new RectF();
        private RectF imageRect;

        public RoundedDrawable(Bitmap bitmap, int margin) {
            // offset is fixed at 0, so drawRect always equals the bounds.
            offset = 0;
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // Source region inset by margin on each side. A 100x100 bitmap with 10
            // gives (10,10)-(90,90).
            imageRect = new RectF(margin, margin,
                    bitmap.getWidth() - margin, bitmap.getHeight() - margin);

            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setShader(shader);
        }


        @Override
        protected void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            // FILL scales each axis separately: an 80x80 source on 200x100 bounds scales x by 2.5
            // and y by 1.25, so the image can be stretched. drawRect stays empty until bounds are
            // set, so nothing is drawn before then.
            drawRect.set(offset, offset, bounds.width() - offset, bounds.height() - offset);
            Matrix shaderMatrix = new Matrix();
            shaderMatrix.setRectToRect(imageRect, drawRect, Matrix.ScaleToFit.FILL);
            shader.setLocalMatrix(shaderMatrix);
        }

        @Override
        public void draw(Canvas canvas) {
            // Radii of half the width and half the height turn the rounded rectangle into an
            // ellipse inscribed in the bounds.
            canvas.drawRoundRect(drawRect, drawRect.width() / 2, drawRect.height() / 2,
                    paint);
        }

        @Override
        public int getOpacity() {
            // Reported as translucent because the area outside the ellipse stays transparent.
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            paint.setColorFilter(cf);
        }
    }
}
