/*
 * ViewWrapper typed to WebView that adds no members of its own.
 */
package unnamed;

import android.webkit.WebView;

public class WebViewWrapper extends ViewWrapper<WebView> {
    
}
