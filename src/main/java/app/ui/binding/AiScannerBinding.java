/*
 * Connects the views of the AI scanner fragment layout to typed fields: the camera preview, the
 * still preview image, the scan, close and gallery controls, the language picker, the loader, the
 * two pulse image views and a fragment container. inflate creates the layout and passes its root
 * to bind. bind looks up each child by id in field order and then either returns a filled binding
 * or throws, naming the first id that was not found. One entry, permissionDeniedLayout, is not a
 * plain view but a nested ImageTextButtonBinding, built from the child found under its id. Apart
 * from the view references, the class keeps no state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class AiScannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeButton;

  /**
   * This is not a separate child: bind fills it with the root view itself, so it and getRoot
   * return the same FrameLayout.
   */
  @NonNull
  public final FrameLayout contentRoot;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView firstPulseView;

  @NonNull
  public final RenvoriaTextView footer;

  /**
   * A FragmentContainerView, so the screen can host a child fragment inside this layout; this
   * class only exposes the container.
   */
  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final ImageView galleryArrow;

  @NonNull
  public final FrameLayout galleryIconParentView;

  @NonNull
  public final ShapeableImageView galleryIconView;

  @NonNull
  public final FrameLayout importImagesButton;

  @NonNull
  public final RenvoriaTextView languageName;

  @NonNull
  public final LinearLayout languagePicker;

  /**
   * Held as a binding rather than a view, so callers reach the included layout's own children
   * through its fields; the included root view is reached from it.
   */
  @NonNull
  public final ImageTextButtonBinding permissionDeniedLayout;

  @NonNull
  public final ImageView previewImage;

  /**
   * A CameraX PreviewView, the surface a camera preview use case can render into; the binding only
   * exposes it and starts no camera.
   */
  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final ProgressBar progressLoader;

  @NonNull
  public final ImageView scanButton;

  @NonNull
  public final ImageView secondPulseView;

  private AiScannerBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeButton,
      @NonNull FrameLayout contentRoot, @NonNull ConstraintLayout content,
      @NonNull ImageView firstPulseView, @NonNull RenvoriaTextView footer,
      @NonNull FragmentContainerView fragmentContainer, @NonNull ImageView galleryArrow,
      @NonNull FrameLayout galleryIconParentView,
      @NonNull ShapeableImageView galleryIconView, @NonNull FrameLayout importImagesButton,
      @NonNull RenvoriaTextView languageName, @NonNull LinearLayout languagePicker,
      @NonNull ImageTextButtonBinding permissionDeniedLayout, @NonNull ImageView previewImage,
      @NonNull PreviewView previewView, @NonNull ProgressBar progressLoader,
      @NonNull ImageView scanButton, @NonNull ImageView secondPulseView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.contentRoot = contentRoot;
    this.content = content;
    this.firstPulseView = firstPulseView;
    this.footer = footer;
    this.fragmentContainer = fragmentContainer;
    this.galleryArrow = galleryArrow;
    this.galleryIconParentView = galleryIconParentView;
    this.galleryIconView = galleryIconView;
    this.importImagesButton = importImagesButton;
    this.languageName = languageName;
    this.languagePicker = languagePicker;
    this.permissionDeniedLayout = permissionDeniedLayout;
    this.previewImage = previewImage;
    this.previewView = previewView;
    this.progressLoader = progressLoader;
    this.scanButton = scanButton;
    this.secondPulseView = secondPulseView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiScannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and attaches nothing; the caller is responsible for adding the
    // returned root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; with attachToParent true it must
    // be non-null, otherwise the addView call fails.
    View view = inflater.inflate(R.layout.fragment_ai_scanner, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static AiScannerBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error message.
    int id;
    missingId: {
      // close_button is the first lookup, so if it is missing the message names it even when later
      // views are missing too.
      ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, id = R.id.close_button);
      if (closeButton == null) {
        break missingId;
      }

      // The root needs no lookup and cannot be missing, so id is left unchanged here; the cast
      // still fails with ClassCastException if the root is not a FrameLayout.
      FrameLayout contentRoot = (FrameLayout) rootView;

      ConstraintLayout content = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id = R.id.content);
      if (content == null) {
        break missingId;
      }

      // The layout ids first_pulse_animation_view and second_pulse_animation_view differ from the
      // shorter field names, which matters when searching the layout for these views.
      ImageView firstPulseView = (ImageView) ViewBindings.findChildViewById(rootView, id = R.id.first_pulse_animation_view);
      if (firstPulseView == null) {
        break missingId;
      }

      RenvoriaTextView footer = (RenvoriaTextView) ViewBindings.findChildViewById(rootView, id = R.id.footer);
      if (footer == null) {
        break missingId;
      }

      FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id = R.id.fragment_container);
      if (fragmentContainer == null) {
        break missingId;
      }

      ImageView galleryArrow = (ImageView) ViewBindings.findChildViewById(rootView, id = R.id.gallery_arrow);
      if (galleryArrow == null) {
        break missingId;
      }

      FrameLayout galleryIconParentView = (FrameLayout) ViewBindings.findChildViewById(rootView, id = R.id.gallery_icon_parent_view);
      if (galleryIconParentView == null) {
        break missingId;
      }

      ShapeableImageView galleryIconView = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id = R.id.gallery_icon_view);
      if (galleryIconView == null) {
        break missingId;
      }

      FrameLayout importImagesButton = (FrameLayout) ViewBindings.findChildViewById(rootView, id = R.id.import_images_button);
      if (importImagesButton == null) {
        break missingId;
      }

      RenvoriaTextView languageName = (RenvoriaTextView) ViewBindings.findChildViewById(rootView, id = R.id.language_name);
      if (languageName == null) {
        break missingId;
      }

      LinearLayout languagePicker = (LinearLayout) ViewBindings.findChildViewById(rootView, id = R.id.language_picker);
      if (languagePicker == null) {
        break missingId;
      }

      // Fetched as a plain View because only its own root is needed here; the null check must come
      // before the nested bind so a missing include produces this method's message with
      // permission_denied_layout.
      View permissionDeniedLayout = ViewBindings.findChildViewById(rootView, id = R.id.permission_denied_layout);
      if (permissionDeniedLayout == null) {
        break missingId;
      }
      // The nested bind runs against the included view, so its children are looked up inside that
      // subtree rather than across the whole screen.
      ImageTextButtonBinding binding_permissionDeniedLayout = ImageTextButtonBinding.bind(permissionDeniedLayout);

      ImageView previewImage = (ImageView) ViewBindings.findChildViewById(rootView, id = R.id.preview_image);
      if (previewImage == null) {
        break missingId;
      }

      PreviewView previewView = (PreviewView) ViewBindings.findChildViewById(rootView, id = R.id.preview_view);
      if (previewView == null) {
        break missingId;
      }

      ProgressBar progressLoader = (ProgressBar) ViewBindings.findChildViewById(rootView, id = R.id.progress_loader);
      if (progressLoader == null) {
        break missingId;
      }

      ImageView scanButton = (ImageView) ViewBindings.findChildViewById(rootView, id = R.id.scan_button);
      if (scanButton == null) {
        break missingId;
      }

      ImageView secondPulseView = (ImageView) ViewBindings.findChildViewById(rootView, id = R.id.second_pulse_animation_view);
      if (secondPulseView == null) {
        break missingId;
      }

      // The root is passed twice, once as the private root and once as contentRoot, so both refer
      // to the same view.
      return new AiScannerBinding((FrameLayout) rootView, closeButton, contentRoot, content,
          firstPulseView, footer, fragmentContainer, galleryArrow, galleryIconParentView,
          galleryIconView, importImagesButton, languageName, languagePicker,
          binding_permissionDeniedLayout, previewImage, previewView, progressLoader, scanButton,
          secondPulseView);
    }
    // At this point id holds the last id assigned before the break, which is the view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
