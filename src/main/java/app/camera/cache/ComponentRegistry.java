package app.camera.cache;

import androidx.camera.core.impl.m1_2;
import androidx.camera.core.impl.n1_2;

public abstract class ComponentRegistry {

    /**
     * Built once at class initialisation and shared by every call to get.
     */
    private static final n1_2 entries = new n1_2(IslandViewModel.load());

    public static m1_2 get(Class outType) {
        return entries.b(outType);
    }
}
