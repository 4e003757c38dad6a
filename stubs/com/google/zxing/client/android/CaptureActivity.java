package com.google.zxing.client.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;

/**
 * Stand-in for the QR scanner's capture activity (outside code): it shows the camera's preview
 * on the subclass's surface, decodes each preview frame (luminance first, as a camera's YUV
 * frame has it) with zxing core and hands a QR code found to handleResult. A frame may also come
 * in by decodeFrame, as a test or run without a camera gives it. Scanning stops once
 * handleResult takes a result and starts again on resume.
 */
public abstract class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	private final MultiFormatReader reader = new MultiFormatReader();
	private Camera camera;
	private boolean scanning;

	protected abstract Rect getFramingRect();

	protected abstract SurfaceHolder getHolder();

	public abstract ViewfinderView getViewfinderView();

	/** Takes a decoded code; true when it was used, which ends the scan. */
	protected abstract boolean handleResult(Result rawResult, Bitmap barcode);

	@Override
	protected void onResume() {
		super.onResume();
		reader.setHints(Collections.singletonMap(DecodeHintType.POSSIBLE_FORMATS,
				Collections.singletonList(BarcodeFormat.QR_CODE)));
		scanning = true;
		getViewfinderView().frame = getFramingRect();
		getViewfinderView().invalidate();
		getHolder().addCallback(this);
	}

	@Override
	protected void onPause() {
		getHolder().removeCallback(this);
		closeCamera();
		super.onPause();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			camera = Camera.open();
			camera.setPreviewDisplay(holder);
			// Every frame reaches onPreviewFrame; zxing's app asks for one frame at a time.
			camera.setPreviewCallback(this);
			camera.startPreview();
		} catch (Exception e) {
			Log.w("CaptureActivity", "no camera preview: " + e);
			closeCamera();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		closeCamera();
	}

	private void closeCamera() {
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		decodeFrame(data, size.width, size.height);
	}

	/** Decodes one frame (width x height luminance bytes first); true if it held a code that was used. */
	public boolean decodeFrame(byte[] data, int width, int height) {
		if (!scanning) {
			return false;
		}
		// Decodes the whole frame; zxing's app crops it to the framing rect first.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
		Result result;
		try {
			// Runs on the thread delivering the frame; zxing's app decodes on its own decode
			// thread.
			result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			return false;
		} finally {
			reader.reset();
		}
		Bitmap barcode = Bitmap.createBitmap(source.renderThumbnail(), source.getThumbnailWidth(),
				source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
		scanning = !handleResult(result, barcode);
		return !scanning;
	}
}
