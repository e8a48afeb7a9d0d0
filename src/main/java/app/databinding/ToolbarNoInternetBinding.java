package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import it.apa.ots.R;
import util.ViewUtils;

/**
 * Keeps only the edit button and the title; the snack and the centred toolbar are required in bind
 * but not stored.
 */
public final class ToolbarNoInternetBinding {
  public final MaterialButton toolbarEdit;

  public final TextView toolbarTitle;

  public ToolbarNoInternetBinding(MaterialButton toolbarEdit, TextView toolbarTitle) {
    this.toolbarEdit = toolbarEdit;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * Throws ClassCastException if rootView is not an AppBarLayout, and NullPointerException naming
   * the first missing child otherwise.
   */
  public static ToolbarNoInternetBinding bind(View rootView) {
    // the root view has to be the app bar itself
    AppBarLayout appBarLayout = (AppBarLayout) rootView;
    // Tracks which lookup is running, so a break out of the block reports the first ID not found,
    // in the order checked below.
    int id;
    missingId: {
      id = R.id.no_internet_snack;
      TextView noInternetSnack = (TextView) ViewUtils.findChildViewById(rootView, R.id.no_internet_snack);
      if (noInternetSnack == null) {
        break missingId;
      }

      id = R.id.toolbar_centertitle;
      Toolbar toolbarCentertitle = (Toolbar) ViewUtils.findChildViewById(rootView, R.id.toolbar_centertitle);
      if (toolbarCentertitle == null) {
        break missingId;
      }

      id = R.id.toolbar_edit;
      MaterialButton toolbarEdit = (MaterialButton) ViewUtils.findChildViewById(rootView, R.id.toolbar_edit);
      if (toolbarEdit == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = (TextView) ViewUtils.findChildViewById(rootView, R.id.toolbar_title);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ToolbarNoInternetBinding(toolbarEdit, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
