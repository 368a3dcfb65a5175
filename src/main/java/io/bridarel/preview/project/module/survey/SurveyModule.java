package io.bridarel.preview.project.module.survey;

import io.bridarel.core.Module;

/**
 * Survey module: the header and the survey container fetched for it.
 */
public class SurveyModule extends Module {
	private SurveyContainerObject surveyContainerObject;

	/****************************************************************************************
	* GETTERS AND SETTERS *
	***************************************************************************************/

	public SurveyContainerObject getSurveyContainerObject() {
		return surveyContainerObject;
	}

	public void setSurveyContainerObject(SurveyContainerObject surveyContainerObject) {
		this.surveyContainerObject = surveyContainerObject;
	}
}
