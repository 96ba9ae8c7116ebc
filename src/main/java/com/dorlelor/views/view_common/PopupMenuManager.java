/*
 * Builds one horizontal bubble menu and shows it above a touch point. getInstance gives one shared
 * manager per Context. The caller sets items, anchor, touch point, colours and listener on its
 * single Builder, then calls show(). show() makes a LinearLayout of TextViews split by dividers,
 * wraps it in a MenuPopup from createPopup and places it. currentPopup holds the bubble on screen:
 * show replaces it, and an item tap or dismiss() clears it.
 */
package com.dorlelor.views.view_common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 长按菜单: a row of text items (such as copy / report) in a rounded bubble shown above the point
 * where the finger is, for one anchor row. Picking an item tells the listener (anchor, anchor
 * position, item index, item text) and closes the bubble; one bubble shows at a time.
 */
public class PopupMenuManager {
    private static PopupMenuManager instance;
    private final Context context;
    /**
     * There is one Builder per manager, and its settings last from one show() to the next, so a
     * setter a caller skips keeps its earlier value.
     */
    public final Builder builder = new Builder();
    private MenuPopup currentPopup;

    public interface OnItemClickListener {
        void onItemClick(View parentView, int position, int id, String title);
    }

    protected PopupMenuManager(Context context) {
        this.context = context;
    }

    public static PopupMenuManager getInstance(Context context) {
        // The Context is compared by identity; a new Context replaces the manager along with its
        // Builder settings.
        if (instance == null || instance.context != context) {
            instance = new PopupMenuManager(context);
        }
        return instance;
    }

    public MenuPopup getCurrentPopup() {
        return currentPopup;
    }

    /** Closes the current bubble when it is the given one (or carries the given tag). */
    public void dismiss(Object popupOrTag) {
        // Matches the popup itself or its tag by identity, or the tag by equals; null never
        // matches, because every tag is a new Object.
        if (currentPopup != null && (currentPopup == popupOrTag || currentPopup.getTag() == popupOrTag
                || (popupOrTag != null && popupOrTag.equals(currentPopup.getTag())))) {
            currentPopup.dismiss();
            currentPopup = null;
        }
    }

    protected MenuPopup createPopup(View content) {
        return new MenuPopup(content);
    }

    public static class MenuPopup extends PopupWindow {
        /**
         * Each popup gets its own Object, so a caller can keep the tag and later close only that
         * bubble.
         */
        private final Object tag = new Object();

        public MenuPopup(View content) {
            super(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            setOutsideTouchable(true);
        }

        public Object getTag() {
            return tag;
        }

        public MenuPopup getPopup() {
            return this;
        }
    }

    public class Builder {
        private String[] items = new String[0];
        private View anchor;
        private int anchorPosition;
        private int touchX, touchY;
        /**
         * Colours are ARGB ints: 0x7F000000 is black at about half opacity, and 0x9F000000 is a
         * darker black for a pressed item.
         */
        private int dividerColor = 0xFFD8D8D8;
        private int dividerWidth = 1;
        private int cornerRadius;
        private int normalColor = 0x7F000000;
        private int pressedColor = 0x9F000000;
        private int mode;
        private OnItemClickListener listener;

        public Builder setItems(String[] items) {
            // A null array becomes empty, which makes show() return at once.
            this.items = items == null ? new String[0] : items;
            return this;
        }

        public Builder setAnchor(View anchor, int position) {
            this.anchor = anchor;
            this.anchorPosition = position;
            return this;
        }

        public Builder setTouchPoint(int rawX, int rawY) {
            touchX = rawX;
            touchY = rawY;
            return this;
        }

        public Builder setDividerColor(int color) {
            dividerColor = color;
            return this;
        }

        public Builder setDividerWidth(int width) {
            dividerWidth = width;
            return this;
        }

        public Builder setCornerRadius(int radius) {
            cornerRadius = radius;
            return this;
        }

        public Builder setNormalColor(int color) {
            normalColor = color;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            return setNormalColor(color);
        }

        public Builder setPressedColor(int color) {
            pressedColor = color;
            return this;
        }

        /** Kept for the callers that set it; the bubble always lays its items out in a row. */
        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public void show() {
            // With no anchor or no items nothing is shown, and any bubble already open stays.
            if (anchor == null || items.length == 0) {
                return;
            }
            if (currentPopup != null) {
                // The old bubble is closed first because currentPopup is overwritten below and
                // would no longer reach it.
                currentPopup.dismiss();
            }
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(normalColor);
            bg.setCornerRadius(cornerRadius);
            row.setBackground(bg);
            // 10 dp in pixels; it pads every item and is also the gap between the bubble and the
            // touch point.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
            // The popup is made before the items so each click handler can capture it and close
            // this bubble.
            final MenuPopup popup = createPopup(row);
            for (int i = 0; i < items.length; i++) {
                if (i > 0) {
                    View divider = new View(context);
                    divider.setBackgroundColor(dividerColor);
                    // Every item except the first gets a divider before it, so n items get n-1
                    // dividers.
                    row.addView(divider, new LinearLayout.LayoutParams(dividerWidth, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                final int index = i;
                final String title = items[i];
                TextView item = new TextView(context);
                item.setText(title);
                item.setTextColor(Color.WHITE);
                item.setGravity(Gravity.CENTER);
                item.setPadding(pad, pad / 2, pad, pad / 2);
                StateListDrawable states = new StateListDrawable();
                GradientDrawable pressed = new GradientDrawable();
                pressed.setColor(pressedColor);
                pressed.setCornerRadius(cornerRadius);
                // Only the pressed state has a drawable, so an item at rest is transparent and
                // shows the row's normal colour.
                states.addState(new int[]{android.R.attr.state_pressed}, pressed);
                item.setBackground(states);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popup.dismiss();
                        // currentPopup is cleared before the listener runs, so the listener can
                        // open a new bubble.
                        currentPopup = null;
                        if (listener != null) {
                            listener.onItemClick(anchor, anchorPosition, index, title);
                        }
                    }
                });
                row.addView(item);
            }
            row.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // Centred on the touch point and lifted above it by pad: touch (500, 900), a 300×80
            // row and pad 30 give x 350 and y 790; negative values become 0.
            int x = touchX - row.getMeasuredWidth() / 2;
            int y = touchY - row.getMeasuredHeight() - pad;
            popup.showAtLocation(anchor, Gravity.NO_GRAVITY, Math.max(0, x), Math.max(0, y));
            currentPopup = popup;
        }
    }
}
