/*
 * Pages the survey as one start fragment, one fragment per ProfileDetail and one end fragment.
 * FragmentStatePagerAdapter calls getItem whenever a page fragment must be built, so each call
 * returns a new instance.
 */
package io.bridarel.preview.main.profile.survey;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import io.bridarel.core.profile.ProfileDetail;
import io.bridarel.core.profile.ProfileObject;
import io.bridarel.core.profile.ProfileSystem;
import io.bridarel.preview.model.ProfileModel;

import java.util.ArrayList;

public class ProfileSurveyFragmentAdapter extends FragmentStatePagerAdapter {

    ProfileSystem profileSystem;

    ProfileObject profileObject;

    ArrayList<ProfileDetail> profileDetails = new ArrayList<>();

    int adapterLength;

    public ProfileSurveyFragmentAdapter(FragmentManager fm, ProfileSystem profileSystem, ProfileObject profileObject, ArrayList<ProfileDetail> profileDetails) {
        super(fm);
        this.profileSystem = profileSystem;
        this.profileObject = profileObject;
        this.profileDetails = profileDetails;

        // The length is fixed here from the list size, so entries added to or removed from the
        // shared list later do not change the page count.
        adapterLength = 0;

        // One page per detail plus the start and end pages
        adapterLength += profileDetails.size() + 2;
    }

    @Override
    public ProfileSurveyFragment getItem(int index) {
        if (index == 0) {
            return ProfileSurveyStartFragment.newInstance(
                    profileSystem,
                    profileDetails
            );
        } else if (index == adapterLength - 1) {
            return ProfileSurveyEndFragment.newInstance(
                    profileSystem,
                    profileDetails
            );
        } else {
            // Middle pages shift by one to make room for the start page. With 3 details, indexes 1
            // to 3 map to details 0 to 2 and index 4 is the end page; an empty list yields only
            // pages 0 and 1.
            ProfileDetail profileDetail = profileDetails.get(index - 1);
            return ProfileModel.getProfileSurveyDetailFragment(profileSystem, profileDetail);
        }
    }

    @Override
    public int getCount() {
        return adapterLength;
    }
}
