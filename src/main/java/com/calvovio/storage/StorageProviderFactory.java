/*
 * Routes storage calls to a back end chosen by a provider name; only "Azure" is recognised, in any
 * letter case. Each call builds a new AzureStorageProvider, so no state is kept between calls. Any
 * other name returns false without touching storage. The constants are blob path prefixes that end
 * in "/".
 */
package com.calvovio.storage;

import java.io.File;
import java.io.InputStream;

public class StorageProviderFactory {
	
	/**
	 * A prefix is joined directly to a file name in downloadFile, so media/ with a.jpg gives the
	 * blob media/a.jpg.
	 */
	public static final String BLOB_REFERENCE_MEDIA="media/";
	public static final String BLOB_REFERENCE_XML   = "xml/";
	public static final String BLOB_REFERENCE_CSV	="documents/csv/";
	
	public static boolean uploadFile(File file, String containerName, int ProjectId, String batchName, String StorageProvider){
		boolean success = false;
		// StorageProvider must be non-null, since equalsIgnoreCase is called on it.
		if(StorageProvider.equalsIgnoreCase("Azure")){
			AzureStorageProvider azureStorageService = new AzureStorageProvider();
			success = azureStorageService.uploadFile(file, containerName, ProjectId, batchName);
		}
		else {
			success = false;
		}
		return success;
	}

    public static boolean uploadFile(InputStream inputStream, String containerName, int ProjectId, String fileName, String StorageProvider){
        boolean success = false;
        if(StorageProvider.equalsIgnoreCase("Azure")){
            AzureStorageProvider azureStorageService = new AzureStorageProvider();
            success = azureStorageService.uploadFile(inputStream, containerName, ProjectId, fileName);
        }
        else {
            success = false;
        }
        return success;
    }
	/**
	 * The parameter order differs from the interface: StorageProvider comes before BlobReference,
	 * and the call below reorders them.
	 */
	public static boolean downloadFile(File sFile, File dFile, String ContainerName, String StorageProvider, String BlobReference){
		boolean success = false;
		
		if(StorageProvider.equalsIgnoreCase("Azure")){
			AzureStorageProvider azureStorageService = new AzureStorageProvider();
			success = azureStorageService.downloadFile(sFile, dFile, ContainerName,BlobReference);
		}
		else {
			success = false;
		}
		return success;
	}

    public static boolean downloadPhoto(File dFile, String ContainerName, String StorageProvider){
        boolean success = false;

        if(StorageProvider.equalsIgnoreCase("Azure")){
            AzureStorageProvider azureStorageService = new AzureStorageProvider();
            success = azureStorageService.downloadPhoto(dFile, ContainerName);
        }
        else {
            success = false;
        }
        return success;
    }
}
