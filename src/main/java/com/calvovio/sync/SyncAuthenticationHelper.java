/*
 * Handles the server calls used for sign-in. getAuthInfo sends the user and password as a
 * 'guid|password' call to the 'auth' procedure through MySyncService. It cuts the server name and
 * data section out of the XML reply, parses the data into AuthInfo and applies a device-lock
 * check, reporting the outcome in an AuthInfoResult instead of throwing. getAuthToken posts the
 * stored credentials as JSON through sendPostRequest and returns the body text. UrlExists probes a
 * URL with a HEAD request.
 */
package com.calvovio.sync;

import com.eltatro.data.parser.json.JSONObject;
import com.calvovio.R;
import com.calvovio.data.AppData;
import com.calvovio.device.DeviceInfo;
import com.calvovio.sync.models.AuthInfoResult;
import com.calvovio.ui.baseform.FormDataHelper;
import com.calvovio.webservice.MySyncService;
import com.calvovio.webservice.data.AuthInfo;
import com.calvovio.webservice.parser.AuthenticationParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

public class SyncAuthenticationHelper {

	public static final String AUTH_STORED_PROC_NAME = "auth";
	public static final String AUTH_DATABASE_NAME = "plexice";

	/*
	 * Gets the infomation required to connect to the server.
	 */
	public static AuthInfoResult getAuthInfo(String guid,String password, String serverUrl) {
		return getAuthInfo(guid, password,null, serverUrl);
	}

	/*
	 * Gets the infomation required to connect to the server.
	 */
	public static AuthInfoResult getAuthInfo(String guid,String password, DeviceInfo deviceInfo) {
		// A null serverURL keeps the service's own default URL.
		return getAuthInfo(guid, password, deviceInfo, null);
	}

	/*
	 * Gets the infomation required to connect to the server.
	 */
	public static AuthInfoResult getAuthInfo(String guid,String password, DeviceInfo deviceInfo, String serverURL) {
		MySyncService mSyncService = new MySyncService(false);

		deviceInfo = new DeviceInfo(AppData.getInstance().mainActivity);
		if (serverURL != null) {
			mSyncService.setUrl(serverURL);
		}

		AuthInfo authInfo = null;
		AuthInfoResult authInfoResult = new AuthInfoResult();

		try {
			mSyncService
			.setInfo(AUTH_STORED_PROC_NAME,
					String.format("%s|%s", guid, password), "",
					AUTH_DATABASE_NAME);
			// The reply is handled as text: everything before '</server>', with '<server>'
			// removed, becomes the server name, so '<server>s1</server><data>...' gives 's1'. A
			// reply without '</server>' makes indexOf return -1, substring throws, and the catch
			// below handles it.
			String xmlResult = mSyncService.connect().toString();

			String responseServer = xmlResult.substring(0, xmlResult.indexOf("</server>")).replace("<server>", "");
			// Any occurrence of 'Error' anywhere in the reply, not only an error element, sends it
			// down the failure path.
			if (!xmlResult.contains("com/smollanmobile/error") && !xmlResult.contains("Error")) {

				authInfoResult.setSuccessful(true);
				authInfoResult.setServer(responseServer);


				authInfo = readAuthDataFromXMLString(xmlResult.substring(xmlResult.indexOf("<data>")));
				authInfoResult.setAuthInfo(authInfo);

				// The lock check runs only when the server sent ISDEVICELOCKED. A value of '1'
				// requires the device IMEI to equal DEVICEIDENTIFIER; otherwise the result is made
				// unsuccessful with the locked-device message while keeping the parsed AuthInfo.
				if (deviceInfo != null && authInfo.ISDEVICELOCKED != null) {
					String deviceIMEI = deviceInfo.getDeviceIMEI();
					//if the server requires device lock
					if(authInfo.ISDEVICELOCKED.equals("1")){
						//if no device IMEI or IMEI does not match device locked code then do not sync
						if(deviceIMEI == null || !deviceIMEI.equals(authInfo.DEVICEIDENTIFIER)){
							authInfoResult.setMessage(
									deviceInfo.getContext()
											.getApplicationContext()
											.getResources()
											.getString(R.string.device_IMEI_Locked));
							authInfoResult.setSuccessful(false);
						}
					}
				}
			} else {
				//Strip out information from the exception
				if (xmlResult.contains("<ErrorDescription>"))
					xmlResult = xmlResult.substring(xmlResult.indexOf("<ErrorDescription>")+18,xmlResult.indexOf("</ErrorDescription>"));

				// The 18 skipped characters are the length of '<ErrorDescription>', so only the
				// text between the tags remains. Text containing 'User not found' is replaced by
				// the localized string before the 'Error: ' prefix is added.
				if(xmlResult.contains("User not found"))
					xmlResult = AppData.getInstance().mainActivity.getResources().getString(R.string.user_not_found);
				authInfoResult.setMessage("Error: " + xmlResult);
				authInfoResult.setSuccessful(false);
			}
		} catch (Exception ex) {
			// Any exception, including parse or network failures, yields an unsuccessful result;
			// the localized message is set only when the main activity exists, so otherwise the
			// message stays unset.
			authInfoResult.setAuthInfo(authInfo);
			authInfoResult.setSuccessful(false);

			if (AppData.getInstance().mainActivity != null) {
				authInfoResult.setMessage(AppData.getInstance().mainActivity
						.getApplicationContext().getResources()
						.getString(R.string.error_sync));
			}
			FormDataHelper.setError(ex, "Error getting Auth Info Result");
		}

		return authInfoResult;
	}

	public static AuthInfo readAuthDataFromXMLString(String xml) {
		AuthenticationParser parser = new AuthenticationParser();
		return parser.parse(xml);
	}
	
	/**
	 * Credentials come from the in-memory user info. A malformed URL or an I/O failure is printed
	 * and null is returned, whereas a non-200 reply gives an empty string from sendPostRequest.
	 */
	public static String getAuthToken(String serverURL) {
		String userName = AppData.getInstance().userInfo.userName;
		String password = AppData.getInstance().userInfo.password;
        
        String response = null;
        try {
            URL url = new URL(serverURL);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("POST");
            urlConnection.setReadTimeout(60000);
            urlConnection.setConnectTimeout(60000);
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);
            urlConnection.setUseCaches(false);
            urlConnection.setRequestProperty("Content-Type", "application/json");
            urlConnection.setRequestProperty("Accept", "application/json");

            HashMap<String, String> authData = new HashMap<String, String>();
            authData.put("UserName", userName);
            authData.put("Password", password);
            authData.put("MobileUser", "true");

            response = sendPostRequest(urlConnection, authData);

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
	}

	public static boolean UrlExists(String URLName) {

		try {
			// Redirect following is turned off for this connection only. Here a redirect
			// counts as not existing.
			HttpURLConnection con = (HttpURLConnection) new URL(URLName).openConnection();
			con.setInstanceFollowRedirects(false);

			// using verb head instead of get, head for only headers, get if for header+body
			con.setConnectTimeout(1 * 1000);  // 1 seconds
			con.setReadTimeout(1 * 1000);
			con.setRequestMethod("HEAD");

			// Only 200 counts as existing; any other code, a timeout after one second, or any
			// exception returns false.
			if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}


    /**
     * Writes the map as one JSON object, reads the body line by line only for status 200 with a
     * newline after each line, and disconnects in every case. I/O errors are printed, and whatever
     * was read so far is returned.
     */
    public static String sendPostRequest(HttpURLConnection urlConnection, HashMap<String, String> request) {
        StringBuilder sb = new StringBuilder();
        try {
            urlConnection.connect();
            OutputStream outputStream = urlConnection.getOutputStream();
            OutputStreamWriter writer = new OutputStreamWriter(outputStream);
            JSONObject jsonObject = new JSONObject(request);
            writer.write(jsonObject.toString());
            writer.flush();
            writer.close();
            if (urlConnection.getResponseCode() == 200) {
                InputStreamReader inputStream = new InputStreamReader(urlConnection.getInputStream(),
                        "utf-8");
                BufferedReader reader = new BufferedReader(inputStream);
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }
            }
        } catch (IOException exception) {
            exception.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return sb.toString();
    }
}
