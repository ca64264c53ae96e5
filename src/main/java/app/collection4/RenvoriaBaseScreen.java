/*
 * Empty abstract activity type on top of BaseActivity that declares no members of its own.
 */
package app.collection4;

import no.ixbevan.renvoria.android.common.BaseActivity;

public abstract class RenvoriaBaseScreen extends BaseActivity
{

}
