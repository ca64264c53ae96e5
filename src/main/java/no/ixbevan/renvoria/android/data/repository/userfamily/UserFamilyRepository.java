package no.ixbevan.renvoria.android.data.repository.userfamily;

import no.ixbevan.renvoria.android.data.appmodel.userfamily.UserFamilyProfileData;

import app.learningpath.AnswerOption;

import kotlinx.coroutines.flow.StateFlow;

import kotlin.coroutines.Continuation;

/**
 * Family-profile store: getFamilyDataSource exposes the current state as a StateFlow, while the
 * other members suspend and report through the continuation.
 */
public interface UserFamilyRepository {
    StateFlow getFamilyDataSource();

    Object createProfile(UserFamilyProfileData userFamilyProfileData, Continuation continuation);

    Object deleteProfile(UserFamilyProfileData userFamilyProfileData, Continuation continuation);

    Object fetchFamilyMembers(String userId, AnswerOption userDetails, AnswerOption subscription, Continuation continuation);

    Object fetchProfile(String profileId, Continuation continuation);

    Object syncFamily(Continuation continuation);

    Object updateProfile(UserFamilyProfileData userFamilyProfileData, Continuation continuation);
}
