package com.melsario.app.ui.controller.section_questionnaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import app.homeprofile.model.Stats;
import app.util.PrefKeys;
import app.util.Preferences;

import com.melsario.app.infrastructure.sqlite.dao.OptionSelectionRepository;
import com.melsario.app.infrastructure.sqlite.dao.SubSectionDao;
import com.melsario.app.ui.view.homeinfo.LeadHome;
import com.melsario.app.ui.view.melsario.sections.BasementActivity;
import com.melsario.app.ui.view.melsario.sections.LivingRoomActivity;
import com.melsario.re.AppTestRunner;
import com.melsario.re.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class SectionQuestionnaireControllerTest {

    private static SectionQuestionnaireController open(int section, int subSection) {
        ShadowChoreographer.setPaused(true);
        return Robolectric.buildActivity(SectionQuestionnaireController.class, new Intent(LeadHome.context(), SectionQuestionnaireController.class)
                .putExtra("SectionId", section).putExtra("SubSectionId", subSection)).setup().get();
    }

    private static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString();
    }

    @Test
    public void opensWithoutQuestionsAndCloses() throws Exception {
        LeadHome.addLead("150");
        SectionQuestionnaireController screen = open(2, 5);
        // Next without an answer says so and stays.
        screen.nextButton.performClick();
        assertEquals(PrefKeys.MSG_DEFAULT, dialogMessage());
        assertFalse(screen.isFinishing());
        // The X goes back to the room.
        screen.closeButton.performClick();
        Intent room = shadowOf(screen).getNextStartedActivity();
        assertEquals(LivingRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("FromUserHome", room.getStringExtra("Action"));
    }

    @Test
    public void lastStepSavesSendsAndMarksTheSubSectionDone() throws Exception {
        int[] ids = LeadHome.addLead("150");
        SectionQuestionnaireController screen = open(2, 5);
        // What the option panel and onReady do for the picked option of the last question.
        screen.currentQuestionId = 7;
        screen.onOptionSelected(501, "Yes", 1, 0);
        screen.markCurrentStep(-1, 0, -1, 0);
        // another user of the home has answered the question already
        int user = Integer.parseInt(Preferences.getPreference(screen, PrefKeys.ACCOUNT_ID, PrefKeys.ACCOUNT_TOKEN));
        Stats other = new Stats();
        other.setPassed(7);
        other.setAnswered(502);
        other.setRank(Preferences.getPreferenceInt(screen, PrefKeys.PREFS_NAME, PrefKeys.HOME_ID));
        other.setTotalCount(user + 1);
        OptionSelectionRepository selections = new OptionSelectionRepository(screen);
        selections.saveOptionSelection(other);
        screen.nextButton.performClick();

        Intent[] next = new Intent[1];
        LeadHome.waitFor("room reopened", () -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null
                && LivingRoomActivity.class.getName().equals(next[0].getComponent().getClassName()));
        assertEquals("No", next[0].getStringExtra("Action"));
        assertTrue(new SubSectionDao(LeadHome.context()).isSubSectionActive(5));
        boolean saved = false;
        for (Stats row : selections.getAllOptionSelections()) saved |= row.getTotalCount() == user && row.getAnswered() == 501;
        assertTrue(saved);
        LeadHome.waitFor("UpdateHomeData", () -> {
            try {
                return LeadHome.rows("homedata").toString().contains(ids[0] + ":" + ids[1]);
            } catch (Exception e) { throw new RuntimeException(e); }
        });
        LivingRoomActivity room = Robolectric.buildActivity(LivingRoomActivity.class).setup().get();
        assertEquals(R.drawable.check_done, LeadHome.background(room.findViewById(R.id.wall_insulation)));
    }

    @Test
    public void basementCollectionOpensAndCloses() throws Exception {
        LeadHome.addLead("150");
        ShadowChoreographer.setPaused(true);
        BasementInfoCollection screen = Robolectric.buildActivity(BasementInfoCollection.class,
                new Intent(LeadHome.context(), BasementInfoCollection.class).putExtra("SubSectionId", 19)).setup().get();
        screen.nextButton.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        screen.closeButton.performClick();
        assertEquals(BasementActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
