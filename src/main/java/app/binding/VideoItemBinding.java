/*
 * Gives typed access to one media_video_item tile: a thumbnail ImageView and a ProgressBar inside
 * a ConstraintLayout root. inflate builds the layout and passes the root to bind, which finds both
 * children by id or throws NullPointerException naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.er.universal.remote.control.all.tv.R;

/**
 * Holds references to the views of one grid tile: a thumbnail and its progress view.
 */
public final class VideoItemBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressItem;

  @NonNull
  public final ImageView videosIvItem;

  public VideoItemBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar progressItem, @NonNull ImageView videosIvItem) {
    this.rootView = rootView;
    this.progressItem = progressItem;
    this.videosIvItem = videosIvItem;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only supplies layout params, and attaching happens below. Calling with
    // attachToParent true and a null parent fails at addView.
    View root = inflater.inflate(R.layout.media_video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoItemBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set, so the message names media_item_progress or
    // media_grid_thumb; the progress view is checked first.
    missingId: {
      id = R.id.media_item_progress;
      ProgressBar progressItem = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressItem == null) {
        break missingId;
      }

      id = R.id.media_grid_thumb;
      ImageView videosIvItem = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (videosIvItem == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws.
      return new VideoItemBinding((ConstraintLayout) rootView, progressItem, videosIvItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
