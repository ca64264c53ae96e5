/*
 * Contract for family profile data. A StateFlow exposes a map from String keys to learning path
 * skills data, which observers can read now and watch for changes. Suspend calls create, delete,
 * fetch, sync and update profiles. Create and delete return an ApiResult carrying
 * UserFamilyProfileData, update returns an ApiResult of Boolean, sync yields UserFamilyData, and
 * the two fetch calls complete with Unit.
 */
package no.ixbevan.renvoria.android.data.repository.userfamily;

import no.ixbevan.renvoria.android.data.appmodel.userfamily.UserFamilyData;
import no.ixbevan.renvoria.android.data.appmodel.userfamily.UserFamilyLearningPathSkillsData;
import no.ixbevan.renvoria.android.data.appmodel.userfamily.UserFamilyProfileData;

import app.network.result.ApiResult;

import app.learningpath.AnswerOption;

import kotlinx.coroutines.flow.StateFlow;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface UserFamilyRepository {
    StateFlow<Map<String, UserFamilyLearningPathSkillsData>> getFamilyDataSource();

    Object createProfile(UserFamilyProfileData userFamilyProfileData, Continuation<? super ApiResult<UserFamilyProfileData>> continuation);

    Object deleteProfile(UserFamilyProfileData userFamilyProfileData, Continuation<? super ApiResult<UserFamilyProfileData>> continuation);

    Object fetchFamilyMembers(String userId, AnswerOption userDetails, AnswerOption subscription, Continuation<? super Unit> continuation);

    Object fetchProfile(String profileId, Continuation<? super Unit> continuation);

    Object syncFamily(Continuation<? super UserFamilyData> continuation);

    Object updateProfile(UserFamilyProfileData userFamilyProfileData, Continuation<? super ApiResult<Boolean>> continuation);
}
