package com.melsario.app.ui.view.melsario.questionnaire;

// Not used any more: error reports name the failing method themselves.
class InitControlsErrorHolder {
    final BaseContainerView containerView;

    /**
     * Keeps the view it is given.
     */
    InitControlsErrorHolder(BaseContainerView containerView){
        this.containerView = containerView;
    }
}
