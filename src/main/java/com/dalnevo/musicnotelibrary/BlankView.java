/*
 * A plain View subclass with only a context constructor and no added behaviour.
 */
package com.dalnevo.musicnotelibrary;

import android.content.Context;
import android.view.View;

public class BlankView extends View {
    public BlankView(Context context) {
        super(context);
    }
}
