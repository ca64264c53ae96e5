/*
 * Member injector that assigns a PlayerCallback to a YoutubePlayerView's youtubeKeyRepository
 * field after construction.
 */
package app.video;

import dagger.MembersInjector;

public abstract class ScreenInjector implements MembersInjector<YoutubePlayerView> {
    public static void injectListener(YoutubePlayerView instance, PlayerCallback listener) {
        instance.youtubeKeyRepository = listener;
    }

}
