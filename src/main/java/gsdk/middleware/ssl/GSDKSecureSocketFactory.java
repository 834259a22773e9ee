package gsdk.middleware.ssl;

import gsdk.middleware.defaults.OptimisationParameters;
import gsdk.utilities.Reporter;

import java.io.FileInputStream;
import java.io.Serializable;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Holds the keystore path and passphrase set by validateResources. It must succeed before
 * getSSLContext, which reads both fields.
 */
public abstract class GSDKSecureSocketFactory implements Serializable {

    private static final char[] HEXDIGITS = "0123456789abcdef".toCharArray();
    protected String keystoreFilePath;
    protected char[] passphrase;

    /**
     * Must be called before SSL encoded RMI is used.
     * @return
     */

    public boolean validateResources() {

        // Refuses when the deploy flag is off, so SSL sockets exist only when configured.
        if (!OptimisationParameters.deploySSLSecurity()) {
            Reporter.Error("Attempting to deploy secure middleware when not "
                    + "required in resource "+OptimisationParameters.SSL_DEPLOY_SECURITY);
            return false;
        }

        // the path to the Java keystore file
        keystoreFilePath = OptimisationParameters.getSSLKeystoreFilepath();
        if (keystoreFilePath == null) {
            Reporter.Error("Deploying secure middleware must define resource "+OptimisationParameters.SSL_KEYSTORE_FILEPATH);
            return false;
        }
        // the passphrase for the Java keystore file
        passphrase = OptimisationParameters.getSSLKeystorePassphrase();
        if (passphrase == null) {
            Reporter.Error("Deploying secure middleware must define resource "+OptimisationParameters.SSL_KEYSTORE_PASSPHRASE);
            return false;
        }
        return true;
    }

    public SSLContext getSSLContext(String host, int port) {

        try {    // Create the SSL context and initialize the protocol

            SSLContext context = SSLContext.getInstance("TLS");

            // Create/initialize the TrustManagerFactory with the default algorithm
            TrustManagerFactory trustFactory
                    = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());

            // Create/initialize the KeyManagerFactory with the SunX509 algorithm
            KeyManagerFactory kmf
                    = KeyManagerFactory.getInstance("SunX509");

            // Open a stream onto the keystore file
            KeyStore ks
                    = KeyStore.getInstance("JKS");
            // The keystore is read as JKS, and the same passphrase opens both the file and its
            // private keys.
            FileInputStream keystoreStream = new FileInputStream(keystoreFilePath);
            try {
                ks.load(keystoreStream, passphrase);
            } finally {
                keystoreStream.close();
            }

            // Initialise the key and trust managers with details
            // from the keystore file and set up the context.
            kmf.init(ks, passphrase);
            // The keystore doubles as the trust store, so trusted peers are the certificates it
            // holds.
            trustFactory.init(ks);
            TrustManager[] trustManagers
                    = trustFactory.getTrustManagers();
            
            // The first trust manager is used to list the trusted certificates
            X509TrustManager
                    defaultTrustManager = (X509TrustManager) trustManagers[0];

            // An empty trust list makes certificates[0] below throw, and the catch turns that into
            // a null context.
            X509Certificate[]
                    certificates = defaultTrustManager.getAcceptedIssuers();


            Reporter.Message("");
            Reporter.Message("Trust Server sent " + certificates.length + " certificate(s):");
            Reporter.Message("");

            // get the SHA1 and MD5 signatures of the X509 certs
            MessageDigest
                    sha1 = MessageDigest.getInstance("SHA1"),
                    md5 = MessageDigest.getInstance("MD5");

            // digest() resets each MessageDigest, so every certificate gets its own hash rather
            // than a running one.
            for (int i = 0; i < certificates.length; i++) {
                X509Certificate
                        cert = certificates[i];
                Reporter.Message(" " + (i + 1) + " Subject " + cert.getSubjectDN());
                Reporter.Message("   Issuer  " + cert.getIssuerDN());
                sha1.update(cert.getEncoded());
                Reporter.Message("   sha1    " + toHexString(sha1.digest()));
                md5.update(cert.getEncoded());
                Reporter.Message("   md5     " + toHexString(md5.digest()));
            }

            // alias for the first trusted certificate
            String certificateAlias = "GSDK-" + host + ":" + port + "-0";
            // store the first trusted certificate in the loaded keystore
            ks.setCertificateEntry(certificateAlias, certificates[0]);

            // A null SecureRandom lets the provider pick its default source.
            context.init(kmf.getKeyManagers(), trustManagers, null);
            return context;

        } catch (Exception e) {
            // Any failure, including a missing keystore file or wrong passphrase, yields null.
            Reporter.Error("Failed to process SSL credentials from keystore "+keystoreFilePath, e);
            return null;
        }
    }

    // Format the bytes as space-separated two-digit hex values
    private static String toHexString(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Masking undoes sign extension: byte -85 becomes 171, printed as "ab ".
            int b = bytes[i] & 0xff;
            sb.append(HEXDIGITS[b >> 4]).append(HEXDIGITS[b & 15]).append(' ');
        }
        return sb.toString();
    }

}
// END of class ssl.GSDKSecureSocketFactory
