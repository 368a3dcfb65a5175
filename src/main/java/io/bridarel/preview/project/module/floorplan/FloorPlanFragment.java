/*
 * Shows one floor plan: a MyFloorPlanView with the plan's name and a hint below it, plus a
 * floating button that opens the selected item's link. newInstance stores the plan as Gson JSON,
 * together with an optional item id, and onCreate reads both back before onCreateView uses them.
 * floorPlanItemClicked fills the name and description and rewires the button; selectFloorPlanItem
 * does the same and also highlights the item in the view. A RESULT_OK result for request code 1
 * adds or drops the "favorited" tag on matching items and redraws the pins.
 */
package io.bridarel.preview.project.module.floorplan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melnykov.fab.FloatingActionButton;
import com.squareup.picasso.Target;

import io.bridarel.preview.R;
import io.bridarel.preview.project.module.customlist.row.CustomListRowActivity;
import io.bridarel.util.MyImageParser;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;
import io.bridarel.util.external.MaterialInterpolator;
import io.bridarel.util.link.MyLinkHelper;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

public class FloorPlanFragment extends Fragment {

    MyFloorPlanView mfpv_floorplan;
    private TextView tv_name;
    private TextView tv_short_description;
    private View rootView;
    private FloorPlanObject floorPlanObject;
    private FloatingActionButton fab_goto;
    /**
     * -1 means no item is preselected; any other value is matched against item ids in
     * onCreateView.
     */
    private int initialFloorPlanItemId = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must have been set by newInstance. Gson builds a new object graph here, so the
        // tag edits in onActivityResult change only this fragment's copy of the plan.
        String floorPlanObjectString = getArguments().getString("floorPlanObjectString");
        initialFloorPlanItemId = getArguments().getInt("initialFloorPlanItemId");
        Gson gson = new Gson();
        floorPlanObject = gson.fromJson(floorPlanObjectString, FloorPlanObject.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK is handled, and data is then read without a null
        // check.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {

                String result = data.getStringExtra(CustomListRowActivity.KEY_NEW_ITEM_FAVORITE_STATUS);
                String clrhId = data.getStringExtra(CustomListRowActivity.KEY_CLRHID);

                for (FloorPlanItem i : floorPlanObject.getItems()) {

                    String json = i.getGotoLink();
                    if (json != null && json.startsWith("internal://")) {
                        json = json.substring(json.lastIndexOf("/") + 1);
                        if (json.equals(clrhId)) {


                            String tags = i.getTags();

                            if (!tags.isEmpty()) {

                                // Tags are split on bare commas with no trimming, so a tag matches
                                // "favorited" only when it is exactly that word, ignoring case.
                                String[] splitTags = tags.split(",");

                                // Records that a favorited tag was present, whichever result came
                                // back, so "1" never adds a second one.
                                Boolean _tagsTampered = false;
                                for (String splitTag : splitTags) {
                                    if (splitTag.toLowerCase().equals("favorited")) {
                                        _tagsTampered = true;

                                        // The for-each loop still walks the original array after
                                        // splitTags is reassigned. For example, "food,favorited"
                                        // with result "0" becomes "food".
                                        if (result.equals("0")) {
                                            // not favorited
                                            splitTags = (String[]) ArrayUtils.removeElement(splitTags, splitTag);
                                        }

                                    }
                                }

                                // For example, "food" with result "1" becomes "food,favorited".
                                if (!_tagsTampered && result.equals("1")) {
                                    splitTags = (String[]) ArrayUtils.add(splitTags, "favorited");
                                }


                                String newTags = StringUtils.join(splitTags, ",");
                                i.setTags(newTags);


                            } else {

                                // With no tags, "1" sets the single tag "favorited" and "0" leaves
                                // the tags empty.
                                if (result.equals("1")) {
                                    i.setTags("favorited");

                                }


                            }

                        }
                    }
                }

                // Runs once after every item has been checked, even when no item matched clrhId.
                mfpv_floorplan.invalidatePins();

            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_floor_plan, container, false);

        mfpv_floorplan = (MyFloorPlanView) rootView.findViewById(R.id.mpfv_floorplan);
        tv_name = (TextView) rootView.findViewById(R.id.tv_name);
        tv_short_description = (TextView) rootView.findViewById(R.id.tv_short_description);
        fab_goto = (FloatingActionButton) rootView.findViewById(R.id.fab_goto);


        Typeface typefaceByKey = MyTheme.getTypefaceByKey(MyTheme.KEY_PRIMARY_HEADER_TYPEFACE);
        Typeface typefaceByKey2 = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);

        tv_name.setTypeface(typefaceByKey);
        tv_short_description.setTypeface(typefaceByKey2);

        tv_name.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha("#000000", 87)));
        tv_short_description.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha("#000000", 54)));

        MyImageParser.urlToMyFloorPlan(floorPlanObject.getBgImage(), mfpv_floorplan);
        mfpv_floorplan.setBackgroundColor(Color.parseColor("#88000000"));

        mfpv_floorplan.setFloorPlan(floorPlanObject);
        mfpv_floorplan.setFloorPlanFragment(this);

        tv_name.setText(floorPlanObject.getName());
        // A placeholder hint, shown until an item is selected.
        tv_short_description.setText("Sélectionnez un kiosque et les détails apparaîtront ici.");

        // Every item whose id equals the initial id is selected in list order, so the last match
        // decides the text shown. This runs again each time the view is recreated.
        if (initialFloorPlanItemId != -1) {
            for (FloorPlanItem item : floorPlanObject.getItems()) {
                if (item.getId() == initialFloorPlanItemId) {
                    selectFloorPlanItem(item);
                }
            }
        }


        return rootView;
    }

    /**
     * The button slides up only while it is GONE, so after the first selection it simply stays
     * visible. Its listener is replaced on every call, so a tap always opens the most recently
     * chosen item's link.
     */
    public void floorPlanItemClicked(final FloorPlanItem floorPlanItem) {

        if (fab_goto.getVisibility() == View.GONE) {
            Animation slideUpAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_slide_up);
            slideUpAnimation.setInterpolator(new MaterialInterpolator());
            fab_goto.setVisibility(View.VISIBLE);
            fab_goto.startAnimation(slideUpAnimation);
        }
        fab_goto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                MyLinkHelper.goToLink(floorPlanItem.getGotoLink(), FloorPlanFragment.this);

            }
        });
        tv_name.setText(floorPlanItem.getName());
        tv_short_description.setText(floorPlanItem.getShortDescription());

    }

    final Set<Target> protectedFromGarbageCollectorTargets = new HashSet<Target>();

    public void selectFloorPlanItem(FloorPlanItem floorPlanItem) {

        floorPlanItemClicked(floorPlanItem);
        mfpv_floorplan.highlightFloorPlanItem(floorPlanItem);

    }

    /**
     * Pass -1 as initialFloorPlanItemId to open the plan with nothing selected.
     */
    public static FloorPlanFragment newInstance(FloorPlanObject floorPlanObject, int initialFloorPlanItemId) {

        FloorPlanFragment floorPlanFragment = new FloorPlanFragment();
        Bundle bundle = new Bundle();

        Gson gson = new Gson();
        String floorPlanObjectString = gson.toJson(floorPlanObject, FloorPlanObject.class);

        bundle.putString("floorPlanObjectString", floorPlanObjectString);
        bundle.putInt("initialFloorPlanItemId", initialFloorPlanItemId);

        floorPlanFragment.setArguments(bundle);

        return floorPlanFragment;

    }


}
