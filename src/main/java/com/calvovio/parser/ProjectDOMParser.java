/*
 * Reads saved project XML files with DOM. getProjectsFilePath lists the files in the app data
 * folder, and getProjectName reduces those paths to bare names. getProjectInfoByXML parses one
 * file into a ProjectInfo and calls getSceenListByXML for each screen element. getSceenListByXML
 * reads a screen's objects through readXMLData, but only for the start screen when loading or for
 * the requested page. getProjectInfoByXML stores the project name in a field that
 * getSceenListByXML copies into start-screen objects, so the two must run in that order on the
 * same instance. Each of these methods catches any exception and returns null.
 */
package com.calvovio.parser;

import android.content.Context;

import com.calvovio.define.Define;
import com.calvovio.entity.PlexiceObject;
import com.calvovio.entity.ProjectInfo;
import com.calvovio.entity.Screen;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ProjectDOMParser {

	/**
	 * Set per project element in getProjectInfoByXML and copied into objects read for the start
	 * screen.
	 */
	private String _projectName;
	private int _projectPageNum;

	private static String LOGTAG = "ProjectDOMParser";

	public ProjectDOMParser() {
	}

	/**
	 * returns the file paths of all saved projects
	 */
	public static ArrayList<String> getProjectsFilePath() {
		ArrayList<String> projectsFilePath = new ArrayList<String>();
		File[] files = null;
		try {
			// listFiles returns null if the folder is missing or not a directory; the loop then
			// throws and the method returns null.
			files = new File(Define.APP_DATA_LOCATION).listFiles();
			for (File file : files) {
				projectsFilePath.add(file.getPath());
			}
		} catch (Exception e) {
			projectsFilePath = null;
		}
		return projectsFilePath;
	}

	public ArrayList<String> getProjectName(ArrayList<String> projectsFilePath) {
		ArrayList<String> projectsName = new ArrayList<String>();
		String project;
		String projName;
		try {
			// Walks from last to first, so names come out in reverse order of the paths.
			for (int i = projectsFilePath.size() - 1; i >= 0; i--) {
				// Each path is cut before its first ".xml" and then after its last slash or backslash. For
				// example, "C:\data\Shop.xml" becomes "Shop". A path without ".xml" makes
				// substring throw, and the whole result becomes null.
				projName = projectsFilePath.get(i).toString()
						.substring(0, projectsFilePath.get(i).toString().indexOf(".xml"));
				
				// With neither separator present, lastIndexOf gives -1 and the start becomes 0,
				// keeping the whole name.
				int startIndex = Math.max(projName.lastIndexOf("\\"), projName.lastIndexOf("/")) + 1;
				project = projName.substring(startIndex).replace(".xml", "");
				projectsName.add(project);
			}

		} catch (Exception e) {
			projectsName = null;
		}
		return projectsName;
	}

	/**
	 * function get projects XML content and return object ProjectInfo
	 * @param file full path of file
	 * @param pgNumber
	 * @param load
	 * @return ProjectInfo
	 */
	public ProjectInfo getProjectInfoByXML(Context context, String file, int pgNumber, boolean load) {

		ProjectInfo prInfo = new ProjectInfo();
		int i, j;
		try {

			FileInputStream istream;

			// - get file from the saved resources
			istream = new FileInputStream(file);

			// - parse the XML
			Document doc;
			try {
				DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
				DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
				doc = docBuilder.parse(istream);
			} finally {
				// Closed in finally, so the stream is released whether parsing succeeds or throws.
				istream.close();
			}
			NodeList itemsPrjList = doc.getDocumentElement().getElementsByTagName("project");

			for (i = 0; i < itemsPrjList.getLength(); i++) {

				Element itemPrj = (Element) itemsPrjList.item(i);
				// With several project elements, each one overwrites the name, id and screen list,
				// so the last one's values remain.
				prInfo.setProjectName(itemPrj.getAttribute("ProjectName"));
				prInfo.setProjectId(itemPrj.getAttribute("ProjectID"));
				this._projectName = itemPrj.getAttribute("ProjectName");

				NodeList itemScreenList = itemPrj.getChildNodes();
				for (j = 0; j < itemScreenList.getLength(); j++) {
					if (itemScreenList.item(j).getNodeType() != Node.ELEMENT_NODE)
						continue;
					Element itemScreen = (Element) itemScreenList.item(j);
					prInfo.setListScreen(getSceenListByXML(itemScreen, pgNumber, load));
					// Stops at the first screen that yields a non-empty list, so later screens are
					// not read.
					if (prInfo.listScreen.size() > 0) {
						break;
					}
				}

			}
		} catch (Exception e) {
			prInfo = null;
		}
		return prInfo;
	}

	/**
	 * function get current screen nodes from XML file and return list of objects which drawing on screen
	 * @param itemScreen
	 * @param pgNumber
	 * @param load
	 * @return list of matching screens
	 */
	public ArrayList<Screen> getSceenListByXML(Element itemScreen, int pgNumber, boolean load) {
		ArrayList<Screen> listScreen = new ArrayList<Screen>();

		PlexiceObject plexiceObject = null;

		try {
			int k;
			Screen screenView = new Screen();
			// getAttribute returns an empty string when pageNo is missing, so parseInt throws and
			// the whole list becomes null.
			screenView.pageNumber = Integer.parseInt(itemScreen.getAttribute("pageNo"));
			int pageNumber = screenView.pageNumber;
			screenView.description = itemScreen.getAttribute("desc");
			screenView.bgColor = itemScreen.getAttribute("bgcolor");
			screenView.startScreen = itemScreen.getAttribute("StartScreen");

			NodeList itemObjectList = itemScreen.getChildNodes();

			
			screenView.plexObjects = new ArrayList<PlexiceObject>();

			// The container attributes are read only when the element has more than four
			// attributes; each is split on semicolons, so "A;B" adds "A" and "B".
			if (itemScreen.getAttributes().getLength() > 4) {
				String contToDropNames = itemScreen.getAttribute("ContainerNamesToClear");
				String containerNamesToKeep = itemScreen.getAttribute("ContainerNameToKeep");

				if (contToDropNames != null) {
					for (String token : contToDropNames.split(";")) {
						screenView.contNameToDrop.add(token);
					}
				}

				if (containerNamesToKeep != null) {
					for (String token : containerNamesToKeep.split(";")) {
						screenView.contNameToKeep.add(token);
					}
				}

			}
	
			String start = itemScreen.getAttribute("StartScreen");
			// objects loop
			for (k = 0; k < itemObjectList.getLength(); k++) {
				if (itemObjectList.item(k).getNodeType() != Node.ELEMENT_NODE)
					continue;
				plexiceObject = new PlexiceObject();
				Element itemObject = (Element) itemObjectList.item(k);

				// On a load, every object of the start screen is kept and tagged with the project
				// name; otherwise only objects of the requested page are read.
				if (start.equals("true") && load) {
					plexiceObject = readXMLData(itemObject);
					plexiceObject.projectName = _projectName;
					plexiceObject.pageNo = _projectPageNum;
					screenView.plexObjects.add(plexiceObject);					
				} 
				else if (pageNumber == pgNumber) {
						plexiceObject = readXMLData(itemObject);
						plexiceObject.pageNo = pageNumber;
						screenView.plexObjects.add(plexiceObject);
				}				
			}
			
			// A pgNumber of -1 asks for the start screen; any other screen whose page differs is
			// returned as an empty list.
			if(start.equals("true") && pgNumber == -1){
				listScreen.add(screenView);
			}
			if(pageNumber == pgNumber){
				listScreen.add(screenView);				
			}
				
		}
		catch (Exception e) {

			listScreen = null;
		}
		return listScreen;
	}
	
	public PlexiceObject readXMLData(Element itemObject){
		PlexiceObject plexiceObject = null;
		try{			
			plexiceObject = new PlexiceObject();
			// The id must parse as an integer, otherwise the whole object becomes null.
			plexiceObject.objectId = Integer.parseInt(itemObject.getAttribute("id"));
			plexiceObject.objectType = itemObject.getAttribute("type");

			NodeList itemList = itemObject.getChildNodes();
			Node item;
			String name;
			String text;
			for (int l = 0; l < itemList.getLength(); l++) {
				item = itemList.item(l);
				if (item.getNodeType() != Node.ELEMENT_NODE)
					continue;
				name = item.getNodeName();
				// Uses the first child's value, so a child element with no content throws and the
				// object becomes null.
				text = item.getFirstChild().getNodeValue();
				if (name.toString().equals("Description")) {
					plexiceObject.description = text;
				}
				if (name.toString().equals("Bold")) {
					if (text.toString().equals("Yes"))
						plexiceObject.bold = true;
					else
						plexiceObject.bold = false;
				}
				if (name.toString().equals("Color")) {
					plexiceObject.color = text;
				}
				if (name.toString().equals("Action")) {
					plexiceObject.action = Integer.parseInt(text);
				}
				// Names longer than InputID that start with it, such as "InputID1", append their
				// text to inputs in document order; a bare "InputID" is not matched.
				if (name.toString().length() > 7) {
					if (name.substring(0, 7).equals("InputID")) {
						plexiceObject.inputs.add(text);
					}
				}
				if (name.equals("DataListID")) {
					// Text "12" gives a dataListID of "DL12" and a dataListIDOutput of "12".
					plexiceObject.dataListID = "DL" + text;
					plexiceObject.dataListIDOutput = text;
				}
				if (name.equals("DataListField")) {
					plexiceObject.dataListInputField = text;
				}
				if (name.equals("Type")) {
					plexiceObject.type = text;
				}
				if (name.equals("ContainerName")) {
					plexiceObject.containerName = text;
				}
				if (name.equals("ContainerValue")) {
					plexiceObject.containerValue = text;
				}
				if (name.equals("Link")) {
					plexiceObject.link = text;
				}
				if (name.equals("UID")) {
					plexiceObject.uid = text;
				}
				if (name.equals("Display")) {
					plexiceObject.display = text;
				}
				if (name.equals("Response")) {
					plexiceObject.response = text;
				}
				if (name.equals("TrackingType")) {
					plexiceObject.trackingType = text;
				}
				if (name.equals("TrackingInterval")) {
					plexiceObject.trackingInterval = text;
				}
				if (name.equals("ChoiceType")) {
					plexiceObject.choiceType = text;
				}
				// Same prefix rule as InputID: "ExtraParamID2" adds an extra tag, a bare
				// "ExtraParamID" does not.
				if (name.length() > 12) {
					if (name.substring(0, 12).equals("ExtraParamID"))
						plexiceObject.addExtraTag(text);
				}
				if (name.equals("CloseProjectOnSave")) {
					if (text.toString().equals("true"))
						plexiceObject.closeProjectOnSave = true;
					else
						plexiceObject.closeProjectOnSave = false;
				}

			}
		}catch(Exception e){
			plexiceObject = null;
		}
		return plexiceObject;
	}

}
