/*
 * Shows a dialog with the progressbar layout and keeps it in a static field for later dismissal;
 * each show call replaces the stored reference.
 */
package com.lorritix.dsbrowser.dialog;

import android.app.Dialog;
import android.content.Context;

import com.lorritix.dsbrowser.R;

public class LoadingDialog{
	public static Dialog dialog;
	
	public static void show(Context context){
		
		dialog=new Dialog(context,R.style.progressDialog);
		
		dialog.setContentView(R.layout.progressbar);
		
		dialog.show();
	}
	
}
