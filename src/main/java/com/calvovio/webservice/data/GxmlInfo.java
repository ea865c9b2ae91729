/*
 * Holds a project id and its image names; the list starts empty.
 */
package com.calvovio.webservice.data;

import java.util.ArrayList;
import java.util.List;

public class GxmlInfo {
	public List<String> imagesName = new ArrayList<String>();
	public String projectID;
}
