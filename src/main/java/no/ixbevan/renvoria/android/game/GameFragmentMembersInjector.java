/*
 * Static setter that stores an AudioTextResolver in a MediaPlayerController's audioRepository
 * field, overwriting any earlier value.
 */
package no.ixbevan.renvoria.android.game;

import app.audio.AudioTextResolver;

import dagger.MembersInjector;

public abstract class GameFragmentMembersInjector implements MembersInjector {
    public static void injectGameDependency(MediaPlayerController instance, AudioTextResolver audioResolver) {
        instance.audioRepository = audioResolver;
    }
}
