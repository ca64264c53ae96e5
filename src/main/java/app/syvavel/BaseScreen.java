/*
 * Abstract activity base for screens in this package, with no members.
 */
package app.syvavel;

public abstract class BaseScreen extends no.ixbevan.renvoria.android.common.BaseActivity { }
