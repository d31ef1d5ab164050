// Stand-in for dmax SpotsDialog: a plain progress dialog that shows its message.
package dmax.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class SpotsDialog extends AlertDialog {

    public SpotsDialog(Context context, String message, int theme) {
        super(context, theme);
        setMessage(message);
    }
}
