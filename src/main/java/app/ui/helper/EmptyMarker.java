package app.ui.helper;

/**
 * Placeholder class without members
 */
class EmptyMarker {}
