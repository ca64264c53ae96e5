/*
 * Static member-injection helpers that assign asset repositories directly to fields of a
 * ReactionsController. The class is abstract, so only its static methods are used.
 */
package reactions4;

import no.ixbevan.renvoria.android.avatars.repository.assets.ReactionAssets;
import reactions.ReactionsController;
import no.ixbevan.renvoria.android.avatars.repository.assets.ReactionAssetsRepository;

import dagger.MembersInjector;

public abstract class ReactionAssetsInjector implements MembersInjector {
    public static void injectReactionAssetsRepository(ReactionsController reactionsController, ReactionAssetsRepository reactionAssetsRepository) {
        reactionsController.reactionAssetsRepository = reactionAssetsRepository;
    }

    /**
     * Sets the assetsRepository field, which is separate from the reactionAssetsRepository field
     * set above.
     */
    public static void injectAssetsRepository(ReactionsController reactionsController, ReactionAssets reactionAssets) {
        reactionsController.assetsRepository = reactionAssets;
    }
}
