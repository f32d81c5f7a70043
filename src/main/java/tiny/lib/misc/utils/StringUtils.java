package tiny.lib.misc.utils;

import java.util.regex.Pattern;

public final class StringUtils {
    /**
     * An http or https address that does not stand inside a tag's attribute or right after a tag.
     */
    private static final Pattern BARE_URL = Pattern.compile("(?<![\"'=>/])\\b(https?://[^\\s<>\"']+)");

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * Turns the bare http and https addresses in a page into links.
     */
    public static String wikify(String text) {
        return BARE_URL.matcher(text).replaceAll("<a href=\"$1\">$1</a>");
    }
}
