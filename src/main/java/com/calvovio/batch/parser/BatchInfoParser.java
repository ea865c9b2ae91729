/*
 * Builds BatchInfo objects from batch XML with a SAX handler. getBatchInfoList walks every
 * SaveBatch row in the default Realm and passes each batch name as the id to getBatchInfoOnly. The
 * handler reacts only to start tags. A Data tag resolves the project by its ProjectID,
 * AnswerLocation replaces the location, and each AnswerDetails or AnswerHeader appends one entry.
 * Resolving a project reads the ProjectInfoParser list and also the project list file on disk.
 */
package com.calvovio.batch.parser;

import com.calvovio.batch.lookup.BatchInfoFields;
import com.calvovio.batch.model.BatchAnswerDetail;
import com.calvovio.batch.model.BatchAnswerHeader;
import com.calvovio.batch.model.BatchAnswerLocation;
import com.calvovio.batch.model.BatchInfo;
import com.calvovio.define.Define;
import com.calvovio.entity.ProjectInfo;
import com.calvovio.project.ProjectInfoParser;
import com.calvovio.sync.models.SaveBatch;
import com.calvovio.webservice.data.projectlist.ProjectDetail;
import com.calvovio.webservice.data.projectlist.ProjectListInfo;
import com.calvovio.webservice.parser.ProjectListParser;

import io.realm.Realm;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class BatchInfoParser {

    /**
     * Produces one entry per stored batch, in query order; an entry is null whenever
     * getBatchInfoOnly fails. The Realm is closed only after the loop, because the query results
     * are live.
     */
    public ArrayList<BatchInfo> getBatchInfoList() {
        ArrayList<BatchInfo> BatchInfoList = new ArrayList<BatchInfo>();

        Realm realm = Realm.getDefaultInstance();
        List<SaveBatch> saveBatches = realm.where(SaveBatch.class).findAll();

        for (SaveBatch batch : saveBatches) {
            BatchInfo info = getBatchInfoOnly("", batch.getBatchName());
            BatchInfoList.add(info);
        }

        realm.close();

        return BatchInfoList;
    }

    // Parses the batch XML content into a BatchInfo tagged with the given id
    public BatchInfo getBatchInfoOnly(final String batchContent, final String batchName) {
        // A new factory, parser and handler are made on each call, so calls share no parse state.
        // Configuration, SAX and IO errors are printed and the method returns null.
        try {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();
            BatchDetailHandler dataHandler = new BatchDetailHandler();
            sp.parse(new InputSource(new StringReader(batchContent)), dataHandler);
            BatchInfo data = dataHandler.getData();
            // The id is set only after a successful parse, so it never lands on a failed result.
            data.setId(batchName);
            return data;
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Owns one BatchInfo, created in the constructor, that start tags fill in document order;
     * getData hands back that same instance.
     */
    class BatchDetailHandler extends DefaultHandler {
        private BatchInfo batchInfo;

        BatchDetailHandler() {
            batchInfo = new BatchInfo();
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
            super.startElement(uri, localName, qName, attributes);

            // The element name is compared without regard to case against four names that all
            // differ, so each element triggers at most one setter.
            if (localName.equalsIgnoreCase(BatchInfoFields.BATCH_DATA))
                setBatchInfo(attributes);

            // A later AnswerLocation replaces an earlier one, while details and headers keep every
            // occurrence in the order they appear.
            if (localName.equalsIgnoreCase(BatchInfoFields.BATCH_ANSWER_LOCATION))
                setBatchAnswerLocation(attributes);

            if (localName.equalsIgnoreCase(BatchInfoFields.BATCH_ANSWER_DETAILS))
                setBatchAnswerDetails(attributes);

            if (localName.equalsIgnoreCase(BatchInfoFields.BATCH_ANSWER_HEADER))
                setBatchAnswerHeader(attributes);
        }

        private void setBatchAnswerLocation(Attributes attributes) {
            BatchAnswerLocation batchAnswerLocation = new BatchAnswerLocation();
            batchAnswerLocation.setLatitude(attributes.getValue(BatchInfoFields.BATCH_ANSWER_LOCATION_LATITUDE));
            batchAnswerLocation.setLongitude(attributes.getValue(BatchInfoFields.BATCH_ANSWER_LOCATION_LONGITUDE));
            batchAnswerLocation.setUpdateDateTime(attributes.getValue(BatchInfoFields.BATCH_ANSWER_LOCATION_UPDATE_DATE_TIME));
            batchInfo.setBatchAnswerLocation(batchAnswerLocation);
        }

        private void setBatchAnswerHeader(Attributes attributes) {
            BatchAnswerHeader batchAnswerHeader = new BatchAnswerHeader();
            batchAnswerHeader.setDeviceDateTime(attributes.getValue(BatchInfoFields.BATCH_ANSWER_HEADER_DEVICE_DATE_TIME));
            batchAnswerHeader.setUserAccountId(attributes.getValue(BatchInfoFields.BATCH_ANSWER_HEADER_USER_ACCOUNT_ID));
            batchAnswerHeader.setQuestion(attributes.getValue(BatchInfoFields.BATCH_ANSWER_HEADER_QUESTION));
            batchAnswerHeader.setText(attributes.getValue(BatchInfoFields.BATCH_ANSWER_HEADER_TEXT));
            batchAnswerHeader.setImage(attributes.getValue(BatchInfoFields.BATCH_ANSWER_HEADER_IMAGE));
            batchAnswerHeader.setExtraTagParameter(attributes.getValue(BatchInfoFields.BATCH_ANSWER_HEADER_EXTRA_TAG_PARAMS));
            batchAnswerHeader.setNumeric(attributes.getValue(BatchInfoFields.BATCH_ANSWER_HEADER_NUMERIC));
            batchAnswerHeader.setFloat(attributes.getValue(BatchInfoFields.BATCH_ANSWER_HEADER_FLOAT));
            batchAnswerHeader.setChoice(attributes.getValue(BatchInfoFields.BATCH_ANSWER_HEADER_CHOICE));
            batchInfo.getBatchAnswerHeaders().add(batchAnswerHeader);
        }

        private void setBatchAnswerDetails(Attributes attributes) {
            BatchAnswerDetail batchAnswerDetail = new BatchAnswerDetail();
            batchAnswerDetail.setContainerName(attributes.getValue(BatchInfoFields.BATCH_ANSWER_DETAILS_CONTAINER_NAME));
            batchAnswerDetail.setContainerValue(attributes.getValue(BatchInfoFields.BATCH_ANSWER_DETAILS_CONTAINER_VALUE));
            batchAnswerDetail.setContainerDataList(attributes.getValue(BatchInfoFields.BATCH_ANSWER_DETAILS_CONTAINER_DATA_LIST));
            batchInfo.getBatchAnswerDetails().add(batchAnswerDetail);
        }

        /**
         * Uses the first project whose id matches regardless of case; a missing ProjectID skips
         * the matching, and the project info stays unset.
         */
        public void setBatchInfo(Attributes attributes) {
            ProjectInfo projectInfo;
            String projectId = attributes.getValue(BatchInfoFields.BATCH_PROJECT_ID);

            // The full project list is loaded again for every Data element.
            List<ProjectInfo> projectList = new ProjectInfoParser().getProjectInfoList();
            for (int i = 0; i < projectList.size(); i++) {
                projectInfo = projectList.get(i);
                if (projectId != null && projectInfo != null && projectId.equalsIgnoreCase(projectInfo.getProjectId())) {
                    batchInfo.setProjectInfo(projectInfo);
                    break;
                }
            }

            // The project list file is read and parsed once for the check and again for the value.
            // The detail is only set when a match is found, so otherwise any earlier value stays.
            if (getProjectDetail(projectId) != null) {
                batchInfo.setProjectDetail(getProjectDetail(projectId));
            }
        }

        public ProjectDetail getProjectDetail(String projectId) {
            InputStream is = null;
            ProjectDetail projectDetail = null;
            // A null or empty id returns null before any file access.
            if (projectId == null || projectId.isEmpty()) {
                return projectDetail;
            }

            String data = null;

            try {
                is = new BufferedInputStream(new FileInputStream(Define.getLocationOfProjectList()));
                // For a file stream, available() gives the remaining byte count, which sizes the
                // buffer for a single read. The bytes are decoded with the platform default
                // charset.
                int size = is.available();

                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();

                // Any read failure is ignored and leaves data null.
                data = new String(buffer);
            } catch (Exception ex) {

            } finally {
                try {
                    // The stream was already closed on success, and it is null if opening failed;
                    // the exceptions either case raises here are swallowed.
                    is.close();
                } catch (Exception ex2) {

                }
            }

            ProjectListParser parser = new ProjectListParser();
            ProjectListInfo projectListInfo = parser.parse(data);

            // Takes the first project detail whose id matches regardless of case, and stops
            // searching there.
            for (ProjectDetail projectInfo : projectListInfo.projectList) {
                if (projectInfo.getProjectID().equalsIgnoreCase(projectId)) {
                    projectDetail = projectInfo;
                    break;
                }
            }

            return projectDetail;
        }

        public BatchInfo getData() {
            return batchInfo;
        }

    }
}
