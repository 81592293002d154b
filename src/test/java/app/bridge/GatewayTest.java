/*
 * Robolectric test of Gateway: a client exists only for a key that was initialized and not yet
 * released, and requests through it carry the configured header, the value passed to c, and a
 * per-request X-Sign.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GatewayTest {

    @Test
    public void clientsExistOnlyForInitializedKeysAndSignRequests() {
        ServiceConfig config = new ServiceConfig.Builder("api.test", "/v1", "{}", 1000)
                .addHeader("X-App", "demo")
                .setTimeout(3000)
                .build();
        assertTrue(Gateway.initialize(RuntimeEnvironment.getApplication(), config));
        // A key never passed to initialize gives null rather than a client.
        assertNull(Gateway.createClient("unknown"));

        ProxyClient client = Gateway.createClient("api.test");
        assertNotNull(client);
        client.c("device-1");
        Map first = client.a("https://api.test/v1/list", "a".getBytes(StandardCharsets.UTF_8));
        Map second = client.a("https://api.test/v1/list", "b".getBytes(StandardCharsets.UTF_8));
        assertEquals("demo", first.get("X-App"));
        assertEquals("device-1", first.get("X-Device-Id"));
        // Same URL with different bodies: the two X-Sign values must differ.
        assertNotEquals(first.get("X-Sign"), second.get("X-Sign"));

        Gateway.release("api.test");
        // After release the key gives null again.
        assertNull(Gateway.createClient("api.test"));
    }
}
