/*
 * A fixed set of date and time field combinations, each named by the fields it includes.
 */
package com.dorlelor.views.view_dialog;

public enum SelectTime3DDialog$Type {
        ALL, YEAR_MONTH_DAY, HOURS_MINS, MONTH_DAY_HOUR_MIN, YEAR_MONTH
    }
