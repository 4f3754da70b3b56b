/*
 * Tests that the history screen, opened from either the bottom bar or the drawer, lists the
 * signed-in user's orders from the server with the newest first, and shows the not-found image
 * when there are none. Orders are placed straight through the API before the dashboard is built,
 * so the list loads them on opening. The open helper checks that the started intent targets the
 * history screen, builds the screen from that intent and waits for it to load.
 */
package com.app.aryagameshop.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.aryagameshop.AppTest;
import com.app.aryagameshop.Dashboard;
import com.app.aryagameshop.R;
import com.app.aryagameshop.rest.RetrofitClient;
import com.app.aryagameshop.rest.RetrofitInterface;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import stubserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest extends AppTest {
    /**
     * The list loads asynchronously, so the screen is returned only after loading has visibly
     * finished.
     */
    private static HistoryActivity open(Intent intent) {
        assertEquals(HistoryActivity.class.getName(), intent.getComponent().getClassName());
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, intent).setup().get();
        RecyclerView list = history.findViewById(R.id.recycler);
        // The wait ends on either rows or the not-found image, so one helper serves both the
        // filled case and the empty case. Waiting on rows alone would never finish for a user with
        // no orders.
        AppHost.await(() -> list.getChildCount() > 0 || history.findViewById(R.id.img_data_not_found).getVisibility() == View.VISIBLE);
        return history;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void bottomBarOpensTheUsersOrdersNewestFirst() throws IOException {
        // OrderFlowTest.signIn also stores the mobile number. The balance of 500 covers both
        // orders, 80 + 75.
        String id = OrderFlowTest.signIn(server, "500");
        RetrofitInterface api = RetrofitClient.getClient().create(RetrofitInterface.class);
        // The server numbers orders from 1, so the plan-4 order placed second is "Order ID : 2"
        // and appears at row 0.
        api.placeOrderApiCall(id, "1", "Ravi", "123456789", "9876543210", "", "", "", "80").execute();
        api.placeOrderApiCall(id, "4", "Ravi", "555000111", "9876543210", "", "", "", "75").execute();
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        dashboard.findViewById(R.id.event).performClick();
        HistoryActivity history = open(shadowOf(dashboard).getNextStartedActivity());

        RecyclerView list = history.findViewById(R.id.recycler);
        assertEquals(2, list.getAdapter().getItemCount());
        View newest = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Order ID : 2", text(newest, R.id.tv_order_id));
        assertEquals("Plan : 60 UC", text(newest, R.id.tv_plan_id));
        assertEquals("Player : Ravi", text(newest, R.id.tv_player_id));
        assertEquals("Amount : ₹ 75", text(newest, R.id.tv_amount));
        // The date is set by the server when the order is placed, so only its format is checked.
        assertTrue(text(newest, R.id.tv_date_id).matches("Date : \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("Status : Pending", text(newest, R.id.tv_status));
        assertEquals("Order ID : 1", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.tv_order_id));
        assertEquals(View.GONE, history.findViewById(R.id.img_data_not_found).getVisibility());
    }

    @Test
    public void drawerOpensHistoryThatShowsNoOrdersForANewUser() throws IOException {
        OrderFlowTest.signIn(server, "0");
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        ((NavigationView) dashboard.findViewById(R.id.navigation_id)).getMenu().performIdentifierAction(R.id.history_menu, 0);
        // Opening history from the drawer also finishes the dashboard.
        assertTrue(dashboard.isFinishing());
        HistoryActivity history = open(shadowOf(dashboard).getNextStartedActivity());
        assertEquals(View.VISIBLE, history.findViewById(R.id.img_data_not_found).getVisibility());
        // With no orders, no rows are added to the list.
        assertEquals(0, ((RecyclerView) history.findViewById(R.id.recycler)).getChildCount());
    }
}
