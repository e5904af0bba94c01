package fragments;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.er.universal.remote.control.all.tv.R;

import java.util.ArrayList;
import java.util.List;

import app.support.PrefsManager;
import app.support.ir.IrCodes;

/**
 * One IR remote page: a keypad whose keys send the frames of one brand's code set (page number
 * 1..n within the brand, as in assets/ir_codes.csv) through IrEmitter. The pages of the model
 * pickers are subclasses that name their brand and set; ENDMainIRActivity passes its brand in the
 * arguments and uses set 1.
 */
public class IrRemoteFragment extends Fragment {

    /** Keypad rows; the names are the code sets' key names. */
    public static final String[][] ROWS = {
            {"POWER", "MUTE", "INPUT"}, {"VOL_UP", "HOME", "CH_UP"}, {"VOL_DOWN", "MENU", "CH_DOWN"},
            {"INFO", "UP", "GUIDE"}, {"LEFT", "OK", "RIGHT"}, {"BACK", "DOWN", "EXIT"},
            {"D1", "D2", "D3"}, {"D4", "D5", "D6"}, {"D7", "D8", "D9"}, {"REWIND", "D0", "FAST_FORWARD"},
            {"PLAY", "PAUSE", "STOP"}, {"RED", "GREEN", "YELLOW", "BLUE"}};

    public String brand;
    public int set;
    public PrefsManager settings;
    public final List<Button> keys = new ArrayList<>();

    public IrRemoteFragment() {
    }

    protected IrRemoteFragment(String brand, int set) {
        this.brand = brand;
        this.set = set;
    }

    /** The page ENDMainIRActivity shows: the brand's first set. */
    public static IrRemoteFragment forBrand(String brand) {
        IrRemoteFragment fragment = new IrRemoteFragment();
        Bundle args = new Bundle();
        args.putString("brand_name", brand);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            brand = getArguments().getString("brand_name");
            set = 1;
        }
        settings = PrefsManager.getInstance(requireContext());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.ir_remote_page, container, false);
        LinearLayout keypad = root.findViewById(R.id.ir_keypad);
        IrCodes codes = IrCodes.get(requireContext());
        for (String[] row : ROWS) {
            LinearLayout line = new LinearLayout(requireContext());
            keypad.addView(line);
            for (String key : row) {
                Button button = new Button(requireContext());
                button.setTag(key);
                button.setText(label(key));
                button.setBackgroundResource(R.drawable.ir_key);
                // A key the code set lacks stays on the pad, greyed out.
                button.setEnabled(codes.hasKey(brand, set, key));
                button.setOnClickListener(this::onKeyPressed);
                line.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                keys.add(button);
            }
        }
        // Done with the remote: the hosting screen and the brand list behind it close.
        root.findViewById(R.id.ir_close).setOnClickListener(v -> LocalBroadcastManager.getInstance(requireContext())
                .sendBroadcast(new Intent(getString(R.string.ir_close_remote))));
        applyTheme();
        return root;
    }

    static String label(String key) {
        if (key.matches("D\\d")) {
            return key.substring(1);
        }
        return key.replace("_UP", " +").replace("_DOWN", " -").replace('_', ' ');
    }

    public void onKeyPressed(View view) {
        if (settings.getVibration()) {
            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        if (!IrCodes.get(requireContext()).send(requireContext(), brand, set, (String) view.getTag())) {
            Toast.makeText(requireContext(), R.string.ir_no_emitter, Toast.LENGTH_SHORT).show();
        }
    }

    /** The theme letter r, b, o, g or p tints the keys; any other letter keeps the plain keys. */
    public void applyTheme() {
        int color;
        switch (settings.getTheme().toLowerCase()) {
            case "r": color = R.color.ir_key_r; break;
            case "b": color = R.color.ir_key_b; break;
            case "o": color = R.color.ir_key_o; break;
            case "g": color = R.color.ir_key_g; break;
            case "p": color = R.color.ir_key_p; break;
            default: color = R.color.ir_key_d;
        }
        ColorStateList tint = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), color));
        for (Button key : keys) {
            key.setBackgroundTintList(tint);
        }
    }

    /** Reapplies the theme when the themeApplied flag is set, then clears the flag. */
    @Override
    public void onResume() {
        super.onResume();
        if (settings.getThemeApplied()) {
            applyTheme();
            settings.setThemeApplied(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        keys.clear();
    }
}
