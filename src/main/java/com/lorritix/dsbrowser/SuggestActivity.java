/*
 * Feedback screen. A text watcher sits on the suggestion field. A submit listener sends the
 * suggestion and contact text through FeedbackTask, and SuggestHandler shows the outcome. The
 * package-visible fields are shared with those helper classes, and callback closes the screen once
 * the success dialog is confirmed.
 */
package com.lorritix.dsbrowser;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorritix.dsbrowser.dialog.ConfirmCallback;

public class SuggestActivity extends Activity {
	EditText suggestEdit;
	TextView numText;
	EditText contactEdit;
	private Button submitButton;
	Context context;

	/**
	 * Receives the FeedbackTask reply as what 4: null is shown as a network failure and "0" as
	 * success.
	 */
	Handler handler=new SuggestHandler(this);

	ConfirmCallback callback=new SuggestBackCallback(this);

	private void bindViews() {
		suggestEdit = (EditText) findViewById(R.id.suggestEdit);
		numText = (TextView) findViewById(R.id.num);
		contactEdit = (EditText) findViewById(R.id.contact);
		submitButton = (Button) findViewById(R.id.submit);
	}

	private void bindListeners() {
		suggestEdit.addTextChangedListener(new SuggestTextWatcher(this));

		submitButton.setOnClickListener(new SuggestSubmitListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suggest);
		context = this;
		((Button) findViewById(R.id.back)).setOnClickListener(new SuggestBackClickListener(this));
		// bindViews must run before bindListeners, which dereferences the fields it fills.
		bindViews();
		bindListeners();
	}

}
