/*
 * Wraps a Dialog showing the dialog_message layout with a message, a confirm button and a cancel
 * button, and handles both clicks itself. Confirm runs the optional callback and then closes the
 * dialog; cancel only closes it.
 */
package com.lorritix.dsbrowser.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorritix.dsbrowser.R;

public class ConfirmDialog implements View.OnClickListener{

	private Context context;
	private Dialog dialog;
	private Button cancelButton;
	private Button confirmButton;
	private ConfirmCallback callback;
	private TextView contentView;
	
	public ConfirmDialog(Context context,ConfirmCallback callback,String content){
	
		this.context=context;
		dialog=new Dialog(context,R.style.dialog);
		this.callback=callback;
		initViews();
		// Null or empty content keeps the layout's default text.
		if (content!=null&&!content.equals(""))
			contentView.setText(content);
	}
	
	private void initViews(){
		
		this.dialog.setContentView(R.layout.dialog_message);  
		// Taps outside are ignored, so the dialog closes through its buttons or the back key.
		dialog.setCanceledOnTouchOutside(false);
		contentView=(TextView)dialog.findViewById(R.id.content);
		
    	confirmButton=(Button)dialog.findViewById(R.id.makeSure);
    	cancelButton=(Button)dialog.findViewById(R.id.cancel);
    	
    	confirmButton.setOnClickListener(this);
    	cancelButton.setOnClickListener(this);

	}
	
	public void show(){
		
		dialog.show();
	}
	
	public void dismiss(){
		
		// Dialog.cancel dismisses the dialog and also fires any cancel listener set on it.
		dialog.cancel();
	}
	
	public void hideCancelButton(){
		
		cancelButton.setVisibility(View.GONE);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.makeSure:
				if(callback == null){
					dismiss();
				}else{
								
					// The callback always receives null, not the dialog's text.
					callback.onConfirm(null);
					dismiss();
				}
				
				break;
			case R.id.cancel:
				dismiss();
				break;
		}
		
	}
}
