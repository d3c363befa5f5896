/*
 * Robolectric tests of the news lists, the description pager and the bookmarks, run against the
 * Backend server. A tap on a list row starts DescriptionActivity, whose ViewPager shows each news
 * as HTML in a WebView. Pages fill in asynchronously, so each test first finds its page with
 * page(). Only then does it click the like, dislike, share or bookmark buttons and check toasts,
 * counters, started intents and db.
 */
package com.selbetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.selbetia.activity.DescriptionActivity;
import com.selbetia.activity.FavActivity;
import com.selbetia.activity.NewsActivity;
import com.selbetia.adapter.NewsAdapter;
import com.selbetia.models.News;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class NewsTest extends BackendTest {
    private static final String BUDGET = "Council passes the new budget";

    /** The news screen as that dashboard button opens it. */
    private static NewsActivity newsFrom(int button) {
        // Launches MainActivity with no intent, clicks the button there, and launches NewsActivity
        // with the intent that click gives back.
        return launch(NewsActivity.class, click(launch(MainActivity.class, null), button));
    }

    /** The description screen as a tap on the list's row opens it. */
    private static DescriptionActivity open(Activity list, int count, int position) throws Exception {
        // The row's click must start an activity, because the intent recorded next on the list's
        // shadow is the one that gets launched.
        row(list, R.id.recyclerView, count, position).itemView.performClick();
        return launch(DescriptionActivity.class, shadowOf(list).getNextStartedActivity());
    }

    /** The description's page that shows the news of that title. */
    private static View page(DescriptionActivity activity, final String title) throws Exception {
        final ViewGroup pager = (ViewGroup) activity.findViewById(R.id.pager);
        final View[] page = new View[1];
        // The pager holds only the pages kept alive around the current one, so this repeats until
        // one of them has loaded HTML containing the title; if several pages match, the last one
        // wins.
        idleUntil(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                WebView description = (WebView) pager.getChildAt(i).findViewById(R.id.wv_description);
                if (shadowOf(description).getLastLoadDataWithBaseURL().data.contains(title)) {
                    page[0] = pager.getChildAt(i);
                }
            }
            return page[0] != null;
        });
        return page[0];
    }

    private static void clickAndAwaitToast(View page, int button, String toast) throws Exception {
        page.findViewById(button).performClick();
        idleUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void newsListsOpenTheDescriptionAtTheTappedRow() throws Exception {
        NewsActivity specials = newsFrom(R.id.btnSpecial);
        TextView special = (TextView) row(specials, R.id.recyclerView, 2, 0).itemView.findViewById(R.id.tvTitle);
        assertEquals("Special: ten years of the coastal road", special.getText());
        // a null entry is an ad slot with a row of its own
        ((RecyclerView) specials.findViewById(R.id.recyclerView)).setAdapter(new NewsAdapter(Arrays.asList(null, new News("After the ad", "a.jpg")), specials));
        assertEquals("After the ad", ((TextView) row(specials, R.id.recyclerView, 2, 1).itemView.findViewById(R.id.tvTitle)).getText());

        // Row 1 of the seven-row news list must open the pager on item 1, showing the budget news.
        DescriptionActivity description = open(newsFrom(R.id.btnNews), 7, 1);
        assertEquals(1, ((ViewPager) description.findViewById(R.id.pager)).getCurrentItem());
        page(description, BUDGET);
    }

    @Test
    public void descriptionLikesSharesAndBookmarks() throws Exception {
        DescriptionActivity description = open(newsFrom(R.id.btnNews), 7, 1);
        View page = page(description, BUDGET);
        // The toast has the form that Backend.count builds after raising the stored count by one,
        // and the page's counter must then show the same number: 31 likes, and later 10 dislikes.
        clickAndAwaitToast(page, R.id.ibLikes, "Thank you! The news now has 31 likes.");
        assertEquals("31", ((TextView) page.findViewById(R.id.tvLikes)).getText());
        clickAndAwaitToast(page, R.id.ibDisLikes, "Thank you! The news now has 10 dislikes.");
        assertEquals("10", ((TextView) page.findViewById(R.id.tvDisLikes)).getText());

        page.findViewById(R.id.ib_share_content).performClick();
        // The started activity is a chooser, so the share intent itself sits under its
        // EXTRA_INTENT; its text is the title, a newline, then a Play store link.
        Intent share = (Intent) shadowOf(description).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(BUDGET + "\nhttps://play.google.com/"));

        // Bookmarking hides the button and stores the page's HTML as the favourite's description.
        page.findViewById(R.id.ib_fav).performClick();
        assertEquals(View.GONE, page.findViewById(R.id.ib_fav).getVisibility());
        assertEquals("<p>Roads and schools get the largest share.</p>", db.getAllFav().get(0).getDescription());

        ((ViewPager) description.findViewById(R.id.pager)).setCurrentItem(2);
        page(description, "Early harvest beats last year");
    }

    @Test
    public void aBookmarkThatIsThereIsNotAddedTwice() throws Exception {
        db.addFavDetails(BUDGET, "AdminPanel/News/budget.jpg", "<p>Roads</p>");
        View page = page(open(newsFrom(R.id.btnNews), 7, 1), BUDGET);
        assertEquals(View.GONE, page.findViewById(R.id.ib_fav).getVisibility());
        // performClick runs the listener even on a hidden view, so this checks that the handler
        // itself refuses a second copy with the same title.
        page.findViewById(R.id.ib_fav).performClick();
        assertEquals(1, db.getAllFav().size());
    }

    @Test
    public void favouritesOpenAndDeleteWithAPrompt() throws Exception {
        db.addFavDetails("First", "a.jpg", "<p>one</p>");
        db.addFavDetails(BUDGET, "b.jpg", "<p>two</p>");
        FavActivity favourites = launch(FavActivity.class, null);
        page(open(favourites, 2, 1), BUDGET);

        // accept() answers the delete prompt, and a newly launched favourites screen must then
        // list only the budget bookmark.
        row(favourites, R.id.recyclerView, 2, 0).itemView.findViewById(R.id.iv_delete).performClick();
        accept();
        assertFalse(db.isAlreadyFav("First"));
        TextView left = (TextView) row(launch(FavActivity.class, null), R.id.recyclerView, 1, 0).itemView.findViewById(R.id.tvTitle);
        assertEquals(BUDGET, left.getText());
    }

    @Test
    public void aLikeThatTheServerCannotAnswerShowsServerDown() throws Exception {
        // a bookmark keeps no id, so the server knows no news to count
        db.addFavDetails(BUDGET, "b.jpg", "<p>two</p>");
        View page = page(open(launch(FavActivity.class, null), 1, 0), BUDGET);
        // Backend.count finds no news whose id matches what the app sends and throws, and handle
        // turns that into a 404. The app answers the 404 with this toast, and the like button
        // stays visible.
        clickAndAwaitToast(page, R.id.ibLikes, "Server Down.");
        assertEquals(View.VISIBLE, page.findViewById(R.id.ibLikes).getVisibility());
    }
}
