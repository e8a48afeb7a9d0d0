/*
 * Drives the progress screen. The constructor maps three slots and binds the toolbar include
 * separately. setProgressVisible stores the flag, sets bit 0x2 and schedules a rebind.
 * executeBindings takes and clears the bits under the lock, then hands the flag to
 * AppUtils.setVisible for the bar.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import at.apa.ots.util.AppUtils;

public final class ProgressBindingImpl extends ProgressBinding {
  public static final SparseIntArray viewsWithIds;
  static {
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(it.apa.ots.R.id.toolbar, 2);
  }

  public ProgressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, viewsWithIds));
  }
  private ProgressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root
        , (androidx.core.widget.ContentLoadingProgressBar) bindings[1]
        , (bindings[2] != null) ? app.databinding.ToolbarNoInternetBinding.bind((android.view.View) bindings[2]) : null
        );
    this.progressBar.setTag(null);
    ((FrameLayout) bindings[0]).setTag(null);
    root.setTag(it.apa.ots.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void setProgressVisible(boolean ProgressVisible) {
    this.progressVisible = ProgressVisible;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyChange();
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean progressVisible = this.progressVisible;
    // 0x6 is 0x2 | 0x4. On the first pass the flags are 0x4, so the bar still gets its state even
    // if setProgressVisible was never called, and it then receives the default false.
    if ((dirtyFlags & 0x6L) != 0) {
      AppUtils.setVisible(this.progressBar, progressVisible);
    }
  }
  // dirty flag
  public long mDirtyFlags = -1L;
  /* flag mapping
      flag 1 (0x2L): progressVisible
      flag 2 (0x4L): invalidate all
    flag mapping end*/
}
