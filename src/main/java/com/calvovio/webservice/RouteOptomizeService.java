/*
 * Client for the myRouteOptimise SOAP action: setInfo stores the GUID, server, database, GUID
 * database and input routes, and connect copies them into params through buildParams and returns
 * the parsed response or "Error".
 */
package com.calvovio.webservice;

public class RouteOptomizeService extends PlexiceBaseService {
	private String strGUID;
	private String strServer;
	private String strDatabase;
	private String strGuidDatabase;
	private String strInputRoutes;


	public RouteOptomizeService(String url) {
		super(url);
		isGetRawData=false;
		soapActionName="myRouteOptimise";
	}

	public void setInfo(String strGUID, String strServer, String strDatabase, String strGuidDatabase, String strInputRoutes) {
		this.strGUID=strGUID;
		this.strServer=strServer;
		this.strDatabase=strDatabase;
		this.strGuidDatabase=strGuidDatabase;
		this.strInputRoutes=strInputRoutes;
	}


	@Override
	public void buildParams() {
		// Each connect re-puts all five keys, so a new setInfo before the next call replaces every
		// value.
		params.put("strGUID", strGUID);
		params.put("strServer", strServer);
		params.put("strDatabase", strDatabase);
		params.put("strGuidDatabase", strGuidDatabase);
		params.put("strInputRoutes", strInputRoutes);
	}
}
