/*
 * Abstract binding for a layout with a web view, a loading indicator and an included toolbar
 * binding. mLoading holds the loading state, and the subclass's setLoading turns it into
 * visibility changes for the indicator and the web view.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;

import ui.ToolbarLayoutBinding;

public abstract class WebViewBinding extends ViewDataBinding {
  public final ToolbarLayoutBinding includedBinding;

  public boolean mLoading;

  public final ContentLoadingProgressBar progressBar;

  public final WebView webView;

  public WebViewBinding(Object _bindingComponent, View _root,
      ContentLoadingProgressBar progressBar,
      ToolbarLayoutBinding includedBinding, WebView webView) {
    super(_bindingComponent, _root, 0);
    this.progressBar = progressBar;
    this.includedBinding = includedBinding;
    this.webView = webView;
  }

  public abstract void setLoading(boolean loading);
}
