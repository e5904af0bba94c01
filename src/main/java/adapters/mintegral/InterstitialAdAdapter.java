/*
 * Loads and shows a Mintegral interstitial for a mediation request. loadAd validates the ids from
 * the server parameters, then creates the interstitial through the factory, initialises it with
 * the context and ids, registers this adapter as listener and loads it. showAd applies the mute
 * setting from the mediation extras before showing, and expects loadAd to have created
 * interstitialAd first.
 */
package adapters.mintegral;

import mintegralcommon.MintegralAdFactory;
import mintegralcommon.MintegralInterstitial;
import mintegralcommon.MintegralUtils;

import mintegralbase.MediationInterstitialAdBase;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;

public class InterstitialAdAdapter extends MediationInterstitialAdBase {
    /**
     * Null until loadAd passes id validation; showAd requires it to be set.
     */
    public MintegralInterstitial interstitialAd;

    public InterstitialAdAdapter(MediationInterstitialAdConfiguration adConfiguration, MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> callback) {
        super(adConfiguration, callback);
    }

    public void loadAd() {
        Bundle serverParameters = configuration.getServerParameters();

        String adUnitId = serverParameters.getString("ad_unit_id");
        String placementId = serverParameters.getString("placement_id");
        AdError adError = MintegralUtils.validateIds(adUnitId, placementId);

        // On invalid ids the callback fails and interstitialAd keeps its previous value.
        if (adError != null) {
            callback.onFailure(adError);
        } else {
            interstitialAd = MintegralAdFactory.createInterstitial();
            interstitialAd.init(configuration.getContext(), placementId, adUnitId);

            interstitialAd.setAdListener(this);
            interstitialAd.load();
        }
    }

    @Override
    public void showAd(Context context) {
        // Mute is passed as 1 when the extras say muted and 2 otherwise; for example, muted extras
        // give setMute(1). It is applied before show() so it affects this showing.
        boolean isMuted = MintegralUtils.isMuted(configuration.getMediationExtras());
        interstitialAd.setMute(isMuted ? 1 : 2);
        interstitialAd.show();
    }
}
