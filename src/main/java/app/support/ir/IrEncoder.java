package app.support.ir;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns one IR command (device, subdevice, function) into what ConsumerIrManager.transmit takes:
 * a carrier frequency in hertz and alternating on/off durations in microseconds, starting with on.
 */
public abstract class IrEncoder {

    public final int frequency;
    public final int unit;

    protected IrEncoder(int frequency, int unit) {
        this.frequency = frequency;
        this.unit = unit;
    }

    /** A subdevice of -1 means the code set gives none. */
    public abstract int[] encode(int device, int subdevice, int function);

    /**
     * Collects marks and spaces in units, joining neighbours of the same kind. A space before the
     * first mark is not sent, but it still counts towards the frame period.
     */
    protected final class Pattern {
        private final List<Integer> parts = new ArrayList<>();
        private int total;

        public Pattern mark(int units) {
            add(units * unit, true);
            return this;
        }

        public Pattern space(int units) {
            add(units * unit, false);
            return this;
        }

        private void add(int us, boolean on) {
            total += us;
            if (parts.isEmpty() && !on) {
                return;
            }
            // Index 0, 2, 4.. are marks, so an odd size means the last part is a mark.
            if (!parts.isEmpty() && (parts.size() % 2 == 1) == on) {
                parts.set(parts.size() - 1, parts.get(parts.size() - 1) + us);
            } else {
                parts.add(us);
            }
        }

        /** Pads the last space so that the frame lasts periodMicros from its start. */
        public int[] end(int periodMicros) {
            if (periodMicros > total) {
                add(periodMicros - total, false);
            }
            int[] out = new int[parts.size()];
            for (int i = 0; i < out.length; i++) {
                out[i] = parts.get(i);
            }
            return out;
        }
    }
}
