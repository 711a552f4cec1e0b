/*
 * Leaves the questionnaire for a section screen chosen by sectionId, starting it with the Action
 * extra set to FromUserHome.
 */
package com.melsario.app.ui.controller.section_questionnaire;

import android.content.Intent;
import android.view.View;

import com.melsario.app.ui.view.melsario.sections.AtticActivity;
import com.melsario.app.ui.view.melsario.sections.BasementPatioActivity;
import com.melsario.app.ui.view.melsario.sections.BathRoomActivity;
import com.melsario.app.ui.view.melsario.sections.BedRoomActivity;
import com.melsario.app.ui.view.melsario.sections.KitchenActivity;
import com.melsario.app.ui.view.melsario.sections.LivingRoomActivity;

class SectionNavigationListener implements View.OnClickListener {
    final SectionQuestionnaireController controller;

    SectionNavigationListener(SectionQuestionnaireController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        // The boolean result is ignored, so navigation goes ahead whatever getSelectedAns returns.
        controller.getSelectedAns(controller.selectedOptionId, controller.selectedSubId, controller.idList, controller.optionIndex);

        // finish only marks the activity to close, so it can still start the next activity below.
        controller.finish();

        Intent intent = null;
        // Ids 1 to 5 and 7 map to a section activity; 6 or any other id leaves intent null, so the
        // controller just closes with nothing started.
        switch (controller.sectionId){
            case 1:
                intent = new Intent(controller, AtticActivity.class);

                break;
            case 2:
                intent = new Intent(controller, LivingRoomActivity.class);
                break;
            case 3:
                intent = new Intent(controller, KitchenActivity.class);
                break;
            case 4:
                intent = new Intent(controller, BedRoomActivity.class);
                break;
            case 5:
                intent = new Intent(controller, BathRoomActivity.class);
                break;
            case 7:
                intent = new Intent(controller, BasementPatioActivity.class);
                break;
        }
        if (intent != null){
            intent.putExtra("Action", "FromUserHome");
            controller.startActivity(intent);
        }

    }

}
