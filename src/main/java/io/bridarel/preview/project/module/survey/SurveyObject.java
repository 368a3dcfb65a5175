/*
 * Holds one survey as plain fields with no logic: thirteen strings defaulting to "", an int id
 * starting at 0 and a question list starting empty. Each accessor pair reads or replaces one
 * field.
 */
package io.bridarel.preview.project.module.survey;

import java.util.ArrayList;

/**
 * One survey (pmsh): its texts and colours for the intro, question and final frames and its card,
 * and its questions in order. Empty card colours mean the defaults, an empty card image none.
 */
public class SurveyObject {
	/**
	 * id starts at 0 until set.
	 */
	private int id;
	private String name = "";
	private String description = "";
	private String shortDescription = "";
	/**
	 * Colours are kept as text; this class neither parses nor checks them.
	 */
	private String bgColor = "";
	private String darkBgColor = "";
	private String textColor = "";
	private String accentColor = "";
	private String endBgColor = "";
	private String endTextColor = "";
	/**
	 * endMessage is plain text as far as this class goes; nothing here formats it.
	 */
	private String endMessage = "";
	/**
	 * A survey whose data leaves out the card fields keeps "" in each of them.
	 */
	private String cardBgColor = "";
	private String cardTextColor = "";
	private String cardImageUrl = "";
	/**
	 * Questions stay in the order they were added, because an ArrayList keeps insertion order.
	 */
	private ArrayList<SurveyQuestion> questions = new ArrayList<>();

	/****************************************************************************************
	* GETTERS AND SETTERS *
	***************************************************************************************/

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getShortDescription() {
		return shortDescription;
	}

	public void setShortDescription(String shortDescription) {
		this.shortDescription = shortDescription;
	}

	public String getBgColor() {
		return bgColor;
	}

	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}

	public String getDarkBgColor() {
		return darkBgColor;
	}

	public void setDarkBgColor(String darkBgColor) {
		this.darkBgColor = darkBgColor;
	}

	public String getTextColor() {
		return textColor;
	}

	public void setTextColor(String textColor) {
		this.textColor = textColor;
	}

	public String getAccentColor() {
		return accentColor;
	}

	public void setAccentColor(String accentColor) {
		this.accentColor = accentColor;
	}

	public String getEndBgColor() {
		return endBgColor;
	}

	public void setEndBgColor(String endBgColor) {
		this.endBgColor = endBgColor;
	}

	public String getEndTextColor() {
		return endTextColor;
	}

	public void setEndTextColor(String endTextColor) {
		this.endTextColor = endTextColor;
	}

	public String getEndMessage() {
		return endMessage;
	}

	public void setEndMessage(String endMessage) {
		this.endMessage = endMessage;
	}

	public String getCardBgColor() {
		return cardBgColor;
	}

	public void setCardBgColor(String cardBgColor) {
		this.cardBgColor = cardBgColor;
	}

	public String getCardTextColor() {
		return cardTextColor;
	}

	public void setCardTextColor(String cardTextColor) {
		this.cardTextColor = cardTextColor;
	}

	public String getCardImageUrl() {
		return cardImageUrl;
	}

	public void setCardImageUrl(String cardImageUrl) {
		this.cardImageUrl = cardImageUrl;
	}

	/**
	 * Returns the live list, so adding a question through it changes this survey.
	 */
	public ArrayList<SurveyQuestion> getQuestions() {
		return questions;
	}

	/**
	 * Stores the passed list itself, so later edits by the caller change this survey's questions;
	 * passing null replaces the empty default with null.
	 */
	public void setQuestions(ArrayList<SurveyQuestion> questions) {
		this.questions = questions;
	}
}
