/*
 * Shows a note module's list. On view creation it puts the screen into a loading state, posts the
 * module's pmId to the GET_NOTE URL and parses the reply asynchronously into a NoteHeader. That
 * header is wrapped in a NoteModule, after which start colours the toolbar and add button from it,
 * seeds the in-memory note cache from the header's stored container JSON when nothing is cached,
 * and binds a NoteAdapter over the local container. New notes are created through NoteModel before
 * NoteActivity opens, and onResume rebuilds the adapter from memory.
 */
package io.bridarel.preview.project.module.note;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.melnykov.fab.FloatingActionButton;

import io.bridarel.base.BaseApplication;
import io.bridarel.core.ModuleHeader;
import io.bridarel.preview.R;
import io.bridarel.preview.project.module.ModuleFragment;
import io.bridarel.util.MyJSONParse;
import io.bridarel.util.MyJSONParseCallback;
import io.bridarel.util.MyMemory;
import io.bridarel.util.internet.MyRequestCallback;
import io.bridarel.util.internet.MyRequestHelper;
import io.bridarel.util.internet.MyResponse;
import io.bridarel.util.internet.MyUrlConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class NoteFragment extends ModuleFragment {

    protected NoteModule noteModule;
    View rootView;

    /**
     * Stays null until start has run, which lets onResume skip rebuilding before data has loaded.
     */
    NoteAdapter noteAdapter = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        this.rootView = inflater.inflate(R.layout.fragment_note, container, false);

        // setInitialScreen runs first so that the loading state and hidden button are in place
        // before the request callback calls start and stopLoading.
        this.init();
        return this.rootView;
    }

    private void init() {
        this.setInitialScreen();
        this.sendRequest();
    }

    // results view
    private void start(final NoteModule _note) {

        Toolbar toolbar = (Toolbar) this.rootView.findViewById(R.id.toolbar_note);
        // Colours arrive as strings in the header; Color.parseColor throws on a string it cannot
        // parse.
        toolbar.setBackgroundColor(Color.parseColor(_note.getNoteHeader().getBgColor()));
        toolbar.setTitleTextColor(Color.parseColor(_note.getNoteHeader().getTextColor()));
        projectActivity.setToolbar(toolbar);

        final RecyclerView rv = (RecyclerView) this.rootView.findViewById(R.id.rv_list_note);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        rv.setLayoutManager(llm);
        // A fixed size lets the RecyclerView skip re-measuring itself when adapter contents
        // change.
        rv.setHasFixedSize(true);

        // The header's stored container is used only when nothing is cached for this header id, so
        // a container already in memory is never overwritten by it. An empty JSON string means
        // there is no stored copy, and the cache stays empty.
        if (MyMemory.getLocalNoteContainer(_note.getNoteHeader().getId()) == null) {

            String mostRecentNoteContainerJson = _note.getNoteHeader().getMostRecentNoteContainerJson();

            if (!mostRecentNoteContainerJson.equals("")) {
                NoteContainer mostRecentNoteContainer = new Gson().fromJson(mostRecentNoteContainerJson, NoteContainer.class);
                MyMemory.setLocalNoteContainer(mostRecentNoteContainer, _note.getNoteHeader().getId());
            }

        }

        final NoteModel noteModel;
        noteModel = new NoteModel(_note.getNoteHeader().getId());

        // getLocalNoteContainer returns an empty container rather than null, so the adapter always
        // has a list to count.
        final NoteContainer existingNoteContainer = noteModel.getLocalNoteContainer();
        this.noteAdapter = new NoteAdapter(existingNoteContainer, _note.getNoteHeader(), NoteFragment.this);
        rv.setAdapter(this.noteAdapter);

        // Any scroll event disables row animations on the current adapter, so rows scrolled into
        // view simply appear.
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                NoteFragment.this.noteAdapter.stopAssigningAnimations();
            }

        });

        final FloatingActionButton fab_add = (FloatingActionButton) this.rootView.findViewById(R.id.fab_add_note);
        fab_add.setBackgroundColor(Color.parseColor(_note.getNoteHeader().getBgColor()));
        fab_add.attachToRecyclerView(rv);

        // The button was hidden in setInitialScreen and is shown only once the data is ready.
        fab_add.show();
        final NoteHeader noteHeader = _note.getNoteHeader();
        fab_add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // newNote stores a blank note in the cache and returns its id before NoteActivity
                // opens, so an entry with that id already exists.
                int noteId = noteModel.newNote(null);

                Intent i = new Intent(BaseApplication.getAppContext(), NoteActivity.class);
                i.putExtra("noteId", noteId);
                i.putExtra("noteHeaderString", new Gson().toJson(noteHeader, NoteHeader.class));

                startActivity(i);
            }

        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // A fresh adapter over the container now in memory picks up notes added or edited while
        // another activity was on top, and it also re-enables row animations. noteModule is always
        // set when noteAdapter is non-null, since both are assigned on the same parse path.
        if (this.noteAdapter != null) {
            RecyclerView rv = (RecyclerView) this.rootView.findViewById(R.id.rv_list_note);
            NoteModel noteModel = new NoteModel(noteModule.getNoteHeader().getId());
            NoteContainer noteContainer = noteModel.getLocalNoteContainer();
            this.noteAdapter = new NoteAdapter(noteContainer, noteModule.getNoteHeader(), NoteFragment.this);
            rv.setAdapter(this.noteAdapter);
        }

    }


    // DUMMY NOTE CONTAINER

    private NoteContainer getDummyNoteContainer() {
        // Builds ten sample notes with ids 0 to 9, identical filler content, and the current time
        // as both timestamps.
        NoteContainer noteContainer = new NoteContainer();
        ArrayList<Note> notes = new ArrayList<Note>();

        for (int i = 0; i < 10; i++) {

            Note n = new Note();
            n.setId(i);
            n.setTitle("Note " + Integer.toString(i));
            n.setContent("Lorem ipsum dolor sit amet, consectetur adipiscing elit. Morbi elit sem, lobortis ut dui at, ultrices tincidunt lacus. Etiam tincidunt ut lorem non elementum. Ut dapibus neque ut ex pulvinar fermentum. Vivamus aliquam tristique tellus, a pulvinar turpis aliquam sit amet. Donec viverra leo augue, sed porta arcu accumsan sed. Praesent ultricies congue consectetur. Morbi arcu leo, accumsan sit amet semper eu, vulputate vel nulla. Duis varius vel orci in luctus. In nibh nisi, rutrum sit amet tortor a, tincidunt egestas enim.");
            n.setCreatedTimestamp(new Date());
            n.setLastEditedTimestamp(new Date());

            notes.add(n);
        }

        noteContainer.setNotes(notes);

        return noteContainer;
    }


    // SETUP SCREEN FUNCTIONS

    // UI setup before getting data

    private void setInitialScreen() {

        // View injection and the loading indicator come first; the toolbar shows the module name
        // in white until start recolours it from the header.
        ButterKnife.inject(this, this.rootView);
        this.projectActivity.startLoading(0);

        Toolbar toolbar = (Toolbar) this.rootView.findViewById(R.id.toolbar_note);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setTitle(this.moduleHeader.getName());
        projectActivity.setToolbar(toolbar);

        FloatingActionButton fab_add = (FloatingActionButton) this.rootView.findViewById(R.id.fab_add_note);
        // The false argument hides the button without animation, so it cannot be pressed before a
        // NoteModel exists.
        fab_add.hide(false);
    }

    /*
    *
    * GET MODULE DATA
    *
    * */

    private void sendRequest() {

        Map<String, String> postPairs = new HashMap<>();
        // The module's pmId is the only post pair sent.
        postPairs.put("pmId", Integer.toString(this.moduleHeader.getPmId()));

        MyRequestHelper myRequestHelper = new MyRequestHelper()
                .setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.GET_NOTE))
                .setPostPairs(postPairs);

        myRequestHelper.request(new MyRequestCallback() {

            @Override
            public void onFailure(MyResponse myResponse, IOException ioException) {
                // A network failure ends loading with a message and leaves the list unset and the
                // add button hidden.
                NoteFragment.this.projectActivity.stopLoading("Something went wrong.");
            }

            @Override
            public void onSuccess(MyResponse myResponse, String responseString) {

                try {
                    // Only when parsing finishes are noteModule, the list and the button set up;
                    // loading stops after start, so the screen is already populated.
                    MyJSONParse.asyncParse(responseString, NoteHeader.class, new MyJSONParseCallback() {

                        @Override
                        public void onParseFinished(Object obj) {
                            NoteHeader _note = (NoteHeader) obj;

                            NoteFragment.this.noteModule = new NoteModule();
                            NoteFragment.this.noteModule.setHeader(NoteFragment.this.moduleHeader);
                            NoteFragment.this.noteModule.setNoteHeader(_note);

                            NoteFragment.this.start(NoteFragment.this.noteModule);
                            NoteFragment.this.projectActivity.stopLoading();
                        }

                    });
                } catch (Exception e) {
                    // An exception thrown while starting the parse ends loading with the same
                    // message as a network failure.
                    NoteFragment.this.projectActivity.stopLoading("Something went wrong.");
                }

            }

        });

    }

    /*
    *
    * FACTORY
    *
    * */

    public static NoteFragment newInstance(ModuleHeader moduleHeader) {
        NoteFragment fragment = new NoteFragment();
        Bundle args = new Bundle();

        try {
            // If serialization fails, the error is only logged, and the fragment still gets
            // arguments, without the header string.
            args.putString("moduleHeaderString", new ObjectMapper().writer().withDefaultPrettyPrinter().writeValueAsString(moduleHeader));
        } catch (Exception e) {
            Log.e("JSON Parsing Error 1", e.toString());
        }

        fragment.setArguments(args);
        return fragment;
    }



}
