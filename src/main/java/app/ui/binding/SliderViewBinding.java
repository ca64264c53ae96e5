/*
 * Binds a slider view that is inflated straight into a parent container. Unlike the other inflate
 * forms, the layout is always attached and the parent itself is handed to bind. getRoot therefore
 * returns that parent, and the slider is found as its descendant.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvoria.kids.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import no.ixbevan.renvoria.android.ui.components.SliderView;

public final class SliderViewBinding implements ViewBinding {
  private final View rootView;

  public final SliderView sliderView;

  private SliderViewBinding(View rootView, SliderView sliderView) {
    this.rootView = rootView;
    this.sliderView = sliderView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static SliderViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // A null parent is rejected up front with a NullPointerException naming the parameter, since
    // there would be no view to attach to or bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_question_preview_answer_slider, parent);
    return bind(parent);
  }

  public static SliderViewBinding bind(View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.slider_view;
      SliderView sliderView = ViewBindings.findChildViewById(rootView, id);
      if (sliderView == null) {
        break missingId;
      }

      return new SliderViewBinding(rootView, sliderView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
