/*
 * Callback the host activity must implement, enforced in ModuleFragment.onAttach.
 */
package io.bridarel.preview.project.module;

import android.net.Uri;

public interface ModuleFragmentListener {
	void onFragmentInteraction(Uri uri);
}
