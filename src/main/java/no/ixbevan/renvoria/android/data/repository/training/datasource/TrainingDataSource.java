/*
 * Three suspending calls: fetch the seen assignments for a user, load the assignments, and clear
 * local assignments given a training result and a user id.
 */
package no.ixbevan.renvoria.android.data.repository.training.datasource;

import app.training.UserTrainingResultPut;
import kotlin.coroutines.Continuation;

public interface TrainingDataSource {

    Object fetchSeenAssignments(String userId, Continuation continuation);

    Object loadAssignments(Continuation continuation);

    Object clearLocalAssignments(UserTrainingResultPut result, String userId, Continuation continuation);
}
