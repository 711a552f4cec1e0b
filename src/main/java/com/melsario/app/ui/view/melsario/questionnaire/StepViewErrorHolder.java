package com.melsario.app.ui.view.melsario.questionnaire;

class StepViewErrorHolder {
    final BaseContainerView containerView;

    /**
     * Keeps the view it is given.
     */
    StepViewErrorHolder(BaseContainerView containerView){
        this.containerView = containerView;
    }
}
