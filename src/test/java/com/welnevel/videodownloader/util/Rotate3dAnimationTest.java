/*
 * Checks Rotate3dAnimation's scale and translation at set times and MaxWidthLinearLayout's width
 * cap. values builds a 0 to 90 degree animation about (50, 50) with the given depth, sizes it for
 * a 100 × 100 view in a 200 × 200 parent, applies it at the given interpolated time and returns
 * the nine matrix values.
 */
package com.welnevel.videodownloader.util;

import android.graphics.Matrix;
import android.view.View;
import android.view.animation.Transformation;

import com.welnevel.videodownloader.view.MaxWidthLinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class Rotate3dAnimationTest {

    private static float[] values(float depth, float time) {
        Rotate3dAnimation animation = new Rotate3dAnimation(0, 90, 50, 50, depth, null);
        animation.initialize(100, 100, 200, 200);
        Transformation t = new Transformation();
        animation.applyTransformation(time, t);
        float[] v = new float[9];
        t.getMatrix().getValues(v);
        return v;
    }

    @Test
    public void shrinksToTheDepthHalfWayAroundTheCentre() {
        // Scale starts at 1, reaches the depth at time 0.5 and is back to 1 at time 1; the halfway
        // X translation matches a 0.5 scale about x = 50, giving 50 × (1 − 0.5) = 25.
        assertEquals(1f, values(0.5f, 0)[Matrix.MSCALE_X], 1e-4);
        float[] half = values(0.5f, 0.5f);
        assertEquals(0.5f, half[Matrix.MSCALE_Y], 1e-4);
        assertEquals(25f, half[Matrix.MTRANS_X], 1e-4);
        assertEquals(1f, values(0.5f, 1)[Matrix.MSCALE_X], 1e-4);
        // a depth outside (0, 1) falls back to 0.75
        assertEquals(0.75f, values(2f, 0.5f)[Matrix.MSCALE_X], 1e-4);
    }

    @Test
    public void maxWidthCapsOnlyAtMostSpecs() {
        MaxWidthLinearLayout layout = new MaxWidthLinearLayout(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.maxWidth, "600px").build());
        // The minimum width of 5000 makes the layout want more than both 600 and 1080, so the
        // measured width shows which limit applied: AT_MOST 1080 is cut to the 600px maxWidth,
        // while EXACTLY 1080 is kept.
        layout.setMinimumWidth(5000);
        layout.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        assertEquals(600, layout.getMeasuredWidth());
        layout.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        assertEquals(1080, layout.getMeasuredWidth());
    }
}
