/*
 * Concrete search-result binding that drives the result list, the loading indicator and the
 * included empty text from listHidden and showEmpty. Each setter sets its own bit (0x2 or 0x4) and
 * requests a rebind. executeBindings takes the bits under the lock, applies only the groups whose
 * bits or the full-rebind bit 0x8 are set, and then runs the child's pending bindings.
 * invalidateAll and hasPendingBindings also reach into the child, so the parent and child are
 * refreshed and reported as one unit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import it.apa.ots.R;
import ui.ToolbarLayoutBinding;

public final class SearchResultBindingImpl extends SearchResultBinding {
  /**
   * The 16 must equal the slot count passed to mapBindings in the constructor; bindings holds slots 0 to
   * 15.
   */
  public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(16);

  public static final SparseIntArray sViewsWithIds;

  // 0x2: showEmpty, 0x4: listHidden, 0x8: full rebind
  public long mDirtyFlags = -1L;

  static {
    // The include inside slot 1 fills slot 5 with the binding for layout emtpy_list, and the
    // constructor casts that slot to EmptyTextBinding.
    sIncludes.setIncludes(1, new String[]{"emtpy_list"}, new int[]{5}, new int[]{R.layout.emtpy_list});
    // Each ID maps to a slot in bindings, and the constructor's casts must match. For example,
    // zenritor_searchresult_btn is 13, so bindings[13] becomes zenritorSearchresultBtn.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbarLayout, 4);
    sViewsWithIds.put(R.id.searchresult_appbar, 6);
    sViewsWithIds.put(R.id.searchresult_collapsing, 7);
    sViewsWithIds.put(R.id.searchresult_topthema_header, 8);
    sViewsWithIds.put(R.id.searchresult_aussender_header, 9);
    sViewsWithIds.put(R.id.searchresults_aussender_header_title, 10);
    sViewsWithIds.put(R.id.searchresults_aussender_header_text, 11);
    sViewsWithIds.put(R.id.searchresults_aussender_header_count, 12);
    sViewsWithIds.put(R.id.zenritor_searchresult_btn, 13);
    sViewsWithIds.put(R.id.zenritor_searchresult_btntext, 14);
    sViewsWithIds.put(R.id.swipeContainer, 15);
  }

  public SearchResultBindingImpl(DataBindingComponent dataBindingComponent, View root) {
    this(dataBindingComponent, root,
        ViewDataBinding.mapBindings(dataBindingComponent, root, 16, sIncludes, sViewsWithIds));
  }

  private SearchResultBindingImpl(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
    // Slot 4 holds a plain view rather than an included binding, so it is wrapped with
    // ToolbarLayoutBinding.bind; if the slot is null, toolbarBinding stays null.
    super(dataBindingComponent, root
        , (LinearLayout) bindings[13]
        , (RecyclerView) bindings[2]
        , (EmptyTextBinding) bindings[5]
        , (ContentLoadingProgressBar) bindings[3]
        , (AppBarLayout) bindings[6]
        , (ConstraintLayout) bindings[9]
        , (TextView) bindings[8]
        , (TextView) bindings[12]
        , (TextView) bindings[11]
        , (TextView) bindings[10]
        , (SwipeRefreshLayout) bindings[15]
        , bindings[4] != null ? ToolbarLayoutBinding.bind((View) bindings[4]) : null
        );
    // views without a field of their own are only type-checked
    TextView zenritorSearchresultBtntext = (TextView) bindings[14];
    CollapsingToolbarLayout searchresultCollapsing = (CollapsingToolbarLayout) bindings[7];
    this.recyclerViewResult.setTag(null);
    ViewDataBinding emptyListBinding = this.emptyList;
    // Linking the child to this binding routes the child's rebind requests through this parent, so
    // the child is executed inside this binding's pass.
    if (emptyListBinding != null) {
      emptyListBinding.mContainingBinding = this;
    }
    this.loadingProgress.setTag(null);
    ((FrameLayout) bindings[0]).setTag(null);
    ((CoordinatorLayout) bindings[1]).setTag(null);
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
    boolean showEmpty = mShowEmpty;
    boolean listHidden = mListHidden;
    // Mask 0xc is listHidden (0x4) plus full rebind (0x8). For example, setListHidden(true) leaves
    // flags 0x4, so the list turns INVISIBLE and the helper gets true. Because 0x4 & 0xa = 0, the
    // empty-text block is skipped.
    if ((dirtyFlags & 0xcL) != 0) {
        this.recyclerViewResult.setVisibility(listHidden ? View.INVISIBLE : View.VISIBLE);
        at.apa.ots.util.AppUtils.setVisible(this.loadingProgress, listHidden);
    }
    if ((dirtyFlags & 0xaL) != 0) {
        // The child only records the value and its own dirty bit here; the executeBindingsInternal
        // call below applies it in the same pass.
        this.emptyList.setVisible(showEmpty);
    }
    // This call runs on every pass, with or without parent bits, so changes set directly on
    // emptyList are also applied.
    emptyList.executeBindingsInternal();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // The child is checked outside the lock, so pending work counts whether it sits in this
    // binding or only in the child.
    if (emptyList.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, dropping pending bits; 8 lies in both masks of executeBindings, so both
        // blocks run.
        mDirtyFlags = 8;
    }
    emptyList.invalidateAll();
    requestRebind();
  }

  @Override
  public final void setShowEmpty(boolean ShowEmpty) {
    this.mShowEmpty = ShowEmpty;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyChange();
    requestRebind();
  }
  @Override
  public final void setListHidden(boolean ListHidden) {
    this.mListHidden = ListHidden;
    synchronized(this) {
        mDirtyFlags |= 0x4L;
    }
    notifyChange();
    requestRebind();
  }
}
