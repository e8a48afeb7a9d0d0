/*
 * One stateless click listener for dialog buttons that only dismisses the dialog, so the single
 * INSTANCE can serve any number of dialogs.
 */
package dialog;

import android.content.DialogInterface;

public final class StaticDialogListener implements DialogInterface.OnClickListener {

    public static final StaticDialogListener INSTANCE = new StaticDialogListener();

    /**
     * Only closes the dialog; the choice is not stored.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
