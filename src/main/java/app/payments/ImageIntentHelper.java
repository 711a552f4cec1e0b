/*
 * Builds a chooser that offers every camera app and every image picker on the device, then turns
 * the chosen result back into an image Uri. Camera intents are told to write to one fixed file in
 * the external cache, so getImageUri answers camera results with that file's Uri instead of
 * reading the returned intent.
 */
package app.payments;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageIntentHelper {
	private Activity activity;

	public ImageIntentHelper(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Returns a file Uri for profile.png in the external cache, or null when that directory is
	 * unavailable; then camera intents get no EXTRA_OUTPUT and camera results map to null.
	 */
	private Uri getCacheUri() {
		Uri uri = null;
		File cacheDir = activity.getExternalCacheDir();
		if (cacheDir != null) {
			uri = Uri.fromFile(new File(cacheDir.getPath(), "profile.png"));
		}
		return uri;
	}

	public Intent createImageChooser() {

		Uri cacheUri = getCacheUri();
		// Camera.
		final List<Intent> cameraIntents = new ArrayList<Intent>();
		final Intent captureIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		final PackageManager packageManager = activity.getPackageManager();
		final List<ResolveInfo> listCam = packageManager.queryIntentActivities(
				captureIntent, 0);
		// One copy of the capture intent per camera activity, pinned to it by component and
		// package so each shows as its own chooser entry.
		for (ResolveInfo res : listCam) {
			final Intent intent = new Intent(captureIntent);
			intent.setComponent(new ComponentName(res.activityInfo.packageName,
					res.activityInfo.name));
			intent.setPackage(res.activityInfo.packageName);
			if (cacheUri != null) {
				intent.putExtra(MediaStore.EXTRA_OUTPUT, cacheUri);
			}
			cameraIntents.add(intent);
		}
		// Gallery
		final Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
		galleryIntent.setType("image/*");
		final List<ResolveInfo> listGall = packageManager.queryIntentActivities(
				galleryIntent, 0);
		for (ResolveInfo res : listGall) {
			final Intent intent = new Intent(galleryIntent);
			intent.setComponent(new ComponentName(res.activityInfo.packageName,
					res.activityInfo.name));
			intent.setPackage(res.activityInfo.packageName);
			cameraIntents.add(intent);
		}
		// Determine default
		Intent defaultIntent = cameraIntents.get(cameraIntents.size() - 1);
		for (Intent i : cameraIntents) {
			if (i.getComponent().getClassName()
					.equals("com.android.documentsui.DocumentsActivity")) {
				defaultIntent = i;
				break;
			}
		}
		cameraIntents.remove(defaultIntent);
		// Create chooser
		final Intent chooserIntent = Intent.createChooser(defaultIntent,
				"Select source");
		chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
				cameraIntents.toArray(new Parcelable[cameraIntents.size()]));
		return chooserIntent;
	}

	public Uri getImageUri(final Intent data) {
		// A null result or a capture action counts as a camera result, whose image sits in the
		// cache file; anything else carries the picked content Uri as its data.
		final boolean isCamera = (data == null
				|| (data.getAction() != null
				&& data.getAction().equals(
						MediaStore.ACTION_IMAGE_CAPTURE)));
		return (isCamera) ? getCacheUri() : data
				.getData();
	}

}
