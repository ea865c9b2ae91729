/*
 * Reads a rules XML document with SAX and turns it into a list of EngineRuleObject, one per screen
 * element. Both parse methods set up an XMLReader, feed it a file or an InputSource, and copy the
 * inner handler's list into listEngineRuleObject, which getListEngine returns. RuleDataHandler
 * tracks the screen, rule and action currently open: each is created on its start tag and attached
 * to its parent on its end tag. At most one of five flags marks which action child's text is being
 * gathered in a shared StringBuilder. Checked parser and I/O exceptions are swallowed, so callers
 * see only whatever list was last stored.
 */
package com.calvovio.parser;

import com.calvovio.entity.ActionObject;
import com.calvovio.entity.EngineRuleObject;
import com.calvovio.entity.RuleObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class RuleParser {

    /* Variables For Parsing.*/
    private ArrayList<EngineRuleObject> listEngineRuleObject;

    /**
     * Get The List of Engine.
     * @return list of Engine Object.
     */
    public ArrayList<EngineRuleObject> getListEngine() {
        // Holds null until a parse method stores a list; parseRuleXML sets it to an empty list
        // before parsing begins.
        return this.listEngineRuleObject;
    }


    /**
     * Parses the XML file at the given path. The list is reset to empty first, so if opening or
     * parsing fails the caller gets an empty list rather than an earlier result.
     */
    public void parseRuleXML(String xmlContentPath) {
        listEngineRuleObject = new ArrayList<>();
        try {
            /* Get a SAXParser from the SAXPArserFactory. */
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();

            /* Get the XMLReader of the SAXParser we created. */
            XMLReader xr = sp.getXMLReader();

            /* Never resolve external entities. */
            xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));

            /* Create a new ContentHandler. */
            RuleDataHandler dataHandler = new RuleDataHandler();

            /* Create The Content Handler.*/
            xr.setContentHandler(dataHandler);

            // try-with-resources closes the file stream even when parse throws.
            try (FileInputStream in = new FileInputStream(xmlContentPath)) {
                xr.parse(new InputSource(in));
            }
            // Reached only when parsing ends without a checked exception; the handler's list then
            // replaces the empty one.
            this.listEngineRuleObject = dataHandler.getData();

        } catch (ParserConfigurationException | SAXException | IOException e) {
            // ignored
        }
    }

    /**
     * Parses an InputSource the caller has already prepared. It does not clear the list first, so
     * on a checked exception the previously stored list stays in place.
     */
    public void parseRuleXMLByXML(InputSource xmlContent) {
        try {
            /* Get a SAXParser from the SAXPArserFactory. */
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();

            /* Get the XMLReader of the SAXParser we created. */
            XMLReader xr = sp.getXMLReader();

            /* Never resolve external entities. */
            xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));

            /* Create a new ContentHandler. */
            RuleDataHandler dataHandler = new RuleDataHandler();

            /* Create The Content Handler.*/
            xr.setContentHandler(dataHandler);

            xr.parse(xmlContent);
            this.listEngineRuleObject = dataHandler.getData();

        } catch (ParserConfigurationException | SAXException | IOException e) {
            // ignored.
        }
    }



    /***
     * Inner class to handle the Parsing of Rules XML, and prepare the list of Engine rules.
     */
    public class RuleDataHandler extends DefaultHandler {

        /* Construction Info.*/
        public static final String RULE_TAG = "Rule";
        public static final String SCREEN_TAG = "screen";
        public static final String ACTION_TAG = "Action";
        public static final String ACTION_OBJECT_ID_TAG = "ActionObjectID";
        public static final String ACTION_OBJECT_TYPE_TAG = "ActionObjectType";
        public static final String ACTION_CONDITION_TAG = "ActionCondition";
        public static final String ACTION_VALUES_TAG = "ActionValues";

        public static final String SCREE_ID_ATT = "ID";

        /* Variables for parsing.*/
        private ArrayList<EngineRuleObject> listEngineRuleObject = new ArrayList<>();
        /**
         * The screen, rule and action currently open. Each is null outside its element, and a
         * child object is created only while its parent is open.
         */
        private EngineRuleObject currentEngineRule;
        private RuleObject currentRuleObject;
        private ActionObject currentActionObject;
        /**
         * Collects character data. It is created in startDocument and cleared after each action
         * child element ends.
         */
        private StringBuilder builder;
        /**
         * At most one of these flags is true at a time. startElement sets it for the action child
         * being read, and endElement passes the collected text to setAction, which uses it.
         */
        private boolean actionObjectId;
        private boolean actionType;
        private boolean actionCondition;
        private boolean actionValueList;
        private boolean actionValue;

        /**
         * Get List of Engine Objects Captured.
         * @return list of Engine.
         */
        public ArrayList<EngineRuleObject> getData() {
            return this.listEngineRuleObject;
        }

        /**
         * Get the Engine Rule Object for a screen.
         * @return EngineRuleObject.
         */
        private EngineRuleObject getAttributeForScreen(Attributes atts) {
            EngineRuleObject engineTemp = new EngineRuleObject();
            // The screen ID is read from the first attribute by position, whatever its name. A
            // non-numeric value throws NumberFormatException, which the catch blocks in the parse
            // methods do not list.
            String sreenIDStr = atts.getValue(0);
            int screenID = new Integer(sreenIDStr);
            engineTemp.setScreenID(screenID);
            return engineTemp;
        }

        /**
         * Get Rule Object.
         */
        private RuleObject getRuleObject(Attributes atts) {
            // Attributes are read by position: 0 is the rule ID, 1 the type, 2 the condition, 3
            // the name and 4 the object ID, so at least five must be present. getValue returns
            // null past the end, and trim would then throw.
            RuleObject ruleObj = new RuleObject();
            /* Get Rule ID.*/
            String ruleId = atts.getValue(0).trim();
            ruleObj.setRuleID(ruleId);

            /* Get Rule Type.*/
            String type = atts.getValue(1).trim();
            ruleObj.setType(type);

            /* Get Condition.*/
            String condition = atts.getValue(2).trim();
            ruleObj.setCondition(condition);

            /* Get Name.*/
            String name = atts.getValue(3).trim();
            ruleObj.setName(name);

            /* Get Object ID.*/
            String objectIdStr = atts.getValue(4).trim();
            ruleObj.setObjectID(new Integer(objectIdStr));
            int count = atts.getLength();
            // With exactly six attributes, a rule of type "Objects" takes the sixth as its screen
            // number and gets the value "0"; any other type takes the sixth as its value. With
            // seven or more, the sixth is the screen number and the seventh is the value, and any
            // further attributes are ignored.
            if (count > 5 && count < 7) {
                if (type.equals("Objects")) {
                    ruleObj.setScreenNum(atts.getValue(5).trim());
                    ruleObj.setValue("0");
                } else {
                    ruleObj.setValue(atts.getValue(5).trim());
                }
            } else if (count > 6) {
                ruleObj.setScreenNum(atts.getValue(5).trim());
                ruleObj.setValue(atts.getValue(6).trim());
            }
            return ruleObj;
        }


        /**
         * Get Action Object.
         */
        private ActionObject getActionObject(Attributes atts) {
            ActionObject actionObj = new ActionObject();
            // The action starts as "NO". setAction changes this to "AND" or "OR" when the
            // ActionValues text holds ':' or ';'.
            actionObj.setOrAnd("NO");

            // The action ID is the first attribute by position.
            int actionId = new Integer(atts.getValue(0));

            actionObj.setActionID(actionId);
            return actionObj;
        }

        /**
         * Handle Rest State.
         */
        private void resetState() {
            // Called before a flag is set and again after its text is used, so one piece of text
            // never reaches two fields.
            this.actionObjectId = false;
            this.actionType = false;
            this.actionCondition = false;
            this.actionValueList = false;
            this.actionValue = false;
        }

        /**
         * Get The Action Object String.
         */
        private void setAction(String actionStr) {
            // Stores the trimmed text of an action child in the field chosen by the active flag.
            if (this.actionObjectId) {
                currentActionObject.setActionObjectID(new Integer(actionStr));
            } else if (this.actionType) {
                // Only the text before the first space is kept, so "Text Box" gives "Text"; a type
                // with no space is kept whole.
                int index = actionStr.indexOf(" ");
                currentActionObject.setActionObjectType(index != -1 ? actionStr.substring(0, index) : actionStr);
            } else if (this.actionCondition) {
                currentActionObject.setActionCondition(actionStr);
            } else if (this.actionValueList) {
                // indexOf > 0 means a delimiter at index 0 alone does not start a split.
                // StringTokenizer drops empty tokens, so "a||b" gives [a, b].
                if (actionStr.indexOf("|") > 0) {
                    ArrayList<String> actionValueList = new ArrayList<String>();
                    StringTokenizer st = new StringTokenizer(actionStr, "|");
                    while (st.hasMoreTokens()) {
                        actionValueList.add(st.nextToken());
                    }
                    currentActionObject.setActionValueList(actionValueList);
                }
                // A ':' list marks the action AND. Blank pieces are skipped but kept pieces are
                // not trimmed, so "x: y" gives ["x", " y"].
                if (actionStr.indexOf(":") > 0) {
                    ArrayList<String> vec = new ArrayList<String>();
                    String[] split = actionStr.split(":");
                    for (String string : split) {
                        if (string.trim().length() > 0) {
                            vec.add(string);
                        }
                    }
                    currentActionObject.setActionValueVector(vec);
                    currentActionObject.setOrAnd("AND");
                }
                // A ';' list replaces any ':' vector and marks the action OR. The else belongs
                // only to this check, so the raw text goes to setActionValues whenever there is no
                // ';'. For example, "a|b" and "x:y" are both also stored whole, while "x;y" sets
                // only the vector.
                if (actionStr.indexOf(";") > 0) {
                    ArrayList<String> vec = new ArrayList<String>();

                    for (String string : actionStr.split(";")) {
                        if (string.trim().length() > 0) {
                            vec.add(string);
                        }
                    }
                    currentActionObject.setActionValueVector(vec);

                    currentActionObject.setOrAnd("OR");
                } else {
                    currentActionObject.setActionValues(actionStr);
                }
            } else if (this.actionValue) {
                // TODO Action Value Logic
            }
        }

        @Override
        public void startDocument() throws SAXException {
            super.startDocument();
            // The buffer exists only after startDocument, and characters depends on the parser
            // calling this method first.
            builder = new StringBuilder();
        }

        @Override
        public void endDocument() throws SAXException {
        }

        @Override
        public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
            // Tags are matched on localName and case-sensitively: "screen" is lowercase while
            // "Rule" is capitalised. Rule and Action elements are ignored unless their parent
            // object is open.
            if (localName.equals(SCREEN_TAG)) {
                currentEngineRule = getAttributeForScreen(atts);
            } else if (localName.equals(RULE_TAG)) {
                if (this.currentEngineRule != null) {
                    this.currentRuleObject = this.getRuleObject(atts);
                }
            } else if (localName.equals(ACTION_TAG)) {
                if (this.currentRuleObject != null) {
                    this.currentActionObject = this.getActionObject(atts);
                }
            } else if (localName.equals(ACTION_OBJECT_ID_TAG)) {
                if (this.currentActionObject != null) {
                    this.resetState();
                    this.actionObjectId = true;
                }
            } else if (localName.equals(ACTION_OBJECT_TYPE_TAG)) {
                if (this.currentActionObject != null) {
                    this.resetState();
                    this.actionType = true;
                }
            } else if (localName.equals(ACTION_CONDITION_TAG)) {
                if (this.currentActionObject != null) {
                    this.resetState();
                    this.actionCondition = true;
                }
            } else if (localName.equals(ACTION_VALUES_TAG)) {
                if (this.currentActionObject != null) {
                    this.resetState();
                    this.actionValueList = true;
                }
            } else {
                // Any other tag inside an open action selects the actionValue flag. Outside an
                // action, unknown tags change nothing.
                if (this.currentActionObject != null) {
                    this.resetState();
                    this.actionValue = true;
                }
            }
        }

        @Override
        public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
            // An object is attached to its parent only at its end tag, so a screen joins the
            // result list after all its rules and actions have been read.
            if (localName.equals(SCREEN_TAG)) {
                listEngineRuleObject.add(currentEngineRule);
                currentEngineRule = null;
            } else if (localName.equals(RULE_TAG)) {
                this.currentEngineRule.getRuleVector().add(currentRuleObject);
                this.currentRuleObject = null;
            } else if (localName.equals(ACTION_TAG)) {
                this.currentRuleObject.getActionObjects().add(currentActionObject);
                this.currentActionObject = null;
            } else {
                // The builder is cleared only here, so it also holds whitespace from between
                // earlier tags. Trimming removes that whitespace before the text is stored.
                if (this.currentActionObject != null) {
                    String text = builder.toString().trim();
                    if (this.actionObjectId || this.actionType || this.actionCondition || this.actionValueList || this.actionValue) {
                        this.setAction(text.trim());
                    }
                    this.resetState();
                    builder.setLength(0);
                }
            }
        }

        @Override
        public void characters(char[] ch, int start, int length) {
            // SAX may deliver one text node across several calls, so each piece is appended
            // instead of replacing the buffer.
            builder.append(ch, start, length);
        }
    }

}
