/*
 * Reads project descriptions from the XML files in the projects folder and turns each one into a
 * ProjectInfo. getProjectInfoList parses every file through getProjectInfoOnly and sorts the
 * results by name. getProjectInfoOnly runs a SAX parse with ProjectMenuHandler, which copies the
 * attributes of the "project" element into a single ProjectInfo.
 */
package com.calvovio.project;

import com.calvovio.define.Define;
import com.calvovio.entity.ProjectInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Class to get information about projects.
 * Add more attributes in ProjectMenuHandler.setProjectInfo if you want to add more information
 */

public class ProjectInfoParser {

    /**
     * Returns an empty list when the folder is missing, unreadable or empty, because listFiles
     * then gives null or no entries.
     */
    public ArrayList<ProjectInfo> getProjectInfoList(){

        ArrayList<ProjectInfo> list = new ArrayList<>();
        File directory = new File(Define.getLocationOfProjectsFolder());

        // Get all files from the Projects folder.
        File[] files = directory.listFiles();

        // Check if list is not null and / or has any files in it.
        if (files != null && files.length > 0) {

            // Each entry is parsed as XML, so a file that fails to parse adds a null to the list.
            for (File f : files) {
                // Add Project Information to the list.
                list.add(getProjectInfoOnly(f.getPath()));
            }

            // Sort the list by project name in descending order.
            Collections.sort(list, new Comparator<ProjectInfo>() {
                @Override
                public int compare(ProjectInfo result1, ProjectInfo result2) {
                    // Null entries, and entries without a name, are treated as having a null name.
                    String name1 = result1 == null ? null : result1.getProjectName();
                    String name2 = result2 == null ? null : result2.getProjectName();
                    if (name1 == null || name2 == null) {
                        // Null names sort last: (null, "A") gives 1 and ("A", null) gives -1.
                        return name1 == null ? (name2 == null ? 0 : 1) : -1;
                    }
                    // Arguments are reversed for descending order, so "Beta" comes before "Alpha".
                    return name2.compareTo(name1);
                }
            });
        } else {
            list = new ArrayList<>();
        }
        return list;

    }

    public ProjectInfo getProjectInfoOnly(String file) {
        try {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();
            XMLReader xr = sp.getXMLReader();
            // Do not resolve external entities.
            xr.setEntityResolver(new EntityResolver() {
                @Override
                public InputSource resolveEntity(String publicId, String systemId) {
                    // Every external entity resolves to empty input, so the parse goes on without
                    // reading any outside resource.
                    return new InputSource(new StringReader(""));
                }
            });
            ProjectMenuHandler dataHandler = new ProjectMenuHandler();
            xr.setContentHandler(dataHandler);
            // The stream is closed by try-with-resources even if parsing throws.
            try (FileInputStream in = new FileInputStream(file)) {
                xr.parse(new InputSource(in));
            }
            // When the file has no matching element, this is a ProjectInfo with no fields set.
            return dataHandler.getData();

        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached after any parser, SAX or I/O failure; callers get null rather than an exception.
        return null;
    }

    /**
     * A new handler is made for each file, so a ProjectInfo is never shared between files.
     */
    class ProjectMenuHandler extends DefaultHandler {

        private ProjectInfo projectInfo = new ProjectInfo();

        @Override
        public void startElement(String uri, String localName, String qName,
                                 Attributes attributes) throws SAXException {
            super.startElement(uri, localName, qName, attributes);
            // The match ignores case, and if several project elements occur, the last one's
            // attributes win.
            if (localName.equalsIgnoreCase("project")) {
                setProjectInfo(attributes);
            }
        }

        // Add in any new elements here
        public void setProjectInfo(Attributes attributes) {

            // Attributes.getValue returns null for an absent attribute, so missing fields arrive
            // as null.
            projectInfo.projectName = attributes.getValue("ProjectName");
            projectInfo.projectId = attributes.getValue("ProjectID");
            projectInfo.setIsTimeBased(attributes.getValue("IsTimeBased"));
            projectInfo.setTimeLimit(attributes.getValue("TimeLimit"));
        }

        public ProjectInfo getData() {
            return projectInfo;
        }
    }
}
