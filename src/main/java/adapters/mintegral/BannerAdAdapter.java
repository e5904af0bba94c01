/*
 * Builds a Mintegral banner view for a mediation banner request. loadAd first maps the requested
 * ad size to a Mintegral BannerSize, then validates the ad unit and placement ids. Only when both
 * checks pass does it create the banner view, size it in pixels and start the load with this
 * adapter as listener. Either failure reports an AdError through the load callback and creates no
 * view.
 */
package adapters.mintegral;

import mintegralcommon.MintegralErrors;
import mintegralcommon.MintegralUtils;

import mintegralbase.MediationBannerAdBase;

import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import com.google.ads.mediation.mintegral.MintegralMediationAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;

public class BannerAdAdapter extends MediationBannerAdBase {
    public BannerAdAdapter(MediationBannerAdConfiguration adConfiguration, MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> callback) {
        super(adConfiguration, callback);
    }

    public void loadAd() {
        // A null result means the requested size has no Mintegral equivalent for this context.
        BannerSize bannerSize = MediationBannerAdBase.findBannerSize(configuration.getAdSize(), configuration.getContext());
        if (bannerSize == null) {
            // Error code 102 marks an unsupported size and the message embeds the requested size.
            // It is logged under the adapter tag before the callback fails.
            AdError adError = MintegralErrors.createError(102, String.format("The requested banner size: %s is not supported by Mintegral SDK.", configuration.getAdSize()));
            Log.e(MintegralMediationAdapter.TAG, adError.toString());
            callback.onFailure(adError);
        } else {
            Bundle serverParameters = configuration.getServerParameters();
            String adUnitId = serverParameters.getString("ad_unit_id");
            // Reads from the same server parameter bundle as the line above.
            String placementId = configuration.getServerParameters().getString("placement_id");
            AdError adError = MintegralUtils.validateIds(adUnitId, placementId);

            if (adError != null) {
                callback.onFailure(adError);
            } else {
                // bannerView is assigned only on this path, after both the size and the ids have
                // been accepted.
                this.bannerView = new MBBannerView(configuration.getContext());
                this.bannerView.init(bannerSize, placementId, adUnitId);
                // The banner's width and height from BannerSize are converted to pixels for this
                // context, so the view's layout matches the chosen Mintegral size.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        MintegralUtils.toPixels(this.configuration.getContext(), bannerSize.getWidth()),
                        MintegralUtils.toPixels(this.configuration.getContext(), bannerSize.getHeight())
                );
                this.bannerView.setLayoutParams(layoutParams);
                // The listener is attached before load() so load events reach this adapter.
                this.bannerView.setBannerAdListener(this);
                this.bannerView.load();
            }
        }

    }
}
