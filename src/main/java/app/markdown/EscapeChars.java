package app.markdown;

/**
 * The backslash escapes of LinkParser: a backslash escapes an ASCII punctuation character (CommonMark).
 */
public abstract class EscapeChars {

    private static final String ESCAPABLE = "!\"#$%&'()*+,-./:;<=>?@[\\]^_`{|}~";

    /**
     * Whether the character at index exists and may be escaped.
     */
    public static boolean isEscapable(CharSequence content, int index) {
        return index < content.length() && ESCAPABLE.indexOf(content.charAt(index)) >= 0;
    }
}
