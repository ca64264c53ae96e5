/*
 * Marker event with no state; each instance carries nothing but its type.
 */
package no.ixbevan.renvoria.android.account.events;

public class DidUseDefaultAgeLimitEvent {

    public DidUseDefaultAgeLimitEvent() {

    }

}
