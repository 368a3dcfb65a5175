package io.bridarel.core;

/**
 * One module entry of a project. id is the module type (pmhId), pmId the module instance.
 */
public class ModuleHeader {
	private int id;
	private int pmId;
	private String name = "";
	private String shortName = "";
	private String icon = "";
	private String onBgIcon = "";
	private String bgColor = "";
	private String textColor = "";
	private String baseNameForCustomModule = "";

	/****************************************************************************************
	* GETTERS AND SETTERS *
	***************************************************************************************/

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getPmId() {
		return pmId;
	}

	public void setPmId(int pmId) {
		this.pmId = pmId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getOnBgIcon() {
		return onBgIcon;
	}

	public void setOnBgIcon(String onBgIcon) {
		this.onBgIcon = onBgIcon;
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

	public String getBaseNameForCustomModule() {
		return baseNameForCustomModule;
	}

	public void setBaseNameForCustomModule(String baseNameForCustomModule) {
		this.baseNameForCustomModule = baseNameForCustomModule;
	}
}
