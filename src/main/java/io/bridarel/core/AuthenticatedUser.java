package io.bridarel.core;

/**
 * A signed-in user: its user object and the auth sent with every request.
 */
public class AuthenticatedUser {
	private UserObject userObject;
	private UserAuth userAuth;

	/****************************************************************************************
	* GETTERS AND SETTERS *
	***************************************************************************************/

	public UserObject getUserObject() {
		return userObject;
	}

	public void setUserObject(UserObject userObject) {
		this.userObject = userObject;
	}

	public UserAuth getUserAuth() {
		return userAuth;
	}

	public void setUserAuth(UserAuth userAuth) {
		this.userAuth = userAuth;
	}
}
