/*
 * Checks four IR encoders by flattening each pulse pattern into a string of time units and
 * matching it against a string built from the protocol's bit coding. units() turns each duration
 * into a run of '1' or '0'; nec() builds pulse-distance strings LSB first, and bits() builds
 * MSB-first strings with any two symbols. Sums check the full frame period including the final
 * gap, and each frequency is read from the encoder's field.
 */
package ir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.support.ir.NecEncoder;
import app.support.ir.Rc5Encoder;
import app.support.ir.Rc6Encoder;
import app.support.ir.Sony12Encoder;
import org.junit.Test;

/** Each encoder's frame, read back unit by unit against its protocol's timing rules. */
public class IrEncoderTest {

    /**
     * One char per unit: '1' on, '0' off; every duration but the final padding space must be a
     * whole number of units (the padding is cut to whole units).
     */
    static String units(int[] pattern, int unit) {
        StringBuilder sb = new StringBuilder();
        // Even indexes are marks and odd ones spaces, e.g. [1128, 564] at unit 564 gives "110".
        for (int i = 0; i < pattern.length; i++) {
            assertTrue(pattern[i] > 0);
            // The last entry is exempt because the closing space pads the frame to its full
            // period.
            if (i < pattern.length - 1) assertEquals(0, pattern[i] % unit);
            for (int n = pattern[i] / unit; n > 0; n--) sb.append(i % 2 == 0 ? '1' : '0');
        }
        return sb.toString();
    }

    static int sum(int[] p) {
        int s = 0;
        for (int d : p) s += d;
        return s;
    }

    static String nec(String lead, int... bytes) {
        StringBuilder sb = new StringBuilder(lead);
        // Each byte is sent LSB first, a one as mark plus three spaces "1000" and a zero as "10";
        // e.g. 4 becomes 10 10 1000 10 10 10 10 10. The final '1' is the stop mark.
        for (int b : bytes) for (int i = 0; i < 8; i++) sb.append((b >> i & 1) == 1 ? "1000" : "10");
        return sb.append('1').toString();
    }

    static String bits(int value, int count, String one, String zero) {
        StringBuilder sb = new StringBuilder();
        // MSB first, e.g. bits(12, 8, "10", "01") gives 01 01 01 01 10 10 01 01.
        for (int i = count - 1; i >= 0; i--) sb.append((value >> i & 1) == 1 ? one : zero);
        return sb.toString();
    }

    @Test
    public void nec1SendsComplementedSubdeviceAndFunction() {
        NecEncoder e = new NecEncoder(16, true);
        // Subdevice -1 sends the complement of the device: 4 then 251, then function 8 and its
        // complement 247, after a lead of 16 mark and 8 space units; 108000 is NEC's 108 ms repeat
        // period.
        int[] p = e.encode(4, -1, 8);
        assertEquals(38000, e.frequency);
        assertEquals(108000, sum(p));
        String lead = "1111111111111111" + "00000000";
        assertTrue(units(p, 564).startsWith(nec(lead, 4, 251, 8, 247)));
    }

    @Test
    public void necxHasShortLeadInAndRealSubdevice() {
        // With a real subdevice the second byte stays 7, and only the function is complemented (2
        // to 253); the lead mark is 8 units.
        int[] p = new NecEncoder(8, false).encode(7, 7, 2);
        assertTrue(units(p, 564).startsWith(nec("11111111" + "00000000", 7, 7, 2, 253)));
        assertEquals(108000, sum(p));
    }

    @Test
    public void rc5IsBiphaseWithStartFieldToggleAndFlipsToggle() {
        Rc5Encoder e = new Rc5Encoder();
        for (int toggle = 0; toggle < 2; toggle++) {
            // The same encoder encodes twice, so the loop's toggle of 0 then 1 shows it starts at
            // 0 and flips on each call.
            int[] p = e.encode(0, -1, 12);
            // The leading off half of the start bit is not sent.
            String expected = bits((0b11 << 12) | (toggle << 11) | 12, 14, "01", "10").substring(1);
            // Expected: start bits 11, the toggle, 5-bit address 0 and 6-bit command 12, with a
            // one as off-on "01".
            assertTrue(units(p, 889).startsWith(expected));
            assertEquals(36000, e.frequency);
            // RC5 repeats every 128 units of 889; the unsent leading half-unit is subtracted.
            assertEquals(128 * 889 - 889, sum(p));
        }
    }

    @Test
    public void rc6Mode0HasLeadInStartModeAndDoubleToggle() {
        Rc6Encoder e = new Rc6Encoder();
        for (int toggle = 0; toggle < 2; toggle++) {
            int[] p = e.encode(0, -1, 12);
            // Lead-in 6 on 2 off, start bit "10", mode 0 as three zeros "01", a double-width
            // toggle, then address 0 and command 12, a one sent as "10".
            String expected = "11111100" + "10" + "010101" + (toggle == 1 ? "1100" : "0011")
                    + bits(0, 8, "10", "01") + bits(12, 8, "10", "01");
            assertTrue(units(p, 444).startsWith(expected));
            assertEquals(107000, sum(p));
        }
    }

    @Test
    public void sony12SendsFunctionThenDeviceLsbFirstThreeTimes() {
        Sony12Encoder e = new Sony12Encoder();
        // Function 21 goes in the low 7 bits and device 1 from bit 7 on, 12 bits LSB first after a
        // 4-on-1-off header, a one as "110".
        int[] p = e.encode(1, -1, 21);
        assertEquals(40000, e.frequency);
        assertEquals(3 * 45000, sum(p));
        StringBuilder frame = new StringBuilder("11110");
        int b = 21 | 1 << 7;
        for (int i = 0; i < 12; i++) frame.append((b >> i & 1) == 1 ? "110" : "10");
        String u = units(p, 600);
        // Each copy starts 75 units apart, since 45000 / 600 = 75.
        for (int i = 0; i < 3; i++) assertTrue(u.startsWith(frame.toString(), i * 75));
    }
}
