/*
 * Holds one fixed Android package name as a shared string constant.
 */
package app.commonutil;

public abstract class KnownPackageNames {
    public static final String SNAPCHAT_PACKAGE = "com.snapchat.android";
}
