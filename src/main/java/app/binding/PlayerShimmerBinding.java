/*
 * Gives typed, final references to every named view in the player_shimmer layout: seven
 * ConstraintLayout children, eleven ImageViews, twenty-three TextViews, a Media3 PlayerView, a
 * ShimmerFrameLayout and one plain View. Both inflate overloads build the tree and hand its root
 * to bind. bind looks up 44 children by id one after another and stops at the first that is
 * absent, throwing a NullPointerException that names it. The root itself is stored twice, as
 * rootView and as mainLayout. Nothing here starts playback or the shimmer, and getRoot yields the
 * view to place on screen.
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

import com.facebook.shimmer.ShimmerFrameLayout;
import androidx.media3.ui.PlayerView;

import androidx.viewbinding.ViewBindings;
import com.er.universal.remote.control.all.tv.R;

/**
 * The public constructor only assigns fields and checks nothing, so code that calls it directly
 * must pass matching views itself. bind is the path that checks that all 44 views exist.
 */
public final class PlayerShimmerBinding {
  /**
   * The layout root, cast from the view given to bind; mainLayout holds the same object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The seven cl fields are resolved first in bind, in this order. A missing one is therefore
   * reported before any missing image or text view.
   */
  @NonNull
  public final ConstraintLayout clTopLeft;

  @NonNull
  public final ConstraintLayout clTopRight;

  @NonNull
  public final ConstraintLayout clMiddleLeft;

  @NonNull
  public final ConstraintLayout clMiddleRight;

  @NonNull
  public final ConstraintLayout clBottomLeft;

  @NonNull
  public final ConstraintLayout clBottomRight;

  @NonNull
  public final ConstraintLayout clFooter;

  @NonNull
  public final TextView descriptionText;

  /**
   * The ten iv fields are declared in alphabetical name order, not in the order of the number
   * words in their names. bind looks them up in this same order.
   */
  @NonNull
  public final ImageView ivFifthCircleBanner;

  @NonNull
  public final ImageView ivFirstCircleBanner;

  @NonNull
  public final ImageView ivFourthCircleBanner;

  @NonNull
  public final ImageView ivSecondCircleBanner;

  @NonNull
  public final ImageView ivSeventhCircleBanner;

  @NonNull
  public final ImageView ivSixthCircleBanner;

  @NonNull
  public final ImageView ivThirdCircleBanner;

  @NonNull
  public final ImageView ivTwelfthCircleBanner;

  @NonNull
  public final ImageView ivTwelfthCircleBanner2;

  @NonNull
  public final ImageView ivTwelfthCircleBanner3;

  @NonNull
  public final ImageView layoutShimmerLogo;

  /**
   * Not looked up by id. bind assigns the root view here, so it is always the same object as
   * rootView and the value getRoot returns.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  /**
   * Held only as a reference. No player is attached to it in this class.
   */
  @NonNull
  public final PlayerView player;

  /**
   * Starting or stopping its shimmer animation is left to the code that owns this binding.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  /**
   * The twenty-two txt fields follow, with suffixes 2 and 3 on repeated names. Each is a required
   * TextView, and bind resolves them in the order they are declared here.
   */
  @NonNull
  public final TextView txtFirstBadge;

  @NonNull
  public final TextView txtFirstBadge2;

  @NonNull
  public final TextView txtFirstBadge3;

  @NonNull
  public final TextView txtFirstMiddleLeft;

  @NonNull
  public final TextView txtFirstMiddleRight;

  @NonNull
  public final TextView txtFirstTopLeft;

  @NonNull
  public final TextView txtFirstTopRight;

  @NonNull
  public final TextView txtFirstTopRight2;

  @NonNull
  public final TextView txtFirstTopRight3;

  @NonNull
  public final TextView txtFourthTopRight;

  @NonNull
  public final TextView txtFourthTopRight2;

  @NonNull
  public final TextView txtFourthTopRight3;

  @NonNull
  public final TextView txtSecondMiddleRight;

  @NonNull
  public final TextView txtSecondMiddleRight2;

  @NonNull
  public final TextView txtSevenTopRight;

  @NonNull
  public final TextView txtSevenTopRight2;

  @NonNull
  public final TextView txtSevenTopRight3;

  @NonNull
  public final TextView txtThirdTopRight;

  @NonNull
  public final TextView txtThirdTopRight2;

  @NonNull
  public final TextView txtThirdTopRight3;

  @NonNull
  public final TextView txtLabel;

  @NonNull
  public final TextView txtSubLabel;

  /**
   * Typed as plain View, so bind applies no cast, and a view of any kind carrying the view id is
   * accepted.
   */
  @NonNull
  public final View view;

  /**
   * The arguments are positional and many share a type, so swapping two TextViews or two
   * ImageViews still compiles. Keep this parameter order aligned with the constructor call at the
   * end of bind.
   */
  public PlayerShimmerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTopLeft, @NonNull ConstraintLayout clTopRight,
      @NonNull ConstraintLayout clMiddleLeft, @NonNull ConstraintLayout clMiddleRight,
      @NonNull ConstraintLayout clBottomLeft, @NonNull ConstraintLayout clBottomRight,
      @NonNull ConstraintLayout clFooter, @NonNull TextView descriptionText,
      @NonNull ImageView ivFifthCircleBanner, @NonNull ImageView ivFirstCircleBanner,
      @NonNull ImageView ivFourthCircleBanner, @NonNull ImageView ivSecondCircleBanner,
      @NonNull ImageView ivSeventhCircleBanner, @NonNull ImageView ivSixthCircleBanner,
      @NonNull ImageView ivThirdCircleBanner, @NonNull ImageView ivTwelfthCircleBanner,
      @NonNull ImageView ivTwelfthCircleBanner2, @NonNull ImageView ivTwelfthCircleBanner3,
      @NonNull ImageView layoutShimmerLogo, @NonNull ConstraintLayout mainLayout,
      @NonNull PlayerView player, @NonNull ShimmerFrameLayout shimmerLayout,
      @NonNull TextView txtFirstBadge, @NonNull TextView txtFirstBadge2,
      @NonNull TextView txtFirstBadge3, @NonNull TextView txtFirstMiddleLeft,
      @NonNull TextView txtFirstMiddleRight, @NonNull TextView txtFirstTopLeft,
      @NonNull TextView txtFirstTopRight, @NonNull TextView txtFirstTopRight2,
      @NonNull TextView txtFirstTopRight3, @NonNull TextView txtFourthTopRight,
      @NonNull TextView txtFourthTopRight2, @NonNull TextView txtFourthTopRight3,
      @NonNull TextView txtSecondMiddleRight, @NonNull TextView txtSecondMiddleRight2,
      @NonNull TextView txtSevenTopRight, @NonNull TextView txtSevenTopRight2,
      @NonNull TextView txtSevenTopRight3, @NonNull TextView txtThirdTopRight,
      @NonNull TextView txtThirdTopRight2, @NonNull TextView txtThirdTopRight3,
      @NonNull TextView txtLabel, @NonNull TextView txtSubLabel, @NonNull View view) {
    this.rootView = rootView;
    this.clTopLeft = clTopLeft;
    this.clTopRight = clTopRight;
    this.clMiddleLeft = clMiddleLeft;
    this.clMiddleRight = clMiddleRight;
    this.clBottomLeft = clBottomLeft;
    this.clBottomRight = clBottomRight;
    this.clFooter = clFooter;
    this.descriptionText = descriptionText;
    this.ivFifthCircleBanner = ivFifthCircleBanner;
    this.ivFirstCircleBanner = ivFirstCircleBanner;
    this.ivFourthCircleBanner = ivFourthCircleBanner;
    this.ivSecondCircleBanner = ivSecondCircleBanner;
    this.ivSeventhCircleBanner = ivSeventhCircleBanner;
    this.ivSixthCircleBanner = ivSixthCircleBanner;
    this.ivThirdCircleBanner = ivThirdCircleBanner;
    this.ivTwelfthCircleBanner = ivTwelfthCircleBanner;
    this.ivTwelfthCircleBanner2 = ivTwelfthCircleBanner2;
    this.ivTwelfthCircleBanner3 = ivTwelfthCircleBanner3;
    this.layoutShimmerLogo = layoutShimmerLogo;
    this.mainLayout = mainLayout;
    this.player = player;
    this.shimmerLayout = shimmerLayout;
    this.txtFirstBadge = txtFirstBadge;
    this.txtFirstBadge2 = txtFirstBadge2;
    this.txtFirstBadge3 = txtFirstBadge3;
    this.txtFirstMiddleLeft = txtFirstMiddleLeft;
    this.txtFirstMiddleRight = txtFirstMiddleRight;
    this.txtFirstTopLeft = txtFirstTopLeft;
    this.txtFirstTopRight = txtFirstTopRight;
    this.txtFirstTopRight2 = txtFirstTopRight2;
    this.txtFirstTopRight3 = txtFirstTopRight3;
    this.txtFourthTopRight = txtFourthTopRight;
    this.txtFourthTopRight2 = txtFourthTopRight2;
    this.txtFourthTopRight3 = txtFourthTopRight3;
    this.txtSecondMiddleRight = txtSecondMiddleRight;
    this.txtSecondMiddleRight2 = txtSecondMiddleRight2;
    this.txtSevenTopRight = txtSevenTopRight;
    this.txtSevenTopRight2 = txtSevenTopRight2;
    this.txtSevenTopRight3 = txtSevenTopRight3;
    this.txtThirdTopRight = txtThirdTopRight;
    this.txtThirdTopRight2 = txtThirdTopRight2;
    this.txtThirdTopRight3 = txtThirdTopRight3;
    this.txtLabel = txtLabel;
    this.txtSubLabel = txtSubLabel;
    // Every field is final and assigned only here. To point at a different view tree, build a new
    // instance through bind.
    this.view = view;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach. The inflater then drops the root element's layout_
   * attributes, and the caller must attach the returned root itself.
   */
  @NonNull
  public static PlayerShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so the inflater only borrows parent's layout parameters.
    // Attaching, when asked for, happens through addView below.
    View root = inflater.inflate(R.layout.player_shimmer, parent, false);
    // A true attachToParent needs a non-null parent. addView runs before bind, so the root stays
    // attached even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerShimmerBinding bind(@NonNull View rootView) {
    // Each step overwrites id before it searches. On a break, id therefore names the view that
    // failed.
    int id;
    // Labeled block used as a single exit. Any break skips the constructor call and falls through
    // to the error path after the block.
    missingId: {
      id = R.id.clTopLeft;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself. If a view with this id has another type, the cast throws ClassCastException
      // instead of the missing-view error.
      ConstraintLayout clTopLeft = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clTopLeft == null) {
        break missingId;
      }

      id = R.id.clTopRight;
      ConstraintLayout clTopRight = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clTopRight == null) {
        break missingId;
      }

      id = R.id.clMiddleLeft;
      ConstraintLayout clMiddleLeft = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clMiddleLeft == null) {
        break missingId;
      }

      id = R.id.clMiddleRight;
      ConstraintLayout clMiddleRight = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clMiddleRight == null) {
        break missingId;
      }

      id = R.id.clBottomLeft;
      ConstraintLayout clBottomLeft = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clBottomLeft == null) {
        break missingId;
      }

      id = R.id.clBottomRight;
      ConstraintLayout clBottomRight = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clBottomRight == null) {
        break missingId;
      }

      id = R.id.clFooter;
      ConstraintLayout clFooter = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clFooter == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.ivFifthCircleBanner;
      ImageView ivFifthCircleBanner = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivFifthCircleBanner == null) {
        break missingId;
      }

      id = R.id.ivFirstCircleBanner;
      ImageView ivFirstCircleBanner = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivFirstCircleBanner == null) {
        break missingId;
      }

      id = R.id.ivFourthCircleBanner;
      ImageView ivFourthCircleBanner = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivFourthCircleBanner == null) {
        break missingId;
      }

      id = R.id.ivSecondCircleBanner;
      ImageView ivSecondCircleBanner = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSecondCircleBanner == null) {
        break missingId;
      }

      id = R.id.ivSeventhCircleBanner;
      ImageView ivSeventhCircleBanner = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSeventhCircleBanner == null) {
        break missingId;
      }

      id = R.id.ivSixthCircleBanner;
      ImageView ivSixthCircleBanner = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSixthCircleBanner == null) {
        break missingId;
      }

      id = R.id.ivThirdCircleBanner;
      ImageView ivThirdCircleBanner = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivThirdCircleBanner == null) {
        break missingId;
      }

      id = R.id.ivTwelfthCircleBanner;
      ImageView ivTwelfthCircleBanner = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTwelfthCircleBanner == null) {
        break missingId;
      }

      id = R.id.ivTwelfthCircleBanner2;
      ImageView ivTwelfthCircleBanner2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTwelfthCircleBanner2 == null) {
        break missingId;
      }

      id = R.id.ivTwelfthCircleBanner3;
      ImageView ivTwelfthCircleBanner3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTwelfthCircleBanner3 == null) {
        break missingId;
      }

      id = R.id.layoutShimmerLogo;
      ImageView layoutShimmerLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (layoutShimmerLogo == null) {
        break missingId;
      }

      // The root is cast here, after the first nineteen lookups. A root that is not a
      // ConstraintLayout therefore fails with ClassCastException only once those nineteen succeed.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      // player and shimmerLayout are looked up after the root cast. A missing player is only
      // reported when the root is already known to be a ConstraintLayout.
      id = R.id.player;
      PlayerView player = (PlayerView) ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      id = R.id.shimmerLayout;
      ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.txtFirstBadge;
      TextView txtFirstBadge = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtFirstBadge == null) {
        break missingId;
      }

      id = R.id.txtFirstBadge2;
      TextView txtFirstBadge2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtFirstBadge2 == null) {
        break missingId;
      }

      id = R.id.txtFirstBadge3;
      TextView txtFirstBadge3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtFirstBadge3 == null) {
        break missingId;
      }

      id = R.id.txtFirstMiddleLeft;
      TextView txtFirstMiddleLeft = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtFirstMiddleLeft == null) {
        break missingId;
      }

      id = R.id.txtFirstMiddleRight;
      TextView txtFirstMiddleRight = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtFirstMiddleRight == null) {
        break missingId;
      }

      id = R.id.txtFirstTopLeft;
      TextView txtFirstTopLeft = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtFirstTopLeft == null) {
        break missingId;
      }

      id = R.id.txtFirstTopRight;
      TextView txtFirstTopRight = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtFirstTopRight == null) {
        break missingId;
      }

      id = R.id.txtFirstTopRight2;
      TextView txtFirstTopRight2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtFirstTopRight2 == null) {
        break missingId;
      }

      id = R.id.txtFirstTopRight3;
      TextView txtFirstTopRight3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtFirstTopRight3 == null) {
        break missingId;
      }

      id = R.id.txtFourthTopRight;
      TextView txtFourthTopRight = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtFourthTopRight == null) {
        break missingId;
      }

      id = R.id.txtFourthTopRight2;
      TextView txtFourthTopRight2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtFourthTopRight2 == null) {
        break missingId;
      }

      id = R.id.txtFourthTopRight3;
      TextView txtFourthTopRight3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtFourthTopRight3 == null) {
        break missingId;
      }

      id = R.id.txtSecondMiddleRight;
      TextView txtSecondMiddleRight = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtSecondMiddleRight == null) {
        break missingId;
      }

      id = R.id.txtSecondMiddleRight2;
      TextView txtSecondMiddleRight2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtSecondMiddleRight2 == null) {
        break missingId;
      }

      id = R.id.txtSevenTopRight;
      TextView txtSevenTopRight = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtSevenTopRight == null) {
        break missingId;
      }

      id = R.id.txtSevenTopRight2;
      TextView txtSevenTopRight2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtSevenTopRight2 == null) {
        break missingId;
      }

      id = R.id.txtSevenTopRight3;
      TextView txtSevenTopRight3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtSevenTopRight3 == null) {
        break missingId;
      }

      id = R.id.txtThirdTopRight;
      TextView txtThirdTopRight = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtThirdTopRight == null) {
        break missingId;
      }

      id = R.id.txtThirdTopRight2;
      TextView txtThirdTopRight2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtThirdTopRight2 == null) {
        break missingId;
      }

      id = R.id.txtThirdTopRight3;
      TextView txtThirdTopRight3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtThirdTopRight3 == null) {
        break missingId;
      }

      id = R.id.txtLabel;
      TextView txtLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtLabel == null) {
        break missingId;
      }

      id = R.id.txtSubLabel;
      TextView txtSubLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtSubLabel == null) {
        break missingId;
      }

      id = R.id.view;
      // No cast, matching the plain View field.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when all 44 lookups return a view. rootView is cast again and also passed as
      // mainLayout, so both fields hold one object.
      return new PlayerShimmerBinding((ConstraintLayout) rootView, clTopLeft, clTopRight,
          clMiddleLeft, clMiddleRight, clBottomLeft, clBottomRight, clFooter, descriptionText,
          ivFifthCircleBanner, ivFirstCircleBanner, ivFourthCircleBanner, ivSecondCircleBanner,
          ivSeventhCircleBanner, ivSixthCircleBanner, ivThirdCircleBanner, ivTwelfthCircleBanner,
          ivTwelfthCircleBanner2, ivTwelfthCircleBanner3, layoutShimmerLogo, mainLayout,
          player, shimmerLayout, txtFirstBadge, txtFirstBadge2, txtFirstBadge3, txtFirstMiddleLeft,
          txtFirstMiddleRight, txtFirstTopLeft, txtFirstTopRight, txtFirstTopRight2, txtFirstTopRight3,
          txtFourthTopRight, txtFourthTopRight2, txtFourthTopRight3, txtSecondMiddleRight,
          txtSecondMiddleRight2, txtSevenTopRight, txtSevenTopRight2, txtSevenTopRight3,
          txtThirdTopRight, txtThirdTopRight2, txtThirdTopRight3, txtLabel, txtSubLabel, view);
    }
    // For instance, a layout lacking both clFooter and txtLabel reports only clFooter, because its
    // lookup comes earlier. Each call reports at most one missing id.
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the full resource name, in the form package:id/name. A caller that
    // catches the exception learns only the first gap.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
