/*
 * Dismisses the dialog on any button press. Case 1 falls into default, so neither kind nor which
 * changes the outcome.
 */
package common;

import android.content.DialogInterface;

/**
 * Dialog button listener; kind 1 (FavoriteActivity's cancel button) closes the dialog.
 */
public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogDismissListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 1:
            default:
                dialog.dismiss();
                break;
        }
    }
}
