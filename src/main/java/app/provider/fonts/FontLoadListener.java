package app.provider.fonts;

import bj.l_2;

public interface FontLoadListener {
    /**
     * The callback receives the outcome for the given font name.
     */
    void onFontLoaded(String str, l_2 callback);
}
