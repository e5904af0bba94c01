/*
 * Adapts a mediation app open ad request to the Mintegral SDK. loadAd reads the ad unit and
 * placement ids from the server parameters and validates them. On success it creates the ad
 * through MintegralAdFactory and starts a load, with this adapter registered as both load and show
 * listener so the SDK's events reach its inherited callbacks. showAd later places the ad in a new
 * layout added to the activity's content view.
 */
package adapters.mintegral;

import mintegralcommon.MintegralAdFactory;
import mintegralcommon.MintegralUtils;

import mintegralbase.MediationAppOpenAdBase;

import android.app.Activity;
import android.content.Context;
import android.os.BaseBundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationAppOpenAd;
import com.google.android.gms.ads.mediation.MediationAppOpenAdCallback;
import com.google.android.gms.ads.mediation.MediationAppOpenAdConfiguration;

public class AppOpenAdAdapter extends MediationAppOpenAdBase {
    public AppOpenAdAdapter(
            MediationAppOpenAdConfiguration adConfiguration,
            MediationAdLoadCallback<MediationAppOpenAd, MediationAppOpenAdCallback>
                    callback) {
        super(adConfiguration, callback);
    }

    /**
     * Loads an app open ad from Mintegral with the given ad configuration.
     */
    public void loadAd() {
        BaseBundle serverParameters = configuration.getServerParameters();

        String adUnitId = serverParameters.getString("ad_unit_id");
        String placementId = serverParameters.getString("placement_id");

        // A non-null error means an id failed validation. The load callback is failed at once and
        // no ad object is created.
        AdError adError = MintegralUtils.validateIds(adUnitId, placementId);

        if (adError != null) {
            callback.onFailure(adError);
            return;
        }

        appOpenAd = MintegralAdFactory.createAppOpen();
        appOpenAd.init(placementId, adUnitId);

        // Both listeners are attached before load() so that events raised by the load reach this
        // adapter.
        appOpenAd.setAdListener(this);
        appOpenAd.setShowListener(this);
        appOpenAd.load();
    }

    @Override
    public void showAd(Context context) {
        // The cast requires the context to be an Activity; any other Context throws
        // ClassCastException.
        Activity currentActivity = (Activity) context;
        // If loadAd never reached the factory step, for example after an id validation failure,
        // nothing is shown.
        if (appOpenAd != null) {
            // Each call adds a fresh RelativeLayout to the window's content view and hands it to
            // the SDK as the ad's container.
            RelativeLayout layout = new RelativeLayout(currentActivity);
            ViewGroup mContentView = currentActivity.getWindow().getDecorView().findViewById(android.R.id.content);
            mContentView.addView(layout);
            appOpenAd.show(layout);
        }
    }
}
