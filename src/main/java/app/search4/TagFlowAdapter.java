/*
 * Base RecyclerView adapter that also shows a horizontally scrolling row of tag chips built from
 * strings. createTagLayout must run before setTags, which does nothing until then; setTags puts
 * selected tags first and rebuilds the row. Touching a chip scales it down and back, then toggles
 * its pressed state. Selecting moves the chip forward past the unpressed chips ahead of it,
 * unselecting moves it to the end of the pressed run, and the subclass hears each touch through
 * onTagSelected. selectable gates only selection, never unselection.
 */
package app.search4;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.renvoria.kids.R;

import discover.SearchFilterType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import no.ixbevan.renvoria.android.search.TagView;

public abstract class TagFlowAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Row that holds the TagView chips; it stays null until createTagLayout runs.
     */
    protected LinearLayout tagLayout;
    protected HorizontalScrollView scrollView;
    /**
     * Set copy of the tag list last passed to setTags, or null if that list was null.
     */
    protected LinkedHashSet selectedTags;
    /**
     * While false, a touch can unselect a chip but never select one; it starts false.
     */
    private boolean selectable;

    /**
     * Inflates one chip into the row with 5dp margins and 10dp padding, converted to pixels by
     * screen density and truncated by the int cast: at density 1.5 that gives 7px margins and 15px
     * padding.
     */
    private void addTagView(LinearLayout linearLayout, String tagString, boolean isSelected) {
        TagView tagView = (TagView) LayoutInflater.from(linearLayout.getContext()).inflate(R.layout.tag_view, linearLayout, false);

        // Set tag view spacing
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tagView.getLayoutParams();
        float density = linearLayout.getResources().getDisplayMetrics().density;
        int spacing = (int)(5 * density);
        layoutParams.setMargins(spacing, spacing, spacing, spacing);
        tagView.setLayoutParams(layoutParams);

        // Set padding inside tag view
        int padding = (int)(10 * density);
        tagView.setPadding(padding, padding, padding, padding);

        // Binds the text as a SearchFilterType.TAG chip with OptionType.NONE, passing null or
        // false for the other arguments.
        tagView.bind(null, tagString, null, SearchFilterType.TAG, TagView.OptionType.NONE, false, null);
        linearLayout.addView(tagView);

        // Set initial selection state
        if (isSelected) {
            tagView.showPressedState();
        }

        // Animate on touch
        attachTouchListener(tagView);
    }

    private void attachTouchListener(TagView tagView) {
        // Every chip gets the same handler, which consumes all of its touch events.
        tagView.setOnTouchListener((view, event) -> onTagTouch(view, event));
    }

    /**
     * Returning true consumes every event, so the view's own click handling never runs; the toggle
     * happens only in the end action of the ACTION_UP animation, after its 200 ms bounce.
     */
    private boolean onTagTouch(final View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Light feedback on press
                view.animate()
                        .scaleX(0.95f)
                        .scaleY(0.95f)
                        .setDuration(100)
                        .setInterpolator(new AccelerateDecelerateInterpolator())
                        .start();
                break;
            case MotionEvent.ACTION_UP:
                // Snapping to 0.95 makes the bounce start from the pressed size even if the press
                // animation had not finished.
                view.setScaleX(0.95f);
                view.setScaleY(0.95f);

                view.animate()
                        .scaleX(1.0f)
                        .scaleY(1.0f)
                        .setDuration(200)
                        .setInterpolator(new OvershootInterpolator(10))
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                final TagView tagView = (TagView) view;

                                if (tagView.isPressed()) {
                                    // Unselect current tag
                                    tagView.showDefaultState();
                                    reorderTagInLayout(tagView, tagLayout);
                                } else {
                                    if (selectable) {
                                        // Select current tag
                                        tagView.showPressedState();
                                        animateTagToFront(tagView);
                                    }
                                }
                                // Reports the state after the toggle, so touching an unpressed
                                // chip while selectable is false still fires the callback, with
                                // selected false.
                                onTagSelected(tagView.getTagString(), tagView.isPressed());
                            }
                        })
                        .start();
                break;
            // A cancelled gesture only restores the scale, with no selection change and no
            // callback.
            case MotionEvent.ACTION_CANCEL:
                view.animate()
                        .scaleX(1.0f)
                        .scaleY(1.0f)
                        .setDuration(200)
                        .setInterpolator(new OvershootInterpolator(10))
                        .start();
                break;
        }

        return true;
    }

    /**
     * Walks forward from the chip while children are pressed or are the chip itself, then
     * reinserts the chip at the last such index. Example: with [A*, B, C*, D] and B just
     * unselected at index 1, index 2 (C) is pressed and index 3 (D) stops the walk, so B moves to
     * index 2, giving [A*, C*, B, D].
     */
    private void reorderTagInLayout(final TagView tagView, final LinearLayout layout) {
        int index = layout.indexOfChild(tagView);

        // A chip that is no longer in the row is left alone.
        if (index < 0) {
            return;
        }

        // Find the last position in the run of pressed tags starting at this tag
        int tagLayoutIndex = index;
        while (index < layout.getChildCount()) {
            // Each child is cast to TagView, so the row must hold only chips.
            TagView currentTagView = (TagView) layout.getChildAt(index);
            if (currentTagView != null && (currentTagView.isPressed() || currentTagView == tagView)) {
                tagLayoutIndex = index;
                index++;
            } else {
                break;
            }
        }

        if (tagLayoutIndex != index) {
            layout.removeView(tagView);
            layout.addView(tagView, tagLayoutIndex);
        }
    }

    protected abstract void onTagSelected(String tagText, boolean selected);

    /**
     * Moves a newly selected chip to the index equal to the number of pressed chips ahead of it,
     * fading out the other chips from that index onward and fading them back in around the move.
     */
    public void animateTagToFront(final TagView tagView) {

        // Tag is already at the front
        if (tagLayout.getChildAt(0) == tagView) {
            return;
        }

        int selectedTagCount = 0;

        // Count selected tags in front of this tag
        for (int i = 0; i < tagLayout.indexOfChild(tagView); i++) {
            final View currentTag = tagLayout.getChildAt(i);
            if (currentTag.isPressed()) {
                selectedTagCount++;
            }
        }

        // If every chip ahead is already pressed, the chip is already in place. Example: a chip at
        // index 3 with only index 0 pressed gives selectedTagCount 1, so the chip moves to index
        // 1.
        if (selectedTagCount == tagLayout.indexOfChild(tagView)) {
            return;
        }

        final int tagIndex = tagLayout.indexOfChild(tagView);

        // Fade out the other tags, then move this tag behind the selected ones
        for (int i = selectedTagCount; i < tagLayout.getChildCount(); i++) {
            if (i == tagIndex) {
                continue;
            }

            // Copied into a final local so the end-action Runnable can capture it.
            final int selectedTagCountIndex = selectedTagCount;

            // Each fading chip schedules its own end action; the first one to finish does the
            // move, and the index check stops the later ones from repeating it.
            tagLayout.getChildAt(i)
                    .animate()
                    .alpha(0.0f)
                    .setDuration(300)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            if (tagLayout.indexOfChild(tagView) != selectedTagCountIndex) {
                                tagLayout.removeView(tagView);
                                tagLayout.addView(tagView, selectedTagCountIndex);

                                // Fade tags back in
                                for (int i = selectedTagCountIndex; i < tagLayout.getChildCount(); i++) {
                                    tagLayout.getChildAt(i)
                                            .animate()
                                            .alpha(1.0f)
                                            .setDuration(300)
                                            .setInterpolator(new AccelerateDecelerateInterpolator());
                                }

                                // Scrolls back to the start of the row, where the moved chip now
                                // sits among the front chips.
                                scrollView.scrollTo(0, 0);
                            }
                        }
                    });
        }
    }

    /**
     * Builds the scrolling row for the given parent and stores it in scrollView and tagLayout;
     * this method does not attach scrollView to any view, so the caller must add it.
     */
    protected void createTagLayout(ViewGroup parent) {
        HorizontalScrollView horizontalScrollView = new HorizontalScrollView(parent.getContext());

        StaggeredGridLayoutManager.LayoutParams staggeredParams = new StaggeredGridLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // Full span makes the row cover every column when it is placed as an item under a
        // StaggeredGridLayoutManager.
        staggeredParams.setFullSpan(true);
        horizontalScrollView.setLayoutParams(staggeredParams);

        // fillViewport stretches the row to the scroll view's width when the chips are narrower
        // than it.
        horizontalScrollView.setFillViewport(true);
        horizontalScrollView.setHorizontalScrollBarEnabled(false);

        LinearLayout linearLayout = new LinearLayout(parent.getContext());
        FrameLayout.LayoutParams linearLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );

        // Set padding inside linear layout
        float density = parent.getResources().getDisplayMetrics().density;
        // 10dp in pixels, for example 30 at density 3.0.
        int padding = (int) (10 * density);

        linearLayout.setPadding(padding, padding, padding, padding);
        linearLayout.setLayoutParams(linearLayoutParams);
        horizontalScrollView.addView(linearLayout);

        scrollView = horizontalScrollView;
        tagLayout = linearLayout;
    }

    /**
     * Rebuilds the chip row: selected tags come first in their given order, followed by unseen
     * tags from tagStrings until the merged list reaches 20. Selected tags are never capped, so 25
     * selected tags give 25 chips. selectedTags must not be null, because it is copied without a
     * check.
     */
    public void setTags(List tagStrings, List selectedTags) {
        // Does nothing until createTagLayout has set tagLayout.
        if (tagLayout == null) {
            return;
        }

        // Display selected tags first, then add other tags while fewer than 20 are listed
        List mergedTags = new ArrayList(selectedTags);
        if (tagStrings != null) {
            Iterator iterator = tagStrings.iterator();

            // Example: selectedTags [cat] with tagStrings [dog, cat, fish] gives [cat, dog, fish],
            // with only cat pressed.
            while (iterator.hasNext() && mergedTags.size() < 20) {
                String tagString = (String) iterator.next();
                if (!mergedTags.contains(tagString)) {
                    mergedTags.add(tagString);
                }
            }
        }

        if (this.selectedTags != null && this.selectedTags.equals(tagStrings)) {
            return;
        }

        // Reset tag layout
        tagLayout.removeAllViews();

        // Create tag views
        for (int i = 0; i < mergedTags.size(); i++) {
            String tagString = (String) mergedTags.get(i);
            // The first selectedTags.size() positions hold exactly the selected tags, since those
            // were copied in first.
            addTagView(tagLayout, tagString, i < selectedTags.size());
        }

        this.selectedTags = tagStrings != null ? new LinkedHashSet(tagStrings) : null;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }
}
