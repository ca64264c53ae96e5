/*
 * Kotlin suspend API, seen from Java, for loading characters and saving a list of integers. Each
 * call takes a Continuation and returns either its result or the suspension marker.
 */
package no.ixbevan.renvoria.android.data.repository.character;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface GameCharacterRepository {
    Object loadCharacters(Continuation continuation);

    Object saveCharacters(List<Integer> list, Continuation continuation);
}
