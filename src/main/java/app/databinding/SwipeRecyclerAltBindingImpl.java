/*
 * Binds the alternate swipe-list screen and keeps its included empty-list binding in step with it.
 * The constructor maps six slots, links the child binding to this parent and starts a full rebind.
 * Each setter stores its flag, sets its own bit and schedules a pass. executeBindings clears the
 * bits and updates the list, the empty view and the progress bar only where a bit they depend on
 * is set. It then runs the child's pending work.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import at.apa.ots.util.AppUtils;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public final class SwipeRecyclerAltBindingImpl extends SwipeRecyclerAltBinding {
  public static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(6);

  public static final SparseIntArray viewsWithIds;
  static {
    // Declares that slot 0, the root, holds one include of layout emtpy_list, whose binding
    // mapBindings places in slot 4.
    includes.setIncludes(0, new String[] {"emtpy_list"}, new int[] {4}, new int[] {it.apa.ots.R.layout.emtpy_list});
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(it.apa.ots.R.id.toolbar, 3);
    viewsWithIds.put(it.apa.ots.R.id.swipeContainer, 5);
  }

  public SwipeRecyclerAltBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
  }
  private SwipeRecyclerAltBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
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
      // With this parent set, rebind requests raised by the empty-list binding are passed to this
      // binding, so the two update in one pass.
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
    // The child is invalidated too, so a full redraw of this screen also redraws the empty view.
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
    // Each mask selects the bits a view depends on: 0xe (empty, progress, all) for the list, 0xa
    // (empty, all) for the empty view, 0xc (progress, all) for the bar. For example, after
    // setProgressVisible alone the flags are 0x4, so the list and the bar update and the empty
    // view is skipped.
    if ((dirtyFlags & 0xeL) != 0) {
      AppUtils.setListVisibility(this.recyclerView, emptyVisible, progressVisible);
    }
    if ((dirtyFlags & 0xaL) != 0) {
      this.emptyListBinding.setVisible(emptyVisible);
    }
    if ((dirtyFlags & 0xcL) != 0) {
      AppUtils.setVisible(this.progressBar, progressVisible);
    }
    // This runs after this binding's own updates, so the visibility just passed to the empty view
    // is applied in the same pass.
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
