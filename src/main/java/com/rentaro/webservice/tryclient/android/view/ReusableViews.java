/*
 * Shows a cancellable alert titled Message with one Ok button; the caller's listener runs only
 * when Ok is pressed, not when the dialog is cancelled.
 */
package com.rentaro.webservice.tryclient.android.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

final class ReusableViews {

  public static void showMessage(Activity activity, String msg, DialogInterface.OnClickListener okListener) {
	  AlertDialog dialog = new AlertDialog.Builder(activity)
	          .setMessage(msg)
	          .setTitle("Message")
	          .setCancelable(true)
	          .setPositiveButton("Ok", okListener)
	          .create();
	  dialog.show();
  }

}
