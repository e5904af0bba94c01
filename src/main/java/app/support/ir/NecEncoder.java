package app.support.ir;

/**
 * NEC1 and NECx (NECx1, NECx2): 38 kHz, unit 564 us; lead-in (16 or 8 units on) then 8 off;
 * device, subdevice, function and its complement, 8 bits each, LSB first; bit 0 = 1 on 1 off,
 * bit 1 = 1 on 3 off; stop 1 on; the frame is padded to 108 ms. NECx1 and NECx2 send the same
 * frame and differ only in how a held key repeats.
 */
public class NecEncoder extends IrEncoder {

    private final int leadUnits;
    private final boolean complementSubdevice;

    /** NEC1: new NecEncoder(16, true); NECx: new NecEncoder(8, false). */
    public NecEncoder(int leadUnits, boolean complementSubdevice) {
        super(38000, 564);
        this.leadUnits = leadUnits;
        this.complementSubdevice = complementSubdevice;
    }

    @Override
    public int[] encode(int device, int subdevice, int function) {
        if (subdevice == -1) {
            subdevice = complementSubdevice ? 255 - device : device;
        }
        Pattern p = new Pattern().mark(leadUnits).space(8);
        for (int b : new int[]{device, subdevice, function, ~function}) {
            for (int i = 0; i < 8; i++) {
                p.mark(1).space(((b >> i) & 1) == 1 ? 3 : 1);
            }
        }
        return p.mark(1).end(108000);
    }
}
