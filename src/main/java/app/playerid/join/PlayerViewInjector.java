/*
 * Static helpers that pass analytics, a course repository, a collection and a player id repository
 * into a PlayerIdPresenter through its setters. Each helper makes exactly one setter call and
 * keeps no state.
 */
package app.playerid.join;

import app.playerid.PlayerIdRepository;
import app.workspace.CourseInstanceRepository;

import no.ixbevan.renvoria.android.analytics.Analytics;
import no.ixbevan.renvoria.android.data.RenvoriaCollection;

import dagger.MembersInjector;

public abstract class PlayerViewInjector implements MembersInjector {
    public static void setAnalytics(PlayerIdPresenter ins, Analytics analytics) {
        ins.setAnalytics(analytics);

    }

    public static void setCourseRepository(PlayerIdPresenter ins, CourseInstanceRepository wrapper) {
        ins.setCourseRepository(wrapper);
    }

    /**
     * The helper is named setCollection but calls the presenter's setRenvoriaCollection.
     */
    public static void setCollection(PlayerIdPresenter ins, RenvoriaCollection collection) {
        ins.setRenvoriaCollection(collection);
    }

    public static void setPlayerIdRepository(PlayerIdPresenter ins, PlayerIdRepository wrapper) {
        ins.setPlayerIdRepository(wrapper);
    }
}
