package helpers;

import androidx.lifecycle.MutableLiveData;

/**
 * App-wide signals between the Roku screens. refreshSignal is set to true by the configure
 * screen's refresh button, and the remote screen answers it by asking the TV again.
 */
public class AppEvents {
    public static final MutableLiveData<Boolean> refreshSignal = new MutableLiveData<>();
}
