/*
 * Holds a back image, a title and a BridgeWebView under a LinearLayout root that a() returns.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;

public final class WebViewBinding implements j1.d0.a_2 {
  public final LinearLayout rootView;

  public final ImageView backImage;

  public final TextView titleText;

  /**
   * webView is the jsbridge BridgeWebView, a WebView subclass that passes messages between
   * JavaScript and Java handlers.
   */
  public final BridgeWebView webView;

  public WebViewBinding(LinearLayout rootView, ImageView backImage,
      TextView titleText, BridgeWebView webView) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.titleText = titleText;
    this.webView = webView;
  }

  @Override
  public View a() {
    return rootView;
  }
}
