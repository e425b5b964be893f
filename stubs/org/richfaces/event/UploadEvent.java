package org.richfaces.event;

import org.richfaces.model.UploadItem;

/**
 * Stand-in for RichFaces 3's upload event, handed to a fileUploadListener.
 */
public class UploadEvent {

	private final UploadItem uploadItem;

	public UploadEvent(UploadItem uploadItem) {
		this.uploadItem = uploadItem;
	}

	public UploadItem getUploadItem() {
		return uploadItem;
	}
}
