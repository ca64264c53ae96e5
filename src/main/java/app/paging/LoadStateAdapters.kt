/*
 * Wraps a PagingDataAdapter in a ConcatAdapter of load-state rows and turns Paging's combined load
 * states into empty, refreshing and error flags. The custom variant registers one listener. Each
 * change sets the state of three LoadStateFooterAdapter rows around the content and then fires
 * three callbacks. The simple variant merges those callbacks into one.
 */
package app.paging

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import decoration.LoadStateFooterAdapter

/**
 * Switches from the standard loadState handling to a custom one: wraps this adapter with a
 * full-height prepend, a prepend and an append load state adapter and reports the empty,
 * refresh and error states through the given callbacks.
 */
fun <T : Any, VH : RecyclerView.ViewHolder> PagingDataAdapter<T, VH>.withCustomLoadStateHandling(
  fullHeightEmptyState: Boolean,
  onEmptyStateUpdated: (Boolean) -> Unit,
  onRefreshStateUpdated: (Boolean) -> Unit,
  onErrorStateUpdated: (Boolean) -> Unit,
  onListenerSet: ((CombinedLoadStates) -> Unit) -> Unit = { _ -> },
): ConcatAdapter {
  val fullHeightPrependLoadStateAdapter = LoadStateFooterAdapter(fullHeightEmptyState)
  val prependLoadStateAdapter = LoadStateFooterAdapter(false)
  val appendLoadStateAdapter = LoadStateFooterAdapter(false)

  fun updateLoadStates(loadStates: CombinedLoadStates) {
    // In full-height mode, a refresh on an empty list shows loading here. With 5 items already
    // shown, it shows NotLoading instead.
    fullHeightPrependLoadStateAdapter.loadState = if (fullHeightEmptyState &&
      loadStates.refresh is LoadState.Loading &&
      itemCount == 0
    ) {
      LoadState.Loading
    } else {
      LoadState.NotLoading(loadStates.append.endOfPaginationReached)
    }

    // When full-height mode is off, this row shows the initial-load spinner; it also shows any
    // prepend load.
    prependLoadStateAdapter.loadState = if (
      loadStates.prepend is LoadState.Loading ||
      (!fullHeightEmptyState &&
        loadStates.refresh is LoadState.Loading &&
        itemCount == 0)
    ) {
      LoadState.Loading
    } else {
      LoadState.NotLoading(loadStates.append.endOfPaginationReached)
    }

    appendLoadStateAdapter.loadState = if (loadStates.append is LoadState.Loading) {
      loadStates.append
    } else {
      LoadState.NotLoading(loadStates.append.endOfPaginationReached)
    }

    // Either end being reached counts, so an empty list is reported as empty only once paging is
    // done or has failed.
    val noMoreItems =
      (loadStates.prepend is LoadState.NotLoading &&
        loadStates.prepend.endOfPaginationReached) ||
        (loadStates.append is LoadState.NotLoading &&
          loadStates.append.endOfPaginationReached)

    val hasError =
      (loadStates.prepend is LoadState.Error) ||
        (loadStates.append is LoadState.Error) ||
        (loadStates.refresh is LoadState.Error)

    // For example, itemCount 0 with append NotLoading(endOfPaginationReached=true) reports empty,
    // while itemCount 0 during a refresh with no error does not.
    onEmptyStateUpdated(itemCount == 0 && (noMoreItems || hasError))
    onRefreshStateUpdated(loadStates.refresh is LoadState.Loading)
    onErrorStateUpdated(hasError)
  }

  val loadStateListener: (CombinedLoadStates) -> Unit = ::updateLoadStates
  addLoadStateListener(loadStateListener)

  onListenerSet(loadStateListener)

  // The order sets the layout: both prepend rows sit above the items and the append row sits
  // below.
  return ConcatAdapter(
    fullHeightPrependLoadStateAdapter,
    prependLoadStateAdapter,
    this,
    appendLoadStateAdapter,
  )
}

/**
 * Combines the empty, refresh and error updates into a single callback.
 */
fun <T : Any, VH : RecyclerView.ViewHolder> PagingDataAdapter<T, VH>.withLoadStateHandling(
  onStateUpdated: (isEmpty: Boolean, isRefreshing: Boolean, isError: Boolean) -> Unit,
): ConcatAdapter {
  var isEmpty = true
  var isRefreshing = false
  var isError = false

  // Each flag callback updates its cached value and reports all three, so one load-state change
  // calls onStateUpdated three times.
  fun callListener() = onStateUpdated(isEmpty, isRefreshing, isError)

  return withCustomLoadStateHandling(
    fullHeightEmptyState = false,
    { empty ->
      isEmpty = empty
      callListener()
    },
    { refreshing ->
      isRefreshing = refreshing
      callListener()
    },
    { error ->
      isError = error
      callListener()
    },
  )
}
