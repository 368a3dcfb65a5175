/*
 * Shows each note of a NoteContainer as a card row in a RecyclerView, in the container's list
 * order. onCreateViewHolder inflates a row, and the holder styles its text views once.
 * onBindViewHolder fills a row's texts and wires a click that opens NoteActivity with the note's
 * id and the Gson-serialized NoteHeader. Rows past the highest position animated so far slide up
 * with a delay that grows with position, until stopAssigningAnimations turns this off for the
 * adapter's lifetime.
 */
package io.bridarel.preview.project.module.note;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import io.bridarel.base.BaseApplication;
import io.bridarel.preview.R;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;
import io.bridarel.util.external.MaterialInterpolator;

public class NoteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read on every getItemCount and bind, so the row count and order follow this container's note
     * list.
     */
    NoteContainer noteContainer;
    NoteHeader noteHeader;
    /**
     * Supplies the activity used to start NoteActivity and to load the row animation.
     */
    Fragment fragment;

    public NoteAdapter(NoteContainer _noteContainer, NoteHeader _noteHeader, Fragment _fragment) {
        this.noteContainer = _noteContainer;
        this.noteHeader = _noteHeader;
        this.fragment = _fragment;
    }

    @Override
    public int getItemCount() {
        return this.noteContainer.getNotes().size();
    }

    public static class NoteCardViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rl_container;

        TextView tv_title;

        TextView tv_date;

        TextView tv_content_preview;

        CardView cv_main;

        /**
         * Looks up the row's views once and applies MyTheme typefaces and black text colours with
         * a different alpha argument per view, so binding only sets text.
         */
        public NoteCardViewHolder(View view) {
            super(view);
            this.rl_container = (RelativeLayout) view.findViewById(R.id.rl_container);
            this.tv_title = (TextView) view.findViewById(R.id.tv_title);
            this.tv_date = (TextView) view.findViewById(R.id.tv_date);
            this.tv_content_preview = (TextView) view.findViewById(R.id.tv_content_preview);
            this.cv_main = (CardView) view.findViewById(R.id.cv_main);

            Typeface t_medium = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);
            Typeface t_regular = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE);
            Typeface t_light = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_LIGHT);

            this.tv_title.setTypeface(t_medium);
            this.tv_content_preview.setTypeface(t_regular);
            this.tv_date.setTypeface(t_light);

            this.tv_title.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha("#000000", 54)));
            this.tv_content_preview.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha("#000000", 87)));
            this.tv_date.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha("#000000", 24)));

            this.tv_date.setTypeface(t_light);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is passed
        // so the row's layout params resolve.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.misc_note_row, viewGroup, false);
        NoteCardViewHolder noteCardViewHolder = new NoteCardViewHolder(v);
        return noteCardViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final NoteCardViewHolder noteCardViewHolder = (NoteCardViewHolder) viewHolder;
        final Note note = this.noteContainer.getNotes().get(i);

        // Placeholder text covers an empty title or content, so a freshly created note, which has
        // both empty, still shows a readable card.
        String displayTitle = note.getTitle().isEmpty() ? "Untitled" : note.getTitle();
        String displayContentPreview = note.getContent().isEmpty() ? "Tap here to open this note." : note.getContent();

        noteCardViewHolder.tv_title.setText(displayTitle);
        noteCardViewHolder.tv_date.setText(note.getLastEditedTimestamp().toString());
        noteCardViewHolder.tv_content_preview.setText(displayContentPreview);

        // Each bind sets a new listener, replacing the one from the row's previous position; it
        // captures the note for this position.
        noteCardViewHolder.cv_main.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                int noteId = note.getId();

                Intent i = new Intent(BaseApplication.getAppContext(), NoteActivity.class);
                i.putExtra("noteId", noteId);
                // The header travels as a JSON string extra, alongside the note id, so
                // NoteActivity receives both.
                i.putExtra("noteHeaderString", new Gson().toJson(noteHeader, NoteHeader.class));

                fragment.getActivity().startActivity(i);
            }

        });

        // Checked per bind, so once scrolling has cleared the flag, rows bound later appear
        // without animation.
        if (this.assignAnimations)
            setAnimation(noteCardViewHolder.rl_container, i);

    }

    Boolean assignAnimations = true;
    public void stopAssigningAnimations() { this.assignAnimations = false; }


    /**
     * Highest position animated so far; starting at -1 lets position 0 animate.
     */
    private int lastPosition = -1;

    private void setAnimation(View viewToAnimate, int position) {
        // Only positions beyond the last animated one run, so scrolling back up does not replay
        // the slide. The delay is position times 100 ms; for example, position 3 waits 300 ms,
        // which staggers the first rows.
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(this.fragment.getActivity(), R.anim.anim_slide_up);
            animation.setStartOffset(position * 100);
            animation.setInterpolator(new MaterialInterpolator());
            viewToAnimate.startAnimation(animation);

            lastPosition = position;
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
        // Clearing the animation stops a recycled row from carrying a running slide into its next
        // position.
        super.onViewDetachedFromWindow(viewHolder);
        NoteAdapter.NoteCardViewHolder noteCardViewHolder = (NoteAdapter.NoteCardViewHolder) viewHolder;
        noteCardViewHolder.rl_container.clearAnimation();
    }


}
