// Hands on to Glide 3.7.0: the target of a com.b.a.g_2 request (Glide's SimpleTarget, as
// PushReceiver subclasses it): a(bitmap, animation) when the picture is ready, a(error, drawable)
// when it failed.
package com.b.a.h.b;

import android.graphics.drawable.Drawable;

import com.b.a.h.a.d_2;

public abstract class c_2 {
    /** The picture is ready; resource is a Bitmap. */
    public abstract void a(Object resource, d_2 animation);

    /** The load failed. */
    public void a(Exception e, Drawable errorDrawable) {
    }
}
