/*
 * Declares accessors for a font object, its name and its Unicode blocks.
 */
package app.layout.nodes;

public interface FontSpec {
    Object getFont();

    String getFontName();

    Character.UnicodeBlock[] getUnicodeBlocks();
}
