/*
 * Runs one questionnaire screen for a subsection. onCreate reads the SubSectionId extra, and
 * reloadView loads the question data through MappingSubsecQueOptDAO, picks the section whose
 * option id equals the current step and draws its options into optionContainer with a
 * QuestionOptionsLayout. That layout calls back through the OptionListener methods, which store
 * the picked id, code, index or hours and restyle the next button. Radio and option picks also
 * save the answer with recordAnswer, which then reloads the question data and moves currentStep
 * and totalSteps before calling markCurrentStep. questionData, currentStep, totalSteps and
 * selectedOption are shared by these methods, so each one reads what the last loadOptions call or
 * the last step update left behind.
 */
package com.melsario.app.ui.controller.section_questionnaire;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.RadioGroup;

import app.data.dao.MappingSubsecQueOptDAO;
import app.util.NetworkUtils;
import app.util.PrefKeys;
import app.util.Preferences;
import app.homeprofile.model.Category;
import app.homeprofile.model.Option;
import app.homeprofile.model.Section;
import app.homeprofile.model.Stats;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.ui.view.melsario.questionnaire.BaseContainerView;
import com.melsario.app.ui.view.melsario.questionnaire.QuestionOptionsLayout;
import com.melsario.re.R;

import java.io.Serializable;
import java.util.ArrayList;

public class BasementInfoCollection extends BaseContainerView
        implements QuestionOptionsLayout.OptionListener {
    private Option currentOption;
    /**
     * Position in optionList of the section now on screen. onReady copies it into lastOptionIndex.
     */
    private int currentIndex;
    private ArrayList<Section> optionList = new ArrayList<Section>();
    /**
     * The activity itself is the Context used to read the cached home id in recordAnswer.
     */
    Context context = this;
    int currentQuesId = 0;
    int selectedOptionId = 0;
    int selectedOptionCode = 0;
    int selectedOptionIndex = 0;
    String answerText = "";
    /**
     * Option id saved earlier for the shown question, or 0 if none. reloadView clears it before
     * each search.
     */
    private int selectedMappedId = 0;
    private int selectedImageResId = 0;
    /**
     * Stays -1 until onReady runs, and is passed as the last argument of every markCurrentStep
     * call.
     */
    int lastOptionIndex = -1;
    int optionCount = -1;
    /**
     * Set only when a saved section has a non-null title, so otherwise it keeps its earlier value.
     */
    private String previousSelectedHours = "";
    String questionText = "";
    String sectionTitle = "";
    private ArrayList<? extends Serializable> options;
    private int imageResId;
    private String logTag2 = "BasementInfoCollection";
    /**
     * These three values are stored only by onHoursChanged. recordAnswer gets its hours through
     * its own parameter instead.
     */
    String hoursInput = "";
    int inputValueA = 0;
    int inputValueB = 0;

    /**
     * Saves one answer and moves the step counters. It returns true once the answer is stored, and
     * false if nothing was picked, an exception was caught, or option 173 has no hours.
     */
    Boolean recordAnswer(int selectedOptionId, int selectedOptionIndex, String hours, int selectedOptionCode) {
        Boolean bReturn = false;
        try {
            // An id of 0 means no option is chosen, so nothing is saved and false is returned.
            if (selectedOptionId != 0) {
                ArrayList<Stats> spartOneData = new ArrayList<Stats>();
                Stats spartData = new Stats();
                // The home id is cached as a string. A non-numeric value makes parseInt throw, and
                // the catch below returns false.
                int homeId = Integer.parseInt(Preferences.getStringFromLocalCache(context, PrefKeys.PREF_NAME, PrefKeys.HOME_ID_KEY));
                // The Stats setters carry the answer fields: answered is the option id, failed the
                // option code, totalCount the home id, note the hours, skipped the index, passed
                // the question id, and pending the subsection.
                spartData.setAnswered(selectedOptionId);
                spartData.setFailed(selectedOptionCode);
                spartData.setTotalCount(homeId);
                spartData.setNote(hours);
                spartData.setSkipped(selectedOptionIndex);

                spartData.setPassed(currentQuesId);

                spartData.setPending(subSectionId);
                spartOneData.add(spartData);
                Section saData = MappingSubsecQueOptDAO.setOptionMap(currentQuesId, spartOneData, spartData.getAnswered(), subSectionId);
                // A selected index other than -1 means the mapping named a follow-up question. For
                // example, if saData's option id is 12 and the current question is 7, the data is
                // loaded and marked for step 7, and then currentStep becomes 12.
                if (saData.getSelectedIndex() != -1) {
                    totalSteps = saData.getOption().getId();
                    currentStep = currentQuesId;
                    optionList = loadOptions(subSectionId, currentStep);
                    markCurrentStep(this.selectedOption, currentStep, totalSteps, lastOptionIndex);
                    currentStep = totalSteps;
                } else {
                    // With no follow-up, the question data is reloaded for the question just
                    // answered, and the next step is taken from its stored selected index.
                    optionList = loadOptions(subSectionId, currentQuesId);
                    // This is the same 56/54 reset as in reloadView, so totalSteps and the stored
                    // index are cleared to -1 in both places, before the index becomes the next step.
                    if (questionData.getSelectedIndex() == 56 && questionData.getWeight() == 54) {
                        totalSteps = -1;
                        questionData.setSelectedIndex(-1);
                    }
                    currentStep = questionData.getSelectedIndex();
                    // Option 56 is only kept while the current question is 56
                    if(questionData.getWeight()!=56) {
                        // The removal runs after currentStep is set, so reading the index first is
                        // not affected by the filtering.
                        for (int a = 0; a < optionList.size(); a++) {
                            if(optionList.get(a).getOption().getId()==56){
                                optionList.remove(a);
                            }
                        }
                    }
                    markCurrentStep(questionData.getParentId(), questionData.getWeight(), questionData.getSelectedIndex(), lastOptionIndex);
                }
                // Option 173 is incomplete without an hours value
                if(hours.equalsIgnoreCase("") && selectedOptionId == 173){
                    bReturn=false;
                } else {
                    bReturn=true;
                }
            }
        } catch (Exception e) {
            // The anonymous RuntimeException subclass is used only so that getEnclosingMethod can
            // report the name of the method that contains it to EdmApplication.logError.
            Log.w("ErrorTracker", "||Class||<<" + BasementInfoCollection.class.getSimpleName() + ">>::" +
                    "||Method||<<getSelectedAns>>::||Error||->" + e);
            EdmApplication.logError(logTag2, new RuntimeException() {
            }.getClass().getEnclosingMethod().getName(), e.toString());
        }
        return bReturn;
    }

    /**
     * Replaces the option area with a new QuestionOptionsLayout built from the fields that
     * reloadView set for the current question.
     */
    private void openQuestionFragment(int count) {
        try {
            Bundle args = new Bundle();
            boolean enableConfirmButton = false;
            // A count of 1 or 2 leaves the confirm button off. Any other count, such as 0 or 3,
            // turns it on.
            if (!(count == 1 || count == 2)) {
                enableConfirmButton = true;
            }

            args.putInt("currentQuesId", currentQuesId);
            args.putSerializable("Options", options);
            args.putInt("ImageId", imageResId);
            args.putInt("selectedMapped_id", selectedMappedId);
            args.putString("previousSelectedHours", previousSelectedHours);
            args.putInt("selectedImgResId", selectedImageResId);
            // The old views are cleared first so the new question's options replace the previous
            // ones instead of being added below them.
            optionContainer.removeAllViews();
            QuestionOptionsLayout optionsLayoutPopulator = new QuestionOptionsLayout(
                    args,
                    activeView,
                    enableConfirmButton
            );
            optionsLayoutPopulator.populate(optionContainer);
        } catch (Exception e) {
            Log.w("ErrorTracker", "||Class||<<" + BasementInfoCollection.class.getSimpleName() + ">>::" +
                    "||Method||<<callFragment>>::||Error||->" + e);
            EdmApplication.logError(logTag2, new RuntimeException() {
            }.getClass().getEnclosingMethod().getName(), e.toString());
        }
    }


    @Override
    public void onReady() {
        secondQuestionText.setText(currentOption.getLabel());
        // Marks the shown section as the last one and records the list size before the refresh
        // runnable is posted to the UI thread.
        lastOptionIndex = currentIndex;
        optionCount= optionList.size();
        runOnUiThread(new RefreshRunnable(this));
    }


    private void bindConfirmButton() {
        try {
            // Wires the back button. No confirm button is bound here, despite the method name.
            backButton.setOnClickListener(new BackClickListener(this));
        } catch (Exception e) {
            Log.w("ErrorTracker", "||Class||<<" + BasementInfoCollection.class.getSimpleName() + ">>::" +
                    "||Method||<<onNextButtonClick>>::||Error||->" + e);
            EdmApplication.logError(logTag2, new RuntimeException() {
            }.getClass().getEnclosingMethod().getName(), e.toString());
        }
    }

    private void bindCloseButton() {
        try {
            closeButton.setOnClickListener(new FinishClickListener(this));
        } catch (Exception e) {
            Log.w("ErrorTracker", "||Class||<<" + BasementInfoCollection.class.getSimpleName() + ">>::" +
                    "||Method||<<onCloseButtonClick>>::||Error||->" + e);
            EdmApplication.logError(logTag2, new RuntimeException() {
            }.getClass().getEnclosingMethod().getName(), e.toString());
        }
    }

    @Override
    public void onRadioSelected(RadioGroup radioController, int optionId, String hours, int optionCode) {

        try {
            // A radio pick has no list position, so recordAnswer gets index 0, together with the
            // hours the layout reported.
            selectedOptionId = optionId;
            selectedOptionCode = optionCode;
            nextButton.setBackgroundResource(R.drawable.bg_next_back_button_enabled);
            nextButton.setTextColor(getResources().getColor(R.color.white));
            recordAnswer(optionId, 0, hours, selectedOptionCode);
        } catch (Exception e) {
            Log.w("ErrorTracker", "||Class||<<" + BasementInfoCollection.class.getSimpleName() + ">>::" +
                    "||Method||<<onSixImageViewClick>>::||Error||->" + e);
            EdmApplication.logError(logTag2, new RuntimeException() {
            }.getClass().getEnclosingMethod().getName(), e.toString());
        }
    }

    @Override
    public void onHoursChanged(String FieldHoursData, int inputValueA, int inputValueB) {
        try {
            // Hours are kept and the next button is restyled, but nothing is saved until a pick
            // calls recordAnswer.
            hoursInput = FieldHoursData;
            this.inputValueA = inputValueA;
            this.inputValueB = inputValueB;
            nextButton.setBackgroundResource(R.drawable.bg_next_back_button_enabled);
            nextButton.setTextColor(getResources().getColor(R.color.white));
        } catch (Exception e) {
            Log.w("ErrorTracker", "||Class||<<" + BasementInfoCollection.class.getSimpleName() + ">>::" +
                    "||Method||<<onETB_InputHourse>>::||Error||->" + e);
            EdmApplication.logError(logTag2, new RuntimeException() {
            }.getClass().getEnclosingMethod().getName(), e.toString());
        }
    }

    private void bindNextButton() {
        try {
            nextButton.setOnClickListener(new NextClickListener(this));
        } catch (Exception e) {
            Log.w("ErrorTracker", "||Class||<<" + BasementInfoCollection.class.getSimpleName() + ">>::" +
                    "||Method||<<onNextButtonClick>>::||Error||->" + e);
            EdmApplication.logError(logTag2, new RuntimeException() {
            }.getClass().getEnclosingMethod().getName(), e.toString());
        }
    }

    int subSectionId;

    /**
     * Loads the question data for currentStep, takes the new step from its weight, and shows the
     * matching section.
     */
    final void reloadView() {
        try {
            MappingSubsecQueOptDAO mappingSubsecQueOptDAO = new MappingSubsecQueOptDAO(context);
            // currentStep is used here before it is replaced by the weight read on the next line.
            optionList = loadOptions(subSectionId, currentStep);
            currentStep = questionData.getWeight();
            this.selectedOption = questionData.getParentId();
            totalSteps = questionData.getSelectedIndex();
            // For example, with a stored index of 56 and a weight of 54, both totalSteps and the
            // stored index become -1.
            if (totalSteps == 56 && currentStep == 54) {
                totalSteps = -1;
                questionData.setSelectedIndex(-1);
            }
            // Option 56 is only kept while the current question is 56
            if(currentStep!=56) {
                for (int a = 0; a < optionList.size(); a++) {
                    if(optionList.get(a).getOption().getId()==56){
                        optionList.remove(a);
                    }
                }
            }
            // Only the first section whose option id equals currentStep is shown, because of the
            // break below. If none matches, the screen is left as it was.
            for (int a = 0; a < optionList.size(); a++) {
                if (optionList.get(a).getOption().getId() == currentStep) {
                    currentIndex = a;
                    String online = "on";
                    String offline = "off";
                    selectedMappedId = 0;
                    currentOption = new Option();
                    currentOption = optionList.get(a).getOption();
                    currentQuesId = currentOption.getId();
                    options = optionList.get(a).getOptions();
                    String imageText = optionList.get(a).getOption().getValue();
                    // The option value is a file name. Without ".png" it becomes the drawable
                    // name, and it is looked up in its "off" form for the unselected image.
                    imageText = imageText.replace(".png", "");
                    imageResId = NetworkUtils.getDrawableResId(imageText, offline, this);
                    // A nonzero selected index means an answer was saved before. Its option text
                    // gives the "on" image, and the section title gives the earlier hours.
                    if (optionList.get(a).getSelectedIndex() != 0) {
                        selectedMappedId = optionList.get(a).getSelectedIndex();
                        String selectedImageText = mappingSubsecQueOptDAO.getOptionText(subSectionId, selectedMappedId);
                        selectedImageText = selectedImageText.replace(".png", "");
                        selectedImageResId = NetworkUtils.getDrawableResId(selectedImageText, online, this);
                        if(optionList.get(a).getTitle()!=null){
                            previousSelectedHours = optionList.get(a).getTitle();
                        }
                    }
                    // Cleared so that recordAnswer saves nothing for the new question until a
                    // fresh pick arrives.
                    selectedOptionId = 0;
                    openQuestionFragment(currentOption.getCount());
                    break;
                }
            }
            // Runs whether or not a matching section was found.
            pendingSteps = 0;
        } catch (Exception e) {
            Log.w("ErrorTracker", "||Class||<<" + BasementInfoCollection.class.getSimpleName() + ">>::" +
                    "||Method||<<reloadView>>::||Error||->" + e);
            EdmApplication.logError(logTag2, new RuntimeException() {
            }.getClass().getEnclosingMethod().getName(), e.toString());
        }
    }
    /**
     * Replaces questionData with the Category for this subsection and step, and shows its name as
     * the heading. If the load throws, the sections of the previous questionData are returned.
     */
    private ArrayList<Section> loadOptions(int subSectionId, int currentStep) {
        try {
            MappingSubsecQueOptDAO mappingSubsecQueOptDAO = new MappingSubsecQueOptDAO(this);
            questionData = mappingSubsecQueOptDAO.getL3ObjectFromSubseqid(subSectionId, currentStep);
            questionText = questionData.getName();
            heading.setText(questionData.getName());
        } catch (Exception e) {
            Log.w("ErrorTracker", "||Class||<<" + BasementInfoCollection.class.getSimpleName() + ">>::" +
                    "||Method||<<getQuestionOption>>::||Error||->" + e);
            EdmApplication.logError(logTag2, new RuntimeException() {
            }.getClass().getEnclosingMethod().getName(), e.toString());
        }
        return questionData.getSections();
    }

    /**
     * Starts as an empty Category and is then replaced by every loadOptions call.
     */
    Category questionData = new Category();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            sectionTitle = getResources().getString(R.string.basement_homeSection) + "  ";
            // A missing extra gives subsection 0.
            subSectionId = getIntent().getIntExtra("SubSectionId", 0);
            NetworkUtils.prefetchSection(subSectionId);
            // reloadView runs before the buttons are bound, so the first question is on screen by
            // the time the buttons can be clicked.
            reloadView();
            bindNextButton();
            bindConfirmButton();
            bindCloseButton();
        } catch (Exception e) {
            Log.w("ErrorTracker", "||Class||<<" + BasementInfoCollection.class.getSimpleName() + ">>::" +
                    "||Method||<<onCreate>>::||Error||->" + e);
            EdmApplication.logError(logTag2, new RuntimeException() {
            }.getClass().getEnclosingMethod().getName(), e.toString());
        }
    }

    @Override
    public void onOptionSelected(int optionId, String optionValue, int optionCode, int index) {
        // An option pick carries no hours, so recordAnswer gets an empty string. For option 173 it
        // therefore returns false.
        selectedOptionIndex = index;
        selectedOptionId = optionId;
        selectedOptionCode = optionCode;
        nextButton.setBackgroundResource(R.drawable.bg_next_back_button_enabled);
        nextButton.setTextColor(getResources().getColor(R.color.white));
        recordAnswer(selectedOptionId, selectedOptionIndex,"", selectedOptionCode);

    }

}
