package com.norratec.artifact.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.jaldevik.susielibrary.utility.PreferencesUtils;
import com.norratec.artifact.AppTestBase;
import com.norratec.artifact.HomeActivity;
import com.norratec.artifact.R;
import com.norratec.artifact.activity.AllSubjectActivity;
import com.norratec.artifact.activity.FeedDetailActivity;
import com.norratec.artifact.activity.FeedListActivity;
import com.norratec.artifact.activity.FeedListActivity2;
import com.norratec.artifact.activity.LoginActivity;
import com.norratec.artifact.view.AutoScrollGallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** E1 the Square tab, E2 its feed rows' actions. */
@RunWith(RobolectricTestRunner.class)
public class SquareTest extends AppTestBase {

    /** Launcher → home → the Square tab, its first page of feeds shown. */
    static SquareFragment openSquare() throws Exception {
        PreferencesUtils.putBoolean("guide", true);
        PreferencesUtils.putBoolean("isfirstintoappgudied", true);
        HomeActivity home = launch(openedByLauncher(null));
        advance(1000);
        home.findViewById(R.id.main_tab_discover_container).performClick();
        SquareFragment square = (SquareFragment) home.selectTab(2);
        waitUntil(() -> square.feeds.size() > 0 && square.galleries != null && square.hotSubjectAdapter != null);
        return square;
    }

    /** The app's login screen, opened by the intent a gate started: signs in and hands its result back to the host. */
    static void signIn(Activity host, Intent loginIntent, String phone, String password) throws Exception {
        assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());
        LoginActivity login = launch(loginIntent);
        ((EditText) login.findViewById(R.id.username_edit)).setText(phone);
        ((EditText) login.findViewById(R.id.password_edit)).setText(password);
        advance(1000);
        login.findViewById(R.id.login_button).performClick();
        waitUntil(login::isFinishing);
        shadowOf(host).receiveResult(loginIntent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
    }

    static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void squareOpensCarouselSubjectsAndTheFeedBehindTheLoginGate() throws Exception {
        SquareFragment square = openSquare();
        Activity home = square.getActivity();
        assertEquals(4, square.hotSubjects.size()); // limit=4, most followed first
        assertEquals("运动表实测", square.hotSubjects.get(0).getName());
        assertEquals(4, square.feeds.size());

        // the carousel: ad_type 1 opens the subject feed, ad_type 2 the tag feed
        AutoScrollGallery gallery = (AutoScrollGallery) square.getView().findViewById(R.id.gallery);
        int at = gallery.getSelectedItemPosition();
        gallery.performItemClick(gallery.getSelectedView(), at, 0);
        Intent subject = shadowOf(home).getNextStartedActivity();
        assertEquals(FeedListActivity.class.getName(), className(subject));
        assertEquals("1", subject.getStringExtra("tagid"));
        gallery.performItemClick(gallery.getSelectedView(), at + 1, 0);
        Intent tag = shadowOf(home).getNextStartedActivity();
        assertEquals(FeedListActivity2.class.getName(), className(tag));
        assertEquals("12", tag.getStringExtra("tagid"));

        // a hot subject, then "all"
        GridView grid = (GridView) square.getView().findViewById(R.id.hot_subject_grid);
        View cell = grid.getAdapter().getView(1, null, grid);
        ((View) cell.findViewById(R.id.image)).performClick();
        assertEquals("1", shadowOf(home).getNextStartedActivity().getStringExtra("tagid"));
        square.getView().findViewById(R.id.all_subject_entry).performClick();
        assertEquals(AllSubjectActivity.class.getName(), className(shadowOf(home).getNextStartedActivity()));

        // a feed while signed out: login first, then the detail opens by itself
        View row = square.listView.getAdapter().getView(2, null, square.listView);
        square.listView.performItemClick(row, 2, 0);
        Intent gate = shadowOf(home).getNextStartedActivity();
        assertEquals("square", gate.getStringExtra("from"));
        signIn(home, gate, "13800138000", "123456");
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(FeedDetailActivity.class.getName(), className(detail));
        assertEquals("5004", detail.getStringExtra("feedid"));
    }
}
