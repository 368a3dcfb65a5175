/*
 * Decides where the app goes once the project container is loaded: straight into one project, into
 * the project list, or nowhere, with a toast. The choice follows the container's type and its
 * project count. Every launch first passes through a profile check, which may open the profile
 * survey instead of the target screen.
 */
package io.bridarel.preview.projectcontainer;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import io.bridarel.base.BaseApplication;
import io.bridarel.core.ProjectContainerCore;
import io.bridarel.core.ProjectCore;
import io.bridarel.core.profile.ProfileSystem;
import io.bridarel.preview.main.profile.survey.ProfileSurveyActivity;
import io.bridarel.preview.model.ProfileModel;
import io.bridarel.preview.project.ProjectActivity;
import io.bridarel.util.MyMemory;

public class ProjectContainerLaunchModel {
    Activity activity;

    public ProjectContainerLaunchModel(Activity activity) {
        this.activity = activity;
    }

    public void proceedWithProjectContainer() {
        ProjectContainerCore projectContainerCore = MyMemory.getProjectContainerCore();
        // Auto type: one project opens it directly, more than one shows the list, and zero shows a
        // toast.
        if (projectContainerCore.getType() == ProjectContainerCore.TYPE_AUTO) {
            if (projectContainerCore.getProjectCores().size() == 1) {
                MyMemory.setCurrentProjectId(((ProjectCore) projectContainerCore.getProjectCores().get(0)).getId());
                _startProjectActivity();
            }
            else if (projectContainerCore.getProjectCores().size() > 1) {
                _startProjectContainerActivity();
            }
            else {
                Toast.makeText(activity.getApplicationContext(), "No projects available", Toast.LENGTH_LONG).show();
            }
        }
        else if (projectContainerCore.getType() == ProjectContainerCore.TYPE_MULTIPLE) {
            // Multiple type shows the list however many projects there are, including none.
            _startProjectContainerActivity();
        }
        else if (projectContainerCore.getType() == ProjectContainerCore.TYPE_SINGLE) {
            // Single type opens the first project even when several exist; for example, with three
            // projects it still opens only index 0.
            if (projectContainerCore.getProjectCores().size() >= 1) {
                // The project id is stored in MyMemory before the launch, so it is set even when
                // the survey opens instead of the project.
                MyMemory.setCurrentProjectId(((ProjectCore) projectContainerCore.getProjectCores().get(0)).getId());
                _startProjectActivity();
            }
            else {
                Toast.makeText(activity.getApplicationContext(), "No projects available", Toast.LENGTH_LONG).show();
            }
        }
        else {
            Toast.makeText(activity.getApplicationContext(), "Invalid PCC type", Toast.LENGTH_LONG).show();
        }
    }

    public void _startProjectContainerActivity() {
        Intent intent = new Intent(BaseApplication.getAppContext(), ProjectContainerActivity.class);
        _launchProjectOrProjectContainerIntent(intent);
    }

    public void _startProjectActivity() {
        Intent intent = new Intent(BaseApplication.getAppContext(), ProjectActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("recreate", true);
        _launchProjectOrProjectContainerIntent(intent);
    }

    public void _launchProjectOrProjectContainerIntent(Intent intent) {
        // Passing null makes the check read the container from MyMemory; the target opens only
        // when no survey was started.
        if (!_startProfileSurveyActivityIfNecessary(null)) {
            activity.startActivity(intent);
        }
    }

    public Boolean _startProfileSurveyActivityIfNecessary(ProjectContainerCore projectContainerCore) {
        if (projectContainerCore == null) {
            projectContainerCore = MyMemory.getProjectContainerCore();
        }
        ProfileSystem profileSystem = projectContainerCore.getProfileSystem();

        if (profileSystem == null) {
            return false;
        }

        String forceLogin = profileSystem.getConfigValue("force_login");

        // Only the exact string "true" enforces the check; a missing key or any other value lets
        // the launch go ahead.
        if (forceLogin != null && forceLogin.equals("true")) {
            // Reads the profile of MyMemory's authenticated user; if all mandatory details are
            // complete, no survey is opened.
            if (ProfileModel.areAllMandatoryDetailsComplete(profileSystem, MyMemory.getAuthenticatedUser().getUserObject().getProfileObject())) {
                return false;
            }
            else {
                Intent intent = new Intent(activity, ProfileSurveyActivity.class);
                activity.startActivity(intent);
                return true;
            }
        }

        return false;
    }
}
