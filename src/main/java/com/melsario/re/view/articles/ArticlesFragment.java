/*
 * Downloads an RSS feed page by page and lays its items out as a grid of clickable cards, four
 * slots to a row. onCreateView requests the first page through FeedLoadTask, whose doInBackground
 * parses the XML into FeedItems off the main thread. Its onPostExecute drops items whose guid was
 * already seen, appends the rest to allItems, and hands the count to addRows or fillFeedRows. Both
 * layout methods consume allItems in order through the shared itemIndex cursor and record the last
 * row and how full it is in currentRow and lastRowSize, so a later page first fills that row
 * before adding new ones. Each card's view id is set to its allItems index, which onClick uses to
 * open the article in a PostFragment.
 */
package com.melsario.re.view.articles;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.PrefKeys;
import app.util.NetworkUtils;
import app.asynctask.ImageLoader;
import app.homeprofile.model.FeedItem;
import app.ui.helper.DialogFactory;
import app.ui.helper.DisplayScaler;
import app.ui.helper.LayoutScaler;
import app.ui.helper.FontSet;

import com.melsario.app.ui.view.custom_views.InteractiveScrollView;
import com.melsario.app.ui.view.custom_views.ConfirmDialog;
import com.melsario.re.R;
import com.melsario.re.view.dashboard.AgentDashboardActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ArticlesFragment extends Fragment implements View.OnClickListener {

	public ArticlesFragment() {
	}
	
	/**
	 * Takes the page URL as its single argument and yields the parsed items. On a non-200 reply,
	 * or on any caught I/O or parse error, it yields whatever was collected so far, which may be
	 * empty, instead of failing.
	 */
	class FeedLoadTask extends AsyncTask<String, Integer, ArrayList<FeedItem>>{

		/**
		 * Routes each TEXT event to a FeedItem field. It is set by the latest start tag and reset
		 * to IGNORETAG by every end tag other than item, so text between elements is dropped.
		 */
		private ItemTag currentTag;
		/**
		 * Created in onPreExecute for every load but shown only for the first page.
		 */
		private ConfirmDialog loadingDialog = null;

		@Override
		protected ArrayList<FeedItem> doInBackground(String... arg0) {

			HttpURLConnection urlConnection = null;

			ArrayList<FeedItem> dataList = new ArrayList<FeedItem>();

			URL url = null;
			try {
				url = new URL(arg0[0]);
				urlConnection = (HttpURLConnection) url.openConnection();
				
				urlConnection.setRequestMethod("GET");
				urlConnection.setDoInput(true);
				urlConnection.connect();
				
				int response = urlConnection.getResponseCode();
				// Any status other than 200 returns the empty list; the finally block still
				// disconnects.
				if(response != 200)
					return dataList; 
				
				Log.d("debug", "The response is: " + response);

				InputStream in = urlConnection.getInputStream();

				FeedItem tempItem = null;
				String tempText = "";

				XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
				// With namespaces on, getName returns the local part, so a prefixed element such
				// as a:encoded matches "encoded" below.
				factory.setNamespaceAware(true);

				XmlPullParser xpp = factory.newPullParser();
				xpp.setInput(in, null);
				
				int eventType = xpp.getEventType();
				

				while(eventType != XmlPullParser.END_DOCUMENT){

					if (eventType == XmlPullParser.START_TAG){

						if(xpp.getName().equals("item")){
							// Each item element starts a fresh FeedItem; the previous one was
							// already added to dataList at its end tag.
							tempItem = new FeedItem();
							currentTag = ItemTag.IGNORETAG;
						}else if(xpp.getName().equals("title")){
							currentTag = ItemTag.TITLE;
						}else if(xpp.getName().equals("link")){
							currentTag = ItemTag.LINK;
						}else if(xpp.getName().equals("pubDate")){
							currentTag = ItemTag.DATE;
						}else if(xpp.getName().equals("description")){
							currentTag = ItemTag.DESCRIPTION;
						}else if(xpp.getName().equals("enclosure")){
							currentTag = ItemTag.ENCLOSURE;
						}else if(xpp.getName().equals("guid")){
							currentTag = ItemTag.GUID;
						}else if(xpp.getName().equals("encoded")){
							currentTag = ItemTag.POST_THUMB_URL;
						}else if(xpp.getName().equals("category")){
							currentTag = ItemTag.CATEGORY;
						}else if(xpp.getName().equals("creator")){
							currentTag = ItemTag.CREATER;
						}

					}else if(eventType == XmlPullParser.END_TAG){

						if(xpp.getName().equals("item")){
							// format the data here. 
							if(tempItem.date == null){
								tempItem.date = "";
							}else if(tempItem.date.lastIndexOf(" ") != -1){
								tempItem.date = tempItem.date.substring(0, tempItem.date.lastIndexOf(" "));
							}
							// PostFragment reads the article as body, author and pubDate.
							tempItem.body = tempItem.content;
							tempItem.author = tempItem.creater;
							tempItem.pubDate = tempItem.date;
							dataList.add(tempItem);
							
						}else{
							// Closing any other element stops later text from landing in that
							// element's field.
							currentTag = ItemTag.IGNORETAG;
						}
					}else if(eventType == XmlPullParser.TEXT){
						
						// Text can arrive in several chunks, which is why most fields below append
						// rather than overwrite.
						tempText = xpp.getText().trim();
						
						// Before the first item, tempItem is null, so feed-level elements such as
						// the channel title are ignored.
						if(tempItem != null){
							switch(currentTag){
							case TITLE:{
								if(tempText.length() != 0){
									if(tempItem.title != null){
										tempItem.title += tempText;
									}else{
										tempItem.title = tempText;
									}
								}
								break;
							}
							case POST_THUMB_URL:{
								if(tempText.length() != 0){

									// Rewrites the post HTML into well-formed XML for the inner
									// parser below. &nbsp; is not a predefined XML entity, and XML
									// does not allow attributes without a value, so the bare
									// fullscreen flags are removed unless they are written with
									// '='.
									String thumb = tempText.replaceAll("&nbsp;", " ");

									if(thumb.contains("webkitallowfullscreen")){
										if(!thumb.contains("webkitallowfullscreen=")){
											thumb = thumb.replaceAll("webkitallowfullscreen", "");
										}
									}
									if(thumb.contains("mozallowfullscreen")){
										if(!thumb.contains("mozallowfullscreen=")){
											thumb = thumb.replaceAll("mozallowfullscreen", "");
										}
									}
									// The prefixed names are handled first; once they are gone,
									// this plain replace can no longer cut into them and leave
									// "webkit" or "moz" behind.
									if(thumb.contains("allowfullscreen")){
										if(!thumb.contains("allowfullscreen=")){
											thumb = thumb.replaceAll("allowfullscreen", "");
										}
									}
									
									if(tempItem.url != null){
										
										Pattern p = Pattern.compile("<\\\\s*img\\\\s*[^>]+src\\\\s*=\\\\s*(['\\\"]?)(.*?)\\\\1");
										Matcher m = p.matcher(thumb);
										if (m.find()) { 
											String str = m.group(1);
											str = str.substring(str.indexOf("src=\"")+5, str.indexOf("jpg")+3);
											tempItem.url = str;
										} 
										
									}else{
										
										// take the src of the first img tag in the post content
										XmlPullParser parser = factory.newPullParser();
										parser.setInput( new StringReader( thumb ) );
										
										int type = parser.getEventType();
										
										while (type != XmlPullParser.END_DOCUMENT){
											if (type == XmlPullParser.START_TAG) {
									            if ("img".equals(parser.getName())) {
									                tempItem.url = parser.getAttributeValue(null, "src");
									                break;
									            }
									        } 
											try{
												type = parser.next();
											}catch (Exception e){
											    Log.e("XMLPullParser", e.getMessage());
											    break;
											}
										}
									}	
									
									// Post content can come in several chunks, so each cleaned
									// chunk is appended to what is already there.
									if(tempItem.content != null){
										thumb = tempItem.content + thumb;
										tempItem.content = thumb;
									}else{
										tempItem.content = thumb;
									}
									
								}
								break;
							}
							case LINK:{
								if(tempText.length() != 0){
									if(tempItem.link != null){
										tempItem.link += tempText;
									}else{
										tempItem.link = tempText;
									}
								}
								break;
							}
							case DATE:{
								if(tempText.length() != 0){
									if(tempItem.date != null){
										tempItem.date += tempText;
									}else{
										tempItem.date = tempText;
									}
								}
								break;
							}
							case DESCRIPTION:{
								if(tempText.length() != 0 ){
									if(tempItem.description != null){
										// Keeps the first run of characters without a '<', so
										// "Intro<p>more" yields "Intro". Each later chunk replaces
										// the earlier value instead of appending to it.
										Pattern p = Pattern.compile("([^<]+)");
										Matcher m = p.matcher(tempText);
							            if (m.find()) // try to match
							            {
							              String pValue = m.group(1);
							              tempItem.description = pValue;
							            }
									}else{
										Pattern p = Pattern.compile("([^<]+)");
										Matcher m = p.matcher(tempText);
										if (m.find()) // try to match
										{
											String pValue = m.group(1);
											tempItem.description = pValue;
										}
									}
								}
								break;
							}
							case ENCLOSURE:{
								if(tempText.length() != 0){
									if(tempItem.enclosure != null){
										tempItem.enclosure += tempText;
										Log.w("enclosure url", tempText);
									}else{
										tempItem.enclosure = tempText;
										Log.w("ElseEnclosure url", tempText);
									}
								}
								break;
							}
							case GUID:{
								if(tempText.length() != 0){
									if(tempItem.guid != null){
										tempItem.guid += tempText;
									}else{
										tempItem.guid = tempText;
									}
								}
								break;
								
							}
							case CATEGORY: {
								
								if(tempText.length() != 0){
									// Only the first category and the first creator are kept;
									// later ones are ignored.
									if(tempItem.category == null){
										tempItem.category = tempText;
									}
								}
								break;
							}
							case CONTENT:{
								
								break;
							}
							case CREATER:{
								if(tempText.length() != 0){
									if(tempItem.creater == null){
										tempItem.creater = tempText;
									}
								}
								break;
							}
							case IGNORETAG:
								break;
							default:
								break;
							}

						}

					}
					
					eventType = xpp.next();
				}

				Log.v("size of data list", String.valueOf(dataList.size()));
				
			} catch (MalformedURLException e) {
				// Each caught error is only logged; the partly filled list is still returned
				// below.
				Log.e("Error","MalformedURLException");
				e.printStackTrace();
			} catch (ProtocolException e) {
				Log.e("Error","ProtocolException");
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				Log.e("Error","XmlPullParserException");
				e.printStackTrace();
			} catch (IOException e) {
				Log.e("Error","IOException");
				e.printStackTrace();
			} finally {
				// Runs on every path, including the early return on a non-200 reply.
				if (urlConnection != null) urlConnection.disconnect();
			}

			return dataList;
		}

		@Override
		protected void onPostExecute(ArrayList<FeedItem> result) {

			// pendingItems holds only this page's new items, so it is emptied before each batch.
			pendingItems.clear();
			
			int i = 0;
			
			for(i=0; i<result.size(); i++){
				
				// seenGuids spans every page this fragment has loaded, so an item repeated on a
				// later page is shown once. Items with a null guid all count as the same guid.
				if(!seenGuids.contains(result.get(i).guid)){
					seenGuids.add(result.get(i).guid);
					// At most i items were added before index i, so min(i, size) is always size
					// and both branches append in feed order.
					if(keepPosition)
						pendingItems.add(Math.min(i, pendingItems.size()), result.get(i));
					else
						pendingItems.add(result.get(i));
				}
				
			}
			
			if(result.size() > 0){
				allItems.addAll(pendingItems);
				// onCreateView increments pageNumber after building the first URL, so 2 here means
				// the first page. That page builds rows from scratch, while later pages first fill
				// the free slots of the last row.
				if(pageNumber == 2){
					addRows(pendingItems.size());
				}else{
					fillFeedRows(pendingItems.size());
				}
			}
			
			if(loadingDialog != null && loadingDialog.isShowing()){
				// Any exception from dismiss is swallowed, so the rest of the method still runs.
				try{
					loadingDialog.dismiss();

				}catch(Exception ex){
				}
			}
			
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// execute runs this after the first URL has been built and pageNumber has moved to 2,
			// so only the first page's request shows the dialog.
			loadingDialog = DialogFactory.createDialog(activity, getString(R.string.loading), getString(R.string.please_wait));
			if(pageNumber == 2)
				loadingDialog.show();
		}

	}

	// Fills the free slots of the last row, then adds new rows for the rest.
	private void fillFeedRows(int itemCount) {
		// lastRowSize counts the used slots of currentRow, and pre-incrementing it gives the next
		// free slot. Example: with lastRowSize 2 and itemCount 5, slots 3 and 4 are filled, the
		// loop stops when the counter reaches 5, and addRows(3) builds a new row.
		int itemsPainted = lastRowSize;
		
		
		while(itemCount > 0 && ((++itemsPainted == 2) || (itemsPainted == 3) || (itemsPainted == 4)) ){
			
			FeedItem item = allItems.get(itemIndex);
			
			TextView dateView;
			LinearLayout feedItem;
			ImageView imageView;
			TextView textView;
			
			if(itemsPainted == 2){
				feedItem = (LinearLayout) currentRow.findViewById(R.id.feed_2);
				// feed_2 and feed_3 are squares about half the screen wide, less a scaled margin;
				// feed_4 below spans about the full width.
				feedItem.getLayoutParams().width = halfScreenWidth - dpHelper.scaleSp(30);
				feedItem.getLayoutParams().height = halfScreenWidth - dpHelper.scaleSp(25);

				dpHelper.applyLinearMarginsAndPadding(feedItem, new int[] {}, new int[] {}, feedItem.getParent());

				imageView = (ImageView) feedItem.findViewById(R.id.feed_2_image);
				textView = (TextView) feedItem.findViewById(R.id.feed_2_text);
				dateView = (TextView) feedItem.findViewById(R.id.feed_2_time);
			}else if(itemsPainted == 3){
				feedItem = (LinearLayout) currentRow.findViewById(R.id.feed_3);
				feedItem.getLayoutParams().width = halfScreenWidth - dpHelper.scaleSp(30);
				feedItem.getLayoutParams().height = halfScreenWidth - dpHelper.scaleSp(25);

				dpHelper.applyLinearMarginsAndPadding(feedItem, new int[] {}, new int[] {}, feedItem.getParent());

				imageView = (ImageView) feedItem.findViewById(R.id.feed_3_image);
				textView = (TextView) feedItem.findViewById(R.id.feed_3_text);
				dateView = (TextView) feedItem.findViewById(R.id.feed_3_time);
			}else{
				feedItem = (LinearLayout) currentRow.findViewById(R.id.feed_4);
				feedItem.getLayoutParams().width = halfScreenWidth + halfScreenWidth - dpHelper.scaleSp(40);
				feedItem.getLayoutParams().height = halfScreenWidth  - dpHelper.scaleSp(30);

				dpHelper.applyLinearMarginsAndPadding(feedItem, new int[] {}, new int[] {}, feedItem.getParent());

				imageView = (ImageView) feedItem.findViewById(R.id.feed_4_image);
				textView = (TextView) feedItem.findViewById(R.id.feed_4_text);
				dateView = (TextView) feedItem.findViewById(R.id.feed_4_time);
			}
			
			// A row built short has this slot hidden with GONE by bindRowItems, so it must be made
			// visible again.
			feedItem.setVisibility(View.VISIBLE);
			
			feedItem.setOnClickListener(this);
			// The view id becomes the item's index in allItems, which onClick uses to find the
			// item.
			feedItem.setId(itemIndex);
			
			bindItem(item, imageView, textView, dateView);
			
			itemIndex++;
			itemCount--;
		}
		
		// Fewer new items than free slots leave the row part filled.
		lastRowSize = itemsPainted;
		// Leftover items go to new rows; addRows then sets lastRowSize for the row it ends with.
		if(itemCount > 0)
			addRows(itemCount);
		
	}

	private FragmentActivity activity;

	private LinearLayout feedContainer;
	private LayoutScaler dpHelper;
	private int halfScreenWidth;

	/**
	 * Base URL read from a system property, with a default; the page number is appended to it for
	 * each request.
	 */
	String feedUrl = System.getProperty("melsario.blog.url", "http://www.blog.example/feed/?paged=");
	private LinearLayout currentRow;
	/**
	 * Used slots of currentRow, from 1 to 4, read by fillFeedRows to find the free ones.
	 */
	private int lastRowSize;
	/**
	 * Next index in allItems to bind; every filled slot advances it.
	 */
	private int itemIndex;
	/**
	 * Guids of every item shown so far, across all pages.
	 */
	private ArrayList<String> seenGuids;
	private ArrayList<FeedItem> pendingItems;
	/**
	 * Next page to request; it is already incremented by the time that page's request starts.
	 */
	int pageNumber;
	private View rootView;
	/**
	 * Every displayed item in display order; card view ids index into it.
	 */
	private ArrayList<FeedItem> allItems;
	private boolean keepPosition = true;
	private DisplayScaler displayMetricsHelper;
	private ImageLoader imageLoader;
	private FontSet textStyle;
	
	
	@Override
	public void onClick(View sender) {
		
		// The close button is checked first; any other LinearLayout that reaches this listener is
		// taken as a feed card.
		if(sender.getId() == R.id.id_CloseButton){
			
			activity.onBackPressed();

		}else if(sender instanceof LinearLayout){
			
			// The card's id was set to its allItems index when it was bound.
			FeedItem item = allItems.get(sender.getId());
						
			Bundle extras = new Bundle();
			extras.putSerializable("content", item);
			extras.putBoolean("forFB", true);
			
			// The item travels as a Serializable in the arguments. The cast below requires the
			// host activity to be an AgentDashboardActivity.
			Fragment fragment = new PostFragment();
			fragment.setArguments(extras);
			
			((AgentDashboardActivity) activity).showFragment(fragment);
			
		}
		
	}
	

	@Override
	public View onCreateView(LayoutInflater _inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_articles, null);
		
		activity = getActivity();
		imageLoader = new ImageLoader(activity);
		pageNumber = 1;
		itemIndex = 0;
		displayMetricsHelper = new DisplayScaler(getResources().getDisplayMetrics());
		textStyle = new FontSet(activity);
		
		com.koushikdutta.urlimageviewhelper.UrlImageViewHelper.setUseBitmapScaling(true);
		
		// A connection type of 0 is treated as offline: no request is made and a dialog is shown
		// instead.
		if(NetworkUtils.getConnectionType(activity) != 0){
			// Requests page 1 and moves pageNumber to 2. The lists below are created after
			// execute, which works because onPostExecute runs later on the main thread, after this
			// method returns.
			new FeedLoadTask().execute(feedUrl+pageNumber++);
		}else{
			DialogFactory.showOkDialog(activity, PrefKeys.NO_NETWORK_TITLE, PrefKeys.NO_NETWORK_MESSAGE);
		}
		
		seenGuids = new ArrayList<String>();
		pendingItems = new ArrayList<FeedItem>();
		allItems = new ArrayList<FeedItem>();
		
		feedContainer = (LinearLayout) rootView.findViewById(R.id.feed_container);
		dpHelper = new LayoutScaler(activity);
		// Half the screen width in pixels; every card size is derived from it.
		halfScreenWidth = dpHelper.getScreenWidth()/2;
		
		InteractiveScrollView scrollView = (InteractiveScrollView) rootView.findViewById(R.id.container_scroll_view);
		scrollView.setOnBottomReachedListener(new InfiniteScrollListener(this));
		
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Builds rows of up to four cards from allItems, starting at itemIndex. Every row before the
	 * last is full, and the last holds n % 4 cards, or 4 when that is 0. Example: 10 items give
	 * rows of 4, 4 and 2 and leave lastRowSize at 2; 8 items give two full rows and lastRowSize 4.
	 * The parameter shadows the pendingItems field.
	 */
	private void addRows(int pendingItems){
		int count = 4;
		int rowCount = 1;
		
		while(true){
			LinearLayout row = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.feed_layout, null);
			try {
				
				if((rowCount*4) < pendingItems){
					
					bindRowItems(row, count);
										
					feedContainer.addView(row);
					// currentRow always points at the newest row, so fillFeedRows can top it up
					// later.
					currentRow = row;
					rowCount++;
					
				}else{
					count = (pendingItems % 4) != 0 ? (pendingItems % 4) : 4; 
					lastRowSize = count;
					bindRowItems(row, count);
										
					feedContainer.addView(row);
					currentRow = row;
					
					break;
				}
				
			} catch (Exception e) {
				// Any failure while binding, such as allItems.get running past the end, stops
				// adding rows.
				e.printStackTrace();
				break;
			}
			
		}
		
	}


	/**
	 * Fills the row's four slots in order with items taken from itemIndex onward, advancing
	 * itemIndex for each one; slots past count are hidden with GONE. allItems must hold count
	 * items from itemIndex on.
	 */
	private void bindRowItems(LinearLayout row, int count){
		LinearLayout feedItem;
		ImageView imageView;
		TextView textView, dateView;
		                             

		if(count>=1){
			FeedItem item = allItems.get(itemIndex);

			feedItem = (LinearLayout) row.findViewById(R.id.feed_1);
			// feed_1 is about half the screen wide and about a full screen width tall, while
			// feed_4 spans about the full width.
			feedItem.getLayoutParams().width = halfScreenWidth - dpHelper.scaleSp(30);
			feedItem.getLayoutParams().height = halfScreenWidth + halfScreenWidth - dpHelper.scaleSp(30);
			feedItem.setId(itemIndex);
			feedItem.setOnClickListener(this);
			
			if(itemIndex == 0){
				dpHelper.applyLinearMarginsAndPadding(feedItem, new int[] {}, new int[] {}, feedItem.getParent());
			}else{
				dpHelper.applyLinearMarginsAndPadding(feedItem, new int[] {}, new int[] {}, feedItem.getParent());
			}
			
			
			imageView = (ImageView) feedItem.findViewById(R.id.feed_1_image);

			textView = (TextView) feedItem.findViewById(R.id.feed_1_text);
			
			dateView = (TextView) feedItem.findViewById(R.id.feed_1_time);
			
			bindItem(item, imageView, textView, dateView);
			
			itemIndex++;
		}else {
			feedItem = (LinearLayout) row.findViewById(R.id.feed_1);
			feedItem.setVisibility(View.GONE);
		}

		if(count>=2){
			FeedItem item = allItems.get(itemIndex);
			feedItem = (LinearLayout) row.findViewById(R.id.feed_2);
			feedItem.getLayoutParams().width = halfScreenWidth - dpHelper.scaleSp(30);
			feedItem.getLayoutParams().height = halfScreenWidth - dpHelper.scaleSp(25);
			
			feedItem.setId(itemIndex);
			feedItem.setOnClickListener(this);
			
			if(itemIndex == 1){
				dpHelper.applyLinearMarginsAndPadding(feedItem, new int[] {}, new int[] {}, feedItem.getParent());
			}else{
				dpHelper.applyLinearMarginsAndPadding(feedItem, new int[] {}, new int[] {}, feedItem.getParent());
			}

			imageView = (ImageView) feedItem.findViewById(R.id.feed_2_image);

			textView = (TextView) feedItem.findViewById(R.id.feed_2_text);
			
			dateView = (TextView) feedItem.findViewById(R.id.feed_2_time);
			
			bindItem(item, imageView, textView, dateView);
			
			itemIndex++;

		}else {
			feedItem = (LinearLayout) row.findViewById(R.id.feed_2);
			feedItem.setVisibility(View.GONE);
		}

		if(count>=3){
			FeedItem item = allItems.get(itemIndex);
			feedItem = (LinearLayout) row.findViewById(R.id.feed_3);
			feedItem.getLayoutParams().width = halfScreenWidth - dpHelper.scaleSp(30);
			feedItem.getLayoutParams().height = halfScreenWidth - dpHelper.scaleSp(25);
			feedItem.setId(itemIndex);
			feedItem.setOnClickListener(this);

			dpHelper.applyLinearMarginsAndPadding(feedItem, new int[] {}, new int[] {}, feedItem.getParent());
			
			imageView = (ImageView) feedItem.findViewById(R.id.feed_3_image);

			textView = (TextView) feedItem.findViewById(R.id.feed_3_text);
			
			dateView = (TextView) feedItem.findViewById(R.id.feed_3_time);
			
			bindItem(item, imageView, textView, dateView);
			
			itemIndex++;
		}else {
			feedItem = (LinearLayout) row.findViewById(R.id.feed_3);
			feedItem.setVisibility(View.GONE);
		}

		if(count>=4){
			FeedItem item = allItems.get(itemIndex);
			feedItem = (LinearLayout) row.findViewById(R.id.feed_4);
			feedItem.getLayoutParams().width = halfScreenWidth + halfScreenWidth - dpHelper.scaleSp(40);
			feedItem.getLayoutParams().height = halfScreenWidth  - dpHelper.scaleSp(30);
			feedItem.setId(itemIndex);
			feedItem.setOnClickListener(this);

			dpHelper.applyLinearMarginsAndPadding(feedItem, new int[] {}, new int[] {}, feedItem.getParent());
			
			imageView = (ImageView) feedItem.findViewById(R.id.feed_4_image);

			textView = (TextView) feedItem.findViewById(R.id.feed_4_text);

			dateView = (TextView) feedItem.findViewById(R.id.feed_4_time);

			bindItem(item, imageView, textView, dateView);

			itemIndex++;
		}else {
			feedItem = (LinearLayout) row.findViewById(R.id.feed_4);
			feedItem.setVisibility(View.GONE);
		}


	}
	
	/**
	 * Styles both text views, sets the title and the trimmed date, and starts an image load only
	 * when the item has a non-empty url; otherwise the image view is left untouched.
	 */
	private void bindItem(FeedItem item, ImageView imgView, TextView TxtView, TextView dateView) {
		
		dpHelper.applyTextStyle(TxtView, new int[] {}, new int[] {}, 10, textStyle.regularFont, 1);
		dpHelper.applyTextStyle(dateView, new int[] {}, new int[] {}, 7, textStyle.regularFont, 0);
		
		TxtView.setText(item.title);
		dateView.setText(item.date);
		
		if(item.url != null && item.url.length() > 0){

			for(FeedItem nI : allItems){
				if(nI.url != null){
					nI.url.equalsIgnoreCase(item.url);
				}
			}

			imageLoader.loadImage(item.url, imgView);

		}

	}

	/**
	 * Targets for feed text, chosen by element name in doInBackground; IGNORETAG discards the
	 * text.
	 */
	enum ItemTag {
		TITLE,
		DATE,
		LINK,
		DESCRIPTION,
		ENCLOSURE,
		GUID,
		IGNORETAG,
		POST_THUMB_URL,
		CATEGORY,
		CONTENT,
		CREATER
	}

}
