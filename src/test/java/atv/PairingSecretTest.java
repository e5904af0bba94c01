package atv;

import static org.junit.Assert.assertEquals;

import java.math.BigInteger;
import java.security.interfaces.RSAPublicKey;

import org.junit.Test;

import pairing.PairingClient;

/** The pairing secret against a vector worked out by hand. */
public class PairingSecretTest {

    private static RSAPublicKey key(int modulus, int exponent) {
        return new RSAPublicKey() {
            public BigInteger getModulus() { return BigInteger.valueOf(modulus); }
            public BigInteger getPublicExponent() { return BigInteger.valueOf(exponent); }
            public String getAlgorithm() { return "RSA"; }
            public String getFormat() { return null; }
            public byte[] getEncoded() { return null; }
        };
    }

    @Test
    public void secretIsSha256OverBothKeysAndTheNonce() throws Exception {
        // Client modulus 0xC1 (BigInteger writes 00 C1: the sign byte must go), exponent 0x010001;
        // server modulus 0xB5, exponent 3; the TV shows "881234", whose nonce is 12 34.
        // SHA-256(C1 01 00 01 B5 03 12 34) = 88248b2d...b17f6102, so its first byte 0x88 is the
        // code's check byte.
        byte[] secret = PairingClient.computeSecret(key(0xC1, 0x010001), key(0xB5, 3), new byte[]{0x12, 0x34});
        assertEquals("88248b2d87e9070f65cddb1ae6a97f539d448cd178f69d483225cec8b17f6102",
                String.format("%064x", new BigInteger(1, secret)));
    }
}
