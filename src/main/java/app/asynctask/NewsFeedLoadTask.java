/*
 * Fetches an XML news feed from the URL given as the first parameter and turns each item element
 * into a FeedItem for a Callback2. onPreExecute shows a loading dialog unless the context is the
 * application object, then calls onComplete. doInBackground downloads and parses the feed, and
 * onPostExecute dismisses any dialog and passes the list to onResult. The result is null when the
 * download fails, and possibly a partial list when parsing stops on an XML or read error.
 */
package app.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import app.callback.Callback2;
import app.homeprofile.model.FeedItem;
import app.util.PrefKeys;
import app.util.Preferences;
import app.ui.helper.DialogFactory;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.ui.view.custom_views.ConfirmDialog;
import com.melsario.re.R;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * To load and parse news feed
 */
public class NewsFeedLoadTask extends AsyncTask<String, Integer, ArrayList<FeedItem>> {

    private ConfirmDialog dialog = null;
    private WeakReference<Context> contextRef;
    private final Callback2 callback;
    ArrayList<FeedItem> items = new ArrayList<FeedItem>();

    public NewsFeedLoadTask(Context activityRef, Callback2 callback) {
        this.contextRef = new WeakReference<Context>(activityRef);
        this.callback = callback;
    }

    /**
     * Walks the pull-parser events once. A start tag named item begins a new FeedItem, known child
     * tags fill its fields from their text, and the matching end tag appends it. Tags seen before
     * the first item, such as a channel-level title or link, are ignored because item is still
     * null.
     */
    private ArrayList<FeedItem> parseFeed(InputStream inputStream) {
        ArrayList<FeedItem> items = new ArrayList<FeedItem>();
        FeedItem item = null;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();
            xpp.setInput(inputStream, "UTF-8");

            int eventType = xpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if (xpp.getName().contentEquals("item")) {
                            item = new FeedItem();
                        } else if (item != null) {
                            if (xpp.getName().contentEquals("title")) {
                                item.title = xpp.nextText();
                            } else if (xpp.getName().contentEquals("link")) {
                                // The stored agent id is appended to each link as an agentid
                                // parameter, and shareUrl gets the same value, so shared links
                                // carry it too.
                                item.link = xpp.nextText() + "&agentid=" + Preferences.getString(contextRef.get(), PrefKeys.PREFS_NAME, PrefKeys.AGENT_ID);
                                item.shareUrl = item.link;
                            } else if (xpp.getName().contentEquals("guid")) {
                                item.guid = xpp.nextText();
                            } else if (xpp.getName().contentEquals("pubDate")) {
                                try {
                                    // The date is parsed with its zone offset and rewritten
                                    // without one, in the device's default time zone. A date that
                                    // fails to parse leaves pubDate unset, and the item is still
                                    // kept.
                                    SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);
                                    Date date = sdf.parse(xpp.nextText());
                                    SimpleDateFormat sdf1 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.US);
                                    item.pubDate = sdf1.format(date);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            } else if (xpp.getName().contentEquals("category")){
                                item.category = xpp.nextText();
                            } else if (xpp.getName().contentEquals("url")) {
                                item.url = xpp.nextText();
                            } else if (xpp.getName().contentEquals("description")) {
                                item.description = xpp.nextText();
                            } else if (xpp.getName().contentEquals("author")) {
                                item.author = xpp.nextText();
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (xpp.getName().contentEquals("item")) {
                            items.add(item);
                        }
                        break;
                    default:
                        break;
                }
                // Advances to the next event; the nextText calls above have already moved the
                // parser to each field's end tag.
                eventType = xpp.next();
            }

            inputStream.close();

        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return items;
    }

    private ArrayList<FeedItem> fetchFeed(String urlString) {
        HttpURLConnection urlConnection = null;
        InputStream inputStream = null;
        try {
            // Spaces in the URL are encoded as %20 before the connection is opened; other
            // characters are used as given.
            URL feedUrl = new URL(urlString.replaceAll(" ", "%20"));
            Log.d("NewsFeed URL", feedUrl.toString());
            urlConnection = (HttpURLConnection) feedUrl.openConnection();
            urlConnection.setDoInput(true);
            urlConnection.connect();
            inputStream = urlConnection.getInputStream();
            // Parse errors are handled inside parseFeed, so only connection and read failures
            // reach the catch below and yield null. The finally block closes the stream and
            // disconnects in both cases.
            return parseFeed(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    @Override
    protected ArrayList<FeedItem> doInBackground(String... params) {
        // At least one parameter, the feed URL, is required.
        return fetchFeed(params[0]);
    }

    @Override
    protected void onPostExecute(ArrayList<FeedItem> feedItems) {
        super.onPostExecute(feedItems);
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {

            }
        }
        Log.d("NewsFeed Response", "Response");
        this.callback.onResult(feedItems);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // No dialog is created when the task runs with the application object as its context, so
        // onPostExecute checks dialog for null.
        if (!(contextRef.get() instanceof EdmApplication)) {
            dialog = DialogFactory.createDialog(contextRef.get(),
                    contextRef.get().getString(R.string.loading), contextRef.get().getString(R.string.please_wait));
            dialog.show();
        }
        this.callback.onComplete();
    }
}
