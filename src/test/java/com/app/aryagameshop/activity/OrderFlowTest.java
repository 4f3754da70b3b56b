/*
 * Tests the order path from the plan list through the order form and the wallet checkout to the
 * payment screen that places the order on the server. The helpers build each screen from the
 * intent the previous one started, so form must run before checkout and checkout before pay.
 * checkout keeps its lifecycle controller in screen, so a test can background and resume the
 * screen. Balances are set and read back on the server record, which shows whether an order took
 * money.
 */
package com.app.aryagameshop.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.aryagameshop.AppTest;
import com.app.aryagameshop.Dashboard;
import com.app.aryagameshop.R;
import com.app.aryagameshop.common.CommonUtility;
import com.app.aryagameshop.fragment.EnterAmutInWalletActivity;
import com.app.aryagameshop.fragment.PlanFragmentTest;
import com.app.aryagameshop.pref.SharedpreferenceUtility;
import com.app.aryagameshop.rest.RetrofitClient;
import com.app.aryagameshop.rest.RetrofitInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import stubserver.AppHost;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderFlowTest extends AppTest {
    /**
     * This is set by form, and tests use it to change or read the user's balance on the server.
     */
    private String userId;
    /**
     * This is kept so a test can drive the checkout screen through pause and resume to make it
     * reload.
     */
    private ActivityController<OrderTimeUseWalletActivity> screen;

    /** Registers a user with the server, gives them a balance and stores their session as sign-in does. */
    static String signIn(StubServer server, String balance) throws IOException {
        String id = RetrofitClient.getClient().create(RetrofitInterface.class)
                .NewUserRegisterApiCall("Ravi", "9876543210", "ravi@example.com").execute().body().getData().getId();
        server.user(id).addProperty("wallet_balance", balance);
        SharedpreferenceUtility pref = SharedpreferenceUtility.getInstance(RuntimeEnvironment.getApplication());
        pref.putString(CommonUtility.USER_ID, id);
        // The mobile number is stored because the order form fills its mobile field from the
        // session, as the form test checks.
        pref.putString(CommonUtility.SIGN_MOBILE_NO, "9876543210");
        return id;
    }

    private static Intent nextStarted() {
        // This reads starts recorded on the application, so the caller needn't know which screen
        // began the start. It consumes the intent and returns null when nothing was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Free Fire's "100 Diamonds" (price 80) ordered from the plan list. */
    private OrderFormActivity form(String balance) throws IOException {
        // This sets the userId field used later by the tests.
        userId = signIn(server, balance);
        // Row 0 of category "22" is the "100 Diamonds" plan priced 80, as PlanFragmentTest shows.
        PlanFragmentTest.row(PlanFragmentTest.plans("22"), 0).findViewById(R.id.order_button_id).performClick();
        return Robolectric.buildActivity(OrderFormActivity.class, nextStarted()).setup().get();
    }

    private OrderTimeUseWalletActivity checkout(String balance) throws IOException {
        OrderFormActivity form = form(balance);
        ((EditText) form.findViewById(R.id.edt_id)).setText("123456789");
        ((EditText) form.findViewById(R.id.plyername_o_id)).setText("Ravi");
        // A valid player ID and name let the form move on to checkout.
        form.findViewById(R.id.continuebtn_o_id).performClick();
        screen = Robolectric.buildActivity(OrderTimeUseWalletActivity.class, nextStarted()).setup();
        OrderTimeUseWalletActivity checkout = screen.get();
        // The checkout screen fetches the balance itself, so this waits for the label. For
        // example, a balance of "150" shows "Wallet Amount : ₹ 150".
        AppHost.await(() -> text(checkout, R.id.tv_pay_have).equals("Wallet Amount : ₹ " + balance));
        return checkout;
    }

    private static PaymentActivity pay(Intent intent) {
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
        // "Placing your order…" stays until the server answers, so the wait ends on either success
        // or refusal.
        AppHost.await(() -> !text(payment, R.id.tv_sucs).equals("Placing your order…"));
        return payment;
    }

    @Test
    public void orderFormShowsThePlanAndHandsThePlayerDetailsOn() throws IOException {
        OrderFormActivity form = form("150");
        assertEquals("100 Diamonds", text(form, R.id.tv_plan_id));
        assertEquals("₹ 80", text(form, R.id.price));
        EditText gameId = form.findViewById(R.id.edt_id);
        assertEquals(View.VISIBLE, gameId.getVisibility());
        assertEquals("9876543210", text(form, R.id.mobile_o_id));
        // The player ID is checked before the player name, and each failure only shows a toast.
        form.findViewById(R.id.continuebtn_o_id).performClick();
        assertEquals("Please enter Player ID", ShadowToast.getTextOfLatestToast());
        gameId.setText("123456789");
        form.findViewById(R.id.continuebtn_o_id).performClick();
        assertEquals("Please enter player name", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        ((EditText) form.findViewById(R.id.plyername_o_id)).setText("Ravi");
        form.findViewById(R.id.continuebtn_o_id).performClick();
        Intent next = nextStarted();
        assertEquals(OrderTimeUseWalletActivity.class.getName(), next.getComponent().getClassName());
        // The checkout extras carry the form's data under new keys, for example the plan id under
        // "strPlanId" and the category id under "cat_mY_ID".
        assertEquals("80", next.getStringExtra("strPrice"));
        assertEquals("1", next.getStringExtra("strPlanId"));
        assertEquals("22", next.getStringExtra("cat_mY_ID"));
        assertEquals("123456789", next.getStringExtra("strUID"));
        assertEquals("Ravi", next.getStringExtra("strPlayarNameId"));
        assertEquals("9876543210", next.getStringExtra("strMobileNo"));
    }

    @Test
    public void checkoutTakesTheWholePriceFromACoveringWalletAndOpensPayment() throws IOException {
        OrderTimeUseWalletActivity checkout = checkout("150");
        assertEquals("₹ 80", text(checkout, R.id.tv_total_show));
        // A balance of 150 covers the price of 80, so the wallet pays 80, 0 is left to pay and the
        // label shows 150 − 80 = 70.
        checkout.findViewById(R.id.check_use_wallet).performClick();
        assertEquals("₹ 80", text(checkout, R.id.tv_wallet_amt));
        assertEquals("₹ 0", text(checkout, R.id.tv_pay_total));
        assertEquals("Wallet Amount : ₹ 70", text(checkout, R.id.tv_pay_have));
        checkout.findViewById(R.id.btn_pay_now).performClick();
        Intent next = nextStarted();
        assertEquals(PaymentActivity.class.getName(), next.getComponent().getClassName());
        // Wallet_Amt is the part paid from the wallet, and strPrice is what is still owed.
        assertEquals("80", next.getStringExtra("Wallet_Amt"));
        assertEquals("0", next.getStringExtra("strPrice"));
        assertEquals("1", next.getStringExtra("strPlanId"));
    }

    @Test
    public void paymentPlacesTheOrderFromTheWalletAndLeadsBackHome() throws IOException {
        OrderTimeUseWalletActivity checkout = checkout("150");
        checkout.findViewById(R.id.check_use_wallet).performClick();
        checkout.findViewById(R.id.btn_pay_now).performClick();
        PaymentActivity payment = pay(nextStarted());
        assertEquals("Plan : 100 Diamonds", text(payment, R.id.tv_plan_id_show));
        assertEquals("Amount : ₹ 80", text(payment, R.id.tv_amount_show));
        assertEquals("Order Successful", text(payment, R.id.tv_sucs));
        assertEquals("Order ID : 1", text(payment, R.id.tv_order_id_show));
        assertEquals(View.VISIBLE, payment.findViewById(R.id.sucess).getVisibility());
        // The server balance drops from 150 to 70 only when the payment screen places the order.
        assertEquals("70", server.user(userId).get("wallet_balance").getAsString());

        payment.findViewById(R.id.continuebtn_id).performClick();
        assertEquals(Dashboard.class.getName(), nextStarted().getComponent().getClassName());
        // Continue opens the dashboard and finishes the payment screen.
        assertTrue(payment.isFinishing());
    }

    @Test
    public void shortOrUnusedWalletDoesNotPayUntilMoneyIsAdded() throws IOException {
        OrderTimeUseWalletActivity checkout = checkout("50");
        View pay = checkout.findViewById(R.id.btn_pay_now);
        // Paying with the wallet box unticked only shows a toast.
        pay.performClick();
        assertEquals("Please click on use wallet.", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        checkout.findViewById(R.id.check_use_wallet).performClick();
        assertEquals("₹ 50", text(checkout, R.id.tv_wallet_amt));
        // A balance of 50 covers part of the price of 80, leaving 80 − 50 = 30, so pay opens the
        // insufficient-balance popup instead of payment.
        assertEquals("₹ 30", text(checkout, R.id.tv_pay_total));
        pay.performClick();
        assertNull(nextStarted());
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertTrue(((TextView) popup.findViewById(R.id.msg)).getText().toString().startsWith("Your wallet have insufficient amount"));
        popup.findViewById(R.id.addamtwallet).performClick();
        assertEquals(EnterAmutInWalletActivity.class.getName(), nextStarted().getComponent().getClassName());
        popup.findViewById(R.id.img_close_popup).performClick();
        assertFalse(popup.isShowing());

        // Unticking the box restores the full price and the original balance label.
        checkout.findViewById(R.id.check_use_wallet).performClick();
        assertEquals("₹ 0", text(checkout, R.id.tv_wallet_amt));
        assertEquals("₹ 80", text(checkout, R.id.tv_pay_total));
        assertEquals("Wallet Amount : ₹ 50", text(checkout, R.id.tv_pay_have));

        checkout.findViewById(R.id.check_use_wallet).performClick();
        server.user(userId).addProperty("wallet_balance", "100");
        // Backgrounding and resuming makes the screen fetch the balance again, as the wait for 100
        // confirms.
        screen.pause().stop().restart().start().resume();
        AppHost.await(() -> text(checkout, R.id.tv_pay_have).equals("Wallet Amount : ₹ 100"));
        checkout.findViewById(R.id.check_use_wallet).performClick();
        // With 100 now covering 80, pay opens the payment screen.
        pay.performClick();
        assertEquals(PaymentActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void orderRefusedByTheServerShowsItsMessageAndTakesNothing() throws IOException {
        OrderTimeUseWalletActivity checkout = checkout("150");
        checkout.findViewById(R.id.check_use_wallet).performClick();
        checkout.findViewById(R.id.btn_pay_now).performClick();
        // The balance is lowered to 60 after checkout but before the payment screen places the
        // order. The server then refuses the order of 80, and the balance stays at 60.
        server.user(userId).addProperty("wallet_balance", "60");
        PaymentActivity payment = pay(nextStarted());
        assertEquals("Insufficient wallet balance", text(payment, R.id.tv_sucs));
        assertEquals(View.VISIBLE, payment.findViewById(R.id.sorry).getVisibility());
        assertEquals(View.GONE, payment.findViewById(R.id.sucess).getVisibility());
        assertEquals(View.GONE, payment.findViewById(R.id.tv_order_id_show).getVisibility());
        assertEquals("60", server.user(userId).get("wallet_balance").getAsString());
    }
}
