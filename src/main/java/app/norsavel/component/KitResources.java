package app.norsavel.component;

public abstract class KitResources {
    // Raw Android resource id.
    public static final int resourceId;

    static {
        // Fixed at class initialisation and never reassigned.
        resourceId = 2132020598;
    }
}
