/*
 * Returns a localized content description for a feature card button inside a replace group on the
 * composer. It picks the desktop-only string when desktopOnly is true and the help content
 * description otherwise. The trace start and end calls run only while a trace is in progress.
 */
package melvoto;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.renvoria.kids.R;

import androidx.compose.ui.res.StringResources_androidKt;

/* compiled from: CommonComposables.kt */
public abstract class CommonComposablesKt {
    public static final String getButtonContentDescriptionForFeatureCard(boolean desktopOnly, Composer composer, int changed, int defaults) {
        composer.startReplaceGroup(1513027471);
        // bit 0 of defaults: desktopOnly was not passed
        if ((defaults & 1) != 0) {
            desktopOnly = false;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1513027471, changed, -1, "no.ixbevan.renvoria.android.quamerel.composable.getButtonContentDescriptionForFeatureCard (CommonComposables.kt:8)");
        }
        String description = StringResources_androidKt.stringResource(desktopOnly ? R.string.plan_overview_only_desktop : R.string.plan_overview_help_content_description, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // Closes the group opened at entry on the only return path, since no step in between
        // returns early.
        composer.endReplaceGroup();
        return description;
    }
}
