/*
 * Lets the user style a sample app popup and previews each change live: title and content color
 * and size, plus a background color or picked picture. onCreateView reads the shared preferences,
 * builds the preview popup inside the show_item layout, then wires the controls and shows the
 * saved values. Each control opens a picker whose listener gets this fragment, the preference key,
 * the indicator view and the popup view to restyle. A picture chosen in the gallery comes back
 * through onActivityResult and is passed to a Handler. Every onResume redraws the background
 * choice from preferences, with a saved picture taking priority over the color.
 */
package com.wb.alert.sms.fragments;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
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
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.wb.alert.sms.PopupApplication;
import com.wb.alert.sms.R;
import com.wb.alert.sms.SmartActivity;
import com.wb.alert.sms.apppopup.AppPopupDialog;
import com.wb.alert.sms.base.BaseFragment;
import com.wb.alert.sms.util.TextSizeDialog;
import com.wb.alert.sms.util.ThemeManager;
import com.wb.alert.sms.util.DebugLog;
import com.wb.alert.sms.entity.AppMessage;
import com.wb.alert.sms.preference.KPreferenceManager;
import com.wb.alert.sms.simple.lib.colorpicker.ColorPickerDialog;
import com.wb.alert.sms.simple.views.CircleImageView;
import com.wb.alert.sms.simple.views.CustomImageView;

import java.io.File;

public class SmartMidFragment extends BaseFragment implements View.OnClickListener
{
    private ViewGroup rootView;

    private TextView midLabel;

    private View titleColorButton;
    private View contentColorButton;
    private View titleSizeButton;
    private View contentSizeButton;
    private View backColorButton;
    private View backPicButton;
    private View backgroundButton;

    private CustomImageView titleColorCircle;
    private CustomImageView contentColorCircle;
    private TextView titleSizeText;
    private TextView contentSizeText;
    private CustomImageView backColorDot;
    /**
     * Package-private, like popupDialog and preferences, so other classes in this package can
     * reach them through the fragment reference they are given.
     */
    CircleImageView backPicDot;

    private View topView;
    private View smsView;
    private Button confirmButton;

    private AppMessage message;
    AppPopupDialog popupDialog;
    /**
     * Null until onCreateView, so every method that reads it must run after the view is created.
     */
    KPreferenceManager preferences = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = (ViewGroup) inflater.inflate(R.layout.frag_smart_mid, container,
                false);
        preferences = PopupApplication.getPreferences();
        // initPopup must run before initViews, since initViews reads the popup's title and content
        // text sizes when no size has been saved.
        initPopup();
        initViews();
        return rootView;
    }
    
    private void initViews()
    {
        midLabel = (TextView) rootView.findViewById(R.id.mid);
        // The label of this page is tinted with the theme color and made bold, which marks it as
        // the current tab next to the top and sms tabs.
        midLabel.setTextColor(ThemeManager.getInstance().getThemeColor());
        midLabel.setTypeface(null, Typeface.BOLD);

        ((TextView) rootView.findViewById(R.id.title_size)).setTextColor(ThemeManager.getInstance()
                .getThemeColor());
        ((TextView) rootView.findViewById(R.id.content_size)).setTextColor(ThemeManager.getInstance()
                .getThemeColor());

        titleColorButton = rootView.findViewById(R.id.set_title_color);
        contentColorButton = rootView.findViewById(R.id.set_content_color);
        titleSizeButton = rootView.findViewById(R.id.set_title_size);
        contentSizeButton = rootView.findViewById(R.id.set_content_size);
        backgroundButton = rootView.findViewById(R.id.set_background);
        backColorButton = rootView.findViewById(R.id.back_color);
        backPicButton = rootView.findViewById(R.id.back_pic);

        titleColorCircle = (CustomImageView) rootView.findViewById(R.id.title_color_circle);
        contentColorCircle = (CustomImageView) rootView.findViewById(R.id.content_color_circle);
        titleSizeText = (TextView) rootView.findViewById(R.id.title_size);
        contentSizeText = (TextView) rootView.findViewById(R.id.content_size);

        backColorDot = (CustomImageView) rootView.findViewById(R.id.back_color_dot);
        backPicDot = (CircleImageView) rootView.findViewById(R.id.back_pic_dot);

        topView = rootView.findViewById(R.id.top);
        smsView = rootView.findViewById(R.id.sms);
        rootView.findViewById(R.id.tab_bar).setBackgroundColor(
                ThemeManager.getInstance().getThemeColor());
        
        confirmButton = (Button) rootView.findViewById(R.id.confirm);
        confirmButton.setOnClickListener(this);
        topView.setOnClickListener(this);
        smsView.setOnClickListener(this);
        titleColorButton.setOnClickListener(this);
        contentColorButton.setOnClickListener(this);
        titleSizeButton.setOnClickListener(this);
        contentSizeButton.setOnClickListener(this);
        backgroundButton.setOnClickListener(this);
        backPicButton.setOnClickListener(this);
        backColorButton.setOnClickListener(this);
        confirmButton.setBackgroundColor(ThemeManager.getInstance().getThemeColor());
        
        // getInt gives -1 for a color that was never saved, and that case is shown as black.
        int color = preferences.getInt("mid_title_color");
        titleColorCircle.setColor(color == -1 ? Color.BLACK : color);

        color = preferences.getInt("mid_content_color");
        contentColorCircle.setColor(color == -1 ? Color.BLACK : color);

        // getFloat gives -1.0f for a size that was never saved; the popup's current text size,
        // converted from pixels to sp, is shown in that case.
        float fontSize = preferences.getFloat("mid_title_size");
        if(fontSize == -1.0f)
        {
            fontSize = popupDialog.getTitle().getTextSize();
            fontSize = pxToSp(getActivity(), fontSize);
            // Shows the size rounded to whole sp. For example, 18.0f becomes "18sp".
            titleSizeText.setText(Math.round(fontSize) + "sp");
           
        }
        else
        {
            titleSizeText.setText(Math.round(fontSize) + "sp");
        }
        
        fontSize = preferences.getFloat("mid_content_size");
        if(fontSize == -1.0f)
        {
            fontSize = popupDialog.getContent().getTextSize();
            fontSize = pxToSp(getActivity(), fontSize);
            contentSizeText.setText(Math.round(fontSize) + "sp");
           
        }
        else
        {
            contentSizeText.setText(Math.round(fontSize) + "sp");
        }
        
        // The device wallpaper sits behind the preview, so the popup is seen as it would look over
        // the home screen.
        ImageView showBackground = (ImageView) rootView
                .findViewById(R.id.show_back);
        showBackground.setImageDrawable(loadWallpaper());

    }
    
    private void initPopup() 
    {
		// Fixed sample title and body text used only for the preview.
		message = new AppMessage("弹窗信息", "这是一条弹窗短信的预览信息，可调节字体大小与颜色。",
                "com.wb.alert.sms");
    	popupDialog = new AppPopupDialog(getActivity(), message, 0,true);
        // Kept invisible until setPopupHeight has sized and centered it, so the user never sees it
        // at its first, unsized layout.
        popupDialog.setVisibility(View.INVISIBLE);
        RelativeLayout showItem = (RelativeLayout) rootView.findViewById(R.id.show_item);
        showItem.addView(popupDialog);

        final ImageView showBackground = (ImageView) rootView.findViewById(R.id.show_back);

        ViewTreeObserver vto = showBackground.getViewTreeObserver();
        // The listener receives this fragment and the background image, so it can act once the
        // image has been laid out.
        vto.addOnGlobalLayoutListener(new MidLayoutListener(this, showBackground));
        //取消所有点击事件
        popupDialog.disableAll();
	}

    /**
     * Needs the popup already added to show_item by initPopup, because its layout params are cast
     * to RelativeLayout.LayoutParams. With height 600 the popup is 600 px tall and centered, with
     * 40 px above and below.
     */
    final void setPopupHeight(int height)
    {
        int margin = 40;

        RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) popupDialog
                .getLayoutParams();
        layout.bottomMargin = margin;
        layout.topMargin = margin;
        layout.height = height;
        // Centered in the parent, so the equal top and bottom margins keep it clear of both edges.
        layout.addRule(RelativeLayout.CENTER_IN_PARENT);
        popupDialog.setLayoutParams(layout);

        popupDialog.invalidate();
        rootView.invalidate();
        // A second step is posted 150 ms later on the popup's message queue, after the new layout
        // params have been applied.
        popupDialog.postDelayed(new MidVisibleRunnable(this), 150);
    }

    @Override
    public void onClick(View v)
    {
        // Each style control passes its preference key, its indicator on this page and the popup
        // view that shows the change.
        switch (v.getId())
        {
            case R.id.set_title_color:
                pickColor("mid_title_color", titleColorCircle, popupDialog.getTitle());
                break;
            case R.id.set_title_size:
                pickTextSize("mid_title_size", titleSizeText, popupDialog.getTitle());
                break;
            case R.id.set_content_color:
                pickColor("mid_content_color", contentColorCircle, popupDialog.getContent());
                break;
            case R.id.set_content_size:
                pickTextSize("mid_content_size", contentSizeText, popupDialog.getContent());
                break;
            case R.id.back_color:
                // The background color is applied to the popup's root view and shown in the round
                // dot next to the color option.
                pickColor("mid_back_color", backColorDot, popupDialog.getRoot());
                break;
            case R.id.back_pic:
                // Opens the gallery for any image type; the result returns to onActivityResult
                // under request code 100.
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, 100);
                break;
            case R.id.top:
                ((SmartActivity) getActivity()).showTopPage();
                break;

            case R.id.sms:
                ((SmartActivity) getActivity()).showSmsPage();
                break;
                
            case R.id.confirm:
                // Saving only switches the custom style on; the colors, sizes and background were
                // already stored by the picker listeners.
                preferences.putBoolean("custom_on", true);
                ((SmartActivity) getActivity()).finish();
                // finish does not destroy the activity at once, so getActivity still returns it
                // here for the toast.
                Toast.makeText(getActivity(), R.string.set_custom_theme_success, Toast.LENGTH_SHORT)
                        .show();
                break;
        }
    }

    private void pickColor(final String key, final CustomImageView colorView, final View myView)
    {
        int initialColor = preferences.getInt(key);
        // An unsaved color opens the picker at black, the same default initViews shows.
        initialColor = initialColor == -1 ? Color.BLACK : initialColor;

        final ColorPickerDialog colorPickerDialog = new ColorPickerDialog(
                getActivity(), initialColor);

        colorPickerDialog.setOnColorChangedListener(new MidColorChangedListener(this, colorView, key, myView));
        colorPickerDialog.show();
    }

    /**
     * Returns the current system wallpaper as a Drawable for the preview backdrop.
     */
    private Drawable loadWallpaper()
    {
        WallpaperManager wallpaperManager = WallpaperManager
                .getInstance(getActivity());
        return wallpaperManager.getDrawable();
    }

    private void pickTextSize(final String key, final TextView sizeText, final TextView myView)
    {
		float size = preferences.getFloat(key);
        // Starts the dialog at the saved size, or at the view's current size in sp. For example,
        // 54 px at scaledDensity 3.0 gives 18.0f.
        size = size == -1.0f ? pxToSp(getActivity(), myView.getTextSize()) : size;
        final TextSizeDialog dialog = new TextSizeDialog(getActivity(), size);
        dialog.setOnSizeChangedListener(new MidSizeChangedListener(this, sizeText, key, myView));
        dialog.show();
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        try
        {
            DebugLog.print("requestCode = " + requestCode + ", resultCode = "
                    + resultCode);
            // Only code 100, the gallery pick from onClick, is handled; other codes and cancelled
            // picks change nothing.
            switch (requestCode)
            {
                case 100:
                    if (resultCode == Activity.RESULT_OK)
                    {
                        Uri uri = data.getData();
                        // The picked image Uri goes to the handler as message 0, and
                        // MidCropHandlerCallback handles it.
                        Message message = handler.obtainMessage();
                        message.obj = uri;
                        message.what = 0;
                        handler.sendMessage(message);
                        DebugLog.print(" fragment receive bitmap!!!!!!!!! = "
                                + uri);
                    }
                    break;

                default:
                    break;
            }

        } catch (Exception e)
        {
            // Any exception while handling the result is caught and only logged, so the screen
            // stays as it was.
            DebugLog.print("fragment receive bitmap failed!!!!!!!!! = " + e);
        }

    }

    /**
     * Built when the fragment object is created, so it is ready before any activity result
     * arrives.
     */
    private Handler handler = new Handler(new MidCropHandlerCallback(this));

    /**
     * Shows the color option as the active background: its dot visible and its label at full
     * opacity, with the picture dot hidden and its label faded.
     */
    private void showDefaultBackground()
    {
        backPicDot.setVisibility(View.INVISIBLE);
        backColorDot.setVisibility(View.VISIBLE);
        int backColor = preferences.getInt("mid_back_color");
        if (backColor == -1)
        {
            // An unsaved background color is shown as white here, while pickColor opens the picker
            // at black for the same key.
            backColor = Color.WHITE;
        }
        backColorDot.setColor(backColor);
        rootView.findViewById(R.id.back_color_text).setAlpha(1.0f);
        rootView.findViewById(R.id.back_pic_text).setAlpha(0.5f);
    }

    /**
     * A saved, readable picture takes priority over the color. A blank path, a missing file or an
     * undecodable image all fall back to the color option. getString must return a non-null
     * string, since equals is called on it.
     */
    private void restoreBackground()
    {
        String path = preferences.getString("mid_back_pic");

        // An empty path means no picture was ever saved.
        if (path.equals(""))
        {
            showDefaultBackground();
        } else
        {
            File pic = new File(path);
            if (!pic.exists())
            {
                showDefaultBackground();
                return;
            }

            Bitmap bitmap = BitmapFactory.decodeFile(path);
            // A bitmap of one byte or less is treated as unusable, like a failed decode.
            if (bitmap == null || bitmap.getByteCount() <= 1)
            {
                showDefaultBackground();
                return;
            }

            // The decoded picture becomes the popup's background and the thumbnail in the picture
            // dot; then the picture option is highlighted and the color option faded.
            BitmapDrawable background = new BitmapDrawable(bitmap);
            popupDialog.setMyBackground(background);
            backPicDot.setImageBitmap(bitmap);
            backPicDot.setVisibility(View.VISIBLE);
            backColorDot.setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.back_color_text).setAlpha(0.5f);
            rootView.findViewById(R.id.back_pic_text).setAlpha(1f);
        }
    }
    
    @Override
    public void onResume()
    {
		// Runs on every resume, including the return from the gallery, so the background shown
		// matches what preferences hold at that moment.
		restoreBackground();
		super.onResume();
    }
    
    /**
     * Divides by scaledDensity, which includes the user's font scale. For example, 48 px at
     * scaledDensity 3.0 gives 16.0f sp.
     */
    public static float pxToSp(Context context,float px)
    {
    	DisplayMetrics dm = context.getResources().getDisplayMetrics();
    	return px / dm.scaledDensity;
    }
}
