/*
 * Client for the mySyncDL SOAP action with raw-data mode on, so connect returns the response
 * stream instead of a parsed object; setInfo stores the command, data, server, database and
 * data-table XML that buildParams sends, the last under the key dt.
 */
package com.calvovio.webservice;

public class OptimizedMySyncDLService extends PlexiceBaseService {
	private String command;
	private String data;
	private String strServer;
	private String strDatabase;
	private String xmlDataTable;

	public OptimizedMySyncDLService(String url) {
		super(url);
		isGetRawData= true;
		soapActionName="mySyncDL";
	}

	public void setInfo(String command, String data, String strServer, String strDatabase, String xmlDataTable) {
		this.command=command;
		this.data=data;
		this.strServer=strServer;
		this.strDatabase=strDatabase;
		this.xmlDataTable=xmlDataTable;
	}


	@Override
	public void buildParams() {
		params.put("Command", command);
		params.put("Data", data);
		params.put("strServer", strServer);
		params.put("strDatabase", strDatabase);
		params.put("dt", xmlDataTable);
	}
    
}
