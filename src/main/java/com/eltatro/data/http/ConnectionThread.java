/*
 * Runs one HTTP GET or POST, or one RSS load, on a background thread and reports to a NetHandler
 * with a Message whose bundle maps "result" to SUCCESS or FAULT. Callers construct a subclass with
 * optional upload and download parsers, call init with the URL (which also builds the Apache HTTP
 * client), call setHandler, then call start. run takes the request from getHttpRequest, executes
 * it, passes the response stream to the download parser and sends the parsed object as msg.obj.
 * NetHandler then turns the message into HttpDelegate.complete or fault on its own looper.
 */
package com.eltatro.data.http;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.eltatro.data.http.rss.RSSFeed;
import com.eltatro.data.http.rss.RSSReader;
import com.eltatro.data.http.ssl.EasySSLSocketFactory;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Map;

import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class ConnectionThread extends Thread {



	/**
	 * POST variant. One init overload stores form params and the other stores a key and a bitmap;
	 * getHttpRequest hands the bitmap, if set, or else the params to the upload parser.
	 */
	public static class PostThread extends ConnectionThread {
		protected HttpPost httpMethod ;
		Bitmap bitmap ;
		String key ;
		Map<String, String> paramsObj;

		public PostThread(ParseBase parserUpload, ParseBase parserDownload, Boolean isSSL, Boolean isIgnoreInvalidCertificate, KeyStore trustKeystore) {
			super(parserUpload, parserDownload, isSSL, isIgnoreInvalidCertificate, trustKeystore);

		}


		public void init(String url, Map<String, String> params){
			super.init(url);
			this.httpMethod = new HttpPost(urlHost);
			this.paramsObj = params;
		}
		public void init(String url, String key, Bitmap bitmap) {
			super.init(url);
			this.httpMethod = new HttpPost(urlHost);
			this.key = key;
			this.bitmap = bitmap;
		}

		@Override
		protected HttpUriRequest getHttpRequest() throws UnsupportedEncodingException {
			Object result ;
			//  parser upload is not null => execute parse

			if(parseObjectUpload  != null){
				// The upload parser's result is cast to HttpEntity, so a parser returning anything
				// else throws here, and run reports FAULT. Without an upload parser the POST is
				// sent with no body.
				result = parseObjectUpload.parseForResult(bitmap != null ? bitmap : paramsObj);
				HttpEntity entity = (HttpEntity) result;
				this.httpMethod.setEntity(entity);
			}
			return this.httpMethod ;
		}
	}

	/**
	 * GET variant. init must run before start, because httpMethod is created there and returned as
	 * is.
	 */
	public static class GetThread extends ConnectionThread {

		protected HttpGet httpMethod ;

		public GetThread(ParseBase parserUpload, ParseBase parserDownload, Boolean isSSL, Boolean isIgnoreInvalidCertificate, KeyStore trustKeystore) {
			super(parserUpload, parserDownload, isSSL, isIgnoreInvalidCertificate, trustKeystore);
		}


		public void init(String url){
			super.init(url);
			this.httpMethod = new HttpGet(urlHost);
		}

		@Override
		protected HttpUriRequest getHttpRequest() throws UnsupportedEncodingException {
			return this.httpMethod;
		}
	}

	public static class RSSThread extends ConnectionThread{

		public RSSThread(ParseBase parserUpload, ParseBase parserDownload, Boolean isSSL, Boolean isIgnoreInvalidCertificate, KeyStore trustKeystore) {   
			super(parserUpload, parserDownload, isSSL, isIgnoreInvalidCertificate, trustKeystore);
		}

		public void init(String url){
			super.init(url);
		}
		/**
		 * Replaces run entirely. It ignores the parsers, the HTTP client and getHttpRequest, loads
		 * the feed from urlHost with RSSReader, and sends the RSSFeed as msg.obj.
		 */
		@Override
		public void run(){
			RSSFeed feedResult = null ;
			try{
				RSSReader reader = new RSSReader() ;	
				feedResult = reader.load(this.urlHost) ;
				// success : create message
				if(handler != null){
					Message mesage = handler.obtainMessage() ; 
					Bundle dataBundle = new Bundle() ;
					dataBundle.putString("result", NetHandler.SUCCESS ) ;
					mesage.obj = feedResult ; 
					mesage.setData(dataBundle) ;
					this.handler.sendMessage(mesage) ;	
				}
			}catch (Exception e) {
				// Any exception thrown while loading becomes a FAULT message with no obj.
				if(handler != null){
					Message mesage = handler.obtainMessage() ;
					Bundle dataBundle = new Bundle() ;
					dataBundle.putString("result", NetHandler.FAULT ) ;
					mesage.setData(dataBundle) ;
					handler.sendMessage(mesage) ;
				}
			}
		}
	}

	/**
	 * Delivers messages on the looper of the thread that created it (no-argument constructor) or
	 * on the given looper, so the delegate calls run there and not on the connection thread.
	 */
	public static class NetHandler extends Handler {
		public static final String SUCCESS = "success" ;
		public static final String FAULT = "FAULT" ;
		private HttpDelegate delegateObj ;


		public NetHandler(HttpDelegate delegate){
			super() ;
			this.delegateObj = delegate ;
		}

		public NetHandler(HttpDelegate delegate, Looper looper){
			super(looper) ;
			this.delegateObj = delegate ;
		}
		@Override
		public void handleMessage(Message msg){

			super.handleMessage(msg) ;
			this.doAction(msg) ;

		} 

		protected void doAction(Message msg){

			if(this.delegateObj != null){
				String result = msg.getData().getString("result") ;
				// Compares by reference. This matches messages built in this class, which put
				// these same constant String objects into the bundle. Any other value, or a
				// missing one, calls nothing.
				if(result == SUCCESS){
					this.delegateObj.complete(msg.obj) ;
				}else if(result == FAULT){
					this.delegateObj.fault() ;
				}	
			}


		}
	}

	/**
	 * BaseHttpAction implements this. complete receives msg.obj, which is the download parser's
	 * result, an RSSFeed, or null.
	 */
	public interface HttpDelegate {
		void complete(Object result) ;
		void fault() ;
	}

	TrustManager easyTrustManager = new X509TrustManager() {

		public void checkClientTrusted(
			X509Certificate[] chain,
			String authType) throws CertificateException {
			    // accepts any client certificate
		}

		public void checkServerTrusted(
			X509Certificate[] chain,
			String authType) throws CertificateException {
			    // accepts any server certificate
		}

		public X509Certificate[] getAcceptedIssuers() {
			return null;
		}
	};

	protected ParseBase parseObjectDownload ;
	protected ParseBase parseObjectUpload ;
	protected Boolean isHttpsProtocol ;
	protected String urlHost ;
	protected Boolean isIgnoreInvalidCertificate ;
	protected KeyStore trustKeystore ;
	/**
	 * Holds the response body. It stays open when the download parser returns it as the result,
	 * and the receiver of that stream must then close it.
	 */
	protected InputStream resultStream = null ;
	protected NetHandler handler ;
	protected DefaultHttpClient httpConnection  ;

	public ConnectionThread(ParseBase parserUpload, ParseBase parserDownload, Boolean isSSL, Boolean isIgnoreInvalidCertificate, KeyStore trustKeystore ){
		// isSSL is only stored. getHttpClient registers both the http and https schemes, so the
		// URL's scheme decides which one is used.
		isHttpsProtocol = isSSL ;

		this.isIgnoreInvalidCertificate = isIgnoreInvalidCertificate ;
		this.trustKeystore = trustKeystore ;

		//create object parse function
		parseObjectDownload = parserDownload ;
		parseObjectUpload = parserUpload ;

	} 

	public void setHandler(NetHandler handler ){
		this.handler = handler ;
	}
	/**
	 * RSSThread does not use this. GetThread and PostThread override it to return the request
	 * created in their init.
	 */
	protected HttpUriRequest getHttpRequest() throws UnsupportedEncodingException{
		return null ;
	}
	
	public void run(){
		Object result = null ;
		try{
			HttpUriRequest requestMethod ;

			requestMethod = this.getHttpRequest() ;

			// httpConnection is built in init, so init must be called before the thread is
			// started.
			HttpResponse httpResponse = httpConnection.execute(requestMethod);
			HttpEntity entity = httpResponse.getEntity();

			if (entity != null) {

				resultStream = entity.getContent();

				if(parseObjectDownload != null){
					try{
						result = parseObjectDownload.parseForResult(resultStream) ;
					}catch (Exception e) {
						// Resetting result to null makes the finally block close the stream, and
						// the rethrow sends control to the outer catch, which reports FAULT.
						result = null ;
						throw e ;
					}finally{
						// keep the stream open when it is handed out as the result
						if(! (result instanceof InputStream) ){
							resultStream.close() ;
						}

					}
				}else{
					// With no download parser the body is discarded and the SUCCESS message
					// carries null. This covers PostThread used for an image upload.
					resultStream.close() ;
				}
			}

			// notify the handler with the parsed result
			if(handler != null){

				// A response without an entity also reaches this point and reports SUCCESS with a
				// null result.
				Message mesage = handler.obtainMessage() ; 
				Bundle dataBundle = new Bundle() ;
				dataBundle.putString("result", NetHandler.SUCCESS ) ;
				mesage.obj = result ; 
				mesage.setData(dataBundle) ;

				this.handler.sendMessage(mesage) ;
			}

		}catch (Exception e) {
			// Catches exceptions from building the request, from execute and from parsing. FAULT
			// messages carry no obj.
			if(handler != null){
				Message mesage = handler.obtainMessage() ; 
				Bundle dataBundle = new Bundle() ;
				dataBundle.putString("result", NetHandler.FAULT ) ;
				mesage.setData(dataBundle) ;

				this.handler.sendMessage(mesage) ;
			}
		}finally{
			// release pooled connections unless the stream is handed out as the result
			if(! (result instanceof InputStream) && httpConnection != null){
				// Shutting down the manager closes its connections, which is why a stream handed
				// out as the result skips this step.
				httpConnection.getConnectionManager().shutdown() ;
			}
		}


	}


	/**
	 * Builds a new client on each call. If building it throws, the exception is dropped and
	 * httpConnection keeps its previous value (null on a first call); run then fails inside its
	 * try block and sends FAULT.
	 */
	public void init(String urlHost){
		try{
			this.httpConnection = getHttpClient() ;
		}catch (Exception e) {
		}
		this.urlHost = urlHost ;
	}


	protected DefaultHttpClient getHttpClient()throws NoSuchAlgorithmException, KeyManagementException {


		HttpParams httpParams = new BasicHttpParams();
		HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(httpParams, "utf-8");
		// Turning off expect-continue sends POST bodies at once instead of waiting for a 100
		// Continue reply.
		httpParams.setBooleanParameter("http.protocol.expect-continue", false);

		SchemeRegistry registry = new SchemeRegistry();
		registry.register(
			new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));

		// When the flag is true, https goes through EasySSLSocketFactory built with trustKeystore;
		// otherwise it uses the default SSL socket factory. A null Boolean here fails to unbox,
		// and init then drops that exception.
		if(isIgnoreInvalidCertificate ){
			registry.register(
				new Scheme("https", new EasySSLSocketFactory(trustKeystore), 443));
		}else{
			SSLSocketFactory sslSocket = SSLSocketFactory.getSocketFactory();
			registry.register(
				new Scheme("https", sslSocket, 443));
		}



		// A pooled, thread-safe manager. run shuts it down after each request unless the result is
		// a stream.
		ThreadSafeClientConnManager ts = new ThreadSafeClientConnManager(
        	httpParams, registry);

		DefaultHttpClient client = new DefaultHttpClient(ts, httpParams);

		return client ;
	}

}
