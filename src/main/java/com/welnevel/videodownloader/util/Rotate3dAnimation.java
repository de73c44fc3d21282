/*
 * Animation that turns a view about the vertical axis between two angles around a fixed pivot. It
 * also scales the view by a factor that the ScaleType derives from the depth value and the
 * animation time.
 */
package com.welnevel.videodownloader.util;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class Rotate3dAnimation extends Animation {
    private final float fromDegrees;
    private final float toDegrees;
    private final float centerX;
    private final float centerY;
    private final ScaleType scaleType;
    private Camera camera;
    private float scale;

    /**
     * Creates a new 3D rotation.
     *
     * @param fromDegrees Start degree
     * @param toDegrees   Target degree
     * @param centerX     Pivot on the X-axis
     * @param centerY     Pivot on the Y-axis
     * @param scaleType   Type of perspective.
     */
    public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY,
                             float depthZ, ScaleType scaleType) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        // Depth values outside the open range 0 to 1 fall back to 0.75. For example, 1.5 becomes
        // 0.75, while 0.4 is kept.
        this.scale = depthZ <= 0 || depthZ >= 1 ? 0.75f : depthZ;
        this.scaleType = scaleType != null ? scaleType : ScaleType.SCALE_CYCLE;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // The Camera is created here because the framework calls initialize before any
        // applyTransformation.
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        final float fromDegrees = this.fromDegrees;
        // Linear interpolation: going from 0 to 90 at interpolatedTime 0.5 gives 45 degrees.
        float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
        final float centerX = this.centerX;
        final float centerY = this.centerY;
        final Camera camera = this.camera;
        final Matrix matrix = t.getMatrix();
        // save and restore bracket the rotation, so rotations do not pile up in the camera from
        // frame to frame.
        camera.save();
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        // Moving the pivot to the origin before the rotation, and back after it, makes the view
        // turn about centerX, centerY rather than its top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
        float sx = scaleType.getScale(scale, interpolatedTime);
        float sy = scaleType.getScale(scale, interpolatedTime);
        // Both axes get the same factor, applied about the pivot.
        matrix.preScale(sx, sy, centerX, centerY);
    }
}
