/*
 * Binds the rows of a FavoriteListObject to a RecyclerView, reusing the custom list row layout,
 * view holder and styling from CustomListModel. Each row must be a CustomListRow. Its config data
 * and the owning fragment's activity are passed to CustomListModel.styleHolder.
 */
package io.bridarel.preview.project.module.favoritelist;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.bridarel.preview.R;
import io.bridarel.preview.project.module.customlist.CustomListModel;
import io.bridarel.preview.project.module.customlist.row.CustomListRow;

import java.util.Map;

public class FavoriteListListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    FavoriteListObject favoriteListObject;
    Fragment fragment;

    public FavoriteListListAdapter (FavoriteListObject favoriteListObject, Fragment fragment) {
        this.favoriteListObject = favoriteListObject;
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        return favoriteListObject.getRows().size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.misc_row_custom_list, parent, false);
        return new CustomListModel.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast throws ClassCastException for a row of any other type.
        CustomListRow customListRow = (CustomListRow) favoriteListObject.getRows().get(position);
        Map<String, String> configData = customListRow.getConfigData();
        CustomListModel.styleHolder((CustomListModel.ViewHolder) viewHolder, configData, customListRow, favoriteListObject, null, fragment.getActivity());
    }

    /**
     * There is one view type only, so any holder made by onCreateViewHolder can be rebound to any
     * row.
     */
    @Override
    public int getItemViewType(int position) {
            return 0;

    }
}
