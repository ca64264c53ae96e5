/*
 * Callback for tag views, told when a tag of a search filter type is bound at a position and when
 * a tag is clicked.
 */
package cards;

import discover.SearchFilterType;

import no.ixbevan.renvoria.android.search.TagView;

public interface TagClickListener {
   void onTagBound(SearchFilterType type, int boundPosition);

   void onTagClicked(TagView tag);
}
