/*
 * Holds one int id assigned in a static block, so it is not inlined as a compile-time constant.
 */
package app.resources;

public abstract class IconResources {
    public static final int iconResourceId;

    static {
        iconResourceId = 2131230909;
    }
}
