/*
 * Builds TLS material from certificates packaged with the app. Named certificates are loaded into
 * an in-memory trust store, and an optional BKS keystore resource supplies client keys. Both feed
 * a TLS SSLContext, whose socket factory and X509 trust manager are returned together in
 * SslConfig. Below Lollipop the socket factory is wrapped to turn on TLSv1.1 and TLSv1.2. The
 * class also offers a hostname verifier that defers to the platform default, and a deprecated
 * check of an SslCertificate against the same certificates.
 */
package com.lanvano.bananalibrary.network;

import android.content.Context;
import android.net.http.SslCertificate;
import android.os.Build;
import android.os.Bundle;

import com.lanvano.bananalibrary.infrastructure.AppLogger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SslHelper {

    /**
     * @param context        The Android context, this cannot be null.
     * @param certResourceId The raw resource id of the BKS client keystore, or 0 for none
     * @param password       The password used to protect the keystore
     * @param certificates   A string array containing the names of the trusted certificates
     * @return The socket factory and trust manager
     */
    public static SslConfig createSslConfig(
            Context context,
            int certResourceId,
            String password,
            String[] certificates) {
        // Only reorders the arguments for buildSslConfig.
        return buildSslConfig(context, certificates, certResourceId, password);
    }

    private static SslConfig buildSslConfig(Context context,
                                            String[] certificates,
                                            int certResourceId,
                                            String password) {
        // An empty name list is rejected as well as a null one.
        if (context == null || certificates == null || certificates.length == 0) {
            throw new IllegalArgumentException("context and certificates can not be null");
        }

        try {
            // Names whose certificate fails to load are dropped. If all fail, the array is empty,
            // createTrustManagers returns null and the IllegalStateException below is thrown.
            final Certificate[] certificateArray = loadCertificates(context, certificates);
            final TrustManager[] trustManagers = createTrustManagers(certificateArray);
            // Null when certResourceId is 0 or the keystore fails to load; SSLContext.init then
            // uses the platform's default key managers.
            final KeyManager[] keyManagers = loadKeyManagers(context, certResourceId, password);

            if (trustManagers == null) {
                throw new IllegalStateException("trustManagers is null");
            }

            final X509TrustManager x509TrustManager = findX509TrustManager(trustManagers);

            return buildSslContext(keyManagers, x509TrustManager);
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            // These checked exceptions from SSLContext are rethrown unchecked, so callers of
            // createSslConfig handle no checked exceptions.
            throw new AssertionError(e);
        }
    }

    private static SslConfig buildSslContext(KeyManager[] keyManagers, X509TrustManager x509TrustManager)
            throws NoSuchAlgorithmException, KeyManagementException {
        final SslConfig sslConfig = new SslConfig();

        final SSLContext sslContext = SSLContext.getInstance("TLS");
        // Only the single X509 trust manager is installed, so server chains are checked against
        // the loaded certificates alone, not the system store.
        sslContext.init(keyManagers, new TrustManager[]{x509TrustManager}, null);

        // Both branches keep the same trust manager; only the socket factory differs.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            sslConfig.socketFactory = new PinnedSocketFactory(sslContext.getSocketFactory());
            sslConfig.trustManager = x509TrustManager;
        } else {
            sslConfig.socketFactory = sslContext.getSocketFactory();
            sslConfig.trustManager = x509TrustManager;
        }

        return sslConfig;
    }

    /**
     * Keeps a socket factory together with the trust manager it was built from, so the two can be
     * passed on as a pair.
     */
    public static class SslConfig {
        public SSLSocketFactory socketFactory;
        public X509TrustManager trustManager;
    }

    public static HostnameVerifier createHostnameVerifier() {
        // The default verifier is looked up on each verification, so a later
        // HttpsURLConnection.setDefaultHostnameVerifier takes effect here too.
        return (hostname, session) -> verifyHostname(hostname, session);
    }

    private static boolean verifyHostname(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

    private static TrustManager[] createTrustManagers(Certificate[] certificates) {
        if (certificates == null || certificates.length == 0) {
            return null;
        }

        try {
            // Create a KeyStore containing our trusted CAs
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with a null stream initialises an empty store before entries are added.
            keyStore.load(null);

            // Aliases come from a counter that advances only for non-null certificates, so they
            // stay consecutive. For [A, null, B], A is stored as "0" and B as "1", and one warning
            // is logged.
            int count = 0;
            for (Certificate certificate : certificates) {
                if (certificate == null) {
                    AppLogger.getInstance().warn("certificates have null object");
                } else {
                    String certificateAlias = Integer.toString(count++);
                    keyStore.setCertificateEntry(certificateAlias, certificate);
                }
            }

            // Create a TrustManager that trusts the CAs in our KeyStore
            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(tmfAlgorithm);
            // Trust managers built from this store trust only the certificates just added.
            trustManagerFactory.init(keyStore);

            return trustManagerFactory.getTrustManagers();
        } catch (Exception e) {
            // Any failure is printed and yields null, which buildSslConfig reports as an
            // IllegalStateException.
            e.printStackTrace();
        }

        return null;
    }

    private static Certificate[] loadCertificates(Context context, String[] certificates) {
        if (context == null || certificates == null) {
            return null;
        }

        List<Certificate> list = new ArrayList<>();
        for (String certificate : certificates) {
            // A null result from CertificateLoader is skipped, so the returned array may be
            // shorter than the names. The array is null only for a null context or a null name
            // array.
            Certificate cert = new CertificateLoader(context, certificate).loadCertificate();
            if (cert != null) {
                list.add(cert);
            }
        }

        return list.toArray(new Certificate[0]);
    }

    @Deprecated
    public static boolean isCertificatePinned(Context context, String[] certificates, SslCertificate sslCertificate) {
        // The certificate is round-tripped through a Bundle to get its encoded bytes under the
        // "x509-certificate" key; without them the method returns false.
        Bundle bundle = SslCertificate.saveState(sslCertificate);
        byte[] x509Bytes = bundle.getByteArray("x509-certificate");
        if (x509Bytes != null) {
            try {
                CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
                Certificate serverCert = certFactory.generateCertificate(new ByteArrayInputStream(x509Bytes));
                Certificate[] loadedCerts = loadCertificates(context, certificates);
                if (serverCert != null && loadedCerts != null) {
                    for (Certificate cert : loadedCerts) {
                        // Certificate.equals compares encoded forms, so a match means the server
                        // certificate is identical to one of the loaded ones.
                        if (serverCert.equals(cert)) {
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        // Any parse or load failure also ends here with false.
        return false;
    }

    private static KeyManager[] loadKeyManagers(Context context, int certResourceId, String password) {
        // 0 means no client keystore. A nonzero id needs a non-null password, which is used both
        // for the store and for its keys.
        if (certResourceId == 0) {
            return null;
        }

        try {
            KeyStore keyStore = KeyStore.getInstance("BKS");
            try (InputStream certInputStream = context.getResources().
                    openRawResource(certResourceId)) {
                keyStore.load(certInputStream, password.toCharArray());
            }
            String algorithm = KeyManagerFactory.getDefaultAlgorithm();
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(algorithm);
            kmf.init(keyStore, password.toCharArray());
            return kmf.getKeyManagers();
        } catch (KeyStoreException
                | NoSuchAlgorithmException
                | UnrecoverableKeyException
                | CertificateException
                | IOException e) {
            // Failures are printed and yield null, the same result as having no keystore.
            e.printStackTrace();
        }


        return null;
    }

    private static X509TrustManager findX509TrustManager(TrustManager[] trustManagers) {
        // Returns the first X509TrustManager in array order, or null if none is present.
        for (TrustManager tm : trustManagers) {
            if (tm instanceof X509TrustManager) {
                return (X509TrustManager) tm;
            }
        }

        return null;
    }

    // Enables TLSv1.1 and TLSv1.2 on every created socket, used below Lollipop
    private static class PinnedSocketFactory extends SSLSocketFactory {
        /**
         * setEnabledProtocols replaces the whole enabled list, so sockets from this factory offer
         * only these two versions.
         */
        private static final String[] TLS_PROTOCOLS = new String[]{"TLSv1.1", "TLSv1.2"};

        /**
         * Cipher suite queries pass straight through; only the sockets this factory creates are
         * changed.
         */
        final SSLSocketFactory delegate;

        private PinnedSocketFactory(SSLSocketFactory delegate) {
            this.delegate = delegate;
        }

        @Override
        public String[] getDefaultCipherSuites() {
            return this.delegate.getDefaultCipherSuites();
        }

        @Override
        public String[] getSupportedCipherSuites() {
            return this.delegate.getSupportedCipherSuites();
        }

        @Override
        public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
            return enableTls(this.delegate.createSocket(s, host, port, autoClose));
        }

        @Override
        public Socket createSocket(String host, int port) throws IOException {
            return enableTls(this.delegate.createSocket(host, port));
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
            return enableTls(this.delegate.createSocket(host, port, localHost, localPort));
        }

        @Override
        public Socket createSocket(InetAddress host, int port) throws IOException {
            return enableTls(this.delegate.createSocket(host, port));
        }

        @Override
        public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
            return enableTls(this.delegate.createSocket(address, port, localAddress, localPort));
        }

        private Socket enableTls(Socket socket) {
            // Sockets that are not SSLSockets come back unchanged.
            if (socket instanceof SSLSocket) {
                ((SSLSocket) socket).setEnabledProtocols(TLS_PROTOCOLS);
            }
            return socket;
        }
    }

}
