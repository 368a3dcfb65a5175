/*
 * Carries one gallery image through three routes. Jackson reads it from JSON through the
 * no-argument constructor and setters, and the asymmetric grid asks it for its spans. Android
 * parcels move it between components through writeToParcel and CREATOR, so the parcel write and
 * the private parcel constructor must keep the same order of eight values.
 */
package io.bridarel.preview.project.module.gallery;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.felipecsl.asymmetricgridview.library.model.AsymmetricItem;

import java.util.HashMap;
import java.util.Map;

/**
 * One gallery image (pmgi). description is HTML, relatedPmgiIds a comma list of image ids of the
 * same gallery, configValues holds the link slots (link_exists_1 to 3). As an AsymmetricGridView
 * item it spans gridWidth columns and gridHeight rows, one cell by default. Unknown properties
 * are ignored on reading because newer platforms give Parcelable a getStability() getter.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GalleryImage implements AsymmetricItem {
	private int id;
	private String name = "";
	private String description = "";
	private String url = "";
	private String relatedPmgiIds = "";
	private Map<String, String> configValues = new HashMap<>();
	/**
	 * Spans start at 1, so an image whose data gives no size fills one cell.
	 */
	private int gridWidth = 1;
	private int gridHeight = 1;

	/**
	 * Jackson builds instances through this no-argument constructor before calling the setters.
	 */
	public GalleryImage() {
	}

	/****************************************************************************************
	* ASYMMETRIC ITEM *
	***************************************************************************************/

	@JsonIgnore
	@Override
	public int getColumnSpan() {
		return gridWidth;
	}

	@JsonIgnore
	@Override
	public int getRowSpan() {
		return gridHeight;
	}

	@Override
	public int describeContents() {
		// 0 means the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// If two writeString calls are swapped here without the same swap in the parcel
		// constructor, values land in the wrong fields without any error, for example the url
		// ending up in description.
		dest.writeInt(id);
		dest.writeString(name);
		dest.writeString(description);
		dest.writeString(url);
		dest.writeString(relatedPmgiIds);
		dest.writeMap(configValues);
		dest.writeInt(gridWidth);
		dest.writeInt(gridHeight);
	}

	@SuppressWarnings("unchecked")
	private GalleryImage(Parcel in) {
		id = in.readInt();
		name = in.readString();
		description = in.readString();
		url = in.readString();
		relatedPmgiIds = in.readString();
		// Fills the map made by the field initializer, which has already run, so configValues is
		// not null here; the class loader resolves the stored entries.
		in.readMap(configValues, GalleryImage.class.getClassLoader());
		gridWidth = in.readInt();
		gridHeight = in.readInt();
	}

	/**
	 * Android looks up this static CREATOR field to rebuild parcelled instances and arrays of
	 * them.
	 */
	public static final Parcelable.Creator<GalleryImage> CREATOR = new Parcelable.Creator<GalleryImage>() {
		@Override
		public GalleryImage createFromParcel(Parcel in) {
			return new GalleryImage(in);
		}

		@Override
		public GalleryImage[] newArray(int size) {
			return new GalleryImage[size];
		}
	};

	/****************************************************************************************
	* GETTERS AND SETTERS *
	***************************************************************************************/

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getRelatedPmgiIds() {
		return relatedPmgiIds;
	}

	public void setRelatedPmgiIds(String relatedPmgiIds) {
		this.relatedPmgiIds = relatedPmgiIds;
	}

	/**
	 * Returns the live map; the setter stores the passed map itself, not a copy.
	 */
	public Map<String, String> getConfigValues() {
		return configValues;
	}

	public void setConfigValues(Map<String, String> configValues) {
		this.configValues = configValues;
	}

	public int getGridWidth() {
		return gridWidth;
	}

	public void setGridWidth(int gridWidth) {
		this.gridWidth = gridWidth;
	}

	public int getGridHeight() {
		return gridHeight;
	}

	public void setGridHeight(int gridHeight) {
		this.gridHeight = gridHeight;
	}
}
