/*
 * Static entry points that hand setup, client creation and release on to n0_2. Each method is
 * synchronized on the class, so no two of them run at once. createClient wraps a non-null m0_2 in
 * a ProxyClient and otherwise returns null.
 */
package app.bridge;

import android.content.Context;

import ms.bz.bd.c.Pgl.m0_2;
import ms.bz.bd.c.Pgl.n0_2;

public abstract class Gateway {

    public static synchronized boolean initialize(Context context, ServiceConfig config) {
        // Passes on the pblu that ServiceConfig.Builder built, not the ServiceConfig object
        // itself.
        return n0_2.d(context, config.getWrapped());
    }

    public static synchronized ProxyClient createClient(String key) {
        m0_2 client = n0_2.e(key);
        if (client != null) {
            return new ProxyClient(client);
        }
        return null;
    }

    public static synchronized void release(String key) {
        n0_2.c(key);
    }

}
