package com.melsario.app.ui.view.melsario.questionnaire;

class MarkStepErrorHolder {
    final BaseContainerView containerView;

    /**
     * Keeps the view it is given.
     */
    MarkStepErrorHolder(BaseContainerView containerView){
        this.containerView = containerView;
    }
}
