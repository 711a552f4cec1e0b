/*
 * Renders a view into a bitmap and writes it as a JPEG into a Screenshot_Image folder inside an
 * app-named directory under the public Pictures storage. The folder is emptied first, and a toast
 * is shown after writing. capture returns the saved absolute path, or an empty string when nothing
 * was written.
 */
package app.ui.helper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.ui.view.solar.SolarReportFragment;
import com.melsario.re.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenshotHelper {

    /**
     * Draws the view into a bitmap and saves it as a screenshot.
     */



    public static String capture(Activity context, Fragment fragment, View view) {
        // The bitmap matches the view's current size, so the view must already be laid out;
        // Bitmap.createBitmap throws on a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);

        view.draw(new Canvas(bitmap)); // pass imageView reference
        return save(bitmap, context, fragment);
    }

    /**
     * Create new folder if not available for save screenshot
     */


    public static String save(Bitmap bitmap, Activity context, Fragment fragment) {
        String path = "";
        // When external storage is not mounted, nothing is written and the empty path is returned.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File Picture = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            File dir = new File(Picture, EdmApplication.appContext.getResources().getString(R.string.app_name));
            if (!dir.exists() || !dir.isDirectory()) {
                dir.mkdirs();
            }
            // The format string has no placeholder, so the folder is named Screenshot_Image and
            // the app-name argument is ignored.
            File folder = new File(dir, String.format("Screenshot_Image", EdmApplication.appContext.getResources().getString(R.string.app_name)));
            if (!folder.exists() || !folder.isDirectory()) {
                folder.mkdirs();
            }
            // Emptying the folder first leaves only the new screenshot in it.
            if (folder.isDirectory())
                clearDirectory(folder);

            File imageFile;
            // SolarReportFragment screenshots get their own file name. Every other fragment writes
            // Report_screenshot.jpg.
            if (fragment instanceof SolarReportFragment)
                imageFile  = new File(folder, "Solar_Report_screenshot.jpg");
            else
                imageFile  = new File(folder, "Report_screenshot.jpg");


            path = imageFile.getAbsolutePath();
            try {
                // Passing false truncates any existing file instead of appending to it. Quality
                // 100 is the highest JPEG setting.
                FileOutputStream fos = new FileOutputStream(path,false);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.close();
                if (fragment instanceof SolarReportFragment)
                    Toast.makeText(context, "Screenshot captured for the Solar Home Report!", Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(context, "Screenshot captured for Report!", Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                e.printStackTrace();
                path = "";
            }
        }

        // The path is empty when writing failed with an IOException.
        return path;
    }


    /**
     * Deletes each direct entry of the folder. File.delete fails on a non-empty subdirectory, so
     * such a subdirectory stays.
     */
    private static void clearDirectory(File dir) {

        String[] children = dir.list();
        if (children.length > 0)
            for (String child : children) {
                File c = new File(dir, child);
                c.delete();
            }


    }


}
