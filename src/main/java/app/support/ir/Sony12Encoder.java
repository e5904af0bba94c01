package app.support.ir;

/**
 * Sony12: 40 kHz, unit 600 us; lead-in 4 on 1 off; function (7 bits) then device (5 bits), LSB
 * first; bit 0 = 1 on 1 off, bit 1 = 2 on 1 off; frame period 45 ms. A press sends the frame three
 * times, the least a Sony set takes.
 */
public class Sony12Encoder extends IrEncoder {

    public Sony12Encoder() {
        super(40000, 600);
    }

    @Override
    public int[] encode(int device, int subdevice, int function) {
        Pattern p = new Pattern().mark(4).space(1);
        int bits = (function & 127) | ((device & 31) << 7);
        for (int i = 0; i < 12; i++) {
            p.mark((bits >> i & 1) == 1 ? 2 : 1).space(1);
        }
        int[] frame = p.end(45000);
        int[] out = new int[frame.length * 3];
        for (int i = 0; i < 3; i++) {
            System.arraycopy(frame, 0, out, i * frame.length, frame.length);
        }
        return out;
    }
}
