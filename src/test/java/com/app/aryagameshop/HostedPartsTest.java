/*
 * Hosts fragments and adapters that have no activity of their own inside a bare FragmentActivity,
 * then checks the views they bind. The host's only content is a FrameLayout with the container id
 * the fragments are placed in. show() swaps a fragment into that container through the back stack
 * and then waits for server calls with DashboardTest.settle(). row() forces a measure and layout
 * on a RecyclerView so that its view holders exist before a row is read. The last test covers
 * myAdapter's click callback and the popup window from CommonUtility.
 */
package com.app.aryagameshop;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.aryagameshop.Model.Datum;
import com.app.aryagameshop.activity.ReferActivity;
import com.app.aryagameshop.adpter.myAdapter;
import com.app.aryagameshop.common.CommonUtility;
import com.app.aryagameshop.fragment.PlanDetailsFragment;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HostedPartsTest extends AppTest {
    private FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout box = new FrameLayout(host);
        // The box gets frameContainer_id so that fragment transactions, and the fragments' own
        // back handling, find their container.
        box.setId(R.id.frameContainer_id);
        host.setContentView(box);
    }

    private <T extends Fragment> T show(T fragment) {
        // Adding to the back stack lets the category screen's back icon pop the fragment; the
        // first test checks this with isAdded.
        host.getSupportFragmentManager().beginTransaction().replace(R.id.frameContainer_id, fragment)
                .addToBackStack(null).commit();
        DashboardTest.settle();
        return fragment;
    }

    private static View row(RecyclerView list, int position) {
        // Without a measure and layout pass the list binds no rows. Exact sizes of 480 by 1600
        // leave room for the first rows; findViewHolderForAdapterPosition returns null for a
        // position that wasn't laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void fragmentsAndScreensWithoutAHostOfTheirOwnInflateAndBind() {
        show(new EventFragment());
        View event = row(host.findViewById(R.id.recyclerView_id), 0);
        assertEquals("Diamond Week", text(event, R.id.tv_name_of_event));
        assertEquals("Extra diamonds on every top-up.", text(event, R.id.tv_details_of_event));
        event.findViewById(R.id.image_share).performClick();
        Intent share = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Diamond Week"));
        // With activity checks on, the share intent has no resolver, so tapping share again shows
        // the not-installed toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        event.findViewById(R.id.image_share).performClick();
        assertEquals("Whatsapp have not been installed.", ShadowToast.getTextOfLatestToast());

        Fragment categories = show(new CategoryFragment());
        GridView grid = host.findViewById(R.id.gridview);
        // The server lists three categories here; the third, at index 2, is the gift card.
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("Google Play Card", text(grid.getAdapter().getView(2, null, grid), R.id.text1));
        // The back icon pops the category fragment; settle() runs the pending transaction before
        // isAdded is checked.
        host.findViewById(R.id.back_icon).performClick();
        DashboardTest.settle();
        assertFalse(categories.isAdded());

        show(new PlanDetailsFragment());
        assertNotNull(host.findViewById(R.id.plan_list_recycler_id));
        // Building ReferActivity only checks that it can go through setup without throwing.
        Robolectric.buildActivity(ReferActivity.class).setup();
    }

    @Test
    public void eventsWithNoDataAndACategoryReplyAfterLeavingAreTakenQuietly() {
        // Removing index 1 before 0 empties the two-entry event list, as in the dashboard test.
        server.events().remove(1);
        server.events().remove(0);
        show(new EventFragment());
        RecyclerView events = host.findViewById(R.id.recyclerView_id);
        // Layout alone, without a measure, is enough here: zero children means the empty reply
        // bound no rows.
        events.layout(0, 0, 480, 1600);
        assertEquals(0, events.getChildCount());

        // Once the server is stopped the category request fails. The fragment is added and then
        // removed at once with commitNow, so the failure arrives after it has left, and settle()
        // lets that callback run.
        server.stop();
        Fragment categories = new CategoryFragment();
        host.getSupportFragmentManager().beginTransaction().replace(R.id.frameContainer_id, categories).commitNow();
        host.getSupportFragmentManager().beginTransaction().remove(categories).commitNow();
        DashboardTest.settle();
        assertFalse(categories.isAdded());
    }

    @Test
    public void myAdapterRowsAndCommonPopupWindow() {
        Gson gson = new Gson();
        Datum a = gson.fromJson("{\"name\":\"Diamond Week\",\"imgURL\":\"https://example.com/img/event1.png\"}", Datum.class);
        Datum b = gson.fromJson("{\"name\":\"New Year Cup\",\"imgURL\":\"https://example.com/img/event2.png\"}", Datum.class);
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        myAdapter adapter = new myAdapter(host, Arrays.asList(a, b));
        // A one-element array lets the lambda record the clicked position, since a captured local
        // variable must be effectively final.
        int[] clicked = {-1};
        adapter.setOnItemClickListner((position, v) -> clicked[0] = position);
        list.setAdapter(adapter);
        host.setContentView(list);
        View second = row(list, 1);
        assertEquals("New Year Cup", text(second, R.id.name_id));
        second.performClick();
        assertEquals(1, clicked[0]);

        RelativeLayout anchor = new RelativeLayout(host);
        host.setContentView(anchor);
        // The popup is anchored on a fresh layout that is set as the content, and is read back as
        // the application's latest popup window.
        CommonUtility.showPopupWindow(anchor, host, "Shop is closed now", "Notice");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("Notice", text(popup.getContentView(), R.id.tv_title_of_popup));
        assertEquals("Shop is closed now", text(popup.getContentView(), R.id.tv_message));
        popup.getContentView().findViewById(R.id.btn_cancel).performClick();
        assertFalse(popup.isShowing());
    }
}
