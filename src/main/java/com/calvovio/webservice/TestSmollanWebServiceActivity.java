/*
 * Activity for exercising the SOAP services by hand: onCreate parses an inline data-list structure
 * document, builds a MySyncService whose address comes from the local database and a
 * MySyncDLService on SERVICE_URL, then runs one fetch. Each helper fills the mySync parameters
 * with setInfo, calls connect, and writes the reply text into a file in the app's private storage.
 */
package com.calvovio.webservice;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.calvovio.webservice.parser.DataListStructureParser;
import com.calvovio.webservice.parser.DataTableParser;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * Just for testing
 */
public class TestSmollanWebServiceActivity extends Activity {
	protected static final String LOG_TAG = "TestSmollanWebServiceActivity";
	/** The Java system property calvovio.soap.url, when set, replaces the service's address. */
	public static final String SERVICE_URL = System.getProperty("calvovio.soap.url", "http://203.0.113.10/Gplexice/Main.asmx");

	public MySyncService mySyncService;
	/**
	 * Typed as the base class, so only connect and base members are reachable here;
	 * MySyncDLService.setInfo would need a cast.
	 */
	PlexiceBaseService mySyncDLService;

	/**
	 * Prefixed to every pipe-separated Data string the helpers send.
	 */
	public String transID = "00000000-0000-0000-0000-000000000000";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fixed structure document parsed with DataListStructureParser before any network call.
		String result = "<ROOT><row FUniqueColumnName='rowno'>fid</row><row FUniqueColumnName='rowno'>fupdatedatetime</row><row FUniqueColumnName='rowno'>fstatus</row><row FUniqueColumnName='rowno'>rowno</row><row FUniqueColumnName='rowno'>eventid</row><row FUniqueColumnName='rowno'>region</row><row FUniqueColumnName='rowno'>chain</row><row FUniqueColumnName='rowno'>event</row><row FUniqueColumnName='rowno'>course</row><row FUniqueColumnName='rowno'>venue</row><row FUniqueColumnName='rowno'>date</row><row FUniqueColumnName='rowno'>courseduration</row><row FUniqueColumnName='rowno'>fee</row><row FUniqueColumnName='rowno'>conditions</row><row FUniqueColumnName='rowno'>totalseats</row><row FUniqueColumnName='rowno'>seatsavailable</row><row FUniqueColumnName='rowno'>ismanager</row></ROOT>";		
		DataListStructureParser  parser = new DataListStructureParser();
		parser.parse(result.toString());
		
		// false keeps the stored address: MySyncService.getUrl reads SyncDetails.wsUrl and falls
		// back to the dynamic service URL when the column, row or value is missing or a user
		// change is flagged.
		mySyncService = new MySyncService(false);
		mySyncDLService = new MySyncDLService(SERVICE_URL);

		testMySyncService_datalistDT("27");
	}

	private void testMySyncService_getAlias() {
		String accountID="76";
		String server = "sql1";
		// Data is transID|accountID|0, so here it ends in |76|0; the reply, or "Error" when
		// connect fails, goes to UserAlias.xml.
		mySyncService.setInfo("getAlias", this.transID+"|"+accountID+"|0", server, "plexice");
		Object result = mySyncService.connect();
		String FILENAME = "UserAlias.xml";
		FileOutputStream fos;

		try {
			// MODE_PRIVATE replaces any earlier file of this name in the app's private storage.
			fos = openFileOutput(FILENAME, Context.MODE_PRIVATE);
			fos.write(result.toString().getBytes());
			fos.close();
		} catch (FileNotFoundException e) {

		} catch (IOException e) {

		}
	}

	private void testMySyncService_datalist(String dataListID) {
		String dbName = "Plexice_Demo";
		String server = "sql1";
		String FID="1";
		// Data is transID|dataListID|dbName|FID|0; for dataListID 27 it ends in
		// |27|Plexice_Demo|1|0 and the reply is saved as TABLE_INFO_DL27.xml.
		mySyncService.setInfo("datalistxml", this.transID+"|"+dataListID+"|" + dbName + "|"+FID+"|0", server, "plexice");

		Object result = mySyncService.connect();
		String FILENAME = "TABLE_INFO_DL"+dataListID+".xml";
		FileOutputStream fos;

		try {
			fos = openFileOutput(FILENAME, Context.MODE_PRIVATE);
			fos.write(result.toString().getBytes());
			fos.close();
		} catch (FileNotFoundException e) {

		} catch (IOException e) {

		}
	}
	
	private void testMySyncService_datalistDT(String dataListID) {
		// Raw-data mode makes connect return a stream; the \A delimiter makes Scanner return the
		// whole stream as one token, and an empty stream makes next() throw
		// NoSuchElementException. On failure connect returns "Error", which is parsed and saved as
		// is.
		Object result = mySyncDLService.connect();
		// Otherwise it returns the reply stream, read here into the reply's text.
		if (result instanceof InputStream)
			result = new Scanner((InputStream) result, "UTF-8").useDelimiter("\\A").next();
		DataTableParser parser = new DataTableParser();
		parser.parse(result.toString());

		// The file holds the same text the parser saw, e.g. DL27.xml for the call from onCreate.
		String FILENAME = "DL"+dataListID+".xml";
		FileOutputStream fos;
		try {
			fos = openFileOutput(FILENAME, Context.MODE_PRIVATE);
			fos.write(result.toString().getBytes());
			fos.close();
		} catch (FileNotFoundException e) {

		} catch (IOException e) {

		}
	}
	
	private void testMySyncService_getDLStructure(String dataListID) {
		String dbName = "Plexice_Demo";
		String server = "sql1";
		// Data is transID|dataListID|dbName, and the reply is saved as DLS followed by the id,
		// e.g. DLS27.xml.
		mySyncService.setInfo("getDLStructure", this.transID+"|"+dataListID+"|" + dbName, server, "plexice");

		Object result = mySyncService.connect();
		String FILENAME = "DLS"+dataListID+".xml";
		FileOutputStream fos;

		try {
			fos = openFileOutput(FILENAME, Context.MODE_PRIVATE);
			fos.write(result.toString().getBytes());
			fos.close();
		} catch (FileNotFoundException e) {

		} catch (IOException e) {

		}
	}
	
	private void testMySyncService_getRules(String projectID, String projectName) {
		String dbName = "Plexice_Demo";
		String server = "sql1";
		mySyncService.setInfo("getRules", this.transID+"|"+projectID+"|" + dbName, server, "plexice");

		Object result = mySyncService.connect();
		// getRules and projxml both name the file projectName.xml, so running both for one project
		// keeps only the later reply.
		String FILENAME = projectName+".xml";
		FileOutputStream fos;

		try {
			fos = openFileOutput(FILENAME, Context.MODE_PRIVATE);
			fos.write(result.toString().getBytes());
			fos.close();
		} catch (FileNotFoundException e) {

		} catch (IOException e) {

		}
	}



	private void testMySyncService_projxmlt(String projectID, String projectName) {
		String dbName = "Plexice_Demo";
		String server = "sql1";
		mySyncService.setInfo("projxml", this.transID+"|"+projectID+"|" + dbName, server, "plexice");

		Object result = mySyncService.connect();
		String FILENAME = projectName+".xml";
		FileOutputStream fos;

		try {
			fos = openFileOutput(FILENAME, Context.MODE_PRIVATE);
			fos.write(result.toString().getBytes());
			fos.close();
		} catch (FileNotFoundException e) {

		} catch (IOException e) {

		}
	}

	private void testMySyncService_projlist() {
		String syncDate = "0";
		String dbName = "Plexice_Demo";
		String server = "sql1";
		// Data is transID|0|Plexice_Demo with syncDate "0"; the reply of this call is not stored.
		mySyncService.setInfo("projlist", this.transID+"|"+syncDate+"|"+dbName, server, "plexice");

		mySyncService.connect();
	}

}
