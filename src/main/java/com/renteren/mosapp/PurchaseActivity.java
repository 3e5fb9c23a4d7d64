/*
 * Runs a membership purchase screen. On confirm it checks the phone number, verification code and
 * agreement checkbox, turns the chosen plan into a list price and year count, and after a
 * payment-method dialog passes a C2sAnnualFee to MemberBusiness.doPurchase; a fourth plan choice
 * looks up the user by captcha instead. onCreate also reads the stored phone, purchase date and
 * expiration date to show an expiry date, or lets the trial label close the screen. onResume shows
 * a reminder page in a WebView dialog until it is agreed to. The dialog field is shared by
 * showPrivacyPolicy and its button handlers, so each new dialog first cancels the one before it.
 */
package com.renteren.mosapp;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.renteren.mosapp.alipay.AlipayUtil;
import com.renteren.mosapp.model.c2s.C2sAnnualFee;
import com.renteren.mosapp.utils.SharedPreferencesUtil;
import com.renteren.mosapp.utils.TimeUtils;
import com.renteren.mosapp.utils.Utils;
import com.renteren.mosapp.wxapi.WXpayUtil;

import java.math.BigInteger;
import java.util.Date;

public class PurchaseActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_purchase);
		// Declared final because the plan radio-group listener below captures it and rewrites its
		// label.
		final Button btnOK = findViewById(R.id.btn_ok);
		btnOK.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order: phone, code, then checkbox. Each failure shows a toast and
				// returns, so no request is built until all three pass.
				String userTel = ((EditText)findViewById(R.id.telNumber)).getText().toString();
				if (! Utils.isMobileNumber(userTel)) {
					Toast.makeText(getApplicationContext(), "请输入11位数字手机号！", Toast.LENGTH_SHORT).show();
					return;
				}

				String verifyCode = ((EditText)findViewById(R.id.verifyCode)).getText().toString();
				if (! Utils.isVerifyNumber(verifyCode)) {
					Toast.makeText(getApplicationContext(), "请输入6位数字验证码！", Toast.LENGTH_SHORT).show();
					return;
				}

				if (!((CheckBox)findViewById(R.id.checkboxConfirm)).isChecked()) {
					Toast.makeText(getApplicationContext(), "请阅读并勾选相关协议！", Toast.LENGTH_SHORT).show();
					return;
				}

				// Maps the plan to 0 for one year, 1 for ten and 2 for fifteen. Any other
				// selection, including none checked (id -1), becomes 3.
				int rpid = 0;
				RadioGroup pi = (RadioGroup) findViewById(R.id.purchase_item);
				int id = pi.getCheckedRadioButtonId();
				if (id == R.id.item_one_year)
					rpid = 0;
				else if (id == R.id.item_ten_year)
					rpid = 1;
				else if (id == R.id.item_15_year)
					rpid = 2;
				else
					rpid = 3;

				// Plan 3 skips the reference ID and payment and only queries existing user info
				// with the phone and captcha.
				if (rpid == 3) {
					MemberBusiness.doGetUserInfoByCaptcha(userTel, verifyCode, PurchaseActivity.this, getApplicationContext());
					return;
				}

				// An empty reference falls back to "1". A non-empty one must pass isNumber, and
				// Long.parseLong still throws if the digits exceed the long range.
				String edit = ((EditText) findViewById(R.id.reference)).getText().toString();
				if (Utils.isEmpty(edit)) {
					edit = "1";
				} else {
					if (! Utils.isNumber(edit)) {
						Toast.makeText(getApplicationContext(), "请输入推荐者数字ID！", Toast.LENGTH_SHORT).show();
						return;
					}
				}

				final BigInteger refId = BigInteger.valueOf(Long.parseLong(edit));

			    // A one-element array lets the dialog's inner listener reach the request, since
			    // anonymous classes can capture only effectively final locals.
			    final C2sAnnualFee[] annualFee = { null };
				annualFee[0] = new C2sAnnualFee();
				annualFee[0].setFldMobile(userTel);
				annualFee[0].setFldCaptcha(verifyCode);
				annualFee[0].setFldReferenceId(refId);
				// For example, the ten-year plan sets list price 300 and years 10. These list
				// prices differ from the discounted amounts shown on the button label.
				if (rpid == 0) {
					annualFee[0].setFldListPrice(200f);
					annualFee[0].setFldYears(1);
				} else if (rpid == 1) {
					annualFee[0].setFldListPrice(300f);
					annualFee[0].setFldYears(10);
				} else if (rpid == 2) {
					annualFee[0].setFldListPrice(2000f);
					annualFee[0].setFldYears(15);
				} else {
					annualFee[0].setFldYears(0);
				}

				LayoutInflater inflater = LayoutInflater.from(PurchaseActivity.this);
				final LinearLayout lyPayway = (LinearLayout) inflater.inflate(R.layout.dialog_list_payway, null);
				new AlertDialog.Builder(PurchaseActivity.this).setTitle(getResources().getString(R.string.payment_dialog_title))
						.setIcon(android.R.drawable.ic_dialog_info).setView(lyPayway)
						.setPositiveButton("支付", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Stays 0 when neither radio button is checked, so the first
								// payment option is the default.
								int payway = 0;
								RadioGroup rg = (RadioGroup) lyPayway.findViewById(R.id.payway_item);
								int pwid = rg.getCheckedRadioButtonId();
								if (pwid == R.id.payway_item_zfb) {
									payway = 0;
								} else if (pwid == R.id.payway_item_wx) {
									payway = 1;
								}
								// A missing app only triggers a toast. Execution still continues
								// to set the payway and call doPurchase.
								if (payway == 0) {
									if (! AlipayUtil.isZfbAvilible(getApplicationContext())) {
										Toast.makeText(getApplicationContext(), "请确认已经安装了支付宝", Toast.LENGTH_SHORT).show();
									}
								} else if (payway == 1) {
									if (! WXpayUtil.isWeixinAvilible(getApplicationContext())) {
										Toast.makeText(getApplicationContext(), "请确认已经安装了微信", Toast.LENGTH_SHORT).show();
									}
								}

								annualFee[0].setFldPayway(payway);
								MemberBusiness.doPurchase(annualFee[0], PurchaseActivity.this, getApplicationContext());
							}
						})
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						})
						.show();
			}
		});
		((RadioGroup)findViewById(R.id.purchase_item)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The label shows fixed discounted totals per plan. Any unmatched id resets it to
				// the plain confirm text.
				switch (checkedId) {
				case R.id.item_one_year:
					btnOK.setText("确 定（折后实际支付190元）");
					break;
				case R.id.item_ten_year:
					btnOK.setText("确 定（折后实际支付285元）");
					break;
				case R.id.item_15_year:
					btnOK.setText("确 定（折后实际支付1900元）");
					break;
				default:
					btnOK.setText("确 定");
					break;
				}
			}
		});

		Button btnVerifyCode = findViewById(R.id.btn_getVerifyCode);
		btnVerifyCode.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String userTel = ((EditText)findViewById(R.id.telNumber)).getText().toString();
				if (! Utils.isMobileNumber(userTel)) {
					Toast.makeText(getApplicationContext(), "请输入11位数字手机号！", Toast.LENGTH_SHORT).show();
					return;
				}
				MemberBusiness.getVerifyCode(userTel,PurchaseActivity.this, getApplicationContext());
			}
		});

		TextView tvPrivacy = findViewById(R.id.tvPrivacyPolicy);
		tvPrivacy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showPrivacyPolicy("http://vendor.example/privacy_policy.html", false);
			}
		});
		TextView tvTerms = findViewById(R.id.tvTermsOfService);
		tvTerms.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showPrivacyPolicy("http://vendor.example/terms_of_service.html", false);
			}
		});

		// Stays true unless a stored phone, a non-null purchase date and an expiration date later
		// than now are all present.
		boolean expired = true;
		String sDate = "";
		String userTel = (String) SharedPreferencesUtil.getData(getApplicationContext(), "app_userTel",
				"", true);
		if (! Utils.isEmpty(userTel)) {
			Date purchaseDate = (Date) SharedPreferencesUtil.getData(getApplicationContext(), "app_purchaseDate", TimeUtils.getNullDate(), true);
			if (!TimeUtils.isNullDate(purchaseDate)) {
				Date expirationDate = (Date) SharedPreferencesUtil.getData(getApplicationContext(), "expirationDate", TimeUtils.getNullDate(), true);
				Date currentDate = new Date(System.currentTimeMillis());
				// after() is strict, so an expiration date equal to the current instant counts as
				// expired.
				if (TimeUtils.isNullDate(expirationDate) || !expirationDate.after(currentDate)) {
					// expired
				} else {
					expired = false;
					sDate = TimeUtils.getTime2String(expirationDate);
				}
			}
		}
		TextView tvTrial = (TextView)findViewById(R.id.tv_trial);
		if (! expired) {
			tvTrial.setText("到期日期：" + sDate);
		} else {
			tvTrial.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The count is stored as a string with default "0". Values 0 to 3 return
					// result 0 and finish; a non-numeric value makes parseInt throw.
					int trial = Integer.parseInt(
							(String)SharedPreferencesUtil.getData(getApplicationContext(), "app_trialCount", "0", true));
					if (trial <= 3) {
						setResult(0);
						finish();
					} else {
						Toast.makeText(getApplicationContext(), "请缴纳年费，或查询年费已缴纳信息。", Toast.LENGTH_SHORT).show();
					}
				}
		    });
		}
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onResume() {
		super.onResume();
		// Defaults to true, so the reminder reappears on every resume until its agree button
		// stores false.
		boolean showPrivacyPolicy = (boolean) SharedPreferencesUtil.getData(getApplicationContext(), "showPrivacyPolicy", true, false);
		if (showPrivacyPolicy) {
			showPrivacyPolicy("http://vendor.example/kind_reminder.html", true);
		}
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void showPrivacyPolicy(String url, final boolean kindReminder) {
		// Cancels any open dialog first so the single field never loses track of a showing dialog,
		// for example when onResume fires while a link dialog is up.
		if (dialog != null) {
			if (dialog.getWindow() != null) {
				dialog.cancel();
				dialog = null;
			}
		}

		LinearLayout privacyPolicyContent = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_privacy_policy, null);

		Button agree = privacyPolicyContent.findViewById(R.id.btn_privacy_policy_agree);
		Button disagree = privacyPolicyContent.findViewById(R.id.btn_privacy_policy_disagree);
		// For terms or policy links only one button remains, relabelled as a back button, and it
		// just closes the dialog.
		if (! kindReminder) {
			agree.setVisibility(View.GONE);
			disagree.setText("返 回");
		}

		WebView webView = privacyPolicyContent.findViewById(R.id.wv_privacy_policy);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(false);
		// Every link navigation comes here. URLs without "target=self" reload in the same WebView,
		// others are ignored, and returning true stops default handling in both cases.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (!url.contains("target=self")) {
					view.loadUrl(url);
				}
				return true;
			}
		});
		webView.loadUrl(url);//load online Web content

		// Not cancelable, so the back key cannot dismiss it; only the buttons clear it.
		dialog=new AlertDialog.Builder(this).setCancelable(false).setView(privacyPolicyContent).show();
		Window window = dialog.getWindow();
		int width = getResources().getDisplayMetrics().widthPixels;
		int height = getResources().getDisplayMetrics().heightPixels;
		// On a 1080x1920 screen the window becomes 1080x1600 and the WebView 990x1390 (1920*3/4 =
		// 1440, minus 50).
		window.setLayout(width, height * 5 / 6);
		window.getDecorView().requestLayout(); //  load the screen modify
		privacyPolicyContent.requestLayout();
		ViewGroup.LayoutParams params = webView.getLayoutParams();
		params.width = (width - 90);
	    params.height = (height * 3 / 4 - 50);
		webView.setLayoutParams(params);
		agree.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the reminder stores the flag, so viewing the terms or policy never
				// suppresses it.
				if (kindReminder) {
					SharedPreferencesUtil.saveData(getApplicationContext(), "showPrivacyPolicy", false, false);
				}
				dialog.cancel();
				dialog = null;
			}
		});
		disagree.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Declining the reminder closes the dialog, then finishes and removes every app
				// task, which exits the app.
				if (! kindReminder) {
					dialog.cancel();
					dialog = null;
					return;
				}
 
                dialog.cancel();
                dialog = null;
                ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);
                for (ActivityManager.AppTask appTask : am.getAppTasks()) {
                	appTask.finishAndRemoveTask();
                }
			}
		});
    }

	/**
	 * Holds the currently shown policy dialog, or null. Click handlers cancel through it and then
	 * null it.
	 */
	private AlertDialog dialog = null;
}
