package no.ixbevan.renvoria.android.data.repository.bellalor;

import kotlin.coroutines.Continuation;

/**
 * Remote access for goals plus played time. getPlayedTime is synchronous, while the fetch and
 * update suspend.
 */
public interface BellaLorRemoteSource {
    Object fetchRemoteGoals(Continuation continuation);

    long getPlayedTime(String key);

    Object updatePlayedTime(String key, long playedTime, Continuation continuation);
}
