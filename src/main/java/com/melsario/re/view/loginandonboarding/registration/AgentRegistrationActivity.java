/*
 * Runs the four-page agent registration wizard: photo, logo and business details first, then a
 * Facebook connect page, a list of the user's Facebook pages, and a preview of a post. One Next
 * button drives it, and handleNextClick picks the request to send from the pager's current index.
 * The pager's own paging is off, so pages change only through setCurrentItem calls that are each
 * followed by updateStepIndicator. Picked images go through a crop overlay, and
 * pendingImageRequest records whether the crop is for the photo or the logo. The pages list and
 * selectedPageIndex link the radio list, the preview and the social-auth request, while three
 * flags decide when Next is enabled on the first page.
 */
package com.melsario.re.view.loginandonboarding.registration;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.homeprofile.model.LeadDetails;
import app.homeprofile.model.Profile;
import app.asynctask.UploadFileTask;
import app.ui.helper.DialogFactory;
import app.ui.helper.LayoutScaler;
import app.ui.helper.PhoneFormatter;
import app.util.NetworkUtils;
import app.util.PrefKeys;
import app.util.Preferences;
import app.util.Messages;
import app.ui.adapter.ViewPagerAdapter;
import app.payments.ImageIntentHelper;
import app.payments.RequiredFieldsWatcher;
import app.facebook.FacebookManager;
import app.listeners.ItemClickListener;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.sqlite.dao.AgentRepository;
import com.melsario.app.infrastructure.sqlite.dao.PageStore;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import com.melsario.app.ui.view.custom_views.SImageView;
import com.melsario.re.R;
import com.melsario.re.view.customviews.CustomViewPager;
import com.melsario.re.view.customviews.SocialInviteDialog;
import com.melsario.re.view.customviews.TheButton;
import com.melsario.re.view.dashboard.AgentDashboardActivity;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance is the listener for list clicks, TheButton clicks, plain view clicks, the
 * required-field watcher and radio changes, so each callback tells its source apart by view id or
 * by the pager's current index.
 */
public class AgentRegistrationActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, ItemClickListener, View.OnClickListener, RequiredFieldsWatcher.RequiredFieldsListener, RadioGroup.OnCheckedChangeListener {
    // Request codes for picking the profile photo and the company logo
    private final byte profileImageRequestCode = 11;
    /**
     * These byte codes are compared with int request codes through widening; in saveTempImage any
     * code other than the profile code, this one included, gives the _company.jpg file name.
     */
    private final byte logoImageRequestCode = 22;
    FacebookManager callbackManager;
    /**
     * Filled by buildPageList; index 0 is always the user's own timeline entry, and each radio
     * button's id equals its index here.
     */
    ArrayList<Profile> pages;
    /**
     * Starts at 0, the timeline entry, until a radio check or list click changes it;
     * submitSocialAuth and showPagePreview read the page at this index.
     */
    int selectedPageIndex;
    CustomViewPager viewPager;
    FacebookManager.PagesListener facebookCallback = new FormDataListener(this);
    private RadioGroup pagesRadioGroup;
    private View facebookConnectPageView;
    private TheButton nextButton;
    private SImageView photoImageView;
    private SImageView logoImageView;
    private TextView brandingStepLabel;
    private TextView facebookStepLabel;
    private EditText mobileEditText;
    private EditText businessNameEditText;
    private EditText websiteEditText;
    private LinearLayout cropLayout;
    private CropImageView cropImageView;
    private LeadDetails agentProfile;
    /**
     * Next is enabled on the first page only when photoSelected, logoSelected and
     * facebookConnected are all true.
     */
    private boolean photoSelected;
    private boolean logoSelected;
    private boolean facebookConnected;
    /**
     * Holds the request code of the image now in the crop overlay; 0 means none, and crop_done
     * resets it to 0.
     */
    private int pendingImageRequest;
    private LinearLayout skipLayout;

    /**
     * Writes the bitmap as a JPEG at quality 100 under Pictures/MelsaRio/Temp and returns its
     * absolute path. It returns "" when external storage is not mounted. An IOException is only
     * logged, and the path is still returned.
     */
    private String saveTempImage(Bitmap bitmap, int i) {
        String str;

        // If no agent id is stored, string concatenation makes the file name start with "null".
        String id = Preferences.getString(this, PrefKeys.prefsName, PrefKeys.agentIdKey);
        if (Environment.getExternalStorageState().equals("mounted")) {
            File file = new File(Environment.getExternalStoragePublicDirectory("Pictures"), "MelsaRio");

            if (!file.exists() || !file.isDirectory()) {
                file.mkdirs();
            }
            File file2 = new File(file, "Temp");
            if (!file2.exists() || !file2.isDirectory()) {
                file2.mkdirs();
            }
            // With code 11 the file is "<id>_profile.jpg"; with 22, or any other code, it is
            // "<id>_company.jpg", so each kind of image overwrites its own earlier file.
            File file3 = new File(file2, i == this.profileImageRequestCode ? id + "_profile.jpg" : id + "_company.jpg");
            str = file3.getAbsolutePath();
            if (file3.exists()) {
                file3.delete();
            }
            try {
                // The old file is deleted first and the stream opens with append false, so the
                // JPEG always replaces the earlier contents.
                FileOutputStream fileOutputStream = new FileOutputStream(str, false);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            str = "";
        }
        return str;
    }

    /**
     * Builds the page choices from the Graph user object, the user's pages array and the granted
     * permission set, replaces everything in PageStore with them, and returns the rows read back
     * from the store. If a JSON key is missing or another exception occurs, it returns the entries
     * built up to that point, which are not saved.
     */
    final ArrayList<Profile> buildPageList(JSONObject jSONObject, JSONArray jSONArray, Set<String> set) {
        PageStore pageStore;
        ArrayList<Profile> arrayList;

        pageStore = new PageStore(this);
        arrayList = new ArrayList<>();
        try {
            // Profile fields are reused for the timeline entry: first name holds the user name,
            // phone holds the "My Timeline" label, email address and zip code hold the current
            // access token, identifier and city hold the user id, and company holds the picture
            // URL.
            Profile lead1 = new Profile();
            lead1.setScore(1);
            lead1.setFirstName(jSONObject.getString("name"));
            lead1.setPhone("My Timeline");
            lead1.setEmailAddress(com.facebook.AccessToken.getCurrentAccessToken().getToken());
            lead1.setLastName("");
            lead1.setIdentifier(jSONObject.getString("id"));
            lead1.setCompany(jSONObject.getJSONObject("picture").getJSONObject("data").getString("url"));
            lead1.setZipCode(com.facebook.AccessToken.getCurrentAccessToken().getToken());
            lead1.setCity(jSONObject.getString("id"));
            arrayList.add(lead1);
            if (jSONArray != null && jSONArray.length() > 0) {
                // Pages are listed only when both manage_pages and publish_pages are granted;
                // otherwise the list has just the timeline entry.
                if (set.contains("manage_pages") && set.contains("publish_pages")) {
                    for (int i = 0; i < jSONArray.length(); i++) {
                        JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                        // Each page carries its own access token and picture URL, plus the user's
                        // id and token; can_post true becomes 1 and false becomes 0.
                        arrayList.add(new Profile(jSONObject2.getString("id"), jSONObject2.getString("name"), "", jSONObject2.getString("access_token"), jSONObject2.getString("category"), jSONObject2.getJSONObject("picture").getJSONObject("data").getString("url"), jSONObject.getString("id"), com.facebook.AccessToken.getCurrentAccessToken().getToken(), jSONObject2.getBoolean("can_post") ? 1 : 0));
                    }
                }
            }
            // Deleting all rows first means the store holds only this user's current choices, and
            // querying after the batch returns the list in the form the store keeps it.
            pageStore.deleteAll();
            pageStore.applyBatch2(pageStore.buildBatchOperations(arrayList));
            arrayList = pageStore.queryList(null, null, null, null);
            return arrayList;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        return arrayList;
    }

    /**
     * Prepares the first page: it prefills the business name from the stored agent, watches the
     * three text fields, formats the mobile number and restores a saved profile photo. Any
     * exception is only logged, so later views in this method may stay unset.
     */
    private void initUploadPage(View view) {
        try {
            // Agent id type 0 selects which stored id is looked up; a missing agent leaves
            // agentProfile null, which the check below and updateAgentProfile both allow for.
            this.agentProfile = new AgentRepository(this).findByAgentId(Preferences.getAgentIdByType(this, 0));
            this.mobileEditText = (EditText) view.findViewById(R.id.edt_mobile);
            this.businessNameEditText = (EditText) view.findViewById(R.id.edt_business_name);
            this.websiteEditText = (EditText) view.findViewById(R.id.edt_website);
            if (this.agentProfile != null) {
                this.businessNameEditText.setText(this.agentProfile.getCompanyName());
            }
            // The watcher reports back to this activity through onAllFieldsFilled and
            // onFieldsIncomplete.
            new RequiredFieldsWatcher(this).watch(this.mobileEditText, this.businessNameEditText, this.websiteEditText);
            new PhoneFormatter().attach(this.mobileEditText);
            this.photoImageView = (SImageView) view.findViewById(R.id.photo_image_view);
            this.photoImageView.setBorderWidth(1.0f);
            this.logoImageView = (SImageView) view.findViewById(R.id.logo_image_view);
            this.logoImageView.setBorderWidth(1.0f);
            // A stored photo path counts as a chosen photo; the logo is never restored here, so
            // logoSelected still starts false.
            String string = Preferences.getString(this, PrefKeys.prefsName, PrefKeys.profileImagePathKey);
            if (string != null && string.length() > 0) {
                this.photoImageView.setImageBitmap(BitmapFactory.decodeFile(string));
                this.photoSelected = true;
            }
            view.findViewById(R.id.upload_your_photo).setOnClickListener(this);
            view.findViewById(R.id.upload_your_logo).setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Gives a radio button a checked and an unchecked bitmap: the second argument is the checked
     * drawable, the third the unchecked one, the fourth the height and the fifth the width, both
     * scaled through scaleSp. Both drawables must be bitmap resources, because of the
     * BitmapDrawable casts.
     */
    private void styleRadioButton(CompoundButton compoundButton, int i, int i2, int i3, int i4, int[] iArr, int[] iArr2) {
        LayoutScaler scaler = new LayoutScaler(this);
        Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(i)).getBitmap();
        // createScaledBitmap takes width then height, so i4 is the width and i3 the height;
        // addPageRadioButtons passes 40 and 40, giving a square of scaleSp(40).
        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(bitmap, scaler.scaleSp(i4), scaler.scaleSp(i3), true));
        Bitmap bitmap2 = ((BitmapDrawable) getResources().getDrawable(i2)).getBitmap();
        BitmapDrawable bitmapDrawable2 = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(bitmap2, scaler.scaleSp(i4), scaler.scaleSp(i3), true));
        StateListDrawable stateListDrawable = new StateListDrawable();
        // The checked state is added before the empty state set, because the empty set matches
        // every state and is chosen when nothing before it matches.
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, bitmapDrawable);
        stateListDrawable.addState(new int[0], bitmapDrawable2);
        compoundButton.setCompoundDrawables(null, null, null, null);
        compoundButton.setButtonDrawable(stateListDrawable);
        scaler.applyMarginsAndPadding(compoundButton, iArr, iArr2, compoundButton.getParent());
    }

    /**
     * Fills the last page with the selected page's picture and name, and takes the post image,
     * title and description from the JSON; the title is shown in both headings. A missing key
     * leaves the preview only partly filled, but the pager still moves on.
     */
    void showPagePreview(JSONObject jSONObject) {
        ImageView imageView = (ImageView) this.facebookConnectPageView.findViewById(R.id.page_image);
        ImageView imageView2 = (ImageView) this.facebookConnectPageView.findViewById(R.id.post_image);
        TextView textView = (TextView) this.facebookConnectPageView.findViewById(R.id.page_name);
        TextView textView2 = (TextView) this.facebookConnectPageView.findViewById(R.id.post_heading1);
        TextView textView3 = (TextView) this.facebookConnectPageView.findViewById(R.id.post_heading2);
        TextView textView4 = (TextView) this.facebookConnectPageView.findViewById(R.id.post_description);
        try {
            UrlImageViewHelper.setUrlDrawable(imageView, this.pages.get(this.selectedPageIndex).getCompany());
            UrlImageViewHelper.setUrlDrawable(imageView2, jSONObject.getString("Image"));
            textView.setText(this.pages.get(this.selectedPageIndex).getFirstName());
            textView2.setText(jSONObject.getString("Title"));
            textView3.setText(jSONObject.getString("Title"));
            textView4.setText(jSONObject.getString("Description"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Moves from the page list to the preview page and refreshes the step labels and Next
        // button.
        this.viewPager.setCurrentItem(this.viewPager.getCurrentItem() + 1);
        updateStepIndicator();
    }

    /**
     * A tap on this button reaches onItemClick2, which opens the social invite dialog.
     */
    private void bindConnectButton(View view) {
        TheButton button = (TheButton) view.findViewById(R.id.connect_to_fb_button);
        button.setOnClickEventListener(this);
    }

    /**
     * The argument comes from the Next button's click event; 0 shows the no-network toast, and any
     * other value acts on the current page.
     */
    private void handleNextClick(int i) {
        // Page 0 sends the profile update, page 1 just moves on, page 2 sends the chosen page for
        // social auth, and page 3 sends the stored payment data.
        if (i != 0) {
            switch (this.viewPager.getCurrentItem()) {
                case 0:
                    updateAgentProfile();
                    return;
                case 1:
                    this.viewPager.setCurrentItem(this.viewPager.getCurrentItem() + 1);
                    updateStepIndicator();
                    return;
                case 2:
                    submitSocialAuth();
                    return;
                case 3:
                    submitPaymentInfo();
                    return;
                default:
                    return;
            }
        } else {
            Toast.makeText(this, Messages.noNetworkMessage, Toast.LENGTH_SHORT).show();
        }
    }

    private void setupPagesList(View view) {
        this.pagesRadioGroup = (RadioGroup) view.findViewById(R.id.pages_list_view);
        this.pagesRadioGroup.setOnCheckedChangeListener(this);
    }

    /**
     * Adds one radio button per entry in pages, with the list index as its view id, so
     * onCheckedChanged gets the index directly.
     */
    final void addPageRadioButtons() {
        for (int i = 0; i < this.pages.size(); i++) {
            Profile profile = this.pages.get(i);
            RadioButton radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.checkbox_page_list, null);
            radioButton.setId(i);
            this.pagesRadioGroup.addView(radioButton);
            radioButton.setText(profile.getFirstName());
            // The custom scaled check images are applied only below API 23; newer versions keep
            // the layout's own button drawable.
            if (Build.VERSION.SDK_INT < 23) {
                styleRadioButton(radioButton, R.drawable.icon_page_list_checked, R.drawable.icon_page_list_unchecked, 40, 40, new int[]{10, 5, 0, 0}, new int[0]);
            }
        }
    }

    /**
     * With no connection or no stored payment data, it skips the payment call and goes straight to
     * fetchProfileOrFinish.
     */
    private void submitPaymentInfo() {
        if (NetworkUtils.getConnectionType(this) == 0 || !Preferences.hasKey(this, PrefKeys.prefsName, "paymentPostAPIData")) {
            fetchProfileOrFinish();
            return;
        }
        PaymentResponseHandler handler = new PaymentResponseHandler(this);
        // The stored payment request parameters are joined with "!!!"
        String[] split = Preferences.getString(this, PrefKeys.prefsName, "paymentPostAPIData").split("!!!");
        // For stored data "a!!!b!!!c" the request gets the three arguments "a", "b" and "c", in
        // that order.
        new WebServiceExecutor(EdmApplication.instance, handler).send(WebServiceExecutor.RequestType.UpdatePaymentInfo, null, split);
    }

    /**
     * When online, it asks the server for the agent profile, with the agent id, and leaves the
     * next step to DashboardResponseHandler; when offline, it opens the dashboard at once.
     */
    final void fetchProfileOrFinish() {
        if (NetworkUtils.getConnectionType(this) != 0) {
            new WebServiceExecutor(this, new DashboardResponseHandler(this)).send(WebServiceExecutor.RequestType.ProGetProfile, null, Preferences.getString(this, PrefKeys.prefsName, PrefKeys.agentIdKey));
            return;
        }
        // finishAffinity also closes the earlier activities in this task, so back cannot return to
        // the onboarding flow.
        startActivity(new Intent(getApplicationContext(), AgentDashboardActivity.class));
        finishAffinity();

    }

    /**
     * The order in which the views are added fixes the page indices 0 to 3 that handleNextClick,
     * updateStepIndicator and the skip handler switch on.
     */
    private void initPagerViews() {
        ArrayList<View> arrayList = new ArrayList<>();
        LayoutInflater layoutInflater = getLayoutInflater();
        View inflate = layoutInflater.inflate(R.layout.layout_upload_photo_logo, null);
        arrayList.add(inflate);
        View inflate2 = layoutInflater.inflate(R.layout.layout_connect_to_facebook1, null);
        arrayList.add(inflate2);
        View inflate3 = layoutInflater.inflate(R.layout.layout_connect_to_facebook2, null);
        arrayList.add(inflate3);
        this.facebookConnectPageView = layoutInflater.inflate(R.layout.layout_connect_to_facebook3, null);
        arrayList.add(this.facebookConnectPageView);
        // facebookConnectPageView is kept as a field because showPagePreview fills it later.
        this.viewPager.setAdapter(new ViewPagerAdapter(arrayList));
        initUploadPage(inflate);
        bindConnectButton(inflate2);
        setupPagesList(inflate3);
        // skipLayout is looked up in the activity layout here, and onCreate sets its click
        // listener only after this method has run.
        this.skipLayout = (LinearLayout) findViewById(R.id.skip_layout);
    }

    /**
     * Sends the selected entry's token, kept in email address, its last name, name, phone, picture
     * URL and id, together with the user's token and id taken from entry 0. Errors such as an
     * empty page list or an out-of-range index are only logged, and no request is sent.
     */
    private void submitSocialAuth() {
        try {
            new WebServiceExecutor(this, new SubscriptionResponseHandler(this)).send(WebServiceExecutor.RequestType.SocialAuth, null, Preferences.getString(this, PrefKeys.prefsName, PrefKeys.agentIdKey), String.valueOf(0), String.valueOf(0), "Facebook", String.valueOf(1), this.pages.get(this.selectedPageIndex).getEmailAddress(), this.pages.get(this.selectedPageIndex).getLastName(), this.pages.get(this.selectedPageIndex).getFirstName(), this.pages.get(this.selectedPageIndex).getPhone(), this.pages.get(this.selectedPageIndex).getCompany(), this.pages.get(this.selectedPageIndex).getId(), this.pages.get(0).getZipCode(), this.pages.get(0).getCity(), "1", "0", "0");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * State 1 enables the button and state 0 disables it.
     */
    private void updateNextButtonState() {
        this.nextButton.setState((byte) ((this.photoSelected && this.logoSelected && this.facebookConnected) ? 1 : 0));
    }

    /**
     * Sends agentProfile's zip, or an empty zip when no agent is stored and initUploadPage left
     * agentProfile null. The display name is sent as first and last name joined by one space.
     */
    private void updateAgentProfile() {
        // Updates the button for the current network state before the connection check below.
        NetworkUtils.setButtonNetworkState(this, this.nextButton);
        if (NetworkUtils.getConnectionType(this) != 0) {
            // The mobile number, business name and website are sent trimmed, and the plan id is
            // stored as an int and sent as its decimal string.
            new WebServiceExecutor(this, new RegistrationResponseHandler(this)).send(WebServiceExecutor.RequestType.UpdateAgentProfile, null, Preferences.getString(this, PrefKeys.prefsName, PrefKeys.agentIdKey), Preferences.getString(this, PrefKeys.prefsName, PrefKeys.firstNameKey), Preferences.getString(this, PrefKeys.prefsName, PrefKeys.lastNameKey), String.valueOf(Preferences.getInt(this, PrefKeys.prefsName, PrefKeys.planIdKey)), Preferences.getString(this, PrefKeys.prefsName, PrefKeys.emailKey), this.mobileEditText.getText().toString().trim(), "", "", "", this.agentProfile == null ? "" : String.valueOf(this.agentProfile.getZip()), Preferences.getString(this, PrefKeys.prefsName, PrefKeys.firstNameKey) + " " + Preferences.getString(this, PrefKeys.prefsName, PrefKeys.lastNameKey), this.businessNameEditText.getText().toString().trim(), this.websiteEditText.getText().toString().trim());
        } else {
            DialogFactory.showOkDialog(this, PrefKeys.titleText, PrefKeys.messageText);
        }
    }

    /**
     * Uploads the logo only if its view holds a bitmap, saving it first through saveTempImage; the
     * "2" argument marks it as the logo, and if storage is not mounted the path sent is "".
     */
    final void uploadLogo() {
        NextPageListener listener = new NextPageListener(this);
        if (this.logoImageView.getDrawable() != null && ((BitmapDrawable) this.logoImageView.getDrawable()).getBitmap() != null) {
            new UploadFileTask(this, listener).execute(new String[]{saveTempImage(((BitmapDrawable) this.logoImageView.getDrawable()).getBitmap(), this.logoImageRequestCode), String.valueOf(2)});
        }
    }

    /**
     * Uploads the profile photo in the same way as uploadLogo, but with type "1" and the
     * _profile.jpg file name.
     */
    final void uploadPhoto() {
        AuthResultListener listener = new AuthResultListener(this);
        if (this.photoImageView.getDrawable() != null && ((BitmapDrawable) this.photoImageView.getDrawable()).getBitmap() != null) {
            new UploadFileTask(this, listener).execute(new String[]{saveTempImage(((BitmapDrawable) this.photoImageView.getDrawable()).getBitmap(), this.profileImageRequestCode), String.valueOf(1)});
        }
    }

    /**
     * The watcher's report that all text fields are filled is stored in facebookConnected, which
     * updateNextButtonState needs together with both images.
     */
    @Override
    public void onAllFieldsFilled() {
        this.facebookConnected = true;
        updateNextButtonState();
    }

    /**
     * Tells the Facebook connect button and the Next button apart by view id; the int passed on is
     * only used for the Next button.
     */
    @Override
    public void onItemClick2(View view, int i) {
        int id = view.getId();
        if (id == R.id.connect_to_fb_button) {
            SocialInviteDialog socialInviteDialog = new SocialInviteDialog(this, 0);
            socialInviteDialog.setListener(new TabPageListener(this));
            socialInviteDialog.show();
        } else if (id == R.id.next_button) {
            handleNextClick(i);
        }
    }

    /**
     * Disables Next at once, whatever the image flags are, until the watcher reports the fields
     * filled again.
     */
    @Override
    public void onFieldsIncomplete() {
        this.facebookConnected = false;
        this.nextButton.setState((byte) 0);
    }

    /**
     * Marks the current step in the two labels. Pages 0 to 2 fall through to disable Next, so the
     * user must act on each page to enable it again; page 3 returns early instead.
     */
    public void updateStepIndicator() {
        switch (this.viewPager.getCurrentItem()) {
            case 0:
                this.brandingStepLabel.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_agent_signup_step1_grey_selected));
                this.brandingStepLabel.setTextColor(getResources().getColor(R.color.light_black));
                this.facebookStepLabel.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_agent_signup_step2));
                this.facebookStepLabel.setTextColor(getResources().getColor(R.color.light_gray));
                break;
            case 1:
            case 2:
                this.brandingStepLabel.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_agent_signup_step1_completed_grey));
                this.brandingStepLabel.setTextColor(getResources().getColor(R.color.grey_light5));
                this.facebookStepLabel.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_agent_signup_step2_grey_selected));
                this.facebookStepLabel.setTextColor(getResources().getColor(R.color.light_black));
                break;
            case 3:
                this.brandingStepLabel.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_agent_signup_step1_completed_grey));
                this.brandingStepLabel.setTextColor(getResources().getColor(R.color.grey_light5));
                this.facebookStepLabel.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_agent_signup_step2_grey_selected));
                this.facebookStepLabel.setTextColor(getResources().getColor(R.color.light_black));
                // 8 is View.GONE, so skipping is no longer offered on the last page.
                this.skipLayout.setVisibility(8);
                this.nextButton.setState((byte) 1);
                this.nextButton.setText("Continue");
                return;
            default:
                return;
        }
        this.nextButton.setState((byte) 0);
    }

    /**
     * Result code -1 is RESULT_OK; cancelled picks are ignored, and other request codes are passed
     * to the Facebook manager.
     */
    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        if (i2 == -1) {
            if (i == this.profileImageRequestCode || i == this.logoImageRequestCode) {
                try {
                    Uri imageUri = new ImageIntentHelper(this).getImageUri(intent);
                    // If the helper finds no content URI, it falls back to the bitmap in the
                    // "data" extra, the form a camera capture returns it in.
                    Bitmap bitmap = imageUri != null ? MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri) : (Bitmap) intent.getExtras().get("data");
                    if (bitmap == null) {
                        Toast.makeText(this, "Invalid Image", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The crop overlay is shown over the pager and Next is hidden until crop_done
                    // or crop_cancel hides the overlay again.
                    this.cropImageView.clearImage();
                    this.cropLayout.setVisibility(View.VISIBLE);
                    this.nextButton.setVisibility(View.INVISIBLE);
                    this.cropLayout.bringToFront();
                    this.cropImageView.setImageBitmap(bitmap);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }

            } else {
                this.callbackManager.handleActivityResult(i, i2, intent);
            }
        }
    }

    // Back navigation is disabled during registration
    @Override
    public void onBackPressed() {
    }

    /**
     * The checked id is the index given to the button in addPageRadioButtons, and any choice
     * enables Next.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        this.selectedPageIndex = i;
        this.nextButton.setState((byte) 1);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Cancelling leaves pendingImageRequest as it is; the next upload tap sets it again.
            case R.id.crop_cancel:
                this.cropImageView.clearImage();
                this.cropLayout.setVisibility(View.GONE);
                this.nextButton.setVisibility(View.VISIBLE);
                return;
            case R.id.crop_done:
                // The 512 by 512 crop goes to whichever image started the pick; with
                // pendingImageRequest at 0 nothing is set, but the overlay still closes.
                if (this.pendingImageRequest == this.profileImageRequestCode) {
                    this.photoImageView.setImageBitmap(this.cropImageView.getCroppedImage(512, 512));
                    this.photoSelected = true;
                    updateNextButtonState();
                } else if (this.pendingImageRequest == this.logoImageRequestCode) {
                    this.logoImageView.setImageBitmap(this.cropImageView.getCroppedImage(512, 512));
                    this.logoSelected = true;
                    updateNextButtonState();
                }
                this.pendingImageRequest = 0;
                this.cropLayout.setVisibility(View.GONE);
                this.nextButton.setVisibility(View.VISIBLE);
                this.cropImageView.clearImage();
                return;
            case R.id.rotate_image:
                this.cropImageView.rotateImage(90);
                return;
            // On page 0 skip moves to the Facebook page; on any other page it goes straight to the
            // payment step.
            case R.id.skip_layout:
                if (this.viewPager.getCurrentItem() == 0) {
                    this.viewPager.setCurrentItem(this.viewPager.getCurrentItem() + 1);
                    updateStepIndicator();
                    return;
                }
                submitPaymentInfo();
                return;
            case R.id.upload_your_logo:
                // pendingImageRequest is set after the chooser starts, and onActivityResult runs
                // later, so crop_done reads this value.
                startActivityForResult(new ImageIntentHelper(this).createImageChooser(), this.logoImageRequestCode);
                this.pendingImageRequest = this.logoImageRequestCode;
                return;
            case R.id.upload_your_photo:
                startActivityForResult(new ImageIntentHelper(this).createImageChooser(), profileImageRequestCode);
                this.pendingImageRequest = this.profileImageRequestCode;
                return;
            default:
                return;
        }
    }

    /**
     * Views must be looked up before initPagerViews, which uses the pager, and skipLayout is only
     * found inside initPagerViews, so its listener can only be set after that call.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_agent_registration);
        this.nextButton = (TheButton) findViewById(R.id.next_button);
        this.brandingStepLabel = (TextView) findViewById(R.id.upload_branding);
        this.facebookStepLabel = (TextView) findViewById(R.id.setup_facebook);
        this.cropLayout = (LinearLayout) findViewById(R.id.crop_layout);
        this.cropImageView = (CropImageView) findViewById(R.id.crop_image_view);
        // The fixed aspect ratio and oval shape give round crops for both the photo and the logo.
        this.cropImageView.setFixedAspectRatio(true);
        this.cropImageView.setCropShape(CropImageView.CropShape.OVAL);
        this.viewPager = (CustomViewPager) findViewById(R.id.view_pager);
        // Turning paging off stops the user from swiping past a step, so the pager moves only
        // through the code's own setCurrentItem calls.
        this.viewPager.setPagingEnabled(false);
        initPagerViews();
        findViewById(R.id.crop_cancel).setOnClickListener(this);
        findViewById(R.id.rotate_image).setOnClickListener(this);
        findViewById(R.id.crop_done).setOnClickListener(this);
        this.skipLayout.setOnClickListener(this);
        this.nextButton.setOnClickEventListener(this);
    }

    /**
     * Enables Next if it is not already enabled and takes the clicked list position as the
     * selected page index.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        if (this.nextButton.getState() != 1) {
            this.nextButton.setState((byte) 1);
        }
        this.selectedPageIndex = i;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
