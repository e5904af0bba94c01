/*
 * Pairing record carrying key material: a Field public key, a Polynomial private key, a
 * certificate matrix, a Permutation config, version numbers and a label. Both constructors derive
 * the keys array from the public and private keys through PolynomialRing. The shorter constructor
 * also computes the certificate with MatrixFactory.create from the same two keys.
 */
package app.pairing;

import algebra.Field;
import algebra.Matrix;
import algebra.MatrixFactory;
import algebra.Permutation;
import algebra.Polynomial;
import algebra.PolynomialRing;

public class SecurePairing extends PairingBase {
    public Field publicKey;
    public Polynomial privateKey;
    public Matrix certificate;

    public Permutation config;
    public Polynomial[] keys;
    public int minorVersion;
    public int majorVersion;



    public SecurePairing(int majorVersion, int minorVersion,
                         Field publicKey,
                         Polynomial privateKey,
                         Matrix certificate,
                         Permutation config,
                         String label) {

        // Passes true as the validity flag, marking this as the keyed variant next to
        // PlainPairing.
        super(true, label);
        this.majorVersion = majorVersion;
        this.minorVersion = minorVersion;
        this.publicKey = publicKey;
        this.privateKey = privateKey;
        // The certificate is stored by reference, unlike PlainPairing, which builds a new Matrix
        // from it.
        this.certificate = certificate;
        this.config = config;
        // keys is computed once at construction, so later changes to the public publicKey or
        // privateKey fields leave keys stale.
        this.keys = new PolynomialRing(publicKey, privateKey).getRows();
    }

    public Field getPublicKey() {
        return publicKey;
    }

    public Polynomial getPrivateKey() {
        return privateKey;
    }

    public Matrix getCertificate() {
        return certificate;
    }

    public int getMinorVersion() {
        return minorVersion;
    }

    public int getMajorVersion() {
        return majorVersion;
    }

    public Permutation getConfig() {
        return config;
    }

    /**
     * Use when no certificate is at hand: it is derived from publicKey and privateKey, then the
     * main constructor runs.
     */
    public SecurePairing(int majorVersion, int minorVersion,
                         Field publicKey,
                         Polynomial privateKey,
                         Permutation config,
                         String label) {

        this(majorVersion, minorVersion, publicKey, privateKey,
                MatrixFactory.create(publicKey, privateKey), config, label);
    }
}
