/*
 * Builds assignment intro cards from a mixed list of courses and games and preloads their cover
 * images. Static lists are shared by every call: loadItems copies the source into instances,
 * rebuilds items from it, leaves out ids found in excludedIds, and gathers distinct cover URLs in
 * first-seen order. Card size is read once from screen resources at class initialization.
 * loadItems takes a Continuation and returns either the suspended marker from the preload or Unit.
 */
package app.cards;

import com.renvoria.kids.R;

import app.android.DimensionUtils;
import app.android.TextKtKt;
import app.api.ListExtensionsKt;
import app.device.ScreenUtils;
import app.images.ImagePreloader;
import app.provider.game.AssignmentIntroKt;
import app.provider.game.AssignmentIntroUiData;
import app.text.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import no.ixbevan.renvoria.android.application.RenvoriaApplication;
import no.ixbevan.renvoria.android.courses.model.CourseInstance;
import no.ixbevan.renvoria.android.data.entities.ImageMetadata;
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame;

public final class GameCardBuilder {

    public static final GameCardBuilder INSTANCE = new GameCardBuilder();

    private static final List items = new ArrayList<>();
    private static final List instances = new ArrayList<>();
    private static final List excludedIds = new ArrayList<>();

    private static final int cardWidth;
    private static final int cardHeight;

    public static final int MAX_COVER_IMAGES;

    private GameCardBuilder() {
    }

    static {
        // Runs on first access to the class, including a read of MAX_COVER_IMAGES, so the
        // application context must already be available.
        final ScreenUtils device = ScreenUtils.INSTANCE;
        final RenvoriaApplication.Companion companion = RenvoriaApplication.Companion;

        cardWidth = device.getCardWidth(companion.getAppContext().getResources());
        cardHeight = device.getCardHeight(companion.getAppContext().getResources());
        // It is assigned here rather than inline, so it is not a compile-time constant and other
        // classes read it at run time.
        MAX_COVER_IMAGES = 8;
    }

    /**
     * A missing challenge id, host name and renvoria title become empty strings, and a missing
     * question count becomes zero.
     */
    private final AssignmentIntroUiData buildGameItem(final RenvoriaGame game, final String coverUrl) {
        // The avatar becomes an ImageMetadata that carries only its URL, with its other fields
        // null or zero. This happens only when the avatar is not blank, and otherwise null is
        // passed.
        return new AssignmentIntroUiData(
                game.getChallengeId() == null ? "" : game.getChallengeId(),
                null,
                coverUrl,
                game.getQuizMasterUsername() == null ? "" : game.getQuizMasterUsername(),
                TextKtKt.isNotBlank(game.getQuizMasterAvatar())
                        ? new ImageMetadata(
                        null, null, game.getQuizMasterAvatar(), null,
                        null, null, null, null, 0, 0,
                        0, 0, 0, 0, null, null, null
                )
                        : null,
                game.getRenvoria() != null && game.getRenvoria().getTitle() != null ? game.getRenvoria().getTitle() : "",
                null,
                R.plurals.assignment_screen_renvoria_question_count_text,
                DimensionUtils.unboxOrZero(game.getRenvoria() != null ? game.getRenvoria().getQuestionCount() : null),
                false,
                null,
                game.isNamerator()
        );
    }

    public final Object loadItems(
            final List<?> source,
            Continuation continuation
    ) {
        // The larger card side sets the requested cover size: a 300 by 400 card asks for 400.
        final int maxCoverSize = Math.max(cardWidth, cardHeight);

        // A LinkedHashSet drops repeated URLs but keeps first-seen order, so two games that share
        // a cover preload it once.
        final Set<String> coverImages = new LinkedHashSet<>();

        items.clear();

        ListExtensionsKt.replaceAll(instances, source);


        // Entries that are neither CourseInstance nor RenvoriaGame are skipped.
        for (final Object entity : instances) {
            if (entity instanceof CourseInstance) {
                final CourseInstance instance = (CourseInstance) entity;
                final String coverUrl = instance.getCoverImageUrl(maxCoverSize);

                // The cover is collected before the exclusion check, so excluded entries still
                // have their covers preloaded.
                if (!StringUtils.isNullOrBlank(coverUrl)) {
                    coverImages.add(coverUrl);
                }

                if (!excludedIds.contains(instance.getId())) {
                    items.add(AssignmentIntroKt.toAssignmentIntroUiData(instance, coverUrl, null));
                }

                continue;
            }

            if (entity instanceof RenvoriaGame) {
                final RenvoriaGame game = (RenvoriaGame) entity;

                final String rawCover =
                        game.getRenvoria() != null
                                ? game.getRenvoria().getCover()
                                : null;

                // This is empty when there is no renvoria or no media option. A null media URL is
                // turned into an empty string below, so orIfBlank never receives a null
                // alternative.
                final String uncensored =
                        game.getRenvoria() != null && game.getRenvoria().getMediaOption() != null
                                ? game.getRenvoria().getMediaOption().getMediaUrl()
                                : "";

                // The renvoria cover comes first, with the media URL as the alternative handed to
                // orIfBlank.
                final String coverUrl =
                        TextKtKt.orIfBlank(
                                rawCover,
                                uncensored != null ? uncensored : ""
                        );

                // A blank or null cover is not preloaded, but the card is still built with it.
                if (!StringUtils.isNullOrBlank(coverUrl)) {
                    coverImages.add(coverUrl);
                }

                if (!excludedIds.contains(game.getChallengeId())) {
                    items.add(this.buildGameItem(game, coverUrl));
                }
            }
        }

        // With no covers, no preloader is created and Unit is returned at once.
        if (!coverImages.isEmpty()) {
            final ImagePreloader imagePreloader =
                    new ImagePreloader(RenvoriaApplication.Companion.getAppContext());

            final Object result = imagePreloader.preload(coverImages, continuation);

            // The suspended marker is passed up so the caller suspends; any other preload result
            // is replaced by Unit.
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return result;
            }

            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
