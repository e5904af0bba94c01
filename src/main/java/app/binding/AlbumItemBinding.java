/*
 * Binds the views of the media_album_item layout. inflate builds the tree, bind finds the count
 * text, name text, thumbnail and progress bar by id in that order, and the constructor keeps them
 * in final fields beside the ConstraintLayout root.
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
import androidx.viewbinding.ViewBindings;

import com.er.universal.remote.control.all.tv.R;

/**
 * Holds references to the views of one album tile: thumbnail, name, count and a progress view.
 */
public final class AlbumItemBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView albumCount;

  @NonNull
  public final TextView albumName;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final ProgressBar progressItem;

  /**
   * Stores the views as given. bind calls it only after all four lookups succeeded.
   */
  public AlbumItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView albumCount, @NonNull TextView albumName, @NonNull ImageView iv, @NonNull ProgressBar progressItem) {
    this.rootView = rootView;
    this.albumCount = albumCount;
    this.albumName = albumName;
    this.iv = iv;
    this.progressItem = progressItem;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the root stays the tile itself. When attachToParent is true
    // the tile is added by hand, and parent must be non-null.
    View root = inflater.inflate(R.layout.media_album_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumItemBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress; a break leaves it on the missing view's id for the message
    // below.
    int id;
    missingId: {
      // Field names differ from the ids: albumCount reads media_album_count, iv reads
      // media_album_thumb and progressItem reads media_item_progress.
      id = R.id.media_album_count;
      TextView albumCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (albumCount == null) {
        break missingId;
      }

      id = R.id.media_album_name;
      TextView albumName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (albumName == null) {
        break missingId;
      }

      id = R.id.media_album_thumb;
      ImageView iv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.media_item_progress;
      ProgressBar progressItem = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressItem == null) {
        break missingId;
      }

      // The root cast requires rootView to be a ConstraintLayout.
      return new AlbumItemBinding((ConstraintLayout) rootView, albumCount, albumName, iv, progressItem);
    }
    // Turns the id into its resource name so the NullPointerException says which view the layout
    // lacks. For example, a tile without media_album_thumb fails here after two lookups passed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
