package com.melsario.app.ui.view.melsario.questionnaire;

class BackPressedErrorHolder {
    final BaseContainerView containerView;

    /**
     * Keeps the view it is given.
     */
    BackPressedErrorHolder(BaseContainerView containerView){
        this.containerView = containerView;
    }
}
