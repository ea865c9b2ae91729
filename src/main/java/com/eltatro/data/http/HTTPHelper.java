/*
 * Builds ready-to-use BaseHttpAction objects. getHttpAction maps an HTTP method and the download
 * and upload action codes to a connection thread with matching parsers. A caller sets an
 * HttpActionDelegate, optionally sets a NetHandler, and calls one connect overload, which
 * initializes the thread with the URL and starts it. Results come back through NetHandler to
 * BaseHttpAction.complete or fault, and from there to the delegate. Each action wraps a single
 * Thread, so connect can be called only once per action, because a Thread can be started only
 * once.
 */
package com.eltatro.data.http;

import android.graphics.Bitmap;

import com.eltatro.data.http.ConnectionThread.GetThread;
import com.eltatro.data.http.ConnectionThread.HttpDelegate;
import com.eltatro.data.http.ConnectionThread.NetHandler;
import com.eltatro.data.http.ConnectionThread.PostThread;
import com.eltatro.data.http.ConnectionThread.RSSThread;
import com.eltatro.data.http.ParseBase.ParseDownloadImge;
import com.eltatro.data.http.ParseBase.ParseDownloadJSON;
import com.eltatro.data.http.ParseBase.ParseDownloadNormal;
import com.eltatro.data.http.ParseBase.ParseDownloadXML;
import com.eltatro.data.http.ParseBase.ParseUploadBase;
import com.eltatro.data.http.ParseBase.ParseUploadImage;

import java.security.KeyStore;
import java.util.HashMap;

public class HTTPHelper {

	public static interface HttpActionDelegate{
		public void complete(Object result) ;
		public void fault() ;
	}
	public static class BaseHttpAction  implements HttpDelegate{

		/**
		 * The single connection thread this action drives.
		 */
		protected ConnectionThread thread ;
		protected NetHandler handler ;
		protected HttpActionDelegate delegate ;

		public BaseHttpAction(ConnectionThread thread) {
			this.thread = thread ;
		}

		//HttpDelegate protocol
		public void complete(Object result) {
			if(this.delegate != null){
				this.delegate.complete(result) ;
			}
		}

		public void fault() {
			if(this.delegate != null){
				this.delegate.fault() ;
			}
		}

		//private function
		private void start(){
			// new net handler		
			//net handler can't null
			if(this.handler == null){
				// If setNetHandler was not called, the handler is created with the no-argument
				// constructor and bound to the calling thread's looper. In that case connect must
				// be called from a thread that has a looper, such as the main thread.
				this.handler = new NetHandler(this) ;
			}
			// The handler is attached before start, so run sees it when it sends its message.
			this.thread.setHandler(this.handler) ;
			this.thread.start() ;
		}

		//public function

		public void setDelegetaAction(HttpActionDelegate delegate){
			this.delegate = delegate ;
		}
		public void setNetHandler(NetHandler handler){
			this.handler = handler ;
		}

		public void connect(String urlHost){
			// Dispatches to init(String), which GetThread and RSSThread override. PostThread needs
			// one of the other overloads to create its request.
			this.thread.init(urlHost) ;
			start();
		}


		public void connect(String urlHost, HashMap<String, String> params){
			// For a GetThread the params are ignored. Any other thread type, such as RSSThread, is
			// neither initialized nor started, and nothing is reported.
			if(this.thread instanceof GetThread){
				this.thread.init(urlHost) ;
				start();
			}else if(this.thread instanceof PostThread){
				PostThread postThread = (PostThread)this.thread ;
				postThread.init(urlHost,params) ;
				start();
			}
		}

		public void connect(String urlHost, String key, Bitmap bitmap){
			// Uses the same dispatch as the params overload. key and bitmap are used only by
			// PostThread.
			if(this.thread instanceof GetThread){
				this.thread.init(urlHost) ;
				start();
			}else if(this.thread instanceof PostThread){
				PostThread postThread = (PostThread)this.thread ;
				postThread.init(urlHost, key, bitmap) ;
				start();
			}
		}
	}


	/**
	 * Codes for getHttpAction. The upload code is read only for HTTP_POST, and the download code
	 * is read for GET and for POST with UPLOAD_PARAMS.
	 */
	public class HttpAction{


		public final static int NO_ACTION = 214 ;

		public final static int UPLOAD_PARAMS = 210 ;
		public final static int UPLOAD_IMAGE = 211 ;

		public final static int DONWLOAD_XML = 212 ;
		public final static int DOWNLOAD_IMAGE = 213 ;
		public final static int DOWNLOAD_NORMAL = 214 ;
		public final static int DONWLOAD_JSON = 215 ;
		public final static int DONWLOAD_RSS = 216 ;

	}

	public class HttpMethod{
		public final static int HTTP_GET = 200 ;
		public final static int HTTP_POST = 201 ;

	}


	/**
	 * For example, (HTTP_POST 201, DONWLOAD_JSON 215, UPLOAD_PARAMS 210) gives a PostThread with
	 * ParseUploadBase and ParseDownloadJSON. A null return means no match, so callers must check
	 * the result before calling connect.
	 */
	public static BaseHttpAction getHttpAction(int method, int actionOfdownload, int actionOfUpload,   Boolean isHttps,  Boolean isIgnoreInvalidCertificate, KeyStore trustKeystore){
		ParseDownloadXML xmlParser ;
		ParseDownloadImge imgParser ;
		ParseUploadBase uploadBaseParser ;
		ParseUploadImage imgUploadParser ;
		PostThread http_postAction ;
		GetThread http_getAction ;
		RSSThread http_RSSAction ;
		ParseDownloadNormal parserDonwload ;
		ParseDownloadJSON parseJSON;

		switch(method){
		// For GET, actionOfUpload is ignored. XML, image, normal and JSON codes each get a
		// GetThread with that download parser and no upload parser.
		case HttpMethod.HTTP_GET:
			http_getAction = null ;
			switch (actionOfdownload) {
			case HttpAction.DONWLOAD_XML:
				xmlParser = new ParseDownloadXML() ;
				http_getAction = new GetThread( null , xmlParser, isHttps, isIgnoreInvalidCertificate,  trustKeystore ) ;	
				return new BaseHttpAction(http_getAction) ;
			case HttpAction.DOWNLOAD_IMAGE:
				imgParser = new ParseDownloadImge() ;
				http_getAction = new GetThread( null , imgParser , isHttps, isIgnoreInvalidCertificate,  trustKeystore ) ;
				return new BaseHttpAction(http_getAction) ;
			case HttpAction.DOWNLOAD_NORMAL:
				parserDonwload = new ParseDownloadNormal() ;
				http_getAction = new GetThread( null , parserDonwload , isHttps, isIgnoreInvalidCertificate,  trustKeystore ) ;
				return new BaseHttpAction(http_getAction) ;
			case HttpAction.DONWLOAD_JSON :
				parseJSON = new ParseDownloadJSON() ;
				http_getAction = new GetThread( null , parseJSON , isHttps, isIgnoreInvalidCertificate,  trustKeystore ) ;
				return new BaseHttpAction(http_getAction) ;
			case HttpAction.DONWLOAD_RSS:
				// RSS needs no parsers, because RSSThread reads the feed itself.
				http_RSSAction = new RSSThread(null, null, isHttps, isIgnoreInvalidCertificate, trustKeystore) ;
				return new BaseHttpAction(http_RSSAction) ;
			default:
				break;
			}
			// An unmatched GET download code breaks out here and reaches the final return null.
			break;
		case HttpMethod.HTTP_POST:
			switch (actionOfUpload) {
			// actionOfdownload is ignored here. With no download parser, run discards the body, so
			// a successful upload reports a null result.
			case HttpAction.UPLOAD_IMAGE:
				imgUploadParser = new ParseUploadImage();
				http_postAction = new PostThread( imgUploadParser, null , isHttps, isIgnoreInvalidCertificate,  trustKeystore ) ;
				return new BaseHttpAction(http_postAction) ;
			case HttpAction.UPLOAD_PARAMS:
				// UPLOAD_PARAMS pairs ParseUploadBase with an XML, normal or JSON download parser.
				// Any other download code, such as DOWNLOAD_IMAGE, returns null.
				switch (actionOfdownload) {
				case HttpAction.DONWLOAD_XML:
					xmlParser = new ParseDownloadXML() ;
					uploadBaseParser = new ParseUploadBase() ;
					http_postAction = new PostThread(uploadBaseParser , xmlParser , isHttps, isIgnoreInvalidCertificate,  trustKeystore ) ;
					return new BaseHttpAction(http_postAction) ;
				case HttpAction.DOWNLOAD_NORMAL:

					parserDonwload = new ParseDownloadNormal() ;					
					uploadBaseParser = new ParseUploadBase() ;
					http_postAction = new PostThread(uploadBaseParser , parserDonwload , isHttps, isIgnoreInvalidCertificate,  trustKeystore ) ;
					return new BaseHttpAction(http_postAction) ;
				case HttpAction.DONWLOAD_JSON:
					parseJSON = new ParseDownloadJSON() ;

					uploadBaseParser = new ParseUploadBase() ;
					http_postAction = new PostThread(uploadBaseParser , parseJSON , isHttps, isIgnoreInvalidCertificate,  trustKeystore ) ;
					return new BaseHttpAction(http_postAction) ;
				default:
					return null ;
				}
			default:
				return null ;
			}

		default:
			// An unknown method code returns null.
			return null ;
		}
		return null ;
	}
	
}
