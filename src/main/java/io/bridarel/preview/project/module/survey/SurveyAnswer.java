package io.bridarel.preview.project.module.survey;

/**
 * The answer given to one question: its type (pmsqhId), the question id (pmsqdId) and the answer
 * text (the option, the options joined with "|", or the typed text).
 */
public class SurveyAnswer {
	private int pmsqhId;
	private int pmsqdId;
	/**
	 * For multiple choice the options are joined with "|", as in "Red|Blue", so an option that
	 * itself contains "|" cannot be split back out.
	 */
	private String arg1 = "";

	/****************************************************************************************
	* GETTERS AND SETTERS *
	***************************************************************************************/

	public int getPmsqhId() {
		return pmsqhId;
	}

	public void setPmsqhId(int pmsqhId) {
		this.pmsqhId = pmsqhId;
	}

	public int getPmsqdId() {
		return pmsqdId;
	}

	public void setPmsqdId(int pmsqdId) {
		this.pmsqdId = pmsqdId;
	}

	public String getArg1() {
		return arg1;
	}

	public void setArg1(String arg1) {
		this.arg1 = arg1;
	}
}
