/*
 * Base for a service call that reports its outcome to one delegate. startServiceWithUrl only
 * records the URL. completeService and faultService forward the outcome, and are silently dropped
 * when no delegate is set.
 */
package com.eltatro.data.sequence;

public class ServiceProvider {

	private String currentUrlService;

	private ServiceProviderDelegate delegate;

	public void setDelegate(ServiceProviderDelegate delegateEx) {
		delegate = delegateEx;
	}

	public void startServiceWithUrl(String urlService) {
		currentUrlService = urlService;
	}

	protected void completeService(Object result) {
		if (delegate != null) {
			delegate.complete(result);
		}
	}

	protected void faultService(String errorMsg) {
		if (delegate != null) {
			delegate.fault(errorMsg);
		}
	}

	public interface ServiceProviderDelegate {
		void complete(Object result);

		void fault(String errorMsg);
	}

}
