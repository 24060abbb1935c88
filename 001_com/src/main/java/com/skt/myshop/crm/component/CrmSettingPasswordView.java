/*
 * Builds a screen for changing a lock password, made of three rows of four single-entry boxes:
 * current, new and confirm. The constructor inflates the layout, wires each box, and loads the
 * stored password through DStorePos, using "0000" when nothing is stored. Text watchers move focus
 * one box forward after each typed entry. Touching a box clears it first. The change button joins
 * each row into one string, checks it against the cached password and the confirm row, and writes
 * the result back through DStorePos. It then shows a message in the error TextView and clears
 * every box.
 */
package com.skt.myshop.crm.component;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.skt.myshop.R;
import com.skt.myshop.commondb.response.DStorePos;

/**
 * CRM Setting Password
 * 
 */
public class CrmSettingPasswordView implements OnTouchListener
{
	/**
	 * Cached copy of the stored password that the current row is compared against. It is loaded
	 * once in initView and replaced only after a successful change.
	 */
	private String m_password = null;

	/**
	 * Root of the inflated layout, returned by getView. It stays null when the constructor got a
	 * null context.
	 */
	private View m_view = null;

	/**
	 * Row containers. Each reuses the same child ids, so each box lookup must be scoped to its
	 * row's view, not to m_view.
	 */
	private View m_currentPwdView = null;
	private View m_newPwdView = null;
	private View m_confirmPwdView = null;

	private TextView m_errorPwd = null;
	private Button m_changeBtn = null;

	/**
	 * Boxes of the current-password row, in typing order. getCurrentPassword joins them in this
	 * 1-to-4 order.
	 */
	private EditText m_currentEdit_1 = null;
	private EditText m_currentEdit_2 = null;
	private EditText m_currentEdit_3 = null;
	private EditText m_currentEdit_4 = null;

	private EditText m_newEdit_1 = null;
	private EditText m_newEdit_2 = null;
	private EditText m_newEdit_3 = null;
	private EditText m_newEdit_4 = null;

	private EditText m_confirmEdit_1 = null;
	private EditText m_confirmEdit_2 = null;
	private EditText m_confirmEdit_3 = null;
	private EditText m_confirmEdit_4 = null;

	private Context m_context = null;

	private LayoutInflater m_liInflater = null;

	/**
	 * With a null context nothing is inflated and every view field stays null. The null checks in
	 * the other methods then keep them from throwing.
	 */
	public CrmSettingPasswordView(Context context)
	{
		m_context = context;

		if (m_context != null)
		{
			m_liInflater = (LayoutInflater) m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			initView();
		}

	}

	private void initView()
	{
		// Inflated with no parent. The caller must attach the result of getView to its own
		// container.
		m_view = m_liInflater.inflate(R.layout.view_crm_setting_password, null);

		m_errorPwd = (TextView) m_view.findViewById(R.id.crm_setting_change_pwd_error);

		m_currentPwdView = m_view.findViewById(R.id.crm_setting_current_pwd);
		// setPwdSubTitle must run on the row view, not on m_view, because all three rows share the
		// title id.
		setPwdSubTitle(m_currentPwdView, m_context.getResources().getString(R.string.str_crm_setting_pwd_current));

		m_currentEdit_1 = (EditText) m_currentPwdView.findViewById(R.id.crm_setting_waiting_text_edit_1);
		// Gives the first current box initial focus so typing starts at the top-left box.
		m_currentEdit_1.requestFocus();
		// NEXT on eleven boxes and DONE only on the last confirm box. Focus moves are driven
		// mainly by the text watchers added below.
		m_currentEdit_1.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		m_currentEdit_1.setOnTouchListener(this);

		m_currentEdit_2 = (EditText) m_currentPwdView.findViewById(R.id.crm_setting_waiting_text_edit_2);
		m_currentEdit_2.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		m_currentEdit_2.setOnTouchListener(this);

		m_currentEdit_3 = (EditText) m_currentPwdView.findViewById(R.id.crm_setting_waiting_text_edit_3);
		m_currentEdit_3.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		m_currentEdit_3.setOnTouchListener(this);

		m_currentEdit_4 = (EditText) m_currentPwdView.findViewById(R.id.crm_setting_waiting_text_edit_4);
		m_currentEdit_4.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		m_currentEdit_4.setOnTouchListener(this);

		m_newPwdView = m_view.findViewById(R.id.crm_setting_new_pwd);
		setPwdSubTitle(m_newPwdView, m_context.getResources().getString(R.string.str_crm_setting_pwd_new));

		m_newEdit_1 = (EditText) m_newPwdView.findViewById(R.id.crm_setting_waiting_text_edit_1);
		m_newEdit_1.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		m_newEdit_1.setOnTouchListener(this);

		m_newEdit_2 = (EditText) m_newPwdView.findViewById(R.id.crm_setting_waiting_text_edit_2);
		m_newEdit_2.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		m_newEdit_2.setOnTouchListener(this);

		m_newEdit_3 = (EditText) m_newPwdView.findViewById(R.id.crm_setting_waiting_text_edit_3);
		m_newEdit_3.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		m_newEdit_3.setOnTouchListener(this);

		m_newEdit_4 = (EditText) m_newPwdView.findViewById(R.id.crm_setting_waiting_text_edit_4);
		m_newEdit_4.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		m_newEdit_4.setOnTouchListener(this);

		m_confirmPwdView = m_view.findViewById(R.id.crm_setting_confirm_pwd);
		setPwdSubTitle(m_confirmPwdView, m_context.getResources().getString(R.string.str_crm_setting_pwd_confirm));

		m_confirmEdit_1 = (EditText) m_confirmPwdView.findViewById(R.id.crm_setting_waiting_text_edit_1);
		m_confirmEdit_1.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		m_confirmEdit_1.setOnTouchListener(this);

		m_confirmEdit_2 = (EditText) m_confirmPwdView.findViewById(R.id.crm_setting_waiting_text_edit_2);
		m_confirmEdit_2.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		m_confirmEdit_2.setOnTouchListener(this);

		m_confirmEdit_3 = (EditText) m_confirmPwdView.findViewById(R.id.crm_setting_waiting_text_edit_3);
		m_confirmEdit_3.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		m_confirmEdit_3.setOnTouchListener(this);

		m_confirmEdit_4 = (EditText) m_confirmPwdView.findViewById(R.id.crm_setting_waiting_text_edit_4);
		// The final box has no text watcher (moveFocusConfirmPassword stops at box 3), so DONE is
		// what ends entry here.
		m_confirmEdit_4.setImeOptions(EditorInfo.IME_ACTION_DONE);
		m_confirmEdit_4.setOnTouchListener(this);

		// Must run after all twelve boxes are found: each watcher checks the next box for null
		// when it fires and would skip the jump if that box were still unset.
		moveFocusCurrentPassword();
		moveFocusNewPassword();
		moveFocusConfirmPassword();

		m_password = DStorePos.getInstance(m_context).getDspLockPw();

		// An empty or null stored value falls back to "0000". This keeps the current-password
		// check meaningful on first use.
		if (TextUtils.isEmpty(m_password))
		{
			m_password = "0000";
		}

		m_changeBtn = (Button) m_view.findViewById(R.id.crm_setting_change_pwd_btn);
		m_changeBtn.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				String currentPwd = getCurrentPassword();
				String newPwd = getNewPassword();
				String confirmPwd = getConfirmPassword();
				String msg = null;

				// Passes only when all three joined strings are non-empty and each is at least 4
				// characters long. With one character per box, all four boxes of every row must be
				// filled. For example, current "000" (three boxes) fails and shows the empty-input
				// message.
				if (!TextUtils.isEmpty(currentPwd) && !TextUtils.isEmpty(newPwd) && !TextUtils.isEmpty(confirmPwd)
						&& (TextUtils.isEmpty(currentPwd) || currentPwd.length() >= 4)
						&& (TextUtils.isEmpty(newPwd) || newPwd.length() >= 4) && (TextUtils.isEmpty(confirmPwd) || confirmPwd.length() >= 4))
				{
					// Checked before the new/confirm match, so a wrong current password wins even
					// when new and confirm also differ. Example: stored "0000", typed "1111" gives
					// the current-password error and nothing is saved.
					if (!TextUtils.isEmpty(m_password) && !m_password.equals(currentPwd))
					{
						msg = m_context.getString(R.string.str_crm_setting_pwd_current_error);
					} else
					{
						// Reached only when the current password matched. Example: new "1234" and
						// confirm "1243" give the mismatch message.
						if (!TextUtils.isEmpty(newPwd) && !TextUtils.isEmpty(confirmPwd) && !newPwd.equals(confirmPwd))
						{
							msg = m_context.getString(R.string.str_crm_setting_pwd_change_error);
						} else
						{
							// m_password is updated along with the DStorePos value, so a second
							// change in the same session compares against the new password.
							// Example: stored "0000", current "0000", new and confirm "1234"
							// leaves both holding "1234".
							m_password = confirmPwd;
							msg = m_context.getString(R.string.str_crm_setting_pwd_change_complite_content);
							DStorePos.getInstance(m_context).setDspLockPw(confirmPwd);
							DStorePos.getInstance(m_context).commit(m_context);
						}
					}
				} else
				{
					msg = m_context.getString(R.string.str_crm_setting_pwd_change_empty);
				}

				// Every press ends with exactly one of four messages: empty, wrong current,
				// mismatch, or success.
				if (m_errorPwd != null)
				{
					m_errorPwd.setText(msg);
				}

				// Boxes are cleared whatever the outcome, including success, and focus goes back
				// to the first current box for the next attempt.
				removePassword();
				if (m_currentEdit_1 != null)
				{
					m_currentEdit_1.requestFocus();
				}

			}
		});
	}

	/**
	 * Returns null if the view was never inflated because the context was null.
	 */
	public View getView()
	{
		return m_view;
	}

	/**
	 * Calls hideInputMethod once per box. Each call uses that box's window token, and any non-null
	 * token in the window is enough to close the keyboard.
	 */
	public void hideSoftKey()
	{
		if (m_currentEdit_1 != null)
		{
			hideInputMethod(m_currentEdit_1);
		}
		if (m_currentEdit_2 != null)
		{
			hideInputMethod(m_currentEdit_2);
		}
		if (m_currentEdit_3 != null)
		{
			hideInputMethod(m_currentEdit_3);
		}
		if (m_currentEdit_4 != null)
		{
			hideInputMethod(m_currentEdit_4);
		}

		if (m_newEdit_1 != null)
		{
			hideInputMethod(m_newEdit_1);
		}
		if (m_newEdit_2 != null)
		{
			hideInputMethod(m_newEdit_2);
		}
		if (m_newEdit_3 != null)
		{
			hideInputMethod(m_newEdit_3);
		}
		if (m_newEdit_4 != null)
		{
			hideInputMethod(m_newEdit_4);
		}

		if (m_confirmEdit_1 != null)
		{
			hideInputMethod(m_confirmEdit_1);
		}
		if (m_confirmEdit_2 != null)
		{
			hideInputMethod(m_confirmEdit_2);
		}
		if (m_confirmEdit_3 != null)
		{
			hideInputMethod(m_confirmEdit_3);
		}
		if (m_confirmEdit_4 != null)
		{
			hideInputMethod(m_confirmEdit_4);
		}
	}

	/**
	 * Hides the soft keyboard only when the input method reports it is accepting text. This avoids
	 * a hide request when no editor is connected.
	 */
	private void hideInputMethod(EditText editText)
	{
		if (editText != null)
		{
			InputMethodManager imm = (InputMethodManager) m_context.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isAcceptingText())
			{
				imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
			}
		}
	}

	/**
	 * Chains the current row so that typing in box n moves focus to box n+1, and box 4 hands off
	 * to the first box of the new row.
	 */
	private void moveFocusCurrentPassword()
	{
		if (m_currentEdit_1 != null)
		{
			m_currentEdit_1.addTextChangedListener(new TextWatcher()
			{
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count)
				{
					// count is the number of characters inserted. Deleting or clearing gives count
					// 0, so the setText("") calls in removePassword and onTouch never trigger a
					// jump.
					if (count > 0 && m_currentEdit_2 != null)
					{
						// The jump is delayed 200 ms on a Handler bound to the calling thread's
						// looper (the UI thread for text callbacks). This lets the typed character
						// commit before focus leaves the box.
						new Handler().postDelayed(new Runnable()
						{
							@Override
							public void run()
							{
								m_currentEdit_2.requestFocus();
							}
						}, 200);
					}
				}

				public void beforeTextChanged(CharSequence s, int start, int count, int after)
				{
				}

				public void afterTextChanged(Editable s)
				{
				}
			});
		}

		if (m_currentEdit_2 != null)
		{
			m_currentEdit_2.addTextChangedListener(new TextWatcher()
			{
				public void onTextChanged(CharSequence s, int start, int before, int count)
				{
					if (count > 0 && m_currentEdit_3 != null)
					{
						new Handler().postDelayed(new Runnable()
						{
							@Override
							public void run()
							{
								m_currentEdit_3.requestFocus();
							}
						}, 200);
					}
				}

				public void beforeTextChanged(CharSequence s, int start, int count, int after)
				{
				}

				public void afterTextChanged(Editable s)
				{
				}
			});
		}

		if (m_currentEdit_3 != null)
		{
			m_currentEdit_3.addTextChangedListener(new TextWatcher()
			{
				public void onTextChanged(CharSequence s, int start, int before, int count)
				{
					if (count > 0 && m_currentEdit_4 != null)
					{
						new Handler().postDelayed(new Runnable()
						{
							@Override
							public void run()
							{
								m_currentEdit_4.requestFocus();
							}
						}, 200);
					}
				}

				public void beforeTextChanged(CharSequence s, int start, int count, int after)
				{
				}

				public void afterTextChanged(Editable s)
				{
				}
			});
		}

		if (m_currentEdit_4 != null)
		{
			m_currentEdit_4.addTextChangedListener(new TextWatcher()
			{
				// Same rule as the boxes above, but the target is in the next row. Filling the
				// last current box carries the user straight into new-password entry.
				public void onTextChanged(CharSequence s, int start, int before, int count)
				{

					if (count > 0 && m_newEdit_1 != null)
					{
						new Handler().postDelayed(new Runnable()
						{
							@Override
							public void run()
							{
								m_newEdit_1.requestFocus();
							}
						}, 200);
					}

				}

				public void beforeTextChanged(CharSequence s, int start, int count, int after)
				{
				}

				public void afterTextChanged(Editable s)
				{
				}
			});
		}
	}

	/**
	 * Same chaining for the new row: boxes 1 to 3 advance within the row, and box 4 moves focus to
	 * the first confirm box.
	 */
	private void moveFocusNewPassword()
	{
		if (m_newEdit_1 != null)
		{
			m_newEdit_1.addTextChangedListener(new TextWatcher()
			{
				public void onTextChanged(CharSequence s, int start, int before, int count)
				{
					if (count > 0 && m_newEdit_2 != null)
					{
						new Handler().postDelayed(new Runnable()
						{
							@Override
							public void run()
							{
								m_newEdit_2.requestFocus();
							}
						}, 200);
					}
				}

				public void beforeTextChanged(CharSequence s, int start, int count, int after)
				{
				}

				public void afterTextChanged(Editable s)
				{
				}
			});
		}

		if (m_newEdit_2 != null)
		{
			m_newEdit_2.addTextChangedListener(new TextWatcher()
			{
				public void onTextChanged(CharSequence s, int start, int before, int count)
				{
					if (count > 0 && m_newEdit_3 != null)
					{
						new Handler().postDelayed(new Runnable()
						{
							@Override
							public void run()
							{
								m_newEdit_3.requestFocus();
							}
						}, 200);
					}
				}

				public void beforeTextChanged(CharSequence s, int start, int count, int after)
				{
				}

				public void afterTextChanged(Editable s)
				{
				}
			});
		}

		if (m_newEdit_3 != null)
		{
			m_newEdit_3.addTextChangedListener(new TextWatcher()
			{
				public void onTextChanged(CharSequence s, int start, int before, int count)
				{
					if (count > 0 && m_newEdit_4 != null)
					{
						new Handler().postDelayed(new Runnable()
						{
							@Override
							public void run()
							{
								m_newEdit_4.requestFocus();
							}
						}, 200);
					}
				}

				public void beforeTextChanged(CharSequence s, int start, int count, int after)
				{
				}

				public void afterTextChanged(Editable s)
				{
				}
			});
		}

		if (m_newEdit_4 != null)
		{
			m_newEdit_4.addTextChangedListener(new TextWatcher()
			{
				public void onTextChanged(CharSequence s, int start, int before, int count)
				{
					if (count > 0 && m_confirmEdit_1 != null)
					{
						new Handler().postDelayed(new Runnable()
						{
							@Override
							public void run()
							{
								m_confirmEdit_1.requestFocus();
							}
						}, 200);
					}
				}

				public void beforeTextChanged(CharSequence s, int start, int count, int after)
				{
				}

				public void afterTextChanged(Editable s)
				{
				}
			});
		}
	}

	/**
	 * Watchers are added only to confirm boxes 1 to 3. Filling box 4 does not move focus anywhere,
	 * and the user presses the change button.
	 */
	private void moveFocusConfirmPassword()
	{
		if (m_confirmEdit_1 != null)
		{
			m_confirmEdit_1.addTextChangedListener(new TextWatcher()
			{
				public void onTextChanged(CharSequence s, int start, int before, int count)
				{
					if (count > 0 && m_confirmEdit_2 != null)
					{
						new Handler().postDelayed(new Runnable()
						{
							@Override
							public void run()
							{
								m_confirmEdit_2.requestFocus();
							}
						}, 200);
					}
				}

				public void beforeTextChanged(CharSequence s, int start, int count, int after)
				{
				}

				public void afterTextChanged(Editable s)
				{
				}
			});
		}

		if (m_confirmEdit_2 != null)
		{
			m_confirmEdit_2.addTextChangedListener(new TextWatcher()
			{
				public void onTextChanged(CharSequence s, int start, int before, int count)
				{
					if (count > 0 && m_confirmEdit_3 != null)
					{
						new Handler().postDelayed(new Runnable()
						{
							@Override
							public void run()
							{
								m_confirmEdit_3.requestFocus();
							}
						}, 200);
					}
				}

				public void beforeTextChanged(CharSequence s, int start, int count, int after)
				{
				}

				public void afterTextChanged(Editable s)
				{
				}
			});
		}

		if (m_confirmEdit_3 != null)
		{
			m_confirmEdit_3.addTextChangedListener(new TextWatcher()
			{
				public void onTextChanged(CharSequence s, int start, int before, int count)
				{
					if (count > 0 && m_confirmEdit_4 != null)
					{
						new Handler().postDelayed(new Runnable()
						{
							@Override
							public void run()
							{
								m_confirmEdit_4.requestFocus();
							}
						}, 200);
					}
				}

				public void beforeTextChanged(CharSequence s, int start, int count, int after)
				{
				}

				public void afterTextChanged(Editable s)
				{
				}
			});
		}
	}

	/**
	 * Joins the four boxes in order with no separator. Boxes holding "1","2","3","4" give "1234",
	 * and an empty box simply adds nothing, so gaps shorten the result.
	 */
	private String getCurrentPassword()
	{
		String pwd = "";

		if (m_currentEdit_1 != null)
		{
			String passward = m_currentEdit_1.getText().toString();
			pwd += passward;
		}
		if (m_currentEdit_2 != null)
		{
			String passward = m_currentEdit_2.getText().toString();
			pwd += passward;
		}
		if (m_currentEdit_3 != null)
		{
			String passward = m_currentEdit_3.getText().toString();
			pwd += passward;
		}
		if (m_currentEdit_4 != null)
		{
			String passward = m_currentEdit_4.getText().toString();
			pwd += passward;
		}

		return pwd;
	}

	/**
	 * Same joining rule as getCurrentPassword, applied to the new-password row.
	 */
	private String getNewPassword()
	{
		String pwd = "";

		if (m_newEdit_1 != null)
		{
			String passward = m_newEdit_1.getText().toString();
			pwd += passward;
		}
		if (m_newEdit_2 != null)
		{
			String passward = m_newEdit_2.getText().toString();
			pwd += passward;
		}
		if (m_newEdit_3 != null)
		{
			String passward = m_newEdit_3.getText().toString();
			pwd += passward;
		}
		if (m_newEdit_4 != null)
		{
			String passward = m_newEdit_4.getText().toString();
			pwd += passward;
		}

		return pwd;
	}

	/**
	 * Same joining rule, applied to the confirm row. The change handler saves this value on
	 * success.
	 */
	private String getConfirmPassword()
	{
		String pwd = "";

		if (m_confirmEdit_1 != null)
		{
			String passward = m_confirmEdit_1.getText().toString();
			pwd += passward;
		}
		if (m_confirmEdit_2 != null)
		{
			String passward = m_confirmEdit_2.getText().toString();
			pwd += passward;
		}
		if (m_confirmEdit_3 != null)
		{
			String passward = m_confirmEdit_3.getText().toString();
			pwd += passward;
		}
		if (m_confirmEdit_4 != null)
		{
			String passward = m_confirmEdit_4.getText().toString();
			pwd += passward;
		}

		return pwd;
	}

	/**
	 * Clears all twelve boxes. The watchers see count 0 for each clear, so no delayed focus
	 * changes are queued.
	 */
	private void removePassword()
	{
		if (m_currentEdit_1 != null)
		{
			m_currentEdit_1.setText("");
		}
		if (m_currentEdit_2 != null)
		{
			m_currentEdit_2.setText("");
		}
		if (m_currentEdit_3 != null)
		{
			m_currentEdit_3.setText("");
		}
		if (m_currentEdit_4 != null)
		{
			m_currentEdit_4.setText("");
		}
		if (m_newEdit_1 != null)
		{
			m_newEdit_1.setText("");
		}
		if (m_newEdit_2 != null)
		{
			m_newEdit_2.setText("");
		}
		if (m_newEdit_3 != null)
		{
			m_newEdit_3.setText("");
		}
		if (m_newEdit_4 != null)
		{
			m_newEdit_4.setText("");
		}
		if (m_confirmEdit_1 != null)
		{
			m_confirmEdit_1.setText("");
		}
		if (m_confirmEdit_2 != null)
		{
			m_confirmEdit_2.setText("");
		}
		if (m_confirmEdit_3 != null)
		{
			m_confirmEdit_3.setText("");
		}
		if (m_confirmEdit_4 != null)
		{
			m_confirmEdit_4.setText("");
		}
	}

	/**
	 * Looks up the title TextView inside the given row and sets its text. A null row is skipped,
	 * but a row without that id would throw here.
	 */
	private void setPwdSubTitle(View view, String text)
	{
		if (view != null)
		{
			TextView textView = (TextView) view.findViewById(R.id.crm_setting_input_pwd_text);
			textView.setText(text);
		}
	}

	/**
	 * Replaces whatever result message is showing with the caution text. It does not touch the
	 * boxes or the cached password.
	 */
	public void initPwdErrorText()
	{
		if (m_context != null)
		{
			String msg = m_context.getString(R.string.str_crm_setting_pwd_number_caution);
			if (m_errorPwd != null)
			{
				m_errorPwd.setText(msg);
			}
		}
	}

	/**
	 * Clears a box when a finger goes down on it, so retyping a single entry never appends to an
	 * old one. Only ACTION_DOWN is handled, and boxes are matched with equals against the twelve
	 * fields.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		if (v != null && event.getAction() == MotionEvent.ACTION_DOWN)
		{
			if (v.equals(m_currentEdit_1))
			{
				if (m_currentEdit_1 != null)
				{
					m_currentEdit_1.setText("");
				}
			} else if (v.equals(m_currentEdit_2))
			{
				if (m_currentEdit_2 != null)
				{
					m_currentEdit_2.setText("");
				}
			} else if (v.equals(m_currentEdit_3))
			{
				if (m_currentEdit_3 != null)
				{
					m_currentEdit_3.setText("");
				}
			} else if (v.equals(m_currentEdit_4))
			{
				if (m_currentEdit_4 != null)
				{
					m_currentEdit_4.setText("");
				}
			} else if (v.equals(m_newEdit_1))
			{
				if (m_newEdit_1 != null)
				{
					m_newEdit_1.setText("");
				}
			} else if (v.equals(m_newEdit_2))
			{
				if (m_newEdit_2 != null)
				{
					m_newEdit_2.setText("");
				}
			} else if (v.equals(m_newEdit_3))
			{
				if (m_newEdit_3 != null)
				{
					m_newEdit_3.setText("");
				}
			} else if (v.equals(m_newEdit_4))
			{
				if (m_newEdit_4 != null)
				{
					m_newEdit_4.setText("");
				}
			} else if (v.equals(m_confirmEdit_1))
			{
				if (m_confirmEdit_1 != null)
				{
					m_confirmEdit_1.setText("");
				}
			} else if (v.equals(m_confirmEdit_2))
			{
				if (m_confirmEdit_2 != null)
				{
					m_confirmEdit_2.setText("");
				}
			} else if (v.equals(m_confirmEdit_3))
			{
				if (m_confirmEdit_3 != null)
				{
					m_confirmEdit_3.setText("");
				}
			} else if (v.equals(m_confirmEdit_4))
			{
				if (m_confirmEdit_4 != null)
				{
					m_confirmEdit_4.setText("");
				}
			}
		}

		// Returning false leaves the touch unconsumed, so the EditText still gets it and takes
		// focus and the cursor after being cleared.
		return false;
	}
}
