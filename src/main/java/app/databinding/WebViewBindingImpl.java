/*
 * Concrete web-view binding that switches between the loading indicator and the web view according
 * to loading. setLoading sets bit 0x1 and requests a rebind, while invalidateAll sets the
 * full-rebind bit 0x2. executeBindings takes and clears the bits under the lock and updates both
 * views when either bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import it.apa.ots.R;
import ui.ToolbarLayoutBinding;

public final class WebViewBindingImpl extends WebViewBinding {
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  // 0x1: loading, 0x2: full rebind
  public long mDirtyFlags = -1L;

  static {
    // Only the toolbar is found by ID; the constructor reads slot 0 as the root FrameLayout, slot
    // 1 as the web view and slot 2 as the progress bar.
    sViewsWithIds.put(R.id.toolbarLayout, 3);
  }

  public WebViewBindingImpl(DataBindingComponent dataBindingComponent, View root) {
    this(dataBindingComponent, root,
        ViewDataBinding.mapBindings(dataBindingComponent, root, 4, null, sViewsWithIds));
  }

  private WebViewBindingImpl(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
    super(dataBindingComponent, root
        , (ContentLoadingProgressBar) bindings[2]
        , bindings[3] != null ? ToolbarLayoutBinding.bind((View) bindings[3]) : null
        , (WebView) bindings[1]
        );
    this.progressBar.setTag(null);
    ((FrameLayout) bindings[0]).setTag(null);
    this.webView.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0L;
    }
    boolean loading = mLoading;
    // For example, setLoading(true) gives flags 0x1, and 0x1 & 0x3 = 1, so the helper gets true
    // for the progress bar and the web view turns INVISIBLE while keeping its layout space.
    if ((dirtyFlags & 0x3L) != 0) {
        at.apa.ots.util.AppUtils.setVisible(this.progressBar, loading);
        this.webView.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
        return false;
    }
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 2;
    }
    requestRebind();
  }

  @Override
  public final void setLoading(boolean Loading) {
    this.mLoading = Loading;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyChange();
    requestRebind();
  }
}
