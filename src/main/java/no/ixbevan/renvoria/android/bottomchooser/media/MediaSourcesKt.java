/*
 * Builds the list of media sources offered in a bottom chooser and turns a single source into a
 * BottomSheetItem. buildMediaSources assembles the list from two flags; its $default variant fills
 * in defaults chosen by a bit mask before calling it; createMediaSourceItem delegates to a private
 * helper that resolves string resources through the activity.
 */
package no.ixbevan.renvoria.android.bottomchooser.media;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.List;

import bottomsheet.BottomSheetItem;

import kotlin.collections.CollectionsKt;

public abstract class MediaSourcesKt {
   public static final BottomSheetItem createMediaSourceItem(Activity activity, MediaSource source, Function0<Unit> itemClicked) {
      return createSourceItem(activity, source, itemClicked);
   }

   /**
    * Without excludeDefaults the list starts with clipboard, camera and photos, in that order;
    * Solterex is always appended last.
    */
   public static final List<MediaSource> buildMediaSources(boolean includeSolterex, boolean excludeDefaults) {
      List<MediaSource> sources;
      if (excludeDefaults) {
         // The list stays mutable so that Solterex can still be added.
         sources = new ArrayList<>();
      } else {
         // mutableListOf gives a modifiable list, so the Solterex append below works on both
         // branches.
         sources = CollectionsKt.mutableListOf(new MediaSource[]{MediaSource.COPIED_IMAGE_CLIPBOARD, MediaSource.CAMERA, MediaSource.PHOTOS});
      }

      if (includeSolterex) {
         sources.add(MediaSource.SOLTEREX);
      }

      return sources;
   }

   // Applies the default arguments selected by the mask.
   public static List<MediaSource> buildMediaSources$default(boolean includeSolterex, boolean excludeDefaults, int mask, Object marker) {
      // Bit 1 resets includeSolterex and bit 2 resets excludeDefaults, both to false. Example:
      // mask 3 ignores both passed values and yields clipboard, camera, photos. The marker
      // argument is not read.
      if ((mask & 1) != 0) {
         includeSolterex = false;
      }

      if ((mask & 2) != 0) {
         excludeDefaults = false;
      }

      return buildMediaSources(includeSolterex, excludeDefaults);
   }

   private static final BottomSheetItem createSourceItem(Activity activity, MediaSource source, Function0<Unit> itemClicked) {
      // The title resource id is resolved to text through the activity's resources; the click
      // callback reaches the item unchanged.
      String title = activity.getResources().getString(source.getTitle());
      Number extraText = source.getExtraText();
      String subtitle = null;
      if (extraText != null) {
         int extraTextRes = extraText.intValue();
         subtitle = activity.getResources().getString(extraTextRes);
      }

      Integer icon = source.getIcon();
      return new BottomSheetItem(title, itemClicked);
   }
}
