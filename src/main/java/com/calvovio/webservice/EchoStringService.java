package com.calvovio.webservice;

/**
 * Description : A surrogate for PlexiceBaseService
 * Sends SOAPACTION based request on SOAPOBJECT
 * 
 *
 */
public class EchoStringService extends PlexiceBaseService {
    public EchoStringService(String url) {
	super(url);
	isGetRawData=false;
	soapActionName="EchoString";
    }

    /**
     * Adds no parameters, so the EchoString request object has no properties.
     */
    @Override
    public void buildParams() {        
    }
}
