/*
 * Checks that KeyedToggle equality and hashing follow its normalised key, and that the two
 * singletons hand out one shared instance and accept any input without throwing.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class UtilTest {
    @Test
    public void togglesWithTheSameNormalisedKeyAreEqual() {
        // The key is trimmed and lower-cased, so "  WiFi " becomes "wifi"; the flag plays no part
        // in equality, since b uses the one-argument constructor.
        KeyedToggle a = new KeyedToggle("  WiFi ", true);
        KeyedToggle b = new KeyedToggle("wifi");
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        assertEquals("wifi", a.getKey());
        assertNotEquals(a, new KeyedToggle("bluetooth", true));
        assertEquals("", new KeyedToggle(null).getKey());
    }

    @Test
    public void singletonsAreSharedAndIgnoreWhatTheyAreGiven() {
        assertSame(SingletonListener.getInstance(), SingletonListener.getInstance());
        assertSame(SingletonLogger.getInstance(), SingletonLogger.getInstance());
        // Passes every LifecycleEvent in turn; the test only requires that no call throws.
        for (LifecycleEvent e : LifecycleEvent.values()) {
            SingletonListener.getInstance().onCreate(e);
            SingletonListener.getInstance().onDestroy(e);
        }
        SingletonLogger.getInstance().log(LogLevel.ERROR, UtilTest.class, "ignored", new RuntimeException());
    }
}
