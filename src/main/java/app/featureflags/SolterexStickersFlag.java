package app.featureflags;

import abtesting.ConfigValue;
import no.ixbevan.renvoria.android.restapi.models.SolterexStickersIdsModel;
import no.ixbevan.renvoria.android.restapi.models.SolterexStickersModel;

/**
 * Solterex sticker settings; the fallback carries a URL template and one preset sticker ID.
 */
public final class SolterexStickersFlag extends ConfigValue<SolterexStickersModel> {
    public static final SolterexStickersFlag INSTANCE = new SolterexStickersFlag();

    private SolterexStickersFlag() { }

    @Override
    protected SolterexStickersModel fallbackValue() {
        // Template placeholders {avatarId} and {stickerId} are filled in by the caller; the ID
        // lists keep their defaults (empty).
        return new SolterexStickersModel(
                "https://sdk.solterex.com/me/sticker/{avatarId}/{stickerId}",
                new SolterexStickersIdsModel()
        );
    }

    @Override
    protected SolterexStickersModel primaryValue() {
        return getConfigContent().getSolterexStickers();
    }
}
