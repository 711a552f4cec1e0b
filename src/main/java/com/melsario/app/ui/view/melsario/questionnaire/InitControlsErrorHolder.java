package com.melsario.app.ui.view.melsario.questionnaire;

// Its enclosing method is looked up for error reports.
class InitControlsErrorHolder {
    final BaseContainerView containerView;

    /**
     * Keeps the activity that was handling the failing call.
     */
    InitControlsErrorHolder(BaseContainerView containerView){
        this.containerView = containerView;
    }
}
