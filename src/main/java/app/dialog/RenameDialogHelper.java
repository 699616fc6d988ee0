/*
 * Shows an AlertDialog whose single EditText starts with the item's current label. OK passes the
 * text to the callback as typed, even when it is empty, while Cancel only dismisses the dialog.
 */
package app.dialog;

import android.app.Activity;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.ralrefen.openlauncher.model.Item;
import com.ralrefen.openlauncher.R;

import app.overlay.StringCallback;

/**
 * Asks for a new label for the item; OK hands the text to the callback.
 */
public class RenameDialogHelper {
    public static void show(Item item, Activity activity, StringCallback callback) {
        EditText input = new EditText(activity);
        input.setText(item.getLabel());
        // The whole label is selected when the field gains focus, so typing replaces it.
        input.setSelectAllOnFocus(true);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.rename)
                .setView(input)
                .setNegativeButton(R.string.btnCancel, null)
                .setPositiveButton(R.string.btnOK, (dialog, which) -> callback.onResult(input.getText().toString()))
                .show();
    }
}
