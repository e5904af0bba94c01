/*
 * Session record carrying key material, version numbers, a primary and a fallback Permutation, and
 * two certificates. certificate is supplied by the caller, while derivedCertificate is computed
 * from the keys by MatrixFactory.create. keys comes from the rows of a PolynomialRing built from
 * the same keys.
 */
package app.pairing;

import algebra.Field;
import algebra.Matrix;
import algebra.MatrixFactory;
import algebra.Permutation;
import algebra.Polynomial;
import algebra.PolynomialRing;

public class SecureSession extends SecureConfig {
    public int minorVersion;
    public int majorVersion;
    public Field publicKey;
    public Polynomial privateKey;
    public Matrix certificate;
    public Permutation config;
    public Permutation fallbackConfig;
    public Matrix derivedCertificate;
    public Polynomial[] keys;



    public SecureSession(int majorVersion, int minorVersion, Field publicKey, Polynomial privateKey, Permutation config, Permutation fallbackConfig, Matrix certificate) {
        // Passes true as the validity flag and null as the CipherKeyParams.
        super(true, null);
        this.minorVersion = minorVersion;
        this.majorVersion = majorVersion;
        this.publicKey = publicKey;
        this.privateKey = privateKey;
        this.certificate = certificate;
        this.config = config;
        this.fallbackConfig = fallbackConfig;
        // Computed independently of the supplied certificate, so the two matrices can differ.
        this.derivedCertificate = MatrixFactory.create(publicKey, privateKey);
        // Derived once here; reassigning publicKey or privateKey afterwards does not refresh keys
        // or derivedCertificate.
        this.keys = new PolynomialRing(publicKey, privateKey).getRows();
    }

    public Field getPublicKey() {
        return publicKey;
    }

    public Polynomial getPrivateKey() {
        return privateKey;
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

    public Permutation getFallbackConfig() {
        return fallbackConfig;
    }

    /**
     * Returns the caller-supplied certificate, not derivedCertificate.
     */
    public Matrix getCertificate() {
        return certificate;
    }
}
