package com.calvovio.webservice;

/**
 * 
 * MySyncDLService - Service
 * Handles DataTable Service calls via mySyncDL service
 *
 */
public class MySyncDLService extends PlexiceBaseService {
	private String command;
	private String data;
	private String strServer;
	private String strDatabase;
	private String xmlDataTable;

	/**
	 * Constructor
	 * @param url
	 */
	public MySyncDLService(String url) {
		super(url);
		// Raw mode: connect returns the transport's response stream, not a parsed object, so
		// callers must read the stream themselves.
		isGetRawData= true;
		soapActionName="mySyncDL";
	}

	/**
	 * Sets Params to be sent to service url
	 * @param command
	 * @param data
	 * @param strServer
	 * @param strDatabase
	 * @param xmlDataTable
	 */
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
		// The datatable XML is sent under the short key "dt".
		params.put("dt", xmlDataTable);
	}    
}
