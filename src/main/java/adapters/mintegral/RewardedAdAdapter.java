/*
 * Loads and shows a Mintegral rewarded video for a mediation request. loadAd validates the ad unit
 * and placement ids from the server parameters, then builds an MBRewardVideoHandler, registers
 * this adapter as its listener and loads. showAd sets the mute mode from the mediation extras and
 * plays, relying on loadAd having created the handler.
 */
package adapters.mintegral;

import mintegralcommon.MintegralUtils;

import mintegralbase.MediationRewardedAdBase;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.mbridge.msdk.out.MBRewardVideoHandler;

public class RewardedAdAdapter extends MediationRewardedAdBase {
    /**
     * Created in loadAd only after id validation passes; showAd requires it to be set.
     */
    public MBRewardVideoHandler rewardVideoHandler;

    public RewardedAdAdapter(MediationRewardedAdConfiguration adConfiguration, MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> callback) {
        super(adConfiguration, callback);
    }

    public void loadAd() {
        Bundle serverParameters = configuration.getServerParameters();
        String adUnitId = serverParameters.getString("ad_unit_id");
        String placementId = serverParameters.getString("placement_id");
        AdError adError = MintegralUtils.validateIds(adUnitId, placementId);

        if (adError != null) {
            callback.onFailure(adError);
        } else {
            // The handler takes the placement id before the ad unit id.
            rewardVideoHandler = new MBRewardVideoHandler(configuration.getContext(), placementId, adUnitId);
            rewardVideoHandler.setRewardVideoListener(this);
            rewardVideoHandler.load();
        }
    }

    @Override
    public void showAd(Context context) {
        // Muted extras give 1 and anything else gives 2. The mode is set before show() so it
        // applies to this playback.
        boolean isMuted = MintegralUtils.isMuted(configuration.getMediationExtras());
        rewardVideoHandler.playVideoMute(isMuted ? 1 : 2);
        rewardVideoHandler.show();
    }
}
