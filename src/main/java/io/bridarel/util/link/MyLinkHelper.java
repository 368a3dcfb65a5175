package io.bridarel.util.link;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.bridarel.base.BaseApplication;
import io.bridarel.core.ModuleHeader;
import io.bridarel.preview.project.ProjectActivity;
import io.bridarel.preview.project.module.ModuleModel;
import io.bridarel.preview.project.module.customlist.row.CustomListRowActivity;
import io.bridarel.preview.project.module.floorplan.FloorPlanActivity;
import io.bridarel.preview.project.module.map.MapItemActivity;
import io.bridarel.preview.project.module.survey.SurveyActivity;
import io.bridarel.util.MyLog;
import io.bridarel.util.MyMiscUtil;

public class MyLinkHelper {

    /**
     * Request code passed to Fragment.startActivityForResult when a custom list row link is opened
     * from a fragment.
     */
    public static final int KEY_GENERIC_RESULT = 1;

    Fragment fragment;
    ProjectActivity projectActivity;
    /**
     * Starts as the application context; setProjectActivity swaps in the activity, and setFragment
     * leaves it unchanged.
     */
    Context context;

    public MyLinkHelper() {
        context = BaseApplication.getAppContext();
    }

    public static void goToLink(String inputString, ProjectActivity projectActivity) {
        MyLinkHelper helper = new MyLinkHelper();
        helper.setProjectActivity(projectActivity);
        helper._goToLink(inputString);
    }

    public static void goToLink(String inputString, Fragment fragment) {
        MyLinkHelper helper = new MyLinkHelper();
        helper.setFragment(fragment);
        helper._goToLink(inputString);
    }

    public static void goToLink(String inputString) {
        MyLinkHelper helper = new MyLinkHelper();
        helper._goToLink(inputString);
    }

    public void setProjectActivity(ProjectActivity projectActivity) {
        this.projectActivity = projectActivity;
        // Starting from an activity context lets the projectActivity branch skip
        // FLAG_ACTIVITY_NEW_TASK, which Android requires when starting from the application
        // context.
        this.context = projectActivity;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void _goToLink(String inputString) {
        // Null or empty input does nothing.
        if (inputString != null && !inputString.isEmpty()) {
            if (inputString.toLowerCase().startsWith("internal://")) {

                // Remove "internal://" to get links like "20/SurveyActivity/PARAM1/PARAM2..."
                inputString = inputString.replaceFirst("(?i)internal://", "");
                String[] parts = inputString.split("/");

                String pmIdString = parts[0];
                // parts[0] must be all digits and a second segment must exist before any lookup is
                // made.
                if (parts.length < 2 || !MyMiscUtil.isNumeric(pmIdString)) {
                    MyLog.quickLog("Invalid internal link.");
                    return;
                }

                // The numeric segment selects a module header; its getId() then picks the switch
                // case below, while parts[1] must still name the matching screen.
                ModuleHeader moduleHeader = ModuleModel.getModuleHeaderFromPmId(Integer.parseInt(pmIdString));

                // Stays empty if serialization throws, and the empty string is still passed to the
                // screens below.
                String moduleHeaderString = "";
                try {
                    moduleHeaderString = (new ObjectMapper()).writer().withDefaultPrettyPrinter().writeValueAsString(moduleHeader);
                } catch (Exception e) {
                    MyLog.quickLog("JSON Parse failed" + e.toString());
                }

                // A ProjectActivity link needs only two segments, so it is handled before the
                // three-segment check. Both branches pass the header id as "firstModuleHeaderId";
                // only the branch without an attached activity adds FLAG_ACTIVITY_NEW_TASK,
                // because context is then the application context.
                if (parts[1].toLowerCase().equals("projectactivity")) {
                    if (projectActivity != null) {
                        Intent intent = new Intent(BaseApplication.getAppContext(), ProjectActivity.class);
                        intent.putExtra("firstModuleHeaderId", moduleHeader.getId());
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(BaseApplication.getAppContext(), ProjectActivity.class);
                        intent.putExtra("firstModuleHeaderId", moduleHeader.getId());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                    return;
                }

                // Each module screen below takes parts[2] as its item id, passed on as a string.
                if (parts.length < 3) {
                    MyLog.quickLog("Invalid internal link.");
                    return;
                }

                // A known module whose parts[1] names a different screen leaves its case without
                // starting anything or logging.
                switch (moduleHeader.getId()) {
                    case ModuleModel.ID_MODULE_MAP:
                        if (parts[1].toLowerCase().equals("mapactivity")) {
                            Intent intent = new Intent(context, MapItemActivity.class);
                            intent.putExtra("moduleHeaderString", moduleHeaderString);
                            intent.putExtra("pmmiId", parts[2]);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                        break;
                    case ModuleModel.ID_MODULE_SURVEY:
                        if (parts[1].toLowerCase().equals("surveyactivity")) {
                            Intent intent = new Intent(context, SurveyActivity.class);
                            intent.putExtra("moduleHeaderString", moduleHeaderString);
                            intent.putExtra("pmshId", parts[2]);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                        break;
                    case ModuleModel.ID_MODULE_FLOOR_PLAN:
                        if (parts[1].toLowerCase().equals("floorplanactivity")) {
                            Intent intent = new Intent(context, FloorPlanActivity.class);
                            intent.putExtra("moduleHeaderString", moduleHeaderString);
                            intent.putExtra("pmfpiId", parts[2]);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                        break;
                    case ModuleModel.ID_MODULE_CUSTOM_LIST:
                        if (parts[1].toLowerCase().equals("customlistrowactivity")) {
                            Intent intent = new Intent(context, CustomListRowActivity.class);
                            intent.putExtra("moduleHeaderString", moduleHeaderString);
                            intent.putExtra("pmclrhId", parts[2]);

                            // NEW_TASK is added only when context is still the application context
                            // and no fragment will start the intent.
                            if (projectActivity == null && fragment == null)
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            // With a fragment attached, the result comes back to that fragment
                            // under KEY_GENERIC_RESULT.
                            if (fragment != null)
                                fragment.startActivityForResult(intent, KEY_GENERIC_RESULT);
                            else
                                context.startActivity(intent);
                        }
                        break;
                    default:
                        MyLog.quickLog("Invalid internal link, no module with this pmhId.");
                        break;
                }
            } else {
                String url = inputString;
                if (!(url.startsWith("http://") || url.startsWith("https://"))) {
                    url = "http://" + url;
                }

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // The flag is needed because context may be the application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }
} // MyLinkHelper
