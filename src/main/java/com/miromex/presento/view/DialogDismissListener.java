/*
 * A shared, stateless dialog button listener that dismisses the dialog, whichever button was
 * pressed.
 */
package com.miromex.presento.view;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
	public static final DialogDismissListener INSTANCE = new DialogDismissListener();
	@Override
	public void onClick(DialogInterface dlg, int id) {
		dlg.dismiss();
	}
}
