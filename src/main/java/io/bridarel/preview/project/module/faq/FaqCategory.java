/*
 * Holds one FAQ category as a mutable bean: a tab name, header colour and image strings, and its
 * questions in order.
 */
package io.bridarel.preview.project.module.faq;

import java.util.ArrayList;

/**
 * A tab of questions with its header colour and image (drawable name, URL or asset path).
 */
public class FaqCategory {
	/**
	 * Every string field starts as "", so a missing value reads as empty rather than null.
	 */
	private String name = "";
	private String bgColor = "";
	private String bgImage = "";
	/**
	 * Starts empty. getQuestions returns this same list, so adding to it changes the category.
	 */
	private ArrayList<FaqQuestion> questions = new ArrayList<>();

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

	public String getBgImage() {
		return bgImage;
	}

	public void setBgImage(String bgImage) {
		this.bgImage = bgImage;
	}

	public ArrayList<FaqQuestion> getQuestions() {
		return questions;
	}

	public void setQuestions(ArrayList<FaqQuestion> questions) {
		this.questions = questions;
	}
}
