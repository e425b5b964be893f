package org.richfaces.model;

import java.io.File;

/**
 * Stand-in for RichFaces 3's uploaded item: the file's name, its bytes and a temporary file
 * holding them.
 */
public class UploadItem {

	private final String fileName;
	private final byte[] data;
	private final File file;

	public UploadItem(String fileName, byte[] data, File file) {
		this.fileName = fileName;
		this.data = data;
		this.file = file;
	}

	public String getFileName() {
		return fileName;
	}

	public File getFile() {
		return file;
	}

	public byte[] getData() {
		return data;
	}

	public int getFileSize() {
		return data.length;
	}
}
