/*
 * Binds the views of the media_fragment_all_videos layout. inflate builds the tree, bind finds the
 * back button, empty text, progress bar and RecyclerView by id, and the constructor keeps them in
 * final fields beside the ConstraintLayout root. Only the three-argument inflate exists here, so a
 * caller always states the parent and whether to attach.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.er.universal.remote.control.all.tv.R;

/**
 * Holds references to the views of the all-videos tab: back button, grid, progress and empty view.
 */
public final class FragmentAllVideosBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Stores the four views without checks; bind is the path that ensures each one is non-null.
   */
  public FragmentAllVideosBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton, @NonNull TextView emptyView, @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.emptyView = emptyView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and then added by hand, so bind sees the layout root rather
    // than the parent. parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.media_fragment_all_videos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllVideosBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so after a break it identifies the first missing view.
    int id;
    missingId: {
      // back_button is also looked up by ImagePreviewBinding. Each binding searches only under its
      // own rootView.
      id = R.id.back_button;
      ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.media_videos_empty;
      TextView emptyView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.media_videos_progress;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The RecyclerView is looked up last, so a layout missing it fails after the other three
      // lookups passed.
      id = R.id.media_videos_recycler;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast needs rootView to be a ConstraintLayout, or ClassCastException is thrown here.
      return new FragmentAllVideosBinding((ConstraintLayout) rootView, backButton, emptyView, progressBar, recyclerView);
    }
    // Resolves the id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
