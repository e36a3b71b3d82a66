/*
 * Drives phone-number sign-in in two steps: an SMS code is requested and checked, then the number
 * is exchanged for an account and handed to AccountManager to log in. Every HTTP reply arrives at
 * the one responseListener and is routed by the integer given to addToRequestQueue (1 account
 * lookup, 2 send code, 3 check code, 5 register). Each next step is posted to loginHandler rather
 * than called directly. phoneNum is the state shared across the chain, and a 10 s timeout message
 * guards the login phase. An account the lookup does not find is registered and looked up again,
 * and a login failure with code -93 starts a separate registration that comes back through
 * onActivityResult.
 */
package com.dravavik.wovideoapp.accountoperate.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.redcdn.datacenter.enterprisecenter.data.DeviceType;
import cn.redcdn.datacenter.meetingmanage.data.ResponseEmpty;
import cn.redcdn.datacenter.usercenter.GetNubeNumberList;
import cn.redcdn.datacenter.usercenter.RegisterAccount;
import cn.redcdn.datacenter.usercenter.data.NubeNumberInfo;
import cn.redcdn.log.CustomLog;
import cn.redcdn.network.httprequest.HttpErrorCode;
import cn.redcdn.util.CommonUtil;
import cn.redcdn.util.CustomToast;

import com.dravavik.wovideoapp.AccountManager;
import com.dravavik.wovideoapp.HomeActivity;
import com.dravavik.wovideoapp.MeetingApplication;
import com.dravavik.wovideoapp.R;
import com.dravavik.wovideoapp.accountoperate.jsonData.GetSmsCodeJson;
import com.dravavik.wovideoapp.accountoperate.jsonData.JSONConverter;
import com.dravavik.wovideoapp.accountoperate.jsonData.MD5Util;
import com.dravavik.wovideoapp.base.BaseActivity;
import com.dravavik.wovideoapp.config.SettingData;
import com.dravavik.wovideoapp.http.HttpRequestManager;
import com.dravavik.wovideoapp.http.NameValuePair;
import com.dravavik.wovideoapp.im.preference.DaoPreference;
import com.dravavik.wovideoapp.util.StringUtil;
import com.dravavik.wovideoapp.zhongshan.BmsLoginData;
import com.dravavik.wovideoapp.zhongshan.BmsLoginJson;
import com.dravavik.wovideoapp.zhongshan.BmsRegisterData;
import com.dravavik.wovideoapp.zhongshan.BmsRegisterJson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

/***
 * 登入流程为 Verify 流程(分两步，输入账号获取验证码，输入验证码登入).<br>
 * 登入超时时间 10s
 */
public class LoginActivity extends BaseActivity {

	// 密码
	public static final String PWD_STR = "123456";
	/**
	 * Hashed with CommonUtil.string2MD5 and sent as the password in startPhoneRegister's
	 * registerAccount call.
	 */
	public static final String PWD_MY_STR = "115600";

	public static final String PWD_STR_BJ = "115600";
    public static final String PWD_XY_STR = "012221";

	/**
	 * Request code for ActivateAccountActivity; onActivityResult only handles results carrying
	 * this value.
	 */
	public static final int REQUEST_CODE_START_REGISTER_PAGE = 10;

	/**
	 * What-codes for loginHandler messages; they must stay distinct from each other, because
	 * handleMessage picks its branch by comparing msg.what against each.
	 */
	private static final int LOGIN_TIME_OUT = 1;
	private static final int START_CDT = 2;
	private static final int START_LOGIN = 3;
	private static final int START_LOGINING = 4;
	private static final int START_GET_ACCOUNT = 5;
	
	private EditText userNameEdit = null;
	private Button registerBtn = null;

	private Button loginImage = null;
	
	private String nubeNumber;

	private EditText loginGetCodeEdit;
	private Button loginGetCodeText;
	private FrameLayout loginEditDeleteLayout;
	
	/**
	 * Set from the number field each time a code is requested or the login button is tapped, and
	 * read later by the handler messages and response branches, so every later step uses the
	 * number typed at the most recent tap.
	 */
	public String phoneNum;
	
	/**
	 * Each step is posted here instead of being run inside the HTTP callback, so it runs on this
	 * handler's thread in a later loop turn.
	 */
	Handler loginHandler = new Handler() {
		public void handleMessage(Message msg) {
			int what = msg.what;
			if (what == LOGIN_TIME_OUT) {
				// The timeout acts only while AccountManager still reports OFFLINE; if login
				// already moved past that state, the stale message does nothing.
				if (AccountManager.getInstance(MeetingApplication.shareInstance()).getLoginState() == AccountManager.LoginState.OFFLINE) {
					removeLoadingView();
					loginHandler.removeMessages(LOGIN_TIME_OUT);
					CustomToast
							.show(LoginActivity.this, "登录超时",
									Toast.LENGTH_LONG);
					AccountManager.getInstance(
							MeetingApplication.shareInstance()).cancelLogin();
				}
			} else if (what == START_CDT) {
				startCountDownTimer();
			} else if (what == START_LOGIN) {
				startLogin(phoneNum);
			} else if (what == START_LOGINING) {
				// The bundle keys "nubeNumber" and "pwd" must match the ones written in the case 1
				// branch of onSucceed.
				if (msg != null) {
					Bundle bundle = msg.getData();
					String nubeNumber = bundle.getString("nubeNumber");
					String pwd = bundle.getString("pwd");
					loging(phoneNum, nubeNumber, pwd);
				}
			} else if(what == START_GET_ACCOUNT){
				// Second account lookup, sent after registration succeeds, with the same PWD_STR
				// that startLogin uses.
				getAccountInfo(phoneNum, PWD_STR);
			}
		};
	};

	/**
	 * Hold the request objects built in startPhoneRegister; each call to it replaces both.
	 */
	private GetNubeNumberList gnl;
	private RegisterAccount ra;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	CustomLog.i(TAG, "onCreate:" + this.toString());
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or Android throws an exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);  
        setContentView(R.layout.activity_login);
		allowTwiceToExit();
        initWidget();
    }
    
	private void initWidget() {
		userNameEdit = (EditText) findViewById(R.id.Login_numdemo_edit);
		userNameEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			// Shows the clear-text button only while the number field holds text, so an empty
			// field hides it.
			@Override
			public void afterTextChanged(Editable s) {
				String usernameStr = userNameEdit.getText().toString();
				if (StringUtil.isEmpty(usernameStr)) {
					loginEditDeleteLayout
							.setVisibility(android.view.View.INVISIBLE);
				} else {
					loginEditDeleteLayout
							.setVisibility(android.view.View.VISIBLE);
				}
			}
		});
		
		loginImage = (Button)findViewById(R.id.login_login_img);
		loginImage.setOnClickListener(mbtnHandleEventListener);
		
		loginGetCodeText = (Button) findViewById(R.id.loginGetCodeText);
		loginGetCodeText.setOnClickListener(mbtnHandleEventListener);
		
		loginGetCodeEdit = (EditText) findViewById(R.id.login_get_code_edit);
		loginEditDeleteLayout = (FrameLayout) findViewById(R.id.loginEditDeleteLayout);
		loginEditDeleteLayout.setOnClickListener(mbtnHandleEventListener);

	}

	/**
	 * Receives clicks from the three views that initWidget gave mbtnHandleEventListener.
	 */
	@Override
	public void todoClick(int id) {
		switch (id) {
		case R.id.loginEditDeleteLayout:
			userNameEdit.setText("");
			break;
		case R.id.loginGetCodeText:
			getSMSCode();
			break;
		case R.id.login_login_img:
			startCheck();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Asks the server to send a code; the reply comes back as what 2 and, on status "0", starts
	 * the 60 s button lock.
	 */
	private void getSMSCode() {
		phoneNum = userNameEdit.getText().toString();
		if(checkPhoneNumber(phoneNum)) {
			StringRequest request = HttpRequestManager.getInstance().createGetSmsCodeRequest(phoneNum);
			request.setCancelSign("request_get_sms_code");
			HttpRequestManager.getInstance().addToRequestQueue(
					2, request, responseListener);
		}
	}
	
	/**
	 * Both the number and the code must pass validation before anything is sent; the reply comes
	 * back as what 3, and on status "0" the login begins.
	 */
	private void startCheck() {
		phoneNum = userNameEdit.getText().toString().trim();
		String verifyCode = loginGetCodeEdit.getText().toString().trim();
		if(!checkPhoneNumber(phoneNum) || !checkVerifyCode(verifyCode)) {
			return;
		}
		StringRequest request = HttpRequestManager.getInstance().createCheckSmsCodeRequest(phoneNum, verifyCode);
		request.setCancelSign("request_check_sms_code");
		HttpRequestManager.getInstance().addToRequestQueue(
				3, request, responseListener);
	}
	
	private boolean checkVerifyCode(String verifyCode) {
		if(StringUtil.isEmpty(verifyCode)) {
			CustomToast.show(this, R.string.code_not_empty, Toast.LENGTH_LONG);
			return false;
		}
		// Only shorter codes are rejected: "12345" shows six_code, while a code of 6 or more
		// characters passes.
		if(verifyCode.length() < 6) {
			CustomToast.show(this, R.string.six_code, Toast.LENGTH_LONG);
			return false;
		}
		return true;
	}

	/**
	 * Opens the login phase: the loading dialog and the 10 s timeout both start here, so every end
	 * of the phase must remove both.
	 */
	private void startLogin(String phoneNum) {
		showLoadingView("登录中", new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// Cancelling the dialog also cancels the AccountManager login, but it does not
				// remove the pending timeout message.
				dialog.dismiss();
				AccountManager.getInstance(MeetingApplication.shareInstance())
						.cancelLogin();
				CustomToast.show(LoginActivity.this, "登录取消",
						Toast.LENGTH_LONG);
			}
		});
		// 10000 ms means LOGIN_TIME_OUT fires 10 s after the first lookup unless a success or
		// failure path removes it.
		loginHandler.sendEmptyMessageDelayed(LOGIN_TIME_OUT, 10000);
		getAccountInfo(phoneNum, PWD_STR);
	}

	private boolean checkPhoneNumber(String phoneNum) {
		if (StringUtil.isEmpty(phoneNum)) {
			CustomToast.show(this, R.string.login_inputnum, Toast.LENGTH_LONG);
			return false;
		}
		// A non-empty value must also pass StringUtil.isPhoneNumber; each rejection shows its own
		// toast and returns false, so callers just stop.
		if (!StringUtil.isPhoneNumber(phoneNum)) {
			CustomToast.show(this, R.string.phone_wrong_type,
					Toast.LENGTH_LONG);
			return false;
		}
		return true;
	}

	/**
	 * The password is MD5-hashed before sending, and the reply is handled as what 1 in onSucceed.
	 */
	private void getAccountInfo(final String userNumber, String password) {
		CustomLog.i(TAG, "getAccountInfo : userNumber:" + userNumber);
		StringRequest request = HttpRequestManager.getInstance().createBmsLoginRequest();
		request.setCancelSign("request_bms_login");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new NameValuePair("userNumber", userNumber));
		
		// 鉴权密码加密
		String pw = MD5Util.string2MD5(password);
		params.add(new NameValuePair("password", pw));

		HttpRequestManager.addRequestParams(request, params);
		HttpRequestManager.getInstance().addToRequestQueue(1, request, responseListener);
	}

	AccountManager.LoginListener loginListener = new AccountManager.LoginListener() {

		@Override
		public void onLoginSuccess() {
			removeLoadingView();
			loginHandler.removeMessages(LOGIN_TIME_OUT);
			CustomLog.e(TAG, "登录成功");
			Intent in = new Intent();
			in.setClass(LoginActivity.this, HomeActivity.class);
			startActivity(in);
			finish();
			DaoPreference daoPre = MeetingApplication.getPreference();
			daoPre.setKeyValue(
					DaoPreference.PrefType.LOGIN_NUMBER_CHANGE,
					AccountManager.getInstance(
							getApplicationContext()).getNubeNumber());
			daoPre.setKeyValue(
					DaoPreference.PrefType.BEFORE_LOGIN_NUMBER,
					AccountManager.getInstance(
							getApplicationContext()).getNubeNumber());

			daoPre.setKeyValue(
					DaoPreference.PrefType.USER_NICKNAME,
					AccountManager.getInstance(
							getApplicationContext()).getNickName());
			daoPre.setKeyValue(
					DaoPreference.PrefType.LOGIN_NUBENUMBER,
					AccountManager.getInstance(
							getApplicationContext()).getNubeNumber());
			daoPre.setKeyValue(
					DaoPreference.PrefType.LOGIN_MOBILE,
					AccountManager.getInstance(
							getApplicationContext()).getPhoneNumber());
			daoPre.setKeyValue(
					DaoPreference.PrefType.LOGIN_ACCESSTOKENID,
					AccountManager.getInstance(
							getApplicationContext()).getAccessToken());

		}

		@Override
		public void onLoginFailed(int errorCode, String msg) {
			removeLoadingView();
			loginHandler.removeMessages(LOGIN_TIME_OUT);
			if (HttpErrorCode.checkNetworkError(errorCode)) {

				CustomToast.show(LoginActivity.this, "网络不给力，请检查网络！",
						Toast.LENGTH_LONG);
			} else if (CommonUtil.getNetWorkType(getApplicationContext()) == -1) {
				CustomToast.show(LoginActivity.this, "网络不给力，请检查网络！",
						Toast.LENGTH_LONG);
			} else {
				// Only when the network checks pass does the -93 code start phone registration;
				// the server message is shown in every case of this branch.
				if (errorCode == -93) {
					startPhoneRegister(phoneNum);
				}
				CustomToast.show(LoginActivity.this, msg, Toast.LENGTH_LONG);
			}

		}

	};

	/**
	 * The listener is registered before login() so that the result of this attempt reaches
	 * onLoginSuccess or onLoginFailed.
	 */
	private void loging(String userNumber, String nubeNumber, String password) {
		AccountManager.getInstance(MeetingApplication
				.shareInstance()).registerLoginCallback(loginListener);
		AccountManager.getInstance(MeetingApplication.shareInstance()).login(
				nubeNumber, userNumber, password);
	}
	
	/**
	 * Sends the password as given, without hashing; the reply arrives as what 5.
	 */
	private void startRegisterAccount(String phoneNumber,String password) {
		StringRequest request = HttpRequestManager.getInstance().createBmsRegisterRequest();
		request.setCancelSign("request_bms_register");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new NameValuePair("userNumber", phoneNumber));
		params.add(new NameValuePair("password", password));
		HttpRequestManager.addRequestParams(request, params);
		HttpRequestManager.getInstance().addToRequestQueue(5, request, responseListener);
	}
	
	private OnResponseListener<String> responseListener = new OnResponseListener<String>() {

		@Override
		public void onStart(int what) {
			CustomLog.d(TAG, "start http request:" + what);
		}

		@Override
		public void onSucceed(int what, Response<String> response) {
			CustomLog.d(TAG, "http request succeed:" + response.get());
			switch (what) {
			case 1:
				String bmsLoginStr = response.get();				
				CustomLog.e(TAG, "bms登录接口返回参数 : " + bmsLoginStr);
				// A reply that does not parse ends the login phase, with the same clean-up as a
				// timeout.
				BmsLoginJson bj = JSONConverter.convertToObject(bmsLoginStr, BmsLoginJson.class);
				if(bj == null) {
					removeLoadingView();
					loginHandler.removeMessages(LOGIN_TIME_OUT);
					CustomToast.show(LoginActivity.this, "登录失败,"+getString(R.string.check_internet), Toast.LENGTH_LONG);
					break;
				}
				BmsLoginData data = bj.getData();
				String msg = bj.getMsg();
				// State 0 with data hands the nubeNumber and the uid (used as the password) to
				// loging through the handler; state 0 without data does nothing.
				if (bj.getState() == 0) {
					if(data != null) {
						
						String nubeNumber = data.getNubeNumber();
						String pwd = data.getUid();
						
						Message loginMsg = loginHandler.obtainMessage(START_LOGINING);
						Bundle bundle = new Bundle();
						bundle.putString("nubeNumber", nubeNumber);
						bundle.putString("pwd", pwd);
						loginMsg.setData(bundle);
						loginHandler.sendMessage(loginMsg);
					}
				} else if (bj.getState() == -101) {
					startRegisterAccount(phoneNum,PWD_STR);
				} else {
					// This branch shows the error but leaves the dialog open and the timeout
					// pending, so the timeout message closes the phase later.
					CustomToast.show(LoginActivity.this, "登录失败,"+msg,
							Toast.LENGTH_LONG);
				}
				break;
			case 2:
				String getSmsCodeStr = response.get();
				CustomLog.e(TAG, "获取短信验证码的返回 : " + getSmsCodeStr);
				GetSmsCodeJson gj = JSONConverter.convertToObject(getSmsCodeStr, GetSmsCodeJson.class);
				if(gj != null) {
					String status = gj.getStatus();
					String getSmsMsg = gj.getMessage();
					// Status "0" starts the countdown; any other status is shown together with its
					// code, and the button stays clickable.
					if (status.equals("0")) {
						CustomToast.show(LoginActivity.this, getSmsMsg, Toast.LENGTH_LONG);
						loginHandler.sendEmptyMessage(START_CDT);
					} else {
						CustomToast.show(LoginActivity.this, getSmsMsg+", 错误码 : "+status, Toast.LENGTH_LONG);
					}
				} else {
					CustomToast.show(LoginActivity.this,
							getString(R.string.interface_transfer_error)+", "
									+getString(R.string.check_internet), Toast.LENGTH_LONG);
				}
				break;
			case 3:
					String checkSmsCodeStr = response.get();
					CustomLog.e(TAG, "验证短信验证码的返回 : " + checkSmsCodeStr);
					GetSmsCodeJson checkSmsJson = JSONConverter.convertToObject(checkSmsCodeStr, GetSmsCodeJson.class);
					if(checkSmsJson != null) {
						String status = checkSmsJson.getStatus();
						String checkSmsCodeMsg = checkSmsJson.getMessage();
						// A passing check posts START_LOGIN, which opens the loading dialog;
						// failures here happen before the dialog exists, so a toast is enough.
						if (status.equals("0")) {
							CustomLog.i(TAG, "短信验证接口调用成功: msg : " + checkSmsCodeMsg);
							loginHandler.sendEmptyMessage(START_LOGIN);
                        } else {
							CustomLog.e(TAG, "短信验证接口调用失败: msg : " + checkSmsCodeMsg);
							CustomToast.show(LoginActivity.this, checkSmsCodeMsg, Toast.LENGTH_LONG);
                        }
					}else {
						CustomToast.show(LoginActivity.this,
								getString(R.string.interface_transfer_error)+", "
										+getString(R.string.check_internet), Toast.LENGTH_LONG);
					}
				break;
			case 5:
				String bmsRegisterStr = response.get();				
				CustomLog.e(TAG, "bms注册后的返回 : " + bmsRegisterStr);
				BmsRegisterJson bs = JSONConverter.convertToObject(bmsRegisterStr, BmsRegisterJson.class);
				if(bs == null) {
					removeLoadingView();
					loginHandler.removeMessages(LOGIN_TIME_OUT);
					CustomToast.show(LoginActivity.this, "登录失败,"+getString(R.string.check_internet), Toast.LENGTH_LONG);
					return;
				}
				BmsRegisterData bd = bs.getData();
				// Registration counts only if data carries a non-empty nubeNumber; otherwise the
				// phase ends with the usual clean-up.
				if(bd != null && (bd.getNubeNumber() != null && bd.getNubeNumber().length() > 0)) {
					loginHandler.sendEmptyMessage(START_GET_ACCOUNT);
				} else {
					removeLoadingView();
					loginHandler.removeMessages(LOGIN_TIME_OUT);
					CustomToast.show(LoginActivity.this, "登录失败,"+getString(R.string.check_internet), Toast.LENGTH_LONG);
				}
				break;
			}
		}

		@Override
		public void onFailed(int what, Response<String> response) {
			CustomLog.d(TAG, "onFailed http request:" + response.toString());
			loginListener.onLoginFailed(HttpErrorCode.NETWORK_ERROR, String.valueOf(response.getException()));
		}

		@Override
		public void onFinish(int what) {
			CustomLog.d(TAG, "finish http request:" + what);
		}
		
	};
	
	/**
	 * The countdown lasts getVerifyCodeTime × getVerifyCodeDelay = 60 × 1000 = 60000 ms, ticking
	 * every 1000 ms.
	 */
	private int getVerifyCodeTime = 60;
	
	private int getVerifyCodeDelay = 1000;
	
    CountDownTimer cdt =new CountDownTimer(getVerifyCodeTime*getVerifyCodeDelay,getVerifyCodeDelay) {
         @Override  
         public void onTick(long millisUntilFinished) {  
        	 loginGetCodeText.setClickable(false);
        	 // Shows the whole seconds left, rounded down: 59870 ms gives 59.87, which floors to
        	 // "59s".
        	 int countNum = (int) Math.floor((float) millisUntilFinished/getVerifyCodeDelay);
        	 loginGetCodeText.setText(countNum+"s");
         }
    
         @Override  
         public void onFinish() {
        	 // When the countdown ends, the label text comes back and the button accepts taps
        	 // again.
        	 loginGetCodeText.setText(R.string.get_code);
        	 loginGetCodeText.setClickable(true);
         }
    }; 
	
	private void startCountDownTimer() {
		cdt.start();
	}
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
		
		// Cancels the countdown so that no tick touches loginGetCodeText after the activity is
		// destroyed.
		cdt.cancel();
    }
    
	/**
	 * First gets a nubeNumber from GetNubeNumberList, then registers the phone under it, then
	 * opens ActivateAccountActivity for result; a failure at either step only shows statusInfo.
	 */
	private void startPhoneRegister(String phone) {
		CustomLog.d(TAG, "startPhoneRegister phone=" + phone);

		gnl = new GetNubeNumberList() {

			@Override
			protected void onSuccess(NubeNumberInfo responseContent) {
				// Stored in the field so that the inner RegisterAccount callback can put it in the
				// activation intent.
				nubeNumber = responseContent.nubeNumber;
				CustomLog.v(TAG,"GetNubeNumberList onSuccess nubeNumber="+nubeNumber);
				ra = new RegisterAccount() {
					@Override
					protected void onSuccess(ResponseEmpty responseContent) {
						CustomLog.v(TAG,
								"RegisterAccount onSuccess");
						CustomToast.show(LoginActivity.this,
								R.string.code_has_send, Toast.LENGTH_LONG);
						Intent i = new Intent();
						i.putExtra("account", phone);
						i.putExtra("nubenumber", nubeNumber);
						// The activation page receives PWD_STR, while the registration below
						// hashes PWD_MY_STR.
						i.putExtra("pwd", PWD_STR);
						i.setClass(LoginActivity.this,
								ActivateAccountActivity.class);
						startActivityForResult(i,
								REQUEST_CODE_START_REGISTER_PAGE);

					}

					@Override
					protected void onFail(int statusCode, String statusInfo) {
						CustomLog.v(TAG,
								"RegisterAccount onfail statusCode="
										+ statusCode + ",statusInfo="
										+ statusInfo);
						CustomToast.show(LoginActivity.this,
								statusInfo, Toast.LENGTH_LONG);
					}
				};

				CustomLog.v(TAG,"registerAccount");
				ra.registerAccount("mobile", phone,
						CommonUtil.string2MD5(PWD_MY_STR), nubeNumber, "mobinp_JIHY", "prod001", DeviceType.ANDROID_JIHY, SettingData.AUTH_PRODUCTTYPE);
			}

			@Override
			protected void onFail(int statusCode, String statusInfo) {
				CustomLog.v(TAG,
						"GetNubeNumberList onfail statusCode=" + statusCode);
				CustomToast.show(LoginActivity.this, statusInfo,
						Toast.LENGTH_LONG);
			}
		};
        String appKey = "YOUR_APP_KEY";
		String appId = "mobile";
		String imei = "mobinp_JIHY";
		CustomLog.d(TAG, "startPhoneRegister imei=" + imei);
		gnl.getNubeNumberList(imei, appId, appKey, 6);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		CustomLog.i(TAG, "onActivityResult requestCode="+requestCode+", resultCode="+resultCode+", data="+data);

		// RESULT_OK is treated as a finished login; any other result with data reports its
		// statusCode (0 if absent) and msg, and a result without data is ignored.
		if (requestCode == REQUEST_CODE_START_REGISTER_PAGE) {
			if (resultCode == Activity.RESULT_OK) {
				// 已经激活了
				loginListener.onLoginSuccess();
			} else {
				if (data != null) {
					int statusCode = data
							.getIntExtra("statusCode", 0);
					String msg = data
							.getStringExtra("msg");
					loginListener
							.onLoginFailed(statusCode, msg);

				}
			}
		}
	}
}
