/*
 * Shows a screen where a paid feature or theme is unlocked by clicking a native ad. onCreate reads
 * payName, payId, payKey and payTYPE from the intent, then loads native ads, or, with no network,
 * posts message 0 to a handler driven by PayTimerHandlerCallback. showResult picks a random ad
 * from adList, shows its title and reports the exposure. Pressing OK after an ad is chosen reports
 * the click, stores the unlock according to payType, syncs it through PreferenceSync and finishes.
 * adList and showResult are package-visible, so code holding this activity can fill the list
 * before calling showResult.
 */
package com.wb.alert.sms;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.mobstat.StatService;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.wb.alert.sms.base.BaseActivity;
import com.wb.alert.sms.preference.KPreferenceManager;
import com.wb.alert.sms.preference.PreferenceSync;
import com.wb.alert.sms.secure.SecurePrefs;
import com.wb.alert.sms.simple.views.CustomTextView;
import com.wb.alert.sms.util.AppUtils;
import com.wb.alert.sms.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PayActivity extends BaseActivity implements View.OnClickListener {

	private String payName;
	private String payId;
	private String payKey;
	private int payType;
	private CustomTextView titleText;
	CustomTextView contentText;
	CustomTextView timeText;
	
	private SecurePrefs securePreferences;
    private NativeAD nativeAD;
	private NativeADDataRef adData;

	private RelativeLayout payLayout;
	private ImageView giftIcon;
	private Button okButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay);
		PopupApplication.getInstance().addActivity(this);
		Intent intent = getIntent();
		payName = intent.getStringExtra("payName");
		payId = intent.getStringExtra("payId");
		payKey = intent.getStringExtra("payKey");
		// payTYPE picks the unlock branch in onClick: 1 and 2 are feature keys and 3 is a theme. A
		// missing extra gives -1, which reaches the default branch and its error toast.
		payType = intent.getIntExtra("payTYPE", -1);
		initViews();
		
		//statistical PAY activity times
		StatService.onEvent(this, "open_pay_count", "pass", 1);
		if (!AppUtils.isNetworkAvailable(this)) {
			// With no network, no ad is requested and message 0 goes straight to the handler.
			handler.sendEmptyMessage(0);
		} else {
			loadNativeAd();
		}
	}


	private void initViews() {
		findViewById(R.id.pay_ok).setOnClickListener(this);
		findViewById(R.id.pay_cannel).setOnClickListener(this);
		contentText = (CustomTextView) findViewById(R.id.pay_content);
		titleText = (CustomTextView) findViewById(R.id.pay_title);
		timeText = (CustomTextView) findViewById(R.id.pay_time);
		securePreferences = new SecurePrefs(getApplicationContext());
		payLayout = (RelativeLayout) findViewById(R.id.pay_layout);
		giftIcon = (ImageView) findViewById(R.id.pay_gift_function);
		okButton = (Button) findViewById(R.id.pay_ok);

		contentText.setText(getString(R.string.loading));
		titleText.setText(payName);

		// For theme purchases (type 3) the gift icon and OK text are swapped.
		if (3 == payType) {
			giftIcon.setImageResource(R.drawable.pay_gift_theme);
			okButton.setText(R.string.pay_btn_ok_theme);
		}
	}
	
	/**
	 * Package-visible countdown value that starts at 15; onDestroy sets it to 0.
	 */
	int remainingSeconds = 15;
	private void loadNativeAd() {
		try{
			// The NativeAD is created once and reused. loadAD(10) asks for ten ads, and any
			// exception is printed and swallowed, so the screen stays on its loading text.
			if (nativeAD == null) {
				nativeAD = new NativeAD(PopupApplication.getContext(), "YOUR_GDT_APP_ID",
				  "YOUR_GDT_PLACEMENT_ID", new PayNativeAdListener(this));
			}
			nativeAD.loadAD(10);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	@Override
	public void onClick(View view) {
		
		switch (view.getId()) {
		case R.id.pay_ok:
			// With no network, OK does nothing at all.
			if (!AppUtils.isNetworkAvailable(this)) {
				return;
			}
			
			// Only showResult sets adData. Until then OK posts message 0 instead of unlocking.
			if (adData != null) {
				   adData.onClicked(view);
				 
				switch (payType) {
				// Type 1 writes the flag to both KPreferenceManager and SecurePrefs, while type 2
				// writes only to SecurePrefs.
				case 1:
					KPreferenceManager preferences = new KPreferenceManager(PayActivity.this);
					preferences.putBoolean(payKey, true);
					securePreferences.putBoolean2(payKey, true);
					ToastUtils.show(getApplicationContext(), R.string.pay_success);
					PreferenceSync.sendPreferenceToServer(payKey);
					break;
				case 2:
					securePreferences.putBoolean2(payKey, true);
					ToastUtils.show(getApplicationContext(), R.string.pay_success);
					PreferenceSync.sendPreferenceToServer(payKey);
					break;

				case 3:
					KPreferenceManager kPreferenceManager = new KPreferenceManager(this);
					// For themes, payKey stores which theme id was chosen, and the theme id itself
					// is marked unlocked, so the sync and the statistics use payId.
					kPreferenceManager.putString(payKey, payId);
					securePreferences.putBoolean2(payId, true);
					ToastUtils.show(getApplicationContext(), R.string.pay_success);
					PreferenceSync.sendPreferenceToServer(payId);
					// THEME_IDS 1 to 6 each send their own event; index 0 and unknown ids send
					// none.
					if (ThemeActivity.THEME_IDS[1].equals(payId)) {
						StatService.onEvent(this, "smspopup_meihei_success", "pass", 1);
					} else if (ThemeActivity.THEME_IDS[2].equals(payId)) {
						StatService.onEvent(this, "smspopup_multitask_success", "pass",
								1);
					} else if (ThemeActivity.THEME_IDS[3].equals(payId)) {
						StatService.onEvent(this, "smspop_lover_success", "pass", 1);
					} else if (ThemeActivity.THEME_IDS[4].equals(payId)) {
						StatService.onEvent(this, "smspop_torchlight_success", "pass",
								1);
					} else if (ThemeActivity.THEME_IDS[5].equals(payId)) {
						StatService.onEvent(this, "smspop_wood_success", "pass", 1);
					} else if (ThemeActivity.THEME_IDS[6].equals(payId)) {
						StatService.onEvent(this, "smspop_cibtebt_success", "pass", 1);
					}

					break;

				default:
					ToastUtils.show(getApplicationContext(), R.string.pay_error);
					break;
				}
				
				// These per-feature events are sent for every payType, the error branch included.
				if("flash_alert".equals(payKey)){
					StatService.onEvent(this, "flash_alert_buy_success_count", "pass", 1);
				} else if("msg_stay_time".equals(payKey)){
					StatService.onEvent(this, "msg_stay_time_buy_success_coun", "pass", 1);
				} else if("slide_lock_to_enter".equals(payKey)){
					StatService.onEvent(this, "slide_lock_to_enter_buy_succes", "pass", 1);
				}
				
				StatService.onEvent(this, "pay_ad_click", "pass", 1);
				finish();
			} else {
				handler.sendEmptyMessage(0);
				return;
			}

			break;

		case R.id.pay_cannel:
			StatService.onEvent(this, "close_pay_count", "pass", 1);
			finish();
			break;

		default:
			break;
		}
	}

	List<NativeADDataRef> adList = new ArrayList<NativeADDataRef>();

	Handler handler = new Handler(new PayTimerHandlerCallback(this));

	@Override
	protected void onDestroy() {
		super.onDestroy();
		PopupApplication.getInstance().removeActivity(this);
		// onDestroy also removes this screen from the application's activity list, so exit will no
		// longer finish it.
		remainingSeconds = 0;
	}

	final void showResult() {
		if (adList == null) {
			return;
		}
		// randomInRange(29, 0) gives 0 to 29. With 10 ads loaded, a draw of 15 returns without
		// choosing, so adData stays null and the loading text stays; only 10 of 30 draws pick an
		// ad.
		int rm = randomInRange(29, 0);

		if (adList.size() > rm) {
			adData = adList.get(rm);
		} else {
			return;
		}
		// A null entry in the list also sends message 0.
		if (adData == null) {
			handler.sendEmptyMessage(0);
			return;
		}
		contentText.setText(String.format(getString(R.string.pay_enough), adData.getTitle()));
		adData.onExposured(payLayout);
	}

	private int randomInRange(int max, int min) {
		Random random = new Random();
		// nextInt(max - min + 1) + min covers both ends: for (29, 0) it is nextInt(30), giving 0
		// to 29.
		int i = random.nextInt(max - min + 1) + min;
		return i;
	}

}
