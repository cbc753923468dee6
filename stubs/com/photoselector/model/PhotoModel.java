// Stand-in for PhotoSelector's PhotoModel: one picked image, by file path.
package com.photoselector.model;

import java.io.Serializable;

public class PhotoModel implements Serializable {
	private String originalPath;

	public PhotoModel(String originalPath) {
		this.originalPath = originalPath;
	}

	public String getOriginalPath() {
		return originalPath;
	}
}
