/*
 * Wraps the inflated activity_new_year_premium layout. inflate builds the view tree, bind looks up
 * each required child by id, and the constructor stores the views in final fields. Callers reach
 * the close and continue buttons, the weekly, monthly and yearly plan rows with their check icons
 * and texts, and the legal, privacy and terms texts through these fields, and the root through
 * getRoot. The fields never change after construction.
 */
package app.binding;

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
 * Holds the views of the New Year premium screen. Every field is non-null once bind has built
 * the instance.
 */
public final class ActivityNewYearPremiumBinding {
  /**
   * The layout root, cast from the view handed to bind, so that view must be a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final TextView btnContinue;

  /**
   * There is one check icon per plan, weekly, monthly and yearly, each kept in its own field.
   */
  @NonNull
  public final ImageView ivMonthlyCheck;

  @NonNull
  public final ImageView ivWeeklyCheck;

  @NonNull
  public final ImageView ivYearlyCheck;

  /**
   * The three plan rows are LinearLayouts. Each plan's title, subtitle, price and per-unit line
   * are separate TextViews declared with it.
   */
  @NonNull
  public final LinearLayout monthlyPlan;

  @NonNull
  public final TextView tvLegal;

  @NonNull
  public final TextView tvMonthlyPerWeek;

  @NonNull
  public final TextView tvMonthlyPrice;

  @NonNull
  public final TextView tvMonthlySubtitle;

  @NonNull
  public final TextView tvMonthlyTitle;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvTermsOfUse;

  /**
   * The weekly plan has a per-day text, where the monthly and yearly plans have per-week texts.
   */
  @NonNull
  public final TextView tvWeeklyPerDay;

  @NonNull
  public final TextView tvWeeklyPrice;

  @NonNull
  public final TextView tvWeeklySubtitle;

  @NonNull
  public final TextView tvWeeklyTitle;

  @NonNull
  public final TextView tvYearlyPerWeek;

  @NonNull
  public final TextView tvYearlyPrice;

  @NonNull
  public final TextView tvYearlySubtitle;

  @NonNull
  public final TextView tvYearlyTitle;

  @NonNull
  public final LinearLayout weeklyPlan;

  @NonNull
  public final LinearLayout yearlyPlan;

  /**
   * Stores each view as given, without checks. The non-null rule rests on bind, which reaches this
   * constructor only after every lookup has succeeded.
   */
  public ActivityNewYearPremiumBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnClose, @NonNull TextView btnContinue, @NonNull ImageView ivMonthlyCheck,
      @NonNull ImageView ivWeeklyCheck, @NonNull ImageView ivYearlyCheck,
      @NonNull LinearLayout monthlyPlan, @NonNull TextView tvLegal,
      @NonNull TextView tvMonthlyPerWeek, @NonNull TextView tvMonthlyPrice,
      @NonNull TextView tvMonthlySubtitle, @NonNull TextView tvMonthlyTitle,
      @NonNull TextView tvPrivacyPolicy, @NonNull TextView tvTermsOfUse,
      @NonNull TextView tvWeeklyPerDay, @NonNull TextView tvWeeklyPrice,
      @NonNull TextView tvWeeklySubtitle, @NonNull TextView tvWeeklyTitle,
      @NonNull TextView tvYearlyPerWeek, @NonNull TextView tvYearlyPrice,
      @NonNull TextView tvYearlySubtitle, @NonNull TextView tvYearlyTitle,
      @NonNull LinearLayout weeklyPlan, @NonNull LinearLayout yearlyPlan) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnContinue = btnContinue;
    this.ivMonthlyCheck = ivMonthlyCheck;
    this.ivWeeklyCheck = ivWeeklyCheck;
    this.ivYearlyCheck = ivYearlyCheck;
    this.monthlyPlan = monthlyPlan;
    this.tvLegal = tvLegal;
    this.tvMonthlyPerWeek = tvMonthlyPerWeek;
    this.tvMonthlyPrice = tvMonthlyPrice;
    this.tvMonthlySubtitle = tvMonthlySubtitle;
    this.tvMonthlyTitle = tvMonthlyTitle;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvTermsOfUse = tvTermsOfUse;
    this.tvWeeklyPerDay = tvWeeklyPerDay;
    this.tvWeeklyPrice = tvWeeklyPrice;
    this.tvWeeklySubtitle = tvWeeklySubtitle;
    this.tvWeeklyTitle = tvWeeklyTitle;
    this.tvYearlyPerWeek = tvYearlyPerWeek;
    this.tvYearlyPrice = tvYearlyPrice;
    this.tvYearlySubtitle = tvYearlySubtitle;
    this.tvYearlyTitle = tvYearlyTitle;
    this.weeklyPlan = weeklyPlan;
    this.yearlyPlan = yearlyPlan;
  }

  /**
   * Returns the root stored at construction, the view that contains every other field's view.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewYearPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewYearPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the root by hand afterwards. The binding's root
    // is then the inflated layout, not the parent that inflating with true would return.
    View root = inflater.inflate(R.layout.activity_new_year_premium, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first id, in the order below, whose lookup returns null.
   */
  @NonNull
  public static ActivityNewYearPremiumBinding bind(@NonNull View rootView) {
    // id holds the id of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // The labeled block lets any failed lookup jump past the return, straight to the error below.
    missingId: {
      id = R.id.btnClose;
      // findChildViewById searches below rootView. A view of the wrong type fails this cast with
      // ClassCastException instead of reaching the null check.
      TextView btnClose = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        // break leaves the labeled block, skipping every later lookup and the return.
        break missingId;
      }

      id = R.id.btnContinue;
      TextView btnContinue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.ivMonthlyCheck;
      ImageView ivMonthlyCheck = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMonthlyCheck == null) {
        break missingId;
      }

      id = R.id.ivWeeklyCheck;
      ImageView ivWeeklyCheck = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivWeeklyCheck == null) {
        break missingId;
      }

      id = R.id.ivYearlyCheck;
      ImageView ivYearlyCheck = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivYearlyCheck == null) {
        break missingId;
      }

      id = R.id.monthlyPlan;
      LinearLayout monthlyPlan = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (monthlyPlan == null) {
        break missingId;
      }

      id = R.id.tvLegal;
      TextView tvLegal = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLegal == null) {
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

      id = R.id.tvMonthlySubtitle;
      TextView tvMonthlySubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMonthlySubtitle == null) {
        break missingId;
      }

      id = R.id.tvMonthlyTitle;
      TextView tvMonthlyTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMonthlyTitle == null) {
        break missingId;
      }

      id = R.id.tvPrivacyPolicy;
      TextView tvPrivacyPolicy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tvTermsOfUse;
      TextView tvTermsOfUse = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTermsOfUse == null) {
        break missingId;
      }

      id = R.id.tvWeeklyPerDay;
      TextView tvWeeklyPerDay = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWeeklyPerDay == null) {
        break missingId;
      }

      id = R.id.tvWeeklyPrice;
      TextView tvWeeklyPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWeeklyPrice == null) {
        break missingId;
      }

      id = R.id.tvWeeklySubtitle;
      TextView tvWeeklySubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWeeklySubtitle == null) {
        break missingId;
      }

      id = R.id.tvWeeklyTitle;
      TextView tvWeeklyTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWeeklyTitle == null) {
        break missingId;
      }

      id = R.id.tvYearlyPerWeek;
      TextView tvYearlyPerWeek = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvYearlyPerWeek == null) {
        break missingId;
      }

      id = R.id.tvYearlyPrice;
      TextView tvYearlyPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvYearlyPrice == null) {
        break missingId;
      }

      id = R.id.tvYearlySubtitle;
      TextView tvYearlySubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvYearlySubtitle == null) {
        break missingId;
      }

      id = R.id.tvYearlyTitle;
      TextView tvYearlyTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvYearlyTitle == null) {
        break missingId;
      }

      id = R.id.weeklyPlan;
      LinearLayout weeklyPlan = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (weeklyPlan == null) {
        break missingId;
      }

      // yearlyPlan is the last lookup. The lookups follow the field order, so the error names the
      // earliest missing id in this sequence.
      id = R.id.yearlyPlan;
      LinearLayout yearlyPlan = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (yearlyPlan == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups found a view. The root cast fails if rootView
      // is not a ConstraintLayout.
      return new ActivityNewYearPremiumBinding((ConstraintLayout) rootView, btnClose, btnContinue,
          ivMonthlyCheck, ivWeeklyCheck, ivYearlyCheck, monthlyPlan, tvLegal, tvMonthlyPerWeek,
          tvMonthlyPrice, tvMonthlySubtitle, tvMonthlyTitle, tvPrivacyPolicy, tvTermsOfUse,
          tvWeeklyPerDay, tvWeeklyPrice, tvWeeklySubtitle, tvWeeklyTitle, tvYearlyPerWeek,
          tvYearlyPrice, tvYearlySubtitle, tvYearlyTitle, weeklyPlan, yearlyPlan);
    }
    // getResourceName gives the id's full package:type/entry name, so the message names the
    // element the layout lacks. For example, a layout without tvLegal fails here after the first
    // six lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
