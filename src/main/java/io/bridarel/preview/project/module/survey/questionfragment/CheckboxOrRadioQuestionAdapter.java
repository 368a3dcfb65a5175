/*
 * Shows a survey question's answer labels as a list of radio or checkbox rows and records the taps
 * as a SurveyAnswer. The adapter reads the radio flag from its fragment each time it creates a
 * holder, binds a row or handles a tap. A tap changes the selection fields, rebuilds the whole
 * answer from them, and hands it to the fragment. It then rebinds every other row and asks the
 * fragment to enable the continue button. Rows fade in one after another until the fragment
 * reports the first scroll.
 */
package io.bridarel.preview.project.module.survey.questionfragment;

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

import io.bridarel.preview.R;
import io.bridarel.preview.project.module.survey.SurveyAnswer;
import io.bridarel.preview.project.module.survey.SurveyQuestion;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;
import io.bridarel.util.external.MaterialInterpolator;

import java.util.ArrayList;

public class CheckboxOrRadioQuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Index of the single chosen row in radio mode, or -1 when none is chosen; tapping the chosen
     * row again sets it back to -1.
     */
    int currentlyCheckedPosition = -1;
    /**
     * Checked indices in checkbox mode, kept in tap order, which is also the order the labels are
     * joined into the answer.
     */
    ArrayList<Integer> currentlyCheckedPositions = new ArrayList<>();

    private CheckboxOrRadioQuestionFragment checkboxOrRadioQuestionFragment;
    /**
     * Fourteen labels taken from arg2 through arg15; row position n always shows answers[n].
     */
    String[] answers;
    private SurveyQuestion surveyQuestion;

    public CheckboxOrRadioQuestionAdapter(SurveyQuestion surveyQuestion, CheckboxOrRadioQuestionFragment checkboxOrRadioQuestionFragment) {
        this.surveyQuestion = surveyQuestion;
        this.checkboxOrRadioQuestionFragment = checkboxOrRadioQuestionFragment;
        answers = new String[]{
                surveyQuestion.getArg2(),
                surveyQuestion.getArg3(),
                surveyQuestion.getArg4(),
                surveyQuestion.getArg5(),
                surveyQuestion.getArg6(),
                surveyQuestion.getArg7(),
                surveyQuestion.getArg8(),
                surveyQuestion.getArg9(),
                surveyQuestion.getArg10(),
                surveyQuestion.getArg11(),
                surveyQuestion.getArg12(),
                surveyQuestion.getArg13(),
                surveyQuestion.getArg14(),
                surveyQuestion.getArg15(),
        };
    }

    @Override
    public int getItemCount() {
        // The row count is the number of non-empty labels, and each label must be non-null because
        // isEmpty is called on it. For example, labels A, B and C followed by eleven empty strings
        // give three rows.
        int nonEmptyValues = 0;

        for (String value : answers) {
            if (!value.isEmpty()) {
                nonEmptyValues += 1;
            }
        }

        return nonEmptyValues;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the row layout
        final View view;
        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.misc_survey_answer_checkbox_or_radio_row, parent, false);

        // Instantiate new viewholder with recently-inflated view.
        final ViewHolder viewHolder = new ViewHolder(view);

        // If radio is set to true, show the radio button instead of the checkbox
        if (checkboxOrRadioQuestionFragment.radio) {
            // Holders are created in checkbox mode unless the fragment's flag is set, so the
            // widget that stays visible depends on the flag at creation time.
            viewHolder.rb_radio.setVisibility(View.VISIBLE);
            viewHolder.cb_checkbox.setVisibility(View.GONE);
        }

        // Apply touch effect
        MyMiscUtil.applyRippleEffect(viewHolder.rl_inner_container);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        String answerName = answers[position];
        final ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.tv_answer.setText(answerName);

        viewHolder.rl_inner_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener uses the position captured at bind time to select this row.
                _selectItem(viewHolder, position);

                // Refresh the other rows
                for (int i = 0; i < getItemCount(); i++) {
                    // In radio mode another row may have just lost its check, so every other row
                    // is rebound. Rebinding reads the check state from the selection fields rather
                    // than from the widgets.
                    if (i != position) {
                        notifyItemChanged(i);
                    }
                }

                // Call the fragment parent
                checkboxOrRadioQuestionFragment.activateContinueButton();
            }
        });

        // Check state is restored from the selection fields on every bind because holders are
        // reused for other positions.
        if (checkboxOrRadioQuestionFragment.radio) {
            viewHolder.rb_radio.setChecked(currentlyCheckedPosition == position);
        } else {
            viewHolder.cb_checkbox.setChecked(currentlyCheckedPositions.contains(position));
        }

        // Fades run only until the fragment calls stopAssigningAnimations on the first scroll.
        if (assignAnimations) {
            setAnimation(viewHolder.rl_container, position);
        }
    }

    /**
     * Toggles the tapped position, then builds a new answer from the whole selection and stores it
     * on the fragment. Finally it sets the tapped row's widget directly, because the refresh loop
     * in the click listener skips that row.
     */
    protected void _selectItem(ViewHolder viewHolder, int position) {
        if (checkboxOrRadioQuestionFragment.radio) {
            // Toggle the selected position
            if (currentlyCheckedPosition == position) {
                currentlyCheckedPosition = -1;
            } else {
                currentlyCheckedPosition = position;
            }
        } else {
            // If the position is checked, uncheck it.
            if (currentlyCheckedPositions.contains(position)) {
                // The Integer cast selects remove(Object), so the value is removed instead of the
                // element at that index.
                currentlyCheckedPositions.remove((Integer) position);
            }

            // Otherwise, add it to the list.
            else {
                currentlyCheckedPositions.add(position);
            }
        }

        // Set the value of the answer
        SurveyAnswer surveyAnswer = new SurveyAnswer();
        // Both IDs are copied from the question, so the answer carries the same type ID that chose
        // radio or checkbox mode.
        surveyAnswer.setPmsqhId(surveyQuestion.getPmsqhId());
        surveyAnswer.setPmsqdId(surveyQuestion.getId());

        // Add on the checked items
        if (checkboxOrRadioQuestionFragment.radio) {
            if (currentlyCheckedPosition >= 0) {
                surveyAnswer.setArg1(answers[currentlyCheckedPosition]);
            } else {
                surveyAnswer.setArg1("");
            }
        } else {
            // Checked labels are joined with a pipe in tap order and the trailing pipe is cut.
            // With labels A, B and C, tapping rows 2 then 0 builds "C|A|" and stores "C|A". With
            // nothing checked, the stored value is the empty string.
            String items = "";

            for (int index : currentlyCheckedPositions) {
                items += answers[index] + "|";
            }

            surveyAnswer.setArg1(items.length() >= 1 ? items.substring(0, items.length() - 1) : items);
        }

        // Set the checkboxOrRadioQuestionFragment's surveyAnswer object
        checkboxOrRadioQuestionFragment.setSurveyAnswer(surveyAnswer);

        // Update the view holder states
        if (checkboxOrRadioQuestionFragment.radio) {
            viewHolder.rb_radio.setChecked(currentlyCheckedPosition == position);
        } else {
            viewHolder.cb_checkbox.setChecked(currentlyCheckedPositions.contains(position));
        }
    }

    /**
     * Read by onBindViewHolder before each call to setAnimation.
     */
    Boolean assignAnimations = true;

    public void stopAssigningAnimations() {
        assignAnimations = false;
    }

    /**
     * Highest position that has already faded in. A row rebound at or below it, as after
     * notifyItemChanged, does not fade again.
     */
    private int lastPosition = -1;

    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, its animation can be run
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(checkboxOrRadioQuestionFragment.getActivity(), R.anim.anim_fade_in);
            // Rows are staggered by position, so row 3 starts 300 ms after the animation begins.
            animation.setStartOffset(position * 100);
            animation.setInterpolator(new MaterialInterpolator());
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Clearing the fade on detach keeps a reused holder from carrying an unfinished animation
        // into its next row.
        super.onViewDetachedFromWindow(holder);
        ((ViewHolder) holder).rl_container.clearAnimation();
    }

    /**
     * Looks up the row's views once and applies the content typeface and text color when the
     * holder is created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_container;
        TextView tv_answer;
        RadioButton rb_radio;
        CheckBox cb_checkbox;
        RelativeLayout rl_inner_container;

        public ViewHolder(View view) {
            super(view);

            rl_container = (RelativeLayout) view.findViewById(R.id.rl_container);
            tv_answer = (TextView) view.findViewById(R.id.tv_answer);
            rb_radio = (RadioButton) view.findViewById(R.id.rb_radio);
            cb_checkbox = (CheckBox) view.findViewById(R.id.cb_checkbox);
            rl_inner_container = (RelativeLayout) view.findViewById(R.id.rl_inner_container);

            // Apply theme styles
            Typeface typefaceContent = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE);
            tv_answer.setTypeface(typefaceContent);
            tv_answer.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha("#000000", 87)));
        }
    }
}
