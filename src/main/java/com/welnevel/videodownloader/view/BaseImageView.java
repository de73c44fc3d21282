/*
 * Clips an ImageView's normal drawing to a shape. Each draw renders the image into an offscreen
 * layer, then draws the subclass's mask over it with DST_IN, which keeps the image's pixels only
 * where the mask is opaque, scaled by the mask's alpha. The mask is built lazily on the first draw
 * and dropped when the size changes, so getBitmap is called once per size.
 */
package com.welnevel.videodownloader.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn through a shape: subclasses give the shape as a bitmap of the view's size,
 * and only its opaque parts of the image show.
 */
public abstract class BaseImageView extends ImageView {
    protected Context context;
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Bitmap mask;

    public BaseImageView(Context context) {
        super(context);
        init(context);
    }

    public BaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // DST_IN keeps what is already drawn, multiplied by the alpha of what is drawn on top.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    /**
     * The shape, at the view's current size.
     */
    public abstract Bitmap getBitmap();

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // the shape is made again at the new size
        mask = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A zero-sized view has no area for a layer or a mask, so it draws unmasked.
        if (getWidth() == 0 || getHeight() == 0) {
            super.onDraw(canvas);
            return;
        }
        // The layer holds the image alone, so DST_IN cuts only the image and not what lies beneath
        // the view; restoreToCount draws the result back.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        // Built here rather than in onSizeChanged, so getBitmap runs once the width and height are
        // set.
        if (mask == null) mask = getBitmap();
        canvas.drawBitmap(mask, 0, 0, maskPaint);
        canvas.restoreToCount(layer);
    }
}
