/*
 * Declares the upload and download operations a storage back end offers, each reporting its
 * success as a boolean.
 */
package com.calvovio.storage;

import java.io.File;
import java.io.InputStream;

public interface StorageProvider {
	public boolean uploadFile(File file, String containerName, int ProjectId, String batchName);
	public boolean uploadFile(InputStream inputStream, String containerName, int ProjectId, String fileName);
	public boolean downloadFile(File sFile, File dFile, String ContainerName, String BlobReference);
	public boolean downloadPhoto(File dFile, String ContainerName);
}
