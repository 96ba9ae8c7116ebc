/*
 * Backs a RecyclerView list of local music entries whose rows are built entirely in code, and
 * tracks one selected row. Each holder creates a RelativeLayout row with a one-line title, an
 * indicator image and a bottom divider, and bindItem fills it in. The selection lives in two
 * shared fields: the selected position and the holder currently drawn as selected. Binding redraws
 * a row from the position, while a click repaints the old and new holders directly and then
 * notifies the listener. setItems replaces the list and the selection together and rebinds every
 * row.
 */
package com.fennetia.pretv.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.ScreenLayout;
import com.fennetia.pretv.models.MusicLocalModel;
import com.zalrabex.duo.homework.R;

import java.util.HashMap;
import java.util.List;

public class MusicSelectAdapter extends RecyclerView.Adapter<MusicSelectAdapter.DataViewHolder> {
    private List<MusicLocalModel> items;
    /**
     * -1 means no row is selected; setItems and setSelectedPosition may store any value, and a
     * position with no row simply highlights nothing.
     */
    private int selectedPosition = -1;
    /**
     * Holder last drawn as selected, kept so a click can clear its highlight without a rebind; it
     * is assigned both when the selected position is bound and on click.
     */
    private DataViewHolder selectedHolder;
    private Context context;
    private OnItemSelectedListener itemSelectedListener;

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    public MusicSelectAdapter(Context context) {
        this.context = context;
    }

    private void bindItem(final DataViewHolder dataViewHolder, final int position) {
        // With a null or empty list nothing is bound and no click listener is attached.
        if (getItemCount() > 0) {
            if (items != null && items.size() > 0) {
                // The last row has no divider unless it is the only row
                if (position > 0 && position == items.size() - 1) {
                    dataViewHolder.dividerView.setVisibility(View.GONE);
                } else {
                    dataViewHolder.dividerView.setVisibility(View.VISIBLE);
                }
                String value = items.get(position).getName();
                if (TextUtils.isEmpty(value)) {
                    value = "";
                }
                dataViewHolder.titleView.setText(value);
                // Recomputes colour and indicator from selectedPosition, because a recycled holder
                // may still show the look of the row it displayed before.
                updateSelectionState(dataViewHolder, position);
            }
            // The listener captures the position given at bind time, and a new one is set on every
            // bind so a recycled view reports its current row.
            dataViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks change the selection only while a listener is set, and clicking the
                    // row that is already selected does nothing.
                    if (itemSelectedListener != null) {
                        if (position != selectedPosition) {
                            // Repaints the previously selected row in the unselected grey and
                            // hides its indicator before the new row is highlighted.
                            if (selectedHolder != null) {
                                selectedHolder.indicatorView.setVisibility(View.INVISIBLE);
                                selectedHolder.titleView.setTextColor(context.getResources().getColor(R.color.gray_63));
                            }
                            selectedPosition = position;
                            dataViewHolder.titleView.setTextColor(context.getResources().getColor(R.color.blue_4a90e2));
                            dataViewHolder.indicatorView.setVisibility(View.VISIBLE);
                            selectedHolder = dataViewHolder;
                            // The listener is told last, after selectedPosition and selectedHolder
                            // already point at the new row, so getSelectedPosition returns the new
                            // value inside the callback.
                            itemSelectedListener.onItemSelected(position);
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Returns null for a null list or a position at or past the end; a negative position is not
     * checked and reaches List.get, which throws.
     */
    public MusicLocalModel getItem(int position) {
        if (items == null || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @Override

    public void onBindViewHolder(DataViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public DataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored because every row has the same layout; the root fills the parent's
        // width and wraps its height, and the holder adds the children.
        RelativeLayout rootView = new RelativeLayout(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rootView.setLayoutParams(params);
        return new DataViewHolder(rootView);
    }


    /**
     * Builds one row's views in code and keeps references to them for binding. It is an inner
     * class because it needs the adapter's context. The title fills the container, the indicator
     * is vertically centred at the right edge, and the divider lies along the bottom.
     */
    public class DataViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public TextView titleView;
        public ImageView indicatorView;
        public View dividerView;

        public DataViewHolder(View itemView) {
            super(itemView);
            HashMap<Integer, Integer> rulesMap = new HashMap<Integer, Integer>();
            RelativeLayout rootView = (RelativeLayout) itemView;
            container = new RelativeLayout(context);
            ScreenLayout.applyLayout(container, ScreenLayout.MATCH_PARENT_VALUE, ScreenLayout.scaleShortSide(46), ScreenLayout.scaleLongSide(28), ScreenLayout.NO_MARGIN, ScreenLayout.scaleLongSide(28), ScreenLayout.NO_MARGIN, rulesMap);
            rootView.addView(container);

            titleView = new TextView(context);
            ScreenLayout.applyLayout(titleView, ScreenLayout.MATCH_PARENT_VALUE, ScreenLayout.MATCH_PARENT_VALUE, ScreenLayout.scaleLongSide(5), ScreenLayout.NO_MARGIN, ScreenLayout.scaleLongSide(5), ScreenLayout.NO_MARGIN, rulesMap);
            titleView.setGravity(Gravity.CENTER_VERTICAL);
            titleView.setTextColor(0xff636363);
            titleView.setSingleLine();
            titleView.setLines(1);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenLayout.scaleShortSide(20));
            container.addView(titleView);

            // The rules map is shared, so the rules added here also apply to the divider below
            indicatorView = new ImageView(context);
            rulesMap.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            rulesMap.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            ScreenLayout.applyLayout(indicatorView, ScreenLayout.scaleShortSide(30), ScreenLayout.scaleShortSide(30), ScreenLayout.scaleLongSide(5), ScreenLayout.NO_MARGIN, ScreenLayout.scaleLongSide(5), ScreenLayout.NO_MARGIN, rulesMap);
            indicatorView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            indicatorView.setImageResource(R.drawable.dotv_zhengzaibofang);
            container.addView(indicatorView);

            dividerView = new View(context);
            // The map now holds vertical centring, right alignment and bottom alignment, so the
            // divider receives all three rules.
            rulesMap.put(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            ScreenLayout.applyLayout(dividerView, ScreenLayout.MATCH_PARENT_VALUE, ScreenLayout.scaleShortSide(1), ScreenLayout.NO_MARGIN, ScreenLayout.NO_MARGIN, ScreenLayout.NO_MARGIN, ScreenLayout.NO_MARGIN, rulesMap);
            container.addView(dividerView);
        }
    }

    /**
     * Draws a holder as selected or not by comparing its position with selectedPosition, and
     * records the selected one in selectedHolder; any exception, for example from a colour lookup,
     * is printed and ignored.
     */
    public void updateSelectionState(DataViewHolder holder, int position) {
        try {
            if (selectedPosition == position) {
                holder.titleView.setTextColor(context.getResources().getColor(R.color.blue_4a90e2));
                selectedHolder = holder;
                holder.indicatorView.setVisibility(View.VISIBLE);
            } else {
                holder.titleView.setTextColor(context.getResources().getColor(R.color.gray_63));
                holder.indicatorView.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only stores the position; rows already on screen keep their look until they are rebound, for
     * example by setItems or notifyDataSetChanged.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    /**
     * Replaces the list and the selection together, then rebinds all rows so updateSelectionState
     * paints the new selection; pass -1 for none.
     */
    public void setItems(List<MusicLocalModel> items, int position) {
        this.items = items;
        selectedPosition = position;
        notifyDataSetChanged();
    }


    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }

}
