package com.talvalio.db;

import android.content.Context;

/**
 * The Application's handle on the local textbook-audio database; open() on it creates the table.
 */
public final class MusicDatabaseHelper {
    private MusicDatabaseHelper() {
    }

    public static LocalTextbookDatabase getInstance(Context context) {
        return LocalTextbookDatabase.getInstance(context);
    }
}
