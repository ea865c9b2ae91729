package com.eltatro.data.http.ssl;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.params.HttpParams;

/**
 * HTTPS socket factory for the "ignore invalid certificate" mode of ConnectionThread: the Apache
 * factory that trusts the certificates in the given trust store (the platform's own when it is
 * null) and checks the host name with its browser-compatible verifier.
 */
public class EasySSLSocketFactory implements LayeredSocketFactory {

    private final SSLSocketFactory factory;

    public EasySSLSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException {
        try {
            factory = new SSLSocketFactory(truststore);
        } catch (KeyStoreException | UnrecoverableKeyException e) {
            throw new KeyManagementException(e);
        }
    }

    public Socket createSocket() throws IOException {
        return factory.createSocket();
    }

    public Socket connectSocket(Socket sock, String host, int port, InetAddress localAddress, int localPort,
                                HttpParams params) throws IOException {
        return factory.connectSocket(sock != null ? sock : createSocket(), host, port, localAddress, localPort, params);
    }

    public boolean isSecure(Socket sock) {
        return factory.isSecure(sock);
    }

    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        return factory.createSocket(socket, host, port, autoClose);
    }
}
