/*
 * Loads the image from the "imageUri" extra into a crop view and writes the crop, on OK, to a PNG
 * named after the "position" extra. The same position string is both the file name and the
 * preference key, so each position keeps one file that is overwritten by every new crop. A failed
 * load or save shows the crop_failed toast, and the screen closes after any button press.
 */
package com.wb.alert.sms;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.edmodo.cropper.CropImageView;
import com.wb.alert.sms.util.ThemeManager;
import com.wb.alert.sms.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Crops the picture given as "imageUri", saves the crop as a PNG in the app's files and stores
 * its path under the preference that "position" names (top_back_pic, mid_back_pic or
 * sms_back_pic).
 */
public class CropImageActivity extends Activity implements View.OnClickListener {
	private CropImageView mCropView;
	private String mPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crop_image);
		mCropView = (CropImageView) findViewById(R.id.crop_image);
		mPosition = getIntent().getStringExtra("position");
		findViewById(R.id.crop_ok).setBackgroundColor(ThemeManager.getInstance().getThemeColor());
		findViewById(R.id.crop_ok).setOnClickListener(this);
		findViewById(R.id.crop_cancel).setOnClickListener(this);
		Bitmap bitmap = loadBitmap(Uri.parse(getIntent().getStringExtra("imageUri")));
		// A null bitmap covers both a stream that could not be opened and data that BitmapFactory
		// could not decode; the screen closes instead of showing an empty crop view.
		if (bitmap == null) {
			ToastUtils.showToast(this, getString(R.string.crop_failed));
			finish();
			return;
		}
		mCropView.setImageBitmap(bitmap);
	}

	/**
	 * Returns null on any exception, which onCreate treats the same as an undecodable image.
	 */
	private Bitmap loadBitmap(Uri uri) {
		try {
			InputStream in = getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public void onClick(View v) {
		// Only OK saves; cancel falls through to finish with nothing written.
		if (v.getId() == R.id.crop_ok) {
			File file = new File(getFilesDir(), mPosition + ".png");
			try {
				FileOutputStream out = new FileOutputStream(file);
				// PNG is lossless, so the quality value 100 has no effect on the output.
				mCropView.getCroppedImage().compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
				// The path is stored only after the stream closes without error, so the preference
				// never points at a file from a failed write.
				PopupApplication.getPreferences().putString(mPosition, file.getAbsolutePath());
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtils.showToast(this, getString(R.string.crop_failed));
			}
		}
		finish();
	}
}
