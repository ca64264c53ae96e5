/*
 * Callback for a tap on a social-media choice, which is identified by an int.
 */
package no.ixbevan.renvoria.android.controller.sharingaftergame;

public interface OnSocialMediaListener {
    void onSocialMediaClick(int socialMedia);
}
