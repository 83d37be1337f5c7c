/*
 * Shows a full-screen edit field, configures it from the extras of the launching intent, and hands
 * the trimmed text back to the caller under the extra "editContent" with RESULT_OK. onCreate
 * builds the layout before getHint runs, because getHint configures the et field and needs it to
 * exist. The text can be returned two ways that do the same work: the back listener given to
 * MyEditText, or the Enter key caught in dispatchKeyEvent. When the window gains focus, the soft
 * keyboard is asked for after a short delay.
 */
package com.ixviza.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixviza.libhuowusdk3.R;
import com.ixviza.sdk.utils.LogUtil;
import com.ixviza.sdk.view.MyEditText;

import java.util.Timer;
import java.util.TimerTask;

public class EditTextActivity extends Activity {
	private MyEditText et;
	String TAG = "Edittext";
	LinearLayout containerviewLayout;
	String val;
	int minLength;
	boolean visibility;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(setContainerView());
		LogUtil.log(TAG, "获取编辑框参数");
		getHint();
	}

	/**
	 * Handed to the edit field in setContainerView. When it is invoked, it sends back the trimmed
	 * text exactly as the Enter path in dispatchKeyEvent does, then closes the activity.
	 */
	MyEditText.BackListener backListener = new MyEditText.BackListener() {
		public void back(TextView tv) {
			String content = et.getText().toString().trim();
			Intent intent = new Intent();
			intent.putExtra("editContent", content);
			LogUtil.log(TAG, "content:" + content);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	};

	private View setContainerView() {
		// 父布局
		containerviewLayout = new LinearLayout(this);
		containerviewLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		containerviewLayout.setBackgroundColor(Color.TRANSPARENT);
		containerviewLayout.setOrientation(LinearLayout.VERTICAL);

		// 编辑框
		et = new MyEditText(this);
		LinearLayout.LayoutParams layoutParams_et = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		containerviewLayout.addView(et, layoutParams_et);
		et.setFocusable(true);
		et.selectAll();
		// Numeric input is only the default here, because getHint may replace it with a type from
		// the extras or with password input.
		et.setInputType(InputType.TYPE_CLASS_NUMBER);
		et.setFocusableInTouchMode(true);
		et.requestFocus();
		et.setBackListener(backListener);

		// 将sp值转换为px值，保证文字大小不变
		float size = this.getResources().getDimensionPixelSize(R.dimen.hw_14sp);
		// The dimension is already in pixels, so it is applied with the PX unit to keep it from
		// being scaled a second time.
		et.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		return containerviewLayout;
	}

	// 显示自动弹出软键盘
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			// The keyboard request runs 90 ms after focus is gained, on the timer's own thread.
			// The task cancels the timer after its single run so the timer thread does not stay
			// alive.
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.showSoftInput(et, 0);
					timer.cancel();
				}
			}, 90);
		}
	}

	// 获取调用者传过来的参数
	private void getHint() {
		LogUtil.log("IxvizaSdk", "获取编辑框参数");
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				String type = bundle.getString("type");
				String placeholder = bundle.getString("placeholder");
				// Keys that are missing fall back to the Bundle defaults: visibility becomes
				// false, which turns on password input below, and minLength and maxLength become
				// 0.
				visibility = bundle.getBoolean("visibility");
				minLength = bundle.getInt("minLength");
				int maxLength = bundle.getInt("maxLength");
				val = bundle.getString("val");
				LogUtil.log(TAG, "bundle:" + bundle.toString());
				if (!TextUtils.isEmpty(val)) {
					// This keeps a preset value from being cut by the length filter. For example,
					// maxLength 6 with val "12345678" raises maxLength to 8.
					if (val.length() > maxLength) {
						maxLength = val.length();
						LogUtil.log(TAG, "传递过来的字符串长度大于指定最大长度,将maxLength重新设置为" + maxLength);
					}
				}

				// 类型控制
				switch (type) {
				case "text":
					LogUtil.log(TAG, "编辑框，text 数字字母");
					et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
					break;
				case "number":
					LogUtil.log(TAG, "编辑框，number 数字");
					et.setInputType(InputType.TYPE_CLASS_NUMBER);
					break;
				case "cn":
					LogUtil.log(TAG, "编辑框，cn 中文");
					et.setInputType(InputType.TYPE_CLASS_TEXT);
					break;

				default:
					break;
				}

				// 可见性控制
				if (!visibility) {
					et.setInputType(
							InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
				}

				// 最大长度和提示信息控制
				etParam(placeholder, maxLength);

				// 是否要显示输入的值
				if (!TextUtils.isEmpty(val)) {
					LogUtil.log(TAG, "laile  val:" + val);
					et.setText(val);
					// Puts the cursor after the preset text.
					et.setSelection(val.length());
				}
			}
		}
	}

	/**
	 * Sets a hint of 15 dip through an AbsoluteSizeSpan whose dip flag is true, and caps typed
	 * text at max characters. Here max is the value from the extras, raised to at least the preset
	 * value's length.
	 */
	private void etParam(String name, int max) {
		SpannableString ss = new SpannableString(name);
		AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15, true);
		ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		et.setHint(new SpannedString(ss));
		et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(max) });

	}

	public boolean dispatchKeyEvent(KeyEvent event) {
		// Both the down and the up event of Enter match this check, and the first one sets the
		// result and finishes.
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			String content = et.getText().toString().trim();
			Intent intent = new Intent();
			intent.putExtra("editContent", content);
			LogUtil.log(TAG, "content:" + content);
			setResult(Activity.RESULT_OK, intent);
			finish();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
}
