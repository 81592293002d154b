package com.bytedance.d.hc.h;

import android.content.Context;

/**
 * Stand-in for the crash component's start hook (the outside component can't be had). It keeps the
 * context it was started with and captures no crashes.
 */
public final class b_2 {

    private static Context context;

    public static synchronized void a(Context ctx) {
        context = ctx;
    }
}
