/*
 * A rounded, tappable button for one project module, showing its name and icon on a background
 * colored from the module's settings. Every constructor inflates the template and styles the name
 * through init. setModuleHeader then fills in the text, icon and color, and setProjectActivity
 * installs the click that navigates to the module. getModuleFragment builds the module's screen
 * from whatever header is set.
 */
package io.bridarel.preview.project.module.portal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import io.bridarel.core.ModuleHeader;
import io.bridarel.preview.R;
import io.bridarel.preview.project.ProjectActivity;
import io.bridarel.preview.project.module.ModuleModel;
import io.bridarel.util.MyImageParser;
import io.bridarel.util.MyTheme;

public class ModuleView extends RelativeLayout {

    @InjectView(R.id.tv_module_view_name)
    protected TextView tv_module_view_name;
    @InjectView(R.id.iv_module_view_icon)
    protected ImageView iv_module_view_icon;

    private ModuleHeader moduleHeader;
    private ProjectActivity projectActivity;

    public ProjectActivity getProjectActivity() {
        return projectActivity;
    }

    /**
     * The listener reads the moduleHeader field when clicked, not when installed, so the two
     * setters can be called in either order. Passing null leaves any earlier listener in place.
     */
    public void setProjectActivity(final ProjectActivity projectActivity) {
        this.projectActivity = projectActivity;
        if (projectActivity != null) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    projectActivity.selectNavItemWithModuleHeader(moduleHeader);
                }
            });
        }
    }

    public ModuleView(Context context) {
        super(context);
        init();
    }

    public ModuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ModuleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        // Inflating with this view as parent makes the template's views its children, which
        // ButterKnife.inject then binds.
        inflate(getContext(), R.layout.misc_module_view_template, this);
        ButterKnife.inject(this);

        // medium font for this one
        Typeface fontFace = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);
        tv_module_view_name.setTypeface(fontFace);

        // all caps
        tv_module_view_name.setAllCaps(true);

        // rounded corner
        setBackgroundResource(R.drawable.misc_shape_rounded_rectangle);

    }

    /**
     * Each value falls back when empty: short name to full name, text color to white,
     * on-background icon to plain icon, and background color to the theme accent. The getters are
     * dereferenced, so none of them may return null.
     */
    public void setModuleHeader(ModuleHeader moduleHeader) {
        this.moduleHeader = moduleHeader;
        String moduleName;
        if (!moduleHeader.getShortName().isEmpty())
            moduleName = moduleHeader.getShortName();
        else moduleName = moduleHeader.getName();
        tv_module_view_name.setText(moduleName);
        String textColor;
        if (!moduleHeader.getTextColor().isEmpty())
            textColor = moduleHeader.getTextColor();
        else textColor = "#FFFFFF";
        tv_module_view_name.setTextColor(Color.parseColor(textColor));
        String imageUrl;
        if (!moduleHeader.getOnBgIcon().isEmpty())
            imageUrl = moduleHeader.getOnBgIcon();
        else imageUrl = moduleHeader.getIcon();
        MyImageParser.urlToImageView(imageUrl, iv_module_view_icon);
        int backgroundColor;
        if (!moduleHeader.getBgColor().isEmpty())
            backgroundColor = Color.parseColor(moduleHeader.getBgColor());
        else backgroundColor = MyTheme.getColorById(R.color.accent_color);

        // The background set in init must be a GradientDrawable. mutate gives this view its own
        // copy, so changing its color does not recolor other buttons that share the same drawable
        // resource.
        GradientDrawable shapeDrawable = (GradientDrawable) getBackground().mutate();
        shapeDrawable.setColor(backgroundColor);
    }

    public ModuleHeader getModuleHeader() {
        return moduleHeader;
    }


    public Fragment getModuleFragment() {
        // Passes the header set by setModuleHeader, or null if it has not run yet.
        return ModuleModel.getModuleFragment(getModuleHeader());
    }
}
