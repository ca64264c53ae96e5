/*
 * Per-owner character repository in which every operation is keyed by an OwnerInfo. Three
 * operations are Kotlin suspend functions seen from Java, each returning its result or the
 * suspension marker. getCharacterData and isCharacterUnlocked are plain synchronous calls.
 */
package no.ixbevan.renvoria.android.data.repository.character;

import no.ixbevan.renvoria.android.account.profiledata.data.OwnerInfo;
import no.ixbevan.renvoria.android.data.model.character.UserGameCharacterStorageData;

import app.character.ui.UserGameCharacterUiData;
import app.network.result.ApiResult;
import app.user.character.UserGameCharacterData;
import app.user.character.UserGameCharacterMinimalData;

import kotlin.coroutines.Continuation;

public interface UserGameCharacterRepository {
    /**
     * Only this operation wraps its result in ApiResult; fetchCharacter and saveCharacter declare
     * bare data types.
     */
    Object clearCharacter(OwnerInfo ownerInfo, Continuation<? super ApiResult<UserGameCharacterMinimalData>> continuation);

    Object fetchCharacter(OwnerInfo ownerInfo, Continuation<? super UserGameCharacterData> continuation);

    UserGameCharacterStorageData getCharacterData(OwnerInfo ownerInfo);

    boolean isCharacterUnlocked(OwnerInfo ownerInfo, UserGameCharacterUiData userGameCharacterUiData);

    Object saveCharacter(OwnerInfo ownerInfo, Continuation<? super UserGameCharacterMinimalData> continuation);
}
