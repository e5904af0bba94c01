package feedback;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;

import app.support.PrefsManager;

/**
 * A short buzz for a pressed remote key, when the user has vibration on in the settings.
 */
public class HapticFeedback {

    public static void vibrate(View view, int milliseconds) {
        Context context = view.getContext();
        if (!PrefsManager.getInstance(context).getVibration()) {
            return;
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }
}
