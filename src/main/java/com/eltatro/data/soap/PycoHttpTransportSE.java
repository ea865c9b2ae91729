package com.eltatro.data.soap;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * HttpTransportSE with a raw mode: when set, call() leaves the envelope unparsed and keeps the whole
 * reply both as text in responseDump and as a fresh stream in responseInputStream.
 */
public class PycoHttpTransportSE extends HttpTransportSE {

    public InputStream responseInputStream;
    private boolean isGetRawData;

    public PycoHttpTransportSE(String url) {
        super(url);
    }

    public void setIsGetRawData(boolean isGetRawData) {
        this.isGetRawData = isGetRawData;
    }

    @Override
    protected void readResponse(SoapEnvelope envelope, InputStream is) throws IOException {
        responseInputStream = null;
        if (!isGetRawData) {
            super.readResponse(envelope, is);
            return;
        }
        byte[] data = readAll(is);
        responseDump = new String(data, UTF8);
        responseInputStream = new ByteArrayInputStream(data);
    }
}
