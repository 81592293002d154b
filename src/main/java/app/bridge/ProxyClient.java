/*
 * Implements n0_2.pgla by passing each of its three calls, with their arguments and results
 * unchanged, to the m0_2 it was built with. The constructor is package-private, so
 * Gateway.createClient is where instances come from.
 */
package app.bridge;

import java.util.Map;

import ms.bz.bd.c.Pgl.m0_2;
import ms.bz.bd.c.Pgl.n0_2;

public final class ProxyClient implements n0_2.pgla {

    private final n0_2.pgla delegate;

    ProxyClient(m0_2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public void c(String deviceId) {
        delegate.c(deviceId);
    }

    @Override
    public Map a(String url, byte[] body) {
        return delegate.a(url, body);
    }

    @Override
    public void b(String userId) {
        delegate.b(userId);
    }
}
