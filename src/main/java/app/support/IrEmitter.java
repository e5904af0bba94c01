/*
 * Abstracts infrared transmission; create always returns a ConsumerIrEmitter bound to the given
 * Context, whose methods mirror ConsumerIrManager's.
 */
package app.support;

import android.content.Context;
import android.hardware.ConsumerIrManager;

public abstract class IrEmitter {

    public static IrEmitter create(Context context)  {
        return new ConsumerIrEmitter(context);
    }

    public abstract ConsumerIrManager.CarrierFrequencyRange[] getCarrierFrequencies();

    public abstract boolean hasIrEmitter();

    public abstract void transmit(int carrierFrequency, int[] pattern);

}
