/*
 * Callbacks a profile view must handle: activity and permission results, start and destroy
 * lifecycle events, and access to the SkinsRepository.
 */
package no.ixbevan.renvoria.android.profile;

import android.content.Intent;

import no.ixbevan.renvoria.android.feature.skins.SkinsRepository;

public interface ProfileViewContract {
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onDestroy();

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onStart();

    SkinsRepository provideSkinsRepository();
}
