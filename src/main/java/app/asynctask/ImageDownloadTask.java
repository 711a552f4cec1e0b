package app.asynctask;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.ImageView;

import app.util.PrefKeys;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.re.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches an image URL into Pictures/<app_name>/<type folder>, reusing a file already found at the
 * checked path. Returns the local path, or "" on failure.
 */
public class ImageDownloadTask extends AsyncTask<String, Void, String> {
	DownloadCallback callback;
	private String fileName;
	private ImageView imageView;
	private int imageType=0;

	public interface DownloadCallback {
		public void onResult(String results);
	}

	public ImageDownloadTask(ImageView imageView, int imageType) {
		this.imageType = imageType;
		this.imageView = imageView;
	}

	public ImageDownloadTask(ImageView imageView, int imageType, DownloadCallback callback) {
		this.imageType = imageType;
		this.imageView = imageView;
		this.callback = callback;
	}

	private String saveBitmap(Bitmap bmpScaled) {
		String imgFile = "";
		boolean isSDPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (isSDPresent) {
			File imgDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			File imgRoot = new File(imgDir, EdmApplication.appContext.getResources().getString(R.string.app_name));
			if (!imgRoot.exists() || !imgRoot.isDirectory())
				imgRoot.mkdirs();

			String imgName;
			// Types 1 and 5 share the Profile_Image folder. An unknown type saves straight into
			// the app folder.
			switch (imageType) {
				case 1:
					imgName = "Profile_Image";
					break;
				case 2:
					imgName = "Company_Logo";
					break;
				case 3:
					imgName = "Client_Home_Image";
					break;
				case 4:
					imgName = "Video_Image";
					break;
				case 5:
					imgName = "Profile_Image";
					break;
				default:
					imgName = "";
					break;
			}
			File imgPath = new File(imgRoot, imgName);
			if (!imgPath.exists() || !imgPath.isDirectory())
				imgPath.mkdirs();

			if (imgPath.isDirectory()) {
				// The folder is emptied first, so each type folder keeps only the newest image
				// plus .nomedia.
				deleteFiles(imgPath);
			}
			try {
				File nomedia = new File(imgPath, ".nomedia");
				// .nomedia tells the media scanner not to list these images in gallery apps.
				if (!nomedia.exists()) nomedia.createNewFile();
			} catch (IOException e) {
			}
			File fullPath = new File(imgPath, fileName + ".jpg");
			imgFile = fullPath.getAbsolutePath();
			try {
				FileOutputStream outStream = new FileOutputStream(imgFile, false);
				bmpScaled.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
				outStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return imgFile;
	}

	private void deleteFiles(File file) {
		String[] children = file.list();
		if (children != null && children.length > 0)
			for (int i = 0; i < children.length; i++) {
				File f = new File(file, children[i]);
				f.delete();
			}
	}

	@Override
	protected String doInBackground(String... strings) {
		try {
			int slashIndex = strings[0].lastIndexOf("/");
			int dotIndex = strings[0].lastIndexOf(".");
			fileName = strings[0].substring(slashIndex + 1, dotIndex > slashIndex ? dotIndex : strings[0].length());
			String imgPath = "";
			// folders on the local device
			if (imageType == 1) {
				imgPath = "/storage/emulated/0/Pictures/%s/Profile_Image";
			} else if (imageType == 2) {
				imgPath = "/storage/emulated/0/Pictures/%s/Company_Logo";
			} else if (imageType == 3) {
				imgPath = "/storage/emulated/0/Pictures/%s/Client_Home_Image";
			} else if (imageType == 4) {
				imgPath = "/storage/emulated/0/Pictures/%s/Video_Image";
			} else if (imageType == 5) {
				// Type 5 uses the Profile_Image folder with a fixed file name.
				imgPath = "/storage/emulated/0/Pictures/%s/Profile_Image";
				fileName = "facebook_profile_image";
			}
			imgPath = String.format(imgPath, EdmApplication.appContext.getResources().getString(R.string.app_name));

			File f = new File(imgPath, fileName + ".jpg");
			String newFilePath = "";
			// The network is used only when no file exists at the checked path.
			if (!f.exists()) {
				URL url = new URL(strings[0]);
				System.out.println("********** WriteFileFromURLAsync - getting image from url *********");
				HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				try (InputStream inStream = connection.getInputStream()) {
					Bitmap bmpImage = BitmapFactory.decodeStream(inStream);
					if (bmpImage != null) newFilePath = saveBitmap(bmpImage);
				} finally {
					connection.disconnect();
				}
			} else {
				newFilePath = f.getAbsolutePath();
			}
			return newFilePath;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}


	@Override
	protected void onPostExecute(String string) {
		super.onPostExecute(string);

		if (imageType == 4) {
			// Set for type 4 even when the path is "".
			PrefKeys.videoImagePath = string;
		}

		// The callback is optional and runs before the image view is updated.
		if (callback != null) callback.onResult(string);
		if (string != null && string.length() > 0 && imageView != null) {
			Bitmap img = BitmapFactory.decodeFile(string);
			imageView.setImageBitmap(img);
		}
		System.out.println("********** WriteFileFromURLAsync - onPostExecute() *********");
	}
}
