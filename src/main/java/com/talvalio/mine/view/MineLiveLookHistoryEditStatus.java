package com.talvalio.mine.view;

/**
 * Edit state of the live watch-history list: NONE (nothing to edit), SHOW_EDIT (the edit button
 * shows) and EDITING (items can be picked for deletion).
 */
public enum MineLiveLookHistoryEditStatus {
    NONE,
    SHOW_EDIT,
    EDITING
}
