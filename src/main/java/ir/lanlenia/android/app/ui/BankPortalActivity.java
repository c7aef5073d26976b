/*
 * Opens the payment URL from the intent in a WebView with JavaScript on and checks each finished
 * page for the outcome. A current URL ending in FAIL shows an error and closes; one ending in
 * SUCCESS shows a success message, opens the order success screen unless the intent marks a credit
 * payment, and closes. Any SSL error cancels the load.
 */
package ir.lanlenia.android.app.ui;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ir.lanlenia.android.app.R;
import ir.lanlenia.android.app.common.AppContexts;
import ir.lanlenia.android.app.models.MessageType;

public class BankPortalActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_portal);

        String url = getIntent().getStringExtra(AppContexts.EXTRA_PAYMENT_URL);
        final WebView webView = (WebView) findViewById(R.id.webPayment);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is loaded in this same WebView instead of being handed to
                // another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Reads the WebView's current URL rather than the url argument; a URL matching
                // neither suffix leaves the page open.
                String redirectUrl = webView.getUrl();
                if (redirectUrl.endsWith("FAIL")) {
                    showMessage(MessageType.Error, "پرداخت شما با مشکل مواجه شد");
                    finish();
                } else if (redirectUrl.endsWith("SUCCESS")) {
                    showMessage(MessageType.Success, "پرداخت شما انجام شد");
                    // Defaults to false, so without the extra the success screen opens and
                    // receives the order id passed on from this intent.
                    if (!getIntent().getBooleanExtra(AppContexts.EXTRA_IS_CREDIT_PAYMENT,false)){
                        Intent intent = new Intent(BankPortalActivity.this, SuccessOrderActivity.class);
                        intent.putExtra(AppContexts.EXTRA_ORDER_ID, getIntent().getStringExtra(AppContexts.EXTRA_ORDER_ID));
                        startActivity(intent);
                    }
                    finish();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel(); // Refuse pages with invalid SSL certificates
            }
        });
        webView.invalidate();

    }
}
