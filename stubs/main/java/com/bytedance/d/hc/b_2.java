package com.bytedance.d.hc;

/**
 * Stand-in for the crash component's category type (the outside component can't be had). The app
 * uses it only as the key type of ListenerRegistry's providers.
 */
public final class b_2 {
}
