/*
 * Draws within its padded bounds, and every setter invalidates, so a change shows on the next
 * draw.
 */
package com.welnevel.videodownloader.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.mp4video.downloader.free.R;

/**
 * A pie whose filled slice is the share of progress in max, over a faint full disc.
 */
public class ProgressViewPieView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int max = 100;
    private int progress;

    public ProgressViewPieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(getResources().getColor(R.color.brand_primary));
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        // Alpha 48 out of 255 makes the backing disc faint; full alpha is restored for the slice.
        paint.setAlpha(48);
        canvas.drawOval(bounds, paint);
        paint.setAlpha(255);
        // Skips the division when max is 0 or less, leaving only the disc. Example: progress 25 of
        // 100 gives a 90-degree slice starting at -90, straight up, and running clockwise. 360f
        // keeps the sum in floating point.
        if (max > 0)
            canvas.drawArc(bounds, -90, 360f * progress / max, true, paint);
    }
}
