/*
 * Shows a full-screen phone-and-password login form, checks the input, posts it to the login
 * endpoint and stores the returned user profile in UserPreferences. onCreate binds the views,
 * measures the login block and sizes the bottom text and the filler hint from the screen height.
 * login() runs from the login button or any Enter key event, and its response comes back through
 * LoginCallback into handleLoginResult. The first back press sets a shared exit flag and schedules
 * LoginResetTask two seconds later; a second press while the flag is set finishes the activity
 * with RESULT_OK.
 */
package com.example.mediaproject;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mediaproject.app.MyApplication;
import com.example.mediaproject.config.ApiUrls;
import com.example.mediaproject.config.UserPreferences;
import com.example.mediaproject.stats.QueryLoader;
import com.example.mediaproject.util.AssetReader;
import com.example.mediaproject.util.ToastUtil;

import java.util.Timer;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆界面
 */
public class LoginActivity extends Activity implements View.OnClickListener {
	/**
	 * Read from the "activity" Intent extra at the end of onCreate, so it is null when the caller
	 * did not pass that extra.
	 */
	String sourceActivity = "";//来源的activity名称
	/**
	 * Set to true as soon as a request is posted; from then on login() returns before building
	 * another request while it stays true.
	 */
	boolean loginInProgress = false;//登录是否在进行中
	QueryLoader loginHelper;
	private EditText accountInput;//用户账号
	private EditText passwordInput;//密码
	private Button loginButton;//登录按钮
	private TextView registerLink;//注册
	private TextView forgetLink;//忘记密码
	private ImageView closeButton;
	private TextView fillHint;
	private TextView bottomText;
	private RelativeLayout loginLayout;
	private int screenWidth;
	private int screenHeight;
	private UserPreferences userSession;

	/**
	 * Static, so every instance of this activity sees the same flag; handleBackExit treats it as
	 * "back was already pressed once".
	 */
	static Boolean exitPressed = false;
	/**
	 * Created lazily on the first back press and reused for later presses; onDestroy cancels it
	 * and clears the flag.
	 */
	private Timer exitTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_user_login);// 加载布局
		// 全屏展示
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		loginHelper = new QueryLoader(this);
		userSession = new UserPreferences(LoginActivity.this);
		bindViews();
		WindowManager wm = getWindowManager();
		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();
		// /获取里面的view的高度和宽度
		int wspec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int hspec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		// UNSPECIFIED specs with size 0 let the login block report its natural height before
		// anything is drawn, which the sizing below depends on.
		loginLayout.measure(wspec, hspec);
		int loginHeight = loginLayout.getMeasuredHeight();
		// One seventh of the screen goes to the bottom text; for example a 1920 px screen gives
		// 274 px.
		int  remindHeight=screenHeight/7;
		/*
		 * 设置logo内容的高度和长度
		 */
		ViewGroup.LayoutParams bottomTextParams = bottomText
				.getLayoutParams();
		bottomTextParams.height = remindHeight;
		bottomTextParams.width = screenWidth;
		bottomText.setLayoutParams(bottomTextParams);

		// From here screenHeight holds the space left over rather than the display height: 1920 -
		// 900 (login block) - 274 = 746, and the filler hint below takes a third of that, 248 px.
		screenHeight = screenHeight - loginHeight - remindHeight;

		/*
		 * 设置填充内容的高度和长度
		 */
		ViewGroup.LayoutParams fillHintParams = fillHint
				.getLayoutParams();
		fillHintParams.height = screenHeight / 3;
		fillHintParams.width = screenWidth;
		fillHint.setLayoutParams(fillHintParams);
		sourceActivity = this.getIntent().getStringExtra("activity");
	}

	/**
	 * 回车键触发登录
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Every event with the Enter key code reaches login(), and the event is still passed on to
		// super afterwards.
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			login();
		}
		return super.dispatchKeyEvent(event);
	}

	private void login() {

		String account = accountInput.getText().toString().trim();
		String password = passwordInput.getText().toString().trim();

		AssetReader reader = new AssetReader();
		// Account format is checked first; a failed check shows a toast and sends nothing.
		if (!reader.isPhoneNumber(account)) {
			Toast.makeText(getApplicationContext(), "请输入正确的账号", Toast.LENGTH_LONG).show();
			return;
		}

		// The length is counted after trim(), so a password with surrounding spaces must still
		// have six characters inside them.
		if (password.length() < 6) {
			Toast.makeText(LoginActivity.this, "请输入6位或以上密码", Toast.LENGTH_LONG).show();
			return;

		}
		// The guard comes after validation, so invalid input always gets its toast even while a
		// request is pending.
		if (loginInProgress)
			return;
		loginInProgress = true;

		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("phone", account);
		params.put("password", password);
		// The callback holds this activity and hands the raw response text to handleLoginResult.
		fh.post(ApiUrls.loginUrl, params, new LoginCallback(this));

	}

	final void handleLoginResult(String strResult) {

		try {

			JSONObject jb = new JSONObject(strResult);
			JSONObject items = jb.getJSONObject("data").getJSONObject("items");
			// All profile fields are written before the success test; optString returns "" for a
			// missing key, so a failed login stores empty values.
			userSession.setUserId(items.optString("user_id"));
			userSession.setUserName(items.optString("cellphone"));
			userSession.setUserPsw(items.optString("passwd"));
			userSession.setUserType(items.optString("user_type"));
			userSession.setUserSex(items.optString("sex"));
			userSession.setRealName(items.optString("real_name"));
			userSession.setUserQq(items.optString("qq"));
			userSession.setUserEmail(items.optString("email"));
			userSession.setFocusType(items.optString("focus_type"));
			userSession.setFocusArea(items.optString("focus_area"));
			userSession.setUserIndustry(items.optString("industry"));
			userSession.setArea(items.optString("area"));
			userSession.setCompanyName(items.optString("company"));
			userSession.setUserInfoHead(items.optString("head_pic"));
			// 如果为空，就是登陆失败
			if (items.optString("user_id").equals("")) {
				Toast.makeText(getApplicationContext(), "用户名或密码错误", Toast.LENGTH_LONG).show();

			} else {
				Toast.makeText(getApplicationContext(), "登录成功", Toast.LENGTH_LONG).show();
			}

		} catch (JSONException e) {
			// A response without data or items stops here, so nothing is stored and no toast is
			// shown.
			e.printStackTrace();
		}

	}

	private void bindViews() {
		accountInput = (EditText) findViewById(R.id.et_zhanghao);
		passwordInput = (EditText) findViewById(R.id.et_mima);
		loginButton = (Button) findViewById(R.id.btn_loaing);
		registerLink = (TextView) findViewById(R.id.tv_zahnghao);
		forgetLink = (TextView) findViewById(R.id.tv_mima);
		closeButton = (ImageView) findViewById(R.id.loging_close);
		fillHint = (TextView) findViewById(R.id.text_tianchong);
		bottomText = (TextView) findViewById(R.id.text_bottom);
		loginLayout = (RelativeLayout) findViewById(R.id.relative_loging);
		loginButton.setOnClickListener(this);
		registerLink.setOnClickListener(this);
		forgetLink.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		// Listening on the account field lets a tap on it reveal the filler hint in onClick.
		accountInput.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 按下的如果是BACK
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			handleBackExit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_loaing:
			login();
			break;
		case R.id.et_zhanghao:
			// Makes the filler hint visible when the account field is tapped.
			fillHint.setVisibility(View.VISIBLE);
			break;
		case R.id.tv_zahnghao:
			Intent intent1 = new Intent(LoginActivity.this, UserRegistActivity.class);
			startActivity(intent1);
			break;
		case R.id.tv_mima:
			Intent intent = new Intent(LoginActivity.this,
					UserForgetActivity.class);
			startActivity(intent);
			break;
		case R.id.loging_close:
			// The close icon finishes the activity without setting a result.
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// The flag is reset only when a timer was created, which happens only after a back press.
		if (exitTimer != null) {
			exitTimer.cancel();
			exitTimer = null;
			exitPressed = false;
		}
		super.onDestroy();
	}

	private void handleBackExit() {
		if (!exitPressed) {
			exitPressed = true;
			ToastUtil.show(this, "再按一次退出程序");
			if (exitTimer == null) {
				exitTimer = new Timer();
			}
			// LoginResetTask runs once, 2000 ms later, on the timer's thread.
			exitTimer.schedule(new LoginResetTask(this), 2000);
		} else {
			// The second press within the window ends the activity with RESULT_OK for the caller.
			setResult(RESULT_OK);
			this.finish();
		}
	}
}
