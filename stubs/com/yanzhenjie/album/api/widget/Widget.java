// Stand-in for the Album library (com.yanzhenjie.album), obfuscated as called: the picker's title
// and bar colours. k(ctx) makes a builder; q/title set the title; m/j set the status and tool bar
// colours (normal, checked); k()/build() make the widget.
package com.yanzhenjie.album.api.widget;

import android.content.Context;

public class Widget {
    private final String title;
    private final int[] statusBarColors;
    private final int[] toolBarColors;

    private Widget(Builder b) {
        title = b.title;
        statusBarColors = b.statusBarColors;
        toolBarColors = b.toolBarColors;
    }

    public static Builder k(Context context) {
        return new Builder();
    }

    public String getTitle() {
        return title;
    }

    public static class Builder {
        private String title;
        private int[] statusBarColors = new int[2];
        private int[] toolBarColors = new int[2];

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder q(String title) {
            return title(title);
        }

        public Builder m(int normal, int checked) {
            statusBarColors = new int[]{normal, checked};
            return this;
        }

        public Builder j(int normal, int checked) {
            toolBarColors = new int[]{normal, checked};
            return this;
        }

        public Widget build() {
            return new Widget(this);
        }

        public Widget k() {
            return build();
        }
    }
}
