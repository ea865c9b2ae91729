package com.calvovio.webservice;

import android.database.Cursor;

import com.calvovio.data.AppData;
import com.calvovio.database.PlexiceDBHelper;
import com.calvovio.sync.SyncThread;

import java.util.ArrayList;
import java.util.List;

/**
 * MySyncService - Service
 * Handles Service calls to get xml reponse via mySync service
 *
 */
public class MySyncService extends PlexiceBaseService {
	private String command;
	private String data;
	private String strServer;
	private String strDatabase;

	/**
	 * Constructor
	 * @param resetUrl
	 */
	public MySyncService(boolean resetUrl) {
		// getUrl is static because arguments to super() cannot use the instance.
		super(getUrl(resetUrl));
		isGetRawData = false;
		soapActionName = "mySync";	
	}

	/**
	 * Sets values to be sent in service call.
	 * @param command
	 * @param data
	 * @param strServer
	 * @param strDatabase
	 */
	public void setInfo(String command, String data, String strServer, String strDatabase) {
		this.command=command;
		this.data=data;
		this.strServer=strServer;
		this.strDatabase=strDatabase;
	}


	@Override
	public void buildParams() {
		params.put("Command", command);
		params.put("Data", data);
		params.put("strServer", strServer);
		params.put("strDatabase", strDatabase);
	}
	
	/**
	 * Resolves the service url, from SyncDetails.wsUrl unless reset or a user change
	 * forces the dynamic service url. Adds the wsUrl column when missing.
	 * @param resetUrl
	 * @return service url
	 */
	public static String getUrl(boolean resetUrl) {
		String url = null;

		// A reset skips the database lookup entirely.
		if (resetUrl)
			url = SyncThread.DYNAMIC_SERVICE_URL;
		else {
			PlexiceDBHelper pdbh = AppData.getInstance().dbHelper;
			// Matches when the SyncDetails table definition contains the text wsUrl anywhere.
			if (pdbh.field_exists("select * from sqlite_master where name = 'SyncDetails' and sql like '%wsUrl%' ")) {
				Cursor rs = pdbh.select("SyncDetails", "wsUrl");
				// If there is no row yet, fall back to the dynamic service url.
				if (rs.moveToFirst()) {
					url = rs.getString(rs.getColumnIndex("wsUrl"));
				} else {
					url = SyncThread.DYNAMIC_SERVICE_URL;
				}

				// Closed on both the row and no-row paths.
				rs.close();
			} else {
				List<String> urlList = new ArrayList<String>();
				urlList.add("wsUrl");
				// Column missing: add it and leave url null, so the fallback below applies.
				pdbh.alterTable("SyncDetails", urlList);
			}
		}

		// Also covers a row whose stored wsUrl is null.
		if (url == null) 
			url = SyncThread.DYNAMIC_SERVICE_URL;

		// A user change overrides even a stored url.
		if (SyncThread.changeUser) 
			url = SyncThread.DYNAMIC_SERVICE_URL;

		return url;
	}

	@Override
	public String getUrl() {		
		return super.getUrl();
	}

	@Override
	public void setUrl(String url) {		
		super.setUrl(url);
	}
}
