/*
 * Key-parameter base for pairing types. It passes the validity flag to KeyParameters and keeps a
 * public, mutable label string.
 */
package app.pairing;

import keys.KeyParameters;

public abstract class PairingBase extends KeyParameters {

    public String label;

    public PairingBase(boolean isValid, String label) {
        super(isValid);
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

}
