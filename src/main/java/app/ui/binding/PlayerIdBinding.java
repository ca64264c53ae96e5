/*
 * Binds the screen where a player id and an academy link are shown and can be removed. Its
 * RelativeLayout root holds a logo, an editable participant id with its header, academy and
 * player-id sections with remove buttons and info texts, a separator and a top bar. The two
 * inflate methods create the screen from its layout and call bind. bind resolves every child by id
 * and wraps the top bar in its own nested binding. The holder is built only when all twelve ids
 * are found. Otherwise it throws, naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.common.CorpLogoBigView;
import no.ixbevan.renvoria.android.common.RenvoriaEditText;
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class PlayerIdBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final LinearLayout academyContainer;

  public final RenvoriaTextView academyHeader;

  public final CorpLogoBigView logoView;

  public final RenvoriaEditText participantId;

  public final RenvoriaTextView participantIdHeader;

  public final LinearLayout playerIdentifierContainer;

  public final RenvoriaButton removeAcademyButton;

  public final RenvoriaTextView removeAcademyInfo;

  public final RenvoriaButton removePlayerIdButton;

  public final RenvoriaTextView removePlayerIdInfo;

  public final View separator;

  /**
   * Unlike the other fields this holds a nested binding, not a view. The top bar's own children
   * are reached through it.
   */
  public final ConfirmDialogBinding topBar;

  private PlayerIdBinding(RelativeLayout rootView, LinearLayout academyContainer, RenvoriaTextView academyHeader, CorpLogoBigView logoView, RenvoriaEditText participantId, RenvoriaTextView participantIdHeader, LinearLayout playerIdentifierContainer, RenvoriaButton removeAcademyButton, RenvoriaTextView removeAcademyInfo, RenvoriaButton removePlayerIdButton, RenvoriaTextView removePlayerIdInfo, View separator, ConfirmDialogBinding topBar) {
    this.rootView = rootView;
    this.academyContainer = academyContainer;
    this.academyHeader = academyHeader;
    this.logoView = logoView;
    this.participantId = participantId;
    this.participantIdHeader = participantIdHeader;
    this.playerIdentifierContainer = playerIdentifierContainer;
    this.removeAcademyButton = removeAcademyButton;
    this.removeAcademyInfo = removeAcademyInfo;
    this.removePlayerIdButton = removePlayerIdButton;
    this.removePlayerIdInfo = removePlayerIdInfo;
    this.separator = separator;
    this.topBar = topBar;
  }

  /**
   * Lookups go in the order of the fields, each nested in the success of the one before. i tracks
   * the id currently searched, so the thrown message names the first one absent. For example, a
   * missing logoView stops the chain with i set to R.id.logoView, and participantId and later ids
   * are never searched.
   */
  public static PlayerIdBinding bind(View rootView) {
    int i = R.id.academyContainer;
    LinearLayout academyContainer = (LinearLayout)ViewBindings.findChildViewById(rootView, i);
    if (academyContainer != null) {
      i = R.id.academyHeader;
      RenvoriaTextView academyHeader = (RenvoriaTextView)ViewBindings.findChildViewById(rootView, i);
      if (academyHeader != null) {
        i = R.id.logoView;
        CorpLogoBigView logoView = (CorpLogoBigView)ViewBindings.findChildViewById(rootView, i);
        if (logoView != null) {
          i = R.id.participantId;
          RenvoriaEditText participantId = (RenvoriaEditText)ViewBindings.findChildViewById(rootView, i);
          if (participantId != null) {
            i = R.id.participantIdHeader;
            RenvoriaTextView participantIdHeader = (RenvoriaTextView)ViewBindings.findChildViewById(rootView, i);
            if (participantIdHeader != null) {
              i = R.id.playerIdentifierContainer;
              LinearLayout playerIdentifierContainer = (LinearLayout)ViewBindings.findChildViewById(rootView, i);
              if (playerIdentifierContainer != null) {
                i = R.id.removeAcademyButton;
                RenvoriaButton removeAcademyButton = (RenvoriaButton)ViewBindings.findChildViewById(rootView, i);
                if (removeAcademyButton != null) {
                  i = R.id.removeAcademyInfo;
                  RenvoriaTextView removeAcademyInfo = (RenvoriaTextView)ViewBindings.findChildViewById(rootView, i);
                  if (removeAcademyInfo != null) {
                    i = R.id.removePlayerIdButton;
                    RenvoriaButton removePlayerIdButton = (RenvoriaButton)ViewBindings.findChildViewById(rootView, i);
                    if (removePlayerIdButton != null) {
                      i = R.id.removePlayerIdInfo;
                      RenvoriaTextView removePlayerIdInfo = (RenvoriaTextView)ViewBindings.findChildViewById(rootView, i);
                      if (removePlayerIdInfo != null) {
                        i = R.id.separator;
                        View separator = ViewBindings.findChildViewById(rootView, i);
                        if (separator != null) {
                          i = R.id.topBar;
                          // The top bar is looked up as a plain View and handed to
                          // ConfirmDialogBinding.bind, which resolves its inner children. Any
                          // exception from that call leaves this method directly, without reaching
                          // the message below.
                          View topBar = ViewBindings.findChildViewById(rootView, i);
                          if (topBar != null) {
                            ConfirmDialogBinding topBarBinding = ConfirmDialogBinding.bind(topBar);
                            // The root is cast to RelativeLayout only at this point, after every
                            // child and the nested binding are resolved.
                            return new PlayerIdBinding((RelativeLayout)rootView, academyContainer, academyHeader, logoView, participantId, participantIdHeader, playerIdentifierContainer, removeAcademyButton, removeAcademyInfo, removePlayerIdButton, removePlayerIdInfo, separator, topBarBinding);
                          }
                        } 
                      } 
                    } 
                  } 
                } 
              } 
            } 
          } 
        } 
      } 
    } 
    // getResourceName converts the id held in i into its resource name for the exception message.
    String resourceName = rootView.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * Passes a null parent and false, so no layout params come from a container and addView is never
   * reached. The caller must attach the root itself, for example as an activity's content view.
   */
  public static PlayerIdBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, (ViewGroup)null, false);
  }

  /**
   * Inflating always happens with attach set to false, and the flag only controls the following
   * addView. This avoids adding the view twice and means a null parent needs attachToParent false.
   */
  public static PlayerIdBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.activity_player_id, parent, false);
    if (attachToParent)
      parent.addView(view); 
    return bind(view);
  }

  @Override
  public RelativeLayout getRoot() {
    return this.rootView;
  }
}
