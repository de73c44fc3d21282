/*
 * Gives the shrink factor a 3D rotation applies at each point of its run.
 */
package com.welnevel.videodownloader.util;

/**
 * Perspective of a {@link Rotate3dAnimation}: how far the view shrinks along the rotation.
 */
public enum ScaleType {
    /** Shrinks to the depth scale half way through and grows back to full size at the end. */
    SCALE_CYCLE;

    float getScale(float depthScale, float interpolatedTime) {
        // At interpolatedTime 0.5 the distance is 0 and the result is depthScale; at 0 or 1 the
        // distance is 1 and the result is 1, full size.
        float distanceFromMiddle = Math.abs(2 * interpolatedTime - 1);
        return depthScale + (1 - depthScale) * distanceFromMiddle;
    }
}
