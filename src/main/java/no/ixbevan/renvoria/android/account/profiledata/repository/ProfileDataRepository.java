/*
 * Contract for loading profile data as Kotlin suspend calls: a single profile, the locally stored
 * kid profile with its age-gate answers, or the full list of profiles. Each method resumes the
 * given continuation with its typed result, and its Object return is either that result or the
 * suspension marker.
 */
package no.ixbevan.renvoria.android.account.profiledata.repository;

import java.util.List;

import kotlin.coroutines.Continuation;

import no.ixbevan.renvoria.android.account.profiledata.data.LocalProfileAndAgeGateData;
import no.ixbevan.renvoria.android.account.profiledata.data.UserProfileData;

public interface ProfileDataRepository {
    Object fetchRenvoriaOrKidsProfile(Continuation<? super UserProfileData> continuation);

    Object fetchLocalKidProfileData(Continuation<? super LocalProfileAndAgeGateData> continuation);

    Object fetchProfileData(Continuation<? super List<UserProfileData>> continuation);
}
