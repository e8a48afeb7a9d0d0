package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import it.apa.ots.R;
import ui.ToolbarLayoutBinding;

/**
 * Push-API test screen: eight action buttons under a toolbar; loading drives the progress bar.
 */
public final class ActivityDevBinding extends ViewDataBinding {
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  // 0x1: loading, 0x2: full rebind
  public long mDirtyFlags = -1L;

  public boolean mLoading;

  public final ContentLoadingProgressBar progressBar;

  public final ToolbarLayoutBinding toolbarLayout;

  public final Button profileButton;

  public final Button profileAltButton;

  public final Button searchButton;

  public final Button searchAltButton;

  public final Button toggleButton;

  public final Button toggleAltButton;

  public final Button targetButton;

  public final Button targetAltButton;

  static {
    sViewsWithIds.put(R.id.toolbarLayout, 2);
    sViewsWithIds.put(R.id.profile_button, 3);
    sViewsWithIds.put(R.id.profile_alt_button, 4);
    sViewsWithIds.put(R.id.search_button, 5);
    sViewsWithIds.put(R.id.search_alt_button, 6);
    sViewsWithIds.put(R.id.toggle_button, 7);
    sViewsWithIds.put(R.id.toggle_alt_button, 8);
    sViewsWithIds.put(R.id.target_button, 9);
    sViewsWithIds.put(R.id.target_alt_button, 10);
  }

  public ActivityDevBinding(DataBindingComponent dataBindingComponent, View root) {
    // Slot 0 is the root, 1 the progress bar (tag binding_1), 2 to 10 come from sViewsWithIds.
    this(dataBindingComponent, root,
        ViewDataBinding.mapBindings(dataBindingComponent, root, 11, null, sViewsWithIds));
  }

  private ActivityDevBinding(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
    super(dataBindingComponent, root, 0);
    this.progressBar = (ContentLoadingProgressBar) bindings[1];
    this.toolbarLayout = bindings[2] != null ? ToolbarLayoutBinding.bind((View) bindings[2]) : null;
    this.profileButton = (Button) bindings[3];
    this.profileAltButton = (Button) bindings[4];
    this.searchButton = (Button) bindings[5];
    this.searchAltButton = (Button) bindings[6];
    this.toggleButton = (Button) bindings[7];
    this.toggleAltButton = (Button) bindings[8];
    this.targetButton = (Button) bindings[9];
    this.targetAltButton = (Button) bindings[10];
    ((LinearLayout) bindings[0]).setTag(null);
    this.progressBar.setTag(null);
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
    // 0x3 is loading or full rebind.
    if ((dirtyFlags & 0x3L) != 0) {
        at.apa.ots.util.AppUtils.setVisible(this.progressBar, loading);
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        return mDirtyFlags != 0;
    }
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 2;
    }
    requestRebind();
  }

  public boolean getLoading() {
    return mLoading;
  }

  public void setLoading(boolean Loading) {
    this.mLoading = Loading;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyChange();
    requestRebind();
  }
}
