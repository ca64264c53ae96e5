/*
 * Member injector that assigns a VideoUrlRepository to an HlsVideoView's videoRepository field
 * after construction.
 */
package app.video;

import dagger.MembersInjector;

public abstract class PlayerInjector implements MembersInjector<HlsVideoView> {
    public static void injectListener(HlsVideoView instance, VideoUrlRepository listener) {
        instance.videoRepository = listener;
    }

}
