/*
 * Declares the binding for a dated list row. It keeps final references to its date, day, month,
 * title and subtitle text views, image views and layout containers, and to the Content item shown.
 * Subclasses implement setItem to store the item and rebind the title and subtitle.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.model.Content;

public abstract class DateItemBinding extends ViewDataBinding {
  public final TextView dateText;

  public final TextView dayText;

  public final TextView monthText;

  public final TextView titleText;

  public final TextView subtitleText;

  public final LinearLayout dateLayout;

  public final View divider;

  public final FrameLayout imageLayout;

  public final ImageView imageView;

  public final ConstraintLayout rootLayout;

  /**
   * Holds the Content last passed to setItem and is null until then; the binding pass reads it for
   * the title and subtitle text.
   */
  public Content item;

  public DateItemBinding(Object _bindingComponent, View _root,
      TextView dateText, TextView dayText, TextView monthText, TextView titleText,
      TextView subtitleText, LinearLayout dateLayout, View divider, FrameLayout imageLayout,
      ImageView imageView, ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, 0);
    this.dateText = dateText;
    this.dayText = dayText;
    this.monthText = monthText;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.dateLayout = dateLayout;
    this.divider = divider;
    this.imageLayout = imageLayout;
    this.imageView = imageView;
    this.rootLayout = rootLayout;
  }

  public abstract void setItem(Content item);
}
