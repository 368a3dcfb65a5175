/*
 * Holds one FAQ entry as three strings: the question, a short answer and a full answer, each with
 * plain accessors.
 */
package io.bridarel.preview.project.module.faq;

/**
 * A question with its short and full answer ("" = not shown).
 */
public class FaqQuestion {
	/**
	 * Each field defaults to "", which the class comment treats as not shown. An answer omitted
	 * from the response therefore stays hidden instead of becoming null.
	 */
	private String question = "";
	private String conciseAnswer = "";
	private String answer = "";

	/****************************************************************************************
	* GETTERS AND SETTERS *
	***************************************************************************************/

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getConciseAnswer() {
		return conciseAnswer;
	}

	public void setConciseAnswer(String conciseAnswer) {
		this.conciseAnswer = conciseAnswer;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}
}
