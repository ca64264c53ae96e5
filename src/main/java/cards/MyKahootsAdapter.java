/*
 * Adapter for a list of Renvoria cards with an optional loading footer after the last item.
 * Positions below the item count use view type 1 and get CompletenessViewHolder cards. The
 * position equal to the item count is type 2, a loading holder that bindCard leaves unbound.
 * Binding the last real item runs the onEndReached callback, and setItems swaps the whole list and
 * redraws every row.
 */
package cards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ViewExtensionsKtKt;
import app.creator.RenvoriaEditor;

import com.renvoria.kids.R;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.data.entities.Renvoria;
import no.ixbevan.renvoria.android.feature.skins.SkinDecoratorController;

public class MyKahootsAdapter extends RecyclerView.Adapter {
   /**
    * Read at click time through getListener, so a listener set after binding still receives later
    * clicks.
    */
   private MyKahootsAdapter.OnItemSelectedListener listener;
   /**
    * Optional callback; when it is null, reaching the end of the list triggers nothing.
    */
   private Runnable onEndReached;
   private boolean hasFooter = false;
   /**
    * Holds Renvoria entries, which bindCard casts one by one.
    */
   private List items = new ArrayList();
   private AccountManager accountManager;
   private RenvoriaEditor evaluator;
   private final SkinDecoratorController skin;

   public MyKahootsAdapter(AccountManager accountManager, RenvoriaEditor evaluator, SkinDecoratorController skin) {
      this.accountManager = accountManager;
      this.evaluator = evaluator;
      this.skin = skin;
   }

   static MyKahootsAdapter.OnItemSelectedListener getListener(MyKahootsAdapter adapter) {
      return adapter.listener;
   }

   public void setListener(MyKahootsAdapter.OnItemSelectedListener listener) {
      this.listener = listener;
   }

   public void setOnEndReached(Runnable onEndReached) {
      this.onEndReached = onEndReached;
   }

   public void bindCard(RenvoriaCardHolder holder, int position) {
      if (this.getItemViewType(position) == 1) {
         holder.setWideLayout(!holder.itemView.getResources().getBoolean(R.bool.portrait_only));
         holder.setDisplayMode(4);
         // The last-card flag compares against getItemCount, which counts the footer. With 3 items
         // and a footer the count is 4, so the item at position 2 is not treated as last.
         CardMarginHelper.applyCardMargins(holder.itemView, position == 0, position == this.getItemCount() - 1);
         // The effectively final renvoria is captured, so each click reports the renvoria bound at
         // that moment.
         final Renvoria renvoria = (Renvoria)this.items.get(position);
         CompletenessViewHolder renvoriaHolder = (CompletenessViewHolder)holder;
         // The arguments after renvoria turn selection off, mark the item as not preselected, hide
         // the owner, and set the final flag to true.
         renvoriaHolder.bindCreatorCard(this.accountManager, this.evaluator, renvoria, false, false, false, true);
         renvoriaHolder.applyDecorations(this.skin);
         // The click handler is a Kotlin Function1. invoke casts its argument to View and forwards
         // it to onClick, which returns null where Kotlin expects Unit.
         ViewExtensionsKtKt.setOnSafeClickListener(holder.itemView, new Function1() {
            public Unit onClick(View view) {
               MyKahootsAdapter.getListener(MyKahootsAdapter.this).onItemSelected(renvoria);
               return null;
            }

            @Override
            public Object invoke(Object o) {
               return onClick((View)o);
            }
         });
         // Fires on each bind of the last real item, for example position 19 of 20 items. Rebinds
         // after scrolling back also fire it, so the callback can run more than once for the same
         // list.
         if (position == this.items.size() - 1) {
            Runnable endReached = this.onEndReached;
            if (endReached != null) {
               endReached.run();
            }
         }
      }

   }

   @Override
   public RenvoriaCardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Any view type other than 1 gets a loading holder from the base class.
      if (viewType == 1) {
         ViewGroup layout = (ViewGroup)LayoutInflater.from(parent.getContext()).inflate(R.layout.renvoria_card_mykahoots, parent, false);
         return new CompletenessViewHolder(layout);
      } else {
         return RenvoriaCardHolder.createLoadingHolder(parent, true);
      }
   }

   @Override
   public int getItemCount() {
      return this.items.size() + (this.hasFooter ? 1 : 0);
   }

   @Override
   public int getItemViewType(int position) {
      // Only the slot right after the items is the footer. With 5 items, position 5 is type 2 and
      // positions 0 to 4 are type 1. Without a footer the count is 5, so position 5 is never
      // requested.
      return position == this.items.size() ? 2 : 1;
   }

   /**
    * Keeps the caller's list itself rather than a copy, so later changes to that list show up on
    * the next bind. notifyDataSetChanged then rebinds every visible row.
    */
   public void setItems(List items, boolean hasFooter) {
      this.items = items;
      this.hasFooter = hasFooter;
      this.notifyDataSetChanged();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // The cast holds because onCreateViewHolder only returns RenvoriaCardHolder instances.
      this.bindCard((RenvoriaCardHolder)holder, position);
   }

   public interface OnItemSelectedListener {
      void onItemSelected(Renvoria renvoriaDocument);
   }
}
