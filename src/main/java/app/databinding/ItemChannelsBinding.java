package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import it.apa.ots.R;

/**
 * Row of the channel overview: the channel name and the mark of the current channel.
 */
public final class ItemChannelsBinding extends ViewDataBinding {
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  // 0x1: full rebind
  public long mDirtyFlags = -1L;

  public final LinearLayout rootLayout;

  public final TextView channelName;

  public final ImageView channelSelected;

  static {
    sViewsWithIds.put(R.id.channel_name, 1);
    sViewsWithIds.put(R.id.channel_selected, 2);
  }

  public ItemChannelsBinding(DataBindingComponent dataBindingComponent, View root) {
    this(dataBindingComponent, root,
        ViewDataBinding.mapBindings(dataBindingComponent, root, 3, null, sViewsWithIds));
  }

  private ItemChannelsBinding(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
    super(dataBindingComponent, root, 0);
    this.rootLayout = (LinearLayout) bindings[0];
    this.channelName = (TextView) bindings[1];
    this.channelSelected = (ImageView) bindings[2];
    this.rootLayout.setTag(null);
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
