package io.bridarel.preview.project.module.customlist;

/**
 * Pairs the module header with the parsed custom list container.
 */
public class CustomListModule extends io.bridarel.core.Module {
	/**
	 * Null until setCustomListContainer is called. The header part lives in the inherited Module
	 * fields.
	 */
	private CustomListContainer customListContainer;

	/****************************************************************************************
	* GETTERS AND SETTERS *
	***************************************************************************************/

	public CustomListContainer getCustomListContainer() {
		return customListContainer;
	}

	public void setCustomListContainer(CustomListContainer customListContainer) {
		this.customListContainer = customListContainer;
	}
}
