/*
 * Builds the answer widgets for one questionnaire question inside a caller-supplied LinearLayout
 * and reports the user's choice to the hosting view through OptionListener. The constructor reads
 * the question id, options, preselected value, picture and previous text from a Bundle, then
 * setupLayout picks the grid shape and onReady fires. populate then builds one of three forms: a
 * four-character text field for questions 56 and 90–92, a grid of image tiles split between the
 * two containers row and col, or a vertical RadioGroup with an optional picture. Each tile or
 * radio button gets its option index as its view id, so the click and checked-change handlers map
 * a view straight back into options and use selectedIndex to restyle the earlier choice.
 */
package com.melsario.app.ui.view.melsario.questionnaire;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import app.ui.helper.DisplayScaler;
import app.ui.helper.FontSet;
import app.homeprofile.model.OptionItem;
import app.util.NetworkUtils;

import com.melsario.re.R;

import java.util.ArrayList;

public class QuestionOptionsLayout implements OnCheckedChangeListener, View.OnClickListener {

	/**
	 * Host view; the constructor also casts it to OptionListener, so it must implement that
	 * interface. View lookups in restoreSelection and the handlers go through its findViewById, so
	 * the parent passed to populate must sit in its hierarchy.
	 */
	private BaseContainerView context;
	ArrayList<OptionItem> options;
	private boolean isImageItem;
	OptionListener listener;
	private DisplayScaler sizer;
	private FontSet fonts;
	/**
	 * selectedMapped_id is matched against OptionItem.getCount(), not an index; 0 or less means
	 * nothing to preselect.
	 */
	private int currentQuesId, selectedMapped_id;
	/**
	 * For image grids row takes the primary tiles and col the secondary ones. For questions 58–60
	 * the two become side-by-side vertical columns. For radio questions row holds the group and
	 * col the optional picture. Either may stay null when setupLayout finds no case.
	 */
	private LinearLayout row, col;
	/**
	 * Index into options, which is also the view id, of the current choice; -1 means none yet.
	 */
	private int selectedIndex;
	private RadioGroup radioGroup;
	/**
	 * Primary and secondary counts split the tiles between row and col; the extra count is
	 * invisible placeholders appended to col so it fills as many slots as row.
	 */
	private int noOfPrimaryElement = 0, noOfSeconadryElement = 0, noOfExtraElement;
	/**
	 * Unscaled sizes; applyItemLayout converts them through sizer.
	 */
	private int itemHeight, itemWidth;
	private int imageId = 0;
	EditText hoursInput;
	private String previousSelectedHours;

	public interface OptionListener
	{
		public void onOptionSelected(int id, String label, int type, int drawablePosition);
		public void onRadioSelected(RadioGroup group, int id, String label, int type);
		public void onHoursChanged(String label, int id, int type);
		public void onReady();
	}

	/**
	 * Bundle.getInt yields 0 for a missing key, so an absent ImageId means no picture and an
	 * absent selectedMapped_id means no preselection. The Options list must be present because its
	 * size is read at once. onReady fires before populate has built any views.
	 */
	public QuestionOptionsLayout(Bundle cache, BaseContainerView context, boolean isImage) {
		super();
		this.context = context;
		this.isImageItem = isImage;
		this.listener = (OptionListener) context;
		selectedIndex = -1;
		sizer = new DisplayScaler(this.context.getResources().getDisplayMetrics());
		fonts = new FontSet(context);
		currentQuesId = cache.getInt("currentQuesId");
		imageId = cache.getInt("ImageId");
		selectedMapped_id = cache.getInt("selectedMapped_id");
		options = (ArrayList<OptionItem>) cache.getSerializable("Options");
		previousSelectedHours = cache.getString("previousSelectedHours");
		this.setupLayout(options.size());
		listener.onReady();
	}

	/**
	 * Only the first option whose count matches is restored. For radios, setChecked makes the
	 * RadioGroup call onCheckedChanged, which updates selectedIndex and notifies the listener; the
	 * text style passed here is 1, the value of Typeface.BOLD. For tiles, the "on" image is set
	 * and onOptionSelected is sent with an empty label, just as a click would.
	 */
	private void restoreSelection()
	{
		if(selectedMapped_id > 0)
		{
			if(!isImageItem)
			{
				for(int i = 0 ; i < options.size() ; i++)
				{
					if(options.get(i).getCount() == selectedMapped_id)
					{
						RadioButton button = (RadioButton) context.findViewById(i);
						button.setChecked(true);
						applyTextLayout(button, new int[]{0,0,0,0}, new int[] {8,5,5,5}, 16, fonts.regularFont, 1);
						break;
					}
				}
			}
			else
			{
				for(int i = 0 ; i < options.size() ; i++)
				{
					if(options.get(i).getCount() == selectedMapped_id)
					{
						LinearLayout layout = (LinearLayout) context.findViewById(i);
						ImageView image = (ImageView) layout.getChildAt(0);
						TextView txt = (TextView) layout.getChildAt(1);
						String imageName = options.get(i).getValue().replace(".png", "");
						image.setBackgroundResource(NetworkUtils.getDrawableId(imageName, "on", context));
						applyTextLayout(txt, new int[]{0,0,0,0}, new int[] {0,0,0,17}, 12, fonts.regularFont, 1);
						selectedIndex = i;
						listener.onOptionSelected(options.get(i).getCount(), "", options.get(i).getType(),NetworkUtils.getDrawableId(imageName, "on", context));
						break;
					}
				}
			}
		}
	}

	/**
	 * Image layouts are chosen by option count and then by question id; counts other than 3 to 6
	 * leave every count at 0 and row and col null, so populate adds no tiles. For example, 5
	 * options on an unlisted question give 3 tiles in row and 2 in col plus 1 placeholder, so both
	 * hold 3 slots.
	 */
	private void setupLayout(int optionCount)
	{
		if(isImageItem)
		{
			switch (optionCount) {
			case 3:
				if(currentQuesId == 27)
				{
					itemHeight = 170; itemWidth = 90;
					noOfExtraElement = 0;
					noOfPrimaryElement = 3; noOfSeconadryElement = 0;
					row = new LinearLayout(this.context);
				}
				else if(currentQuesId == 49 || currentQuesId == 50)
				{
					itemWidth = 80; itemHeight = 80;
					noOfExtraElement = 0;
					noOfPrimaryElement = 3; noOfSeconadryElement = 0;
					row = new LinearLayout(this.context);
				}
				else
				{
					// Two tiles in row, one in col, and one placeholder bring col to two slots,
					// matching row.
					itemHeight = 60; itemWidth = 130;
					noOfExtraElement = 1;
					noOfPrimaryElement = 2; noOfSeconadryElement = 1;
					row = new LinearLayout(this.context);
					col = new LinearLayout(this.context);
				}
				break;
			case 4:
				switch (currentQuesId) {
				case 57:
					itemHeight = 80; itemWidth = 135;
					noOfExtraElement = 0;
					noOfPrimaryElement = 2; noOfSeconadryElement = 2;
					row = new LinearLayout(this.context);
					col = new LinearLayout(this.context);
					break;
				case 51:
					itemWidth = 80; itemHeight = 80;
					// Three in row, one real tile plus two placeholders in col, so col also spans
					// three slots.
					noOfExtraElement = 2;
					noOfPrimaryElement = 3; noOfSeconadryElement = 1;
					row = new LinearLayout(this.context);
					col = new LinearLayout(this.context);
					break;

				default:
					itemHeight = 120; itemWidth = 135;
					noOfExtraElement = 0;
					noOfPrimaryElement = 2; noOfSeconadryElement = 2;
					row = new LinearLayout(this.context);
					col = new LinearLayout(this.context);
					break;
				}
				
				break;
			case 5:
				switch (currentQuesId) {
				case 40:
					itemHeight = 160; itemWidth = 47;
					noOfExtraElement = 0;
					noOfPrimaryElement = 5; noOfSeconadryElement = 0;
					row = new LinearLayout(this.context);
					break;
				case 58:
				case 59:
				case 60:
					// For these questions populate splits tiles by even or odd index instead of
					// these counts. 80/2 is integer division, giving a height of 40.
					itemHeight = 80/2; itemWidth = 105;
					noOfExtraElement = 1;
					noOfPrimaryElement = 3; noOfSeconadryElement = 2;
					row = new LinearLayout(this.context);
					col = new LinearLayout(this.context);
					break;
				default:
					itemWidth = 70; itemHeight = 70;
					noOfExtraElement = 1;
					noOfPrimaryElement = 3; noOfSeconadryElement = 2;
					row = new LinearLayout(this.context);
					col = new LinearLayout(this.context);
					break;
				}
				break;

			case 6:
				itemWidth = 70; itemHeight = 70;
				noOfExtraElement = 0;
				noOfPrimaryElement = 3; noOfSeconadryElement = 3;
				row = new LinearLayout(this.context);
				col = new LinearLayout(this.context);
				break;

			default:
				break;
			}
		}
		else
		{
			// Non-image questions put every option in the radio group, with no secondary or
			// placeholder items.
			noOfPrimaryElement = optionCount;
			noOfSeconadryElement = 0;
			noOfExtraElement = 0;
			row = new LinearLayout(this.context);
			col = new LinearLayout(this.context);
		}
	}

	/**
	 * Arrays run left, top, right, bottom. The view must already be inside a LinearLayout, because
	 * its existing layout params are cast and changed rather than replaced. Note the h, w order.
	 */
	private void applyItemLayout(View v, int[] paddings, int[] margins, int h, int w)
	{
		LayoutParams params = (LayoutParams) v.getLayoutParams();
		params.setMargins(sizer.scaleToPortraitWidthCopy(margins[0]), sizer.scaleToPortraitWidthCopy(margins[1]), sizer.scaleToPortraitWidthCopy(margins[2]), sizer.scaleToPortraitWidthCopy(margins[3]));
		v.setPadding(sizer.scaleToPortraitWidthCopy(paddings[0]), sizer.scaleToPortraitWidthCopy(paddings[1]), sizer.scaleToPortraitWidthCopy(paddings[2]), sizer.scaleToPortraitWidthCopy(paddings[3]));
		v.getLayoutParams().width = sizer.scaleToPortraitWidth(w);
		v.getLayoutParams().height = sizer.scaleToPortraitWidth(h);
	}

	/**
	 * style is a Typeface style constant; the size goes through sizer as a float before
	 * setTextSize.
	 */
	private void applyTextLayout(View v, int[] paddings, int[] margins, int textSize, Typeface fontname, int style)
	{
		LayoutParams params = (LayoutParams) v.getLayoutParams();
		params.setMargins(sizer.scaleToPortraitWidthCopy(margins[0]), sizer.scaleToPortraitWidthCopy(margins[1]), sizer.scaleToPortraitWidthCopy(margins[2]), sizer.scaleToPortraitWidthCopy(margins[3]));
		v.setPadding(sizer.scaleToPortraitWidthCopy(paddings[0]), sizer.scaleToPortraitWidthCopy(paddings[1]), sizer.scaleToPortraitWidthCopy(paddings[2]), sizer.scaleToPortraitWidthCopy(paddings[3]));
		((TextView) v).setTypeface(fontname, style);
		((TextView) v).setTextSize(sizer.scaleFloatToPortrait(textSize));
	}

	/**
	 * A StateListDrawable uses the first state set that matches, and the empty set matches every
	 * state, so the checked bitmap has to be added first. Both bitmaps are scaled to the same
	 * 25-unit square. The button must already be in the RadioGroup so that getLayoutParams returns
	 * LinearLayout params.
	 */
	private void styleRadioButton(RadioButton b)
	{
		BitmapDrawable textbyte_on = (BitmapDrawable)context.getResources().getDrawable(R.drawable.radiobutton_on);
		Bitmap textbp_on = textbyte_on.getBitmap();
		textbp_on=Bitmap.createScaledBitmap(textbp_on, sizer.scaleToPortraitWidthAlt(25), sizer.scaleToPortraitWidthAlt(25), true);
		BitmapDrawable textbgtile_on = new BitmapDrawable(context.getResources(),textbp_on);

		BitmapDrawable textbyte_off = (BitmapDrawable)context.getResources().getDrawable(R.drawable.radiobutton_off);
		Bitmap textbp_off = textbyte_off.getBitmap();
		textbp_off=Bitmap.createScaledBitmap(textbp_off, sizer.scaleToPortraitWidthAlt(25), sizer.scaleToPortraitWidthAlt(25), true);
		BitmapDrawable textbgtile_off = new BitmapDrawable(context.getResources(),textbp_off);

		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[] { android.R.attr.state_checked },textbgtile_on);
		drawable.addState(new int[] {},textbgtile_off);

		b.setButtonDrawable(drawable);
		b.setPadding(sizer.scaleToPortraitWidthCopy(1), sizer.scaleToPortraitWidthCopy(1), sizer.scaleToPortraitWidthCopy(1), sizer.scaleToPortraitWidthCopy(1));
		LayoutParams params = (LayoutParams) b.getLayoutParams();
		params.setMargins(sizer.scaleToPortraitWidthCopy(0), sizer.scaleToPortraitWidthCopy(0), sizer.scaleToPortraitWidthCopy(10), sizer.scaleToPortraitWidthCopy(0));
	}

	/**
	 * The hint depends on the question id, and input is capped at 4 characters. The previous text
	 * is restored before the TextWatcher is attached, so restoring it does not fire
	 * afterTextChanged. One explicit onHoursChanged call then gives the listener the starting
	 * value even if the user never types. Every report uses the first option's count and type.
	 */
	@SuppressLint("InflateParams")
	private void buildHoursInput(LinearLayout parent)
	{
		hoursInput = (EditText) context.getLayoutInflater().inflate(R.layout.total_hour_per_year, null);
		parent.setGravity(Gravity.CENTER_HORIZONTAL);
		parent.setOrientation(LinearLayout.VERTICAL);
		if(currentQuesId == 56)
			hoursInput.setHint(R.string.total_hours_per_year);
		else if(currentQuesId == 90)
			hoursInput.setHint(R.string.solar_installation_year);
		else if(currentQuesId == 91)
			hoursInput.setHint(R.string.solar_size);
		else if(currentQuesId == 92)
			hoursInput.setHint(R.string.solar_production);
		InputFilter[] filterArray = new InputFilter[1];
		filterArray[0] = new InputFilter.LengthFilter(4);
		hoursInput.setFilters(filterArray);
		parent.addView(hoursInput);
		hoursInput.setText(previousSelectedHours);
		// Runs after addView because applyTextLayout needs the LinearLayout params assigned on
		// insertion.
		applyTextLayout(hoursInput, new int[]{5,2,5,2}, new int[] {8,5,8,5}, 16, fonts.regularFont, Typeface.NORMAL);
		listener.onHoursChanged(hoursInput.getText().toString(), options.get(0).getCount(), options.get(0).getType());

		hoursInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				listener.onHoursChanged(s.toString(), options.get(0).getCount(), options.get(0).getType());
			}
		});
	}

	public void populate(LinearLayout parent)
	{
		// These four ids take the text-field path only, so applyOrientation and restoreSelection
		// are skipped for them.
		if(currentQuesId == 56  || currentQuesId == 90  || currentQuesId == 91 || currentQuesId == 92)
			buildHoursInput(parent);
		else
		{


			LayoutParams params;
			if(isImageItem)
			{
				// For 58–60 the parent runs horizontally and row and col become equal-weight
				// columns; other image questions stack row above col.
				if(currentQuesId == 58 || currentQuesId == 59 || currentQuesId == 60)
				{
					parent.setGravity(Gravity.CENTER_HORIZONTAL);
					parent.setOrientation(LinearLayout.HORIZONTAL);
					params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT, 1.0f);
				}
				else
				{
					parent.setGravity(Gravity.CENTER_HORIZONTAL);
					parent.setOrientation(LinearLayout.VERTICAL);
					params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT, 1.0f);
				}
				// Loops over primary plus secondary counts, not options.size(), so options beyond
				// the chosen layout are never shown.
				for(int i = 0 ; i < noOfPrimaryElement + noOfSeconadryElement; i++)
				{
					LinearLayout linear = new LinearLayout(this.context);
					ImageView image = new ImageView(this.context);
					TextView txt = new TextView(this.context);

					// The id is the option index, which onClick and restoreSelection use to find
					// the option and the view.
					linear.setId(i);
					linear.setOrientation(LinearLayout.VERTICAL);
					linear.setGravity(Gravity.CENTER);
					String imageName = options.get(i).getValue().replace(".png", "");
					image.setBackgroundResource(NetworkUtils.getDrawableId(imageName, "off", context));
					txt.setText(options.get(i).getLabel());
					txt.setTextColor(this.context.getResources().getColor(R.color.selected_setp_color));
					txt.setGravity(Gravity.CENTER);

					linear.addView(image);
					linear.addView(txt);

					applyItemLayout(image, new int[]{5,0,5,0}, new int[]{5,5,5,5}, itemHeight, itemWidth);
					applyTextLayout(txt, new int[]{0,0,0,0}, new int[] {0,0,0,17}, 12, fonts.regularFont, Typeface.NORMAL);

					if(currentQuesId == 58 || currentQuesId == 59 || currentQuesId == 60)
					{
						// Alternate placement: with 5 options row gets indexes 0, 2 and 4 and col
						// gets 1 and 3, and the placeholder evens col out to three.
						if(i%2 == 0)
							row.addView(linear);
						else
							col.addView(linear);
					}
					else
					{
						if(i < noOfPrimaryElement)
							row.addView(linear);
						else
							col.addView(linear);
					}

					if(noOfExtraElement != 0)
					{
						// Placeholders are added once, right after the last real tile, so they
						// always end up at the end of col.
						if(i == noOfPrimaryElement + noOfSeconadryElement - 1)
						{
							// invisible placeholders that keep the last row aligned with the others
							for(int j = 0 ; j < noOfExtraElement ; j++)
							{
								image = new ImageView(this.context);
								txt = new TextView(this.context);

								// Each placeholder copies the last tile's image and label so it
								// measures the same. INVISIBLE keeps its space, and it has no id
								// or click listener.
								image.setBackgroundResource(NetworkUtils.getDrawableId(imageName, "off", context));
								txt.setText(options.get(i).getLabel());
								txt.setGravity(Gravity.CENTER);
								LinearLayout linear1 = new LinearLayout(this.context);
								linear1.setOrientation(LinearLayout.VERTICAL);
								linear1.setGravity(Gravity.CENTER);
								linear1.addView(image);
								linear1.addView(txt);
								linear1.setVisibility(View.INVISIBLE);

								applyItemLayout(image, new int[]{5,0,5,0}, new int[]{5,5,5,5}, itemHeight, itemWidth);
								applyTextLayout(txt, new int[]{0,0,0,0}, new int[] {0,0,0,17}, 12, fonts.regularFont, Typeface.BOLD);
								col.addView(linear1);
								linear1.setLayoutParams(params);

							}
						}
					}
					// One shared weighted params object is set on every tile, so tiles share their
					// container's space equally.
					linear.setLayoutParams(params);

					linear.setOnClickListener(this);
				}

				if(currentQuesId == 58 || currentQuesId == 59 || currentQuesId == 60)
				{
					// Equal weights let the two columns split the parent's width.
					LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT, 1.0f);
					if(row != null)
					{
						parent.addView(row);
						row.setLayoutParams(params1);
					}
					if(col != null)
					{
						parent.addView(col);
						col.setLayoutParams(params1);
					}
				}
				else
				{
					if(row != null)
						parent.addView(row);
					if(col != null)
						parent.addView(col);
				}
			}
			else
			{
				// Radio layout: the group in row sits at the start, and the picture in col is
				// aligned to the end by applyOrientation.
				parent.setGravity(Gravity.START);
				parent.setOrientation(LinearLayout.HORIZONTAL);
				this.radioGroup = new RadioGroup(this.context);
				this.radioGroup.setOrientation(LinearLayout.VERTICAL);
				row.addView(radioGroup);
				radioGroup.setOnCheckedChangeListener(this);
				for(int i = 0 ; i < noOfPrimaryElement ; i++)
				{
					RadioButton radio = new RadioButton(this.context);
					// The id equals the index, so onCheckedChanged indexes options with checkedId
					// directly.
					radio.setId(i);
					radio.setText(options.get(i).getLabel());
					radio.setTextColor(this.context.getResources().getColor(R.color.selected_setp_color));
					radioGroup.addView(radio);
					// Styled after addView so the button has RadioGroup params to set margins on.
					styleRadioButton(radio);
					applyTextLayout(radio, new int[]{0,0,0,0}, new int[] {8,5,5,5}, 16, fonts.regularFont, Typeface.NORMAL);
				}
				if(imageId != 0)
				{
					// inJustDecodeBounds reads only the image size without allocating pixels.
					// Pictures over 300 px tall are shown at a third, others at half: 450 px gives
					// 150, 240 gives 120, before sizer scaling.
					BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
					bitmapOptions.inJustDecodeBounds = true;
					BitmapFactory.decodeResource(this.context.getResources(), imageId, bitmapOptions);
					int height = bitmapOptions.outHeight;
					int width = bitmapOptions.outWidth;

					ImageView logo = new ImageView(this.context);
					logo.setBackgroundResource(imageId);
					col.addView(logo);
					int h, w;
					if(height > 300)
					{
						h = height/3;
						w = width/3;
					}
					else
					{
						h = height/2;
						w = width/2;
					}
					applyItemLayout(logo, new int[]{0,0,0,0}, new int[]{5,0,20,0}, h, w);
				}
				params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT, 1.0f);
				if(row != null)
				{
					parent.addView(row);
					row.setLayoutParams(params);
				}
				if(col != null)
					parent.addView(col);
			}
			// Orientation and gravity are set on row and col only after they hold their children;
			// the radio path had already added col without checking for null.
			applyOrientation();
			restoreSelection();
		}
	}

	/**
	 * Image grids for 58–60 turn row and col into vertical columns, other grids into horizontal
	 * rows. Radio layouts make both vertical, with the group aligned to the start and the picture
	 * to the end.
	 */
	private void applyOrientation()
	{
		if(isImageItem)
		{
            if(currentQuesId == 58 || currentQuesId == 59 || currentQuesId == 60)
            {
            	if(row != null)
            	{
            		row.setOrientation(LinearLayout.VERTICAL);
            		row.setGravity(Gravity.CENTER_HORIZONTAL);
            	}
            	if(col != null)
            	{
            		col.setOrientation(LinearLayout.VERTICAL);
            		col.setGravity(Gravity.CENTER_HORIZONTAL);
            	}
            }
            else
            {
            	if(row != null)
            	{
            		row.setOrientation(LinearLayout.HORIZONTAL);
            		row.setGravity(Gravity.CENTER_VERTICAL);
            	}
            	if(col != null)
            	{
            		col.setOrientation(LinearLayout.HORIZONTAL);
            		col.setGravity(Gravity.CENTER_VERTICAL);
            	}
            }
		}
		else
		{
			if(row != null)
			{
				row.setOrientation(LinearLayout.VERTICAL);
				row.setGravity(Gravity.START);
			}
			if(col != null)
			{
				col.setOrientation(LinearLayout.VERTICAL);
				col.setGravity(Gravity.END);
			}
		}
	}

	/**
	 * Drops the bold style from the old choice and applies it to the new one, then reports that
	 * option's count, label and type. selectedIndex is shared with onClick, but only radio layouts
	 * register this listener.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if(selectedIndex != -1)
		{
			RadioButton r = (RadioButton) context.findViewById(selectedIndex);
			applyTextLayout(r, new int[]{0,0,0,0}, new int[] {8,5,5,5}, 16, fonts.regularFont, Typeface.NORMAL);
		}
		RadioButton r = (RadioButton) context.findViewById(checkedId);
		applyTextLayout(r, new int[]{0,0,0,0}, new int[] {8,5,5,5}, 16, fonts.regularFont, Typeface.BOLD);
		selectedIndex = checkedId;
		listener.onRadioSelected(group, options.get(checkedId).getCount(), options.get(checkedId).getLabel(), options.get(checkedId).getType());
	}

	/**
	 * Switches the old tile back to its "off" image and normal text, then turns the clicked tile
	 * on. Clicking the selected tile again resets it and turns it straight back on, so the
	 * listener is notified again. The reported drawable id is the resource of the "on" image.
	 */
	@Override
	public void onClick(View v) {
		if(selectedIndex != -1)
		{
			LinearLayout l = (LinearLayout)context.findViewById(selectedIndex);
			ImageView i = (ImageView) l.getChildAt(0);
			TextView t = (TextView) l.getChildAt(1);
			
			String name = options.get(selectedIndex).getValue().replace(".png", "");
			i.setBackgroundResource(NetworkUtils.getDrawableId(name, "off", context));
			applyTextLayout(t, new int[]{0,0,0,0}, new int[] {0,0,0,17}, 12, fonts.regularFont, Typeface.NORMAL);
		}
		int id = v.getId();
		
		LinearLayout l = (LinearLayout) v;
		ImageView i = (ImageView) l.getChildAt(0);
		TextView t = (TextView) l.getChildAt(1);
		String name = options.get(id).getValue().replace(".png", "");
		i.setBackgroundResource(NetworkUtils.getDrawableId(name, "on", context));
		applyTextLayout(t, new int[]{0,0,0,0}, new int[] {0,0,0,17}, 12, fonts.regularFont, Typeface.BOLD);
		
		selectedIndex = id;
		listener.onOptionSelected(options.get(id).getCount(), "", options.get(id).getType(), NetworkUtils.getDrawableId(name, "on", context));
	}
}
