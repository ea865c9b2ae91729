/*
 * Client for the myDataTable SOAP action: buildParams sends strServer and strDatabase as stored by
 * setInfo, and connect returns the parsed response or "Error".
 */
package com.calvovio.webservice;

public class MyDataTableService extends PlexiceBaseService {
	private String strServer;
	private String strDatabase;

	public MyDataTableService(String url) {
		super(url);
		isGetRawData=false;
		soapActionName="myDataTable";
	}

	public void setInfo(String command, String data, String strServer, String strDatabase) {
		this.strServer=strServer;
		this.strDatabase=strDatabase;
	}


	@Override
	public void buildParams() {
		params.put("strServer", strServer);
		params.put("strDatabase", strDatabase);
	}
 
}
