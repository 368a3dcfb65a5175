/*
 * A portal row that shows one configured text. It inflates its layout into itself, binds tv_text,
 * sets the medium content typeface and shows the text value from the row's config.
 */
package io.bridarel.preview.project.module.portal;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import io.bridarel.preview.R;
import io.bridarel.preview.project.ProjectActivity;
import io.bridarel.util.MyTheme;

import java.util.Map;

public class TextRowView extends PortalRowView {

    private ProjectActivity projectActivity;
    @InjectView(R.id.tv_text) TextView tv_text;

    public TextRowView(Context context, PortalRow portalRow, ProjectActivity projectActivity) {
        super(context);
        inflate(context, R.layout.misc_portal_row_text, this);
        // Set before init, because init reads portalRow's config data.
        setPortalRow(portalRow);
        this.projectActivity = projectActivity;
        init();
    }

    private void init() {
        // Must run before tv_text is used, since this call fills that field.
        ButterKnife.inject(this);

        Typeface typefaceMedium = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);
        MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE);

        tv_text.setTypeface(typefaceMedium);


        Map<String, String> configData = portalRow.getConfigData();
        // A config map without a text key yields null here.
        tv_text.setText(configData.get("text"));
    }
}
