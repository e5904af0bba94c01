/*
 * Holds references to the views of the media_video_player layout: an ImageView, a LinearLayout, a
 * FrameLayout, a TextView, an inner ConstraintLayout and the platform VideoView. inflate builds
 * the tree from that layout. bind checks six required ids in order and throws a
 * NullPointerException naming the first one absent. No video source or playback is set up here.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.er.universal.remote.control.all.tv.R;

public final class VideoPlayerBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Bound from the media_player_frame id and typed FrameLayout.
   */
  @NonNull
  public final FrameLayout nestedScrollView;

  @NonNull
  public final TextView promoTitle;

  @NonNull
  public final ConstraintLayout relativeLayout;

  /**
   * Loading a source and starting playback are up to the code holding this binding.
   */
  @NonNull
  public final VideoView videoView;

  public VideoPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull LinearLayout linearLayout, @NonNull FrameLayout nestedScrollView,
      @NonNull TextView promoTitle, @NonNull ConstraintLayout relativeLayout,
      @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.linearLayout = linearLayout;
    this.nestedScrollView = nestedScrollView;
    this.promoTitle = promoTitle;
    this.relativeLayout = relativeLayout;
    this.videoView = videoView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload for a detached root. With no parent, the inflater ignores the root's layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only reads parent's layout parameters. A true attachToParent needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.media_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before it searches. With media_screen_title absent, for example,
    // the message names it, and media_player_layout and media_video_view are never searched.
    missingId: {
      // TabbedPagerBinding also checks back_button first, and both bindings require
      // media_screen_title. Renaming either id affects both layouts.
      id = R.id.back_button;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.media_player_top_bar;
      LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.media_player_frame;
      FrameLayout nestedScrollView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.media_screen_title;
      TextView promoTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (promoTitle == null) {
        break missingId;
      }

      id = R.id.media_player_layout;
      ConstraintLayout relativeLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.media_video_view;
      VideoView videoView = (VideoView) ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root. Any other root type throws ClassCastException
      // here, after all six lookups succeed.
      return new VideoPlayerBinding((ConstraintLayout) rootView, imageView, linearLayout,
          nestedScrollView, promoTitle, relativeLayout, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
