/*
 * Immutable request body holding just the name of a folder to create, stored as given, including
 * null.
 */
package no.ixbevan.renvoria.android.restapi.models;

public final class RenvoriaCreateFolderModel {
    public static final int $stable = 0;

    private final String name;

    public RenvoriaCreateFolderModel(String name) {
        this.name = name;
    }

    public final String getName() {
        return this.name;
    }
}
