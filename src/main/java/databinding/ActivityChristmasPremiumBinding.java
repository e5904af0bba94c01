/*
 * Binds the inflated activity_christmas_premium layout to typed fields. inflate builds the view
 * tree and passes its root to bind, which looks up each id in a fixed order and either builds the
 * binding or throws. The constructor only copies references, so the non-null guarantee comes from
 * bind's checks and not from the constructor. getRoot returns the same root view that bind was
 * given.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.er.universal.remote.control.all.tv.R;

/**
 * Holds the views of the Christmas premium screen. Every field is non-null once bind has built
 * the instance.
 */
public final class ActivityChristmasPremiumBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to it, so a layout whose top view is
   * another type fails there with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * btnClose, btnContinue, btnPrivacy and btnTerms are TextViews, not Buttons, and bind casts each
   * lookup to TextView.
   */
  @NonNull
  public final TextView btnClose;

  @NonNull
  public final TextView btnContinue;

  @NonNull
  public final TextView btnPrivacy;

  @NonNull
  public final TextView btnTerms;

  /**
   * The three cards are LinearLayouts. Any view under one of these ids that is not a LinearLayout
   * makes bind throw ClassCastException.
   */
  @NonNull
  public final LinearLayout cardMonthly;

  @NonNull
  public final LinearLayout cardWeekly;

  @NonNull
  public final LinearLayout cardYearly;

  /**
   * Icon views for the three cards, cast to ImageView in bind.
   */
  @NonNull
  public final ImageView iconMonthly;

  @NonNull
  public final ImageView iconWeekly;

  @NonNull
  public final ImageView iconYearly;

  @NonNull
  public final TextView tvCombinedPrice;

  @NonNull
  public final TextView tvMonthlyBadge;

  @NonNull
  public final TextView tvMonthlyLabel;

  @NonNull
  public final TextView tvMonthlyPerWeek;

  @NonNull
  public final TextView tvMonthlyPrice;

  @NonNull
  public final TextView tvWeeklyBadge;

  @NonNull
  public final TextView tvWeeklyLabel;

  @NonNull
  public final TextView tvWeeklyPerDay;

  @NonNull
  public final TextView tvWeeklyPerWeek;

  @NonNull
  public final TextView tvWeeklyPrice;

  @NonNull
  public final TextView tvYearlyBadge;

  @NonNull
  public final TextView tvYearlyLabel;

  @NonNull
  public final TextView tvYearlyPrice;

  /**
   * The constructor is public, so a caller could pass views from any tree. Only bind looks up all
   * 24 under one root and checks that none is null.
   */
  public ActivityChristmasPremiumBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnClose, @NonNull TextView btnContinue, @NonNull TextView btnPrivacy,
      @NonNull TextView btnTerms, @NonNull LinearLayout cardMonthly,
      @NonNull LinearLayout cardWeekly, @NonNull LinearLayout cardYearly,
      @NonNull ImageView iconMonthly, @NonNull ImageView iconWeekly, @NonNull ImageView iconYearly,
      @NonNull TextView tvCombinedPrice, @NonNull TextView tvMonthlyBadge,
      @NonNull TextView tvMonthlyLabel, @NonNull TextView tvMonthlyPerWeek,
      @NonNull TextView tvMonthlyPrice, @NonNull TextView tvWeeklyBadge,
      @NonNull TextView tvWeeklyLabel, @NonNull TextView tvWeeklyPerDay,
      @NonNull TextView tvWeeklyPerWeek, @NonNull TextView tvWeeklyPrice,
      @NonNull TextView tvYearlyBadge, @NonNull TextView tvYearlyLabel,
      @NonNull TextView tvYearlyPrice) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnContinue = btnContinue;
    this.btnPrivacy = btnPrivacy;
    this.btnTerms = btnTerms;
    this.cardMonthly = cardMonthly;
    this.cardWeekly = cardWeekly;
    this.cardYearly = cardYearly;
    this.iconMonthly = iconMonthly;
    this.iconWeekly = iconWeekly;
    this.iconYearly = iconYearly;
    this.tvCombinedPrice = tvCombinedPrice;
    this.tvMonthlyBadge = tvMonthlyBadge;
    this.tvMonthlyLabel = tvMonthlyLabel;
    this.tvMonthlyPerWeek = tvMonthlyPerWeek;
    this.tvMonthlyPrice = tvMonthlyPrice;
    this.tvWeeklyBadge = tvWeeklyBadge;
    this.tvWeeklyLabel = tvWeeklyLabel;
    this.tvWeeklyPerDay = tvWeeklyPerDay;
    this.tvWeeklyPerWeek = tvWeeklyPerWeek;
    this.tvWeeklyPrice = tvWeeklyPrice;
    this.tvYearlyBadge = tvYearlyBadge;
    this.tvYearlyLabel = tvYearlyLabel;
    this.tvYearlyPrice = tvYearlyPrice;
  }

  /**
   * Returns the same view bind was given, not a copy or a parent.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChristmasPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChristmasPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false. A non-null parent still supplies layout params,
    // and the return value is the layout's own root rather than parent, which is the view bind
    // needs.
    View root = inflater.inflate(R.layout.activity_christmas_premium, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation. Passing attachToParent true with a null parent
      // throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first id, in the order below, whose lookup returns null.
   */
  @NonNull
  public static ActivityChristmasPremiumBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break it still holds the id that failed.
    int id;
    // Each failed lookup breaks out of this labeled block and falls through to the throw below;
    // success returns from inside it.
    missingId: {
      id = R.id.btnClose;
      // findChildViewById searches rootView's children and their descendants and returns null for
      // every id if rootView is not a ViewGroup, so in that case btnClose is reported missing. The
      // cast throws ClassCastException if the view under this id is not a TextView.
      TextView btnClose = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      TextView btnContinue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btnPrivacy;
      TextView btnPrivacy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnPrivacy == null) {
        break missingId;
      }

      id = R.id.btnTerms;
      TextView btnTerms = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnTerms == null) {
        break missingId;
      }

      // From here the cast is LinearLayout. A view of another type under cardMonthly, cardWeekly
      // or cardYearly throws ClassCastException rather than the missing-view error.
      id = R.id.cardMonthly;
      LinearLayout cardMonthly = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardMonthly == null) {
        break missingId;
      }

      id = R.id.cardWeekly;
      LinearLayout cardWeekly = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardWeekly == null) {
        break missingId;
      }

      id = R.id.cardYearly;
      LinearLayout cardYearly = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardYearly == null) {
        break missingId;
      }

      // Same pattern with ImageView casts for the three icons.
      id = R.id.iconMonthly;
      ImageView iconMonthly = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconMonthly == null) {
        break missingId;
      }

      id = R.id.iconWeekly;
      ImageView iconWeekly = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconWeekly == null) {
        break missingId;
      }

      id = R.id.iconYearly;
      ImageView iconYearly = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconYearly == null) {
        break missingId;
      }

      // The remaining thirteen lookups are all TextViews. Their order here decides which id the
      // error names when several are absent.
      id = R.id.tvCombinedPrice;
      TextView tvCombinedPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCombinedPrice == null) {
        break missingId;
      }

      id = R.id.tvMonthlyBadge;
      TextView tvMonthlyBadge = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMonthlyBadge == null) {
        break missingId;
      }

      id = R.id.tvMonthlyLabel;
      TextView tvMonthlyLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMonthlyLabel == null) {
        break missingId;
      }

      id = R.id.tvMonthlyPerWeek;
      TextView tvMonthlyPerWeek = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMonthlyPerWeek == null) {
        break missingId;
      }

      id = R.id.tvMonthlyPrice;
      TextView tvMonthlyPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMonthlyPrice == null) {
        break missingId;
      }

      id = R.id.tvWeeklyBadge;
      TextView tvWeeklyBadge = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWeeklyBadge == null) {
        break missingId;
      }

      id = R.id.tvWeeklyLabel;
      TextView tvWeeklyLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWeeklyLabel == null) {
        break missingId;
      }

      id = R.id.tvWeeklyPerDay;
      TextView tvWeeklyPerDay = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWeeklyPerDay == null) {
        break missingId;
      }

      id = R.id.tvWeeklyPerWeek;
      TextView tvWeeklyPerWeek = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWeeklyPerWeek == null) {
        break missingId;
      }

      id = R.id.tvWeeklyPrice;
      TextView tvWeeklyPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWeeklyPrice == null) {
        break missingId;
      }

      id = R.id.tvYearlyBadge;
      TextView tvYearlyBadge = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvYearlyBadge == null) {
        break missingId;
      }

      id = R.id.tvYearlyLabel;
      TextView tvYearlyLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvYearlyLabel == null) {
        break missingId;
      }

      // Last check: reaching the return means all 23 child lookups found a view.
      id = R.id.tvYearlyPrice;
      TextView tvYearlyPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvYearlyPrice == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly. Swapping two same-typed
      // TextViews here would compile and bind the wrong views.
      return new ActivityChristmasPremiumBinding((ConstraintLayout) rootView, btnClose, btnContinue,
          btnPrivacy, btnTerms, cardMonthly, cardWeekly, cardYearly, iconMonthly, iconWeekly,
          iconYearly, tvCombinedPrice, tvMonthlyBadge, tvMonthlyLabel, tvMonthlyPerWeek,
          tvMonthlyPrice, tvWeeklyBadge, tvWeeklyLabel, tvWeeklyPerDay, tvWeeklyPerWeek,
          tvWeeklyPrice, tvYearlyBadge, tvYearlyLabel, tvYearlyPrice);
    }
    // getResourceName gives the full name in the form package:id/entry. For example, if
    // tvWeeklyPrice is missing, the checks stop there, id still equals R.id.tvWeeklyPrice, and the
    // message ends with id/tvWeeklyPrice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
