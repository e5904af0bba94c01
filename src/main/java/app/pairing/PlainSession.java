/*
 * Session counterpart of PlainPairing. It holds version numbers and a certificate matrix with no
 * key material and no label.
 */
package app.pairing;

import algebra.Matrix;

public class PlainSession extends SecureConfig {
    public int majorVersion;
    public int minorVersion;
    public Matrix certificate;


    public PlainSession(int majorVersion, int minorVersion, Matrix certificate) {
        // Passes false as the validity flag and null as the CipherKeyParams to SecureConfig.
        super(false, null);

        this.majorVersion = majorVersion;
        this.minorVersion = minorVersion;
        // Stores a new Matrix built from the given certificate rather than the argument itself.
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
