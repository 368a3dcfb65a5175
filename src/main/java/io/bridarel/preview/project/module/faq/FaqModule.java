package io.bridarel.preview.project.module.faq;

/**
 * Pairs the module header with the parsed FAQ.
 */
public class FaqModule extends io.bridarel.core.Module {
	/**
	 * Null until setFaqObject is called. The header comes from the inherited Module.
	 */
	private FaqObject faqObject;

	/****************************************************************************************
	* GETTERS AND SETTERS *
	***************************************************************************************/

	public FaqObject getFaqObject() {
		return faqObject;
	}

	public void setFaqObject(FaqObject faqObject) {
		this.faqObject = faqObject;
	}
}
