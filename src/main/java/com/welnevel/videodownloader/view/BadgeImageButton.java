/*
 * Draws a red circle with a white number over an image button whenever its count is positive.
 */
package com.welnevel.videodownloader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * Toolbar button with a round count badge in its top right corner; no badge at zero.
 */
public class BadgeImageButton extends ImageButton {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;

    public BadgeImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCount(int count) {
        this.count = count;
        // invalidate makes onDraw run again with the new number.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count > 0) {
            // Example: a 100 by 80 button with 10px right and top padding gives radius 16, centre
            // x 100-16-5 = 79 and y 16+5 = 21.
            float radius = Math.min(getWidth(), getHeight()) / 5f;
            float x = getWidth() - radius - getPaddingRight() / 2f;
            float y = radius + getPaddingTop() / 2f;
            paint.setColor(Color.RED);
            canvas.drawCircle(x, y, radius, paint);
            paint.setColor(Color.WHITE);
            paint.setTextSize(radius * 1.4f);
            // ascent is negative, so subtracting the mean of ascent and descent puts the text's
            // middle, not its baseline, on the circle's centre.
            canvas.drawText(String.valueOf(count), x, y - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }
}
