/*
 * Contract for user family profiles: one plain call that clears profiles, and five suspend calls
 * that add, fetch, remove and update family data for a user id. Each suspend call returns an
 * Object that is either its result or the coroutine suspension marker. DefaultImpls supplies the
 * default refresh value for callers that omit it.
 */
package no.ixbevan.renvoria.android.data.repository.userfamily;

import app.network.result.ApiResult;
import no.ixbevan.renvoria.android.data.appmodel.userfamily.UserFamilyProfileData;
import no.ixbevan.renvoria.android.data.model.userfamily.UserFamilyModel;
import no.ixbevan.renvoria.android.data.model.userfamily.UserFamilyProfileModel;

import kotlin.coroutines.Continuation;

public interface UserFamilyProfileApi {
    void clearProfiles();

    Object addUserFamilyProfile(String userId, UserFamilyProfileModel userFamilyProfileModel, Continuation<? super UserFamilyProfileModel> continuation);

    Object getUserFamily(String userId, boolean refresh, Continuation<? super ApiResult<UserFamilyModel>> continuation);

    Object removeUserFamily(String userId, UserFamilyProfileModel userFamilyProfileModel, Continuation<? super ApiResult<Boolean>> continuation);

    Object updateFamilyProfile(String userId, UserFamilyProfileModel userFamilyProfileModel, Continuation<? super ApiResult<UserFamilyProfileModel>> continuation);

    Object updateUserFamily(String userId, UserFamilyProfileModel userFamilyProfileModel, Continuation<? super ApiResult<UserFamilyProfileData>> continuation);

    abstract class DefaultImpls {
        // Applies the default value (true) for the boolean argument when bit 2 of the mask is set
        public static Object getUserFamily$default(UserFamilyProfileApi api, String userId, boolean refresh,
                Continuation continuation, int mask, Object superMarker) {
            // A non-null marker means a super call with default arguments, which this path rejects
            // rather than resolving it.
            if (superMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getUserFamily");
            }
            // For example, mask 2 calls getUserFamily with refresh true whatever value was passed,
            // while mask 0 keeps the caller's refresh. Any other mask bits are ignored.
            return api.getUserFamily(userId, (mask & 2) != 0 ? true : refresh, continuation);
        }
    }
}
