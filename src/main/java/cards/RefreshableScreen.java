/*
 * Abstract BaseScreen that also receives SwipeRefreshLayout pull-to-refresh callbacks, leaving
 * onRefresh to its subclasses.
 */
package cards;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.syvavel.BaseScreen;

public abstract class RefreshableScreen extends BaseScreen implements SwipeRefreshLayout.OnRefreshListener {
}
