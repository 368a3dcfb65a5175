/*
 * Binds a list of FaqQuestion items to rows of one layout. The question text is always shown,
 * while the concise and full answers are each shown when non-empty and hidden otherwise. Each
 * ViewHolder looks up its row views and applies the theme's content typefaces once, when the row
 * is created, so binding only sets text and visibility.
 */
package io.bridarel.preview.project.module.faq;

import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.bridarel.preview.R;
import io.bridarel.util.MyTheme;

import java.util.ArrayList;

public class FaqQuestionsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this empty list with the caller's list, which is kept by reference
     * rather than copied.
     */
    ArrayList<FaqQuestion> faqQuestions = new ArrayList<>();
    Fragment fragment;


    /**
     * A null list would make getItemCount throw.
     */
    public FaqQuestionsListAdapter(ArrayList<FaqQuestion> vm, Fragment f) {
        faqQuestions = vm;
        fragment = f;
    }

    @Override
    public int getItemCount() {
        return faqQuestions.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View newView = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.misc_row_faq_question, parent, false);

        return new ViewHolder(newView);
    }



    @Override
    public int getItemViewType(int position) {
        // With a single view type, every holder comes from onCreateViewHolder, so the cast in
        // onBindViewHolder always holds.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        FaqQuestion question = faqQuestions.get(position);

        ViewHolder qvh = (ViewHolder) holder;

        qvh.tv_question.setText(question.getQuestion());
        // Visibility is set on every bind because rows are recycled between positions.
        qvh.tv_question.setVisibility(View.VISIBLE);

        String conciseAnswer = question.getConciseAnswer();
        // Empty answers are hidden, also in a recycled row that showed one. Null answers throw
        // here.
        if(!conciseAnswer.isEmpty()) {
            qvh.tv_concise_answer.setText(conciseAnswer);
            qvh.tv_concise_answer.setVisibility(View.VISIBLE);
        } else {
            qvh.tv_concise_answer.setVisibility(View.GONE);
        }

        String answer = question.getAnswer();
        // The full answer follows the same show-or-hide rule as the concise answer.
        if(!answer.isEmpty()) {
            qvh.tv_answer.setText(answer);
            qvh.tv_answer.setVisibility(View.VISIBLE);
        } else {
            qvh.tv_answer.setVisibility(View.GONE);
        }

    }



    /**
     * Holds the row's views, found once per inflated row rather than on every bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rl_row_faq_question_row_container;
        public LinearLayout ll_titles;
        public TextView tv_question;
        public TextView tv_question_subtitle;
        public TextView tv_concise_answer;
        public TextView tv_answer;
        public ImageView iv_top_image;




        public ViewHolder(View itemView) {
            super(itemView);
            rl_row_faq_question_row_container = (RelativeLayout) itemView.findViewById(R.id.rl_row_faq_question_row_container);
            tv_question = (TextView) itemView.findViewById(R.id.tv_question);
            tv_question_subtitle = (TextView) itemView.findViewById(R.id.tv_question_subtitle);
            tv_concise_answer = (TextView) itemView.findViewById(R.id.tv_concise_answer);
            tv_answer = (TextView) itemView.findViewById(R.id.tv_answer);
            iv_top_image = (ImageView) itemView.findViewById(R.id.iv_top_image);
            ll_titles = (LinearLayout) itemView.findViewById(R.id.ll_titles);

            // Typefaces are applied per holder: regular for the question and concise answer,
            // medium for the subtitle, and light for the full answer.
            Typeface faceMedium = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);
            Typeface faceRegular = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE);
            Typeface faceLight = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_LIGHT);
            tv_question.setTypeface(faceRegular);

            tv_question_subtitle.setTypeface(faceMedium);

            tv_concise_answer.setTypeface(faceRegular);

            tv_answer.setTypeface(faceLight);
        }
    }

}
