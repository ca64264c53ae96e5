/*
 * Holds one typed setting that subclasses compute: resolve() takes the primary value and uses the
 * fallback only when the primary is null, and asString prints whatever resolve() returns.
 */
package abtesting;

import no.ixbevan.renvoria.android.application.RenvoriaApplication;
import no.ixbevan.renvoria.android.restapi.models.ConfigContentModel;

public abstract class ConfigValue<T> {

    protected abstract T primaryValue();
    protected abstract T fallbackValue();

    // Falls back when no primary value is set
    public final T resolve() {
        T value = primaryValue();
        return value != null ? value : fallbackValue();
    }

    protected final ConfigContentModel getConfigContent() {
        ConfigContentModel configContent = SplitTool.manager.loadCachedContent(RenvoriaApplication.Companion.getAppContext());
        // When no cached content is loaded, an empty model is returned, so this method never
        // returns null.
        return configContent != null ? configContent : new ConfigContentModel();
    }

    public void reset() {}

    public String defaultText() {
        return "";
    }

    public String asString() {
        return String.valueOf(resolve());
    }
}
