/*
 * String transformation contract. create() returns a new instance of its only provided
 * implementation, which hands text back unchanged, including null.
 */
package app.text.transform;

public abstract class TextTransformer {
    private static class IdentityTextTransformer extends TextTransformer {
        private IdentityTextTransformer() {
        }

        @Override
        public String transform(String text) {
            return text;
        }
    }

    public abstract String transform(String text);

    public static TextTransformer create() {
        return new IdentityTextTransformer();
    }
}
