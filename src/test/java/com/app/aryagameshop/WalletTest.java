/*
 * Robolectric tests for the wallet: the balance shown from the dashboard, top-ups through either
 * payment terminal, amount checks, and the list of terminal transactions. The static helpers
 * prepare state on the server through the same Retrofit API the app uses. signIn must run before
 * any screen is built, because screens read the user id from preferences and the balance from the
 * server. pay and topUp drive the add-money screen and return the intent it starts, and row forces
 * the transaction list to lay out. After the UI steps, tests read the server's recorded
 * transactions to check what the app sent.
 */
package com.app.aryagameshop;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.aryagameshop.activity.QRPaymentActivity;
import com.app.aryagameshop.activity.WebViewUPIActivity;
import com.app.aryagameshop.adpter.TerminalTransactionAdapter;
import com.app.aryagameshop.common.CommonUtility;
import com.app.aryagameshop.fragment.EnterAmutInWalletActivity;
import com.app.aryagameshop.fragment.YourCurrentAmutInWalletActivity;
import com.app.aryagameshop.pref.SharedpreferenceUtility;
import com.app.aryagameshop.response.TerminalTransaction.Datum;
import com.app.aryagameshop.rest.RetrofitClient;
import com.app.aryagameshop.rest.RetrofitInterface;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.List;

import stubserver.AppHost;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WalletTest extends AppTest {
    /**
     * Each call builds a proxy on the app's own Retrofit client, so helper requests reach the same
     * server as the screens.
     */
    static RetrofitInterface api() {
        return RetrofitClient.getClient().create(RetrofitInterface.class);
    }

    /** Registers a user with the server, stores its id as sign-in does and sets its balance. */
    static String signIn(StubServer server, String balance) throws IOException {
        // execute() runs the request synchronously, so the new user's id is available before it is
        // written to preferences.
        String id = api().NewUserRegisterApiCall("Ravi", "9876543210", "ravi@example.com").execute().body().getData().getId();
        // Screens take USER_ID from preferences, so after this write they act for the new user
        // just as they would after a real sign-in.
        SharedpreferenceUtility.getInstance(RuntimeEnvironment.getApplication()).putString(CommonUtility.USER_ID, id);
        // The balance is stored on the server's user record as a string, and it is in place before
        // any screen asks for it.
        server.user(id).addProperty("wallet_balance", balance);
        return id;
    }

    /** A page top-up made straight with the server; a paid one is then checked, which credits it. */
    static String topUpOnServer(StubServer server, String uid, String amount, boolean paid) throws IOException {
        // The "PAYMENTPAGE" terminal makes the server record a transaction, and its client
        // transaction id is what the transaction list later shows.
        String txn = api().addMoneyApiCall(uid, amount, "PAYMENTPAGE").execute().body().getData().getClientTxnId();
        if (paid) {
            // markPaid must come before the status-update call, because that call is the step that
            // checks the transaction.
            server.markPaid(txn);
            api().update_upi_transaction_statusApiCall(txn).execute();
        }
        // The id is returned for open top-ups as well as paid ones, so tests can match list rows
        // by id.
        return txn;
    }

    static Intent started(Activity from, Class<?> to) {
        // The start may follow an asynchronous server reply, so this polls. peek leaves the intent
        // in place, and getNext then consumes it, so a later call sees only a newer start.
        AppHost.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The test fails if the app opened any screen other than the expected one.
        assertEquals(to.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Add money on the add-money screen, choose a terminal, and return what the app opens. */
    static Intent pay(EnterAmutInWalletActivity a, int terminal) {
        // With a valid amount, the click opens an alert dialog of terminals. terminal is the id of
        // one icon in that dialog, for example R.id.img_wallet_icon1 for the QR terminal.
        a.findViewById(R.id.btn_add_amount).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(terminal).performClick();
        // Unlike started, this does not check which screen opened, because callers assert that
        // themselves.
        AppHost.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    static Intent topUp(String amount, int terminal) {
        // Each call builds a fresh add-money screen, so the amount typed on the next line is the
        // only input.
        EnterAmutInWalletActivity a = Robolectric.buildActivity(EnterAmutInWalletActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.edt_input_amount)).setText(amount);
        return pay(a, terminal);
    }

    /**
     * Finds a row in the add-money screen's transaction list and returns its view.
     */
    static View row(Activity a, int position) {
        RecyclerView rv = a.findViewById(R.id.transaction_recycler);
        // The adapter is set only once the transaction data arrives, so the wait keeps the list
        // from being read too early.
        AppHost.await(() -> rv.getAdapter() != null);
        // Robolectric does not lay views out by itself. Without this measure and a layout into
        // 1080×4000 px, no view holders exist and findViewHolderForAdapterPosition returns null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void walletIconShowsBalanceAndOpensAddMoney() throws IOException {
        signIn(server, "250");
        Dashboard d = Robolectric.buildActivity(Dashboard.class).setup().get();
        d.findViewById(R.id.img_wallet_icon).performClick();
        YourCurrentAmutInWalletActivity w = Robolectric.buildActivity(YourCurrentAmutInWalletActivity.class,
                started(d, YourCurrentAmutInWalletActivity.class)).setup().get();
        // The balance arrives from the server later, so the test waits for the label. The
        // activity's decor view is passed because text expects a View.
        AppHost.await(() -> text(w.getWindow().getDecorView(), R.id.tv_current_amount).equals("₹ 250"));
        w.findViewById(R.id.add_balanceId).performClick();
        started(w, EnterAmutInWalletActivity.class);
    }

    @Test
    public void quickAmountPaidByQrCodeOpensQrScreen() throws IOException {
        // The user starts with a balance of 0, so only the top-up path is tested.
        String uid = signIn(server, "0");
        EnterAmutInWalletActivity a = Robolectric.buildActivity(EnterAmutInWalletActivity.class).setup().get();
        a.findViewById(R.id.btn500).performClick();
        Intent qr = pay(a, R.id.img_wallet_icon1);
        assertEquals(QRPaymentActivity.class.getName(), qr.getComponent().getClassName());
        assertEquals("500", qr.getStringExtra("amount"));
        assertEquals("MERCHANTUPI", qr.getStringExtra("terminal"));
        // The UPI link travels URL-encoded in the extra, so it is decoded before its scheme and
        // the "am=500" amount are checked.
        String link = URLDecoder.decode(qr.getStringExtra("final_link"), "UTF-8");
        assertTrue(link, link.startsWith("upi://pay?") && link.contains("am=500"));
        // Index 0 is this new user's only recorded transaction, and it was created by the QR
        // choice.
        Datum recorded = api().terminalTransactionApiCall(uid).execute().body().getData().get(0);
        assertEquals("500", recorded.getAmount());
        assertEquals("MERCHANTUPI", recorded.getTerminal());
    }

    @Test
    public void secondTerminalOpensGatewayPageForServersTransaction() throws IOException {
        String uid = signIn(server, "0");
        // The second terminal icon is the payment-page terminal.
        Intent page = topUp("300", R.id.img_wallet_icon2);
        assertEquals(WebViewUPIActivity.class.getName(), page.getComponent().getClassName());
        Datum recorded = api().terminalTransactionApiCall(uid).execute().body().getData().get(0);
        assertEquals("PAYMENTPAGE", recorded.getTerminal());
        assertEquals("300", recorded.getAmount());
        assertEquals(recorded.getTransactionId(), page.getStringExtra("ORDER_STR"));
        // The gateway URL is the server base with "/api/" swapped for "/pay/", followed by the
        // transaction id. For example, a base ending in "/api/" with id T1 gives ".../pay/T1".
        assertEquals(server.baseUrl().replace("/api/", "/pay/") + recorded.getTransactionId(), page.getStringExtra("PAYMENT_URL"));
    }

    @Test
    public void amountCheckAndQuickAmounts() throws IOException {
        String uid = signIn(server, "0");
        EnterAmutInWalletActivity a = Robolectric.buildActivity(EnterAmutInWalletActivity.class).setup().get();
        EditText amount = a.findViewById(R.id.edt_input_amount);
        // An empty amount and "0" are both rejected with the same toast.
        for (String bad : new String[]{"", "0"}) {
            amount.setText(bad);
            a.findViewById(R.id.btn_add_amount).performClick();
            assertEquals("Please enter valid amount", ShadowToast.getTextOfLatestToast());
            // No alert dialog means the terminal choice never opened for a rejected amount.
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        }
        int[] buttons = {R.id.btn100, R.id.btn500, R.id.btn1000, R.id.btn1999};
        String[] amounts = {"100", "500", "1000", "1999"};
        // Each quick button replaces the amount field rather than adding to it. After 100 and then
        // 500, the field reads "500".
        for (int i = 0; i < buttons.length; i++) {
            a.findViewById(buttons[i]).performClick();
            assertEquals(amounts[i], amount.getText().toString());
        }
        // Neither the rejected amounts nor the quick buttons may create a transaction on the
        // server.
        assertTrue(api().terminalTransactionApiCall(uid).execute().body().getData().isEmpty());
    }

    @Test
    public void terminalTransactionsListedWithCopyableId() throws IOException {
        String uid = signIn(server, "0");
        // The paid top-up is created first and the open one second, so the list, which shows
        // newest first, has the open one at row 0.
        String paid = topUpOnServer(server, uid, "100", true);
        String open = topUpOnServer(server, uid, "200", false);
        EnterAmutInWalletActivity a = Robolectric.buildActivity(EnterAmutInWalletActivity.class).setup().get();
        View first = row(a, 0);
        assertEquals(open, text(first, R.id.tr_id_value));
        assertEquals("₹200", text(first, R.id.tr_amount_value));
        // An open transaction shows "Processing" and a paid one "Success", and the amount gets a
        // rupee prefix with no space.
        assertEquals("Processing", text(first, R.id.tr_status_value));
        assertFalse(text(first, R.id.date).isEmpty());
        View second = row(a, 1);
        assertEquals(paid, text(second, R.id.tr_id_value));
        assertEquals("Success", text(second, R.id.tr_status_value));
        // The invoice view is shown for the successful row.
        assertEquals(View.VISIBLE, second.findViewById(R.id.invoic_view).getVisibility());
        second.findViewById(R.id.copy).performClick();
        assertEquals("Transaction ID Have Copied.", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(paid, clip.getText().toString());
    }

    @Test
    public void terminalStatusLabelsOnRecycledRow() throws IOException {
        signIn(server, "0");
        EnterAmutInWalletActivity a = Robolectric.buildActivity(EnterAmutInWalletActivity.class).setup().get();
        // Each Datum is parsed with only a status, so the adapter binds rows whose other fields
        // are all null.
        List<Datum> data = new Gson().fromJson("[{\"status\":\"1\"},{\"status\":\"2\"},{\"status\":\"0\"}]",
                new TypeToken<List<Datum>>() {}.getType());
        TerminalTransactionAdapter adapter = new TerminalTransactionAdapter(a, data);
        // The recycler is passed only as the parent for inflating. With view type 0, the holder is
        // created but never attached to the list.
        TerminalTransactionAdapter.ViewHolder holder = adapter.createViewHolder(a.findViewById(R.id.transaction_recycler), 0);
        // One holder is bound to statuses "1", "2", "1" and "0" in turn, giving Success in green,
        // Cancelled in red, Success in green and Processing in blue. Rebinding position 0 after 1
        // checks that the red colour and the hidden invoice do not stick to a reused row.
        String[] labels = {"Success", "Cancelled", "Success", "Processing"};
        int[] colors = {Color.GREEN, Color.RED, Color.GREEN, Color.BLUE};
        int[] positions = {0, 1, 0, 2};
        for (int i = 0; i < positions.length; i++) {
            adapter.bindViewHolder(holder, positions[i]);
            TextView status = holder.itemView.findViewById(R.id.tr_status_value);
            assertEquals(labels[i], status.getText().toString());
            assertEquals(colors[i], status.getCurrentTextColor());
            assertEquals(positions[i] == 0 ? View.VISIBLE : View.GONE, holder.itemView.findViewById(R.id.invoic_view).getVisibility());
        }
    }
}
