package ms.bz.bd.c.Pgl;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the security component's config (the outside component can't be had): a host (the
 * key clients are kept under), path, body, timeout and extra headers. pgla is its builder and
 * itself a config.
 */
public class pblu {

    String host;
    String path;
    String body;
    int timeout;
    final Map<String, String> headers = new HashMap<>();

    public static class pgla extends pblu {

        public pgla(String host, String path, String body, int timeout) {
            this.host = host;
            this.path = path;
            this.body = body;
            this.timeout = timeout;
        }

        public pgla c(String key, String value) {
            headers.put(key, value);
            return this;
        }

        public pgla e(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public pgla f(String path) {
            this.path = path;
            return this;
        }

        public pgla g(String body) {
            this.body = body;
            return this;
        }

        /**
         * Builds a copy, so later builder calls leave the built config as it is.
         */
        public pgla b() {
            pgla config = new pgla(host, path, body, timeout);
            config.headers.putAll(headers);
            return config;
        }
    }
}
