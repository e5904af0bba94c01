package app.support.ir;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import app.support.IrEmitter;

/**
 * The IR code sets shipped in assets/ir_codes.csv (brand,set,protocol,device,subdevice,key,
 * function). A brand with no rows uses the generic set the file names in its "#generic" line.
 */
public final class IrCodes {

    public static final String FILE = "ir_codes.csv";

    private static IrCodes instance;

    private final Map<String, IrEncoder> encoders = new HashMap<>();
    private final Map<String, String[]> rows = new HashMap<>();
    private final Set<String> brands = new HashSet<>();
    private String genericBrand;
    private int genericSet;

    private IrCodes(BufferedReader in) throws IOException {
        encoders.put("NEC1", new NecEncoder(16, true));
        IrEncoder necx = new NecEncoder(8, false);
        encoders.put("NECx1", necx);
        encoders.put("NECx2", necx);
        encoders.put("RC5", new Rc5Encoder());
        encoders.put("RC6", new Rc6Encoder());
        encoders.put("Sony12", new Sony12Encoder());
        String line;
        while ((line = in.readLine()) != null) {
            String[] f = line.split(",");
            if (line.startsWith("#generic,")) {
                genericBrand = f[1];
                genericSet = Integer.parseInt(f[2]);
            } else if (!line.startsWith("#") && !line.startsWith("brand,") && f.length == 7) {
                brands.add(f[0]);
                rows.put(f[0] + "," + f[1] + "," + f[5], f);
            }
        }
    }

    public static synchronized IrCodes get(Context context) {
        if (instance == null) {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    context.getAssets().open(FILE), StandardCharsets.UTF_8))) {
                instance = new IrCodes(in);
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + FILE, e);
            }
        }
        return instance;
    }

    /** One frame: carrier frequency in hertz and on/off durations in microseconds. */
    public static final class Frame {
        public final int frequency;
        public final int[] pattern;

        Frame(int frequency, int[] pattern) {
            this.frequency = frequency;
            this.pattern = pattern;
        }
    }

    /** The row of one key of a brand's page (set 1..n), or null when that set lacks the key. */
    private String[] row(String brand, int set, String key) {
        String b = brand.toUpperCase(Locale.ROOT);
        if (!brands.contains(b)) {
            b = genericBrand;
            set = genericSet;
        }
        return rows.get(b + "," + set + "," + key);
    }

    public boolean hasKey(String brand, int set, String key) {
        return row(brand, set, key) != null;
    }

    /**
     * The frame for one key, or null when the set lacks the key. Each call is a new key press
     * (RC5 and RC6 flip their toggle bit).
     */
    public Frame frame(String brand, int set, String key) {
        String[] r = row(brand, set, key);
        if (r == null) {
            return null;
        }
        IrEncoder e = encoders.get(r[2]);
        return new Frame(e.frequency,
                e.encode(Integer.parseInt(r[3]), Integer.parseInt(r[4]), Integer.parseInt(r[6])));
    }

    /**
     * Sends a key through the phone's IR emitter. Returns false when the set has no code for the
     * key or the phone has no emitter.
     */
    public boolean send(Context context, String brand, int set, String key) {
        Frame f = frame(brand, set, key);
        IrEmitter emitter = IrEmitter.create(context);
        if (f == null || !emitter.hasIrEmitter()) {
            return false;
        }
        emitter.transmit(f.frequency, f.pattern);
        return true;
    }
}
