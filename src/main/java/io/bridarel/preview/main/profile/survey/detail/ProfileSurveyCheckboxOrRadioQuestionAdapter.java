/*
 * Lists the answer options of one checkbox or radio survey question and records which ones the
 * user picks. The constructor splits the detail's arg3 into answers and its current value into
 * pre-selected answers, both on semicolons, with a backslash-escaped semicolon kept inside an
 * answer. The owning fragment's radio flag chooses the selection state: one index for radio, a
 * list of indices for checkboxes. Every change rewrites the fragment's currentAnswers, which the
 * fragment later joins and saves. Rows fade in with a delay that grows with position until
 * stopAssigningAnimations is called.
 */
package io.bridarel.preview.main.profile.survey.detail;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.bridarel.core.profile.ProfileDetail;
import io.bridarel.preview.R;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;
import io.bridarel.util.external.MaterialInterpolator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;

public class ProfileSurveyCheckboxOrRadioQuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Looks up the row's views once per holder and sets the answer text's font and color at that
     * point, so binding only has to change text and checked state.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        //RESOURCES
        RelativeLayout rl_container;
        TextView tv_answer;
        RadioButton rb_radio;
        CheckBox cb_checkbox;

        RelativeLayout rl_inner_container;

        public ViewHolder(View v) {

            super(v);

            //Assign Resources
            rl_container = (RelativeLayout) v.findViewById(R.id.rl_container);
            tv_answer = (TextView) v.findViewById(R.id.tv_answer);
            rb_radio = (RadioButton) v.findViewById(R.id.rb_radio);
            cb_checkbox = (CheckBox) v.findViewById(R.id.cb_checkbox);

            rl_inner_container = (RelativeLayout) v.findViewById(R.id.rl_inner_container);

            Typeface regular_font = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE);

            //Styling
            tv_answer.setTypeface(regular_font);
            tv_answer.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha("#000000", 87)));

        }

    }

    /**
     * Answers in the order they appear in arg3. Positions in the list index this array directly.
     */
    String[] answers;

    /**
     * Used up as rows bind: each matching entry is removed when applied, so a rebound row is not
     * toggled again.
     */
    private ArrayList<String> preSelectedAnswers = new ArrayList<String>();
    /**
     * -1 means no radio button is selected.
     */
    int currentlyCheckedPosition = -1;
    /**
     * Checked indices in the order they were clicked. That order becomes the order of
     * currentAnswers.
     */
    ArrayList<Integer> currentlyCheckedPositions = new ArrayList<Integer>();

    private ProfileDetail profileDetail;
    private ProfileSurveyDetailCheckboxFragment profileSurveyDetailCheckboxFragment;

    //Animations
    Boolean assignAnimations = true;
    /**
     * Highest position animated so far, which keeps scrolling back up from replaying the
     * animations.
     */
    private int lastPosition = -1;

    // Provide a suitable constructor (depends on the kind of dataset)
    public ProfileSurveyCheckboxOrRadioQuestionAdapter(ProfileDetail profileDetail, ProfileSurveyDetailCheckboxFragment profileSurveyDetailCheckboxFragment) {
        this.profileDetail = profileDetail;
        this.profileSurveyDetailCheckboxFragment = profileSurveyDetailCheckboxFragment;

        //Get answers
        List<String> answers_arr = Arrays.asList(profileDetail.getArg3().replace("\\;", "||DELIMITER||").split(";"));
        // Arrays.asList gives a fixed-size list backed by the array, which supports set but not
        // add or remove. That is why the items are replaced in place.
        final ListIterator<String> ai = answers_arr.listIterator();
        while (ai.hasNext()) {
            String item = ai.next();
            ai.set(item.replace("||DELIMITER||", ";"));
        }
        String[] answers_arr_conv = answers_arr.toArray(new String[answers_arr.size()]);
        answers = answers_arr_conv;

        //Preselect any answers if they are already present
        String preSelectedAnswersString = profileDetail.getValue();
        // A null value leaves the list empty, so nothing is pre-selected. Each entry goes through
        // the same escape-aware split as the answers, so it can match an answer exactly.
        if(preSelectedAnswersString!=null){
            preSelectedAnswersString = preSelectedAnswersString.replace("\\;", "||DELIMITER||");
            preSelectedAnswers = new ArrayList(Arrays.asList(preSelectedAnswersString.split(";")));
            ListIterator<String> pi = preSelectedAnswers.listIterator();
            while (pi.hasNext()) {
                String item = pi.next();
                pi.set(item.replace("||DELIMITER||", ";"));
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts only the non-empty answers; for example, "A;B" gives 2.
        int count = 0;
        for(String s : answers)
            if(!s.isEmpty())
                count+=1;
        return count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.misc_survey_answer_checkbox_or_radio_row, parent, false);
        final ViewHolder viewHolder = new ViewHolder(v);

        // Only radio mode changes visibility here. Checkbox mode keeps the layout's own visibility
        // settings.
        if(profileSurveyDetailCheckboxFragment.radio){
            viewHolder.rb_radio.setVisibility(View.VISIBLE);
            viewHolder.cb_checkbox.setVisibility(View.GONE);
        }

        MyMiscUtil.applyRippleEffect(viewHolder.rl_inner_container);

        return viewHolder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // position indexes answers directly, with the same value that the click listener below
        // captures.
        final String answer = answers[position];
        final ViewHolder viewHolder = (ViewHolder)holder;

        viewHolder.tv_answer.setText(answer);
        // The listener captures the position from this bind, and the next bind of the holder
        // replaces it.
        viewHolder.rl_inner_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // _selectItem toggles the state and updates this row directly. The loop then
                // rebinds every other row so that a previously checked radio button clears; in
                // checkbox mode the same rebinds happen.
                _selectItem(viewHolder, position);

                //Uncheck all other radiobuttons
                for(int i =0;i<getItemCount();i++)
                    if(i!=position)
                        notifyItemChanged(i);


            }
        });

        //Handle any existing answers
        if(preSelectedAnswers.contains(answer)){
            // Removing the match means each pre-selected entry is applied once. If the value lists
            // the same answer twice, the row is selected on one bind and toggled off on the next.
            // In radio mode, the last pre-selected row to bind wins.
            final int iii = preSelectedAnswers.indexOf(answer);
            preSelectedAnswers.remove(iii);
            _selectItem(viewHolder, position);
        }

        //Update UI - Checkbox positions
        if(profileSurveyDetailCheckboxFragment.radio)
            viewHolder.rb_radio.setChecked(currentlyCheckedPosition==position);
        else
            viewHolder.cb_checkbox.setChecked(currentlyCheckedPositions.contains(position));

        // Stays true until the first scroll, and only positions beyond lastPosition animate.
        if (assignAnimations) {
            setAnimation(viewHolder.rl_container, position);
        }
    }

    /**
     * Toggles the clicked position, rebuilds the fragment's currentAnswers from scratch, then sets
     * this row's checked state.
     */
    protected void _selectItem(ViewHolder viewHolder, int position){

        //Save newItems
        if(profileSurveyDetailCheckboxFragment.radio){
            // Clicking the checked radio row clears the selection. For example, with 2 checked,
            // clicking 2 gives -1 and clicking 0 gives 0.
            currentlyCheckedPosition = currentlyCheckedPosition==position ? -1 : position;
        }else{

            // The (Integer) cast makes remove take the Integer overload, which removes that value
            // rather than the element at index position.
            if(currentlyCheckedPositions.contains(position))
                currentlyCheckedPositions.remove((Integer)position);
            else
                currentlyCheckedPositions.add((Integer)position);
        }

        if(profileSurveyDetailCheckboxFragment.radio){
            profileSurveyDetailCheckboxFragment.currentAnswers.clear();
            // With a radio button selected, position is the checked index, so its answer is the
            // only entry. After a deselect the list stays empty.
            if(currentlyCheckedPosition>=0)
                profileSurveyDetailCheckboxFragment.currentAnswers.add(answers[position]);
        }else{
            profileSurveyDetailCheckboxFragment.currentAnswers.clear();
            // Answers are added in click order, not list order. For example, clicking 2 and then 0
            // gives [answers[2], answers[0]].
            for(int i : currentlyCheckedPositions){
                final int pos = i;
                profileSurveyDetailCheckboxFragment.currentAnswers.add(answers[pos]);
            }
        }

        //Update UI - Checkbox positions
        if(profileSurveyDetailCheckboxFragment.radio)
            viewHolder.rb_radio.setChecked(currentlyCheckedPosition==position);
        else
            viewHolder.cb_checkbox.setChecked(currentlyCheckedPositions.contains(position));

    }

    //Meant to be called in the onScrollListener or after assigning
    public void stopAssigningAnimations(){
        // This is one-way; nothing in the adapter sets assignAnimations back to true.
        assignAnimations = false;
    }

    private void setAnimation(View viewToAnimate, int position)
    {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition)
        {
            // Only positions beyond every one already animated fade in, so scrolling back up to
            // earlier rows does not replay the animation.
            final Animation slideAnimation = AnimationUtils.loadAnimation(profileSurveyDetailCheckboxFragment.getActivity(), R.anim.anim_fade_in);
            // The offset is in milliseconds, so row 3 starts 300 ms after its bind and the rows
            // appear in a cascade.
            slideAnimation.setStartOffset(position * 100);
            slideAnimation.setInterpolator(new MaterialInterpolator());
            viewToAnimate.startAnimation(slideAnimation);
            lastPosition = position;
        }
    }

    @Override
    public void onViewDetachedFromWindow(final RecyclerView.ViewHolder holder)
    {
        // Stops any pending fade when a row leaves the window, so a recycled view does not carry
        // an unfinished animation.
        super.onViewDetachedFromWindow(holder);
        ((ViewHolder)holder).rl_container.clearAnimation();
    }
}
