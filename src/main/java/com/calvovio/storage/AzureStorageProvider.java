/*
 * Moves files between the device and Azure blob storage using the legacy Azure storage SDK. Each
 * public operation opens the default Realm and reads the first stored AuthDetailModel and, except
 * in downloadPhoto, the first SettingDetailModel to choose a container. It closes the Realm before
 * any network call, then uploads to or downloads from a blob whose path is built from a file name.
 * Container choice prefers a URL plus token from the user record, then from the settings record,
 * then a client built from AZURE_CONNECTION_STRING with the given container name. Checked storage,
 * key, URI and I/O errors become a false return, and the file upload also writes its outcome back
 * to Realm through setImageStatus.
 */
package com.calvovio.storage;

import com.microsoft.azure.storage.CloudStorageAccount;
import com.microsoft.azure.storage.StorageException;
import com.microsoft.azure.storage.StorageUri;
import com.microsoft.azure.storage.blob.CloudBlobClient;
import com.microsoft.azure.storage.blob.CloudBlobContainer;
import com.microsoft.azure.storage.blob.CloudBlockBlob;
import com.calvovio.sync.HandleExceptionEvents;
import com.calvovio.sync.events.ProjectElementExceptionEvent;
import com.calvovio.sync.models.AuthDetailModel;
import com.calvovio.sync.models.BatchStatusType;
import com.calvovio.sync.models.Image;
import com.calvovio.sync.models.Project;
import com.calvovio.sync.models.SaveBatch;
import com.calvovio.sync.models.SettingDetailModel;
import com.calvovio.sync.models.SyncStatusType;
import com.calvovio.util.Utils;

import io.realm.Realm;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.InvalidKeyException;
import java.util.HashMap;

public class AzureStorageProvider implements StorageProvider {
    // Fallback account, used when no blob storage token is stored
    public String AZURE_CONNECTION_STRING = "DefaultEndpointsProtocol=https;AccountName=<ACCOUNT_NAME>;AccountKey=<ACCOUNT_KEY>";

    @Override
    public boolean uploadFile(File file, String containerName, int ProjectId, String batchName) {
        boolean success = false;
        Realm realm = Realm.getDefaultInstance();
        try {
            // Both records come from findFirst, so only the first stored row of each type is
            // consulted; a stored AuthDetailModel must exist because its token is read directly,
            // while the settings record is read only when the user token is null.
            AuthDetailModel user = realm.where(AuthDetailModel.class).findFirst();
            SettingDetailModel setting = realm.where(SettingDetailModel.class).findFirst();
            CloudBlobContainer container = null;
            // With a token, the container URI is the stored blob storage URL followed by the token
            // with every double-quote character removed, so a token stored as "abc" is appended as
            // abc; containerName is not used in these branches, so the stored URL must already
            // name the container.
            if (user.getBlobStorageToken() != null) {
                container = new CloudBlobContainer(new StorageUri(URI.create(user.getBlobStorageUrl() + user.getBlobStorageToken().replaceAll("\"", ""))));
            } else if (setting.getBlobStorageToken() != null) {
                container = new CloudBlobContainer(new StorageUri(URI.create(setting.getBlobStorageUrl() + setting.getBlobStorageToken().replaceAll("\"", ""))));
            } else {
                // Only this branch uses containerName; a malformed connection string makes parse
                // throw URISyntaxException or InvalidKeyException, both caught below.
                final CloudStorageAccount account = CloudStorageAccount.parse(AZURE_CONNECTION_STRING);
                final CloudBlobClient blobClient = account.createCloudBlobClient();
                container = blobClient.getContainerReference(containerName);
            }
            // The Realm is closed as soon as the records are read, so it is not held through the
            // network upload; nulling it stops the finally block from closing it a second time.
            realm.close();
            realm = null;
            //Get the blob reference
            String sourcefilepath = file.getAbsolutePath();
            // The blob name is Year/Month/Day/name from the map keys "Year", "Month" and "Day";
            // values Y, M and D for a.jpg give Y/M/D/a.jpg, and a missing key would put the text
            // null into the path.
            HashMap<String, String> dateFields = Utils.getDateFromFileName(file.getName());
            CloudBlockBlob blob = container.getBlockBlobReference(dateFields.get("Year") + "/" + dateFields.get("Month") + "/" + dateFields.get("Day") + "/" + file.getName());
            File source = new File(sourcefilepath);
            //Upload  the blob
            FileInputStream fileInputStream = new FileInputStream(source);
            // The stream is closed in finally so the file handle is released even when the upload
            // throws.
            try {
                blob.upload(fileInputStream, source.length());
            } finally {
                fileInputStream.close();
            }
            // Success is confirmed by a separate existence request to the service, not by the
            // upload returning alone.
            success = blob.exists();
        } catch (URISyntaxException e) {
            // Each checked failure is reported only through the false return; nothing is logged
            // here.
            success = false;
        } catch (InvalidKeyException e) {
            success = false;
        } catch (IOException e) {
            success = false;
        } catch (StorageException e) {
            success = false;
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
        // Runs after this method's Realm is closed and for every outcome; it opens its own Realm
        // to mark the image, batch and project Complete or Error.
        setImageStatus(file, success ? BatchStatusType.Complete : BatchStatusType.Error);
        return success;
    }

    /**
     * Uses the same container choice and date-based path as the file upload, but the blob name
     * comes from fileName and no image status is recorded afterwards.
     */
    @Override
    public boolean uploadFile(InputStream inputStream, String containerName, int ProjectId, String fileName) {
        boolean success = false;
        Realm realm = Realm.getDefaultInstance();
        try {
            AuthDetailModel user = realm.where(AuthDetailModel.class).findFirst();
            SettingDetailModel setting = realm.where(SettingDetailModel.class).findFirst();
            CloudBlobContainer container = null;
            if (user.getBlobStorageToken() != null) {
                container = new CloudBlobContainer(new StorageUri(URI.create(user.getBlobStorageUrl() + user.getBlobStorageToken().replaceAll("\"", ""))));
            } else if (setting.getBlobStorageToken() != null) {
                container = new CloudBlobContainer(new StorageUri(URI.create(setting.getBlobStorageUrl() + setting.getBlobStorageToken().replaceAll("\"", ""))));
            } else {
                final CloudStorageAccount account = CloudStorageAccount.parse(AZURE_CONNECTION_STRING);
                final CloudBlobClient blobClient = account.createCloudBlobClient();
                container = blobClient.getContainerReference(containerName);
            }
            realm.close();
            realm = null;
            //Get the blob reference
            HashMap<String, String> dateFields = Utils.getDateFromFileName(fileName);
            // The upload below passes -1 as the length, which the SDK treats as unknown;
            // inputStream is not closed here, so the caller keeps ownership of it.
            CloudBlockBlob blob = container.getBlockBlobReference(dateFields.get("Year") + "/" + dateFields.get("Month") + "/" + dateFields.get("Day") + "/" + fileName);
            //Upload  the blob
            blob.upload(inputStream, -1);
            success = blob.exists();
        } catch (URISyntaxException e) {
            success = false;
        } catch (InvalidKeyException e) {
            success = false;
        } catch (IOException e) {
            success = false;
        } catch (StorageException e) {
            success = false;
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
        return success;
    }

    /**
     * Downloads the blob named by BlobReference followed by sFile's name into dFile and returns
     * false if that blob is absent; only sFile's name is read, not its contents or location.
     */
    @Override
    public boolean downloadFile(File sFile, File dFile, String ContainerName, String BlobReference) {
        boolean success = false;
        Realm realm = Realm.getDefaultInstance();
        try {
            AuthDetailModel user = realm.where(AuthDetailModel.class).findFirst();
            SettingDetailModel setting = realm.where(SettingDetailModel.class).findFirst();
            CloudBlobContainer container = null;
            if (user.getBlobStorageToken() != null) {
                container = new CloudBlobContainer(new StorageUri(URI.create(user.getBlobStorageUrl() + user.getBlobStorageToken().replaceAll("\"", ""))));
            } else if (setting.getBlobStorageToken() != null) {
                container = new CloudBlobContainer(new StorageUri(URI.create(setting.getBlobStorageUrl() + setting.getBlobStorageToken().replaceAll("\"", ""))));
            } else {
                final CloudStorageAccount account = CloudStorageAccount.parse(AZURE_CONNECTION_STRING);
                final CloudBlobClient blobClient = account.createCloudBlobClient();
                container = blobClient.getContainerReference(ContainerName);
            }
            realm.close();
            realm = null;
            //Get the blob reference
            String BlobName = sFile.getName();
            String sourcefilepath = dFile.getAbsolutePath();
            // BlobReference is prefixed directly, so it must carry its own trailing slash: with
            // "xml/" and sFile a.xml the blob is xml/a.xml.
            CloudBlockBlob blob = container.getBlockBlobReference(BlobReference + BlobName);
            File source = new File(sourcefilepath);

            // Existence is checked first, so a missing blob yields false without the destination
            // file being written.
            if (blob.exists()) {
                //Download the blob
                blob.downloadToFile(source.getAbsolutePath());
                success = true;
            } else {
                success = false;
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
            success = false;
        } catch (InvalidKeyException e) {
            e.printStackTrace();
            success = false;
        } catch (IOException e) {
            e.printStackTrace();
            success = false;
        } catch (StorageException e) {
            e.printStackTrace();
            success = false;
        } catch (Exception e) {
            // Unlike the uploads, downloads also catch every other exception, so an unchecked
            // failure such as a missing AuthDetailModel row still ends in a printed stack trace
            // and a false return.
            e.printStackTrace();
            success = false;
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
        return success;
    }

    /**
     * Fetches a file from the fixed StandardTemplate folder into dFile; unlike the other
     * operations it skips the settings token and goes straight from the user token to the fallback
     * connection string.
     */
    @Override
    public boolean downloadPhoto(File dFile, String ContainerName) {
        boolean success = false;
        Realm realm = Realm.getDefaultInstance();
        try {
            AuthDetailModel user = realm.where(AuthDetailModel.class).findFirst();
            CloudBlobContainer container = null;
            if (user.getBlobStorageToken() != null) {
                container = new CloudBlobContainer(new StorageUri(URI.create(user.getBlobStorageUrl() + user.getBlobStorageToken().replaceAll("\"", ""))));
            } else {
                final CloudStorageAccount account = CloudStorageAccount.parse(AZURE_CONNECTION_STRING);
                final CloudBlobClient blobClient = account.createCloudBlobClient();
                container = blobClient.getContainerReference(ContainerName);
            }

            realm.close();
            realm = null;
            //Get the blob reference
            String sourcefilepath = dFile.getAbsolutePath();
            // The blob name is the folder plus dFile's own name; a dFile named t.png reads
            // StandardTemplate/t.png.
            CloudBlockBlob blob = container.getBlockBlobReference("StandardTemplate/" + dFile.getName());
            File source = new File(sourcefilepath);
            if (blob.exists()) {
                //Download the blob
                blob.downloadToFile(source.getAbsolutePath());
                success = true;
            } else {
                success = false;
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
            success = false;
        } catch (InvalidKeyException e) {
            e.printStackTrace();
            success = false;
        } catch (IOException e) {
            e.printStackTrace();
            success = false;
        } catch (StorageException e) {
            e.printStackTrace();
            success = false;
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
        return success;
    }

    /**
     * Finds the Image whose FileName equals the uploaded name with ".jpg" removed (a.jpg matches
     * a), then sets the same status on that image, its SaveBatch and the batch's Project in one
     * transaction; none of them change unless the whole chain is found.
     */
    private void setImageStatus(File uploadfile, BatchStatusType status) {
        Realm realm = Realm.getDefaultInstance();
        Image objImage = realm.where(Image.class).equalTo("FileName", uploadfile.getName().replace(".jpg", "")).findFirst();
        if (objImage != null) {
            // The transaction opens before the batch and project lookups and is committed only
            // when a project is found; otherwise it stays open for the cancel below, so no partial
            // change is saved.
            realm.beginTransaction();
            if (objImage.getBatchName() != null) {
                SaveBatch objSaveBatch = realm.where(SaveBatch.class).equalTo("BatchName", objImage.getBatchName().toString()).findFirst();
                Project project = objSaveBatch == null ? null : realm.where(Project.class).equalTo("Id", objSaveBatch.getProjectId()).findFirst();
                if (project != null) {
                    objSaveBatch.setStatus(status);
                    // The batch status is mapped to SyncStatusType by constant name, so Complete
                    // and Error each need a SyncStatusType constant of the same name or valueOf
                    // throws.
                    project.setDownloadStatus(SyncStatusType.valueOf(status.name()));
                    objImage.setSyncStatus(status);
                    realm.commitTransaction();

                    ProjectElementExceptionEvent projectElementExceptionEvent = new ProjectElementExceptionEvent();
                    projectElementExceptionEvent.setProjectID(project.getId());
                    projectElementExceptionEvent.setComponentUUID(objImage.getFileName());
                    // An error event tagged with the project id and image file name is logged only
                    // when the status just committed is Error.
                    if (project.getDownloadStatus().equals(SyncStatusType.Error)) {
                        new HandleExceptionEvents().logError(projectElementExceptionEvent, "Error uploading image to the server", "component");
                    }
                }
            }
        }

        // Rolls back a transaction left open when no batch or project matched; when no image
        // matched, no transaction was started and only the close runs.
        if (realm.isInTransaction()) {
            realm.cancelTransaction();
        }
        realm.close();

    }

    /**
     * Checks for a blob through a caller-supplied client instead of the stored token or connection
     * string; no Realm is opened, and URI and storage errors propagate to the caller.
     */
    public boolean BlobExistsOnCloud(CloudBlobClient blobClient, String containerName,
                                     String key) throws URISyntaxException, StorageException {

        CloudBlobContainer container = blobClient.getContainerReference(containerName);
        CloudBlockBlob blob = container.getBlockBlobReference(key);

        return blob.exists();
    }
}
