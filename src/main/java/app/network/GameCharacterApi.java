/*
 * Retrofit suspend calls for game characters: reading a user's full or minimal character, saving
 * one, and loading either the character and item configuration or the list of character
 * collections. Owner-scoped calls pass isFamilyProfileId as a query flag. The nested DefaultImpls
 * bridges apply Kotlin default arguments: mask bits mark which parameters the caller omitted,
 * those get their defaults, and the real interface method is then called.
 */
package app.network;

import java.util.List;

import kotlin.coroutines.Continuation;

import no.ixbevan.renvoria.android.data.model.character.GameCharacterAndItemModel;
import no.ixbevan.renvoria.android.data.model.character.GameCharacterCollectionModel;
import no.ixbevan.renvoria.android.data.model.character.GameCharacterRequestModel;
import no.ixbevan.renvoria.android.data.model.character.UserGameCharacterMinimalModel;
import no.ixbevan.renvoria.android.data.model.character.UserGameCharacterModel;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface GameCharacterApi {

    @Headers("CALL: getUserGameCharacter")
    @GET("user/v1/character/{ownerId}")
    Object getUserGameCharacter(@Path("ownerId") String ownerId,
                                @Query("isFamilyProfileId") Boolean isFamilyProfileId,
                                Continuation<? super UserGameCharacterModel> continuation);

    /**
     * Uses the same CALL header as the full read but returns the minimal model.
     */
    @Headers("CALL: getUserGameCharacter")
    @GET("user/v1/character/{ownerId}/minimal")
    Object getUserGameCharacterMinimal(@Path("ownerId") String ownerId,
                                       @Query("isFamilyProfileId") Boolean isFamilyProfileId,
                                       Continuation<? super UserGameCharacterMinimalModel> continuation);

    /**
     * Saving replies with the minimal character model, not the full one.
     */
    @Headers("CALL: saveGameCharacter")
    @POST("user/v1/character/{ownerId}")
    Object saveGameCharacter(@Path("ownerId") String ownerId,
                             @Body GameCharacterRequestModel characterRequestModel,
                             @Query("isFamilyProfileId") Boolean isFamilyProfileId,
                             Continuation<? super UserGameCharacterMinimalModel> continuation);

    /**
     * collectionIds is a list query, which Retrofit sends as one collectionId parameter per
     * element; publishedAt is a nullable Long.
     */
    @Headers("CALL: GameCharacterService")
    @GET("api/v1/config/avatar")
    Object getCharacterConfig(@Query("collectionId") List<Integer> collectionIds,
                              @Query("publishedAt") Long time,
                              @Query("showPartnerCollections") boolean shouldShowPartnerCollections,
                              Continuation<? super GameCharacterAndItemModel> continuation);

    @Headers("CALL: GameCharacterService")
    @GET("api/v1/config/avatar/collections")
    Object getAllCharacterCollections(@Query("publishedAt") Long time,
                                      @Query("partner") boolean isThereAnyPartnership,
                                      Continuation<? super List<GameCharacterCollectionModel>> continuation);

    public static abstract class DefaultImpls {
        public static Object getAllCharacterCollections$default(GameCharacterApi gameCharacterApi, Long time, boolean isThereAnyPartnership, Continuation continuation, int mask, Object marker) {
            // A non-null marker signals a super call with default arguments, which is rejected.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getAllCharacterCollections");
            }
            // Bit 1 marks time as omitted and bit 2 marks the partner flag as omitted; for
            // example, mask 3 sends a null publishedAt, which Retrofit leaves out, and
            // partner=false.
            if ((mask & 1) != 0) {
                time = null;
            }
            if ((mask & 2) != 0) {
                isThereAnyPartnership = false;
            }
            return gameCharacterApi.getAllCharacterCollections(time, isThereAnyPartnership, continuation);
        }

        public static Object getCharacterConfig$default(GameCharacterApi gameCharacterApi, List collectionIds, Long time, boolean shouldShowPartnerCollections, Continuation continuation, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getCharacterConfig");
            }
            // Only the third argument has a default: mask 4 forces shouldShowPartnerCollections to
            // true, while collectionIds and time are always used as passed.
            if ((mask & 4) != 0) {
                shouldShowPartnerCollections = true;
            }
            return gameCharacterApi.getCharacterConfig(collectionIds, time, shouldShowPartnerCollections, continuation);
        }


    }
}
