// Stands for Google Mobile Ads' InitializationStatus: no adapters here.
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
    Map<String, Object> getAdapterStatusMap();
}
