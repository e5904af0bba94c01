/*
 * Home tab for casting, with cast, photo and video buttons, a media-permission banner, a pro badge
 * and a native ad. Photo and video taps check media permissions in a fixed order. With access held
 * they show an interstitial and open the gallery activity from its callback; otherwise they
 * request permissions, and onRequestPermissionsResult opens the activity or a settings dialog. The
 * cast tap opens system cast settings for purchased users and the home activity's mirroring sheet
 * for others. All three taps share one actionLocked flag, which is set on tap and cleared one
 * second later by a posted task.
 */
package com.er.universal.remote.control.all.tv.Remote_Fragments;

import app.ads.InterstitialManager;
import app.ads.NativeAdLoader;
import androidx.core.content.ContextCompat;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.er.universal.remote.control.all.tv.ENDPhotos.ENDPhotosActivity;
import com.er.universal.remote.control.all.tv.ENDVideos.ENDVideosActivity;
import com.er.universal.remote.control.all.tv.R;
import com.er.universal.remote.control.all.tv.RemoteActivities.ENDHomeActivity;

import app.support.AnalyticsHelper;
import app.support.AppUtils;
import app.support.AppUtils2;
import app.support.BillingManager;
import app.support.PrefsManager;
import app.support.PurchaseEvent;

public class ScreenMirrorFragment extends Fragment {
    /**
     * onResume makes this visible only on API 34 and up when user-selected media access is held
     * without full image or video access.
     */
    public ConstraintLayout permissionBanner;
    public LottieAnimationView proAnimation;
    public PrefsManager prefs;
    // Blocks repeated taps until the delayed reset task runs.
    public boolean actionLocked = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_screen_mirror, container, false);
        initViews(root);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifies the home activity through its static instance that this view is ready; the call
        // is skipped when no instance is set.
        ENDHomeActivity activity = ENDHomeActivity.getInstance();
        if (activity != null) {
            activity.onFragmentViewCreated();
        }
    }

    /**
     * Requires a full regular-expression match of the event value. On success the purchase flag is
     * saved and the badge and ad are hidden.
     */
    private void handlePurchase(View v, PurchaseEvent value) {
        if (value.getValue().matches(PurchaseEvent.PURCHASED_SUCCESSFULLY.getValue())) {
            prefs.setAppPurchased(true);
            proAnimation.setVisibility(View.GONE);
            v.findViewById(R.id.nativeAdContainer).setVisibility(View.GONE);
        }
    }

    private void onProClick(View view) {
        AppUtils2.INSTANCE.logNavigationEvent("mirroring_fragment_screen", "user_click_pro_button");
        AnalyticsHelper.logEvent(requireActivity(), "screen_mirror_pro_btn_clicked");
        AppUtils2.INSTANCE.openPremiumScreen(requireActivity(), PrefsManager.getInstance(requireActivity()).getAppProScreen(), false);
    }

    /**
     * Callback for the path where only user-selected access is held. A shown ad resets the counter
     * to 0, and the photos screen opens either way.
     */
    private void onPhotoSelectedAdDone(boolean adDisplayed) {
        if (adDisplayed) {
            prefs.setUserActionCounter(0);
        }
        startActivity(new Intent(getActivity(), ENDPhotosActivity.class));
    }


    /**
     * Must run before any tap or callback, because it sets prefs, which they all read. It also
     * resolves views, starts the native ad load and wires the four click handlers.
     */
    public void initViews(View v) {
        AppUtils2.INSTANCE.logNavigationEvent("home_screen", "user_on_home_screen_mirroring");
        prefs = PrefsManager.getInstance(getActivity());
        proAnimation = v.findViewById(R.id.imgPro);
        permissionBanner = v.findViewById(R.id.manageStorageBtn);
        new NativeAdLoader().loadNativeAd((AppCompatActivity)requireActivity(), (FrameLayout)v.findViewById(R.id.nativeAdContainer), true);
        // Hidden up front when either stored purchase flag is true; later purchases arrive through
        // handlePurchase.
        if (prefs.getAppPurchased() || prefs.getAppPurchasedForever()) {
            proAnimation.setVisibility(View.GONE);
        }
        proAnimation.setOnClickListener(this::onProClick);
        // getViewLifecycleOwner ends this observer when the view is destroyed, and the next
        // initViews adds a fresh one.
        BillingManager.INSTANCE.getLiveState().observe(getViewLifecycleOwner(), value -> handlePurchase(v, value));
        v.findViewById(R.id.mirror_btn).setOnClickListener(this::onMirrorClick);
        v.findViewById(R.id.photo_btn).setOnClickListener(this::onPhotosClick);
        v.findViewById(R.id.video_btn).setOnClickListener(this::onVideosClick);
        permissionBanner.setOnClickListener(this::onManageStorageClick);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Recomputes banner visibility on every resume, so permission changes made elsewhere are
     * reflected here.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Example: on API 34 with only user-selected access, neither image nor video access is
        // granted, so the first test fails and the second shows the banner. On API 33 with images
        // granted, the banner is hidden. Every other path hides it too.
        if (VERSION.SDK_INT >= VERSION_CODES.TIRAMISU
                && (ContextCompat.checkSelfPermission(requireActivity(), "android.permission.READ_MEDIA_IMAGES") == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(requireActivity(), "android.permission.READ_MEDIA_VIDEO") == PackageManager.PERMISSION_GRANTED)) {
            permissionBanner.setVisibility(View.GONE);
        } else if (VERSION.SDK_INT >= VERSION_CODES.UPSIDE_DOWN_CAKE
                && ContextCompat.checkSelfPermission(requireActivity(), "android.permission.READ_MEDIA_VISUAL_USER_SELECTED") == PackageManager.PERMISSION_GRANTED) {
            permissionBanner.setVisibility(View.VISIBLE);
        } else if (ContextCompat.checkSelfPermission(requireActivity(), "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            permissionBanner.setVisibility(View.GONE);
        } else {
            permissionBanner.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Routes by request code. Codes 1 and 2 come from the single-permission photo and video
        // requests; 1001 and 1002 come from the three-permission requests on API 34 and up.
        if (requestCode == 1) {
            // Only the first result is read; 0 equals PackageManager.PERMISSION_GRANTED. An empty
            // array, as on a cancelled request, counts as denied and shows the dialog.
            if (grantResults.length > 0 && grantResults[0] == 0) {
                startActivity(new Intent(getActivity(), ENDPhotosActivity.class));
            } else {
                showPermissionDialog();
            }
        } else if (requestCode == 1001) {
            // The grant array is ignored here. The outcome comes from a fresh check of
            // user-selected access, so on lower API levels this branch always shows the dialog.
            if (VERSION.SDK_INT >= VERSION_CODES.UPSIDE_DOWN_CAKE
                    && ContextCompat.checkSelfPermission(requireContext(), "android.permission.READ_MEDIA_VISUAL_USER_SELECTED") == PackageManager.PERMISSION_GRANTED) {
                startActivity(new Intent(getActivity(), ENDPhotosActivity.class));
            } else {
                showPermissionDialog();
            }
        } else if (requestCode == 1002) {
            if (VERSION.SDK_INT >= VERSION_CODES.UPSIDE_DOWN_CAKE
                    && ContextCompat.checkSelfPermission(requireContext(), "android.permission.READ_MEDIA_VISUAL_USER_SELECTED") == PackageManager.PERMISSION_GRANTED) {
                startActivity(new Intent(getActivity(), ENDVideosActivity.class));
            } else {
                showPermissionDialog();
            }
        } else if (requestCode == 2) {
            // Mirrors code 1 for videos: a first-result grant opens the videos screen directly,
            // without an interstitial.
            if (grantResults.length > 0 && grantResults[0] == 0) {
                startActivity(new Intent(getActivity(), ENDVideosActivity.class));
            } else {
                showPermissionDialog();
            }
        }
    }

    /**
     * Reachable only through the banner, which is visible only on API 34 and up, so the newer
     * permission constants are requested only there. Analytics are logged before the request.
     */
    public final void onManageStorageClick(View view) {
        AppUtils2.INSTANCE.logNavigationEvent("mirroring_fragment_screen", "user_click_manage_storage_button");
        AnalyticsHelper.logEvent(requireActivity(), "screen_mirror_manage_storage_btn_clicked");
        requestPermissions(new String[]{android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO, android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED}, 1005);
    }

    /**
     * Analytics run on every tap, locked or not; only the action is gated. The mirroring-sheet
     * path calls the home activity's static instance without a null check, so that instance must
     * be set.
     */
    public final void onMirrorClick(View v) {
        AppUtils2.INSTANCE.logNavigationEvent("mirroring_fragment_screen", "user_click_mirror_button");
        AnalyticsHelper.logEvent(requireActivity(), "screen_mirror_start_cast_btn_clicked");
        if (!actionLocked) {
            actionLocked = true;
            if (prefs.getAppPurchased() || prefs.getAppPurchasedForever()) {
                try {
                    // A device without a cast settings activity throws here, and the catch shows
                    // the not-supported toast instead.
                    startActivity(new Intent("android.settings.CAST_SETTINGS"));
                } catch (Exception ex) {
                    AppUtils.showToast(getActivity(), getString(R.string.your_device_does_not_support_wireless_display));
                }
            } else {
                ENDHomeActivity.getInstance().showMirroringSheet();
            }
            // The lock clears whichever branch ran. Example: taps at 0 ms and 400 ms act once, and
            // a tap at 1200 ms acts again.
            new Handler(Looper.getMainLooper()).postDelayed(new ResetCastLockTask(this), 1000);
        }
    }

    /**
     * This callback and the next one are identical. A shown ad resets the counter to 0, then the
     * photos screen opens either way.
     */
    public final void onPhotoAdDone(boolean adDisplayed) {
        if (adDisplayed) {
            prefs.setUserActionCounter(0);
        }
        startActivity(new Intent(getActivity(), ENDPhotosActivity.class));
    }
    public final void onPhotoExternalAdDone(boolean adDisplayed) {
        if (adDisplayed) {
            prefs.setUserActionCounter(0);
        }
        startActivity(new Intent(getActivity(), ENDPhotosActivity.class));
    }

    /**
     * Checks run in order: image access on API 33+, user-selected access on API 34+, then legacy
     * storage read. The first permission held shows the interstitial with its own callback.
     * Example: on API 32 with storage denied, the first two tests fail on SDK level and the third
     * on the check, so READ_EXTERNAL_STORAGE is requested with code 1.
     */
    public final void onPhotosClick(View v) {
        AppUtils2.INSTANCE.logNavigationEvent("mirroring_fragment_screen", "user_click_photos_button");
        AnalyticsHelper.logEvent(requireActivity(), "screen_mirror_cast_photos_btn_clicked");
        if (!actionLocked) {
            actionLocked = true;
            if (VERSION.SDK_INT >= VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(requireContext(), "android.permission.READ_MEDIA_IMAGES") == PackageManager.PERMISSION_GRANTED) {
                InterstitialManager.Companion.getInstance().showFirstAd(requireActivity(), this::onPhotoAdDone);
            } else if (VERSION.SDK_INT >= VERSION_CODES.UPSIDE_DOWN_CAKE && ContextCompat.checkSelfPermission(requireContext(), "android.permission.READ_MEDIA_VISUAL_USER_SELECTED") == PackageManager.PERMISSION_GRANTED) {
                InterstitialManager.Companion.getInstance().showFirstAd(requireActivity(), this::onPhotoSelectedAdDone);
            } else if (ContextCompat.checkSelfPermission(requireContext(), "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                InterstitialManager.Companion.getInstance().showFirstAd(requireActivity(), this::onPhotoExternalAdDone);
            } else if (VERSION.SDK_INT >= VERSION_CODES.UPSIDE_DOWN_CAKE) {
                // On API 34+ all three media permissions are requested together with code 1001,
                // whose result is judged only by user-selected access.
                requestPermissions(new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"}, 1001);
            } else if (VERSION.SDK_INT >= VERSION_CODES.TIRAMISU) {
                requestPermissions(new String[]{"android.permission.READ_MEDIA_IMAGES"}, 1);
            } else {
                requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 1);
            }
            // Posted even when a permission prompt opens, so the lock can clear while that prompt
            // is still on screen.
            new Handler(Looper.getMainLooper()).postDelayed(new ResetPhotosLockTask(this), 1000);
        }
    }

    /**
     * This callback and the two below differ only in which permission path chose them. Each resets
     * the counter when an ad was shown, then opens the videos screen.
     */
    public final void onVideoAdDone(boolean adDisplayed) {
        if (adDisplayed) {
            prefs.setUserActionCounter(0);
        }
        startActivity(new Intent(getActivity(), ENDVideosActivity.class));
    }

    public final void onVideoExternalAdDone(boolean adDisplayed) {
        if (adDisplayed) {
            prefs.setUserActionCounter(0);
        }
        startActivity(new Intent(getActivity(), ENDVideosActivity.class));
    }

    public final void onVideoSelectedAdDone(boolean adDisplayed) {
        if (adDisplayed) {
            prefs.setUserActionCounter(0);
        }
        startActivity(new Intent(getActivity(), ENDVideosActivity.class));
    }

    /**
     * Same order as onPhotosClick, but the first test is for video access. Misses request with
     * code 1002 on API 34+, or code 2 otherwise; on API 33 only the video permission is asked.
     */
    public final void onVideosClick(View v) {
        AppUtils2.INSTANCE.logNavigationEvent("mirroring_fragment_screen", "user_click_videos_button");
        AnalyticsHelper.logEvent(requireActivity(), "screen_mirror_cast_videos_btn_clicked");
        if (!actionLocked) {
            actionLocked = true;
            if (VERSION.SDK_INT >= VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED) {
                InterstitialManager.Companion.getInstance().showFirstAd(requireActivity(), this::onVideoAdDone);
            } else if (VERSION.SDK_INT >= VERSION_CODES.UPSIDE_DOWN_CAKE && ContextCompat.checkSelfPermission(requireContext(), "android.permission.READ_MEDIA_VISUAL_USER_SELECTED") == PackageManager.PERMISSION_GRANTED) {
                InterstitialManager.Companion.getInstance().showFirstAd(requireActivity(), this::onVideoSelectedAdDone);
            } else if (ContextCompat.checkSelfPermission(requireContext(), "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                InterstitialManager.Companion.getInstance().showFirstAd(requireActivity(), this::onVideoExternalAdDone);
            } else if (VERSION.SDK_INT >= VERSION_CODES.UPSIDE_DOWN_CAKE) {
                // The request lists image permissions too; its result is decided in
                // onRequestPermissionsResult by user-selected access alone.
                requestPermissions(new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"}, 1002);
            } else if (VERSION.SDK_INT >= VERSION_CODES.TIRAMISU) {
                requestPermissions(new String[]{"android.permission.READ_MEDIA_VIDEO"}, 2);
            } else {
                requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 2);
            }
            // Shares the one-second lock with the photo and cast taps, so a video tap just after a
            // photo tap is ignored.
            new Handler(Looper.getMainLooper()).postDelayed(new ResetVideosLockTask(this), 1000);
        }
    }

    /**
     * Full-screen dialog that cannot be cancelled, shown after a denied or unresolved request; it
     * closes only through its two buttons.
     */
    public final void showPermissionDialog() {
        Dialog dialog = new Dialog(getActivity());
        // Any exception while setting the transparent background is swallowed, so the dialog still
        // shows.
        try {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception ignored) {
        }
        // requestWindowFeature must be called before setContentView, as the Android Dialog API
        // requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_permission);
        // -1 is MATCH_PARENT for both width and height, so the dialog fills the window.
        dialog.getWindow().setLayout(-1, -1);
        Button allow = (Button) dialog.findViewById(R.id.allowBtn);
        Button noThanks = (Button) dialog.findViewById(R.id.noThanksBtn);
        allow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The package: URI points the system settings at this app's details page, where
                // its permissions can be changed.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + getActivity().getPackageName()));
                startActivity(intent);
                dialog.dismiss();
            }
        });
        // No thanks only dismisses the dialog; no new permission request follows.
        noThanks.setOnClickListener(v -> dismissDialog(dialog, v));
        dialog.show();
    }

    public static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }


}
