/*
 * Paints a bitmap clipped to an oval that fills the drawable's bounds, which is a circle when the
 * bounds are square. The constructor installs the bitmap as a CLAMP BitmapShader on a single
 * Paint; onBoundsChange copies the bounds into m_rectF, and draw fills that oval with the paint.
 * The shader has no local matrix, so the bitmap is not scaled to the bounds, and any area past its
 * edges repeats the edge pixels. Every setter changes that same Paint.
 */
package com.skt.myshop.crm.component;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * 비트맵을 원형으로 그리는 Drawable
 */
public class RoundedDrawable extends Drawable {

    private final Bitmap m_bitmap;
    private final Paint m_paint;
    private final RectF m_rectF;
    private final int m_iBitmapWidth;
    private final int m_iBitmapHeight;

    public RoundedDrawable(Bitmap bitmap) {
        m_bitmap = bitmap;

        m_rectF = new RectF();

        m_paint = new Paint();
        m_paint.setAntiAlias(true);
        m_paint.setDither(true);
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        m_paint.setShader(bitmapShader);

        m_iBitmapWidth = m_bitmap.getWidth();
        m_iBitmapHeight = m_bitmap.getHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawOval(m_rectF, m_paint);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // draw uses this rectangle; until bounds are set it is empty, and nothing is painted.
        m_rectF.set(bounds);
    }

    @Override
    public int getOpacity() {
        // Pixels outside the oval stay transparent, so the result is never opaque.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        // Redraws only when the alpha actually changes.
        if (m_paint.getAlpha() != alpha) {
            m_paint.setAlpha(alpha);
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        m_paint.setColorFilter(cf);
    }

    @Override
    public int getIntrinsicWidth() {
        // The intrinsic size is the bitmap's pixel size, read once in the constructor.
        return m_iBitmapWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return m_iBitmapHeight;
    }

    public void setAntiAlias(boolean aa) {
        m_paint.setAntiAlias(aa);
        invalidateSelf();
    }

    @Override
    public void setFilterBitmap(boolean filter) {
        m_paint.setFilterBitmap(filter);
        invalidateSelf();
    }

    @Override
    public void setDither(boolean dither) {
        m_paint.setDither(dither);
        invalidateSelf();
    }

    public Bitmap getBitmap() {
        return m_bitmap;
    }
}
