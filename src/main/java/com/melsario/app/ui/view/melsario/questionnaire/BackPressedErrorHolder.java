package com.melsario.app.ui.view.melsario.questionnaire;

// Not used any more: error reports name the failing method themselves.
class BackPressedErrorHolder {
    final BaseContainerView containerView;

    /**
     * Keeps the view it is given.
     */
    BackPressedErrorHolder(BaseContainerView containerView){
        this.containerView = containerView;
    }
}
