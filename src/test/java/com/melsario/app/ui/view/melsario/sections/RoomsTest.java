package com.melsario.app.ui.view.melsario.sections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import app.homeprofile.model.Summary;

import com.melsario.app.infrastructure.sqlite.dao.SubSectionDao;
import com.melsario.app.ui.controller.section_questionnaire.BasementInfoCollection;
import com.melsario.app.ui.controller.section_questionnaire.SectionQuestionnaireController;
import com.melsario.app.ui.view.BottomTabbar;
import com.melsario.app.ui.view.homeinfo.LeadHome;
import com.melsario.re.AppTestRunner;
import com.melsario.re.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(AppTestRunner.class)
public class RoomsTest {

    static <T extends Activity> T open(Class<T> room) {
        ShadowChoreographer.setPaused(true);
        T activity = Robolectric.buildActivity(room, new Intent(LeadHome.context(), room).putExtra("Action", "FromUserHome")).setup().get();
        return activity;
    }

    @Test
    public void livingRoomTilesOpenTheQuestionnaire() throws Exception {
        int[] ids = LeadHome.addLead("150");
        Summary wall = new Summary();
        wall.setTotal(5);
        wall.setCount(ids[1]);
        wall.setFlags(1);
        new SubSectionDao(LeadHome.context()).save(wall);

        LivingRoomActivity room = open(LivingRoomActivity.class);
        assertEquals(R.drawable.check_done, LeadHome.background(room.findViewById(R.id.wall_insulation)));
        assertEquals(R.drawable.pulsingbutton, LeadHome.background(room.findViewById(R.id.thermostat)));

        room.findViewById(R.id.thermostat).performClick();
        Intent tile = shadowOf(room).getNextStartedActivity();
        assertEquals(SectionQuestionnaireController.class.getName(), tile.getComponent().getClassName());
        assertEquals(2, tile.getIntExtra("SectionId", 0));
        assertEquals(4, tile.getIntExtra("SubSectionId", 0));

        // The speaker mutes and unmutes the narration.
        ImageView speaker = room.findViewById(R.id.header_right_icon);
        speaker.performClick();
        assertEquals(R.drawable.volume_off, shadowOf(speaker.getDrawable()).getCreatedFromResId());
        speaker.performClick();
        assertEquals(R.drawable.navbar_icon_speaker, shadowOf(speaker.getDrawable()).getCreatedFromResId());

        room.findViewById(R.id.header_left_icon).performClick();
        assertEquals(BottomTabbar.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void everyRoomOpensAndBasementTilesOpenItsCollection() throws Exception {
        LeadHome.addLead("150");
        for (Class<? extends Activity> room : new Class[]{AtticActivity.class, KitchenActivity.class, BedRoomActivity.class,
                BathRoomActivity.class, BasementPatioActivity.class})
            assertEquals(false, open(room).isFinishing());
        BasementActivity basement = open(BasementActivity.class);
        basement.findViewById(R.id.heating).performClick();
        Intent tile = shadowOf(basement).getNextStartedActivity();
        assertEquals(BasementInfoCollection.class.getName(), tile.getComponent().getClassName());
        assertEquals(19, tile.getIntExtra("SubSectionId", 0));
    }
}
