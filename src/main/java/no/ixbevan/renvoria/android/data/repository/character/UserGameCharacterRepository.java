package no.ixbevan.renvoria.android.data.repository.character;

import no.ixbevan.renvoria.android.account.profiledata.data.OwnerInfo;
import no.ixbevan.renvoria.android.data.model.character.UserGameCharacterStorageData;

import app.character.ui.UserGameCharacterUiData;

import kotlin.coroutines.Continuation;

/**
 * Everything is keyed by owner; only the suspending calls go through a continuation.
 */
public interface UserGameCharacterRepository {
    Object clearCharacter(OwnerInfo ownerInfo, Continuation continuation);

    Object fetchCharacter(OwnerInfo ownerInfo, Continuation continuation);

    /**
     * Reads synchronously without suspending, unlike fetchCharacter.
     */
    UserGameCharacterStorageData getCharacterData(OwnerInfo ownerInfo);

    boolean isCharacterUnlocked(OwnerInfo ownerInfo, UserGameCharacterUiData userGameCharacterUiData);

    Object saveCharacter(OwnerInfo ownerInfo, Continuation continuation);
}
