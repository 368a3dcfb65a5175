package io.bridarel.preview.project.module.faq;

import java.util.ArrayList;

/**
 * Response of GET_FAQ: the question categories, one tab each.
 */
public class FaqObject {
	/**
	 * Starts empty, so a fresh object has a non-null list with no categories.
	 */
	private ArrayList<FaqCategory> categories = new ArrayList<>();

	/****************************************************************************************
	* GETTERS AND SETTERS *
	***************************************************************************************/

	public ArrayList<FaqCategory> getCategories() {
		return categories;
	}

	public void setCategories(ArrayList<FaqCategory> categories) {
		this.categories = categories;
	}
}
