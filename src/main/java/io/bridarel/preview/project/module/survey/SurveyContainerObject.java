package io.bridarel.preview.project.module.survey;

import java.util.ArrayList;

/**
 * The surveys of one survey module (GET_SURVEY), with the list's instructions and colours. pmId is
 * the module the answers are recorded under.
 */
public class SurveyContainerObject {
	/**
	 * Answers are recorded under this pmId, not under a survey's own id.
	 */
	private int pmId;
	private String instructionsText = "";
	private String bgColor = "";
	private String textColor = "";
	/**
	 * Starts empty, so a module with no surveys gives an empty list rather than null unless the
	 * JSON sends null.
	 */
	private ArrayList<SurveyObject> surveys = new ArrayList<>();

	/****************************************************************************************
	* GETTERS AND SETTERS *
	***************************************************************************************/

	public int getPmId() {
		return pmId;
	}

	public void setPmId(int pmId) {
		this.pmId = pmId;
	}

	public String getInstructionsText() {
		return instructionsText;
	}

	public void setInstructionsText(String instructionsText) {
		this.instructionsText = instructionsText;
	}

	public String getBgColor() {
		return bgColor;
	}

	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}

	public String getTextColor() {
		return textColor;
	}

	public void setTextColor(String textColor) {
		this.textColor = textColor;
	}

	public ArrayList<SurveyObject> getSurveys() {
		return surveys;
	}

	public void setSurveys(ArrayList<SurveyObject> surveys) {
		this.surveys = surveys;
	}
}
