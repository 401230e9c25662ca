package com.drariren.doctor.util;

import java.util.regex.Pattern;

/**
 * Turns rich-text (HTML) content into plain text for list previews.
 */
public class HtmlUtil {

    private static final Pattern SCRIPT = Pattern.compile("<script[^>]*?>[\\s\\S]*?</script>", Pattern.CASE_INSENSITIVE);
    private static final Pattern STYLE = Pattern.compile("<style[^>]*?>[\\s\\S]*?</style>", Pattern.CASE_INSENSITIVE);
    private static final Pattern TAG = Pattern.compile("<[^>]+>");
    private static final Pattern SPACES = Pattern.compile("[ \\t\\x0B\\f\\r]+");
    private static final Pattern BLANK_LINES = Pattern.compile("\\n\\s*\\n+");

    private HtmlUtil() {
    }

    /**
     * Removes scripts, styles and every tag, decodes the common entities and trims the result,
     * e.g. {@code "<p>头痛&nbsp;三天</p>"} gives {@code "头痛 三天"}. Null gives "".
     */
    public static String delHTMLTag(String htmlStr) {
        if (htmlStr == null) {
            return "";
        }
        String text = SCRIPT.matcher(htmlStr).replaceAll("");
        text = STYLE.matcher(text).replaceAll("");
        // line breaks and block ends keep the text apart
        text = text.replaceAll("(?i)<br\\s*/?>", "\n").replaceAll("(?i)</(p|div|li|h[1-6])>", "\n");
        text = TAG.matcher(text).replaceAll("");
        text = text.replace("&nbsp;", " ")
                .replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&quot;", "\"")
                .replace("&#39;", "'")
                .replace("&ldquo;", "“")
                .replace("&rdquo;", "”")
                .replace("&amp;", "&");
        text = SPACES.matcher(text).replaceAll(" ").replaceAll(" ?\n ?", "\n");
        text = BLANK_LINES.matcher(text).replaceAll("\n");
        return text.trim();
    }
}
