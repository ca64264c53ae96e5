package app.collection4;

import androidx.lifecycle.i1_2;

/**
 * Shared parent type for view models in this package.
 */
public abstract class BaseViewModel extends i1_2
{

}
