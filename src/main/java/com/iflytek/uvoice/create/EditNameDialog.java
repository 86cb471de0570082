/*
 * Dialog for entering a name, filled in with a default, that passes the edited text to a
 * NameInputCallback. onCreate wires up the input filter and the three buttons. OK dismisses the
 * dialog and then submits, cancel only dismisses, and clear empties the field. An empty name shows
 * a toast instead of calling back.
 */
package com.iflytek.uvoice.create;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.iflytek.common.util.CharInputFilter;
import com.iflytek.common.util.StringUtils;
import com.iflytek.controlview.dialog.BaseDialog;
import com.iflytek.fastlisten.R;

public class EditNameDialog extends BaseDialog implements View.OnClickListener {
	
	/**
	 * Receives the entered text; it is called only with a non-empty string.
	 */
	public interface NameInputCallback {
		void onNameEntered(String name);
	}
	
	private Context context;
	private String name;
	private EditText nameEdit;
	private View clearButton;
	private View okButton;
	private View cancelButton;
	
	private NameInputCallback callback;
	
	public EditNameDialog(Context context, String defaultName, NameInputCallback callback) {
		super(context);
		this.context = context;
		this.name = defaultName;
		this.callback = callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.creatework_editname_dialog);
		
		nameEdit = (EditText)findViewById(R.id.name_edit);
        // Input passes through a CharInputFilter built with 3 and 25 and the regex below, in
        // non-strict mode; setFilters replaces any filters declared in the layout.
        CharInputFilter filter = new CharInputFilter(nameEdit, getContext(), 3, 25);
        filter.setStrict(false);
        filter.setRegex("[^[\\u4E00-\\u9FA5][\\uF900-\\uFA2D][a-zA-Z0-9],.-_!@#$%&*《》()（）]");
        nameEdit.setFilters(new InputFilter[]{filter});
        
        clearButton = findViewById(R.id.clear);
        okButton = findViewById(R.id.dlg_ok);
        cancelButton = findViewById(R.id.dlg_cancel);
        
        clearButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        
        nameEdit.setText(name);
        // Puts the cursor after the filled-in text; defaultName must not be null because its
        // length is read here.
        nameEdit.setSelection(name.length());
    }
	
	private void submitName() {
		// This local name shadows the field, so submitting leaves the stored default unchanged.
		String name = nameEdit.getText().toString();
        // A cleared field only shows the toast, and a null callback simply drops the name.
        if (StringUtils.isEmpty(name)) {
            Toast.makeText(context, "需要取个名字哦~", Toast.LENGTH_LONG).show();
        } else {
            if (callback != null)
				callback.onNameEntered(name);
        }
	}

	@Override
	public void onClick(View v) {
		if (v == okButton) {
			// Dismissal happens before validation, so with an empty name the dialog is already
			// closed when the toast appears.
			this.dismiss();
			submitName();
		} else if (v == cancelButton) {
			this.dismiss();
		} else if (v == clearButton) {
			nameEdit.setText("");
		}
	}
	
}
