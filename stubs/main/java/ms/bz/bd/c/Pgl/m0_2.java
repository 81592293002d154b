package ms.bz.bd.c.Pgl;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the security component's client (the outside component can't be had). It signs a
 * request with a SHA-256 digest of the config, the ids, the url and the body, and returns the
 * config's headers plus the ids and that digest.
 */
public final class m0_2 implements n0_2.pgla {

    private final pblu config;
    private volatile String deviceId = "";
    private volatile String userId = "";

    m0_2(pblu config) {
        this.config = config;
    }

    @Override
    public void c(String s) {
        deviceId = s;
    }

    @Override
    public void b(String s) {
        userId = s;
    }

    @Override
    public Map a(String url, byte[] body) {
        Map<String, String> headers = new HashMap<>(config.headers);
        headers.put("X-Device-Id", deviceId);
        headers.put("X-User-Id", userId);
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            String head = config.host + '\n' + config.path + '\n' + config.body + '\n'
                    + deviceId + '\n' + userId + '\n' + url + '\n';
            digest.update(head.getBytes(StandardCharsets.UTF_8));
            if (body != null) {
                digest.update(body);
            }
            StringBuilder sign = new StringBuilder();
            for (byte b : digest.digest()) {
                sign.append(String.format("%02x", b));
            }
            headers.put("X-Sign", sign.toString());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return headers;
    }
}
