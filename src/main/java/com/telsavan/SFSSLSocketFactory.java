/*
 * Supplies TLS sockets to the Apache-style HTTP client and hands the server certificate check to
 * the platform's default trust manager. The constructor builds one TLS context around a custom
 * trust manager. Both createSocket overrides take their sockets from that context instead of the
 * parent's, so for sockets made by these two methods the truststore given to the parent does not
 * decide server trust.
 */
package com.telsavan;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import cz.msebera.android.httpclient.conn.ssl.SSLSocketFactory;

/**
 * 서버 인증서를 기기의 신뢰 인증서로 검사하는 SSL 소켓 팩토리 (SPMSAPI 의 https 연결용)
 */
public class SFSSLSocketFactory extends SSLSocketFactory {

    /**
     * Created during field initialization, so a missing TLS provider surfaces as the
     * NoSuchAlgorithmException declared on the constructor.
     */
    private final SSLContext sslContext = SSLContext.getInstance("TLS");

    public SFSSLSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException,
            KeyStoreException, UnrecoverableKeyException {
        super(truststore);

        TrustManager trustManager = new X509TrustManager() {
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                try {
                    TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    // A null KeyStore loads the system default trust store; if it rejects the
                    // chain, CertificateException is thrown and the handshake fails.
                    factory.init((KeyStore) null);
                    ((X509TrustManager) factory.getTrustManagers()[0]).checkServerTrusted(chain, authType);
                } catch (NoSuchAlgorithmException | KeyStoreException e) {
                    // Setup failures are rethrown as CertificateException, so the handshake fails
                    // instead of going on unchecked.
                    throw new CertificateException(e);
                }
            }

            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        };
        sslContext.init(null, new TrustManager[]{trustManager}, null);
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    }

    @Override
    public Socket createSocket() throws IOException {
        return sslContext.getSocketFactory().createSocket();
    }
}
