/*
 * Collects typed references to the media_refreshable_list layout, whose root is a
 * SwipeRefreshLayout. inflate produces the tree and passes its root to bind. bind resolves five
 * required children in order and throws a NullPointerException naming the first id it cannot find.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBindings;
import com.er.universal.remote.control.all.tv.R;

public final class RefreshableListBinding {
  /**
   * Because this field is typed as SwipeRefreshLayout, the layout root must be one. It is cast
   * only after all five lookups pass.
   */
  @NonNull
  public final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titleLayout;

  /**
   * Bound from the media_photos_empty id.
   */
  @NonNull
  public final ConstraintLayout topBarBackground;

  /**
   * LottieListBinding looks up the same media_lottie_progress id for its field of this name.
   */
  @NonNull
  public final LottieAnimationView weakProgressBar;

  public RefreshableListBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView rvContent, @NonNull TextView title,
      @NonNull LinearLayout titleLayout, @NonNull ConstraintLayout topBarBackground,
      @NonNull LottieAnimationView weakProgressBar) {
    this.rootView = rootView;
    this.rvContent = rvContent;
    this.title = title;
    this.titleLayout = titleLayout;
    this.topBarBackground = topBarBackground;
    this.weakProgressBar = weakProgressBar;
  }

  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshableListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only. A true attachToParent needs a non-null parent for
    // the addView call.
    View root = inflater.inflate(R.layout.media_refreshable_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshableListBinding bind(@NonNull View rootView) {
    // Tracks the id being searched. For example, with media_title absent, the message names it,
    // and the three ids after it are never checked.
    int id;
    missingId: {
      id = R.id.media_photos_recycler;
      RecyclerView rvContent = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.media_title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.media_title_layout;
      LinearLayout titleLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.media_photos_empty;
      ConstraintLayout topBarBackground = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (topBarBackground == null) {
        break missingId;
      }

      id = R.id.media_lottie_progress;
      LottieAnimationView weakProgressBar = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (weakProgressBar == null) {
        break missingId;
      }

      // If the root is not a SwipeRefreshLayout, this cast throws ClassCastException rather than
      // the missing-view error.
      return new RefreshableListBinding((SwipeRefreshLayout) rootView, rvContent, title,
          titleLayout, topBarBackground, weakProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
