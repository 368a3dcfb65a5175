/*
 * Robolectric tests drive the project screen's custom list module (opened as module type 5) and
 * the favourite list (type 11) from end to end. Each test opens a project through AppTestCase
 * helpers and waits with idleUntil for rows that load asynchronously. It then acts through the
 * toolbar menu, the filter sheet, the row buttons or the drawer, and asserts on visible titles,
 * stored user input and result intents. The helpers read rows straight from the
 * MaterialViewPager's page fragments, so titles(page) is the probe most polls use. The row screen
 * is built by hand from the intent each click records.
 */
package io.bridarel.preview.project.module.customlist;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.florent37.materialviewpager.MaterialViewPager;
import com.rengwuxian.materialedittext.MaterialEditText;

import io.bridarel.AppTestCase;
import io.bridarel.preview.R;
import io.bridarel.preview.project.ProjectActivity;
import io.bridarel.preview.project.module.customlist.row.CustomListRowActivity;
import io.bridarel.preview.project.module.favoritelist.FavoriteListListFragment;
import io.bridarel.util.MyMemory;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.link.MyLinkHelper;
import io.bridarel.util.userinput.UserInputRead;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The custom list module (type 5) and the favourite list (type 11) from the project screen: the
 * lists and their rows from the stand-in, search, filtering, favourites and the row screen.
 */
@Config(qualifiers = "w400dp-h2000dp")
public class CustomListTest extends AppTestCase {

    /**
     * Set only by openDirectory; view, toolbar, rows and the helpers built on them read it, so the
     * portal and leave-early tests avoid them.
     */
    private ProjectActivity activity;

    @Test
    public void showsTheListsAsTabsWithTheirRowsSortedWhereAsked() {
        openDirectory();
        assertTrue(visibleTexts(activity).containsAll(Arrays.asList("People", "Talks", "Directory")));
        // "alphabetical" sorts by title; "false" keeps the stand-in's order
        assertEquals(Arrays.asList("Ada Lovelace", "Alan Turing", "Barbara Liskov", "Grace Hopper"), titles(0));
        assertEquals(Arrays.asList("Opening keynote", "Offline first", "Closing drinks"), titles(1));
    }

    @Test
    public void searchKeepsTheRowsWithTheTermHighlightedAndClearingRestoresThem() {
        openDirectory();
        MenuItem search = toolbar().getMenu().findItem(R.id.action_search);
        assertTrue(search.isVisible());
        // Running the menu action opens the search panel; the term is typed in mixed case, and
        // "Ada Lovelace" still matches, so matching ignores case.
        toolbar().getMenu().performIdentifierAction(R.id.action_search, 0);
        ((MaterialEditText) view(R.id.met_search)).setText("aDA");
        view(R.id.fab_search).performClick();
        // Search runs asynchronously, so the test polls until the first page shrinks to one row.
        idleUntil(() -> titles(0).size() == 1);

        assertEquals(Collections.singletonList("Ada Lovelace"), titles(0));
        // No talk title holds the term, so the search applies to every list at once and empties
        // the second page.
        assertEquals(Collections.emptyList(), titles(1));
        Spanned title = (Spanned) rowView(0, "Ada Lovelace").<TextView>findViewById(R.id.tv_title_text).getText();
        ForegroundColorSpan[] hits = title.getSpans(0, title.length(), ForegroundColorSpan.class);
        // Only the first span is checked; it covers the title's own "Ada", not the typed "aDA", so
        // the highlight keeps the row's casing.
        assertEquals(Color.parseColor("#FF5722"), hits[0].getForegroundColor());
        assertEquals("Ada", title.subSequence(title.getSpanStart(hits[0]), title.getSpanEnd(hits[0])).toString());

        toolbar().getMenu().performIdentifierAction(R.id.action_search, 0);
        // The clear button is clicked only once it has become visible in the reopened search
        // panel.
        idleUntil(() -> view(R.id.fab_search_clear).getVisibility() == View.VISIBLE);
        view(R.id.fab_search_clear).performClick();
        // Clearing brings back all four people and all three talks.
        idleUntil(() -> titles(0).size() == 4);
        assertEquals(3, titles(1).size());
    }

    @Test
    public void filtersAreOredWithinACategoryAndAndedAcrossCategories() {
        openDirectory();
        assertTrue(toolbar().getMenu().findItem(R.id.action_filter).isVisible());
        toolbar().getMenu().performIdentifierAction(R.id.action_filter, 0);
        View sheet = view(R.id.rl_filtering_bottom_sheet);
        // The sheet fills its options asynchronously, so the test waits for the "Android" option
        // to appear.
        idleUntil(() -> withText(sheet, "Android") != null);

        // Barbara Liskov has no track key, which only leaves her out
        withText(sheet, "Speakers").performClick();
        // Worked case: Speakers (role) and Android (track) are ANDed, which leaves Ada Lovelace
        // alone on the first page.
        withText(sheet, "Android").performClick();
        view(R.id.fab_filter).performClick();
        idleUntil(() -> titles(0).size() == 1);
        assertEquals(Collections.singletonList("Ada Lovelace"), titles(0));
        // The talks have no role, so the role filter leaves none of them
        assertEquals(Collections.emptyList(), titles(1));

        toolbar().getMenu().performIdentifierAction(R.id.action_filter, 0);
        idleUntil(() -> withText(sheet, "Organisers") != null);
        // Organisers shares a category with Speakers, so the role condition becomes Speakers or
        // Organisers while Android still applies, which admits Alan Turing beside Ada Lovelace.
        withText(sheet, "Organisers").performClick();
        view(R.id.fab_filter).performClick();
        idleUntil(() -> titles(0).size() == 2);
        assertEquals(Arrays.asList("Ada Lovelace", "Alan Turing"), titles(0));

        toolbar().getMenu().performIdentifierAction(R.id.action_filter, 0);
        idleUntil(() -> view(R.id.fab_filter_clear).getVisibility() == View.VISIBLE);
        view(R.id.fab_filter_clear).performClick();
        // Clearing restores both pages to their full counts.
        idleUntil(() -> titles(0).size() == 4 && titles(1).size() == 3);
    }

    @Test
    public void favouritesAreCommittedAndTheFavouriteListShowsTheLatestOnes() throws Exception {
        openDirectory();
        // The favourite control is a TextView inside a clickable parent, so the clicks go to the
        // parent.
        TextView grace = favouriteButton("Grace Hopper");
        ((View) grace.getParent()).performClick();
        // The colour changes at once, without waiting for the server's answer.
        assertEquals(Color.parseColor("#F9A825"), grace.getCurrentTextColor());
        ((View) favouriteButton("Alan Turing").getParent()).performClick();
        ((View) favouriteButton("Alan Turing").getParent()).performClick();
        // Each of the three clicks sends one input, including the toggle back. Row 201 ends at 1,
        // and the row toggled twice ends at 0.
        idleUntil(() -> receivedInputs(1).size() == 3);
        assertEquals(1, UserInputRead.customListRowFavoriteStatus(201));
        assertEquals(0, UserInputRead.customListRowFavoriteStatus(203));

        openFromDrawer("Favourites");
        // The favourite list loads asynchronously; the test waits for its header and at least one
        // row.
        idleUntil(() -> visibleTexts(activity).contains("My favourites") && !titles(0).isEmpty());
        assertEquals(Collections.singletonList("Grace Hopper"), titles(0));

        // A favourite card opens the row screen with the row itself (the first mode)
        rowView(0, "Grace Hopper").findViewById(R.id.rl_row_custom_list_container).performClick();
        Intent intent = nextStartedActivity();
        // No row id is passed, so the row screen needs no lookup here.
        assertNull(intent.getStringExtra("pmclrhId"));
        CustomListRowActivity row = Robolectric.buildActivity(CustomListRowActivity.class, intent).setup().get();
        assertEquals("Compilers and the first debugging story.", row.<TextView>findViewById(R.id.tv_supporting_text).getText().toString());
        // Building the row screen counts one opening of row 201.
        assertEquals(1, MyMemory.getCustomListRowOpenedCount(201));
    }

    @Test
    public void aRowOpensItsScreenWhichLooksTheRowUpAndReturnsItsFavouriteStatus() {
        openDirectory();
        rowView(0, "Ada Lovelace").findViewById(R.id.rl_row_custom_list_container).performClick();
        Intent intent = nextStartedActivity();
        // A list row passes only its id as a string, so the row screen has to look the row up
        // itself.
        assertEquals("202", intent.getStringExtra("pmclrhId"));
        CustomListRowActivity row = Robolectric.buildActivity(CustomListRowActivity.class, intent).setup().get();
        idleUntil(() -> visibleTexts(row).contains("Notes on the analytical engine, retold for phones."));

        // Links and the interest button marked "top" go above the text, under their header
        View top = row.findViewById(R.id.ll_links_top);
        // Texts are gathered in tree order, so positions 2 to 4 show the header and both top
        // buttons before the supporting text.
        assertEquals(Arrays.asList("Links", "Slides", "Interested"), visibleTexts(row).subList(2, 5));
        TextView interested = withText(top, "Interested");
        // "parent" is the list's colour, "default" the links' black
        assertEquals(Color.parseColor("#00897B"), interested.getCurrentTextColor());
        TextView favourite = withText(row.findViewById(R.id.ll_links), "Favourite");
        assertEquals(Color.parseColor("#D9000000"), favourite.getCurrentTextColor());

        ((View) interested.getParent()).performClick();
        // The interest click is recorded at once for row 202.
        assertEquals(1, UserInputRead.customListRowInterestedStatus(202));
        ((View) favourite.getParent()).performClick();
        // Going back reports RESULT_OK with the row id and the new favourite status as the string
        // "1", so the calling list can update that row.
        row.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(row).getResultCode());
        assertEquals("202", shadowOf(row).getResultIntent().getStringExtra(CustomListRowActivity.KEY_CLRHID));
        assertEquals("1", shadowOf(row).getResultIntent().getStringExtra(CustomListRowActivity.KEY_NEW_ITEM_FAVORITE_STATUS));
        assertEquals(1, MyMemory.getCustomListRowOpenedCount(202));
    }

    @Test
    public void anArticleRowPagesThroughItsPages() {
        openDirectory();
        rowView(1, "Offline first").findViewById(R.id.rl_row_custom_list_container).performClick();
        CustomListRowActivity row = Robolectric.buildActivity(CustomListRowActivity.class, nextStartedActivity()).setup().get();
        ViewPager pages = row.findViewById(R.id.vp_article);
        idleUntil(() -> pages.getAdapter() != null && visibleTexts(row).contains("Building for offline"));
        // The article row holds three pages.
        assertEquals(3, pages.getAdapter().getCount());
        // The page's data-textColor colours its text
        assertEquals(MyMiscUtil.getColorWithAlpha("#1A237E", 87), withText(pages, "Building for offline").getCurrentTextColor());

        // No swipe in the last month: the hint shows after three seconds
        idleUntil(() -> visibleTexts(row).contains("Swipe Left"));
        // Moving to the second page records the swipe time; the check allows up to a minute
        // between that record and now.
        pages.setCurrentItem(1);
        idleUntil(() -> visibleTexts(row).contains("Keeping data fresh"));
        assertTrue(new Date().getTime() - MyMemory.getLastCustomListRowArticleSwipe().getTime() < 60000);

        ((View) withText(pages, "Read the notes").getParent()).performClick();
        Intent link = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://example.org/offline", link.getDataString());
    }

    @Test
    public void aRowLinkThatCannotBeLoadedSaysSo() throws Exception {
        // From the portal nothing of the list is cached yet
        openProject(7);
        // With HTTP stopped the fetch fails; the finally block restarts it so the not-found step
        // below, and later tests, can reach the server.
        backend.stopHttp();
        try {
            // An internal link that names the row screen and row 201 starts that screen with the
            // id as its extra.
            MyLinkHelper.goToLink("internal://102/customListRowActivity/201");
            Intent intent = nextStartedActivity();
            assertEquals("201", intent.getStringExtra("pmclrhId"));
            CustomListRowActivity row = Robolectric.buildActivity(CustomListRowActivity.class, intent).setup().get();
            idleUntil(() -> "Something went wrong.".equals(ShadowToast.getTextOfLatestToast()));
            // The loading mask is hidden on failure as well as on success.
            assertEquals(View.GONE, row.findViewById(R.id.v_mask_loading).getVisibility());
            assertFalse(visibleTexts(row).contains("Grace Hopper"));
            // Back before the row has loaded returns no row id
            row.onBackPressed();
            assertEquals("-1", shadowOf(row).getResultIntent().getStringExtra(CustomListRowActivity.KEY_CLRHID));
        } finally {
            backend.restartHttp();
        }

        // A row the lists no longer hold
        MyLinkHelper.goToLink("internal://102/customListRowActivity/299");
        CustomListRowActivity gone = Robolectric.buildActivity(CustomListRowActivity.class, nextStartedActivity()).setup().get();
        idleUntil(() -> "This item could not be found.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, gone.findViewById(R.id.v_mask_loading).getVisibility());
    }

    @Test
    public void listsThatComeAfterTheUserLeftAreDropped() {
        ProjectActivity project = leaveTheModuleBeforeItsAnswer(5, "modules/customList/getCustomListContainer", 0);
        // The title still reads "Welcome", so the late answer did not replace the screen the user
        // had moved to.
        assertEquals("Welcome", project.getSupportActionBar().getTitle());
    }

    @Test
    public void favouritesThatComeAfterTheUserLeftAreDropped() {
        ProjectActivity project = leaveTheModuleBeforeItsAnswer(11, "modules/favoriteList/getFavoriteList", 0);
        assertEquals("Welcome", project.getSupportActionBar().getTitle());
    }

    /****************************************************************************************
     * HELPERS *
     ***************************************************************************************/

    private void openDirectory() {
        // Every test that starts here relies on both pages being full, with four people and three
        // talks.
        activity = openProject(5);
        idleUntil(() -> titles(0).size() == 4 && titles(1).size() == 3);
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private Toolbar toolbar() {
        return ((MaterialViewPager) view(R.id.mvp_main)).getToolbar();
    }

    /** The rows a page of the shown list module holds, top to bottom. */
    private List<View> rows(int page) {
        // The rows are read from the pager inside the MaterialViewPager, not from the activity's
        // own views.
        ViewPager pager = ((MaterialViewPager) activity.findViewById(R.id.mvp_main)).getViewPager();
        List<View> rows = new ArrayList<>();
        // Before the adapter exists, or for a page past its count, an empty list is returned so
        // the polls keep waiting instead of throwing.
        if (pager.getAdapter() == null || pager.getAdapter().getCount() <= page) {
            return rows;
        }
        // Under the PagerAdapter contract, instantiateItem must be followed by finishUpdate, which
        // completes the update the call began.
        Object pageFragment = pager.getAdapter().instantiateItem(pager, page);
        pager.getAdapter().finishUpdate(pager);
        // Each page is either a custom list or a favourite list fragment; any other type would
        // fail the cast.
        RecyclerView list = pageFragment instanceof CustomListListFragment ? ((CustomListListFragment) pageFragment).mRecyclerView
                : ((FavoriteListListFragment) pageFragment).mRecyclerView;
        // The RecyclerView is null until the fragment's view is built, and only attached children
        // are seen, so a row outside the laid-out area would be missed. Children without a title
        // view are skipped.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.tv_title_text) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    private List<String> titles(int page) {
        List<String> titles = new ArrayList<>();
        for (View row : rows(page)) {
            titles.add(row.<TextView>findViewById(R.id.tv_title_text).getText().toString());
        }
        return titles;
    }

    private View rowView(int page, String title) {
        for (View row : rows(page)) {
            if (row.<TextView>findViewById(R.id.tv_title_text).getText().toString().equals(title)) {
                return row;
            }
        }
        // A missing row fails the test with its title in the message instead of returning null.
        throw new AssertionError("No row " + title);
    }

    private TextView favouriteButton(String title) {
        // Only rows on the first page are searched.
        return withText(rowView(0, title).findViewById(R.id.ll_links), "Favourite");
    }

    private void openFromDrawer(String moduleName) {
        Menu drawer = ((android.support.design.widget.NavigationView) view(R.id.nv_modules)).getMenu();
        for (int i = 0; i < drawer.size(); i++) {
            // Titles must match exactly; with no match the drawer does nothing and nothing fails
            // here.
            if (drawer.getItem(i).getTitle().toString().equals(moduleName)) {
                drawer.performIdentifierAction(drawer.getItem(i).getItemId(), 0);
            }
        }
    }

    /** The visible TextView under root that shows exactly this text, or null. */
    public static TextView withText(View root, String text) {
        // A hidden or gone view is pruned with its whole subtree, so hidden copies of a text are
        // never returned.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        // The search is depth-first in child order, so the first match in tree order wins.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
