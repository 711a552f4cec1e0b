package com.melsario.app.ui.view.melsario.questionnaire;

class CreateErrorHolder {
    final BaseContainerView containerView;

    /**
     * Keeps the view it is given.
     */
    CreateErrorHolder(BaseContainerView containerView){
        this.containerView = containerView;
    }
}
