package ir;

import android.hardware.IConsumerIrService;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowServiceManager;

/**
 * The phone's IR service for tests (Robolectric 4.18 has no ConsumerIrManager shadow): the real
 * ConsumerIrManager talks to it, and it records each transmit as {frequency, pattern...}.
 */
public class FakeIrService extends IConsumerIrService.Stub {

    public final List<int[]> sent = new ArrayList<>();

    public static FakeIrService install() {
        FakeIrService fake = new FakeIrService();
        ShadowServiceManager.addBinderService("consumer_ir", IConsumerIrService.class, fake);
        return fake;
    }

    @Override
    public boolean hasIrEmitter() {
        return true;
    }

    @Override
    public void transmit(String packageName, int frequency, int[] pattern) {
        int[] frame = new int[pattern.length + 1];
        frame[0] = frequency;
        System.arraycopy(pattern, 0, frame, 1, pattern.length);
        sent.add(frame);
    }

    @Override
    public int[] getCarrierFrequencies() {
        return new int[]{30000, 60000};
    }

    /** The expected record of one frame. */
    public static int[] frame(int frequency, int[] pattern) {
        int[] frame = new int[pattern.length + 1];
        frame[0] = frequency;
        System.arraycopy(pattern, 0, frame, 1, pattern.length);
        return frame;
    }
}
