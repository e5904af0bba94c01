/*
 * Binds activity_faq to typed fields. inflate builds the tree, then bind looks up btn_back,
 * ad_container and rv_faq in that order and throws naming the first absent one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.er.universal.remote.control.all.tv.R;

/**
 * Holds references to the FAQ screen's layout (activity_faq). Every field is non-null once bind
 * has built the instance.
 */
public final class ActivityFaqBinding {
  /**
   * Private, so callers reach the root only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final RecyclerView rvFaq;

  /**
   * Private, so instances come only from bind, which guarantees the three views are non-null.
   */
  private ActivityFaqBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull FrameLayout adContainer, @NonNull RecyclerView rvFaq) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.adContainer = adContainer;
    this.rvFaq = rvFaq;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind receives the layout's own root. attachToParent true with
    // a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaqBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_back;
      // View.findViewById also matches rootView itself. The result is assigned without an explicit
      // cast, so a view of the wrong type throws ClassCastException at this assignment.
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.ad_container;
      FrameLayout adContainer = rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.rv_faq;
      RecyclerView rvFaq = rootView.findViewById(id);
      if (rvFaq == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with another root type throws
      // ClassCastException here after all lookups succeed.
      return new ActivityFaqBinding((LinearLayout) rootView, btnBack, adContainer, rvFaq);
    }
    // Reached only after a break. id then holds the first id whose view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
