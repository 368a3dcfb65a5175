package io.bridarel.preview.main.profile.edit;

import io.bridarel.core.profile.ProfileDetail;
import io.bridarel.core.profile.ProfileSystem;

/**
 * Told by ProfileEditDetailAdapter which detail row was tapped.
 */
public interface ProfileEditDetailAdapterOnItemClick {
    void onProfileEditDetailItemClick(ProfileSystem profileSystem, ProfileDetail profileDetail);
}
