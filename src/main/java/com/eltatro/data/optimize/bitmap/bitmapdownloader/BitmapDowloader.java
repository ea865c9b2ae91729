/*
 * Downloads one image over HTTP on a background thread and decodes it into a Bitmap.
 * doInBackground fetches the URL passed to execute, and onPostExecute hands the Bitmap, or null on
 * failure, with that URL to the delegate on the UI thread.
 */
package com.eltatro.data.optimize.bitmap.bitmapdownloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.eltatro.data.optimize.bitmap.item.interfaces.IHandleWhenBitmapLoaded;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

public class BitmapDowloader extends AsyncTask<String, Integer, Bitmap> {
	private String currentImageURL;
	private IHandleWhenBitmapLoaded aBitmapDelegate;
	private DefaultHttpClient httpClient;
	
	public BitmapDowloader(IHandleWhenBitmapLoaded aBitmapDelegate) {
	    this.aBitmapDelegate = aBitmapDelegate;
	    httpClient = new DefaultHttpClient();
	    // The read timeout is 25000 milliseconds, so the request fails after 25 seconds with no
	    // data on the socket.
	    HttpConnectionParams.setSoTimeout(httpClient.getParams(), 25000); 
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		currentImageURL = params[0];
		Bitmap bm = null;
		try {
			HttpResponse response = httpClient.execute(new HttpGet(currentImageURL));
		    // Buffering reads the whole response body into memory before decoding starts.
		    BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(response.getEntity());
		    // decodeStream gives null for data it cannot decode, and an IOException leaves bm
		    // null, so the delegate sees null in either case.
		    bm = BitmapFactory.decodeStream(bufHttpEntity.getContent());
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Shutting down the connection manager uses up the client, so each instance serves one
			// request; an AsyncTask can only be executed once anyway.
			httpClient.getConnectionManager().shutdown();
		}
		
	    return bm;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		aBitmapDelegate.onComplete(result, currentImageURL);
	}
}
