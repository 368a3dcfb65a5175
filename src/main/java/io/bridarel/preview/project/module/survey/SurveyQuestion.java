/*
 * A plain data holder for one survey question. It has no logic of its own: each getter returns the
 * field as stored, and each setter overwrites it. Every text slot starts as "", so an unset option
 * reads as empty rather than null. A setter can still store null, though, and nothing here guards
 * against that.
 */
package io.bridarel.preview.project.module.survey;

/**
 * One question (pmsqd). pmsqhId is its type (1 radio, 2 checkbox, 3 open response), arg1 its text
 * and arg2 to arg15 its options, packed from arg2; an empty arg is an unused slot.
 */
public class SurveyQuestion {
	/**
	 * The question's own id. It is separate from pmsqhId, which holds the question type.
	 */
	private int id;
	/**
	 * An int field, so it reads as 0 until it is set, and 0 is none of the three listed types.
	 */
	private int pmsqhId;
	private String arg1 = "";
	/**
	 * Options fill the slots in order from here. A question with three options uses arg2 to arg4
	 * and leaves arg5 to arg15 empty.
	 */
	private String arg2 = "";
	private String arg3 = "";
	private String arg4 = "";
	private String arg5 = "";
	private String arg6 = "";
	private String arg7 = "";
	private String arg8 = "";
	private String arg9 = "";
	private String arg10 = "";
	private String arg11 = "";
	private String arg12 = "";
	private String arg13 = "";
	private String arg14 = "";
	private String arg15 = "";

	/****************************************************************************************
	* GETTERS AND SETTERS *
	***************************************************************************************/

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getPmsqhId() {
		return pmsqhId;
	}

	public void setPmsqhId(int pmsqhId) {
		this.pmsqhId = pmsqhId;
	}

	public String getArg1() {
		return arg1;
	}

	public void setArg1(String arg1) {
		this.arg1 = arg1;
	}

	public String getArg2() {
		return arg2;
	}

	public void setArg2(String arg2) {
		this.arg2 = arg2;
	}

	public String getArg3() {
		return arg3;
	}

	public void setArg3(String arg3) {
		this.arg3 = arg3;
	}

	public String getArg4() {
		return arg4;
	}

	public void setArg4(String arg4) {
		this.arg4 = arg4;
	}

	public String getArg5() {
		return arg5;
	}

	public void setArg5(String arg5) {
		this.arg5 = arg5;
	}

	public String getArg6() {
		return arg6;
	}

	public void setArg6(String arg6) {
		this.arg6 = arg6;
	}

	public String getArg7() {
		return arg7;
	}

	public void setArg7(String arg7) {
		this.arg7 = arg7;
	}

	public String getArg8() {
		return arg8;
	}

	public void setArg8(String arg8) {
		this.arg8 = arg8;
	}

	public String getArg9() {
		return arg9;
	}

	public void setArg9(String arg9) {
		this.arg9 = arg9;
	}

	public String getArg10() {
		return arg10;
	}

	public void setArg10(String arg10) {
		this.arg10 = arg10;
	}

	public String getArg11() {
		return arg11;
	}

	public void setArg11(String arg11) {
		this.arg11 = arg11;
	}

	public String getArg12() {
		return arg12;
	}

	public void setArg12(String arg12) {
		this.arg12 = arg12;
	}

	public String getArg13() {
		return arg13;
	}

	public void setArg13(String arg13) {
		this.arg13 = arg13;
	}

	public String getArg14() {
		return arg14;
	}

	public void setArg14(String arg14) {
		this.arg14 = arg14;
	}

	public String getArg15() {
		return arg15;
	}

	public void setArg15(String arg15) {
		this.arg15 = arg15;
	}
}
