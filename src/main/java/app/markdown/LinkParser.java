/*
 * Scanners for Markdown link parts (destination, label and title), each taking a start index and
 * returning an end index or -1. A backslash before a character that EscapeChars.isEscapable
 * accepts skips that character, so it cannot close or open anything.
 */
package app.markdown;

public abstract class LinkParser {

    /**
     * The angle-bracket form returns the index after '>' and fails on a newline, an unescaped '<'
     * or the end of text; for "<a b>" from 0 it returns 5.
     */
    public static int parseLinkDestination(CharSequence content, int startPos) {
        int pos = startPos;
        if (pos >= content.length()) {
            return -1;
        }
        if (content.charAt(pos) == '<') {
            pos++;
            while (true) {
                if (pos >= content.length()) {
                    return -1;
                }
                char ch = content.charAt(pos);
                if (ch != '\n') {
                    if (ch == '<') {
                        return -1;
                    }
                    if (ch == '>') {
                        break;
                    }
                    if (ch == '\\' && EscapeChars.isEscapable(content, pos + 1)) {
                        pos++;
                    }
                    pos++;
                } else {
                    return -1;
                }
            }
            return pos + 1;
        }
        // Without a leading '<' the destination is a bare run of characters.
        return parseBareDestination(content, startPos);
    }

    /**
     * Stops at NUL, a space, a control character or the end, or returns at an unmatched ')'; for
     * "a(b)c)" it returns 5. Nesting deeper than 32 open parentheses gives -1.
     */
    private static int parseBareDestination(CharSequence content, int startPos) {
        int pos = startPos;
        int parenCount = 0;
        while (pos < content.length()) {
            char ch = content.charAt(pos);
            if (ch == 0 || ch == ' ') {
                break;
            }
            if (ch != '\\') {
                if (ch != '(') {
                    if (ch != ')') {
                        if (Character.isISOControl(ch)) {
                            break;
                        }
                    } else if (parenCount == 0) {
                        return pos;
                    } else {
                        parenCount--;
                    }
                } else {
                    parenCount++;
                    if (parenCount > 32) {
                        return -1;
                    }
                }
            } else if (EscapeChars.isEscapable(content, pos + 1)) {
                pos++;
            }
            pos++;
        }
        // An empty run, such as a space at startPos, counts as no destination.
        return pos == startPos ? -1 : pos;
    }

    /**
     * Returns the index of the closing ']', -1 on an unescaped '[', and the text length if no ']'
     * appears.
     */
    public static int parseLinkLabel(CharSequence content, int startPos) {
        int pos = startPos;
        while (pos < content.length()) {
            char ch = content.charAt(pos);
            if (ch == '\\') {
                if (EscapeChars.isEscapable(content, pos + 1)) {
                    pos++;
                }
                pos++;
            } else if (ch == '[') {
                return -1;
            } else {
                if (ch == ']') {
                    return pos;
                }
                pos++;
            }
        }
        return content.length();
    }

    public static int parseLinkTitle(CharSequence content, int startPos) {
        if (startPos >= content.length()) {
            return -1;
        }
        char delimiter = content.charAt(startPos);
        if (delimiter != '\'' && delimiter != '\"' && delimiter != '(') {
            return -1;
        }
        // A '(' title closes with ')'; quoted titles close with the same quote.
        int closeDelim = delimiter == '(' ? ')' : delimiter;
        int pos = scanUntil(content, startPos + 1, (char) closeDelim);
        // scanUntil returns the length when no closer is found, which the length check turns into
        // -1; for "(hi)" from 0 the result is 4.
        if (pos == -1 || pos >= content.length() || content.charAt(pos) != closeDelim) {
            return -1;
        }
        return pos + 1;
    }

    /**
     * Returns the delimiter's index, the length if it is absent, or -1 when a scan for ')' meets
     * an unescaped '('.
     */
    public static int scanUntil(CharSequence content, int startPos, char delimiter) {
        int pos = startPos;
        while (pos < content.length()) {
            char ch = content.charAt(pos);
            if (ch == '\\' && EscapeChars.isEscapable(content, pos + 1)) {
                pos++;
            } else {
                if (ch == delimiter) {
                    return pos;
                }
                if (delimiter == ')' && ch == '(') {
                    return -1;
                }
            }
            pos++;
        }
        return content.length();
    }
}
