/*
 * Builds toasts from a custom inflated layout, setting the message text and choosing a background
 * and icon from a numeric type code. The class is abstract and its constructor is protected, so it
 * serves only as a holder for the static factory. makeCustomToast returns a plain Toast, which the
 * caller must show.
 */
package app.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.er.universal.remote.control.all.tv.R;

public abstract class CustomToast extends Toast {


    public static Toast makeCustomToast(Context context, CharSequence message, int duration, int type) {

        Toast toast = new Toast(context);
        toast.setDuration(duration);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with a null parent and no attachment leaves the view free to be handed to the
        // toast through setView below.
        View toastView = inflater.inflate(R.layout.custom_toast, null, false);

        TextView textView = toastView.findViewById(R.id.tvToastText);
        LinearLayout linearLayout = toastView.findViewById(R.id.toast_layout);
        ImageView imageView = toastView.findViewById(R.id.ivToastIcon);

        textView.setText(message);

        // Types 1 through 4 and 6 each set a background and an icon, while type 5 sets a
        // background and hides the icon. Any other value keeps the layout's own background and
        // icon, and the message is still shown.
        switch (type) {

            case 1:
                linearLayout.setBackgroundResource(R.drawable.ic_purchased_success);
                imageView.setImageResource(R.drawable.purchase_success);
                break;
            case 2:
                linearLayout.setBackgroundResource(R.drawable.ic_purchase_failed);
                imageView.setImageResource(R.drawable.ic_close_24dp);
                break;
            case 3:
                linearLayout.setBackgroundResource(R.drawable.ic_native_button);
                imageView.setImageResource(R.drawable.check);
                break;
            case 4:
                linearLayout.setBackgroundResource(R.drawable.ic_success_toast);
                imageView.setImageResource(R.drawable.ic_success);
                break;
            case 5:
                linearLayout.setBackgroundResource(R.drawable.bg_purchase_success_toast);
                imageView.setVisibility(View.GONE);
                break;
            case 6:
                linearLayout.setBackgroundResource(R.drawable.ic_native_ad_small_button);
                imageView.setImageResource(R.drawable.baseline_error_black_48);
                break;
        }

        toast.setView(toastView);
        return toast;

    }

    protected CustomToast() {
        super(null);
    }
}
