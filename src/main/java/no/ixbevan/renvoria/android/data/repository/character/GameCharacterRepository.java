package no.ixbevan.renvoria.android.data.repository.character;

import java.util.List;

import app.network.result.ApiResult;
import kotlin.coroutines.Continuation;
import no.ixbevan.renvoria.android.data.appmodel.character.GameCharacterAndItemData;
import no.ixbevan.renvoria.android.data.appmodel.character.GameCharacterCollectionData;

/**
 * Both methods suspend: the continuation is the coroutine callback and the returned Object is the
 * result.
 */
public interface GameCharacterRepository {
    Object loadCharacters(Continuation<? super ApiResult<List<GameCharacterCollectionData>>> continuation);

    Object saveCharacters(List<Integer> list, Continuation<? super ApiResult<GameCharacterAndItemData>> continuation);
}
