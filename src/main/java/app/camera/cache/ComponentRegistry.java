/*
 * Holds a Quirks set built once from IslandViewModel.load(); get looks up the entry registered for
 * a class.
 */
package app.camera.cache;

import androidx.camera.core.impl.Quirk;
import androidx.camera.core.impl.Quirks;

public abstract class ComponentRegistry {

    private static final Quirks entries = new Quirks(IslandViewModel.load());

    public static Quirk get(Class outType) {
        return entries.get(outType);
    }
}
