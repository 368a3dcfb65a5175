package io.bridarel.preview.project.module.favoritelist;

/**
 * Pairs the module header with the parsed favourite list.
 */
public class FavoriteListModule extends io.bridarel.core.Module {
	/**
	 * Null until setFavoriteListObject is called. The header comes from the inherited Module.
	 */
	private FavoriteListObject favoriteListObject;

	/****************************************************************************************
	* GETTERS AND SETTERS *
	***************************************************************************************/

	public FavoriteListObject getFavoriteListObject() {
		return favoriteListObject;
	}

	public void setFavoriteListObject(FavoriteListObject favoriteListObject) {
		this.favoriteListObject = favoriteListObject;
	}
}
