/*
 * Binds the media_tabbed_pager layout to typed fields: an ImageView, two LinearLayouts, two plain
 * Views, a TextView, a TabLayout, an AppBarLayout, a ViewPager, and a nested ToolbarBinding.
 * inflate creates the tree, and bind resolves ten children in order, throwing a
 * NullPointerException at the first missing id. One step differs: the view under media_tab_toolbar
 * is wrapped by ToolbarBinding.bind at once, so the nested binding is built in the middle of the
 * sequence. Nothing here connects the tabs to the pager.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBindings;
import com.er.universal.remote.control.all.tv.R;

public final class TabbedPagerBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * view and view2 are plain Views, matched by id without a cast.
   */
  @NonNull
  public final View view;

  /**
   * A nested binding, not a view. It wraps the view found under media_tab_toolbar; reach that
   * view's children through this object.
   */
  @NonNull
  public final ToolbarBinding tabLayout1;

  @NonNull
  public final LinearLayout menuAction;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView textView;

  @NonNull
  public final View view2;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ViewPager viewPager;

  public TabbedPagerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull LinearLayout linearLayout, @NonNull View view,
      @NonNull ToolbarBinding tabLayout1, @NonNull LinearLayout menuAction,
      @NonNull TabLayout tabs, @NonNull TextView textView, @NonNull View view2,
      @NonNull AppBarLayout appbar, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.linearLayout = linearLayout;
    this.view = view;
    this.tabLayout1 = tabLayout1;
    this.menuAction = menuAction;
    this.tabs = tabs;
    this.textView = textView;
    this.view2 = view2;
    this.appbar = appbar;
    this.viewPager = viewPager;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabbedPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout parameters are dropped and the view is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabbedPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.media_tabbed_pager, parent, false);
    // A true attachToParent needs a non-null parent. The root is added before bind runs, so it
    // stays attached even if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabbedPagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_button;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.media_tabs_header;
      LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.media_tabs_header_line;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.media_tab_toolbar;
      // Fetched as a plain View because it is only handed to ToolbarBinding.bind. That call runs
      // before media_menu_action and the later ids are checked, so anything it throws surfaces
      // first.
      View tabLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout1 == null) {
        break missingId;
      }
      ToolbarBinding binding_tabLayout1 = ToolbarBinding.bind(tabLayout1);

      id = R.id.media_menu_action;
      LinearLayout menuAction = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (menuAction == null) {
        break missingId;
      }

      id = R.id.media_tabs;
      TabLayout tabs = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.media_screen_title;
      TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.media_tabs_line;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.media_appbar;
      AppBarLayout appbar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.media_view_pager;
      ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only with all ten lookups successful. The root must be a ConstraintLayout for this
      // cast.
      return new TabbedPagerBinding((ConstraintLayout) rootView, imageView, linearLayout, view,
          binding_tabLayout1, menuAction, tabs, textView, view2, appbar, viewPager);
    }
    // Example: if media_tabs is absent, the message names it. A missing media_appbar in the same
    // layout is not reported until media_tabs is present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
