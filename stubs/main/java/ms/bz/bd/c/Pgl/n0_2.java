package ms.bz.bd.c.Pgl;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the security component's entry point (the outside component can't be had): one
 * signing client per config host.
 */
public final class n0_2 {

    /**
     * The client: c sets the device id, b the user id, a signs a request (url + body) into headers.
     */
    public interface pgla {
        void c(String s);

        Map a(String s, byte[] bytes);

        void b(String s);
    }

    private static final Map<String, m0_2> clients = new ConcurrentHashMap<>();

    /**
     * Registers a client for the config's host; false when one is already there.
     */
    public static boolean d(Context context, pblu config) {
        return clients.putIfAbsent(config.host, new m0_2(config)) == null;
    }

    /**
     * The client for the host, or null.
     */
    public static m0_2 e(String host) {
        return clients.get(host);
    }

    public static void c(String host) {
        clients.remove(host);
    }
}
