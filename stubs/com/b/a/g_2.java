// Hands on to Glide 3.7.0: the picture request PushReceiver chains as
// g_2.b(context).a(url).d().a().a(width, height).a(target), which becomes
// Glide.with(context).load(url).asBitmap().centerCrop().override(width, height).into(...),
// with a Glide SimpleTarget passing the bitmap or the failure on to the c_2 target.
package com.b.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.b.a.h.a.d_2;
import com.b.a.h.b.c_2;
import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public class g_2 {
    private final Context context;
    private String url;
    private boolean centerCrop;
    private int width;
    private int height;

    private g_2(Context context) {
        this.context = context;
    }

    /** A request for the given context (Glide.with). */
    public static g_2 b(Context context) {
        return new g_2(context);
    }

    /** The picture to load (load). */
    public g_2 a(String url) {
        this.url = url;
        return this;
    }

    /** Decodes to a Bitmap (asBitmap); the target always receives a Bitmap. */
    public g_2 d() {
        return this;
    }

    /** Crops to fill the requested size (centerCrop). */
    public g_2 a() {
        centerCrop = true;
        return this;
    }

    /** The size to decode at (override). */
    public g_2 a(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    /** Starts the load into the target (into). */
    public void a(final c_2 target) {
        BitmapRequestBuilder<String, Bitmap> request = Glide.with(context).load(url).asBitmap();
        if (centerCrop) {
            request = request.centerCrop();
        }
        if (width > 0 && height > 0) {
            request = request.override(width, height);
        }
        request.into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                target.a(resource, new d_2());
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                target.a(e, errorDrawable);
            }
        });
    }
}
