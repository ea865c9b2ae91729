/*
 * Makes one SOAP 1.1 call with ksoap2 off the caller's thread and posts the outcome to an Android
 * handler. setSoapInfo builds the envelope and transport and setParams supplies the request
 * properties. Both must come before start, because run uses them unchecked. On success the message
 * carries the response in obj and "success" under "result" in its data bundle. Any exception sends
 * "FAULT" with no obj.
 */
package com.eltatro.data.soap;

import android.os.Bundle;
import android.os.Message;

import com.eltatro.data.http.ConnectionThread;

import java.util.HashMap;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class SoapThread extends Thread {
	private PycoHttpTransportSE transport;
	private SoapSerializationEnvelope envelope;
	protected ConnectionThread.NetHandler handler;

	private String soapActionUrl;
	private String soapActionName;
	private String nameSpace;
	private HashMap<String, String> params;

	private String urlBaseService;

	private Boolean isGetRawData = false;

	public SoapThread(Boolean isGetRawData) {
		super();
		this.isGetRawData = isGetRawData;
	}

	public void run() {
		try {
			SoapObject soaObjRequest = getSoapObjectRequest();
			envelope.setOutputSoapObject(soaObjRequest);
			envelope.dotNet = true;
			transport.setIsGetRawData(isGetRawData);
			transport.call(soapActionUrl, envelope);
			Object result;
			// Raw mode returns the transport's responseDump text instead of the parsed response
			// body.
			if (isGetRawData) {
				result = transport.responseDump;
			} else {
				result = envelope.getResponse();
			}
			// A null handler means the call still runs but nobody is told its outcome.
			if (handler != null) {
				Message message = handler.obtainMessage();
				Bundle dataBundle = new Bundle();
				dataBundle.putString("result", "success");
				message.obj = result;
				message.setData(dataBundle);
				handler.sendMessage(message);
			}
		} catch (Exception e) {
			if (handler != null) {
				Message message = handler.obtainMessage();
				Bundle dataBundle = new Bundle();
				dataBundle.putString("result", "FAULT");
				message.setData(dataBundle);
				handler.sendMessage(message);
			}
		}
	}

	/**
	 * Runs from setSoapInfo, after urlBaseService is set, so the transport gets the new base URL.
	 * Each setSoapInfo call replaces the envelope and transport.
	 */
	private void init() {
		envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		transport = new PycoHttpTransportSE(urlBaseService);
	}

	protected SoapObject getSoapObjectRequest() {
		SoapObject soapObj = new SoapObject(nameSpace, soapActionName);
		// Each map entry becomes one request property, in HashMap iteration order. A null map
		// throws here, and run turns that into a FAULT message.
		for (String key : params.keySet()) {
			soapObj.addProperty(key, params.get(key));
		}
		return soapObj;
	}

	public void setSoapInfo(String nameSpaceEx, String urlBaseServiceEx,
			String soapActionUrlEx, String soapActionNameEx) {
		soapActionName = soapActionNameEx;
		soapActionUrl = soapActionUrlEx;
		nameSpace = nameSpaceEx;
		urlBaseService = urlBaseServiceEx;
		init();
	}

	public void setHandler(ConnectionThread.NetHandler handlerEx) {
		handler = handlerEx;
	}

	public void setParams(HashMap<String, String> paramsEx) {
		params = paramsEx;
	}
}
