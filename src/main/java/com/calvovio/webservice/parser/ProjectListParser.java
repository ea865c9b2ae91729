/*
 * Builds a ProjectListInfo from project list XML, one ProjectDetail per data element. A data start
 * creates the current ProjectDetail, six recognised field elements each open a text buffer, each
 * field's end copies the text into the matching setter, and the data end appends the detail to the
 * list. Element names match case-insensitively, and parse returns the list built so far even if
 * parsing fails.
 */
package com.calvovio.webservice.parser;

import android.util.Xml;

import com.calvovio.webservice.data.projectlist.ProjectDetail;
import com.calvovio.webservice.data.projectlist.ProjectListInfo;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ProjectListParser extends DefaultHandler {
    private StringBuilder sb = null;

    public ProjectListInfo projectListInfo = null;
    /**
     * The project being filled; it is null outside a data element.
     */
    private ProjectDetail currentProjectInfo;

    public ProjectListParser() {
        projectListInfo = new ProjectListInfo();
    }

    public ProjectListInfo parse(String xmlFileStr) {
        try {
            Xml.parse(xmlFileStr, this);
        } catch (Exception e) {
        }

        return projectListInfo;
    }

    // Event Handlers
    @Override
    public void startDocument() throws SAXException {
        // Nothing to do
    }

    @Override
    public void endDocument() throws SAXException {
        // Nothing to do
    }

    /** Gets be called on opening tags like: <tag> Can provide attribute(s), when xml was like: <tag attribute="attributeValue"> */
    @Override
    public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException
    {
        if ((localName.equalsIgnoreCase("data")) == true) {
            currentProjectInfo = new ProjectDetail();

        }

        // Only these six fields get a buffer, so characters ignores the text of any other element.
        if ((localName.equalsIgnoreCase("FProjectID")) == true) {
            sb = new StringBuilder("");
        }
        if ((localName.equalsIgnoreCase("FPROJECTNAME")) == true) {
            sb = new StringBuilder("");
        }
        if ((localName.equalsIgnoreCase("FACTIVE")) == true) {
            sb = new StringBuilder("");
        }
        if ((localName.equalsIgnoreCase("FUpdateDateTime")) == true) {
            sb = new StringBuilder("");
        }
        if ((localName.equalsIgnoreCase("FImage")) == true) {
            sb = new StringBuilder("");
        }
        if ((localName.equalsIgnoreCase("FPROJECTDESCRIPTION")) == true) {
            sb = new StringBuilder("");
        }


    }

    @Override
    public void endElement(String namespaceURI, String localName, String qName) throws SAXException
    {
        if (localName.equalsIgnoreCase("data")) {
            // The detail is appended even if some fields never appeared; the getters for those
            // fields then return null.
            projectListInfo.addProjectInfo(currentProjectInfo);
            currentProjectInfo = null;
        }
        if (localName.equalsIgnoreCase("FProjectID")) {
            // Field elements must sit inside a data element; otherwise currentProjectInfo is null
            // here, the call throws, and parse ends with the projects gathered so far.
            currentProjectInfo.setProjectID(sb.toString());
            // Resetting to null stops text between elements from being captured.
            sb = null;
        }
        if (localName.equalsIgnoreCase("FPROJECTNAME")) {
            currentProjectInfo.setProjectName(sb.toString());
            sb = null;
        }
        if (localName.equalsIgnoreCase("FACTIVE")) {
            // FACTIVE text is stored as a string, as-is, with no conversion to boolean.
            currentProjectInfo.setIsActive(sb.toString());
            sb = null;
        }
        if (localName.equalsIgnoreCase("FUpdateDateTime")) {
            currentProjectInfo.setUpdateDateTime(sb.toString());
            sb = null;
        }
        if (localName.equalsIgnoreCase("FImage")) {
            currentProjectInfo.setImage(sb.toString());
            sb = null;
        }
        if (localName.equalsIgnoreCase("FPROJECTDESCRIPTION")) {
            currentProjectInfo.setProjectDescription(sb.toString());
            sb = null;
        }
    }

    /** Gets be called on the following structure: <tag>characters</tag> */
    @Override
    public void characters(char[] ch, int start, int length) {
        final String theString = new String(ch, start, length);

        if (sb != null)
        {
            sb.append(theString);
        }
    }

}
