/*
 * Card view holder for a Renvoria in a creator list. bindCreatorCard first binds the shared card
 * content through the base class. It then shows a colored completeness progress bar for published
 * items, or a visibility label with an icon for unpublished ones. applyDecorations styles the
 * title, the completeness area and the visibility label from the active skin.
 */
package cards;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.creator.CompletenessCalculator;
import app.creator.RenvoriaEditor;
import app.android.ViewExtensionsKtKt;
import app.skin.decorators.BackgroundTintSkinDecorator;
import app.skin.decorators.CompositeSkinDecorator;
import app.skin.decorators.CompoundDrawableTintSkinDecorator;
import app.skin.decorators.TextColorSkinDecorator;
import app.skin2.CardStyle;
import app.skin2.Screen;
import app.skin2.SkinData;
import app.skin2.ViewSkinData;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.data.VisibilityOption;
import no.ixbevan.renvoria.android.data.entities.Renvoria;
import no.ixbevan.renvoria.android.feature.skins.SkinDecoratorController;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public class CompletenessViewHolder extends RenvoriaCardHolder {
   private final View completenessCenterLayout;
   /**
    * Set to a value from 0 to 100 in bindCreatorCard, taken from the calculator's ratio.
    */
   private final LinearProgressIndicator progressIndicator;
   TextView title;
   /**
    * Checked for null before every use in bindCreatorCard, because the inflated layout may not
    * contain tvVisibility.
    */
   private final RenvoriaTextView visibilityView2;

   public CompletenessViewHolder(ViewGroup parent) {
      super(parent, true);
      // Views are looked up under itemView; findViewById returns
      // null if an id is absent from that layout.
      this.completenessCenterLayout = this.itemView.findViewById(R.id.creatorCompletenessCenterLayout);
      this.title = this.itemView.findViewById(R.id.creatorCompletenessTitle);
      this.visibilityView2 = this.itemView.findViewById(R.id.tvVisibility);
      this.progressIndicator = this.itemView.findViewById(R.id.lpiCompleteness);
      this.bindCardViews();
   }

   // Progress bar color of the card skin, if the skin defines one
   private static Integer getCompletenessColor(SkinData skinData) {
      // Gives null when the skin defines no CARD view skin, so there is no progress-bar color to
      // return.
      ViewSkinData view = skinData.getViewSkin(CardStyle.CARD);
      if (view != null) {
         return view.getProgressBarTheme().getColor();
      }
      return null;
   }

   /**
    * The flags after renvoria go to bindRenvoria in the same order, with false inserted as its
    * third argument. Published items get the completeness bar and all others get the visibility
    * label.
    */
   protected void bindCreatorCard(AccountManager accountManager, RenvoriaEditor documentManager, Renvoria renvoria, boolean renvoriaSelectionEnabled, boolean preselectedRenvoria, boolean showOwner, boolean isMyKahoots) {
      super.bindRenvoria(renvoria, renvoriaSelectionEnabled, false, preselectedRenvoria, showOwner, isMyKahoots);
      if (renvoria.isPublished()) {
         this.completenessCenterLayout.setVisibility(View.VISIBLE);
         boolean isPublishable;
         // Both conditions must hold. A signed-out user always yields isPublishable false,
         // whatever the editor would decide.
         if (accountManager.isUserAuthenticated() && documentManager.isDocumentPublishable(renvoria)) {
            isPublishable = true;
         } else {
            isPublishable = false;
         }

         CompletenessCalculator completeness = new CompletenessCalculator(renvoria, isPublishable);
         // The calculator supplies a color resource id, which is resolved to a color int against
         // the card's context. The indicator takes an array of colors, here holding a single
         // color.
         this.progressIndicator.setIndicatorColor(new int[]{ViewExtensionsKtKt.getContextColor(this.card, completeness.getColorResId())});
         // The ratio is scaled and then truncated by the int cast. For example, 0.756 becomes 75.6
         // and then 75, while 1.0 becomes 100. Nothing here clamps the result to the range 0 to
         // 100.
         int progress = (int)(completeness.getProgressRatio() * 100.0F);
         this.progressIndicator.setProgress(progress);
      } else {
         // GONE removes the completeness area from the layout, not just from sight, so the
         // visibility label can take its space.
         this.completenessCenterLayout.setVisibility(View.GONE);
         if (this.visibilityView2 != null) {
            VisibilityOption option = VisibilityOption.Companion.fromVisibility(renvoria.getVisibility());
            this.visibilityView2.setVisibility(View.VISIBLE);
            // When the value is unknown the view stays visible but keeps its previous text and
            // icon, which a recycled holder may carry over from another renvoria.
            if (option != null) {
               this.visibilityView2.setText(option.getOptionName());
               this.visibilityView2.setCompoundDrawablesRelativeWithIntrinsicBounds(option.getOptionIcon(), 0, 0, 0);
            }
         }
      }

   }

   @Override
   public void applyDecorations(SkinDecoratorController skinDecoratorController) {
      super.applyDecorations(skinDecoratorController);
      // Base decorations run first. Then three decorators apply: the card text color on the title,
      // a background tint on the completeness area from the skin's card progress-bar color, and a
      // composite on the visibility label that tints both its icon and its text.
      skinDecoratorController.applyDecorators(new TextColorSkinDecorator(CardStyle.CARD, this.title, true), new BackgroundTintSkinDecorator(skinData -> getCompletenessColor((SkinData)skinData), this.completenessCenterLayout), new CompositeSkinDecorator(this.visibilityView2, new CompoundDrawableTintSkinDecorator(Screen.DEFAULT, this.visibilityView2), new TextColorSkinDecorator(CardStyle.CARD, this.visibilityView2, true)));
   }
}
