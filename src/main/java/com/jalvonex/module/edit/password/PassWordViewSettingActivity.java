/*
 * Lets the user view, set or cancel a viewing password for the course whose id arrives in the
 * "courseId" extra. initData asks EditMeetingPresenter for the current password, and the presenter
 * answers through onSuccess or onError. onSuccess calls changeMode, which switches the screen
 * between two states: an editable underline entry with an auto-create link, or a locked box
 * display with a cancel button. The confirm button sends setMeetingPassword, and each successful
 * reply flips the isHasPassword flag these methods share, so the screen toggles state after every
 * confirmed call.
 */
package com.jalvonex.module.edit.password;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.jalvonex.R;
import com.jalvonex.base.BaseActivity;
import com.jalvonex.model.Password;
import com.jalvonex.module.edit.meet.theme.EditMeetingContract;
import com.jalvonex.module.edit.meet.theme.EditMeetingPresenter;
import com.jalvonex.utils.SpanUtils;
import com.jalvonex.utils.ToastUtils;
import com.jalvonex.widget.PasswordView;

import java.security.SecureRandom;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

public class PassWordViewSettingActivity extends BaseActivity<EditMeetingPresenter> implements
		EditMeetingContract.View {
	private String courseId;

	/**
	 * Puts courseId under the "courseId" key that initData reads back; that id goes into each
	 * presenter request made here.
	 */
	public static void newInstance(Context context, String courseId) {
		Intent intent = new Intent(context, PassWordViewSettingActivity.class);
		intent.putExtra("courseId", courseId);
		context.startActivity(intent);
	}

	@BindView(R.id.toolbar_title)
	TextView toolbarTitle;
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.tv_label)
	TextView tvLabel;
	@BindView(R.id.passwordView)
	PasswordView passwordView;
	@BindView(R.id.tv_psw_autocreate)
	TextView tvPswAutocreate;
	@BindView(R.id.tv_confirm)
	TextView tvConfirm;

	@Override
	protected EditMeetingPresenter createPresenter() {
		return new EditMeetingPresenter();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_passwordview_setting;
	}

	@Override protected void initView() {
		setDefaultStatusBarColor();
		initToolBar(toolbar);
		toolbarTitle.setText("观看密码");
	}

	@Override protected void initData() {
		courseId=getIntent().getStringExtra("courseId");
		getPresenter().getMeetingPassword(courseId);
	}

	/**
	 * Holds the value shown in the locked display and sent on confirm; it is replaced by the
	 * fetched password and by whatever the entry view holds when confirm is tapped.
	 */
	private String password = "123456";
	/**
	 * Picks the mode for changeMode and the flag sent on confirm. Only a non-empty fetched
	 * password sets it true, and each later success of another call flips it.
	 */
	private boolean isHasPassword = false;

	@Override
	public void onSuccess(String method, Object result) {
		// Any method name other than getMeetingPassword counts as a finished set or cancel and
		// flips the flag. For example, false leads confirm to send 1, success makes it true, and
		// the locked view appears.
		if(method.equals("getMeetingPassword")){
			Password reply = (Password) result;
			password = reply.getPassword();
			if(!TextUtils.isEmpty(password)){
				isHasPassword = true;
			}
		}else{
			isHasPassword = !isHasPassword;
		}
		changeMode(isHasPassword);
	}

	@Override public void onError(String msg) {
		ToastUtils.show(this,msg);
	}

	/**
	 * Without a password, the entry is editable and reset, and confirm stays off until the entry
	 * is complete. With one, confirm becomes the cancel button and the stored password is shown in
	 * a disabled view.
	 */
	private void changeMode(boolean hasPSW) {
		if (!hasPSW) {
			tvLabel.setText(new SpanUtils().append("*")
					.setForegroundColor(ContextCompat.getColor(this, R.color.app_main_color))
					.append(" 若设置观看密码，通过观看链接需要填写正确密码\n才可观看（不影响投稿）")
					.create());
			passwordView.setMode(PasswordView.Mode.UNDERLINE);
			tvPswAutocreate.setVisibility(View.VISIBLE);
			tvConfirm.setEnabled(false);
			passwordView.setEnabled(true);
			passwordView.reset();
			tvConfirm.setText("确定");
			// Keeps confirm enabled only while isInputComplete reports a full entry, including
			// when characters are deleted again.
			passwordView.setPasswordListener(new PasswordView.PasswordListener() {
				@Override public void passwordComplete() {
					tvConfirm.setEnabled(true);
				}

				@Override
				public void passwordChange(String password) {
					LogUtils.i(password);
					if (passwordView.isInputComplete()) {
						tvConfirm.setEnabled(true);
					}else{
						tvConfirm.setEnabled(false);
					}
				}

				@Override public void keyEnterPress(String password, boolean isHide) {

				}
			});
		} else {
			tvLabel.setText(new SpanUtils().append("*")
					.setForegroundColor(ContextCompat.getColor(this, R.color.app_main_color))
					.append("  密码设置成功，可通过“取消密码”的方式取消或重\n置观看密码")
					.create());
			tvConfirm.setEnabled(true);
			tvConfirm.setText("取消密码");
			tvPswAutocreate.setVisibility(View.GONE);
			passwordView.setMode(PasswordView.Mode.RECT);
			passwordView.setPassword(password);
			passwordView.setEnabled(false);
		}

	}

	@OnClick({ R.id.toolbar_back, R.id.tv_psw_autocreate, R.id.tv_confirm }) public void onViewClicked(
			View view) {
		switch (view.getId()) {
			case R.id.toolbar_back:
				finish();
				break;
			case R.id.tv_psw_autocreate:
				// four distinct random digits
				Random random = new SecureRandom();
				// The set discards repeats, so the loop keeps drawing 0–9 until four different
				// digits exist. The resulting string follows the set's iteration order, not the
				// order of the draws.
				Set<Integer> set = new HashSet<>();
				while (true) {
					if (set.size() < 4) {
						set.add(random.nextInt(10));
					} else {
						break;
					}
				}
				StringBuffer buffer = new StringBuffer();
				for (Integer item : set) {
					buffer.append("" + item);
				}
				passwordView.setPassword(buffer.toString());

				break;
			case R.id.tv_confirm:
				// In the locked mode the view holds the stored password, so the cancel call sends
				// that same value. The second argument is 1 when no password is set and 2 when one
				// is.
				password = passwordView.getPassword();
				if(!isHasPassword){
					getPresenter().setMeetingPassword(courseId,1, this.password);
				}else{
					getPresenter().setMeetingPassword(courseId,2, this.password);
				}
				break;
		}
	}
}
