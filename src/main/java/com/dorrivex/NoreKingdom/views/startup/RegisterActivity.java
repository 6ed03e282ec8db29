/*
 * Collects a phone number, an SMS verification code, a password, an address, a birthday, a gender
 * and a role, then submits them with SOAPUtils.register. Tapping get-code starts a 120-second
 * countdown driven by the handler and asks SOAPUtils.verification for a code. The code the server
 * returns is kept in verification, and next compares the typed code with it before anything is
 * sent. The two gender boxes set sex and clear each other, the role comes from a RegisterDialog,
 * and the birthday comes from a DatePickerDialog. After a successful registration, the confirm
 * button of the dialog closes the screen.
 */
package com.dorrivex.NoreKingdom.views.startup;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrivex.NoreKingdom.BaseActivity.BaseActivity;
import com.dorrivex.NoreKingdom.BaseActivity.BaseApplication;
import com.dorrivex.NoreKingdom.Interface.IDailog;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.utils.SOAPUtils;
import com.dorrivex.NoreKingdom.widget.MessageDialog;
import com.dorrivex.NoreKingdom.widget.RegisterDialog;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {
	@ViewInject(R.id.sexman)
	CheckBox sexman;
	@ViewInject(R.id.sexwuman)
	CheckBox sexwuman;
	@ViewInject(R.id.position)
	TextView position;
	@ViewInject(R.id.userfphoneinfo)
	EditText editPhone;
	@ViewInject(R.id.code)
	EditText editVerification;
	@ViewInject(R.id.address)
	EditText editAddress;
	@ViewInject(R.id.birthday)
	TextView textBirthday;
	@ViewInject(R.id.userpass)
	EditText userpass;
	@ViewInject(R.id.remember_select)
	CheckBox remember_select;
	@ViewInject(R.id.getcode)
	TextView getcode;
	@ViewInject(R.id.userOKpass)
	EditText userOKpass;
	private PopupWindow popupWindow;
	/**
	 * 0 while sexman is chosen and 1 while sexwuman is chosen. It is sent unchanged with register,
	 * and it starts at 0 to match sexman being ticked in initView.
	 */
	private int sex = 0;
	TextView teacher;
	TextView student;
	TextView father;
	TextView mommy;
	/**
	 * Today's date, read in initView, is the starting point of the date picker. monthOfYear is
	 * zero-based, as Calendar returns it.
	 */
	int year;
	int monthOfYear;
	int dayOfMonth;
	String date;
	/**
	 * The date last picked in the date dialog, kept for the text that showTimeDialog builds.
	 * monthOfYears is zero-based, so that text adds one.
	 */
	int years;
	int monthOfYears;
	int dayOfMonths;
	/**
	 * The current time read in initView, used as the starting time of the time picker.
	 */
	int hourOfDay;
	int minute;
	DatePickerDialog datePickerDialog;
	TimePickerDialog timePickerDialog;
	/**
	 * The role chosen in the role dialog. It stays null until a role is picked.
	 */
	private String positionname;
	/**
	 * Seconds left on the resend countdown. Each send resets it to 120, and each handler tick
	 * lowers it by one.
	 */
	private int recLen;
	/**
	 * The code the server returned for the last request. next compares the typed code with it, so
	 * a code must be fetched before a submission can pass.
	 */
	private String verification;
	
	/**
	 * Each message takes one second off, relabels the button and posts itself again a second
	 * later, so one sendEmptyMessage starts a chain that keeps itself going. From 120 the label
	 * first reads 119s, and the tick that finds zero enables the button again, about 120 seconds
	 * later.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (recLen > 0) {
				recLen--;
				getcode.setText("发送验证码("+recLen+"s)");				
				handler.sendEmptyMessageDelayed(0, 1000);
			}else{
				getcode.setEnabled(true);
				getcode.setText("发送验证码");
			}
		};
	};

	@Override
	protected void initView(Bundle savedInstanceState) {
		// sexman starts ticked to match the initial sex value of 0.
		sexman.setChecked(true);
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		monthOfYear = calendar.get(Calendar.MONTH);
		dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
		minute = calendar.get(Calendar.MINUTE);
		remember_select.setChecked(true);
	}

	@Override
	protected int getContentView() {
		return R.layout.register_activity;
	}

	@Override
	protected int getTopView() {
		return -1;
	}

	@Override
	protected String[] getTopContent() {
		return new String[0];
	}

	@Override
	protected View.OnClickListener getTopClickListener() {
		return null;
	}

	@OnClick(value = { R.id.position, R.id.sexman, R.id.sexwuman,
			R.id.returning, R.id.birthday, R.id.getcode, R.id.next })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.returning:
			finish();
			break;
		case R.id.getcode:
			// The button is disabled and the countdown started before the request, so further taps
			// cannot ask for another code until the countdown ends.
			if (verifyUtils.checkPhone(editPhone)) {
				getcode.setEnabled(false);
				recLen = 120;
				handler.sendEmptyMessage(0);
				sendVerification();
			}
			break;
		case R.id.sexman:
			// Ticking one gender box clears the other and records the choice in sex.
			sex = 0;
			sexwuman.setChecked(false);
			break;
		case R.id.sexwuman:
			sex = 1;
			sexman.setChecked(false);
			break;
		case R.id.position:
			showPositionDialog(this);
			break;
		case R.id.next:
			next();
			break;
		case R.id.birthday:
			getTime();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Removes pending countdown ticks, so the self-posting handler stops updating views after
		// the screen is gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void sendVerification() {
		String username = editPhone.getText().toString();
		int state = 1;
		SOAPUtils.verification(username, state, new SOAPUtils.ObjectCallBack(this) {
			@Override
			public void onCallBackSuccess(JSONObject result) {
				// optString gives an empty string when the key is missing.
				verification = result.optString("verification");
			}
		});

	}

	private void showPositionDialog(Context context) {
		// The dialog is built lazily and set back to null when a role is picked, so the next tap
		// builds a fresh one.
		if (registerDialog == null) {
			registerDialog = RegisterDialog.createDialog(context,
					new RegisterDialog.IRegisterClick() {
						@Override
						public void onRoleClick(String content) {
							position.setText(content);
							positionname = content;
							dismissPositionDialog();
						}
					});
		}
		registerDialog.show();
	}

	private RegisterDialog registerDialog = null;

	private void dismissPositionDialog() {
		if (registerDialog != null) {
			registerDialog.dismiss();
			registerDialog = null;
		}
	}

	/**
	 * Builds a new popup on every call and anchors it directly below the given view.
	 */
	private void showPopWindow(View v) {
		initPopupWindow();
		popupWindow.showAsDropDown(v, 0, 0);
	}

	private void dismissPopWindow() {
		popupWindow.dismiss();
		popupWindow = null;
	}

	/***************************************************************************
	 * 创建PopWindow(初始化popupWindow布局)
	 **************************************************************************/
	private void initPopupWindow() {
		View contentView = View.inflate(this, R.layout.registerpoupu, null);
		teacher = (TextView) contentView.findViewById(R.id.teacher);
		student = (TextView) contentView.findViewById(R.id.student);
		father = (TextView) contentView.findViewById(R.id.father);
		mommy = (TextView) contentView.findViewById(R.id.mommy);

		// The popup is as wide as the position field. The true flag makes it focusable, and the
		// background drawable together with outside-touchable lets a tap outside close it.
		popupWindow = new PopupWindow(contentView, position.getWidth(),
				ViewGroup.LayoutParams.WRAP_CONTENT, true);

		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
	}

	/**
	 * Opens a 24-hour time picker that starts at the time read in initView. On a pick, it writes
	 * the last chosen date and the time into textView, with the month index raised by one, so
	 * index 4 shows as 5.
	 */
	public String showTimeDialog(final TextView textView) {
		timePickerDialog = new TimePickerDialog(this,
				AlertDialog.THEME_DEVICE_DEFAULT_LIGHT,
				new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker view, int hourOfDay,
							int minute) {
						textView.setText(years + "年" + (monthOfYears + 1) + "月"
								+ dayOfMonths + "日" + hourOfDay + "时" + minute
								+ "分");
					}
				}, hourOfDay, minute, true);
		timePickerDialog.show();
		return null;
	}

	public void getTime() {
		DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				// Stores the picked date for showTimeDialog and shows it as year-month-day, with
				// the zero-based month raised by one, so index 0 shows as 1.
				datePickerDialog.dismiss();
				RegisterActivity.this.years = year;
				RegisterActivity.this.monthOfYears = monthOfYear;
				RegisterActivity.this.dayOfMonths = dayOfMonth;
				date = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
				textBirthday.setText(date);

			}
		};
		datePickerDialog = new DatePickerDialog(this,
				AlertDialog.THEME_DEVICE_DEFAULT_LIGHT, listener, year, monthOfYear,
				dayOfMonth);
		datePickerDialog.show();

	}

	private void next() {
		// The && chain stops at the first check that fails, so the checks run in this order:
		// phone, fetched code, typed code, match, each password, equal passwords, address,
		// birthday, role.
		if (verifyUtils.checkPhone(editPhone)
				&& verifyUtils.checkFilled(verification, "请先获取验证码")
				&& verifyUtils.checkFilled(editVerification, "验证码不能为空")
				&& verifyUtils.checkEquals(editVerification, verification, "验证码不正确")
				&& verifyUtils.checkPassword(userpass)
				&& verifyUtils.checkPassword(userOKpass)
				&& verifyUtils.checkSamePassword(userpass, userOKpass)
				&& verifyUtils.checkFilled(editAddress, "地址不能为空")
				&& verifyUtils.checkFilled(textBirthday, "生日不能为空")
				&& verifyUtils.checkFilled(position, "职位不能为空")) {
			// A separate test requires positionname to be non-empty, on top of the check on the
			// position field's text.
			if (positionname.length() > 0) {			
				String username = editPhone.getText().toString();
				String verification = editVerification.getText().toString();
				String password = userpass.getText().toString();
				String confirmpassword = userOKpass.getText().toString();
				String address = editAddress.getText().toString();
				String birthday = textBirthday.getText().toString();
				// Sends the confirm password with the password and sends sex as 0 or 1. On
				// success, confirming the dialog closes this screen and returns to the screen that
				// opened it.
				SOAPUtils.register(username, verification, password,
						confirmpassword, address, birthday, sex, positionname,
						new SOAPUtils.ArrayCallBack(this) {
							@Override
							public void onCallBackSuccess(JSONArray result) {
								MessageDialog messageDialog = new MessageDialog(RegisterActivity.this, "温馨提示", "恭喜您注册成功O(∩_∩)O", "确定", null, new IDailog() {
									
									@Override
									public void confirm() {
										RegisterActivity.this.finish();
									}
								});
								messageDialog.show();
							}
						});
				
			} else {
				BaseApplication.showToast("职称不能为空");
			}
		}
	}
}
