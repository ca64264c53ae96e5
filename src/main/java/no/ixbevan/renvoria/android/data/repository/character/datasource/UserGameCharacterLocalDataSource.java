/*
 * Synchronous, non-suspending read and write of stored character data keyed by OwnerInfo. The
 * write returns a boolean to its caller.
 */
package no.ixbevan.renvoria.android.data.repository.character.datasource;

import no.ixbevan.renvoria.android.account.profiledata.data.OwnerInfo;
import no.ixbevan.renvoria.android.data.model.character.UserGameCharacterStorageData;

public interface UserGameCharacterLocalDataSource {
    UserGameCharacterStorageData getCharacterData(OwnerInfo ownerInfo);

    boolean saveCharacterData(OwnerInfo ownerInfo, UserGameCharacterStorageData userGameCharacterStorageData);
}
