/*
 * Loads the app's client key store from a PKCS12 file in the app's files directory, or creates an
 * RSA key pair with a self-signed certificate and writes it there, and keeps one instance per
 * process. publicKey and sslContext both read the one key entry under the same alias and password,
 * so the key that pairing hashes is the key of the certificate shown in the TLS handshake.
 */
package pairing;

import android.content.Context;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.Date;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * The app's own RSA key and self-signed certificate, made on first use and kept in the app's
 * files so that a TV that paired with it knows it again. The TV's certificate is self-signed too,
 * so every peer certificate is accepted; pairing is what proves the peer.
 */
public final class ClientIdentity {
    private static final String FILE_NAME = "atv_client.p12";
    private static final char[] PASSWORD = "atvremote".toCharArray();
    private static final String ALIAS = "client";
    /**
     * Set by get under the class lock; if loading or generating throws, it stays null and the next
     * call tries again.
     */
    private static ClientIdentity instance;

    private final KeyStore keyStore;

    private ClientIdentity(KeyStore keyStore) {
        this.keyStore = keyStore;
    }

    public static synchronized ClientIdentity get(Context context) throws Exception {
        if (instance == null) {
            File file = new File(context.getFilesDir(), FILE_NAME);
            KeyStore ks = KeyStore.getInstance("PKCS12");
            if (file.exists()) {
                try (InputStream in = new FileInputStream(file)) {
                    ks.load(in, PASSWORD);
                }
            } else {
                // A new identity is stored in the file before it is cached, so later runs load the
                // same key instead of making a new one.
                ks = generate("atvremote").keyStore;
                try (OutputStream out = new FileOutputStream(file)) {
                    ks.store(out, PASSWORD);
                }
            }
            instance = new ClientIdentity(ks);
        }
        return instance;
    }

    public static ClientIdentity generate(String commonName) throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        // Key size in bits for the RSA pair.
        gen.initialize(2048);
        KeyPair pair = gen.generateKeyPair();
        X500Name name = new X500Name("CN=" + commonName);
        // The current time is both the serial number and the base of the validity period: from one
        // day (86400000 ms) before now to 20 × 365 days after now, so a peer whose clock is up to
        // a day behind already sees the certificate as valid.
        long now = System.currentTimeMillis();
        // Issuer and subject are the same name, which makes the certificate self-signed.
        JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(name,
                BigInteger.valueOf(now), new Date(now - 86400000L),
                new Date(now + 20L * 365 * 86400000L), name, pair.getPublic());
        X509Certificate cert = new JcaX509CertificateConverter().getCertificate(
                builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(pair.getPrivate())));
        KeyStore ks = KeyStore.getInstance("PKCS12");
        // Loading with null initialises an empty store; setKeyEntry throws on a store that was
        // never loaded.
        ks.load(null, null);
        // The chain holds only the self-signed certificate, and the key is protected with the same
        // password that sslContext passes to KeyManagerFactory.init.
        ks.setKeyEntry(ALIAS, pair.getPrivate(), PASSWORD, new Certificate[]{cert});
        // Neither written to a file nor cached here; only get persists and caches an identity.
        return new ClientIdentity(ks);
    }

    public RSAPublicKey publicKey() throws Exception {
        // The cast holds for stores made by generate, whose key is RSA.
        return (RSAPublicKey) keyStore.getCertificate(ALIAS).getPublicKey();
    }

    public SSLContext sslContext() throws Exception {
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        // The password must match the one used in setKeyEntry, or the private key cannot be
        // recovered and init throws.
        kmf.init(keyStore, PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), new TrustManager[]{new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        }}, null);
        return context;
    }
}
