/*
 * Holds typed references to the views of the media_lottie_list layout so callers can reach them
 * without repeated lookups. inflate builds the view tree from that layout and passes its root to
 * bind. bind looks up five required children by id in a fixed order and stops at the first one
 * that is absent, throwing a NullPointerException that names it. The layout root must be a
 * ConstraintLayout, and every field is set once in the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBindings;
import com.er.universal.remote.control.all.tv.R;

public final class LottieListBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Bound from the media_list_empty id.
   */
  @NonNull
  public final ConstraintLayout relativeLayout;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final LottieAnimationView weakProgressBar;

  public LottieListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView headerTitle,
      @NonNull LinearLayout linearLayout, @NonNull ConstraintLayout relativeLayout,
      @NonNull RecyclerView rvContent, @NonNull LottieAnimationView weakProgressBar) {
    this.rootView = rootView;
    this.headerTitle = headerTitle;
    this.linearLayout = linearLayout;
    this.relativeLayout = relativeLayout;
    this.rvContent = rvContent;
    this.weakProgressBar = weakProgressBar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LottieListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so the inflater uses parent only for layout parameters.
    // Attaching happens through addView below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.media_lottie_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LottieListBinding bind(@NonNull View rootView) {
    // Each step sets id before it searches, so after a break id still holds the first missing
    // view's id for the error message.
    int id;
    missingId: {
      id = R.id.media_title;
      TextView headerTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.media_title_layout;
      LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.media_list_empty;
      ConstraintLayout relativeLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.media_list_recycler;
      RecyclerView rvContent = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.media_lottie_progress;
      LottieAnimationView weakProgressBar = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (weakProgressBar == null) {
        break missingId;
      }

      // Reached only when all five lookups return a view. The cast needs the layout's root to be a
      // ConstraintLayout, or it throws ClassCastException instead of the missing-view error.
      return new LottieListBinding((ConstraintLayout) rootView, headerTitle, linearLayout,
          relativeLayout, rvContent, weakProgressBar);
    }
    // For example, if media_title_layout is absent, the lookups stop there and the message carries
    // that id's resource name. media_list_empty and the two ids after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
