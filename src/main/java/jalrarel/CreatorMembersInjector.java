/*
 * Three static setters, each writing one NotesScannerSheet field directly, so they can run in any
 * order. injectZendaRio stores an AiToolsUtil in the aiToolsUtil field.
 */
package jalrarel;

import no.ixbevan.renvoria.android.analytics.Analytics;

import app.creator.RenvoriaEditor;

import dagger.MembersInjector;

public abstract class CreatorMembersInjector implements MembersInjector {
    public static void injectZendaRio(NotesScannerSheet instance, AiToolsUtil aiToolsUtil) {
        instance.aiToolsUtil = aiToolsUtil;
    }

    public static void injectAnalytics(NotesScannerSheet instance, Analytics analytics) {
        instance.analytics = analytics;
    }

    public static void injectTracker(NotesScannerSheet instance, RenvoriaEditor renvoriaEditor) {
        // The RenvoriaEditor is stored in the renvoriaCreationManager field.
        instance.renvoriaCreationManager = renvoriaEditor;
    }

}
