/*
 * Pairing record that holds only version numbers and a certificate matrix under a label, with no
 * key material.
 */
package app.pairing;

import algebra.Matrix;

public class PlainPairing extends PairingBase {
    public int majorVersion;
    public int minorVersion;
    public Matrix certificate;


    public PlainPairing(int majorVersion, int minorVersion, Matrix certificate, String label) {
        // Passes false as the KeyParameters validity flag, unlike SecurePairing, which passes
        // true.
        super(false, label);

        this.majorVersion = majorVersion;
        this.minorVersion = minorVersion;
        // Stores a new Matrix built from the argument rather than the caller's instance; a null
        // certificate reaches the Matrix constructor.
        this.certificate = new Matrix(certificate);
    }

    public Matrix getCertificate() {
        return certificate;
    }


    public int getMajorVersion() {
        return majorVersion;
    }

    public int getMinorVersion() {
        return minorVersion;
    }

}
