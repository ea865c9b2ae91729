/*
 * Base of the SOAP 1.1 service clients: each subclass sets soapActionName and isGetRawData in its
 * constructor and fills params in buildParams, and connect turns these into a SoapObject, posts it
 * through the transport bound to url, and returns the parsed response or the raw stream. The
 * envelope, transport and params map live as long as the instance and are reused by every connect
 * call.
 */
package com.calvovio.webservice;

import com.eltatro.data.soap.PycoHttpTransportSE;
import com.calvovio.ui.baseform.FormDataHelper;

import java.util.HashMap;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * PlexiceBaseService - Base Webservice class handling requests over HttpTransport.
 *
 * {@link PlexiceBaseService#connect} performs the network i/o
 *
 *
 */
public abstract class PlexiceBaseService {
	public static final String NAMESPACE = "http://tempuri.org/";
	private String url;
	private SoapSerializationEnvelope envelope;
	private PycoHttpTransportSE transport;
	protected boolean isGetRawData=false;
	protected String soapActionName="";
	/**
	 * Kept across calls; each buildParams overwrites the same keys.
	 */
	protected HashMap<String, String> params;   

	public PlexiceBaseService(String url) {
		this.url = url;
		this.params = new HashMap<String, String>();
		this.envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		this.transport = new PycoHttpTransportSE(this.url);
	}

	public abstract void buildParams();

	/**
	 * Returns SOAP Object request
	 * @return soapObject
	 */
	protected SoapObject getSoapObjectRequest() {
		SoapObject soapObj = new SoapObject(NAMESPACE, soapActionName);
		// HashMap iteration order is unspecified, so properties are added in no fixed order.
		for (String key : params.keySet()) {
			soapObj.addProperty(key, params.get(key));
		}
		return soapObj;
	}

	/**
	 * Connects to the service on the url, sends the soap request, returns the response
	 * returns response
	 * @return Object|InputStream;
	 */
	public Object connect() {
		// Runs first so values given to setInfo before connect reach params.
		buildParams();
		Object o = null;

		try {
			SoapObject soaObjRequest = getSoapObjectRequest();
			envelope.setOutputSoapObject(soaObjRequest);
			// dotNet makes ksoap2 encode the request the way ASP.NET services expect.
			envelope.dotNet = true;			
			transport.setIsGetRawData(isGetRawData);

			String actionURL = NAMESPACE + soapActionName;
			transport.call(actionURL, envelope);
			if (isGetRawData)
				o = transport.responseInputStream;
			else
				o = envelope.getResponse();
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure yields the string "Error" instead of an exception, so callers must check
			// for it.
			FormDataHelper.setError(e, "Error ");
			o = "Error";
		}

		return o;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		// Both transport and field change, so later connect calls go to the new address.
		this.transport.setUrl(url);
		this.url = url;
	}

	public interface PlexiceServiceDelegate {
		void success(Object object);
		void fault(String message);
	}
}
