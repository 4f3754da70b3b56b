/*
 * Tests the plan list screen: the plans for a category loaded from the server, stock-out rows, the
 * one-time marker, and the order button that opens the order form with the plan's details. plans
 * and row are public so OrderFlowTest can reach the order form the same way. plans builds the
 * screen from an intent like the one a tap on the home grid sends and returns the list once rows
 * exist.
 */
package com.app.aryagameshop.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.aryagameshop.AppTest;
import com.app.aryagameshop.R;
import com.app.aryagameshop.activity.OrderFormActivity;
import com.app.aryagameshop.common.CommonUtility;
import com.app.aryagameshop.pref.SharedpreferenceUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlanFragmentTest extends AppTest {
    /** Opens the plan list as a tap on the home grid does (catId null: no extras) and waits for the rows. */
    public static RecyclerView plans(String catId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlanFragment.class);
        // With no category, no extras are put, and the screen falls back to the category stored in
        // preferences.
        if (catId != null) {
            intent.putExtra("Cat_Id", catId).putExtra("UID_Enable", "1")
                    .putExtra("Img_url", "https://example.com/img/ff.png").putExtra("uid_EDIT_FIELD", "Player ID");
        }
        PlanFragment activity = Robolectric.buildActivity(PlanFragment.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.plan_list_recycler_id);
        // Plans arrive asynchronously, so this waits for the adapter and at least one child. A
        // category with no plans would never meet this condition.
        AppHost.await(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    public static View row(RecyclerView list, int position) {
        // This works only for rows that are already laid out; otherwise the holder is null.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void categoryPlansShowAndOrderOpensTheForm() {
        RecyclerView list = plans("22");
        // Category "22" has three plans, and the third is out of stock, so its button reads "STOCK
        // OUT" and is disabled.
        assertEquals(3, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("100 Diamonds", text(first, R.id.tv_plan_name_txt));
        assertEquals("\u20B9 80", text(first, R.id.tv_plan_normal));
        assertEquals("100 Diamonds", text(first, R.id.tv_plan_dimonds));
        assertEquals(View.VISIBLE, first.findViewById(R.id.show_oneTime).getVisibility());
        Button stockOut = row(list, 2).findViewById(R.id.order_button_id);
        assertEquals("STOCK OUT", stockOut.getText().toString());
        assertFalse(stockOut.isEnabled());

        first.findViewById(R.id.order_button_id).performClick();
        Intent form = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderFormActivity.class.getName(), form.getComponent().getClassName());
        // The extras take the plan's id, name, price and image URL and the category id to the
        // form.
        assertEquals("1", form.getStringExtra("Plan_Id"));
        assertEquals("22", form.getStringExtra("cat_id"));
        assertEquals("100 Diamonds", form.getStringExtra("pname"));
        assertEquals("80", form.getStringExtra("price"));
        assertEquals("https://example.com/img/d100.png", form.getStringExtra("imgurl"));
    }

    @Test
    public void recycledStockOutRowGetsTheOrderButtonBackForAnInStockPlan() {
        RecyclerView list = plans("22");
        // The adapter's type is not exposed, so it is cast in order to bind holders by hand.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // A detached FrameLayout is the parent, so this holder is separate from the list's own
        // rows.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(list.getContext()), 0);
        Button button = holder.itemView.findViewById(R.id.order_button_id);
        adapter.onBindViewHolder(holder, 2);
        assertEquals("STOCK OUT", button.getText().toString());
        assertFalse(button.isEnabled());

        // Rebinding the stock-out holder to the in-stock plan must restore the "ORDER" text and
        // enable the button. The click must then use the newly bound plan, id "2".
        adapter.onBindViewHolder(holder, 1);
        assertEquals("310 Diamonds", text(holder.itemView, R.id.tv_plan_name_txt));
        assertEquals("ORDER", button.getText().toString());
        assertTrue(button.isEnabled());
        button.performClick();
        assertEquals("2", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("Plan_Id"));
    }

    @Test
    public void oneTimeMarkerOnlyForCategories22And25AndStoredCategoryIsUsedWithoutExtra() {
        View bgmi = row(plans("25"), 0);
        assertEquals("60 UC", text(bgmi, R.id.tv_plan_name_txt));
        assertEquals(View.VISIBLE, bgmi.findViewById(R.id.show_oneTime).getVisibility());

        // This is stored before the list is built, so the screen can read it when no category
        // extra is given.
        SharedpreferenceUtility.getInstance(RuntimeEnvironment.getApplication()).putString(CommonUtility.Category_Id, "31");
        View card = row(plans(null), 0);
        assertEquals("Rs 100 Card", text(card, R.id.tv_plan_name_txt));
        // Category "31" shows no one-time marker.
        assertEquals(View.GONE, card.findViewById(R.id.show_oneTime).getVisibility());
    }
}
