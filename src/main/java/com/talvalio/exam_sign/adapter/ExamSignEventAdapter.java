/*
 * A RecyclerView adapter that lists exam sign-in events by name, one row per event. It forwards a
 * tap on a row to a listener, passing that event's id, topic name and name. setEvents swaps in a
 * new list and redraws every row.
 */
package com.talvalio.exam_sign.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.ExamActList;
import com.talvalio.R;

import java.util.List;

public class ExamSignEventAdapter extends RecyclerView.Adapter<ExamSignEventAdapter.EventViewHolder> {
    private Context context;
    private List<ExamActList.DataBean> events;
    private OnEventClickListener clickListener;

    public ExamSignEventAdapter(Context context) {
        this.context = context;
    }


    @Override
    public void onBindViewHolder(@NonNull EventViewHolder eventViewHolder, int position) {
        // Skips binding when the list is null, empty or shorter than the position, leaving the row
        // as it was.
        if (events != null && events.size() > 0 && position < events.size()) {
            ExamActList.DataBean event = events.get(position);
            String name = event.getName();
            if (TextUtils.isEmpty(name)) {
                name = "";
            }
            eventViewHolder.eventNameView.setText(name);

            // Each bind sets a fresh listener that captures this row's event, so a recycled row
            // reports its current event; clickListener is read at tap time.
            eventViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        // The topic name fills the eventCode parameter, so the order is id, topic
                        // name, name.
                        clickListener.onEventClick(event.getId(), event.getTopic_name(), event.getName());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return events == null ? 0 : events.size();
    }

    @NonNull
    @Override
    public EventViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new EventViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sign_event_list, viewGroup, false));
    }

    /**
     * Keeps the caller's list itself, so later changes to that list need another notify to show
     * up.
     */
    public void setEvents(List<ExamActList.DataBean> events) {
        this.events = events;
        notifyDataSetChanged();
    }

    public void setClickListener(OnEventClickListener clickListener) {
        this.clickListener = clickListener;
    }

    class EventViewHolder extends RecyclerView.ViewHolder {
        private TextView eventNameView;

        public EventViewHolder(@NonNull View itemView) {
            super(itemView);
            eventNameView = itemView.findViewById(R.id.tvEventName);
        }
    }

    public interface OnEventClickListener {
        void onEventClick(int eventId, String eventCode, String eventName);
    }
}
