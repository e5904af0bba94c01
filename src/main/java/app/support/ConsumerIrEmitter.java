/*
 * Implements IrEmitter by forwarding frequency queries, emitter checks and transmissions straight
 * to the platform ConsumerIrManager obtained from the Context.
 */
package app.support;

import android.content.Context;
import android.hardware.ConsumerIrManager;

public class ConsumerIrEmitter extends IrEmitter {

    public ConsumerIrManager irManager;

    public ConsumerIrEmitter(Context context) {
        // If the service lookup throws, the exception is ignored and irManager stays null.
        try {
            this.irManager = ((ConsumerIrManager) context.getSystemService("consumer_ir"));
        } catch (Exception ignored) {
        }
    }

    @Override
    public ConsumerIrManager.CarrierFrequencyRange[] getCarrierFrequencies() {
        return this.irManager.getCarrierFrequencies();
    }

    @Override
    public boolean hasIrEmitter() {
        return this.irManager.hasIrEmitter();
    }

    @Override
    public void transmit(int carrierFrequency, int[] pattern) {
        this.irManager.transmit(carrierFrequency, pattern);
    }
}
