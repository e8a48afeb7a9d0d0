/*
 * Drives the dated row's binding. The constructor finds the ten row views through mapBindings and
 * schedules a full bind, and setItem stores a Content, sets bit 0x1 and requests a rebind.
 * executeBindings takes and clears the bits under the lock, then sets the originator name and
 * title on the two text views whenever the item changed or a full redraw is due.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.model.Content;

public final class DateItemBindingImpl extends DateItemBinding {
  /**
   * Assigns layout ids to slots in the 10-entry array from mapBindings. Root, subtitle and title
   * (slots 0 to 2) are found through the binding tags the constructor clears afterwards.
   */
  public static final SparseIntArray viewsWithIds;
  static {
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(it.apa.ots.R.id.divider, 3);
    viewsWithIds.put(it.apa.ots.R.id.image_layout, 4);
    viewsWithIds.put(it.apa.ots.R.id.imageView, 5);
    viewsWithIds.put(it.apa.ots.R.id.datelayout, 6);
    viewsWithIds.put(it.apa.ots.R.id.aussendungslist_dateimage_month, 7);
    viewsWithIds.put(it.apa.ots.R.id.aussendungslist_dateimage_day, 8);
    viewsWithIds.put(it.apa.ots.R.id.aussendungslist_date, 9);
  }

  public DateItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root) {
    // The 10 is the array size and must exceed the highest slot used, 9 for the date text.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, viewsWithIds));
  }
  private DateItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        , (android.widget.LinearLayout) bindings[6]
        , (android.view.View) bindings[3]
        , (android.widget.FrameLayout) bindings[4]
        , (android.widget.ImageView) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        );
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    this.rootLayout.setTag(null);
    // Stores this binding on the root view so it can be fetched from that view later, as
    // DataBindingUtil.getBinding does.
    root.setTag(it.apa.ots.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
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
  public void setItem(Content Item) {
    this.item = Item;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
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
    java.lang.String itemOriginatorName = null;
    app.model.Content item = this.item;
    java.lang.String itemTitle = null;

    // Runs if either the item bit 0x1 or the invalidate-all bit 0x2 is set. On the first pass the
    // flags are 0x2, so a null item clears both texts to null.
    if ((dirtyFlags & 0x3L) != 0) {



        if (item != null) {
            // read item.originatorName
            itemOriginatorName = item.getOriginatorName();
            // read item.title
            itemTitle = item.getTitle();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // titleText shows the originator name and subtitleText shows the title.
      TextViewBindingAdapter.setText(this.titleText, itemOriginatorName);
      TextViewBindingAdapter.setText(this.subtitleText, itemTitle);
    }
  }
  // dirty flag
  public long mDirtyFlags = -1L;
  /* flag mapping
      flag 0 (0x1L): item
      flag 1 (0x2L): invalidate all
    flag mapping end*/
}
