package com.melsario.app.ui.view.melsario.questionnaire;

class StepsIndicatorErrorHolder {
    final BaseContainerView containerView;

    /**
     * Keeps the view it is given.
     */
    StepsIndicatorErrorHolder(BaseContainerView containerView){
        this.containerView = containerView;
    }
}
