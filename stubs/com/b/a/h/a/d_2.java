// Hands on to Glide 3.7.0: stands in for the animation handed with a ready picture to a
// com.b.a.h.b.c_2 target; PushReceiver only passes it along, so it carries nothing.
package com.b.a.h.a;

public class d_2 {
}
