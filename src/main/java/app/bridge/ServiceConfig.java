/*
 * Fluent configuration built through Builder, which extends pblu.pgla. Its setters call the
 * inherited single-letter methods and return this for chaining. build passes the result of b()
 * into the private constructor, which keeps it as wrapped. getWrapped is package-private so that
 * Gateway.initialize can read it, and it is the wrapped value rather than this object that gets
 * passed on.
 */
package app.bridge;

import ms.bz.bd.c.Pgl.pblu;

public final class ServiceConfig extends pblu {

    private final pblu wrapped;

    private ServiceConfig(pblu.pgla builder) {
        // The parameter is typed as pblu.pgla and stored in a pblu field, so it must be assignable
        // to pblu.
        this.wrapped = builder;
    }

    final pblu getWrapped() {
        return wrapped;
    }

    public static class Builder extends pblu.pgla{
        public Builder(String host, String path, String body, int timeout) {
            super(host, path, body, timeout);
        }

        public Builder addHeader(String key, String value) {
            c(key, value);
            return this;
        }

        public ServiceConfig build() {
            return new ServiceConfig(b());
        }

        public Builder setBody(String body) {
            g(body);
            return this;
        }

        public Builder setPath(String path) {
            f(path);
            return this;
        }

        public Builder setTimeout(int timeout) {
            e(timeout);
            return this;
        }
    }
}
