package io.bridarel.preview.project.module.portal;

/**
 * Pairs the module header with the parsed portal.
 */
public class PortalModule extends io.bridarel.core.Module {
	/**
	 * Null until the portal is parsed and set; nothing here creates a default.
	 */
	private PortalObject portalObject;

	/****************************************************************************************
	* GETTERS AND SETTERS *
	***************************************************************************************/

	public PortalObject getPortalObject() {
		return portalObject;
	}

	public void setPortalObject(PortalObject portalObject) {
		this.portalObject = portalObject;
	}
}
