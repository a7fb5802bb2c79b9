/*
 * Dialog button handler that only dismisses its dialog, whatever button id was clicked.
 */
package app.listeners;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

}
