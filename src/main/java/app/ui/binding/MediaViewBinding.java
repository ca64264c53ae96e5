/*
 * Binds the layout_media_view layout: a relative-layout root holding a circle-masked question
 * image and a read-aloud media component. inflate creates the tree, adds it to the parent if
 * asked, and passes it to bind. bind finds the two children by id and throws naming the first
 * absent one. container and the private root hold the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.common.CircleMaskedImageView;
import no.ixbevan.renvoria.android.readaloud.ReadAloudMediaComponent;

public final class MediaViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final CircleMaskedImageView questionImage;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ReadAloudMediaComponent readAloudMedia;

  private MediaViewBinding(@NonNull RelativeLayout root,
      @NonNull CircleMaskedImageView questionImage, @NonNull RelativeLayout container,
      @NonNull ReadAloudMediaComponent readAloudMedia) {
    this.root = root;
    this.questionImage = questionImage;
    this.container = container;
    this.readAloudMedia = readAloudMedia;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static MediaViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_media_view, parent, false);
    // A true attachToParent with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaViewBinding bind(@NonNull View rootView) {
    // Leaving the block reports the last looked-up id as the missing view.
    int id;
    missingId: {
      // The image is looked up by the questionImageView id; the field name drops the View suffix.
      id = R.id.questionImageView;
      CircleMaskedImageView questionImage = ViewBindings.findChildViewById(rootView, id);
      if (questionImage == null) {
        break missingId;
      }

      // This cast comes after the image lookup and before the media lookup, so a root of another
      // type throws ClassCastException between the two.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.readAloudMedia;
      ReadAloudMediaComponent readAloudMedia = ViewBindings.findChildViewById(rootView, id);
      if (readAloudMedia == null) {
        break missingId;
      }

      return new MediaViewBinding((RelativeLayout) rootView, questionImage, container,
          readAloudMedia);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
