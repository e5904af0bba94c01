package app.support.ir;

/**
 * RC5: 36 kHz, unit 889 us (half a bit); bi-phase, MSB first, bit 0 = 1 on 1 off, bit 1 = 1 off
 * 1 on; 14 bits: start 1, field (inverse of function bit 6), toggle, device (5), function (6); one
 * frame lasts 128 units. The toggle flips at each new key press.
 */
public class Rc5Encoder extends IrEncoder {

    private int toggle;

    public Rc5Encoder() {
        super(36000, 889);
    }

    @Override
    public int[] encode(int device, int subdevice, int function) {
        int bits = (1 << 13) | ((~function >> 6 & 1) << 12) | (toggle << 11)
                | ((device & 31) << 6) | (function & 63);
        toggle ^= 1;
        Pattern p = new Pattern();
        for (int i = 13; i >= 0; i--) {
            if ((bits >> i & 1) == 1) {
                p.space(1).mark(1);
            } else {
                p.mark(1).space(1);
            }
        }
        return p.end(128 * unit);
    }
}
