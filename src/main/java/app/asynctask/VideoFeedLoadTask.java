package app.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import app.callback.Callback2;
import app.homeprofile.model.FeedItem;
import app.ui.helper.DialogFactory;

import com.melsario.app.ui.view.custom_views.ConfirmDialog;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the feed from the bundled asset video_feed.json; the task params are ignored.
 */
public class VideoFeedLoadTask extends AsyncTask<String, Integer, ArrayList<FeedItem>> {

	final private Callback2 callback;
	/**
	 * Held weakly so a pending task does not keep the caller's Context alive.
	 */
	private WeakReference<Context> contextRef;
	private ConfirmDialog loadingDialog = null;

	public VideoFeedLoadTask(Context context, Callback2 callback) {
		this.contextRef = new WeakReference<Context>(context);
		this.callback = callback;
	}

	private ArrayList<FeedItem> loadFeed() {
		ArrayList<FeedItem> feedList = new ArrayList<>();
		try {
			InputStream is = this.contextRef.get().getAssets().open("video_feed.json");
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			String json = new String(buffer, "UTF-8");
			// The asset must hold a top-level JSON array. Each item needs all seven string keys; a
			// missing key stops parsing, and the items read so far are returned.
			JSONArray feedArray = new JSONArray(json);
			for (int i = 0; i < feedArray.length(); i++) {
				JSONObject itemJSON = feedArray.getJSONObject(i);
				FeedItem feedItem = new FeedItem();
				feedItem.title = itemJSON.getString("title");
				feedItem.pubDate = itemJSON.getString("postDate");
				feedItem.id = itemJSON.getString("postGuid");
				feedItem.thumbUrl = itemJSON.getString("postThumbnailUrl");
				feedItem.link = itemJSON.getString("videoLink");
				feedItem.shareUrl = itemJSON.getString("shareUrl");
				feedItem.embedCode = itemJSON.getString("postDescription");
				feedList.add(feedItem);
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		// An I/O failure or a parse failure before the first item gives an empty list, not null.
		return feedList;
	}

	@Override
	protected ArrayList<FeedItem> doInBackground(String... params) {
		ArrayList<FeedItem> newList = new ArrayList<>();
		newList = loadFeed();
		return newList;
	}

	@Override
	protected void onPostExecute(ArrayList<FeedItem> list) {
		super.onPostExecute(list);
		// loadingDialog is created in onPreExecute, so it is set by the time this runs.
		if (loadingDialog.isShowing())
			try {
				loadingDialog.dismiss();
			} catch (Exception ex) {}
		callback.onResult(list);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		loadingDialog = DialogFactory.createDialog(contextRef.get(), "Loading.", "Please Wait ...");
		loadingDialog.show();
		// onComplete is called at start, before loading; onResult follows with the list.
		callback.onComplete();
	}

}
