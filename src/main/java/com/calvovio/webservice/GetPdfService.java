/*
 * Client for the getDocument SOAP action: setInfo stores six identifying strings, and connect
 * calls buildParams to copy them into the request under the same names, then returns the parsed
 * response or the string "Error".
 */
package com.calvovio.webservice;

public class GetPdfService extends PlexiceBaseService {
	private String strGUID;
	private String strFUID;
	private String strServer;
	private String strDatabase;
	private String strGuidDatabase;
	private String strScreenWidth;

	public GetPdfService(String url) {
		super(url);
		isGetRawData=false;
		soapActionName="getDocument";
	}

	public void setInfo(String strGUID, String strFUID, String strServer, String strDatabase, String strGuidDatabase, String strScreenWidth) {
		this.strGUID=strGUID;
		this.strFUID=strFUID;
		this.strServer=strServer;
		this.strDatabase=strDatabase;
		this.strGuidDatabase=strGuidDatabase;
		this.strScreenWidth=strScreenWidth;
	}


	@Override
	public void buildParams() {
		// Fields never set through setInfo are put into params as null.
		params.put("strGUID", strGUID);
		params.put("strFUID", strFUID);
		params.put("strServer", strServer);
		params.put("strDatabase", strDatabase);
		params.put("strGuidDatabase", strGuidDatabase);
		params.put("strScreenWidth", strScreenWidth);
	}
}
