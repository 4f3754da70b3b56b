/*
 * Robolectric tests of the transaction history screen and TransactionAdapter, run against the stub
 * server. The first test puts a paid top-up on the server, opens the history from the dashboard
 * drawer, and checks the row fields and the back button. The second test feeds the adapter two
 * parsed rows directly and binds one holder to each in turn. This shows a reused row gets both its
 * status text and its background reset.
 */
package com.app.aryagameshop;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.app.aryagameshop.adpter.TransactionAdapter;
import com.app.aryagameshop.new_respo.transaction.Datum;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;


import static com.app.aryagameshop.WalletTest.signIn;
import static com.app.aryagameshop.WalletTest.started;
import static com.app.aryagameshop.WalletTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TransactionHistoryTest extends AppTest {
    @Test
    public void drawerOpensWalletTransactionsFromServer() throws Exception {
        String uid = signIn(server, "0");
        // A paid 300 top-up is created directly on the server, so the list has exactly one row.
        String txn = WalletTest.topUpOnServer(server, uid, "300", true);
        Dashboard d = Robolectric.buildActivity(Dashboard.class).setup().get();
        ((NavigationView) d.findViewById(R.id.navigation_id)).getMenu().performIdentifierAction(R.id.transaction_menu, 0);
        // The drawer item finishes the dashboard; started returns the intent it opened, which
        // builds the history screen.
        assertTrue(d.isFinishing());
        TransactionHistory history = Robolectric.buildActivity(TransactionHistory.class,
                started(d, TransactionHistory.class)).setup().get();
        View row = WalletTest.row(history, 0);
        assertEquals(txn, text(row, R.id.tr_id_value));
        // With a single transaction this field shows "1".
        assertEquals("1", text(row, R.id.trno_id_value));
        assertEquals("₹300", text(row, R.id.tr_amount_value));
        assertEquals("Wallet", text(row, R.id.tr_action_value));
        assertEquals("Success", text(row, R.id.tr_status_value));
        history.findViewById(R.id.back_icon).performClick();
        assertTrue(history.isFinishing());
        started(history, Dashboard.class);
    }

    @Test
    public void onlyStatusOneShowsSuccessOnRecycledRow() throws Exception {
        signIn(server, "0");
        TransactionHistory history = Robolectric.buildActivity(TransactionHistory.class).setup().get();
        // The JSON sets only status, so every other Datum field is null and the adapter must bind
        // without them.
        List<Datum> data = new Gson().fromJson("[{\"status\":\"1\"},{\"status\":\"0\"}]", new TypeToken<List<Datum>>() {}.getType());
        TransactionAdapter adapter = new TransactionAdapter(history, data);
        TransactionAdapter.ViewHolder holder = adapter.createViewHolder(history.findViewById(R.id.transaction_recycler), 0);
        // Status "1" gives "Success" and the success background; drawables are compared by
        // constant state.
        adapter.bindViewHolder(holder, 0);
        assertEquals("Success", text(holder.itemView, R.id.tr_status_value));
        assertEquals(ContextCompat.getDrawable(history, R.drawable.sucesstran).getConstantState(), holder.itemView.getBackground().getConstantState());
        // Rebinding the same holder with status "0" must switch both text and background, so the
        // bind has to set them for every status, not only for "1".
        adapter.bindViewHolder(holder, 1);
        assertEquals("Failed", text(holder.itemView, R.id.tr_status_value));
        assertEquals(ContextCompat.getDrawable(history, R.drawable.pending).getConstantState(), holder.itemView.getBackground().getConstantState());
    }
}
