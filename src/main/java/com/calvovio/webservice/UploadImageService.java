/*
 * Client for the UploadImageExt SOAP action, sending image content with its file name and
 * extension plus GUID, server and database identifiers. setInfo must run before connect, since
 * connect calls buildParams to copy these fields into the request and returns the parsed response
 * or "Error".
 */
package com.calvovio.webservice;

/**
 * UploadImageService - Service
 * Handles Service calls to get file sof storage type image and upload to Plexice server
 *
 */
public class UploadImageService extends PlexiceBaseService {
	private String strGUID;
	private String strServer;
	private String strDatabase;
	private String strGuidDatabase;
	private String strImage;
	private String strFilename;
	private String strExtension;


	public UploadImageService(String url) {
		super(url);
		isGetRawData=false;
		soapActionName="UploadImageExt";
	}

	public void setInfo(String strGUID, String strServer, String strDatabase, String strGuidDatabase, String strImage, String strFilename, String strExtension) {
		this.strGUID=strGUID;
		this.strServer=strServer;
		this.strDatabase=strDatabase;
		this.strGuidDatabase=strGuidDatabase;
		this.strImage=strImage;
		this.strFilename=strFilename;
		this.strExtension = strExtension;
	}


	@Override
	public void buildParams() {
		// strImage travels as a String property, so image bytes must already be text when passed
		// to setInfo; unset fields are put as null.
		params.put("strGUID", strGUID);
		params.put("strServer", strServer);
		params.put("strDatabase", strDatabase);
		params.put("strGuidDatabase", strGuidDatabase);
		params.put("strImage", strImage);
		params.put("strFilename", strFilename);
		params.put("strExtension", strExtension);
	}
}
