/*
 * Binds the views of the media_image_preview layout. inflate builds the tree, bind finds the back
 * button, the photo ImageView and its name text by id, and the constructor keeps them beside the
 * ConstraintLayout root. The one-argument inflate passes a null parent and does not attach.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.er.universal.remote.control.all.tv.R;

/**
 * Holds references to the views of the full-screen photo preview.
 */
public final class ImagePreviewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView photoImageView;

  @NonNull
  public final TextView photoNameText;

  /**
   * bind passes views here only after each lookup succeeded; any other caller must keep the
   * non-null rule itself.
   */
  public ImagePreviewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton, @NonNull ImageView photoImageView, @NonNull TextView photoNameText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.photoImageView = photoImageView;
    this.photoNameText = photoNameText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container, and attaching it is left to
    // the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding by hand keeps the binding's root the preview layout. parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.media_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagePreviewBinding bind(@NonNull View rootView) {
    // Tracks the id of the lookup in progress so the error names the missing view.
    int id;
    missingId: {
      id = R.id.back_button;
      ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // media_preview_image is looked up second, so a layout lacking both it and
      // media_preview_name reports media_preview_image.
      id = R.id.media_preview_image;
      ImageView photoImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (photoImageView == null) {
        break missingId;
      }

      id = R.id.media_preview_name;
      TextView photoNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (photoNameText == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout for this cast to succeed.
      return new ImagePreviewBinding((ConstraintLayout) rootView, backButton, photoImageView, photoNameText);
    }
    // Builds the NullPointerException message from the resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
