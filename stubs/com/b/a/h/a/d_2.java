// Hands on to Glide 3.7.0: the animation handed with a ready picture to a com.b.a.h.b.c_2 target
// (it wraps Glide's GlideAnimation; PushReceiver only passes it along).
package com.b.a.h.a;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;

public class d_2 {
    public final GlideAnimation<? super Bitmap> animation;

    public d_2(GlideAnimation<? super Bitmap> animation) {
        this.animation = animation;
    }
}
