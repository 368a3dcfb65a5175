/*
 * Shows the list of projects held in the shared project container. It reads the toolbar colors,
 * toolbar title and list type from the container's config map. It then fills a vertical
 * RecyclerView through a ProjectSimpleListAdapter built on the same container.
 */
package io.bridarel.preview.projectcontainer;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import io.bridarel.base.BaseActivity;
import io.bridarel.core.ProjectContainerCore;
import io.bridarel.preview.R;
import io.bridarel.util.MyMemory;

import java.util.Map;

public class ProjectContainerActivity extends BaseActivity {
    ProjectContainerCore projectContainerCore;
    RelativeLayout rl_root;
    Toolbar tb_project_container;
    RecyclerView rv_project_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_container);
        projectContainerCore = MyMemory.getProjectContainerCore();
        // Injection must come after setContentView, because the bound views are looked up in the
        // layout that call sets.
        ButterKnife.inject(this);
        _init();
    }

    private void _init() {
        Map<String, String> configData = projectContainerCore.getConfigData();
        String toolbarBackgroundColor = configData.get("project_container_activity_toolbar_color");
        String toolbarTextColor = configData.get("project_container_activity_toolbar_text_color");
        String toolbarText = configData.get("project_container_activity_toolbar_text");
        // Each color value must be a string that Color.parseColor accepts, or this line throws
        // IllegalArgumentException.
        tb_project_container.setBackgroundColor(Color.parseColor(toolbarBackgroundColor));
        tb_project_container.setTitleTextColor(Color.parseColor(toolbarTextColor));
        tb_project_container.setTitle(toolbarText);
        setSupportActionBar(tb_project_container);

        String pccType = configData.get("project_container_activity_type");
        // A switch on a String throws NullPointerException when the config has no entry for the
        // type.
        switch(pccType) {
            case "simple_list":
                break;
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_project_list.setLayoutManager(layoutManager);
        // Fixed size tells RecyclerView that changes to the adapter's contents never change the
        // list's own size, which saves re-layout.
        rv_project_list.setHasFixedSize(true);

        final ProjectSimpleListAdapter projectSimpleListAdapter = new ProjectSimpleListAdapter(projectContainerCore);
        rv_project_list.setAdapter(projectSimpleListAdapter);

        rv_project_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // onScrolled also runs with dx and dy of 0 after a layout changes the visible
                // range, so this call can happen without any user scroll.
                projectSimpleListAdapter.stopAssigningAnimations();
            }
        });
    }
}
