/*
 * Runs a list of service URLs one after another through one provider, acting as that provider's
 * delegate. start launches index 0. Each complete or fault callback asks the sequence delegate
 * whether to continue, then either starts the next URL or calls completeAll. setProvider must come
 * before start, because it routes the provider's results back here.
 */
package com.eltatro.data.sequence;

import java.util.ArrayList;

public class ServiceSequence implements ServiceProvider.ServiceProviderDelegate {

	private int currentIndex;

	private ArrayList<String> listServiceUrl = new ArrayList<String>();

	private ServiceProvider provider;

	private ServiceSequenceDelegate delegate;

	@Override
	public void complete(Object result) {
		if (delegate != null) {
			String urlService = listServiceUrl.get(currentIndex);
			Boolean isContinue = delegate.completeWithUrl(urlService, result);
			// A false answer stops early. With three URLs, false after the first still calls
			// completeAll once and leaves the other two unstarted.
			if (!isContinue) {
				delegate.completeAll();
			} else {
				currentIndex++;
				if (currentIndex < listServiceUrl.size()) {
					startServiceAtIndex(currentIndex);
				} else {
					delegate.completeAll();
				}
			}
		}
	}

	@Override
	public void fault(String msg) {
		if (delegate != null) {
			String urlService = listServiceUrl.get(currentIndex);
			Boolean isContinue = delegate.fault(urlService, msg);
			if (!isContinue) {
				delegate.completeAll();
			} else {
				currentIndex++;
				if (currentIndex < listServiceUrl.size()) {
					startServiceAtIndex(currentIndex);
				} else {
					delegate.completeAll();
				}
			}
		}
	}

	public void setDelegate(ServiceSequenceDelegate delegateEx) {
		delegate = delegateEx;
	}

	public void start() {
		// A missing provider or an empty or null list ends at once with completeAll, so the
		// delegate still gets a final signal.
		if (provider == null || listServiceUrl == null
				|| listServiceUrl.size() == 0) {
			if (delegate != null) {
				delegate.completeAll();
			}
			return;
		}
		currentIndex = 0;
		startServiceAtIndex(currentIndex);
	}

	private void startServiceAtIndex(int index) {
		String urlService = listServiceUrl.get(index);
		provider.startServiceWithUrl(urlService);
	}

	public void addUrlService(String serviceUrl) {
		listServiceUrl.add(serviceUrl);
	}

	public void setUrlServiceList(ArrayList<String> listServiceUrlEx) {
		// The list is kept by reference, so later changes by the caller affect which URLs run.
		listServiceUrl = listServiceUrlEx;
	}

	public void setProvider(ServiceProvider providerEx) {
		provider = providerEx;
		provider.setDelegate(this);
	}

	public interface ServiceSequenceDelegate {
		Boolean completeWithUrl(String serviceUrl, Object result);

		Boolean fault(String serviceUrl, String errorMsg);

		void completeAll();
	}
}
