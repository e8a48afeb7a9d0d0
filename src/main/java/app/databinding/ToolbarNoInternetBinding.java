/*
 * View-binding helper for an app bar layout that holds a no-internet snack text, a centred
 * toolbar, an edit button and a title. bind checks the four child views in a fixed order. It
 * either returns a binding or throws with the name of the first view it cannot find.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import it.apa.ots.R;

/**
 * Keeps the root, the edit button and the title; the snack and the centred toolbar are required in bind
 * but not stored.
 */
public final class ToolbarNoInternetBinding {
  private final AppBarLayout rootView;

  public final MaterialButton toolbarEdit;

  public final TextView toolbarTitle;

  public ToolbarNoInternetBinding(AppBarLayout rootView, MaterialButton toolbarEdit, TextView toolbarTitle) {
    this.rootView = rootView;
    this.toolbarEdit = toolbarEdit;
    this.toolbarTitle = toolbarTitle;
  }

  public AppBarLayout getRoot() {
    return rootView;
  }

  public static ToolbarNoInternetBinding bind(View rootView) {
    // the root view has to be the app bar itself
    AppBarLayout appBarLayout = (AppBarLayout) rootView;
    int id;
    // Each step stores the ID before its lookup, so a break carries the first missing view out of
    // the block. For example, a missing toolbar_edit leaves id at R.id.toolbar_edit, and the title
    // is never searched.
    missingId: {
      id = R.id.no_internet_snack;
      TextView noInternetSnack = (TextView) ViewBindings.findChildViewById(rootView, R.id.no_internet_snack);
      if (noInternetSnack == null) {
        break missingId;
      }

      id = R.id.toolbar_centertitle;
      Toolbar toolbarCentertitle = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar_centertitle);
      if (toolbarCentertitle == null) {
        break missingId;
      }

      id = R.id.toolbar_edit;
      MaterialButton toolbarEdit = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.toolbar_edit);
      if (toolbarEdit == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.toolbar_title);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ToolbarNoInternetBinding(appBarLayout, toolbarEdit, toolbarTitle);
    }
    // This line is reached only through a break, and the message ends with the full resource name
    // of the ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
