package app.support.ir;

/**
 * RC6 mode 0: 36 kHz, unit 444 us; lead-in 6 on 2 off; start bit 1; MSB first, bit 1 = 1 on
 * 1 off, bit 0 = 1 off 1 on; mode 000, a double-length toggle bit, device (8), function (8); one
 * frame lasts 107 ms. The toggle flips at each new key press.
 */
public class Rc6Encoder extends IrEncoder {

    private int toggle;

    public Rc6Encoder() {
        super(36000, 444);
    }

    @Override
    public int[] encode(int device, int subdevice, int function) {
        Pattern p = new Pattern().mark(6).space(2);
        bits(p, 1, 1, 1);
        bits(p, 0, 3, 1);
        bits(p, toggle, 1, 2);
        toggle ^= 1;
        bits(p, device, 8, 1);
        bits(p, function, 8, 1);
        return p.end(107000);
    }

    private static void bits(Pattern p, int value, int count, int width) {
        for (int i = count - 1; i >= 0; i--) {
            if ((value >> i & 1) == 1) {
                p.mark(width).space(width);
            } else {
                p.space(width).mark(width);
            }
        }
    }
}
