package com.melsario.app.ui.view.melsario.questionnaire;

class InitControlsErrorHolder {
    final BaseContainerView containerView;

    /**
     * Keeps the view it is given.
     */
    InitControlsErrorHolder(BaseContainerView containerView){
        this.containerView = containerView;
    }
}
