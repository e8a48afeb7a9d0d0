package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import it.apa.ots.R;
import ui.ToolbarLayoutBinding;

/**
 * Channel overview: a toolbar over the list of overview channels, channels and top topics.
 */
public final class ActivityChannelsBinding extends ViewDataBinding {
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  // 0x1: full rebind
  public long mDirtyFlags = -1L;

  public final ToolbarLayoutBinding toolbarLayout;

  public final RecyclerView channelsList;

  static {
    sViewsWithIds.put(R.id.toolbarLayout, 1);
    sViewsWithIds.put(R.id.channels_list, 2);
  }

  public ActivityChannelsBinding(DataBindingComponent dataBindingComponent, View root) {
    this(dataBindingComponent, root,
        ViewDataBinding.mapBindings(dataBindingComponent, root, 3, null, sViewsWithIds));
  }

  private ActivityChannelsBinding(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
    super(dataBindingComponent, root, 0);
    this.toolbarLayout = bindings[1] != null ? ToolbarLayoutBinding.bind((View) bindings[1]) : null;
    this.channelsList = (RecyclerView) bindings[2];
    ((LinearLayout) bindings[0]).setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
        // Nothing is bound; only the full-rebind bit is cleared.
        mDirtyFlags = 0L;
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
        mDirtyFlags = 1;
    }
    requestRebind();
  }
}
