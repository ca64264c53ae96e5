/*
 * Abstract base for skin screens that adds nothing to BaseBindingActivity.
 */
package no.ixbevan.renvoria.android.feature.skins;

import no.ixbevan.renvoria.android.common.BaseBindingActivity;

public abstract class SkinsBaseActivity extends BaseBindingActivity {
}
