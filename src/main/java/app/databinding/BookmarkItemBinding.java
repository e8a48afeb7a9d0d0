/*
 * Declares the binding for a bookmark row. It holds final references to the row's text views,
 * checkbox, delete button, image and layout containers, plus the Bookmark currently shown. The
 * constructor takes every view once. Subclasses implement setItem to store the Bookmark and
 * refresh the text bound to it.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.model.Bookmark;

public abstract class BookmarkItemBinding extends ViewDataBinding {
  public final TextView dateText;

  public final CheckBox bookmarkCheckBox;

  public final TextView dayText;

  public final TextView monthText;

  public final ImageButton deleteButton;

  public final LinearLayout dateLayout;

  public final View divider;

  public final FrameLayout imageLayout;

  public final ImageView imageView;

  public final ConstraintLayout rootLayout;

  public final TextView titleText;

  public final TextView subtitleText;

  /**
   * Holds the Bookmark last passed to setItem and is null until then; the binding pass reads it to
   * fill the two bound text views.
   */
  public Bookmark item;

  public BookmarkItemBinding(Object _bindingComponent, View _root,
      TextView dateText, CheckBox bookmarkCheckBox, TextView dayText, TextView monthText,
      ImageButton deleteButton, LinearLayout dateLayout, View divider, FrameLayout imageLayout,
      ImageView imageView, ConstraintLayout rootLayout, TextView titleText,
      TextView subtitleText) {
    // The 0 tells ViewDataBinding that no observable fields are watched, so updates arrive only
    // through setItem.
    super(_bindingComponent, _root, 0);
    this.dateText = dateText;
    this.bookmarkCheckBox = bookmarkCheckBox;
    this.dayText = dayText;
    this.monthText = monthText;
    this.deleteButton = deleteButton;
    this.dateLayout = dateLayout;
    this.divider = divider;
    this.imageLayout = imageLayout;
    this.imageView = imageView;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  public abstract void setItem(Bookmark item);
}
