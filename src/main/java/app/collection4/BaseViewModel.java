/*
 * Empty abstract base type that adds nothing beyond the androidx ViewModel it extends.
 */
package app.collection4;

import androidx.lifecycle.ViewModel;

public abstract class BaseViewModel extends ViewModel
{

}
