/*
 * Module screen for a schedule that adds no behavior of its own: its onCreateView passes the
 * inflater, container and saved state straight to ModuleFragment and returns that view.
 */
package io.bridarel.preview.project.module.schedule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.bridarel.preview.project.module.ModuleFragment;

public class ScheduleFragment extends ModuleFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
