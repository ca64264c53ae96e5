package app.challenge;

import no.ixbevan.renvoria.android.data.entities.Renvoria;
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame;

/**
 * Immutable holder for a joined game and its renvoria, the eternal and branding flags, and
 * organisation details.
 */
public final class GameInfo {
    private final RenvoriaGame renvoria;
    private final Renvoria game;
    private final boolean eternal;
    private final boolean branded;
    private final String organisationId;
    private final String organisationName;

    /**
     * The field names are swapped: renvoria holds the RenvoriaGame and game holds the Renvoria. The
     * getters still return the matching types.
     */
    public GameInfo(RenvoriaGame renvoria, Renvoria game, boolean eternal, String organisationId, boolean branded, String organisationName) {
        this.renvoria = renvoria;
        this.game = game;
        this.branded = branded;
        this.organisationId = organisationId;
        this.eternal = eternal;
        this.organisationName = organisationName;
    }

    public final Renvoria getRenvoria() {
        return game;
    }

    public final RenvoriaGame getGame() {
        return renvoria;
    }

    public final String getOrganisationName() {
        return organisationName;
    }

    public final String getOrganisationId() {
        return organisationId;
    }

    public final boolean isBranded() {
        return branded;
    }

    public final boolean isEternal() {
        return eternal;
    }
}
