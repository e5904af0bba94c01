/*
 * Binds activity_first_premium_video to typed fields. inflate builds the tree and hands its root
 * to bind, which checks nineteen ids in a fixed order and throws naming the first one not found.
 * The constructor only stores references, so the non-null promise rests on bind. The binding holds
 * views only, and the PlayerView it exposes is given no player here.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.er.universal.remote.control.all.tv.R;

/**
 * Holds the views of the first premium (video) screen. Every field is non-null once bind has
 * built the instance.
 */
public final class ActivityFirstPremiumVideoBinding {
  /**
   * Public and typed ConstraintLayout. bind casts the root, so another root type throws
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * btnAnnual, btnMonthly and btnWeekly are LinearLayouts, while btnCancel, btnClose and
   * btnPrimary are TextViews. Code that sets text or listeners must use the matching type.
   */
  @NonNull
  public final LinearLayout btnAnnual;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final LinearLayout btnMonthly;

  @NonNull
  public final TextView btnPrimary;

  @NonNull
  public final LinearLayout btnWeekly;

  /**
   * A media3 PlayerView that bind only looks up, so attaching and releasing a player is up to the
   * caller.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final TextView tvFooter;

  @NonNull
  public final TextView tvMonthlyDiscount;

  @NonNull
  public final TextView tvMonthlyLabel;

  @NonNull
  public final TextView tvOfferPrice;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvTerms;

  @NonNull
  public final TextView tvWeeklyLabel;

  @NonNull
  public final TextView tvYearlyDiscount;

  @NonNull
  public final TextView tvYearlyLabel;

  @NonNull
  public final TextView tvYearlyPercent;

  @NonNull
  public final TextView tvYearlySave;

  @NonNull
  public final LinearLayout viewPromo;

  /**
   * Public. It takes the root plus 19 views in the same order bind passes them and checks none of
   * them itself.
   */
  public ActivityFirstPremiumVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnAnnual, @NonNull TextView btnCancel, @NonNull TextView btnClose,
      @NonNull LinearLayout btnMonthly, @NonNull TextView btnPrimary,
      @NonNull LinearLayout btnWeekly, @NonNull PlayerView playerView, @NonNull TextView tvFooter,
      @NonNull TextView tvMonthlyDiscount, @NonNull TextView tvMonthlyLabel,
      @NonNull TextView tvOfferPrice, @NonNull TextView tvPrivacy, @NonNull TextView tvTerms,
      @NonNull TextView tvWeeklyLabel, @NonNull TextView tvYearlyDiscount,
      @NonNull TextView tvYearlyLabel, @NonNull TextView tvYearlyPercent,
      @NonNull TextView tvYearlySave, @NonNull LinearLayout viewPromo) {
    this.rootView = rootView;
    this.btnAnnual = btnAnnual;
    this.btnCancel = btnCancel;
    this.btnClose = btnClose;
    this.btnMonthly = btnMonthly;
    this.btnPrimary = btnPrimary;
    this.btnWeekly = btnWeekly;
    this.playerView = playerView;
    this.tvFooter = tvFooter;
    this.tvMonthlyDiscount = tvMonthlyDiscount;
    this.tvMonthlyLabel = tvMonthlyLabel;
    this.tvOfferPrice = tvOfferPrice;
    this.tvPrivacy = tvPrivacy;
    this.tvTerms = tvTerms;
    this.tvWeeklyLabel = tvWeeklyLabel;
    this.tvYearlyDiscount = tvYearlyDiscount;
    this.tvYearlyLabel = tvYearlyLabel;
    this.tvYearlyPercent = tvYearlyPercent;
    this.tvYearlySave = tvYearlySave;
    this.viewPromo = viewPromo;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFirstPremiumVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no layout params from one until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFirstPremiumVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand, so the returned root is the layout's own top view.
    // With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_first_premium_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first id, in the order below, whose lookup returns null.
   */
  @NonNull
  public static ActivityFirstPremiumVideoBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup; after a break it names the view that was not found.
    int id;
    // Every null lookup breaks out of this labeled block to the throw; only a full run returns
    // from inside it.
    missingId: {
      id = R.id.btnAnnual;
      // findChildViewById looks only among rootView's children and their descendants. It returns
      // null for every id if rootView is not a ViewGroup, so in that case btnAnnual is reported
      // missing.
      LinearLayout btnAnnual = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnAnnual == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      TextView btnCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnClose;
      TextView btnClose = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnMonthly;
      LinearLayout btnMonthly = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnMonthly == null) {
        break missingId;
      }

      id = R.id.btnPrimary;
      TextView btnPrimary = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnPrimary == null) {
        break missingId;
      }

      id = R.id.btnWeekly;
      LinearLayout btnWeekly = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnWeekly == null) {
        break missingId;
      }

      id = R.id.playerView;
      // Cast to PlayerView. A view of another class under this id throws ClassCastException
      // instead of the missing-view error.
      PlayerView playerView = (PlayerView) ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // The rest are TextViews except viewPromo. Their order decides which id the error names when
      // more than one is absent.
      id = R.id.tvFooter;
      TextView tvFooter = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFooter == null) {
        break missingId;
      }

      id = R.id.tvMonthlyDiscount;
      TextView tvMonthlyDiscount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMonthlyDiscount == null) {
        break missingId;
      }

      id = R.id.tvMonthlyLabel;
      TextView tvMonthlyLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMonthlyLabel == null) {
        break missingId;
      }

      id = R.id.tvOfferPrice;
      TextView tvOfferPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOfferPrice == null) {
        break missingId;
      }

      id = R.id.tvPrivacy;
      TextView tvPrivacy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tvTerms;
      TextView tvTerms = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }

      id = R.id.tvWeeklyLabel;
      TextView tvWeeklyLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWeeklyLabel == null) {
        break missingId;
      }

      id = R.id.tvYearlyDiscount;
      TextView tvYearlyDiscount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvYearlyDiscount == null) {
        break missingId;
      }

      id = R.id.tvYearlyLabel;
      TextView tvYearlyLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvYearlyLabel == null) {
        break missingId;
      }

      id = R.id.tvYearlyPercent;
      TextView tvYearlyPercent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvYearlyPercent == null) {
        break missingId;
      }

      id = R.id.tvYearlySave;
      TextView tvYearlySave = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvYearlySave == null) {
        break missingId;
      }

      id = R.id.viewPromo;
      LinearLayout viewPromo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewPromo == null) {
        break missingId;
      }

      // Argument order must match the constructor. Many neighbouring arguments are TextViews, so a
      // swap compiles and binds the wrong view.
      return new ActivityFirstPremiumVideoBinding((ConstraintLayout) rootView, btnAnnual, btnCancel,
          btnClose, btnMonthly, btnPrimary, btnWeekly, playerView, tvFooter, tvMonthlyDiscount,
          tvMonthlyLabel, tvOfferPrice, tvPrivacy, tvTerms, tvWeeklyLabel, tvYearlyDiscount,
          tvYearlyLabel, tvYearlyPercent, tvYearlySave, viewPromo);
    }
    // Example: with tvOfferPrice absent, the checks stop at it and id equals R.id.tvOfferPrice, so
    // the message ends with id/tvOfferPrice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
