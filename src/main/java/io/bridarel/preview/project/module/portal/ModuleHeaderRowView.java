/*
 * Builds a portal row that shows the current project's modules as a grid of ModuleView buttons.
 * init copies the module headers from the project core held in MyMemory. When the row's
 * exclude_portal setting is "true", it drops the headers with id 7. It then hands the rest to an
 * inner adapter that makes one button per header. The constructor stores the ProjectActivity
 * before init so each button can navigate to its module when tapped.
 */
package io.bridarel.preview.project.module.portal;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.ButterKnife;
import butterknife.InjectView;

import io.bridarel.base.BaseApplication;
import io.bridarel.core.ModuleHeader;
import io.bridarel.preview.R;
import io.bridarel.preview.project.ProjectActivity;
import io.bridarel.util.MyMemory;
import io.bridarel.util.MyTheme;
import io.bridarel.util.external.WrapGridView;

import java.util.ArrayList;
import java.util.Map;

public class ModuleHeaderRowView extends PortalRowView {


    @InjectView(R.id.gv_module_header)
    WrapGridView gv_module_header;

    private ProjectActivity projectActivity;

    public ModuleHeaderRowView(Context context, PortalRow portalRow, ProjectActivity projectActivity) {
        super(context);
        inflate(context, R.layout.misc_portal_row_module_header, this);
        setPortalRow(portalRow);
        this.projectActivity = projectActivity;
        init();
    }

    private void init() {
        ButterKnife.inject(this);

        Typeface typefaceMedium = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);
        Typeface typefaceRegular = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE);


        Map<String, String> configData = portalRow.getConfigData();

        // which modules
        configData.get("which_modules").equals("");

        // A copy of the project core's list, so removing entries below changes no other user of it
        ArrayList<ModuleHeader> moduleHeaders = new ArrayList<>(MyMemory.getCurrentProjectCore().getModuleHeaders());

        // which modules - include all other except portal
        if (configData.get("exclude_portal").equals("true")) {
            // Removing at i shifts the next element into slot i, so i steps back to look at it
            for (int i = 0; i < moduleHeaders.size(); i++) {
                // Only the exact string "true" triggers the filter, and the key must be present.
                // Trace with ids [3,7,7,5]: i=1 removes a 7 and steps back to 0, then moves on to
                // 1, where the second 7 now sits, and removes it too, leaving [3,5].
                if (moduleHeaders.get(i).getId() == 7) {
                    moduleHeaders.remove(i--);
                }
            }
        }

        ModuleHeaderGridAdapter moduleHeaderGridAdapter = new ModuleHeaderGridAdapter(portalRow, projectActivity, moduleHeaders);
        gv_module_header.setAdapter(moduleHeaderGridAdapter);
    }

    public class ModuleHeaderGridAdapter extends BaseAdapter {

        private PortalRow portalRow;
        private ProjectActivity projectActivity;
        private ArrayList<ModuleHeader> moduleHeaders;
        /**
         * Buttons are built with the application context, not with the activity.
         */
        private Context context = BaseApplication.getAppContext();

        public ModuleHeaderGridAdapter(PortalRow portalRow, ProjectActivity projectActivity, ArrayList<ModuleHeader> moduleHeaders) {
            this.portalRow = portalRow;
            this.projectActivity = projectActivity;
            this.moduleHeaders = moduleHeaders;
        }

        @Override
        public int getCount() {
            return moduleHeaders.size();
        }

        @Override
        public ModuleHeader getItem(int position) {
            return moduleHeaders.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so an id follows the slot, not the module.
            return position;
        }

        /**
         * convertView is ignored, so every call builds, inflates and styles a new ModuleView.
         * setModuleHeader runs before setProjectActivity, though the click handler reads the
         * header only when the button is tapped.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ModuleView view = new ModuleView(context);
            view.setModuleHeader(getItem(position));
            view.setProjectActivity(projectActivity);
            return view;
        }
    }
}
