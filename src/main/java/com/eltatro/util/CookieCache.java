/*
 * Lazily created singleton that holds a shared Apache BasicCookieStore and one LoginCookie. get
 * returns the value of the first stored cookie whose name matches exactly, or null when none
 * matches.
 */
package com.eltatro.util;

import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;

public class CookieCache {
	private static CookieCache instance;
	private CookieStore store;
    private LoginCookie cookie;
	
	private CookieCache(){
		setCookieStore(new BasicCookieStore());
	}
	
	public String get(String name){
		List<Cookie> cookies = this.getCookieStore().getCookies();
		for(int i = 0 ; i < cookies.size() ; i++){
			Cookie c = cookies.get(i);
			if(c.getName().equals(name)){
				return c.getValue();
			}
		}
		return null;
	}
	
	private void setCookieStore(CookieStore store){
		this.store = store;
	}
	
	public CookieStore getCookieStore(){
		return store;
	}
	
	/**
	 * Every call after the first returns the same object, so the store and the LoginCookie are
	 * shared by all callers.
	 */
	public static CookieCache getInstance(){
		if(instance == null){
			instance = new CookieCache();
		}
		
		return instance;
	}
    
    public void setCookie(LoginCookie cookie){
       this.cookie = cookie;
    }
    
    public LoginCookie getCookie(){
       return cookie;
    }
}
