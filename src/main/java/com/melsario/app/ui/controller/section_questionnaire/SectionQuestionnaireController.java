/*
 * Runs one subsection of a sectioned questionnaire (attic, kitchen and others) as an activity.
 * onCreate reads the section and subsection ids from the intent, picks a title, loads the current
 * step and binds the buttons. reloadView asks MappingSubsecQueOptDAO for the question entries of
 * currentStep, finds the entry whose option id matches and builds a thermostat panel, a lighting
 * panel or an options layout for it. The panels report back through the listener methods: the
 * option and radio callbacks save through getSelectedAns, which may move currentStep to a
 * follow-up question and sets a message in selectedAnswer, while the temperature and settings
 * callbacks save one Stats record per option directly. The step fields currentStep, totalSteps and
 * selectedOption are inherited from BaseContainerView and shared by all of these methods.
 */
package com.melsario.app.ui.controller.section_questionnaire;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;

import app.homeprofile.model.Category;
import app.homeprofile.model.Option;
import app.homeprofile.model.OptionItem;
import app.homeprofile.model.Section;
import app.homeprofile.model.Stats;
import app.data.dao.MappingSubsecQueOptDAO;
import app.util.NetworkUtils;
import app.util.PrefKeys;
import app.util.Preferences;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.ui.view.melsario.questionnaire.BaseContainerView;
import com.melsario.app.ui.view.melsario.questionnaire.LightingQuestionPanel;
import com.melsario.app.ui.view.melsario.questionnaire.QuestionOptionsLayout;
import com.melsario.app.ui.view.melsario.questionnaire.ThermostatQuestionPanel;
import com.melsario.re.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

// Receives the answers produced by the question panels.
public class SectionQuestionnaireController extends BaseContainerView implements ThermostatQuestionPanel.ThermostatListener, LightingQuestionPanel.LightingListener, QuestionOptionsLayout.OptionListener {
    /**
     * Both come from the launching intent in onCreate and default to 0 when an extra is absent;
     * subSectionId scopes every DAO lookup and save in this class.
     */
    int sectionId, subSectionId;
    // Data containers ----------------------------------------------------------------
    Category queryResult = new Category();
    // values entered for the temperature question
    private String selectedValue1 = "0", selectedValue2 = "0";
    /**
     * Set to this activity in onCreate; the DAO in reloadView and the preference reads use it.
     */
    Context context;
    String idList;
    /**
     * labelText mirrors the current question heading; sectionTitle is chosen from sectionId in
     * onCreate and stays empty for ids without a case.
     */
    String labelText = "", sectionTitle = "";
    /**
     * Used as the screen name in every error log of this class, whichever method failed.
     */
    private String screenName = "KitchenInfoCollection";
    /**
     * Question entries of the current step, one Section per question, refilled by each
     * loadQuestionOptions call.
     */
    private ArrayList<Section> optionList;
    /**
     * Answer options of the shown question; they go to the panel in the bundle and are cast to
     * OptionItem by the temperature and settings callbacks.
     */
    private ArrayList<? extends Serializable> options;
    /**
     * Resource id of the shown question's image in its off state, looked up in reloadView.
     */
    private int imageResId;
    /**
     * Option of the shown question; its id picks the tip in onReady and its count serves as the
     * question type.
     */
    private Option currentQuestion;
    /**
     * Message chosen by getSelectedAns for the last answer; it is set even when the answer was
     * accepted, e.g. MSG_DEFAULT for any question other than 90, 91 and 92.
     */
    String selectedAnswer = "";
    /**
     * Assigned from currentQuestion.getCount() in onReady; 5 selects the lighting panel and 6 the
     * thermostat panel in showQuestionFragment.
     */
    private int questionType = 0;
    /**
     * Answer state of the shown question; selectedOptionId, optionIndex and selectedSubId come
     * from the last option or radio callback.
     */
    int currentQuestionId = 0, selectedOptionId = 0, optionIndex = 0, selectedSubId = 0;

    /**
     * selectedPosition stays -1 until onReady copies currentPosition, the index of the shown
     * question in optionList; selectedMappedId and selectedImgResId describe an earlier stored
     * answer and its on-state image.
     */
    private int selectedMappedId = 0, selectedImgResId = 0, selectedPosition = -1, currentPosition = 0;
    /**
     * Typed text of a text input question; getSelectedAns parses it as an integer for questions
     * 90, 91 and 92.
     */
    String hoursText = "";
    int hoursStart = 0, hoursEnd = 0;
    /**
     * Earlier answer text of the question, taken from its Section title in reloadView and passed
     * to the panels as previousSelectedHours.
     */
    String previousHours = "";

    /**
     * Saves a choice and picks the message for it, returning whether the answer counts as given. A
     * nonzero mapped id is saved as one Stats record and always counts; question type 6, or type 5
     * while NetworkUtils reports response code 100, counts as well. The range checks on questions
     * 90 to 92 only change selectedAnswer, never the return value. Any exception ends the method
     * with the value reached so far.
     */
    Boolean getSelectedAns(int selectedMappedId, int selectedSubId, String ans, int selectIndex) {
        Boolean selected = false;
        try {
            // The parameter shadows the field of the same name, so this tests the id passed by the
            // callback.
            if (selectedMappedId != 0) {
                int passedId, skippedId = 0;
                String ThisAns = ans;
                ArrayList<Stats> arrayStats = new ArrayList<>();
                Stats StatsData = new Stats();
                // Parsed from the ACCOUNT_ID preference; a non-numeric value throws before
                // anything is saved, and the method then returns false.
                int TotalCount = Integer.parseInt(Preferences.getPreference(context, PrefKeys.ACCOUNT_ID, PrefKeys.ACCOUNT_TOKEN));
                int answered = selectedMappedId;
                StatsData.setAnswered(answered);
                StatsData.setFailed(selectIndex);
                Log.w("Tracker", "setSelected_mapped_id  " + selectedMappedId);
                StatsData.setTotalCount(TotalCount);
                StatsData.setNote(ThisAns);
                skippedId = selectedSubId;
                StatsData.setSkipped(skippedId);
                passedId = currentQuestionId;
                StatsData.setPassed(passedId);
                StatsData.setPending(subSectionId);
                arrayStats.add(StatsData);
                //now update the selected answer
                Section opt = MappingSubsecQueOptDAO.setOptionMap(currentQuestionId, arrayStats, StatsData.getAnswered(), subSectionId);
                // When the returned Section's selected index is not -1, its option id is taken as
                // the next step: the indicator is marked while currentStep still holds this
                // question, then currentStep moves on. For example a return with option id 14 on
                // question 9 marks step 9 and leaves currentStep at 14.
                if (opt.getSelectedIndex() != -1) {
                    totalSteps = opt.getOption().getId();
                    currentStep = currentQuestionId;
                    optionList = loadQuestionOptions(subSectionId, currentStep);
                    markCurrentStep(selectedOption, currentStep, totalSteps, selectedPosition);
                    // go to next question
                    currentStep = totalSteps;
                } else {
                    // Otherwise the current question's entries are reloaded and the indicator is
                    // marked from queryResult's parent id, weight and selected index.
                    optionList = loadQuestionOptions(subSectionId, currentQuestionId);
                    markCurrentStep(queryResult.getParentId(), queryResult.getWeight(), queryResult.getSelectedIndex(), selectedPosition);
                }
                selected = true;
            } // end of (selectedMappedId != 0) block --------------------------------------------//

            // These question types count as answered even without a stored choice.
            if ((questionType == 5 && NetworkUtils.getResponseCode() == 100) || (questionType == 6)) {
                selected = true;
            }
            // set the message to show for this answer
            if (!selected && questionType == 5 && questionType != 6) {
                selectedAnswer = PrefKeys.MSG_SELECTION_REQUIRED;
            } else if (currentQuestionId == 90) {
                // Question 90 takes a year from 1990 up to the current year on the device clock;
                // empty text or 1989 gives MSG_YEAR_REQUIRED, a year after the current one gives
                // MSG_YEAR_INVALID.
                if (hoursText.contentEquals("") || (Integer.parseInt(hoursText) < 1990)) {
                    selectedAnswer = PrefKeys.MSG_YEAR_REQUIRED;
                } else if (Integer.parseInt(hoursText) > Integer.parseInt((String) DateFormat.format("yyyy", new Date()))) {
                    selectedAnswer = PrefKeys.MSG_YEAR_INVALID;
                } else
                    return selected;
            } else if (currentQuestionId == 91) {
                // Question 91 accepts 1 to 100: 0 gives MSG_VALUE_REQUIRED and 101 gives
                // MSG_VALUE_OUT_OF_RANGE. Text that is not an integer throws, and the catch
                // returns the current result.
                if (hoursText.contentEquals("") || (Integer.parseInt(hoursText) <= 0)) {
                    selectedAnswer = PrefKeys.MSG_VALUE_REQUIRED;
                } else if (Integer.parseInt(hoursText) > 100) {
                    selectedAnswer = PrefKeys.MSG_VALUE_OUT_OF_RANGE;
                } else
                    return selected;
            } else if (currentQuestionId == 92) {
                // Question 92 applies the same 1 to 100 range with the percent messages.
                if (hoursText.contentEquals("") || (Integer.parseInt(hoursText) <= 0)) {
                    selectedAnswer = PrefKeys.MSG_PERCENT_REQUIRED;
                } else if (Integer.parseInt(hoursText) > 100) {
                    selectedAnswer = PrefKeys.MSG_PERCENT_OUT_OF_RANGE;
                } else
                    return selected;
            } else selectedAnswer = PrefKeys.MSG_DEFAULT;
            return selected;
        } catch (Exception ex) {
            Log.w("ErrorTracker", "||Class||<<KitchenInfoCollection>>::||Method||<<getSelectedAns>>::||Error||->" + ex);
            EdmApplication.logError(screenName, "getSelectedAns", ex.toString());
        }
        return selected;
    }

    /**
     * Fetches the Category for a question id within a subsection, stores it in queryResult, shows
     * its name as the heading and returns its sections. The parameters shadow the fields of the
     * same names. If the lookup throws, queryResult keeps its earlier value, so the sections of
     * the previous load, or of the Category the field starts with, are returned.
     */
    private ArrayList<Section> loadQuestionOptions(final int subSectionId, final int currentQuestionId) {
        try {
            MappingSubsecQueOptDAO queopt = new MappingSubsecQueOptDAO(this);
            queryResult = queopt.getL3ObjectFromSubseqid(subSectionId, currentQuestionId);
            labelText = queryResult.getName();
            heading.setText(queryResult.getName());
        } catch (Exception ex) {
            Log.w("ErrorTracker", "||Class||<<KitchenInfoCollection>>::||Method||<<getQuestionOption>>::||Error||->" + ex);
            EdmApplication.logError(screenName, "loadQuestionOptions", ex.toString());
        }
        return queryResult.getSections();
    }

    /**
     * Builds the panel for the shown question: type 6 gets a ThermostatQuestionPanel, type 5 a
     * LightingQuestionPanel, and any other type a QuestionOptionsLayout, which uses PNG images for
     * every type except 1 and 2.
     */
    private void showQuestionFragment(final int questionType) {
        final Bundle bundle = new Bundle();
        int isThermostatQuestion, isLightingQuestion, usePng;
        isThermostatQuestion = isLightingQuestion = 0;
        usePng = 1;
        // question type 1&2 are same in get available options ------------------------//
        switch (questionType) {
            case 1:
            case 2:
                usePng = 0;
                break;
            case 5:
                isLightingQuestion = 1;
                break;
            case 6:
                isThermostatQuestion = 1;
                break;
        }
        // The panel receives the question id, its options, both image ids and any earlier stored
        // answer through this bundle.
        bundle.putInt("currentQuesId", currentQuestionId);
        bundle.putSerializable("Options", options);
        bundle.putInt("ImageId", imageResId);
        bundle.putInt("selectedImgResId", selectedImgResId);
        bundle.putInt("selectedMapped_id", selectedMappedId);
        bundle.putString("previousSelectedHours", previousHours);
        // Cleared first so a reload replaces the previous question's panel instead of adding a
        // second one.
        optionContainer.removeAllViews();
        if (isThermostatQuestion != 0 || isLightingQuestion != 0) {
            if (isThermostatQuestion != 0) {
                new ThermostatQuestionPanel(bundle, activeView, optionContainer);
            } else if (isLightingQuestion != 0) {
                new LightingQuestionPanel(bundle, activeView, optionContainer);
            }
        } else
            new QuestionOptionsLayout(bundle, activeView, usePng != 0).populate(optionContainer);
    }

    /**
     * Sets backButton's listener to a BackButtonListener bound to this controller.
     */
    private void bindNextButton() {
        backButton.setOnClickListener(new BackButtonListener(this));
    }

    /**
     * Sets closeButton's listener to a SectionNavigationListener bound to this controller.
     */
    private void bindBackButton() {
        closeButton.setOnClickListener(new SectionNavigationListener(this));
    }

    // binds the next button
    private void bindConfirmButton() {
        nextButton.setOnClickListener(new NextButtonListener(this));
    }

    // reloads current question with new selection data
    final void reloadView() {
        try {
            // Built from context, so onCreate has to assign context before the first reload.
            MappingSubsecQueOptDAO queopt = new MappingSubsecQueOptDAO(context);
            // reload question options
            optionList = loadQuestionOptions(subSectionId, currentStep);
            // After the load the step values come from queryResult: weight becomes currentStep,
            // parent id becomes selectedOption and selected index becomes totalSteps.
            currentStep = queryResult.getWeight();
            int parentId = queryResult.getParentId();
            selectedOption = parentId;
            parentId = queryResult.getSelectedIndex();
            totalSteps = parentId;
            // Only the entry whose option id equals the new currentStep is shown; if none matches,
            // no panel is built and the previous question's fields stay as they were.
            for (int i = 0; i < optionList.size(); i++) {

                if (optionList.get(i).getOption().getId() == currentStep) {
                    currentPosition = i;

                    // Reset so a question without a stored answer does not carry the previous
                    // question's mapped id into its bundle.
                    selectedMappedId = 0;

                    currentQuestion = new Option();
                    currentQuestion = optionList.get(i).getOption();

                    currentQuestionId = currentQuestion.getId();
                    options = optionList.get(i).getOptions();
                    // just fetch the image resource id
                    imageResId = NetworkUtils.getImageResourceId(optionList.get(i).getOption().getValue().replace(".png", ""), "off", this);
                    // A positive selected index marks an earlier stored answer; its option text
                    // gives the on-state image.
                    if (optionList.get(i).getSelectedIndex() > 0) {
                        selectedMappedId = optionList.get(i).getSelectedIndex();
                        // now fetch selected image icon
                        selectedImgResId = NetworkUtils.getImageResourceId(queopt.getOptionText(subSectionId, selectedMappedId).replace(".png", ""), "on", this);
                        if (optionList.get(i).getTitle() != null)
                            previousHours = optionList.get(i).getTitle();

                    }
                    // Cleared before the panel is built, so no choice is held until a callback
                    // sets one.
                    selectedOptionId = 0;
                    // The question's count serves as its type.
                    showQuestionFragment(currentQuestion.getCount());
                    break;
                }
            }
        } catch (Exception ex) {
            Log.w("ErrorTracker", "||Class||<<KitchenInfoCollection>>::||Method||<<ReloadView>>::||Error||->" + ex);
            EdmApplication.logError(screenName, "reloadView", ex.toString());
        }
    }

    @Override
    public void onOptionSelected(final int selected, final String ans, final int ansIndex, final int subIndex) {
        selectedSubId = subIndex;
        selectedOptionId = selected;
        optionIndex = ansIndex;
        // Clearing the text before getSelectedAns means questions 90 to 92 get their required
        // message, e.g. MSG_VALUE_REQUIRED on question 91, unless the lighting-selection message
        // applies first.
        hoursText = "";
        // The returned flag is not used here; the save and the message both happen inside
        // getSelectedAns.
        getSelectedAns(selectedOptionId, selectedSubId, "", optionIndex);
        nextButton.setBackgroundResource(R.drawable.bg_next_back_button_enabled);
        nextButton.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Saves a two-value answer as one Stats record per option, pairing option i with entered value
     * i, so options may hold at most two entries; with a third, ansContent.get throws, the catch
     * logs it and nothing is saved. The last setOptionMap argument is the order of the first entry
     * in optionList.
     */
    @Override
    public void onTemperatureChanged(final View v, String tempValue_1, String tempValue_2) {
        try {
            ArrayList<String> ansContent = new ArrayList<>();
            selectedValue1 = tempValue_1;
            selectedValue2 = tempValue_2;
            ansContent.add(selectedValue1);
            ansContent.add(selectedValue2);
            int passedId, skippedId = 0;
            String ansNotes = "";
            ArrayList<Stats> arrayStats = new ArrayList<>();

            for (int i = 0; i < options.size(); i++) {
                Stats StatsData = new Stats();
                // Parsed again on every pass; a non-numeric preference aborts the whole save
                // through the catch.
                int TotalCount = Integer.parseInt(Preferences.getPreference(context, PrefKeys.ACCOUNT_ID, PrefKeys.ACCOUNT_TOKEN));
                // The option's count is stored as the answered id of its record.
                int answered = ((OptionItem) options.get(i)).getCount();
                StatsData.setAnswered(answered);
                StatsData.setTotalCount(TotalCount);
                passedId = currentQuestionId;
                StatsData.setPassed(passedId);
                ansNotes = ansContent.get(i);// get selected input string -----------------------//
                StatsData.setNote(ansNotes);
                skippedId = 0;
                StatsData.setSkipped(skippedId);

                arrayStats.add(StatsData);
            }
            MappingSubsecQueOptDAO.setOptionMap(currentQuestionId, arrayStats, optionList.get(0).getOrder(), subSectionId);
            nextButton.setBackgroundResource(R.drawable.bg_next_back_button_enabled);
            nextButton.setTextColor(getResources().getColor(R.color.white));
        } catch (Exception ex) {
            Log.w("ErrorTracker", "||Class||<<LivingRoomInfoCollection>>::||Method||<<onEIMGT_ViewTypeCountClick>>::||Error||->" + ex);
            EdmApplication.logError(screenName, "onTemperatureChanged", ex.toString());

        }
    }

    /**
     * Works like onOptionSelected, but passes the answer text on and always uses a sub id of 0.
     */
    @Override
    public void onRadioSelected(final RadioGroup group, final int optionId, final String ans, final int ansIndex) {
        try {

            selectedOptionId = optionId;
            optionIndex = ansIndex;
            hoursText = "";
            getSelectedAns(selectedOptionId, 0, ans, optionIndex);

            nextButton.setBackgroundResource(R.drawable.bg_next_back_button_enabled);
            nextButton.setTextColor(getResources().getColor(R.color.white));
        } catch (Exception ex) {
            Log.w("ErrorTracker", "||Class||<<KitchenInfoCollection>>::||Method||<<onRBWI_RadioButtonClick>>::||Error||->" + ex);
            EdmApplication.logError(screenName, "onRadioSelected", ex.toString());
        }
    }

    //for text input question
    @Override
    public void onHoursChanged(final String hours, int startYear, int yearsUsed) {
        // Only stores the input and enables Next; nothing is saved here. getSelectedAns parses
        // hoursText for questions 90 to 92, and the option and radio callbacks reset it to empty.
        try {
            hoursText = hours;
            hoursStart = startYear;
            hoursEnd = yearsUsed;
            nextButton.setBackgroundResource(R.drawable.bg_next_back_button_enabled);
            nextButton.setTextColor(getResources().getColor(R.color.white));
        } catch (Exception ex) {
            Log.w("ErrorTracker", "||Class||<<SectionQuestionnaireController>>::||Method||<<onETB_InputHourse>>::||Error||->" + ex);
            EdmApplication.logError(screenName, SectionQuestionnaireController.class.getName(), ex.toString());
        }
    }

    /**
     * Saves a three-value answer as one Stats record per option in order, with each option's type
     * in the failed slot; more than three options makes ansContent.get throw and the save is
     * skipped. Unlike the two-value save, the last setOptionMap argument is the count of the first
     * option.
     */
    @Override
    public void onSettingsChanged(String tempValue_1, String tempValue_2, String tempValue_3) {
        try {
            ArrayList<String> ansContent = new ArrayList<>();
            ansContent.add(tempValue_1);
            ansContent.add(tempValue_2);
            ansContent.add(tempValue_3);
            int passedId, skippedId = 0, failedId = 0;
            String ansNotes = "";
            ArrayList<Stats> arrayStats = new ArrayList<>();
            for (int i = 0; i < options.size(); i++) {
                Stats StatsData = new Stats();
                int TotalCount = Integer.parseInt(Preferences.getPreference(context, PrefKeys.ACCOUNT_ID, PrefKeys.ACCOUNT_TOKEN));
                int answered = ((OptionItem) options.get(i)).getCount();
                StatsData.setAnswered(answered);
                StatsData.setTotalCount(TotalCount);
                passedId = currentQuestionId;
                StatsData.setPassed(passedId);
                ansNotes = ansContent.get(i);// get selected input string -----------------------//
                StatsData.setNote(ansNotes);
                skippedId = 0;
                StatsData.setSkipped(skippedId);
                failedId = ((OptionItem) options.get(i)).getType();
                StatsData.setFailed(failedId);
                arrayStats.add(StatsData);
            }
            MappingSubsecQueOptDAO.setOptionMap(currentQuestionId, arrayStats, ((OptionItem) options.get(0)).getCount(), subSectionId);
            nextButton.setBackgroundResource(R.drawable.bg_next_back_button_enabled);
            nextButton.setTextColor(getResources().getColor(R.color.white));
        } catch (Exception ex) {
            Log.w("ErrorTracker", "||Class||<<KitchenInfoCollection>>::||Method||<<totalBulbCount>>::||Error||->" + ex);
            EdmApplication.logError(screenName, "onSettingsChanged", ex.toString());
        }
    }

    /**
     * When called, shows a tip for questions 2 and 11, sets the question label and redraws the
     * step indicator with one step per entry in optionList. questionType is assigned only here, so
     * getSelectedAns uses the type of the last question that reached this point.
     */
    @Override
    public void onReady() {

        if (currentQuestion.getId() == 2) {
            questionTip.setVisibility(View.VISIBLE);
            questionTip.setText(R.string.duct_question_tip);
        } else if (currentQuestion.getId() == 11) {
            questionTip.setVisibility(View.VISIBLE);
            questionTip.setText(R.string.showerhead_question_tip);
        } else
            questionTip.setVisibility(View.GONE);
        secondQuestionText.setText(currentQuestion.getLabel());
        selectedPosition = currentPosition;// hold position for fragment selection
        questionType = currentQuestion.getCount();
        displayStepsIndicator(optionList.size(), 0);
        markCurrentStep(selectedOption, currentStep, totalSteps, currentPosition);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // get section and sub-section ids
        try {
            Intent intent = this.getIntent();
            sectionId = intent.getIntExtra("SectionId", 0);
            //now set the page title
            switch (sectionId) {
                case 1:
                    sectionTitle = getResources().getString(R.string.attic_homeSection);
                    break;
                case 2:
                    sectionTitle = getResources().getString(R.string.livingroom_homeSection);
                    break;
                case 3:
                    sectionTitle = getResources().getString(R.string.kitchen_homeSection);
                    break;
                case 4:
                    sectionTitle = getResources().getString(R.string.bedroom_homeSection);
                    break;
                case 5:
                    sectionTitle = getResources().getString(R.string.bathroom_homeSection);
                    break;
                case 7:
                    sectionTitle = getResources().getString(R.string.basementpatio_homeSection);
                    break;
            }
            // Must come before reloadView, whose DAO is built from context.
            context = this;
            //now fetch the first question for this section
            subSectionId = intent.getIntExtra("SubSectionId", 0);
            // share current subsection id with other classes
            NetworkUtils.setSubSectionId(subSectionId);
            // reloadView catches its own exceptions, so the buttons below are bound even if
            // loading fails.
            reloadView();
            bindConfirmButton();
            bindNextButton();
            bindBackButton();

        } catch (Exception ex) {
            Log.w("ErrorTracker", "||Class||<<KitchenInfoCollection>>::||Method||<<onCreate>>::||Error||->" + ex);
            EdmApplication.logError(screenName, "onCreate", ex.toString());
        }
    }
}
