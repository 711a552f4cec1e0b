/*
 * Screen for changing the agent's email and, optionally, the password. onCreate loads the agent by
 * the AGENT_ID preference, and initViews wires the inputs so every edit or checkbox change
 * recomputes the save button state. Save validates the inputs and, if a network is up, sends an
 * update request. UpdateResultCallback handles the reply, and the alert it opens stores and
 * returns the new email when it times out. The header's notification receiver is registered only
 * between onStart and onStop.
 */
package com.melsario.re.view.dashboard.navigationdrawer.profile;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import app.homeprofile.model.LeadDetails;
import app.listeners.ItemClickListener;
import app.listeners.ViewActionListener;
import app.ui.helper.DialogFactory;
import app.ui.helper.LayoutScaler;

import app.util.NetworkUtils;
import app.util.Messages;
import app.util.PrefKeys;
import app.util.Preferences;

import com.melsario.app.infrastructure.sqlite.dao.AgentRepository;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import com.melsario.re.R;
import com.melsario.re.view.customviews.ActionHeaderBar;
import com.melsario.re.view.customviews.TheButton;
import com.melsario.re.view.notification.NotificationListActivity;

public class UpdateAgentEmailPasswordActivity extends   AppCompatActivity 
    implements CompoundButton.OnCheckedChangeListener, TextWatcher, ItemClickListener, ViewActionListener{

	/**
	 * Package-visible, like confirmEmailField, agent and agentDatabase, so the watcher and dialog
	 * listeners in this package can reach them.
	 */
	EditText updateEmailField;
    EditText confirmEmailField;
	private EditText updatePasswordField;
	private EditText confirmPasswordField;
	private CheckBox changePasswordCheckbox;

	/**
	 * Loaded in onCreate. Its email is the baseline that decides whether the typed email counts as
	 * changed.
	 */
	LeadDetails agent;
	AgentRepository agentDatabase;
	private TheButton saveButton;

	private BroadcastReceiver headerReceiver;

	private IntentFilter headerIntentFilter;
	
	private String changeFlag = "0";

    /**
     * Needs setContentView to have run, since every view is found by id. It also builds the
     * receiver and filter that onStart registers.
     */
    private void initViews() {

        ActionHeaderBar headerBar = (ActionHeaderBar) findViewById( R.id.action_header_bar);
        headerBar.setBackVisible(true);
        headerBar.setMenuVisible(false);
        headerBar.setHeaderTextVisible(true);
        headerBar.setHeaderText("Change Email/Password");

        headerBar.setEventListener(this);
        headerBar.setNotificationVisible(true);
        headerReceiver = headerBar.getBroadcastReceiver();
        headerIntentFilter = new IntentFilter();
        headerIntentFilter.addAction("com.melsario.re.NOTIFICATION_RECEIVED");

        updateEmailField = (EditText) findViewById( R.id.id_update_email);
        confirmEmailField = (EditText) findViewById( R.id.id_confirm_email);
        updatePasswordField = (EditText) findViewById(R.id.id_update_password);
        confirmPasswordField = (EditText) findViewById( R.id.id_confirm_password);
        changePasswordCheckbox = (CheckBox) findViewById( R.id.change_password_checkbox);
        int checkedIconID = R.drawable.icon_page_list_checked;
        int uncheckedIconID = R.drawable.icon_page_list_unchecked;
        int imageHeightInScaledPixel = 40;
        int imageWidthInScaledPixel = 40;
        int[] margins = {5,5,5,5};
        int[] padding = {};
        // The checkbox gets custom scaled icons only below API 23. From API 23 up, it stays as the
        // layout defines it.
        if (Build.VERSION.SDK_INT < 23) {
            styleCheckbox(changePasswordCheckbox, checkedIconID, uncheckedIconID, imageHeightInScaledPixel, imageWidthInScaledPixel,
                    margins, padding);
        }

        saveButton = (TheButton) findViewById(R.id.save_button);

        // The email field has its own watcher, which also shows or hides the confirm field. The
        // other inputs only refresh the save button.
        updateEmailField.addTextChangedListener(new EmailTextWatcher(this));
        confirmEmailField.addTextChangedListener(this);
        updatePasswordField.addTextChangedListener(this);
        confirmPasswordField.addTextChangedListener(this);
        changePasswordCheckbox.setOnCheckedChangeListener(this);
        saveButton.setOnClickEventListener(this);

    }

    /**
     * Builds a two-state drawable from the checked and unchecked icons, each scaled to the given
     * sp size, and sets it as the checkbox's left drawable.
     */
    private void styleCheckbox(CompoundButton checkbox, int checkedIconID, int uncheckedIconID,
                               int imageHeightInScaledPixel, int imageWidthInScaledPixel,
                               int[] margins, int[] padding ){

        LayoutScaler layoutScaler = new LayoutScaler(this);

        Bitmap image = ((BitmapDrawable)getResources().getDrawable(checkedIconID)).getBitmap();
        BitmapDrawable checkedCheckBox = new BitmapDrawable(getResources(),
                Bitmap.createScaledBitmap(
                        image,
                        layoutScaler.scaleSp(imageWidthInScaledPixel),
                        layoutScaler.scaleSp(imageHeightInScaledPixel),
                        true
                )
        );
        Bitmap unchecked = ((BitmapDrawable) getResources().getDrawable(uncheckedIconID)).getBitmap();
        BitmapDrawable uncheckedCheckBox = new BitmapDrawable(getResources(),
                Bitmap.createScaledBitmap(
                        unchecked,
                        layoutScaler.scaleSp(imageWidthInScaledPixel),
                        layoutScaler.scaleSp(imageHeightInScaledPixel),
                        true
                )
        );

        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_checked}, checkedCheckBox);
        // The empty state set matches any state, so it must come after the checked entry or it
        // would always be chosen.
        states.addState(new int[]{}, uncheckedCheckBox);
        // setCompoundDrawables draws nothing without bounds, so they are set here.
        layoutScaler.setScaledBounds(states, 15, 15);
        checkbox.setCompoundDrawables(states, null, null, null);

        layoutScaler.applyMarginsAndPadding(checkbox, margins, padding, checkbox.getParent());

    }

    /**
     * Unchecking hides both password fields and clears them, so old text does not count when the
     * box is checked again.
     */
    @Override
	public void onCheckedChanged(CompoundButton btn, boolean isChecked) {
		if(isChecked == true){
			updatePasswordField.setVisibility( View.VISIBLE);
			confirmPasswordField.setVisibility( View.VISIBLE);
		}
		else{
			updatePasswordField.setVisibility(View.GONE);
			confirmPasswordField.setVisibility( View.GONE);
			updatePasswordField.setText("");
			confirmPasswordField.setText("");
		}
		updateSaveButtonState();
		
	}

	@Override
	public void beforeTextChanged(CharSequence cs, int arg1, int arg2,
			int arg3) {
		
		
	}

	@Override
	public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
		
		
	}

	@Override
	public void afterTextChanged(Editable editable) {
		updateSaveButtonState();
		
	}

	/**
	 * Sets the save button to state 1 only when both the email part and the password part pass,
	 * and to 0 otherwise. A hidden confirm field means the email is unchanged, which is acceptable
	 * only while the password box is checked. For example, an unchanged email with the box on,
	 * password "x" and an empty confirmation gives state 0.
	 */
	final void updateSaveButtonState(){
		
		boolean isPasswordChanged = true;
		boolean isEmailValid = true;
		// A visible confirm field means the email was edited, so both entries must hold text.
		// Whether they match is left to buildErrorMessage.
		if(confirmEmailField.getVisibility() != View.GONE){
			String un = updateEmailField.getText().toString().trim();
	        String cun = confirmEmailField.getText().toString().trim();
			if(!((un.length() > 0) && (cun.length() > 0))){
				isEmailValid = false;
			}
		}
		else{
			// Unchanged email with no password change leaves nothing to save
			String un = updateEmailField.getText().toString().trim();
			if((un.length() > 0) && un.contentEquals(agent.getEmail()) && !changePasswordCheckbox.isChecked()){
				isEmailValid = false;
			}
		}
		
		
		if(changePasswordCheckbox.isChecked()){
			String pw = updatePasswordField.getText().toString().trim();
			String cpw = confirmPasswordField.getText().toString().trim();
			
			if(!((pw.length() > 0) && (cpw.length() > 0))){
				isPasswordChanged = false;
			}
		}
		
		if(isEmailValid && isPasswordChanged){
			saveButton.setState((byte) 1);
		}
		else{
			saveButton.setState((byte) 0);
		}
	}
	
	/**
	 * Row id 1 hides the keyboard, then shows all validation errors in one dialog or submits. Any
	 * other id shows a not-available toast.
	 */
	@Override
	public void onItemClick2(View view, int rowId) {
		if(rowId == 1){
			NetworkUtils.hideSoftKeyBoard(this, updateEmailField);
			String error = this.buildErrorMessage();
			if(!error.contentEquals("")){
				DialogFactory.showOkDialog(UpdateAgentEmailPasswordActivity.this, PrefKeys.ERROR_TITLE, error);
			}
			else{
				this.submitUpdate();
			}
		}
		else{
			Toast.makeText(this, Messages.ACTION_NOT_AVAILABLE, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Sends positional parameters in this order: the agent id from preferences, the stored first
	 * name, last name and email, an email flag, the new email, a password flag, the new password
	 * or "", and changeFlag.
	 */
	private void submitUpdate(){
		// A connectivity status of 0 builds no request and shows the no-network dialog instead.
		if(NetworkUtils.getConnectivityStatus(this) != 0){
            UpdateResultCallback resultCallback = new UpdateResultCallback(this);
            WebServiceExecutor executor = new WebServiceExecutor(this, resultCallback);
			// The email flag is "0" when the typed email equals the stored one. The password flag
			// is "0" when the box is checked. For example, a changed email with the box on gives
			// "1" and "0".
			String[] params = {Preferences.getString(UpdateAgentEmailPasswordActivity.this, PrefKeys.PREF_NAME, PrefKeys.AGENT_ID),
					agent.getFirstName(),
					agent.getLastName(),
					agent.getEmail(),
					(agent.getEmail().contentEquals(updateEmailField.getText().toString().trim())? "0" : "1"),
					updateEmailField.getText().toString().trim(),
					(changePasswordCheckbox.isChecked()? "0" : "1"),
				    (changePasswordCheckbox.isChecked()? updatePasswordField.getText().toString().trim() : ""),
				     changeFlag};
			executor.send(WebServiceExecutor.RequestType.UpdateCustomerInfo,null,params);
		}
		else{
			DialogFactory.showOkDialog(UpdateAgentEmailPasswordActivity.this, PrefKeys.NO_NETWORK_TITLE, PrefKeys.NO_NETWORK_MESSAGE);
		}
	}


    /**
     * Must stay paired with the unregister in onStop.
     */
    @Override
    protected void onStart() {

        super.onStart();
        this.registerReceiver(headerReceiver, headerIntentFilter);
    }

    @Override
    protected void onStop(){

        super.onStop();
        this.unregisterReceiver(headerReceiver);
    }

    @Override
    public void onViewAction(View view, int actionType){
        // 13 closes the screen, 17 opens the notification list
        if(actionType == 13){
            finish();
        }
        else if(actionType == 17){
            Intent i = new Intent(this, NotificationListActivity.class);
            startActivityForResult(i, 887);
        }
    }


	/**
	 * Appends a message constant for each failing check, so several errors can show together. An
	 * empty result means the input is valid. Unlike updateSaveButtonState, it compares the
	 * untrimmed text.
	 */
	private String buildErrorMessage(){
		String message = "";
        if(!NetworkUtils.isValidEmail( updateEmailField.getText().toString())){
        	message += PrefKeys.INVALID_EMAIL;
        }
        // The confirm email is checked only while it is shown. A bad format is reported instead of
        // a mismatch, not as well as it.
        if(confirmEmailField.getVisibility() != View.GONE){
        	if(!NetworkUtils.isValidEmail(confirmEmailField.getText().toString())){
        		message += PrefKeys.INVALID_CONFIRM_EMAIL;
        	}
        	else if(!updateEmailField.getText().toString().contentEquals(confirmEmailField.getText().toString())){
        		message += PrefKeys.EMAIL_MISMATCH;
        	}
        }
        if(changePasswordCheckbox.isChecked()){
            if(!confirmPasswordField.getText().toString().contentEquals(updatePasswordField.getText().toString())){
	            message += PrefKeys.PASSWORD_MISMATCH;
	        }
        }
        
      return message;
	}
	
	/**
	 * UpdateResultCallback calls this with the server's message. When the dialog times out, its
	 * listener saves the new email and returns it to the caller.
	 */
	public void showAlert(String title, String message) {
	    DialogFactory.createDialogWithListener(this,
                title, message, new EmailUpdateDialogListener(this)).show();
	}

    /**
     * The repository must exist before the lookup. initViews runs even when no agent was found, so
     * finish() is called on a fully wired screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView( R.layout.activity_update_agent_email_password);
        NetworkUtils.setStatusBarColor(R.color.forms_statusbar_color, this);
        agentDatabase = new AgentRepository(UpdateAgentEmailPasswordActivity.this);
        // A failed lookup leaves agent null, and the screen is then closed.
        try{
		    agent = agentDatabase.findByAgentId( Preferences.getString(this, PrefKeys.PREF_NAME, PrefKeys.AGENT_ID));
		}
		catch(Exception e){
			e.printStackTrace();
		}
		initViews();
		// Setting the text fires EmailTextWatcher. It finds the text equal to the stored email,
		// hides the confirm field and sets the first button state, which is 0 for a non-empty
		// stored email.
		if(agent != null)
        	updateEmailField.setText(agent.getEmail() );
		else
			finish();
    }
}
