/*
 * Shows the home screen for a home survey: seven section covers and their buttons sit over a house
 * illustration, decorative animations run on top, and each section is marked done or pending.
 * onCreateView records the screen size, then sizes and places the covers from a 640 x 1136 layout,
 * then starts the animations. onResume loads the user's stored profile row, shows a greeting and
 * re-reads section completion. That check writes preference flags and flags on the host
 * BottomTabbar, and may ask the web service for the profile. Clicks open the chosen section's
 * activity and finish the host, or handle the menu, speaker and drawer entries; the host activity
 * must be a BottomTabbar, since it is cast to one throughout.
 */
package com.melsario.app.ui.view.homeinfo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.data.dao.MappingSubsecQueOptDAO;
import app.util.AudioHelper;
import app.util.NetworkUtils;
import app.util.PrefKeys;
import app.util.Preferences;
import app.homeprofile.model.HomeProfile;
import app.homeprofile.model.HomeLead;
import app.ui.helper.ViewAnimator;
import app.ui.helper.AppFlavor;
import app.ui.helper.DialogFactory;
import app.ui.helper.FontSet;
import app.ui.helper.AnimatedLayoutListener;
import app.ui.helper.DisplayScaler;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.sqlite.dao.UserHomeDao;
import com.melsario.app.infrastructure.sqlite.dao.SectionStore;
import com.melsario.app.infrastructure.sqlite.dao.UserRepository;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import com.melsario.app.ui.view.BottomTabbar;
import com.melsario.app.ui.view.melsario.sections.AtticActivity;
import com.melsario.app.ui.view.melsario.sections.BasementActivity;
import com.melsario.app.ui.view.melsario.sections.BasementPatioActivity;
import com.melsario.app.ui.view.melsario.sections.BathRoomActivity;
import com.melsario.app.ui.view.melsario.sections.BedRoomActivity;
import com.melsario.app.ui.view.melsario.sections.KitchenActivity;
import com.melsario.app.ui.view.melsario.sections.LivingRoomActivity;
import com.melsario.app.ui.view.navigationdrawer.client_home.ProClientHome;
import com.melsario.app.ui.view.navigationdrawer.profile.MyProfileActivity;
import com.melsario.re.R;

import java.io.IOException;
import java.util.ArrayList;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Acts as the click listener for its own views, and is also passed to the tab bar's setupMenu, so
 * one switch in onClick handles both sets of ids.
 */
public class UserHomeFragment extends Fragment implements View.OnClickListener {
    /**
     * Built in onCreateView before initViews, because applyLayout uses it for widths and
     * horizontal margins.
     */
    private DisplayScaler screenMetrics;
    private FrameLayout atticCover;
    private RelativeLayout livingRoomCover, kitchenCover, bedRoomCover, basementCover, basementPatioCover;
    private LinearLayout bathRoomCover;
    private ImageView atticButton, livingRoomButton, kitchenButton, bedRoomButton, bathRoomButton, basementButton,
            basementPatioButton;
    private FontSet fontSet;
    BottomTabbar tabbar;
    private TextView headerText;
    /**
     * Row of the current user, loaded in onResume; it stays null if that lookup fails the first
     * time, and keeps its old value on later failures.
     */
    HomeLead userProfile;
    /**
     * Created at the end of onCreateView; it is read in onResume and written in
     * updateCompletionState, which both run after view creation.
     */
    UserRepository reportDao;
    private ImageView speakerIcon;
    private View rootView;
    private final String TAG = "UserHomeFragment";

    /**
     * Converts a vertical size on the 1136-high layout to pixels, using the usable height: the
     * display height stored by setDeviceSize minus the status bar height, or minus zero when the
     * platform has no status_bar_height dimension. Example: a 1920 px display with a 72 px status
     * bar gives 1848 / 1136 = 1.6268, so 213 becomes 346.5 and rounds to 347. setDeviceSize must
     * run first, or the stored height will not match this screen.
     */
    private int scaleHeight(double measurement) {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int result = 0;
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        // Reads the display height that setDeviceSize stored as the sync status.
        double baseHeightPercent = EdmApplication.getSyncStatus() - result;
        double baseHeightMultiplier = 1136;

        baseHeightPercent = baseHeightPercent / baseHeightMultiplier;
        measurement = measurement * baseHeightPercent;
        return (int) Math.round(measurement);
    }

    /**
     * Places and starts the decorative animations. The 640 x 1136 pair passed to each
     * AnimatedLayoutListener matches the 1136 design height used by scaleHeight.
     */
    private void initAnimations() {

        ImageView image1 = (ImageView) rootView.findViewById(R.id.atticAnimatedFan);
        image1.setImageResource(R.drawable.attic_fan);

        ImageView image2 = (ImageView) rootView.findViewById(R.id.tvMask);
        image2.setImageResource(R.drawable.reg_homescreen_1);

        ImageView image3 = (ImageView) rootView.findViewById(R.id.livingRoomTv);

        // The shower view is a GifImageView held as an ImageView, so the GifDrawable set on it
        // below is played by that view.
        ImageView image4 = (GifImageView) rootView.findViewById(R.id.bathroomShower);

        GifImageView steamImage = (GifImageView) rootView.findViewById(R.id.kitchenSteam);

        // image3 still refers to the living room TV here; the listener is built before image3 is
        // reused for the spinning wheels and a window star.
        AnimatedLayoutListener tvMask = new AnimatedLayoutListener(image2, image3, 640, 1136, 95, 580, 0, 0, 47, 6);
        AnimatedLayoutListener showerMask = new AnimatedLayoutListener(image2, image4, 640, 1136, 396, 733, 0, 0, 31, 57);
        AnimatedLayoutListener image1Mask = new AnimatedLayoutListener(image2, image1, 640, 1136, 302, 315, 0, 0, 33, 33);
        AnimatedLayoutListener steam1Mask = new AnimatedLayoutListener(image2, steamImage, 640, 1136, 467, 540, 0, 0, 15, 45);

        ImageView spinBorder1 = (ImageView) rootView.findViewById(R.id.spinningWheelBorder1);
        spinBorder1.setImageResource(R.drawable.spinning_wheel_bg);
        // Each spinning wheel has a border image and a wheel image; the wheel is offset by 5 on
        // both axes and is 10 smaller than its 43-sized border, so it sits centred inside it.
        AnimatedLayoutListener spinMask = new AnimatedLayoutListener(image2, spinBorder1, 640, 1136, 63, 993, 0, 0, 43, 43);
        image3 = (ImageView) rootView.findViewById(R.id.basementSpinningWheel1);
        image3.setImageResource(R.drawable.spinning_wheel_1);
        AnimatedLayoutListener spinWheelMask = new AnimatedLayoutListener(image2, image3, 640, 1136, 68, 998, 0, 0, 33, 33);

        ImageView spinBorder2 = (ImageView) rootView.findViewById(R.id.spinningWheelBorder2);
        spinBorder2.setImageResource(R.drawable.spinning_wheel_bg);
        AnimatedLayoutListener spinMask2 = new AnimatedLayoutListener(image2, spinBorder2, 640, 1136, 120, 993, 0, 0, 43, 43);
        image3 = (ImageView) rootView.findViewById(R.id.basementSpinningWheel2);
        image3.setImageResource(R.drawable.spinning_wheel_2);
        AnimatedLayoutListener spinWheelMask2 = new AnimatedLayoutListener(image2, image3, 640, 1136, 125, 998, 0, 0, 33, 33);

        // Both GIFs come from the app's assets. If the shower GIF fails to load, the steam GIF is
        // skipped too, because both calls share one try block; the failure is only printed and
        // setup continues.
        try {
            image4.setImageDrawable(new GifDrawable(getActivity().getAssets(), "shower.gif"));
            steamImage.setImageDrawable(new GifDrawable(getActivity().getAssets(), "steam1.gif"));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // image3 and image4 are reused again, now for the first two window stars.
        image3 = (ImageView) rootView.findViewById(R.id.windowStar1);
        image4 = (ImageView) rootView.findViewById(R.id.windowStar2);
        ImageView image5 = (ImageView) rootView.findViewById(R.id.windowStar3);
        ImageView image6 = (ImageView) rootView.findViewById(R.id.windowStar4);

        // Each star gets a different value here, so the four stars are not given one shared
        // timing.
        ViewAnimator.pulseFade(image3, 607);
        ViewAnimator.pulseFade(image4, 657);
        ViewAnimator.pulseFade(image5, 457);
        ViewAnimator.pulseFade(image6, 550);

        View group = rootView.findViewById(R.id.animationGroupContainer);
        // These four listeners, and the two ripple listeners, measure against the animation group
        // container rather than the TV mask image used above.
        AnimatedLayoutListener windowStarsMask1 = new AnimatedLayoutListener(group, image3, 640, 1136, 88, 700, 0, 0, 15, 15);
        AnimatedLayoutListener windowStarsMask2 = new AnimatedLayoutListener(group, image4, 640, 1136, 190, 700, 0, 0, 14, 14);
        AnimatedLayoutListener windowStarsMask3 = new AnimatedLayoutListener(group, image5, 640, 1136, 150, 722, 0, 0, 13, 13);
        AnimatedLayoutListener windowStarsMask4 = new AnimatedLayoutListener(group, image6, 640, 1136, 109, 743, 0, 0, 16, 16);

        ViewGroup rippleGroup = (RelativeLayout) rootView.findViewById(R.id.ripple_container1);
        AnimatedLayoutListener rippleMask1 = new AnimatedLayoutListener(group, rippleGroup, 640, 1136, 582, 912, 0, 0, 50, 50);

        ViewGroup rippleGroup2 = (RelativeLayout) rootView.findViewById(R.id.ripple_container2);
        AnimatedLayoutListener rippleMask2 = new AnimatedLayoutListener(group, rippleGroup2, 640, 1136, 524, 912, 0, 0, 50, 50);

        ImageView img1 = (ImageView) rootView.findViewById(R.id.image1);
        ImageView img2 = (ImageView) rootView.findViewById(R.id.image2);
        ImageView img3 = (ImageView) rootView.findViewById(R.id.image3);
        ImageView img4 = (ImageView) rootView.findViewById(R.id.image4);
        ImageView img5 = (ImageView) rootView.findViewById(R.id.image5);
        ImageView img6 = (ImageView) rootView.findViewById(R.id.image6);

        // Both groups of three images get the same arguments, with the last value rising 600,
        // 1200, 1800 within each group.
        ViewAnimator.animateScaleAndFade(img1, 6, 6, 2400, 600);
        ViewAnimator.animateScaleAndFade(img2, 6, 6, 2400, 1200);
        ViewAnimator.animateScaleAndFade(img3, 6, 6, 2400, 1800);

        ViewAnimator.animateScaleAndFade(img4, 6, 6, 2400, 600);
        ViewAnimator.animateScaleAndFade(img5, 6, 6, 2400, 1200);
        ViewAnimator.animateScaleAndFade(img6, 6, 6, 2400, 1800);

        // After 3700 ms the steam view is hidden and shown again on the UI thread by
        // ShowGifRunnable.
        steamImage.postDelayed(new ShowGifRunnable(steamImage), 3700);
    }

    /**
     * Inner class, so it keeps a reference to the fragment; it only touches the view it was given.
     */
    private class ShowGifRunnable implements Runnable {
        ImageView image;

        ShowGifRunnable(ImageView img) {
            image = img;
        }

        @Override
        public void run() {
            // Sets GONE and then VISIBLE in the same pass, so the view ends up visible.
            image.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Positions a section cover and sizes its button. dims holds the left, top, right and bottom
     * margins. Only the top margin and the height go through scaleHeight; the other sides and the
     * width use DisplayScaler. The cast requires the container to sit inside a RelativeLayout.
     */
    @SuppressLint("NewApi")
    private void applyLayout(View container, int[] dims, ImageView blinker, int heightPercentage, int widthPercentage) {
        // Cast to RelativeLayout.LayoutParams to retrieve the most relevant
        // XML attributes, specifying more precise coordinates on screen
        RelativeLayout.LayoutParams containerparams = (RelativeLayout.LayoutParams) container.getLayoutParams();
        // Example: the attic cover gets {5, 213, 0, 0}, so its left margin comes from 5 through
        // DisplayScaler and its top margin from 213 through scaleHeight.
        containerparams.setMargins(screenMetrics.scaleToPortraitWidthCopy(dims[0]), scaleHeight(dims[1]),
                screenMetrics.scaleToPortraitWidthCopy(dims[2]), screenMetrics.scaleToPortraitWidthCopy(dims[3]));

        // Width and height are set on the same LayoutParams object whose margins were set above.
        container.getLayoutParams().width = screenMetrics.scaleToPortraitWidthAlt(widthPercentage);
        container.getLayoutParams().height = scaleHeight(heightPercentage);

        // Every call in initViews passes a button, but a null blinker only skips this sizing. The
        // button is square: both sides come from the same value of 31.
        if (blinker != null) {
            blinker.getLayoutParams().width = screenMetrics.scaleToPortraitWidthAlt(31);
            blinker.getLayoutParams().height = screenMetrics.scaleToPortraitWidthAlt(31);
        }
    }

    /**
     * Fades from fully opaque to clear in 500 ms, then back, without end; one full blink lasts
     * 1000 ms. Each call returns a new instance, so each pending button owns its own animation.
     */
    private Animation createBlinkAnimation() {
        Animation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setDuration(500);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);
        return anim;
    }

    /**
     * A connection type of 0 is taken as offline and shows the OK dialog instead of a request.
     * Otherwise it sends a GetProfile request for the USER_ID stored in preferences, and
     * ReportCallback receives this fragment for the reply.
     */
    private void requestProfile() {
        if (NetworkUtils.getConnectionType(tabbar) != 0) {
            ReportCallback reportCallback = new ReportCallback(this);
            new WebServiceExecutor(tabbar, reportCallback).send(WebServiceExecutor.RequestType.GetProfile, null,
                    Preferences.getString(tabbar, PrefKeys.PREFS_NAME, PrefKeys.USER_ID));
        } else {
            DialogFactory.showOkDialog(tabbar, PrefKeys.DIALOG_TITLE,
                    PrefKeys.DIALOG_MESSAGE);
        }
    }

    /**
     * Needs rootView, screenMetrics and fontSet set first, and runs before initAnimations, which
     * looks up views in the same layout.
     */
    private void initViews() {
        // Attach required fragment dependencies
        tabbar.setupMenu(this, screenMetrics, fontSet);

        headerText = (TextView) rootView.findViewById(R.id.headerText);

        // Prepopulate style class with any required views
        ImageView menuBar = (ImageView) rootView.findViewById(R.id.menu_bar);
        speakerIcon = (ImageView) rootView.findViewById(R.id.id_3_speaker_UserHome);

        // ViewStyler is given the header text, menu bar and speaker icon to style together.
        new ViewStyler(tabbar).styleViews(headerText, menuBar, speakerIcon);

        // Make header transparent
        View headerLayout = rootView.findViewById(R.id.headerLayout);
        headerLayout.setBackgroundColor(Color.TRANSPARENT);

        menuBar.setOnClickListener(this);
        speakerIcon.setOnClickListener(this);
        // The main layout gets this listener too, but its id has no case in onClick, so a tap
        // there ends in the default branch.
        rootView.findViewById(R.id.home_main_layout).setOnClickListener(this);

        atticCover = (FrameLayout) rootView.findViewById(R.id.atticCover);
        livingRoomCover = (RelativeLayout) rootView.findViewById(R.id.livingRoomCover);
        kitchenCover = (RelativeLayout) rootView.findViewById(R.id.kitchenCover);
        bedRoomCover = (RelativeLayout) rootView.findViewById(R.id.bedRoomCover);
        bathRoomCover = (LinearLayout) rootView.findViewById(R.id.bathRoomCover);
        basementCover = (RelativeLayout) rootView.findViewById(R.id.basementCover);
        basementPatioCover = (RelativeLayout) rootView.findViewById(R.id.basementPatioCover);

        atticButton = (ImageView) rootView.findViewById(R.id.atticButton);
        livingRoomButton = (ImageView) rootView.findViewById(R.id.livingRoomButton);
        kitchenButton = (ImageView) rootView.findViewById(R.id.kitchenButton);
        bedRoomButton = (ImageView) rootView.findViewById(R.id.bedRoomButton);
        bathRoomButton = (ImageView) rootView.findViewById(R.id.bathRoomButton);
        basementButton = (ImageView) rootView.findViewById(R.id.basementButton);
        basementPatioButton = (ImageView) rootView.findViewById(R.id.basementPatioButton);

        // Rows share a top value: attic alone at 213, living room and kitchen at 417, bedroom and
        // bathroom at 606, basement and patio at 795. Within a row the second cover starts just
        // past the first. For example, the living room's left 5 plus width 156 ends at 161, and
        // the kitchen starts at 164.
        applyLayout(atticCover, new int[]{5, 213, 0, 0}, atticButton, 196, 310);
        applyLayout(livingRoomCover, new int[]{5, 417, 0, 0}, livingRoomButton, 190, 156);
        applyLayout(kitchenCover, new int[]{164, 417, 0, 0}, kitchenButton, 190, 152);
        applyLayout(bedRoomCover, new int[]{5, 606, 0, 0}, bedRoomButton, 192, 180);
        applyLayout(bathRoomCover, new int[]{187, 606, 0, 0}, bathRoomButton, 192, 128);
        applyLayout(basementCover, new int[]{5, 795, 0, 0}, basementButton, 197, 208);
        applyLayout(basementPatioCover, new int[]{215, 795, 0, 0}, basementPatioButton, 197,
                102);

        // create trigger for onclick
        atticButton.setOnClickListener(this);
        livingRoomButton.setOnClickListener(this);
        kitchenButton.setOnClickListener(this);
        bedRoomButton.setOnClickListener(this);
        bathRoomButton.setOnClickListener(this);
        basementButton.setOnClickListener(this);
        basementPatioButton.setOnClickListener(this);

        // In the pro and re flavors the menu bar shows a back icon, and onClick finishes the host
        // for these flavors instead of toggling the pane.
        if (AppFlavor.isPro() || AppFlavor.isRe()) {
            menuBar.setImageResource(R.drawable.back_icon);
        }
    }

    /**
     * Called from onDetach. It stops the blink animations that updateCompletionState attaches to
     * the buttons, and any animation set on the animated scene views.
     */
    private void clearAnimations() {
        atticButton.clearAnimation();
        livingRoomButton.clearAnimation();
        kitchenButton.clearAnimation();
        bedRoomButton.clearAnimation();
        bathRoomButton.clearAnimation();
        basementButton.clearAnimation();
        basementPatioButton.clearAnimation();

        rootView.findViewById(R.id.atticAnimatedFan).clearAnimation();
        rootView.findViewById(R.id.livingRoomTv).clearAnimation();
        rootView.findViewById(R.id.bathroomShower).clearAnimation();
        rootView.findViewById(R.id.basementSpinningWheel1).clearAnimation();
        rootView.findViewById(R.id.basementSpinningWheel2).clearAnimation();
        rootView.findViewById(R.id.kitchenSteam).clearAnimation();
    }

    /**
     * Reads each of the seven sections, ids 1 to 7 from attic to basement patio, from
     * SectionStore. A done section gets a check image, no blink and a dimmed cover; a pending one
     * gets a blinking pulse button and a clear cover. It then records whether all seven are done
     * and, depending on the flavor and the stored rating remark, may save a remark or request the
     * profile. Any exception is logged and ends the check early, but the finally block still marks
     * the check as run.
     */
    private void updateCompletionState() {
        try {

            boolean attic = false;
            boolean livingRoom = false;
            boolean kitchen = false;
            boolean bedRoom = false;
            boolean bathroom = false;
            boolean basement = false;
            boolean basementpatio = false;

            SectionStore sectionDao = new SectionStore(tabbar);

            // Get value of each section
            Preferences.putInt(tabbar, PrefKeys.PREFS_NAME, PrefKeys.SECTION_STATUS, 0);
            if (sectionDao.isActive(1)) {
                attic = true;
                Log.d("TAG", "attic = true ***********************");
                ((BottomTabbar) getActivity()).hasCompletedSection = true;
                Preferences.putInt(tabbar, PrefKeys.PREFS_NAME, PrefKeys.SECTION_STATUS, 1);
                atticButton.setBackgroundResource(R.drawable.check_done);
                atticButton.clearAnimation();
                // The attic cover is a FrameLayout and is dimmed through its background's alpha;
                // the other covers get an ARGB colour instead.
                atticCover.getBackground().setAlpha(165);
            } else {
                atticButton.setBackgroundResource(R.drawable.pulsingbutton);
                atticButton.setAnimation(createBlinkAnimation());
                attic = false;
                atticCover.getBackground().setAlpha(0);
            }

            if (sectionDao.isActive(2)) {
                livingRoom = true;

                Log.d("TAG", "livingRoom = true ***********************");
                ((BottomTabbar) getActivity()).hasCompletedSection = true;
                Preferences.putInt(tabbar, PrefKeys.PREFS_NAME, PrefKeys.SECTION_STATUS, 1);
                livingRoomButton.setBackgroundResource(R.drawable.check_done);
                livingRoomButton.clearAnimation();
                livingRoomCover.setBackgroundColor(Color.parseColor("#A6000000"));
            } else {
                livingRoomButton.setBackgroundResource(R.drawable.pulsingbutton);
                livingRoomButton.setAnimation(createBlinkAnimation());
                livingRoom = false;
                livingRoomCover.setBackgroundColor(Color.parseColor("#00000000"));
            }
            if (sectionDao.isActive(3)) {
                kitchen = true;

                Log.d("TAG", "kitchen = true ***********************");
                ((BottomTabbar) getActivity()).hasCompletedSection = true;
                Preferences.putInt(tabbar, PrefKeys.PREFS_NAME, PrefKeys.SECTION_STATUS, 1);
                kitchenButton.setBackgroundResource(R.drawable.check_done);
                kitchenButton.clearAnimation();

                kitchenCover.setBackgroundColor(Color.parseColor("#A6000000"));
            } else {
                kitchenButton.setBackgroundResource(R.drawable.pulsingbutton);
                kitchenButton.setAnimation(createBlinkAnimation());
                kitchen = false;
                kitchenCover.setBackgroundColor(Color.parseColor("#00000000"));
            }
            if (sectionDao.isActive(4)) {
                bedRoom = true;

                Log.d("TAG", "bedRoom = true ***********************");
                ((BottomTabbar) getActivity()).hasCompletedSection = true;
                Preferences.putInt(tabbar, PrefKeys.PREFS_NAME, PrefKeys.SECTION_STATUS, 1);
                bedRoomButton.setBackgroundResource(R.drawable.check_done);
                bedRoomButton.clearAnimation();

                bedRoomCover.setBackgroundColor(Color.parseColor("#A6000000"));
            } else {
                bedRoomButton.setBackgroundResource(R.drawable.pulsingbutton);
                bedRoomButton.setAnimation(createBlinkAnimation());
                bedRoom = false;
                bedRoomCover.setBackgroundColor(Color.parseColor("#00000000"));
            }
            if (sectionDao.isActive(5)) {
                bathroom = true;

                Log.d("TAG", "bathroom = true ***********************");
                ((BottomTabbar) getActivity()).hasCompletedSection = true;
                Preferences.putInt(tabbar, PrefKeys.PREFS_NAME, PrefKeys.SECTION_STATUS, 1);
                bathRoomButton.setBackgroundResource(R.drawable.check_done);
                bathRoomButton.clearAnimation();

                bathRoomCover.setBackgroundColor(Color.parseColor("#A6000000"));
            } else {
                bathRoomButton.setBackgroundResource(R.drawable.pulsingbutton);
                bathRoomButton.setAnimation(createBlinkAnimation());
                bathroom = false;
                bathRoomCover.setBackgroundColor(Color.parseColor("#00000000"));
            }
            if (sectionDao.isActive(6)) {
                basement = true;

                Log.d("TAG", "basement = true ***********************");
                ((BottomTabbar) getActivity()).hasCompletedSection = true;
                Preferences.putInt(tabbar, PrefKeys.PREFS_NAME, PrefKeys.SECTION_STATUS, 1);
                basementButton.setBackgroundResource(R.drawable.check_done);
                basementButton.clearAnimation();

                basementCover.setBackgroundColor(Color.parseColor("#A6000000"));
            } else {
                basementButton.setBackgroundResource(R.drawable.pulsingbutton);
                basementButton.setAnimation(createBlinkAnimation());
                basement = false;
                basementCover.setBackgroundColor(Color.parseColor("#00000000"));
            }
            if (sectionDao.isActive(7)) {
                basementpatio = true;

                Log.d("TAG", "basementPatio = true ***********************");
                ((BottomTabbar) getActivity()).hasCompletedSection = true;
                Preferences.putInt(tabbar, PrefKeys.PREFS_NAME, PrefKeys.SECTION_STATUS, 1);
                basementPatioButton.setBackgroundResource(R.drawable.check_done);
                basementPatioButton.clearAnimation();
                basementPatioCover.setBackgroundColor(Color.parseColor("#A6000000"));
            } else {
                basementPatioButton.setBackgroundResource(R.drawable.pulsingbutton);
                basementPatioButton.setAnimation(createBlinkAnimation());
                basementpatio = false;
                basementPatioCover.setBackgroundColor(Color.parseColor("#00000000"));
            }
            // Looks up the current home by the HOME_ID preference. With no match, a new HomeProfile
            // is used, so homeInfoProfile is never null.
            UserHomeDao homeDao = new UserHomeDao(tabbar);
            // The HOME_ID preference is an int, turned into a string for the selection argument.
            ArrayList<HomeProfile> homeList = homeDao.queryList(null, "home_id=?", new String[]{String.valueOf(Preferences.getInt(tabbar, PrefKeys.PREFS_NAME, PrefKeys.HOME_ID))}, null);
            HomeProfile homeInfoProfile;
            if (homeList != null && homeList.size() > 0)
                homeInfoProfile = homeList.get(0);
            else
                homeInfoProfile = new HomeProfile();
            // check for all fields full
            if (!attic || !livingRoom || !kitchen || !bedRoom || !bathroom || !basement
                    || !basementpatio) {
                Log.d("TAG", "All Fields Not Full ***********************");
                ((BottomTabbar) getActivity()).allSectionsCompleted = false;
                Preferences.putInt(tabbar, PrefKeys.PREFS_NAME, PrefKeys.ALL_FIELDS_FILLED, 0);
                // Only basic flavors touch userProfile here. A remark that is null or the text
                // "null", in any case, is replaced by an empty string and saved. userProfile comes
                // from onResume; if it is still null, the exception ends the method in the catch
                // below.
                if (!AppFlavor.isPro() && !AppFlavor.isRe()) {
                    if (userProfile.getRatingRemarks() == null || userProfile.getRatingRemarks().equalsIgnoreCase("null")) {
                        userProfile.setRatingRemarks("");
                        reportDao.save(userProfile);
                    }
                }

            } else {
                Log.d("TAG", "All Fields Full ***********************");
                ((BottomTabbar) getActivity()).hasCompletedSection = true;
                ((BottomTabbar) getActivity()).allSectionsCompleted = true;
                Preferences.putInt(tabbar, PrefKeys.PREFS_NAME, PrefKeys.ALL_FIELDS_FILLED, 1);
                if (!AppFlavor.isPro() && !AppFlavor.isRe()) {
                    // For basic flavors the profile is requested when the user's remark is null,
                    // the exact text "null", exactly "Report Not Available", or empty. These
                    // comparisons are case-sensitive, unlike the "null" check in the branch above.
                    if (userProfile.getRatingRemarks() == null
                            || userProfile.getRatingRemarks().contentEquals("null")
                            || userProfile.getRatingRemarks().contentEquals("Report Not Available")
                            || userProfile.getRatingRemarks().length() < 1) {
                        Log.d("TAG", "Calling profie event ***********************");
                        requestProfile();
                    } else {
                        Log.d("TAG", "Remark in basic " + homeInfoProfile.getRatingRemarks() + " ***********************");
                    }
                } else {
                    // The save, the analytics event and the profile request happen only when the
                    // stored remark is missing or exactly "Report Not Available".
                    if (homeInfoProfile.getRatingRemarks() != null
                            && !homeInfoProfile.getRatingRemarks().contentEquals("Report Not Available")) {
                        Log.d("TAG", "Remark in pro or re " + homeInfoProfile.getRatingRemarks() + " ***********************");
                    } else {
                        homeInfoProfile.setRatingRemarks("Report Not Available");
                        homeDao.save(homeInfoProfile);
                        Log.d("TAG", "Calling profie event ***********************");

                        // The re flavor logs a select_content analytics event; the other flavor in
                        // this branch records a tracked event under "Client Home".
                        if (AppFlavor.isRe()) {
                            Bundle bundle = new Bundle();
                            bundle.putString("content_type", "Complete MelsaRio");
                            EdmApplication.analytics.logEvent("select_content", bundle);
                        } else {
                            EdmApplication.trackEvent("Client Home", "Complete MelsaRio", "Complete MelsaRio");
                        }
                        // IsProfileLoaded limits the request to the first time this branch runs
                        // with the flag unset. The flag is then set to true whether or not a
                        // request was sent or succeeded.
                        if (!Preferences.getBoolean(tabbar, PrefKeys.PREFS_NAME, "IsProfileLoaded"))
                            requestProfile();

                        Preferences.putBoolean(tabbar, PrefKeys.PREFS_NAME, "IsProfileLoaded", true);
                    }
                }
            }
        } catch (Exception e) {
            Log.w("ErrorTracker", "||Class||<<UserHomeFragment>>::||Method||<<setCompleteCheck>>::||Error||->" + e);
            EdmApplication.logError("UserHomeFragment", "updateCompletionState", e.toString());
        } finally {
            // Runs on success and on any caught exception alike, so CHECK_COMPLETE is true after
            // every call.
            Preferences.putBoolean(tabbar, PrefKeys.PREFS_NAME, PrefKeys.CHECK_COMPLETE, true);

        }
    }


    /**
     * Stores the display height as the sync status, which scaleHeight reads, and the width as the
     * sync result. Display.getSize throws NoSuchMethodError on platforms older than API 13, so the
     * fallback uses the older getHeight and getWidth calls. Any other failure is logged, and the
     * stored values keep whatever they held before.
     */
    private void setDeviceSize() {
        // Get the dimensions of the device's screen size to keep track of how
        // to scale ImageViews

        try {
            Point mSize = new Point();
            try {
                tabbar.getWindowManager().getDefaultDisplay().getSize(mSize);
                EdmApplication.setSyncStatus(mSize.y);
                EdmApplication.setSyncResult(mSize.x);
            } catch (NoSuchMethodError e) {
                int screenHeight = tabbar.getWindowManager().getDefaultDisplay().getHeight();

                int screenWidth = tabbar.getWindowManager().getDefaultDisplay().getWidth();

                EdmApplication.setSyncStatus(screenHeight);
                EdmApplication.setSyncResult(screenWidth);
            }
        } catch (Exception ex) {
            Log.w("ErrorTracker", "||Class||<<UserHomeFragment>>::||Method||<<setDeviceSize>>::||Error||->" + ex);
            EdmApplication.logError("UserHomeFragment", "setDeviceSize", ex.toString());
        }
    }

    /**
     * Stops playback and shows the normal speaker icon, so icon and audio state agree.
     */
    private void resetSpeakerIcon() {
        AudioHelper.stop();
        speakerIcon.setImageResource(R.drawable.navbar_icon_speaker);
    }

    /**
     * Section buttons open their activity with the extra Action set to FromUserHome, and then
     * finish the host, so going back does not return to this screen. The logout, home and
     * my_profile ids are not registered in this file; they arrive from any other view that uses
     * this fragment as its listener, such as menu entries set up through setupMenu.
     */
    @Override
    public void onClick(View v) {
        Intent sectionIntent = null;

        switch (v.getId()) {
            case R.id.logout:
                AudioHelper.stop();
                speakerIcon.setImageResource(R.drawable.navbar_icon_speaker);
                tabbar.logout();
                break;
            case R.id.atticButton:
                sectionIntent = new Intent(tabbar, AtticActivity.class);
                sectionIntent.putExtra("Action", "FromUserHome");
                startActivity(sectionIntent);
                tabbar.finish();
                break;
            case R.id.livingRoomButton:
                sectionIntent = new Intent(tabbar, LivingRoomActivity.class);
                sectionIntent.putExtra("Action", "FromUserHome");
                startActivity(sectionIntent);
                tabbar.finish();
                break;
            case R.id.kitchenButton:
                sectionIntent = new Intent(tabbar, KitchenActivity.class);
                sectionIntent.putExtra("Action", "FromUserHome");
                startActivity(sectionIntent);
                tabbar.finish();
                break;
            case R.id.bedRoomButton:
                sectionIntent = new Intent(tabbar, BedRoomActivity.class);
                sectionIntent.putExtra("Action", "FromUserHome");
                startActivity(sectionIntent);
                tabbar.finish();
                break;
            case R.id.bathRoomButton:
                sectionIntent = new Intent(tabbar, BathRoomActivity.class);
                sectionIntent.putExtra("Action", "FromUserHome");
                startActivity(sectionIntent);
                tabbar.finish();
                break;
            case R.id.basementButton:
                sectionIntent = new Intent(tabbar, BasementActivity.class);
                sectionIntent.putExtra("Action", "FromUserHome");
                startActivity(sectionIntent);
                tabbar.finish();
                break;
            case R.id.basementPatioButton:
                sectionIntent = new Intent(tabbar, BasementPatioActivity.class);
                sectionIntent.putExtra("Action", "FromUserHome");
                startActivity(sectionIntent);
                tabbar.finish();
                break;
            case R.id.menu_bar:
                resetSpeakerIcon();
                if (AppFlavor.isPro() || AppFlavor.isRe()) {
                    // PREFS_OPENED is saved as true before the host finishes in the pro and re
                    // flavors.
                    Preferences.putBoolean(tabbar, PrefKeys.PREFS_NAME, PrefKeys.PREFS_OPENED, true);
                    tabbar.finish();
                } else
                    tabbar.togglePane();
                break;
            case R.id.home:
                tabbar.togglePane();
                // finishAffinity closes the host and the activities below it in its task that
                // share its affinity, so ProClientHome is left as the screen to return to.
                startActivity(new Intent(tabbar, ProClientHome.class));
                tabbar.finishAffinity();
                break;
            case R.id.my_profile:
                AudioHelper.stop();
                speakerIcon.setImageResource(R.drawable.navbar_icon_speaker);
                // PROFILE_FLAG is reset to 0 before the profile screen opens; onCreateView resets
                // the same flag.
                Preferences.putInt(getActivity(), PrefKeys.PREFS_NAME, PrefKeys.PROFILE_FLAG, 0);
                startActivity(new Intent(getActivity(), MyProfileActivity.class));
                tabbar.togglePane();
                break;
            case R.id.id_3_speaker_UserHome:
                // toggleMute returns the new state, and the icon is set from that value.
                boolean muted = AudioHelper.toggleMute(tabbar);
                // The icon follows the mute state that the toggle leaves.
                speakerIcon.setImageResource(muted ? R.drawable.volume_off
                        : R.drawable.navbar_icon_speaker);
                break;

            default:
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.activity_user_home_frag, container, false);
        // The cast fails if the host is not a BottomTabbar; every later use of tabbar depends on
        // it.
        tabbar = (BottomTabbar) getActivity();
        // isReportLoaded is reset to false each time the view is created.
        Preferences.putBoolean(getActivity(), PrefKeys.PREFS_NAME, "isReportLoaded", false);

        // screenMetrics and fontSet must exist before initViews, which passes them to
        // setupMenu and uses them in applyLayout.
        screenMetrics = new DisplayScaler(tabbar.getResources().getDisplayMetrics());
        fontSet = new FontSet(tabbar);
        Preferences.putInt(tabbar, PrefKeys.PREFS_NAME, PrefKeys.PROFILE_FLAG, 0);
        // The mapping cache is cleared on every view creation, before any section data is read.
        MappingSubsecQueOptDAO.clearCache();

        // The order matters: the screen size must be stored before initViews lays out the covers
        // through scaleHeight, and the views must exist before initAnimations.
        setDeviceSize();
        initViews();
        initAnimations();

        reportDao = new UserRepository(tabbar);

        // Stops any audio still playing when the screen appears; the speaker icon keeps the image
        // set in the layout.
        AudioHelper.stop();

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Runs after super.onDetach and uses rootView and the button fields, which stay set from
        // onCreateView.
        clearAnimations();
    }

    @Override
    public void onPause() {
        // Audio is stopped on every pause and the icon reset, so the screen never resumes showing
        // a playing state.
        super.onPause();
        AudioHelper.stop();
        speakerIcon.setImageResource(R.drawable.navbar_icon_speaker);
    }

    @Override
    public void onResume() {
        try {

            super.onResume();
            // The icon is reset only if audio was still playing when the fragment resumed.
            if (AudioHelper.isPlaying()) {
                AudioHelper.stop();
                speakerIcon.setImageResource(R.drawable.navbar_icon_speaker);
            }

            try {
                // Takes the first user row matching the stored USER_ID. An empty result makes
                // get(0) throw; the inner catch keeps the rest of onResume running with the
                // previous userProfile.
                userProfile = reportDao.queryList(null, "user_id=?", new String[]{Preferences.getString(tabbar, PrefKeys.PREFS_NAME, PrefKeys.USER_ID)}, null).get(0);
            } catch (Exception e) {

                e.printStackTrace();
            }
            if (userProfile != null && userProfile.getFirstName() != null) {
                long userId = NetworkUtils.getStoredUserId();
                // A stored user id of 0 or -1 is taken as unset and replaced with this profile's
                // id; any other value is left alone.
                if (userId == 0 || userId == -1)
                    NetworkUtils.setStoredUserId((long) userProfile.getUserId());
                String welcome = "Welcome " + userProfile.getFirstName()
                        + "!";
                headerText.setText(welcome);
            }
            // Runs on every resume, so section marks update after returning from a section
            // activity.
            updateCompletionState();

        } catch (Exception ex) {
            Log.w("ErrorTracker", "||Class||<<UserHomeFragment>>::||Method||<<onResume>>::||Error||->" + ex);
            EdmApplication.logError("UserHomeFragment", "onResume", ex.toString());
        }
    }
}
