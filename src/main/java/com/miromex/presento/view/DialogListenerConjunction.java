/*
 * Merges several dialog click listeners into one, calling each in the order given with the same
 * dialog and button; with no listeners a click does nothing.
 */
package com.miromex.presento.view;

import android.content.DialogInterface;

public class DialogListenerConjunction implements DialogInterface.OnClickListener {

	private final DialogInterface.OnClickListener []listeners;

	public DialogListenerConjunction(DialogInterface.OnClickListener ... listeners ) {
		this.listeners = listeners;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		for (DialogInterface.OnClickListener listener : listeners) {
			listener.onClick(dialog, which);
		}
	}
}
