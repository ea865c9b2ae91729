package com.calvovio.webservice;

/**
 * DataList - Service
 * Handles Service calls to get datalist datatables
 *
 */
public class DataListXMLService extends MySyncService {
	
	/**
	 * Constructor
	 * @param url
	 */
	public DataListXMLService(String url) {
		// super(false) takes the endpoint from the stored SyncDetails url, or else from the
		// dynamic service url.
		super(false);
		isGetRawData = false;
		soapActionName="mySync";		
	}
}
