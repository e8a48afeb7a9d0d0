/*
 * Fills in the bookmark row's binding. The constructor finds every row view through mapBindings,
 * and setItem records a Bookmark, sets dirty bit 0x1 and schedules a rebind. executeBindings later
 * takes and clears the dirty bits under the lock, then copies the Bookmark's originator name and
 * title into the two text views. mDirtyFlags is the state the setter and the binding pass share,
 * and 0x2 forces a full redraw.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.model.Bookmark;

public final class BookmarkItemBindingImpl extends BookmarkItemBinding {
  /**
   * Maps layout ids to slots in the 12-entry array that mapBindings returns. Slots 0 to 2 (root,
   * subtitle, title) are missing here because those views are found through the tags the
   * constructor then clears.
   */
  public static final SparseIntArray viewsWithIds;
  static {
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(it.apa.ots.R.id.divider, 3);
    viewsWithIds.put(it.apa.ots.R.id.bookmark_checkbox, 4);
    viewsWithIds.put(it.apa.ots.R.id.image_layout, 5);
    viewsWithIds.put(it.apa.ots.R.id.imageView, 6);
    viewsWithIds.put(it.apa.ots.R.id.datelayout, 7);
    viewsWithIds.put(it.apa.ots.R.id.bookmark_dateimage_month, 8);
    viewsWithIds.put(it.apa.ots.R.id.bookmark_dateimage_day, 9);
    viewsWithIds.put(it.apa.ots.R.id.aussendungslist_date, 10);
    viewsWithIds.put(it.apa.ots.R.id.bookmark_delete, 11);
  }

  public BookmarkItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, viewsWithIds));
  }
  private BookmarkItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root
        , (android.widget.TextView) bindings[10]
        , (android.widget.CheckBox) bindings[4]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[8]
        , (android.widget.ImageButton) bindings[11]
        , (android.widget.LinearLayout) bindings[7]
        , (android.view.View) bindings[3]
        , (android.widget.FrameLayout) bindings[5]
        , (android.widget.ImageView) bindings[6]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    this.rootLayout.setTag(null);
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    root.setTag(it.apa.ots.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This is an assignment, not an OR, because 0x2 already forces every view to update, so a
        // pending item bit adds nothing.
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
  public void setItem(Bookmark Item) {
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
      // Reading and clearing in one locked step means a setItem on another thread cannot set its
      // bit between the read and the reset and have it lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String itemTitle = null;
    app.model.Bookmark item = this.item;
    java.lang.String itemOriginatorName = null;

    // 0x3 covers both the item bit and the invalidate-all bit. For example, after setItem alone
    // the flags are 0x1, and 0x1 & 0x3 is nonzero, so both texts are refreshed.
    if ((dirtyFlags & 0x3L) != 0) {



        if (item != null) {
            // read item.title
            itemTitle = item.getTitle();
            // read item.originatorName
            itemOriginatorName = item.getOriginatorName();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // titleText receives the originator name and subtitleText receives the title.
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
