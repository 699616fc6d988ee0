package app.common;

import java.util.Locale;

public class StringUtils {
    /**
     * Trimmed and lower-cased; null becomes the empty string.
     */
    public static String normalize(String value) {
        return value == null ? "" : value.trim().toLowerCase(Locale.ROOT);
    }
}
