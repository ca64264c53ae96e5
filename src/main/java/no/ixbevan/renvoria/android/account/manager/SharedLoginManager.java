/*
 * Contract with one operation that takes no arguments and returns nothing, so implementations act
 * only through side effects.
 */
package no.ixbevan.renvoria.android.account.manager;

public interface SharedLoginManager {
    void manageSharedUser();
}
