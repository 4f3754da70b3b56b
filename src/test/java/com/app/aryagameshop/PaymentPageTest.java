/*
 * Robolectric tests for the wallet top-up payment screens, run against the stub server held in the
 * inherited `server` field: the QR screen, the web payment page with its script bridge, and the
 * invoice link. Each test signs in with WalletTest.signIn, builds a top-up intent with
 * WalletTest.topUp, launches the screen from it, then checks views, the server's stored user and
 * the next activity started. reportPayment plays the page's script calling the bridge, and
 * balanceScreen reads the balance as a fresh screen shows it. Timers are moved forward with
 * AppHost.advance instead of real waiting, and network replies are waited for with AppHost.await.
 */
package com.app.aryagameshop;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.app.aryagameshop.activity.InvoiceWebViewActivity;
import com.app.aryagameshop.activity.QRPaymentActivity;
import com.app.aryagameshop.activity.WebViewUPIActivity;
import com.app.aryagameshop.fragment.EnterAmutInWalletActivity;
import com.app.aryagameshop.fragment.YourCurrentAmutInWalletActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.time.Duration;
import java.util.Map;

import stubserver.AppHost;

import static com.app.aryagameshop.WalletTest.signIn;
import static com.app.aryagameshop.WalletTest.started;
import static com.app.aryagameshop.WalletTest.text;
import static com.app.aryagameshop.WalletTest.topUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PaymentPageTest extends AppTest {
    /**
     * The page's script reports a payment, on the WebView's bridge thread as on a device; returns the
     * status popup's text once the server answered.
     */
    private static String reportPayment(WebViewUPIActivity page) throws InterruptedException {
        WebView web = page.findViewById(R.id.payment_webview);
        // The bridge is looked up by the name "Interface" under which the page registered it with
        // the WebView, so the test calls the same object the page's script would.
        WebViewUPIActivity.WebviewInterface bridge = (WebViewUPIActivity.WebviewInterface) shadowOf(web).getJavascriptInterface("Interface");
        // The call runs on its own thread and is joined, so the bridge code runs off the main
        // thread as it would on a device; joining only proves the call returned, not that the
        // server replied, hence the await that follows.
        Thread script = new Thread(() -> bridge.paymentResponse("SUCCESS", page.getIntent().getStringExtra("ORDER_STR")));
        script.start();
        script.join();
        // The popup's message view appearing is the sign that the server's answer has been
        // handled; the test waits for it rather than a fixed time.
        AppHost.await(() -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.msg) != null);
        // Every report must also raise this toast, and it is checked before the popup text is
        // read.
        assertEquals("Payment has been Done.", ShadowToast.getTextOfLatestToast());
        return text(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), R.id.msg);
    }

    /**
     * A new balance activity is built on each call, so the value comes from a fresh server
     * request; the wait ends once the amount starts with the rupee sign, which it does only after
     * the balance has arrived.
     */
    private static String balanceScreen() {
        YourCurrentAmutInWalletActivity w = Robolectric.buildActivity(YourCurrentAmutInWalletActivity.class).setup().get();
        AppHost.await(() -> text(w.getWindow().getDecorView(), R.id.tv_current_amount).startsWith("₹"));
        return text(w.getWindow().getDecorView(), R.id.tv_current_amount);
    }

    @Test
    public void qrScreenShowsCodeAmountLogoAndCountsDown() throws Exception {
        signIn(server, "0");
        Intent intent = topUp("250", R.id.img_wallet_icon1);
        QRPaymentActivity qr = Robolectric.buildActivity(QRPaymentActivity.class, intent).setup().get();
        // The QR image is read back from the ImageView's bitmap, so the test checks what is
        // actually shown rather than the link string alone.
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.idIVQrcode)).getDrawable()).getBitmap();
        int w = code.getWidth(), h = code.getHeight();
        int[] pixels = new int[w * h];
        // Pixels are copied row by row with a stride equal to the width into one ARGB array, the
        // layout RGBLuminanceSource expects.
        code.getPixels(pixels, 0, w, 0, 0, w, h);
        // PURE_BARCODE tells ZXing the image holds only the code, unrotated and unframed, as a
        // generated bitmap does.
        String payload = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))),
                Map.of(DecodeHintType.PURE_BARCODE, true)).getText();
        // The code must hold the URL-decoded form of the link carried in the intent's final_link
        // extra.
        assertEquals(URLDecoder.decode(intent.getStringExtra("final_link"), "UTF-8"), payload);
        assertEquals("₹250", text(qr.getWindow().getDecorView(), R.id.amount_tv));
        // Two getDrawable calls give separate objects, but ones from the same resource share a
        // constant state, so comparing those checks which logo is shown.
        assertEquals(ContextCompat.getDrawable(qr, R.drawable.terminal1_logo).getConstantState(),
                ((ImageView) qr.findViewById(R.id.terminal_IV)).getDrawable().getConstantState());
        String c = text(qr.getWindow().getDecorView(), R.id.countdown);
        // The countdown starts at five minutes; 04:59 is also accepted because a tick may already
        // have fired by the time setup returns.
        assertTrue(c, c.matches("You can close .* in next 0(5:00|4:59) minutes\\."));
        AppHost.advance(Duration.ofSeconds(125));
        // After 125 s, 300 − 125 = 175 s remain, shown as 02:55, or 02:54 if the tick runs
        // slightly ahead.
        assertTrue(text(qr.getWindow().getDecorView(), R.id.countdown).matches(".* next 02:5[45] minutes\\."));
        // Another 175 s makes 300 s in all, the full five minutes, at which point the dashboard
        // must have been opened.
        AppHost.advance(Duration.ofSeconds(175));
        started(qr, Dashboard.class);
        // The close button both finishes this screen and opens the amount entry screen.
        qr.findViewById(R.id.close).performClick();
        assertTrue(qr.isFinishing());
        started(qr, EnterAmutInWalletActivity.class);
    }

    @Test
    public void qrScreenClosedBeforeTheCountdownEndsOpensNothingLater() throws Exception {
        signIn(server, "0");
        ActivityController<QRPaymentActivity> qr = Robolectric.buildActivity(QRPaymentActivity.class,
                topUp("250", R.id.img_wallet_icon1)).setup();
        qr.get().findViewById(R.id.close).performClick();
        started(qr.get(), EnterAmutInWalletActivity.class);
        // Walking the screen through pause, stop and destroy means a timer cancelled in any of
        // those callbacks is covered.
        qr.pause().stop().destroy();
        // Moving past the full five minutes after destruction must open no dashboard, so the
        // countdown may not outlive the screen.
        AppHost.advance(Duration.ofSeconds(300));
        assertNull(shadowOf(qr.get()).getNextStartedActivity());
    }

    @Test
    public void paymentPageLoadsKeepsLinksAndShowsStatusPopup() throws Exception {
        signIn(server, "0");
        Intent intent = topUp("300", R.id.img_wallet_icon2);
        WebViewUPIActivity page = Robolectric.buildActivity(WebViewUPIActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.payment_webview);
        // The page first loads the PAYMENT_URL extra from the intent.
        assertEquals(intent.getStringExtra("PAYMENT_URL"), shadowOf(web).getLastLoadedUrl());
        String link = "https://gateway.example/upi/intent";
        // Returning true tells the WebView the client handled the link; the next check shows it
        // handles it by loading it in the same view.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
        String msg = reportPayment(page);
        // The date line is not checked exactly because it varies; only the lines around it are
        // fixed, each ending in a newline.
        assertTrue(msg, msg.startsWith("Txn ID :" + intent.getStringExtra("ORDER_STR") + "\nTxn Date :"));
        assertTrue(msg, msg.endsWith("\nPay For :Wallet top-up\nTxn Status :PENDING\n"));
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        popup.findViewById(R.id.img_close_popup).performClick();
        // Closing the popup both dismisses it and finishes the page.
        assertTrue(!popup.isShowing() && page.isFinishing());
        started(page, Dashboard.class);
    }

    @Test
    public void onlyPaidTopUpCreditsWallet() throws Exception {
        String uid = signIn(server, "40");
        Intent intent = topUp("300", R.id.img_wallet_icon2);
        WebViewUPIActivity page = Robolectric.buildActivity(WebViewUPIActivity.class, intent).setup().get();
        // The page's script reporting SUCCESS is not enough: while the server has not marked the
        // order paid the popup says PENDING and the balance stays at 40.
        assertTrue(reportPayment(page).contains("Txn Status :PENDING"));
        assertEquals("40", server.user(uid).get("wallet_balance").getAsString());
        assertEquals("₹ 40", balanceScreen());
        // Once the server marks the order paid, the same report yields SUCCESS and credits 40 +
        // 300 = 340, both on the server and on the balance screen.
        server.markPaid(intent.getStringExtra("ORDER_STR"));
        assertTrue(reportPayment(page).contains("Txn Status :SUCCESS"));
        assertEquals("340", server.user(uid).get("wallet_balance").getAsString());
        assertEquals("₹ 340", balanceScreen());
    }

    @Test
    public void invoiceLinkOfPaidTopUpShowsInvoice() throws Exception {
        String uid = signIn(server, "0");
        // A paid top-up is created directly on the server; as the only transaction it appears as
        // row 0 of the list.
        String txn = WalletTest.topUpOnServer(server, uid, "100", true);
        EnterAmutInWalletActivity a = Robolectric.buildActivity(EnterAmutInWalletActivity.class).setup().get();
        WalletTest.row(a, 0).findViewById(R.id.tr_invoice_value).performClick();
        Intent intent = started(a, InvoiceWebViewActivity.class);
        InvoiceWebViewActivity invoice = Robolectric.buildActivity(InvoiceWebViewActivity.class, intent).setup().get();
        WebView web = invoice.findViewById(R.id.invoiceweb_id);
        // The invoice address is the server's base URL with "/api/" replaced by "/invoice/",
        // followed by the transaction id.
        assertEquals(server.baseUrl().replace("/api/", "/invoice/") + txn, shadowOf(web).getLastLoadedUrl());
    }
}
