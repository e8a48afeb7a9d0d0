/*
 * Abstract binding that holds the views of a layout with a channel button, a search EditText and
 * its button, a recent-query RecyclerView and ListView, result and topic header rows, an extended
 * floating action button, a swipe container and an included empty-list binding. It also stores two
 * state values, mListVisible and mFabVisible, which the getters return as last set. The subclass
 * implements the setters so that a write marks its state dirty. A later pass then updates the
 * RecyclerView, the empty-list binding and a frame layout that has no field here.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

/**
 * Base for the Zenritor binding. Views are fixed at construction; only listVisible and
 * fabVisible change afterwards, through the setters.
 */
public abstract class ZenritorBinding extends ViewDataBinding {
  public final LinearLayout zenritorChannelButton;

  public final TextView zenritorChannelBtntext;

  public final ExtendedFloatingActionButton zenritorFab;

  public final ConstraintLayout zenritorNewstopcis;

  public final TextView zenritorNewstopcisButton;

  public final ImageView zenritorNewstopcisIcon;

  public final TextView zenritorNewstopcisText;

  /**
   * The subclass sets this RecyclerView's visibility through a helper that takes listVisible and
   * fabVisible together.
   */
  public final RecyclerView zenritorRecentsearchquery;

  /**
   * Unlike the RecyclerView above, no binding step changes this ListView.
   */
  public final ListView zenritorRecentsearchqueryList;

  public final EditText zenritorSearch;

  public final LinearLayout zenritorSearchButton;

  public final LinearLayout zenritorSearchResultButton;

  public final TextView zenritorSearchresultCount;

  public final ConstraintLayout zenritorSearchresultHeader;

  public final ConstraintLayout zenritorTopthemaButton;

  public final View zenritorTopthemaDivider;

  public final TextView zenritorTopthemaText;

  /**
   * This is the included child binding; the subclass gives it listVisible and runs its pending
   * bindings in the same pass.
   */
  public final EmptyListBinding emptyListBinding;

  /**
   * The subclass reads this in executeBindings for the RecyclerView and the empty-list binding.
   * Only setListVisible marks it dirty, so writing the field directly updates no view.
   */
  public boolean mListVisible;

  /**
   * This value is read for the RecyclerView and the frame layout in slot 3, and it should be set
   * through setFabVisible.
   */
  public boolean mFabVisible;

  public final SwipeRefreshLayout swipeContainer;

  public ZenritorBinding(Object _bindingComponent, View _root,
      TextView zenritorChannelBtntext, LinearLayout zenritorChannelButton,
      ExtendedFloatingActionButton zenritorFab,
      RecyclerView zenritorRecentsearchquery, ConstraintLayout zenritorNewstopcis,
      TextView zenritorNewstopcisButton, ImageView zenritorNewstopcisIcon,
      TextView zenritorNewstopcisText, ListView zenritorRecentsearchqueryList,
      EditText zenritorSearch, LinearLayout zenritorSearchButton,
      LinearLayout zenritorSearchResultButton, TextView zenritorSearchresultCount,
      ConstraintLayout zenritorSearchresultHeader, ConstraintLayout zenritorTopthemaButton,
      View zenritorTopthemaDivider, TextView zenritorTopthemaText,
      EmptyListBinding emptyListBinding, SwipeRefreshLayout swipeContainer) {
    // Views and included bindings arrive as constructor arguments in an order different from the
    // field declarations, and each is stored once and never replaced.
    super(_bindingComponent, _root, 1);
    this.zenritorChannelBtntext = zenritorChannelBtntext;
    this.zenritorChannelButton = zenritorChannelButton;
    this.zenritorFab = zenritorFab;
    this.zenritorRecentsearchquery = zenritorRecentsearchquery;
    this.zenritorNewstopcis = zenritorNewstopcis;
    this.zenritorNewstopcisButton = zenritorNewstopcisButton;
    this.zenritorNewstopcisIcon = zenritorNewstopcisIcon;
    this.zenritorNewstopcisText = zenritorNewstopcisText;
    this.zenritorRecentsearchqueryList = zenritorRecentsearchqueryList;
    this.zenritorSearch = zenritorSearch;
    this.zenritorSearchButton = zenritorSearchButton;
    this.zenritorSearchResultButton = zenritorSearchResultButton;
    this.zenritorSearchresultCount = zenritorSearchresultCount;
    this.zenritorSearchresultHeader = zenritorSearchresultHeader;
    this.zenritorTopthemaButton = zenritorTopthemaButton;
    this.zenritorTopthemaDivider = zenritorTopthemaDivider;
    this.zenritorTopthemaText = zenritorTopthemaText;
    this.emptyListBinding = emptyListBinding;
    this.swipeContainer = swipeContainer;
  }

  public boolean getListVisible() {
    return mListVisible;
  }

  public abstract void setListVisible(boolean listVisible);

  public boolean getFabVisible() {
    return mFabVisible;
  }

  public abstract void setFabVisible(boolean fabVisible);
}
