/*
 * Gives typed access to the thirteen views of the second_premium layout: the root, three plan rows
 * with their price texts (the annual and monthly rows also have a discount text), and the close,
 * description, privacy and terms views. inflate builds the layout and hands its root to bind. bind
 * looks up each child by id and passes them all to the constructor. A caller that already has an
 * inflated root can call bind directly.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.er.universal.remote.control.all.tv.R;

/**
 * Holds the views of the second premium screen. Every field is non-null once bind has built the
 * instance.
 */
public final class SecondPremiumBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout annualButton;

  @NonNull
  public final TextView annualDiscountText;

  @NonNull
  public final TextView annualPriceText;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final LinearLayout monthlyButton;

  @NonNull
  public final TextView monthlyDiscountText;

  @NonNull
  public final TextView monthlyPriceText;

  @NonNull
  public final TextView privacyPolicyButton;

  @NonNull
  public final TextView termsButton;

  @NonNull
  public final LinearLayout weeklyButton;

  @NonNull
  public final TextView weeklyPriceText;

  /**
   * Stores the views exactly as given, with no checks of its own; bind is the path that makes sure
   * none of them is null.
   */
  public SecondPremiumBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout annualButton, @NonNull TextView annualDiscountText,
      @NonNull TextView annualPriceText, @NonNull TextView closeButton,
      @NonNull TextView descriptionText, @NonNull LinearLayout monthlyButton,
      @NonNull TextView monthlyDiscountText, @NonNull TextView monthlyPriceText,
      @NonNull TextView privacyPolicyButton, @NonNull TextView termsButton,
      @NonNull LinearLayout weeklyButton, @NonNull TextView weeklyPriceText) {
    this.rootView = rootView;
    this.annualButton = annualButton;
    this.annualDiscountText = annualDiscountText;
    this.annualPriceText = annualPriceText;
    this.closeButton = closeButton;
    this.descriptionText = descriptionText;
    this.monthlyButton = monthlyButton;
    this.monthlyDiscountText = monthlyDiscountText;
    this.monthlyPriceText = monthlyPriceText;
    this.privacyPolicyButton = privacyPolicyButton;
    this.termsButton = termsButton;
    this.weeklyButton = weeklyButton;
    this.weeklyPriceText = weeklyPriceText;
  }

  /**
   * Returns the ConstraintLayout that bind was given, which is the view a caller sets as content
   * or adds to a container.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's XML layout params are not resolved against any container, and
   * nothing is attached.
   */
  @NonNull
  public static SecondPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false, so layout params are built for that parent while attaching
    // is left to the next step. With attachToParent true, parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.second_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view is reported only after the root has already
    // been added to the parent.
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first id, in the order below, whose lookup returns null.
   */
  @NonNull
  public static SecondPremiumBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // A lookup that returns null breaks out of this labelled block to the throw below; control
    // reaches the return only when all twelve lookups find a view.
    missingId: {
      id = R.id.annualButton;
      // findChildViewById searches the children below rootView. If the id names a view of another
      // type, this cast throws ClassCastException instead of breaking out.
      LinearLayout annualButton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (annualButton == null) {
        break missingId;
      }

      id = R.id.annualDiscountText;
      TextView annualDiscountText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (annualDiscountText == null) {
        break missingId;
      }

      id = R.id.annualPriceText;
      TextView annualPriceText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (annualPriceText == null) {
        break missingId;
      }

      id = R.id.closeButton;
      TextView closeButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.monthlyButton;
      LinearLayout monthlyButton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (monthlyButton == null) {
        break missingId;
      }

      id = R.id.monthlyDiscountText;
      TextView monthlyDiscountText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (monthlyDiscountText == null) {
        break missingId;
      }

      id = R.id.monthlyPriceText;
      TextView monthlyPriceText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (monthlyPriceText == null) {
        break missingId;
      }

      id = R.id.privacyPolicyButton;
      TextView privacyPolicyButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyButton == null) {
        break missingId;
      }

      id = R.id.termsButton;
      TextView termsButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (termsButton == null) {
        break missingId;
      }

      id = R.id.weeklyButton;
      LinearLayout weeklyButton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (weeklyButton == null) {
        break missingId;
      }

      id = R.id.weeklyPriceText;
      TextView weeklyPriceText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (weeklyPriceText == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout; a root of any other type fails this cast with
      // ClassCastException.
      return new SecondPremiumBinding((ConstraintLayout) rootView, annualButton, annualDiscountText,
          annualPriceText, closeButton, descriptionText, monthlyButton, monthlyDiscountText,
          monthlyPriceText, privacyPolicyButton, termsButton, weeklyButton, weeklyPriceText);
    }
    // getResourceName turns the numeric id into its package:type/name form, so a missing close
    // view yields a message ending in ":id/closeButton".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
