package com.tg.net.cmutil.utils;

public final class StringUtils {
    private StringUtils() {
    }

    /** True for a non-null text of at least one character. */
    public static boolean isNotEmpty(CharSequence text) {
        // Whitespace counts as content, so a single space gives true.
        return text != null && text.length() > 0;
    }
}
