/*
 * Builds SOAP actions that run one request on a background SoapThread and pass the outcome to a
 * SoapActionDelegate. BaseSoapAction is itself the HttpDelegate that a ConnectionThread.NetHandler
 * calls back, and it forwards complete and fault onward. The four-argument connect only configures
 * the thread; the other two overloads also set parameters and start it.
 */
package com.eltatro.data.soap;

import com.eltatro.data.http.ConnectionThread;

import java.util.HashMap;

public class SoapHelper {

	public static BaseSoapAction getSoapAction(Boolean isGetRawData) {
		SoapThread thread = new SoapThread(isGetRawData);
		return new BaseSoapAction(thread);
	}

	public static class BaseSoapAction implements ConnectionThread.HttpDelegate {

		protected SoapActionDelegate delegate;

		protected SoapThread thread;

		protected ConnectionThread.NetHandler handler;

		public BaseSoapAction(SoapThread thread) {
			this.thread = thread;
		}

		@Override
		public void complete(Object result) {
			if (delegate != null) {
				delegate.complete(result);
			}
		}

		@Override
		public void fault() {
			if (delegate != null) {
				delegate.fault();
			}
		}

		/**
		 * Each action can start its thread only once, because a Java Thread cannot be started
		 * twice, so a second starting connect on the same action throws.
		 */
		private void start(ConnectionThread.NetHandler handlerEx) {
			thread.setHandler(handlerEx);
			thread.start();
		}

		/**
		 * Must be called before the five-argument connect, which decides at that moment whether to
		 * create a handler.
		 */
		public void setDelegetaAction(SoapActionDelegate delegate) {
			this.delegate = delegate;
		}

		public void connect(String nameSpaceEx, String urlBaseServiceEx,
				String soapActionUrlEx, String soapActionNameEx) {
			thread.setSoapInfo(nameSpaceEx, urlBaseServiceEx, soapActionUrlEx,
					soapActionNameEx);
		}

		public void connect(String nameSpaceEx, String urlBaseServiceEx,
				String soapActionUrlEx, String soapActionNameEx,
				HashMap<String, String> params, ConnectionThread.NetHandler handlerEx) {
			thread.setSoapInfo(nameSpaceEx, urlBaseServiceEx, soapActionUrlEx,
					soapActionNameEx);
			thread.setParams(params);
			start(handlerEx);
		}

		public void connect(String nameSpaceEx, String urlBaseServiceEx,
				String soapActionUrlEx, String soapActionNameEx,
				HashMap<String, String> params) {
			thread.setSoapInfo(nameSpaceEx, urlBaseServiceEx, soapActionUrlEx,
					soapActionNameEx);
			thread.setParams(params);
			// With no delegate no handler is made, so the request still runs but its result is not
			// reported.
			ConnectionThread.NetHandler handlerEx = null;
			if (delegate != null) {
				handlerEx = new ConnectionThread.NetHandler(this);
			}
			start(handlerEx);
		}

	}

	public interface SoapActionDelegate {
		void complete(Object response);

		void fault();
	}

}
