/*
 * Holds one ticket row read from a database Cursor. The constructor copies each of the six known
 * text columns that the cursor contains and leaves absent columns null, and the getters and
 * setters expose those values. A separate integer state holds one of SHOW, HIDE or READ, and
 * toString returns the display value, so anything that prints the object shows that value.
 */
package com.calvovio.smart.data.model;

import android.database.Cursor;

public class SMTicketMaster {

	public static final int SHOW = 0;

	public static final int HIDE = 1;

	public static final int READ = 2;
	
	/**
	 * Starts at 0, which equals SHOW, until setState changes it.
	 */
	public int state;
	
	public int getState() {
		return state;
	}
	
	public void setState(int state) {
		this.state = state;
	}

	/**
	 * A null cursor leaves every text field null. Values are read from the cursor's current row,
	 * so the caller must have moved the cursor onto a row first.
	 */
	public SMTicketMaster(Cursor c) {
		if (c != null) {
			if (c.getColumnIndex("storecode") != -1)
				storecode = c.getString(c.getColumnIndex("storecode"));

			if (c.getColumnIndex("ticket") != -1)
				ticket = c.getString(c.getColumnIndex("ticket"));

			if (c.getColumnIndex("display") != -1)
				display = c.getString(c.getColumnIndex("display"));

			if (c.getColumnIndex("type") != -1)
				type = c.getString(c.getColumnIndex("type"));

			if (c.getColumnIndex("name") != -1)
				name = c.getString(c.getColumnIndex("name"));

			if (c.getColumnIndex("status") != -1)
				status = c.getString(c.getColumnIndex("status"));
		}
	}

	public String storecode;
	public String ticket;
	public String display;
	public String type;
	public String name;
	public String status;

	public String getStorecode() {
		return storecode;
	}

	public void setStorecode(String storecode) {
		this.storecode = storecode;
	}

	public String getTicket() {
		return ticket;
	}

	public void setTicket(String ticket) {
		this.ticket = ticket;
	}

	public String getDisplay() {
		return display;
	}

	public void setDisplay(String display) {
		this.display = display;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
	@Override
	public String toString() {
		return display;
	}
	
}
