/*
 * The torch is turned on through CameraManager, and a Runnable posted on a main-looper Handler
 * turns it off again, so the off step runs on the main thread whatever thread called turnOnFlash.
 * Each call schedules its own off step.
 */
package com.wb.alert.sms.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.wb.alert.sms.PopupApplication;

/**
 * Flashes the camera light once, for the flash alert.
 */
public class FlashController {

	/**
	 * How long the torch stays on, in milliseconds.
	 */
	private static final long FLASH_MS = 300;

	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Turns the torch of the first camera with a flash on, and off again after FLASH_MS. Does
	 * nothing before Android 6, which has no torch call, or when no camera has a flash.
	 */
	@SuppressLint("NewApi")
	public void turnOnFlash() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return;
		}
		final CameraManager cameraManager = (CameraManager) PopupApplication.getContext()
				.getSystemService(Context.CAMERA_SERVICE);
		try {
			for (final String id : cameraManager.getCameraIdList()) {
				// Boolean.TRUE.equals treats a missing flash entry as no flash.
				if (Boolean.TRUE.equals(cameraManager.getCameraCharacteristics(id)
						.get(CameraCharacteristics.FLASH_INFO_AVAILABLE))) {
					cameraManager.setTorchMode(id, true);
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							try {
								// This runs later, outside the surrounding try, so it catches its
								// own exception.
								cameraManager.setTorchMode(id, false);
							} catch (CameraAccessException e) {
								e.printStackTrace();
							}
						}
					}, FLASH_MS);
					// Only the first camera with a flash is used.
					return;
				}
			}
		} catch (CameraAccessException e) {
			e.printStackTrace();
		}
	}
}
