/*
 * Base activity for a stepped questionnaire screen. onCreate inflates the base_container layout,
 * tints the header and builds display and font helpers. It then calls initControls, which looks up
 * the shared widgets, makes this activity the click listener for next, back and close, and hides
 * every step marker. Callers then use displayStepsIndicator to reveal one marker per step and
 * markCurrentStep to colour the markers and switch the next button between next and done. Every
 * non-empty method catches any exception and logs it through Log.w and EdmApplication.logError, so
 * a missing view leaves the screen half set up instead of crashing it.
 */
package com.melsario.app.ui.view.melsario.questionnaire;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.data.dao.MappingSubsecQueOptDAO;
import app.util.NetworkUtils;
import com.melsario.app.infrastructure.application.EdmApplication;
import app.ui.helper.DisplayScaler;
import app.ui.helper.FontSet;
import com.melsario.app.ui.view.BottomTabbar;
import com.melsario.re.R;

public class BaseContainerView extends FragmentActivity implements View.OnClickListener {
    public TextView secondQuestionText;
    public TextView stepsTitle;
    public TextView questionTip;
    public TextView heading;
    public LinearLayout stepsIndicatorLayout;
    public LinearLayout optionContainer;
    /**
     * Assigned this activity itself in onCreate.
     */
    public BaseContainerView activeView;
    public ImageView closeButton;
    public Button nextButton;
    public Button backButton;

    /**
     * Set by markCurrentStep: true when it is told there is no next step.
     */
    public Boolean isLastQuestion = false;
    /**
     * Minus one marks "not set". Within this class, markCurrentStep reads its own parameter, not
     * this field.
     */
    public int currentStep = -1;
    public int totalSteps = -1;
    public int selectedOption = -1;
    public int pendingSteps = 0;

    private DisplayScaler screenMetrics;
    private FontSet helper;
    private String logTag = "BaseContainerView";


    /**
     * Must run after setContentView, or findViewById returns null. If one lookup fails, the
     * resulting NullPointerException skips every later listener registration.
     */
    private void initControls() {
        try {
            stepsIndicatorLayout = (LinearLayout) findViewById(R.id.id_StepsIndicaterLayout);
            optionContainer = (LinearLayout) findViewById(R.id.optionContainer);
            secondQuestionText = (TextView) findViewById(R.id.id_SecondQuestionText);
            questionTip = (TextView) findViewById(R.id.id_QuestionTip);
            heading = (TextView) findViewById(R.id.id_heading);
            nextButton = (Button) findViewById(R.id.id_nextBtn);
            backButton = (Button) findViewById(R.id.id_backBtn);
            stepsTitle = (TextView) findViewById(R.id.id_stepsTitle);
            closeButton = (ImageView) findViewById(R.id.id_closeBtn);
            nextButton.setOnClickListener(this);
            backButton.setOnClickListener(this);
            closeButton.setOnClickListener(this);
            setStepViewInvisible();
        } catch (Exception error) {
            Log.w("ErrorTracker", "||Class||<<BaseContainerView>>::||Method||<<initContrls>>::||Error||->" + error);
            EdmApplication.logError(logTag, "initControls", error.toString());
        }
    }

    /**
     * Uses GONE rather than INVISIBLE so that hidden markers take no space. displayStepsIndicator
     * can then reveal only the first N markers.
     */
    private void setStepViewInvisible() {
        try {
            stepsTitle.setVisibility(View.INVISIBLE);
            for (int i = 0; i < stepsIndicatorLayout.getChildCount(); i++) {
                stepsIndicatorLayout.getChildAt(i).setVisibility(View.GONE);
            }
        } catch (Exception error) {
            Log.w("ErrorTracker", "||Class||<<BaseContainerView>>::||Method||<<setStepViewInvisible>>::||Error||->" + error);
            EdmApplication.logError(logTag,"setStepViewInvisible", error.toString());
        }
    }

    /**
     * Only nextStep and currentStep are read. A currentStep of minus one leaves the screen
     * untouched. Example: with five markers and currentStep 2, markers 0 and 1 get the completed
     * style, marker 2 is selected and markers 3 and 4 are upcoming. The back button shows only for
     * steps above zero.
     */
    public void markCurrentStep(int previousStep, int stepView, int nextStep, int currentStep) {
        if (currentStep != -1) {
            try {
                backButton.setVisibility(View.INVISIBLE);
                if (currentStep > 0) {
                    backButton.setVisibility(View.VISIBLE);
                }

                // Minus one means there is no further question, so the button reads done and
                // isLastQuestion becomes true.
                if (nextStep != -1) {
                    isLastQuestion = false;
                    nextButton.setText(R.string.next);
                } else if (nextStep == -1) {
                    isLastQuestion = true;
                    nextButton.setText(R.string.done);
                }

                // An index past the child count gives null, and a child that is not a TextView
                // fails the cast. Either exception lands in the catch below, leaving the markers
                // partly styled.
                TextView lbltxt = (TextView) stepsIndicatorLayout.getChildAt(currentStep);
                lbltxt.setBackgroundResource(R.drawable.bg_selected_step);
                lbltxt.setTextColor(getResources().getColor(R.color.white));

                for (int i = 0; i < currentStep; i++) {
                    lbltxt = (TextView) stepsIndicatorLayout.getChildAt(i);
                    lbltxt.setBackgroundResource(R.drawable.bg_completed_step);
                    lbltxt.setTextColor(getResources().getColor(R.color.selected_setp_color));
                }

                for (int i = currentStep + 1; i < stepsIndicatorLayout.getChildCount(); i++) {
                    lbltxt = (TextView) stepsIndicatorLayout.getChildAt(i);
                    lbltxt.setBackgroundResource(R.drawable.bg_upcoming_step);
                    lbltxt.setTextColor(getResources().getColor(R.color.selected_setp_color));
                }
            } catch (Exception error) {
                Log.w("ErrorTracker", "||Class||<<BaseContainerView>>::||Method||<<currentQuestionsteps>>::||Error||->" + error);
                EdmApplication.logError(logTag,"markCurrentStep", error.toString());
            }
        }
    }

    /**
     * currentStep is not read here. All markers are hidden first, so a smaller total than on an
     * earlier call leaves no stale markers showing.
     */
    public void displayStepsIndicator(int totalNumberOfSteps, int currentStep) {
        try {
            stepsIndicatorLayout.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.INVISIBLE);
            setStepViewInvisible();
            // Example: a total of 3 shows the next button, the title and markers 0 to 2. A total
            // of 1 collapses the indicator and shows only the second question text. A total of 0
            // also collapses it, yet still shows the title, with no markers.
            if (totalNumberOfSteps > 1) {
                nextButton.setVisibility(View.VISIBLE);
            } else {
                stepsIndicatorLayout.setVisibility(View.GONE);
            }

            if (totalNumberOfSteps != 1){
                secondQuestionText.setVisibility(View.VISIBLE);
                stepsTitle.setVisibility(View.VISIBLE);
                for (int i = 0; i < totalNumberOfSteps; i++) {
                    stepsIndicatorLayout.getChildAt(i).setVisibility(View.VISIBLE);
                }
            }
            else
            {
                secondQuestionText.setVisibility(View.VISIBLE);
            }
        } catch (Exception error) {
            Log.w("ErrorTracker", "||Class||<<BaseContainerView>>::||Method||<<displayStepsIndicater>>::||Error||->" + error);
            EdmApplication.logError(logTag, "displayStepsIndicator", error.toString());
        }
    }

    /**
     * The superclass handler runs first. The DAO cache is then cleared, so the next questionnaire
     * does not reuse stale mappings, and control returns to BottomTabbar before this activity
     * finishes.
     */
    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
            MappingSubsecQueOptDAO.clearCache();
            startActivity(new Intent(this, BottomTabbar.class));
            finish();
        } catch (Exception error) {
            Log.w("ErrorTracker", "||Class||<<BaseContainerView>>::||Method||<<onBackPressed>>::||Error||->" + error);
            EdmApplication.logError(logTag, "onBackPressed", error.toString());
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * The layout must be set before initControls looks up its views.
     */
    @Override
    @SuppressLint("ResourceAsColor")
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.base_container);
            // The header colour is applied right after the layout is set, before the helpers are
            // built.
            NetworkUtils.applyHeaderColor(R.color.start_header,BaseContainerView.this);
            this.activeView = this;
            this.screenMetrics = new DisplayScaler(this.getResources().getDisplayMetrics());
            this.helper = new FontSet(this);
            initControls();
        } catch (Exception error) {
            Log.w("ErrorTracker", "||Class||<<BaseContainerView>>::||Method||<<onCreate>>::||Error||->" + error);
            EdmApplication.logError(logTag,"onCreate", error.toString());
        }
    }
}
