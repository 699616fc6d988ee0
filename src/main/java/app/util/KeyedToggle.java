/*
 * Immutable key plus enabled flag implementing Keyed, with identity based on the normalized key
 * alone.
 */
package app.util;

import app.common.StringUtils;

public class KeyedToggle implements Keyed{
    final String key;
    final boolean enabled;
    public KeyedToggle(String key) {
        this(key, false);
    }
    public KeyedToggle(String key, boolean enabled) {
        this.key = StringUtils.normalize(key);
        this.enabled = enabled;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Two toggles with the same normalized key are equal even if their flags differ, so a set
     * keeps only one of them; hashCode matches this by hashing the key.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;

        if (obj instanceof KeyedToggle) {
            KeyedToggle other = (KeyedToggle) obj;
            return this.key.equals(other.key);
        }

        return false;
    }

    @Override
    public int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public String toString() {
        return key;
    }
}
