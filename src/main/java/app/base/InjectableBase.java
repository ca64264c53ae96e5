/*
 * Abstract activity base over BaseBindingActivity that adds no members of its own.
 */
package app.base;

import no.ixbevan.renvoria.android.common.BaseBindingActivity;

public abstract class InjectableBase extends BaseBindingActivity {
}
