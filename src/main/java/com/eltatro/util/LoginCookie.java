/*
 * Package-private holder for login session data: a session hash, last-activity and last-visit
 * times as longs, a password hash and a user id, each with a plain getter and setter and no
 * checks. CookieCache keeps one instance of it.
 */
package com.eltatro.util;

class LoginCookie {
	private String sessionHash;
	private long lastAvctivity;
	private long lastVisit;
	private String passwordHash;
	private String userId;
    
    
    public void setSessionHash(String sessionHash){
		this.sessionHash = sessionHash;
	}
	
	public String getSessionHash(){
		return sessionHash;
	}
	
	public void setLastAvctivity(long lastAvctivity){
		this.lastAvctivity = lastAvctivity;
	}
	
	public long getLastAvctivity(){
		return lastAvctivity;
	}
	
	public void setLastVisit(long lastVisit){
		this.lastVisit = lastVisit;
	}
	
	public long getLastVisit(){
		return lastVisit;
	}
	
	public void setPasswordHash(String passwordHash){
		this.passwordHash = passwordHash;
	}
	
	public String getPasswordHash(){
		return passwordHash;
	}
	
	public void setUserId(String userId){
		this.userId = userId;
	}
	
	public String getUserId(){
		return userId;
	}
}
