package io.bridarel.preview.project.module.gallery;

import java.util.ArrayList;

/**
 * One gallery of a gallery module (an element of GET_GALLERY's array): its tab name, colour and
 * images.
 */
public class GalleryObject {
	private String name = "";
	private String bgColor = "";
	/**
	 * Starts empty so a gallery without images iterates without a null check; the getter returns
	 * the live list, so edits through it change this gallery.
	 */
	private ArrayList<GalleryImage> images = new ArrayList<>();

	/****************************************************************************************
	* GETTERS AND SETTERS *
	***************************************************************************************/

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBgColor() {
		return bgColor;
	}

	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}

	public ArrayList<GalleryImage> getImages() {
		return images;
	}

	public void setImages(ArrayList<GalleryImage> images) {
		this.images = images;
	}
}
