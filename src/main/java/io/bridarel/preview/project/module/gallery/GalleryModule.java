package io.bridarel.preview.project.module.gallery;

import io.bridarel.core.Module;

import java.util.ArrayList;

/**
 * Gallery module: the header and its galleries, one tab each.
 */
public class GalleryModule extends Module {
	/**
	 * Null until set; unlike GalleryObject's list there is no empty default, so callers must check
	 * before iterating.
	 */
	private ArrayList<GalleryObject> galleryObjects;

	/****************************************************************************************
	* GETTERS AND SETTERS *
	***************************************************************************************/

	public ArrayList<GalleryObject> getGalleryObjects() {
		return galleryObjects;
	}

	public void setGalleryObjects(ArrayList<GalleryObject> galleryObjects) {
		this.galleryObjects = galleryObjects;
	}
}
