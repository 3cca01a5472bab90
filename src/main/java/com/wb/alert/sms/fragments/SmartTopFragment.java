/*
 * Builds the settings screen for the top popup style: a live HeadsUpNotificationView preview over
 * the device wallpaper, plus controls that open color and text-size pickers, pick a background
 * image, or switch to the mid and sms pages. onCreateView loads the shared preferences, builds the
 * preview, then wires the views; that order matters because initViews reads the preview's text
 * sizes. Picker results go to TopColorPickListener and TopTextSizeListener, and a picked image Uri
 * passes through pickHandler to TopBackPicHandler. Each onResume reapplies the saved background
 * picture, or the color fallback, to the indicators and preview.
 */
package com.wb.alert.sms.fragments;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.wb.alert.sms.PopupApplication;
import com.wb.alert.sms.R;
import com.wb.alert.sms.SmartActivity;
import com.wb.alert.sms.base.BaseFragment;
import com.wb.alert.sms.entity.AppMessage;
import com.wb.alert.sms.preference.KPreferenceManager;
import com.wb.alert.sms.simple.apppoptop.HeadsUpNotificationView;
import com.wb.alert.sms.simple.apppoptop.HeadsUpView;
import com.wb.alert.sms.simple.lib.colorpicker.ColorPickerDialog;
import com.wb.alert.sms.simple.views.CircleImageView;
import com.wb.alert.sms.simple.views.CustomImageView;
import com.wb.alert.sms.util.DebugLog;
import com.wb.alert.sms.util.TextSizeDialog;
import com.wb.alert.sms.util.ThemeManager;

import java.io.File;

public class SmartTopFragment extends BaseFragment implements View.OnClickListener{

	/**
	 * Inflated in onCreateView; every view lookup goes through it, so it must be set before
	 * initHeadsUpPreview and initViews run.
	 */
	private ViewGroup rootView;
	//弹窗通知唯一View对象
	private HeadsUpNotificationView headsUpView;
	//模拟弹窗属性
	private AppMessage previewMessage;
	private TextView titleText;
	private View titleColorButton,contentColorButton,titleSizeButton,contentSizeButton,backgroundButton,backColorButton,backPicButton;
	private CustomImageView titleColorCircle,contentColorCircle,backColorDot;
	private TextView titleSizeText,contentSizeText;
	/**
	 * Package-private, unlike the other views, so classes in this package can reach the picture
	 * indicator.
	 */
	CircleImageView backPicDot;
	private View midView, smsView;
	private Button confirmButton;
	
	/**
	 * Stays null until onCreateView assigns the application-wide preferences, so no method that
	 * reads settings may run before that.
	 */
	KPreferenceManager preferences=null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = (ViewGroup) inflater.inflate(R.layout.frag_smart_top, container, false);
		//初始化偏好文件
		preferences=PopupApplication.getPreferences();	
		// The preview must exist first, because initViews falls back to its title and message text
		// sizes when none are saved.
		initHeadsUpPreview();
		initViews();
		return rootView;
	}

	private void initViews() {
		
		titleText = (TextView) rootView.findViewById(R.id.top);
		titleText.setTextColor(ThemeManager.getInstance().getThemeColor());
		titleText.setTypeface(null, Typeface.BOLD);
		((TextView) rootView.findViewById(R.id.title_size)).setTextColor(ThemeManager.getInstance().getThemeColor());
		((TextView) rootView.findViewById(R.id.content_size)).setTextColor(ThemeManager.getInstance().getThemeColor());
		titleColorButton=rootView.findViewById(R.id.set_title_color);
		contentColorButton=rootView.findViewById(R.id.set_content_color);
		titleSizeButton=rootView.findViewById(R.id.set_title_size);
		contentSizeButton=rootView.findViewById(R.id.set_content_size);
		backgroundButton=rootView.findViewById(R.id.set_background);
		backColorButton=rootView.findViewById(R.id.back_color);
		backPicButton=rootView.findViewById(R.id.back_pic);
		titleColorCircle=(CustomImageView) rootView.findViewById(R.id.title_color_circle);
		contentColorCircle=(CustomImageView) rootView.findViewById(R.id.content_color_circle);
		titleSizeText=(TextView) rootView.findViewById(R.id.title_size);
		contentSizeText=(TextView) rootView.findViewById(R.id.content_size);
		backColorDot=(CustomImageView) rootView.findViewById(R.id.back_color_dot);
		backPicDot=(CircleImageView) rootView.findViewById(R.id.back_pic_dot);
		
		midView = rootView.findViewById(R.id.mid);
		smsView = rootView.findViewById(R.id.sms);
	    confirmButton = (Button) rootView.findViewById(R.id.confirm);
	    
		confirmButton.setOnClickListener(this);
		titleColorButton.setOnClickListener(this);
		contentColorButton.setOnClickListener(this);
		titleSizeButton.setOnClickListener(this);
		contentSizeButton.setOnClickListener(this);
		backgroundButton.setOnClickListener(this);
		backPicButton.setOnClickListener(this);
		backColorButton.setOnClickListener(this);
		midView.setOnClickListener(this);
		smsView.setOnClickListener(this);
		confirmButton.setBackgroundColor(ThemeManager.getInstance().getThemeColor());
		//初始化底部条颜色
		rootView.findViewById(R.id.tab_bar).setBackgroundColor(ThemeManager.getInstance().getThemeColor());
		
		
		//初始化颜色
		int color_top_title = preferences.getInt("top_title_color");
		// A stored -1 means no color was saved, so the swatch shows black instead.
		titleColorCircle.setColor(color_top_title==-1?Color.BLACK:color_top_title);
		int color_top_content = preferences.getInt("top_content_color");
		contentColorCircle.setColor(color_top_content==-1?Color.BLACK:color_top_content);
		//初始化字体大小
		float size_top_title = preferences.getFloat("top_title_size");
		if(size_top_title!=-1){
			// The size is shown rounded to whole sp, e.g. 14.0 shows as "14sp".
			titleSizeText.setText(Math.round(size_top_title)+"sp");
		}else{
			// With no saved size, the label shows the preview's current size converted to sp, e.g.
			// 42 px at scaledDensity 3.0 is 14sp.
			float size = toSp(getActivity(), headsUpView.getTitleTextView().getTextSize());
			titleSizeText.setText(Math.round(size)+"sp");
		}
		float size_top_content = preferences.getFloat("top_content_size");
		if(size_top_content!=-1){
			contentSizeText.setText(Math.round(size_top_content)+"sp");
		}else{
			float size = toSp(getActivity(), headsUpView.getMessageTextView().getTextSize());
			contentSizeText.setText(Math.round(size)+"sp");
		}
		
		//初始化预览屏幕壁纸
		try {
			((ImageView) rootView.findViewById(R.id.show_back)).setImageDrawable(getWallpaperDrawable());
		} catch (Exception e2) {
			// Reading the wallpaper failed, so the preview shows the bundled classic background
			// instead.
			e2.printStackTrace();
			((ImageView) rootView.findViewById(R.id.show_back)).setBackgroundResource(R.drawable.smspop_classic_background);
		}
		
	}
 
	/**
	 * 初始化弹窗信息
	 */
	private void initHeadsUpPreview() {
		// Fixed sample text for the preview, so changes to font size and color can be seen on it.
		previewMessage = new AppMessage("弹窗信息",
				"这是一条弹窗信息的预览信息，可调节字体大小与颜色","com.wb.alert.sms");
		
		// 获取样式
		Context context = new ContextThemeWrapper(getActivity(), R.style.HeadsUp_Theme_Custom);
		// Reads one attribute from the custom heads-up theme as the notification layout id,
		// falling back to heads_up_notification when it is absent; the TypedArray is recycled
		// right after reading, as the platform requires.
		TypedArray a = context.obtainStyledAttributes(new int[] { 11 });
		int resource = a.getInt(0, R.layout.heads_up_notification);
		a.recycle();
		
		// 加载弹窗布局
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		HeadsUpView v = (HeadsUpView) layoutInflater.inflate(
				R.layout.heads_up_custom, null, false);
		ViewGroup parent = (ViewGroup) v.findViewById(R.id.content);
		// The notification layout is inflated against the container's content view for its layout
		// parameters but is not attached there; it is added to show_item below.
		headsUpView = (HeadsUpNotificationView) layoutInflater.inflate(
				resource, parent, false);
		
		// 设置弹窗信息
		headsUpView.setNotificationCustomInfo(previewMessage);
		headsUpView.setActionButtonsAlignTop(false);
		// Starts transparent and tilted -15 degrees on X, then animates to opaque and flat over
		// 300 ms.
		headsUpView.setAlpha(0);
		headsUpView.setRotationX(-15);
		headsUpView.animate().alpha(1).rotationX(0).setDuration(300);

		headsUpView.setEnabled(false);

		// 将弹窗添加到桌面预览
		RelativeLayout show_item = (RelativeLayout) rootView.findViewById(R.id.show_item);
		show_item.addView(headsUpView);
		// 更新桌面预览
		rootView.invalidate();

	}
	 
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// The host activity must be a SmartActivity, or the cast in this and the other page cases
		// throws.
		case R.id.mid:
			((SmartActivity)getActivity()).showMidPage();
			break;
		case R.id.sms:
			((SmartActivity)getActivity()).showSmsPage();
			break;
		case R.id.set_title_color:
			// Each style setting is stored under its own preference key and passed to the picker
			// with its indicator and the preview view it belongs to.
			showColorPicker("top_title_color",titleColorCircle, headsUpView.getTitleTextView());
			break;
		case R.id.set_title_size:
			showSizePicker("top_title_size",titleSizeText, headsUpView.getTitleTextView());
			break;
		case R.id.set_content_color:
			showColorPicker("top_content_color",contentColorCircle, headsUpView.getMessageTextView());
			break;
		case R.id.set_content_size:
			showSizePicker("top_content_size",contentSizeText, headsUpView.getMessageTextView());
			break;
		case R.id.back_color:
			// The background color targets the whole preview view rather than one of its text
			// views.
			showColorPicker("top_back_color",backColorDot, headsUpView);
			break;
		case R.id.back_pic:
			Intent intent = new Intent(Intent.ACTION_PICK);  
			intent.setType("image/*"); 
			startActivityForResult(intent, 100);
			break;
		case R.id.confirm:
			// Sets custom_on, then asks the host activity to finish; the toast and analytics event
			// still run afterwards because finish only requests closing.
			preferences.putBoolean("custom_on", true);
			((SmartActivity)getActivity()).finish();
			Toast.makeText(getActivity(), R.string.set_custom_theme_success, Toast.LENGTH_SHORT).show();
			StatService.onEvent(PopupApplication.getContext(), "set_theme_custom", "eventLabel", 1);
			break;
		}
	}
	
	/**
	 * 颜色选择器
	 * @param key
	 */
	private void showColorPicker(String key, CustomImageView circle, View v){
		int color = preferences.getInt(key);
		//没有颜色设置，默认为黑色
		if(color==-1){
			color = Color.BLACK;
		}
		
		// The dialog starts from the saved color, or black, and reports each pick to
		// TopColorPickListener with the key, swatch and target view.
		ColorPickerDialog colorDialog = new ColorPickerDialog(getActivity(), color);
		colorDialog.setOnColorChangedListener(new TopColorPickListener(this, key, circle, v));
		colorDialog.show();
	}

	private Drawable getWallpaperDrawable() {
		// Any exception thrown here is caught in initViews, which falls back to a bundled
		// background.
		WallpaperManager wm = WallpaperManager.getInstance(getActivity());
		return wm.getDrawable();
	}
	
	/**
	 * 字体大小选择器
	 * @param key
	 */
	private void showSizePicker(String key, TextView size, TextView v){
		float textSize = preferences.getFloat(key);
		
		if(textSize==-1){
			//如果没有设置字体大小，获取当前字体大小
			textSize = toSp(getActivity(), v.getTextSize());
		}
		// The dialog opens at the saved size or the current size in sp, e.g. 48 px at
		// scaledDensity 3.0 gives 16, and reports changes to TopTextSizeListener.
		TextSizeDialog sizeDialog = new TextSizeDialog(getActivity(), textSize);
		sizeDialog.setOnSizeChangedListener(new TopTextSizeListener(this, size, key, v));
		sizeDialog.show();
	}

	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Any failure, such as a null data Intent making getData throw, is caught and logged
		// below; only request code 100 with RESULT_OK is acted on.
		try {
		DebugLog.print("requestCode = " + requestCode + ", resultCode = " + resultCode);
		switch (requestCode) {  
		case 100:
			
	     	if(resultCode==Activity.RESULT_OK){
		           Uri uri = data.getData(); 
		           
		           //使用handler传递数据
	               Message msg = pickHandler.obtainMessage();  
	               // The Uri is sent to pickHandler as the message object with code 0x00, so
	               // TopBackPicHandler handles it through the handler's queue rather than inside
	               // this callback.
	               msg.obj = uri;
	               msg.what = 0x00;
	               pickHandler.sendMessage(msg);

	               DebugLog.print(" fragment receive bitmap!!!!!!!!! = " + uri);
		           
	        }
	     	break;
		}
		} catch (Exception e) {
			DebugLog.print("fragment receive bitmap failed!!!!!!!!! = " + e);
		}
	}
	
	/**
	 * Created when the fragment object is constructed, so it binds to the looper of the
	 * constructing thread.
	 */
	private Handler pickHandler = new Handler(new TopBackPicHandler(this));
	
	/**
	 * 应用默认背景
	 */
	private void applyDefaultBackground(){
		// Used when no usable picture is saved: hides the picture dot, shows the saved background
		// color or white for -1, shows the color label at full alpha and dims the picture label to
		// half.
		backPicDot.setVisibility(View.INVISIBLE);
		int backColor = preferences.getInt("top_back_color");
		backColorDot.setColor(backColor == -1 ? Color.WHITE : backColor);
		rootView.findViewById(R.id.back_color_text).setAlpha(1.0f);
		rootView.findViewById(R.id.back_pic_text).setAlpha(0.5f);
		headsUpView.setCustomView();		
	}

	private void restoreBackgroundPic() {
		//初始化背景图片
		String image_path_top = preferences.getString("top_back_pic");
		// Falls back to the default background in three cases: no saved path, a file that does not
		// exist, or a file that decodes to null or to at most one byte.
		if(image_path_top.equals("")){
			//应用默认背景
			applyDefaultBackground();
		}else{
			File imageFile = new File(image_path_top);
			if(imageFile.exists()){
				Bitmap bitmap = BitmapFactory.decodeFile(image_path_top);
				// A decoded picture swaps the indicators: the picture dot shows the bitmap, the
				// color dot hides, and the two label alphas are reversed.
				if(bitmap!=null&&bitmap.getByteCount()>1){
					Drawable d = new BitmapDrawable(bitmap);
					headsUpView.setCustomView();
					backPicDot.setImageBitmap(bitmap);
					backPicDot.setVisibility(View.VISIBLE);
					backColorDot.setVisibility(View.INVISIBLE);
					rootView.findViewById(R.id.back_color_text).setAlpha(0.5f);
					rootView.findViewById(R.id.back_pic_text).setAlpha(1.0f);
				}else{
					applyDefaultBackground();
				}
			}else{
				//应用默认背景
				applyDefaultBackground();
			}
		}
	}
	
	@Override
	public void onResume() {
		// Runs before super.onResume, so the indicators and preview reflect the saved background
		// each time the fragment resumes.
		restoreBackgroundPic();
		super.onResume();
	}
	
	/**
     * 将px值转换为sp值
     */  
    public static float toSp(Context context, float pixelValue) {  
        // Divides by scaledDensity, which includes the user's font scale, e.g. 42 px at 3.0 gives
        // 14 sp.
        final float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;  
        return (pixelValue / scaledDensity);  
    }
}
