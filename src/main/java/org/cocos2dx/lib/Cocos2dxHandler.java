/*
 * Turns messages into dialogs on the looper thread the handler was built on: a plain alert, an
 * exit confirmation and a one-field edit box. The edit box maps cocos2d-x's numeric mode, flag and
 * return-type codes through the tables into an Android input type and IME action. Its OK button
 * hands the typed text to Cocos2dxHelper, which passes it on to the GL thread.
 */
package org.cocos2dx.lib;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

public class Cocos2dxHandler extends Handler {

	/**
	 * Values of msg.what. Codes 1 and 3 expect a DialogMessage in msg.obj, and code 2 expects an
	 * EditBoxMessage.
	 */
	public final static int HANDLER_SHOW_DIALOG = 1;
	public final static int HANDLER_SHOW_EDITBOX_DIALOG = 2;
	public final static int HANDLER_SHOW_EXIT_DIALOG = 3;

	// cocos2d-x's edit-box input modes, input flags and return types, by their codes
	private final static int[] INPUT_MODES = {
			InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE,
			InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
			InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED,
			InputType.TYPE_CLASS_PHONE,
			InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI,
			InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED,
			InputType.TYPE_CLASS_TEXT };
	/**
	 * ORed onto the mode's bits. Entry 0 brings its own text class along with the password
	 * variation.
	 */
	private final static int[] INPUT_FLAGS = {
			InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
			InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS,
			InputType.TYPE_TEXT_FLAG_CAP_WORDS,
			InputType.TYPE_TEXT_FLAG_CAP_SENTENCES,
			InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS };
	private final static int[] RETURN_TYPES = { EditorInfo.IME_NULL, EditorInfo.IME_ACTION_DONE,
			EditorInfo.IME_ACTION_SEND, EditorInfo.IME_ACTION_SEARCH, EditorInfo.IME_ACTION_GO };

	private final Cocos2dxActivity mActivity;

	public Cocos2dxHandler(Cocos2dxActivity activity) {
		mActivity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// msg.obj is cast without a check, so a wrong type throws, and an unknown what is ignored.
		switch (msg.what) {
		case HANDLER_SHOW_DIALOG:
			newDialog((DialogMessage) msg.obj).setPositiveButton("确定", null).show();
			break;
		case HANDLER_SHOW_EDITBOX_DIALOG:
			showEditBoxDialog((EditBoxMessage) msg.obj);
			break;
		case HANDLER_SHOW_EXIT_DIALOG:
			// Only the positive button calls onKeyExit; the negative one just dismisses the
			// dialog.
			newDialog((DialogMessage) msg.obj).setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					mActivity.onKeyExit();
				}
			}).setNegativeButton("取消", null).show();
			break;
		}
	}

	private AlertDialog.Builder newDialog(DialogMessage dialogMessage) {
		return new AlertDialog.Builder(mActivity).setTitle(dialogMessage.title).setMessage(dialogMessage.message);
	}

	// An unknown code maps to 0, which adds no input type or IME action.
	private static int code(int[] codes, int index) {
		// Example: a mode of 7 or -1 gives 0, which leaves only the flag's bits.
		return index >= 0 && index < codes.length ? codes[index] : 0;
	}

	private void showEditBoxDialog(EditBoxMessage editBoxMessage) {
		EditText input = new EditText(mActivity);
		input.setInputType(code(INPUT_MODES, editBoxMessage.inputMode) | code(INPUT_FLAGS, editBoxMessage.inputFlag));
		// NO_EXTRACT_UI stops the keyboard's full-screen editor in landscape. Return type 3 picks
		// IME_ACTION_SEARCH and 0 picks IME_NULL.
		input.setImeOptions(code(RETURN_TYPES, editBoxMessage.returnType) | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		// A maxLength of 0 or less sets no limit.
		if (editBoxMessage.maxLength > 0) {
			input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(editBoxMessage.maxLength) });
		}
		// Runs after the filter, so the starting content is cut too: with maxLength 5, "abcdefgh"
		// becomes "abcde".
		input.setText(editBoxMessage.content);
		new AlertDialog.Builder(mActivity).setTitle(editBoxMessage.title).setView(input)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Cancel hands nothing back, so only confirmed text reaches the renderer.
						Cocos2dxHelper.setEditTextDialogResult(input.getText().toString());
					}
				}).setNegativeButton("取消", null).show();
	}

	public static class DialogMessage {
		public String title;
		public String message;

		public DialogMessage(String title, String message) {
			this.title = title;
			this.message = message;
		}
	}

	/**
	 * inputMode, inputFlag and returnType are indexes into the tables above; out of range they add
	 * nothing.
	 */
	public static class EditBoxMessage {
		public String title;
		public String content;
		public int inputMode;
		public int inputFlag;
		public int returnType;
		public int maxLength;

		public EditBoxMessage(String title, String content, int inputMode, int inputFlag,
				int returnType, int maxLength) {
			this.title = title;
			this.content = content;
			this.inputMode = inputMode;
			this.inputFlag = inputFlag;
			this.returnType = returnType;
			this.maxLength = maxLength;
		}
	}
}
