package io.bridarel.core;

/**
 * Base of every module object: pairs the module header with the parsed module content.
 */
public class Module {
	private ModuleHeader header;

	/****************************************************************************************
	* GETTERS AND SETTERS *
	***************************************************************************************/

	public ModuleHeader getHeader() {
		return header;
	}

	public void setHeader(ModuleHeader header) {
		this.header = header;
	}
}
