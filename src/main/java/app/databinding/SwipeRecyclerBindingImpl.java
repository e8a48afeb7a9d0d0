/*
 * Binds the swipe-list screen together with its included empty-list binding. The constructor fills
 * six slots through mapBindings, points the child binding at this parent and requests a full bind.
 * The setters store a flag, set a bit and schedule a pass. executeBindings takes and clears the
 * bits under the lock and touches only the views whose bits are set. It then runs the child's
 * pending bindings so both refresh together.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import at.apa.ots.util.AppUtils;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public final class SwipeRecyclerBindingImpl extends SwipeRecyclerBinding {
  public static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(6);

  public static final SparseIntArray viewsWithIds;
  static {
    // Slot 0, the root, contains one include of layout emtpy_list, and mapBindings stores that
    // include's binding in slot 4.
    includes.setIncludes(0, new String[] {"emtpy_list"}, new int[] {4}, new int[] {it.apa.ots.R.layout.emtpy_list});
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(it.apa.ots.R.id.toolbar, 3);
    viewsWithIds.put(it.apa.ots.R.id.swipeContainer, 5);
  }

  public SwipeRecyclerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
  }
  private SwipeRecyclerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root
        , (RecyclerView) bindings[1]
        , (app.databinding.EmptyTextBinding) bindings[4]
        , (androidx.core.widget.ContentLoadingProgressBar) bindings[2]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[5]
        , (bindings[3] != null) ? app.databinding.ToolbarNoInternetBinding.bind((android.view.View) bindings[3]) : null
        );
    this.recyclerView.setTag(null);
    // link the included layout's binding back to this one
    ViewDataBinding containedBinding = this.emptyListBinding;
    if (containedBinding != null) {
      // Once the parent is set, the child's rebind requests are forwarded to this binding, so both
      // are refreshed in the same pass.
      containedBinding.mContainingBinding = this;
    }
    this.progressBar.setTag(null);
    ((FrameLayout) bindings[0]).setTag(null);
    root.setTag(it.apa.ots.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x8L;
    }
    // A full redraw of this screen also invalidates the child, so the empty view is redrawn as
    // well.
    emptyListBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (emptyListBinding.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setEmptyVisible(boolean EmptyVisible) {
    this.emptyVisible = EmptyVisible;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyChange();
    super.requestRebind();
  }
  @Override
  public void setProgressVisible(boolean ProgressVisible) {
    this.progressVisible = ProgressVisible;
    synchronized(this) {
        mDirtyFlags |= 0x4L;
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
    boolean emptyVisible = this.emptyVisible;
    boolean progressVisible = this.progressVisible;
    // 0xe = 0x2 | 0x4 | 0x8, 0xa = 0x2 | 0x8 and 0xc = 0x4 | 0x8. For example, setEmptyVisible
    // alone leaves the flags at 0x2, which updates the list and the empty view but skips the
    // progress bar.
    if ((dirtyFlags & 0xeL) != 0) {
      AppUtils.setListVisibility(this.recyclerView, emptyVisible, progressVisible);
    }
    if ((dirtyFlags & 0xaL) != 0) {
      this.emptyListBinding.setVisible(emptyVisible);
    }
    if ((dirtyFlags & 0xcL) != 0) {
      AppUtils.setVisible(this.progressBar, progressVisible);
    }
    // This comes last, so the empty view's visibility set just above is applied in this same pass.
    emptyListBinding.executeBindingsInternal();
  }
  // dirty flag
  public long mDirtyFlags = -1L;
  /* flag mapping
      flag 1 (0x2L): emptyVisible
      flag 2 (0x4L): progressVisible
      flag 3 (0x8L): invalidate all
    flag mapping end*/
}
