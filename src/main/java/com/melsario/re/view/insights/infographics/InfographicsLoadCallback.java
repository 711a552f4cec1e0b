/*
 * Passes the result of the infographics load task to the grid fragment, casting it to a list of
 * ContactInfo. Completion does nothing.
 */
package com.melsario.re.view.insights.infographics;

import app.callback.Callback2;
import app.homeprofile.model.ContactInfo;

import java.util.ArrayList;

class InfographicsLoadCallback implements Callback2 {

    final InfographicsGridFragment owner;

    InfographicsLoadCallback(InfographicsGridFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object data) {
        this.owner.showInfographics((ArrayList<ContactInfo>) data);
    }

    @Override
    public void onComplete() {

    }

}
