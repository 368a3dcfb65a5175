/*
 * Shows the questions of one FAQ category as a vertical list inside a MaterialViewPager page. The
 * category arrives as Gson JSON in the fragment arguments, is rebuilt in onCreate, and is handed
 * to FaqQuestionsListAdapter once the view exists.
 */
package io.bridarel.preview.project.module.faq;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.florent37.materialviewpager.MaterialViewPagerHelper;
import com.github.florent37.materialviewpager.adapter.RecyclerViewMaterialAdapter;
import com.google.gson.Gson;

import io.bridarel.preview.R;

import java.util.ArrayList;
import java.util.List;

public class FaqQuestionsFragment extends Fragment{
    private FaqCategory faqCategory;

    public RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;

    private List<Object> mContentItems = new ArrayList<>();


    /**
     * The framework recreates fragments through this public no-argument constructor, so it must
     * stay.
     */
    public FaqQuestionsFragment() {
    }

    public static FaqQuestionsFragment newInstance(FaqCategory faqCategory) {
        FaqQuestionsFragment fragment = new FaqQuestionsFragment();
        Bundle args = new Bundle();
        // Storing the category as a JSON string keeps it in the arguments Bundle across recreation
        // without FaqCategory needing to be Parcelable.
        args.putString("faqCategoryString", new Gson().toJson(faqCategory, FaqCategory.class));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is non-null only for instances made by newInstance.
        String faqCategoryString = getArguments().getString("faqCategoryString");
        faqCategory = new Gson().fromJson(faqCategoryString, FaqCategory.class);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_faq_question_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_list);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(llm);
        mRecyclerView.setHasFixedSize(true);

        mAdapter = new FaqQuestionsListAdapter(faqCategory.getQuestions(), this);
        // RecyclerViewMaterialAdapter wraps the list adapter and adds a placeholder row at the
        // top, so the first question sits below the pager header.
        mAdapter = new RecyclerViewMaterialAdapter(mAdapter);
        mRecyclerView.setAdapter(mAdapter);

        // Registration ties this list's scrolling to the collapse of the pager header.
        MaterialViewPagerHelper.registerRecyclerView(getActivity(), mRecyclerView, null);

    }


}
