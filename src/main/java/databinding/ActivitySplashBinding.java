/*
 * Binds activity_splash to typed fields with a loop instead of one block per view. bind looks up
 * seven ids in array order, throws at the first absent one, then casts the found views by index
 * into the private constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.er.universal.remote.control.all.tv.R;

/**
 * Holds the views of the splash screen (layout activity_splash). Every field is non-null once bind
 * has built the instance.
 */
public final class ActivitySplashBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final ProgressBar initialView;

  @NonNull
  public final Button startButton;

  @NonNull
  public final LinearLayout exitSheet;

  @NonNull
  public final ImageView closeExitSheetButton;

  @NonNull
  public final Button exitButton;

  /**
   * Private, so only bind creates instances, after finding all seven views.
   */
  private ActivitySplashBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar loadingProgress,
      @NonNull TextView loadingText, @NonNull ProgressBar initialView, @NonNull Button startButton,
      @NonNull LinearLayout exitSheet, @NonNull ImageView closeExitSheetButton,
      @NonNull Button exitButton) {
    this.rootView = rootView;
    this.loadingProgress = loadingProgress;
    this.loadingText = loadingText;
    this.initialView = initialView;
    this.startButton = startButton;
    this.exitSheet = exitSheet;
    this.closeExitSheetButton = closeExitSheetButton;
    this.exitButton = exitButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root by hand. attachToParent true with a null parent throws
    // at addView.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first id the layout lacks.
   */
  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Order matters: views[i] is cast by index below, so ids[0] must be a ProgressBar, ids[3] a
    // Button and so on. Reordering this array needs the casts reordered too.
    int[] ids = {R.id.loading_progress, R.id.loading_text, R.id.initial_view, R.id.start_button,
        R.id.exit_sheet, R.id.close_exit_sheet_button, R.id.exit_button};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // findViewById can match rootView itself, and a null ends the loop at once. Example: with
      // start_button absent the loop stops at i = 3 and names it, never checking exit_sheet.
      views[i] = rootView.findViewById(ids[i]);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: "
            .concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    // Casts happen only after all lookups succeed, so a wrong view type shows up here as
    // ClassCastException.
    return new ActivitySplashBinding((ConstraintLayout) rootView, (ProgressBar) views[0],
        (TextView) views[1], (ProgressBar) views[2], (Button) views[3], (LinearLayout) views[4],
        (ImageView) views[5], (Button) views[6]);
  }
}
