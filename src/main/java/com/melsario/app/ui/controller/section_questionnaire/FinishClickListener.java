/*
 * Closes the basement questionnaire on click: the answer values BasementInfoCollection currently
 * holds are recorded whatever recordAnswer returns, then the screen finishes and BasementActivity
 * is started with Action set to FromUserHome.
 */
package com.melsario.app.ui.controller.section_questionnaire;

import android.content.Intent;
import android.view.View;

import com.melsario.app.ui.view.melsario.sections.BasementActivity;

class FinishClickListener implements View.OnClickListener {
    final BasementInfoCollection outer;

    FinishClickListener(BasementInfoCollection basementInfoCollection) {
        outer = basementInfoCollection;
    }

    @Override
    public void onClick(View v) {
        // record any default content
        outer.recordAnswer(outer.selectedOptionId, outer.selectedOptionIndex, outer.answerText, outer.selectedOptionCode);

        //reload previous screen
        outer.finish();
        Intent intent = new Intent(outer, BasementActivity.class);
        intent.putExtra("Action", "FromUserHome");
        outer.startActivity(intent);
    }
}
