/*
 * Abstract base for services that hold a URL, a parameter map and a BaseServiceDelegate. It
 * implements HttpActionDelegate so that an HTTPHelper action can report back to it. Subclasses
 * supply connect and complete. success and both forms of fault forward to the delegate when one is
 * set, and the no-argument fault passes a null message.
 */
package com.eltatro.data.http;

import java.util.HashMap;

public abstract class BaseService implements HTTPHelper.HttpActionDelegate {
	public static interface  BaseServiceDelegate{
		public void success(Object result);
		public void fault(String message);
	}
	protected BaseServiceDelegate delegate ;
	protected HTTPHelper.BaseHttpAction httpAction ;
	protected String urlService ;
	protected HashMap<String, String> params ;
	
	public BaseService(String url, BaseServiceDelegate delegateEx){
		urlService = url ;
		this.delegate = delegateEx ;
		params = new HashMap<String, String>() ;
	}
	public abstract void connect() ;
	
	public void fault(){
		if(delegate != null)
			delegate.fault(null) ;
	}
	protected  HashMap<String, String> getParams(){
		return params ;
	}
	
	public abstract void complete(Object result) ;
	
	public void success(Object result){
		if(delegate != null)
			delegate.success(result) ;
	}
	
	public void fault(String message){
		if(delegate != null)
			delegate.fault(message);
	}
	
}
