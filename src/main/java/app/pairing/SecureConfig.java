/*
 * Abstract session base whose constructor hands the validity flag to KeyParameters.
 */
package app.pairing;

import keys.KeyParameters;

public abstract class SecureConfig extends KeyParameters {
    public SecureConfig(boolean isValid, CipherKeyParams parameters) {
        super(isValid);
    }
}
