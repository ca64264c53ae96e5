package no.ixbevan.renvoria.android.data.repository.character.datasource;

import no.ixbevan.renvoria.android.account.profiledata.data.OwnerInfo;
import no.ixbevan.renvoria.android.data.model.character.UserGameCharacterStorageData;

import kotlin.coroutines.Continuation;

/**
 * Suspending remote calls; the continuation carries each result.
 */
public interface UserGameCharacterRemoteDataSource {
    Object deleteCharacter(OwnerInfo ownerInfo, Continuation continuation);

    Object loadCharacter(OwnerInfo ownerInfo, Continuation continuation);

    Object saveCharacter(OwnerInfo ownerInfo, UserGameCharacterStorageData userGameCharacterStorageData, Continuation continuation);
}
