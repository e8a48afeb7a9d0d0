/*
 * Concrete binding that maps 35 slots of the layout into the base-class fields. It drives three
 * targets from listVisible and fabVisible: the recent-query RecyclerView through a helper, the
 * included empty-list binding, and the frame layout in slot 3. setListVisible and setFabVisible
 * set bits 0x2 and 0x4 and request a rebind, while invalidateAll sets the full-rebind bit 0x8 and
 * resets the child. executeBindings takes the bits under the lock and runs each block whose mask
 * matches. It then always executes the child's pending bindings, so the child is updated in the
 * same pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import it.apa.ots.R;

public final class ZenritorBindingImpl extends ZenritorBinding {
  /**
   * 35 slots, matching the count passed to mapBindings; the indexes used below run from 0 to 34.
   */
  public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(35);

  public static final SparseIntArray sViewsWithIds;

  // 0x2: listVisible, 0x4: fabVisible, 0x8: full rebind
  public long mDirtyFlags = -1L;

  public final FrameLayout mboundView3;

  static {
    // The include inside slot 1 fills slot 4 with the binding for emtpy_list_zenritor, and the
    // constructor casts that slot to EmptyListBinding.
    sIncludes.setIncludes(1, new String[]{"emtpy_list_zenritor"}, new int[]{4},
        new int[]{R.layout.emtpy_list_zenritor});
    // Slots here must match the casts below. For example, zenritor_fab is 32, so bindings[32]
    // becomes zenritorFab. Slots 0 to 3 are not in this map.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.zenritor_background_header, 5);
    sViewsWithIds.put(R.id.zenritor_channel_button, 6);
    sViewsWithIds.put(R.id.zenritor_channel_btntext, 7);
    sViewsWithIds.put(R.id.zenritor_channel_arrow, 8);
    sViewsWithIds.put(R.id.zenritor_search, 9);
    sViewsWithIds.put(R.id.zenritor_search_button, 10);
    sViewsWithIds.put(R.id.zenritor_search_btntext, 11);
    sViewsWithIds.put(R.id.zenritor_recentsearchquery_list, 12);
    sViewsWithIds.put(R.id.zenritor_searchresult_header, 13);
    sViewsWithIds.put(R.id.zenritor_searchresult_count, 14);
    sViewsWithIds.put(R.id.zenritor_searchresult_btn, 15);
    sViewsWithIds.put(R.id.zenritor_searchresult_btntext, 16);
    sViewsWithIds.put(R.id.zenritor_barrierspacer, 17);
    sViewsWithIds.put(R.id.barrier, 18);
    sViewsWithIds.put(R.id.zenritor__appbar, 19);
    sViewsWithIds.put(R.id.zenritor_collapsing, 20);
    sViewsWithIds.put(R.id.zenritor_newstopcis, 21);
    sViewsWithIds.put(R.id.zenritor_newstopcis_icon, 22);
    sViewsWithIds.put(R.id.zenritor_newstopcis_text, 23);
    sViewsWithIds.put(R.id.zenritor_newstopcis_button, 24);
    sViewsWithIds.put(R.id.zenritor_newstopcis_divider, 25);
    sViewsWithIds.put(R.id.zenritor_topthema_button, 26);
    sViewsWithIds.put(R.id.zenritor_topthema_header, 27);
    sViewsWithIds.put(R.id.zenritor_topthema_text, 28);
    sViewsWithIds.put(R.id.zenritor_topthema_arrow, 29);
    sViewsWithIds.put(R.id.zenritor_topthema_divider, 30);
    sViewsWithIds.put(R.id.swipeContainer, 31);
    sViewsWithIds.put(R.id.zenritor_fab, 32);
    sViewsWithIds.put(R.id.loading_progress, 33);
    sViewsWithIds.put(R.id.barrier3, 34);
  }

  public ZenritorBindingImpl(DataBindingComponent dataBindingComponent, View root) {
    this(dataBindingComponent, root,
        ViewDataBinding.mapBindings(dataBindingComponent, root, 35, sIncludes, sViewsWithIds));
  }

  private ZenritorBindingImpl(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
    // Arguments follow the base constructor's parameter order, not slot order. Each cast must
    // match the view type at its slot, or construction throws ClassCastException.
    super(dataBindingComponent, root
        , (TextView) bindings[7]
        , (LinearLayout) bindings[6]
        , (ExtendedFloatingActionButton) bindings[32]
        , (RecyclerView) bindings[2]
        , (ConstraintLayout) bindings[21]
        , (TextView) bindings[24]
        , (ImageView) bindings[22]
        , (TextView) bindings[23]
        , (ListView) bindings[12]
        , (EditText) bindings[9]
        , (LinearLayout) bindings[10]
        , (LinearLayout) bindings[15]
        , (TextView) bindings[14]
        , (ConstraintLayout) bindings[13]
        , (ConstraintLayout) bindings[26]
        , (View) bindings[30]
        , (TextView) bindings[28]
        , (EmptyListBinding) bindings[4]
        , (SwipeRefreshLayout) bindings[31]
        );
    // views without a field of their own are only type-checked
    AppBarLayout zenritorAppbar = (AppBarLayout) bindings[19];
    View zenritorBackgroundHeader = (View) bindings[5];
    View zenritorBarrierspacer = (View) bindings[17];
    ImageView zenritorChannelArrow = (ImageView) bindings[8];
    CollapsingToolbarLayout zenritorCollapsing = (CollapsingToolbarLayout) bindings[20];
    View zenritorNewstopcisDivider = (View) bindings[25];
    TextView zenritorSearchBtntext = (TextView) bindings[11];
    TextView zenritorSearchresultBtntext = (TextView) bindings[16];
    ImageView zenritorTopthemaArrow = (ImageView) bindings[29];
    TextView zenritorTopthemaHeader = (TextView) bindings[27];
    Barrier barrier = (Barrier) bindings[18];
    Barrier barrier3 = (Barrier) bindings[34];
    ContentLoadingProgressBar loadingProgress = (ContentLoadingProgressBar) bindings[33];
    this.zenritorRecentsearchquery.setTag(null);
    // With the child linked to this binding, the child's rebind requests go through this parent,
    // so the child runs inside this binding's executeBindings.
    ViewDataBinding includedBinding = this.emptyListBinding;
    if (includedBinding != null) {
      includedBinding.mContainingBinding = this;
    }
    ((ConstraintLayout) bindings[0]).setTag(null);
    ((CoordinatorLayout) bindings[1]).setTag(null);
    // Slot 3 has no base-class field; it is kept here because executeBindings drives it from fabVisible.
    this.mboundView3 = (FrameLayout) bindings[3];
    this.mboundView3.setTag(null);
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
    boolean listVisible = mListVisible;
    boolean fabVisible = mFabVisible;
    // Mask 0xe covers both setter bits and full rebind, since the helper takes both values. For
    // example, setFabVisible(true) leaves flags 0x4, so 0x4 & 0xe and 0x4 & 0xc are nonzero but
    // 0x4 & 0xa is 0. The helper and the slot-3 frame then update while the empty-list binding is
    // skipped.
    if ((dirtyFlags & 0xeL) != 0) {
        at.apa.ots.util.AppUtils.setListVisibility(this.zenritorRecentsearchquery, listVisible, fabVisible);
    }
    // The child receives listVisible unchanged and only records it with its dirty bit; the
    // executeBindingsInternal call below applies it.
    if ((dirtyFlags & 0xaL) != 0) {
        this.emptyListBinding.setVisible(listVisible);
    }
    // Mask 0xc is fabVisible (0x4) plus full rebind (0x8).
    if ((dirtyFlags & 0xcL) != 0) {
        at.apa.ots.util.AppUtils.setVisible(this.mboundView3, fabVisible);
    }
    // This call runs on every pass, so changes made directly on the child are applied even when no
    // parent bit is set.
    emptyListBinding.executeBindingsInternal();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // A pending child makes this binding report pending too, which matches executeBindings always
    // running the child.
    if (emptyListBinding.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Assigning 8 drops any pending setter bits, but 8 matches all three masks (0xe, 0xa and
        // 0xc), so every block still runs with the current values.
        mDirtyFlags = 8;
    }
    // Resetting the child here means its full rebind is already pending when
    // executeBindingsInternal runs in the scheduled pass.
    emptyListBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public final void setListVisible(boolean ListVisible) {
    this.mListVisible = ListVisible;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    // Views change only in the scheduled executeBindings; notifyChange just tells this binding's
    // observers about the new value.
    notifyChange();
    requestRebind();
  }
  @Override
  public final void setFabVisible(boolean FabVisible) {
    this.mFabVisible = FabVisible;
    synchronized(this) {
        mDirtyFlags |= 0x4L;
    }
    notifyChange();
    requestRebind();
  }
}
