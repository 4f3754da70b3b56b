/*
 * Reads a URL from the launching intent and loads it in a WebView whose client sends every link
 * click back into the same view.
 */
package com.app.aryagameshop.activity;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.app.aryagameshop.R;

/**
 * Shows the invoice page of the "invoice_url" extra; its links stay inside the WebView.
 */
public class InvoiceWebViewActivity extends AppCompatActivity {
    WebView invoiceweb_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_web_view);
        String invoice_url = getIntent().getStringExtra("invoice_url");
        Log.e("TAG", "onCreate: invoice_url " + invoice_url);
        invoiceweb_id = findViewById(R.id.invoiceweb_id);
        invoiceweb_id.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        invoiceweb_id.loadUrl(invoice_url);
    }
}
