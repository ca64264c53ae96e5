/*
 * Exposes one long deadline value through a single getter.
 */
package app.invitations;

public interface Expirable {
    long getDeadline();
}
