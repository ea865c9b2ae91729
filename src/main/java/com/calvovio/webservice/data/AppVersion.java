/*
 * Holds update-check results; defaults mean no forced update and unset days.
 */
package com.calvovio.webservice.data;

public class AppVersion {
	public boolean ForceUpdate = false;
	public String DownloadUrl = "";
	public int DaysRemaining = -1;		
}
