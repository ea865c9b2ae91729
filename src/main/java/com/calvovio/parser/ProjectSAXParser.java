/*
 * Reads a project XML file from disk with SAX and returns a ProjectInfo whose screen list holds
 * either the start screen or the screen whose page number was requested. getProjectInfoByXML
 * stores the requested page number in a static field, which the inner handler reads while it walks
 * the elements. startElement creates the screen, tab, column and object being built from
 * attributes. characters collects element text, and endElement copies that text into the current
 * object and attaches finished objects to their tab, grid column or screen. Because the page
 * number is static, it is shared by every handler until the next call replaces it.
 */
package com.calvovio.parser;

import com.calvovio.entity.PlexiceObject;
import com.calvovio.entity.ProjectInfo;
import com.calvovio.entity.Screen;
import com.calvovio.entity.Tab;
import com.calvovio.grid.GridControlBuilder;
import com.calvovio.grid.model.GridControlColumn;
import com.calvovio.ui.baseform.FormDataHelper;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class ProjectSAXParser {

    /**
     * Page number of the screen to keep; -1 means keep the screen whose StartScreen attribute is
     * "true".
     */
    public static int _pgNumber;
    public static Boolean _load;

    /**
     * Returns the parsed ProjectInfo, or null after reporting a parser-configuration, SAX or I/O
     * failure through FormDataHelper.setError; exceptions such as NumberFormatException from a bad
     * numeric attribute are not caught here.
     */
    public ProjectInfo getProjectInfoByXML(String xmlPath, int pgNumber, Boolean load) {

        _pgNumber = pgNumber;
        _load = load;
        ProjectInfo prInfo;
        prInfo = new ProjectInfo();
        try {

            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();
            XMLReader xr = sp.getXMLReader();
            MenuFormDataHandler dataHandler = new MenuFormDataHandler();
            xr.setContentHandler(dataHandler);
            // try-with-resources closes the file stream even when parse throws.
            try (FileInputStream inputStream = new FileInputStream(xmlPath)) {
                xr.parse(new InputSource(inputStream));
            }
            // The handler's own ProjectInfo, created in its constructor and filled during parse.
            prInfo = dataHandler.getData();
            return prInfo;
        } catch (ParserConfigurationException e) {
            FormDataHelper.setError(e, "ParserConfigurationException when getting Project Info by XML");
        } catch (SAXException e) {
            FormDataHelper.setError(e, "SAXException when getting Project Info by XML");
        } catch (IOException e) {
            FormDataHelper.setError(e, "IOException when getting Project Info by XML");
        }
        return null;
    }

    /**
     * Holds the cursor state for one parse (current screen, tab, grid column and object), so a new
     * instance is needed per document; as a non-static inner class it needs an enclosing
     * ProjectSAXParser.
     */
    public class MenuFormDataHandler extends DefaultHandler {

        /**
         * True from a Column start tag to its end tag; while true on a grid screen, closed objects
         * go into currentColumn instead of the screen.
         */
        private boolean columnStarted; // To keep track of whether the "Column" tag has started
        /**
         * Object being filled by property elements in endElement; it is reset to null when a
         * Column closes.
         */
        private PlexiceObject plexiceObject;
        private Screen screenView;
        private Tab tabView;
        private ProjectInfo projectInfo;
        private GridControlColumn currentColumn; // To keep track of GridControlColumn instances

        /**
         * Tag and attribute names below are compared with equalsIgnoreCase, so "Screen" and
         * "SCREEN" both match.
         */
        private String screen = "screen";
        private String tab = "tab";
        private String Object = "Object";
        private String Description = "Description";
        private String CloseProjectOnSave = "CloseProjectOnSave";
        private String Bold = "Bold";
        private String Color = "Color";
        private String Action = "Action";
        private String InputID = "InputID";
        private String DataListID = "DataListID";
        private String DataListField = "DataListField";
        private String Type = "Type";
        private String ContainerName = "ContainerName";
        private String ContainerValue = "ContainerValue";
        private String Link = "Link";
        private String UID = "UID";
        private String Display = "Display";
        private String Response = "Response";
        private String TrackingType = "TrackingType";
        private String TrackingInterval = "TrackingInterval";
        private String ChoiceType = "ChoiceType";
        private String ExtraParamID = "ExtraParamID";
        private String Searchable = "Searchable";
        private String FlowOption = "FlowOption";
        private String SortDataBy = "SortDataBy";
        private String Scannable = "Scannable";
        private String scanDataListField = "scanDataListField";
        private String dataListUniqueField = "dataListUniqueField";
        private String pdfUid = "pdfUid";
        private String quality = "Quality";
        private String imgHeight = "Height";
        private String imgWidth = "Width";
        private String videoUpload = "VIDEOUPLOAD";
        private String videoDuration = "Duration";
        private String pageNo = "pageNo";
        private String desc = "desc";
        private String bgcolor = "bgcolor";
        private String StartScreen = "StartScreen";
        private String ScreenType = "screenType";
        private String ContainerNamesToClear = "ContainerNamesToClear";
        private String ContainerNamesToKeep = "ContainerNamesToKeep";
        private String tabId = "id";
        private String tabPosition = "position";
        private String tabDescription = "desc";
        private String id = "id";
        private String type = "type";
        private String minLimit = "Min";
        private String maxLimit = "Max";
        private String decimalPlaces = "DecimalPlaces";
        private String persistData = "PersistData";
        /**
         * StartScreen attribute of the most recently opened screen, checked when that screen
         * closes; the empty default never equals "true".
         */
        private String start = "";
        private String AllowPhotoFromGallery = "AllowPhotoFromGallery";
        private String AllowFutureDates = "AllowFutureDates";
        private String ApplyWatermark = "ApplyWatermark";
        private String HideTimestamp = "HideTimestamp";
        private String WatermarkContainerName = "WatermarkContainerName";
        private String SSTotalScore = "SSTotalScore";
        private String StartAction = "StartAction";
        private String EndAction = "EndAction";
        private String Reasons = "Reasons";
        private String IsLocationMandatory = "IsLocationMandatory";
        private String LocationCaptureTimeInSeconds = "LocationCaptureTimeInSeconds";
        private String Latitude = "latitude";
        private String Longitude = "longitude";
        private String RadiusInMeters = "RadiusInMeters";
        private String DataListField1 = "DataListField1";
        private String DataListField2 = "DataListField2";

        /**
         * Created in startDocument and cleared at the end of every endElement, so an element's
         * text is everything received since the previous end tag, whitespace included until
         * trimmed.
         */
        private StringBuilder builder;

        public ProjectInfo getData() {
            return projectInfo;
        }

        /**
         * Starts with an empty screen list so getData returns a usable list even when no screen
         * matches.
         */
        public MenuFormDataHandler() {
            super();

            projectInfo = new ProjectInfo();
            projectInfo.listScreen = new ArrayList<Screen>();

        }

        /**
         * SAX may split one text node across several calls, so pieces are appended rather than
         * assigned.
         */
        @Override
        public void characters(char[] ch, int start, int length)
                throws SAXException {
            super.characters(ch, start, length);
            builder.append(ch, start, length);
        }

        @Override
        public void endElement(String uri, String localName, String name)
                throws SAXException {
            super.endElement(uri, localName, name);


            // Example: after "</Bold>" then a newline, indentation and "<Color>red</Color>",
            // builder holds the whitespace plus "red", and trim leaves "red".
            String text = builder.toString().trim();
            if (localName.equalsIgnoreCase("project")) {
                // nothing to do at the end of the project element
            } else if (localName.equalsIgnoreCase(screen)) {
                // Example: with _pgNumber -1, a screen opened with StartScreen="true" is added
                // here; with _pgNumber 3 only the screen with pageNo 3 is added by the next check.
                if (start.equals("true") && ProjectSAXParser._pgNumber == -1) {
                    //Add only first screen to load first screen of project.
                    projectInfo.listScreen.add(screenView);
                }
                if (screenView.pageNumber == ProjectSAXParser._pgNumber)
                    projectInfo.listScreen.add(screenView);

            } else if (localName.equalsIgnoreCase(tab)) {
                // A tab is attached to the screen that is open when the tab closes.
                screenView.getPlexTabs().add(tabView);
            } else if (localName.length() >= 6 && localName.substring(0, 6).equalsIgnoreCase(Object)) {
                // Matches any element whose name starts with "object" ignoring case, such as
                // "Object1"; the length check keeps substring from throwing on short names. A
                // tabbed screen takes the object first, then an open grid column, then the
                // screen's own list.
                if (screenView.isTabbed()) {
                    tabView.getPlexObjects().add(plexiceObject);
                } else if (screenView.isGridControl() && columnStarted) {

                    currentColumn.getPlexiceObjects().add(plexiceObject);
                } else if (plexiceObject != null) {
                    screenView.plexObjects.add(plexiceObject);
                }
            } else if (localName.equalsIgnoreCase("Column")) {
                // Clearing the column state sends objects after the column back to the screen or
                // tab.
                currentColumn = null;
                columnStarted = false;
                plexiceObject = null;
            } else if (localName.equalsIgnoreCase(Description)) {
                plexiceObject.description = text;
            } else if (localName.equalsIgnoreCase(CloseProjectOnSave)) {
                // Only the exact, case-sensitive text "true" sets the flag.
                if (text.equals("true")) {
                    plexiceObject.closeProjectOnSave = true;
                } else {
                    plexiceObject.closeProjectOnSave = false;
                }
            } else if (localName.equalsIgnoreCase(Bold)) {
                // Only the exact text "Yes" makes the text bold.
                if (text.equals("Yes")) {
                    plexiceObject.bold = true;
                } else {
                    plexiceObject.bold = false;
                }
            } else if (localName.equalsIgnoreCase(Color)) {
                plexiceObject.color = text;
            } else if (localName.equalsIgnoreCase(Action)) {
                // Empty text leaves action unchanged; non-numeric text throws
                // NumberFormatException.
                if (text.trim().length() > 0)
                    plexiceObject.action = Integer.parseInt(text);
            } else if (localName.length() > 7 && localName.substring(0, 7).equalsIgnoreCase(InputID)) {
                // Only names longer than seven characters match, e.g. "InputID1", "InputID2", each
                // appended in document order; a bare "InputID" falls through.
                plexiceObject.inputs.add(text);
            } else if (localName.equalsIgnoreCase(DataListID)) {
                // Example: text "42" gives dataListID "DL42" and dataListIDOutput "42".
                plexiceObject.dataListID = "DL" + text;
                plexiceObject.dataListIDOutput = text;
            } else if (localName.equalsIgnoreCase(DataListField)) {
                plexiceObject.dataListInputField = text;
            } else if (localName.equalsIgnoreCase(Type)) {
                plexiceObject.type = text;
            } else if (localName.equalsIgnoreCase(ContainerName)) {
                plexiceObject.containerName = text;

            } else if (localName.equalsIgnoreCase(ContainerValue)) {
                plexiceObject.containerValue = text;

            } else if (localName.equalsIgnoreCase(Link)) {
                plexiceObject.link = text;

            } else if (localName.equalsIgnoreCase(UID)) {
                plexiceObject.uid = text;
            } else if (localName.equalsIgnoreCase(Display)) {

                plexiceObject.display = text;

            } else if (localName.equalsIgnoreCase(FlowOption)) {
                plexiceObject.flowOption = text;
            } else if (localName.equalsIgnoreCase(SortDataBy)) {
                plexiceObject.sortDataBy = text;
            } else if (localName.equalsIgnoreCase(Scannable)) {
                plexiceObject.scannable = text;
            } else if (localName.equalsIgnoreCase(Response)) {
                plexiceObject.response = text;

            } else if (localName.equalsIgnoreCase(TrackingType)) {

                plexiceObject.trackingType = text;

            } else if (localName.equalsIgnoreCase(TrackingInterval)) {
                plexiceObject.trackingInterval = text;

            } else if (localName.equalsIgnoreCase(AllowPhotoFromGallery)) {

                // Boolean.valueOf is true only for "true" ignoring case; any other text, including
                // empty, gives false, unlike the case-sensitive check for CloseProjectOnSave.
                plexiceObject.allowPhotoFromGallery = Boolean.valueOf(text);

            } else if (localName.equalsIgnoreCase(ChoiceType)) {

                plexiceObject.choiceType = text;
            } else if (localName.equalsIgnoreCase(Searchable)) {

                plexiceObject.searchable = text;

            } else if (localName.length() > 12 && localName.substring(0, 12).equalsIgnoreCase(ExtraParamID)) {
                // Names longer than twelve characters that start with ExtraParamID, such as
                // "ExtraParamID1", each add one extra tag.
                plexiceObject.addExtraTag(text);

            } else if (localName.equalsIgnoreCase(scanDataListField)) {

                plexiceObject.scanDataListField = text;

            } else if (localName.equalsIgnoreCase(pdfUid)) {
                plexiceObject.pdfUid = text;
            } else if (localName.equalsIgnoreCase(AllowFutureDates)) {
                plexiceObject.allowFutureDates = Boolean.valueOf(text);
            } else if (localName.equalsIgnoreCase(ApplyWatermark)) {
                plexiceObject.applyWatermark = Boolean.valueOf(text);
            } else if (localName.equalsIgnoreCase(HideTimestamp)) {
                plexiceObject.hideTimestamp = Boolean.valueOf(text);
            } else if (localName.equalsIgnoreCase(WatermarkContainerName)) {
                plexiceObject.watermarkContainerName = text;
            } else if (localName.equalsIgnoreCase(StartAction)) {
                plexiceObject.StartAction = text;
            } else if (localName.equalsIgnoreCase(EndAction)) {
                plexiceObject.EndAction = text;
            } else if (localName.equalsIgnoreCase(Reasons)) {
                plexiceObject.Reasons = text;
            } else if (localName.equalsIgnoreCase(IsLocationMandatory)) {
                plexiceObject.IsLocationMandatory = text;
            } else if (localName.equalsIgnoreCase(LocationCaptureTimeInSeconds)) {
                plexiceObject.LocationCaptureTimeInSeconds = text;
            } else if (localName.equalsIgnoreCase(dataListUniqueField)) {

                // A "," entry is inserted before every value after the first, so values "A" then
                // "B" leave the list as ["A", ",", "B"].
                ArrayList<String> newArray = plexiceObject.extraParam;
                if (!newArray.isEmpty())
                    newArray.add(",");
                newArray.add(text);
                plexiceObject.extraParam = newArray;

            } else if (localName.equalsIgnoreCase(quality)) {
                // The raw text is always given to setVidQuality; a non-numeric value is then
                // skipped for image quality, and the exception is dropped.
                try {
                    plexiceObject.setVidQuality(text);
                    plexiceObject.setImgQuality(Integer.parseInt(text));
                } catch (NumberFormatException ex) {
                }
            } else if (localName.equalsIgnoreCase(imgHeight)) {
                try {
                    // Non-numeric text is ignored, leaving the previous height.
                    plexiceObject.setImgHeight(Integer.parseInt(text));
                } catch (NumberFormatException ex) {
                }
            } else if (localName.equalsIgnoreCase(imgWidth)) {
                try {
                    // Non-numeric text is ignored, leaving the previous width.
                    plexiceObject.setImgWidth(Integer.parseInt(text));
                } catch (NumberFormatException ex) {
                }
            } else if (localName.equalsIgnoreCase(videoDuration)) {
                try {
                    // Non-numeric text is ignored, leaving the previous duration.
                    plexiceObject.setVidDuration(Long.parseLong(text));
                } catch (NumberFormatException ex) {
                }
            }
            else if (localName.equalsIgnoreCase(decimalPlaces)) {
                plexiceObject.setDecimalPlaces(text);
            } else if (localName.equalsIgnoreCase(SSTotalScore)) {
                plexiceObject.setSSTotalScore(text);
            }
            else if (localName.equalsIgnoreCase(Latitude)) {
                plexiceObject.latitudeField = text;
            }
            else if (localName.equalsIgnoreCase(Longitude)) {
                plexiceObject.longitudeField = text;
            }
            else if (localName.equalsIgnoreCase(RadiusInMeters)) {
                plexiceObject.radiusInMetersField = text;
            }
            else if (localName.equalsIgnoreCase(DataListField1)) {
                plexiceObject.dataListField1 = text;
            }
            else if (localName.equalsIgnoreCase(DataListField2)) {
                plexiceObject.dataListField2 = text;
            }

            // These helpers run after the chain above for every closing element; their tag names
            // do not appear in the chain, so no tag sets two properties.
            setMinMaxLimit(localName, text);
            setPersistProperties(localName, text);
            setScoreProperties(localName, text);
            // Clearing here keeps one element's text from leaking into the next element's value.
            builder.setLength(0);
        }
        private void setMinMaxLimit(String localName, String text) {
            if (localName.equalsIgnoreCase(minLimit)) {
                plexiceObject.setMinLimit(text);
            } else if (localName.equalsIgnoreCase(maxLimit)) {
                plexiceObject.setMaxLimit(text);
            }
        }
        private void setPersistProperties(String localName, String text) {
            if (localName.equalsIgnoreCase(persistData)) {
                plexiceObject.setPersistData(text);
            }
        }
        /**
         * Tag names are matched ignoring case, as in the chain; other names leave the object
         * unchanged.
         */
        private void setScoreProperties(String localName, String text) {
            if (localName.equalsIgnoreCase("IsScoreable")) {
                plexiceObject.setIsScoreable(text);
            } else if (localName.equalsIgnoreCase("ScoreTarget")) {
                plexiceObject.setScoreTarget(text);
            } else if (localName.equalsIgnoreCase("CategoryContainer")) {
                plexiceObject.setScoreCardMainCategory(text);
            } else if (localName.equalsIgnoreCase("SubCategoryContainer")) {
                plexiceObject.setScoreCardSubCategory(text);
            } else if (localName.equalsIgnoreCase("IsScoreCardWeightCategory")) {
                plexiceObject.setIsWeightedField(text);
            } else if (localName.equalsIgnoreCase("ScoreTargetField")) {
                plexiceObject.setScoreTargetDataListField(text);
            } else if (localName.equalsIgnoreCase("ScoreWeightField")) {
                plexiceObject.setScoreWeightDataListField(text);
            }
        }

        @Override
        public void startDocument() throws SAXException {
            super.startDocument();
            // Builder exists before any characters callback, since SAX reports startDocument
            // first.
            builder = new StringBuilder();
        }

        /**
         * Only the opening tags of project, screen, tab, grid controls, columns and objects create
         * or update the cursor state; property elements are handled only at their end tags.
         */
        @Override
        public void startElement(String uri, String localName, String name, Attributes attributes)
                throws SAXException {
            super.startElement(uri, localName, name, attributes);


            if (localName.equalsIgnoreCase("project")) {

               setProjectInfo(attributes);
            } else if (localName.equalsIgnoreCase(screen)) {
                getDataForScreen(attributes);
            } else if (localName.equalsIgnoreCase(tab)) {
                getDataForTab(attributes);
                screenView.setIsTabbed(true);
            } else if (attributes != null && attributes.getValue(type) != null && attributes.getValue(type).equalsIgnoreCase("MultiColumnInput")) {
                GridControlBuilder.addDataForGridControl(attributes, screenView);
            } else if (localName.equalsIgnoreCase("Column")) {
                // The column returned by GridControlBuilder collects objects until its end tag.
                currentColumn = GridControlBuilder.addDataForColumn(attributes, screenView);
                columnStarted = true;
            } else if (localName.length() >= 6 && localName.substring(0, 6).equalsIgnoreCase(Object)) {
                getDataForObject(attributes);
            }
        }

        /**
         * Missing attributes are passed on as null.
         */
        public void setProjectInfo(Attributes attributes) {
            projectInfo.projectName = attributes.getValue("ProjectName");
            projectInfo.projectId = attributes.getValue("ProjectID");
            projectInfo.setIsTimeBased(attributes.getValue("IsTimeBased"));
            projectInfo.setTimeLimit(attributes.getValue("TimeLimit"));
        }

        private void getDataForScreen(Attributes attributes) {
            screenView = new Screen();

            // pageNo is required; a missing or non-numeric value makes parseInt throw
            // NumberFormatException.
            screenView.pageNumber = Integer.parseInt(attributes.getValue(pageNo));

            screenView.description = attributes.getValue(desc);
            screenView.bgColor = attributes.getValue(bgcolor);
            screenView.startScreen = attributes.getValue(StartScreen);
            screenView.screenType = attributes.getValue(ScreenType);

            // The container lists are read only when the screen has more than four attributes; a
            // screen with just pageNo and ContainerNamesToClear has two, so its list is skipped.
            if (attributes.getLength() > 4) {
                String contToDropNames = attributes.getValue(ContainerNamesToClear);
                String containerNamesToKeep = attributes.getValue(ContainerNamesToKeep);

                if (contToDropNames != null) {
                    // Example: "A;;B" splits to "A", "" and "B"; Java drops only trailing empty
                    // pieces.
                    String[] split = contToDropNames.split(";");

                    for (String s : split) {
                        screenView.contNameToDrop.add(s);
                    }
                }

                if (containerNamesToKeep != null) {
                    String[] split = containerNamesToKeep.split(";");

                    for (String s : split) {
                        screenView.contNameToKeep.add(s);
                    }
                }
            }
            // Recorded so endElement can tell whether this screen is the start screen.
            start = attributes.getValue(StartScreen);
        }

        private void getDataForObject(Attributes attributes) {
            // Each object takes the project name and the page number of the screen open at that
            // moment.
            plexiceObject = new PlexiceObject();
            plexiceObject.projectName = projectInfo.projectName;
            plexiceObject.pageNo = screenView.pageNumber;
            plexiceObject.objectId = Integer.parseInt(attributes.getValue(id));
            plexiceObject.objectType = attributes.getValue(type);
            plexiceObject.dataListUniqueField = attributes.getValue("dataListUniqueField");
        }

        private void getDataForTab(Attributes attributes) {
            // Tab id and position are required integers; a missing value makes parseInt throw.
            int id = Integer.parseInt(attributes.getValue(tabId));
            int position = Integer.parseInt(attributes.getValue(tabPosition));
            String description = attributes.getValue(tabDescription);
            tabView = new Tab(id, position, description);
        }
    }
}
