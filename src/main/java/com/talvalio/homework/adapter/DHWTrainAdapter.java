/*
 * Lists textbook training resources, each with a cover, a name and a one-line description, and
 * reports taps on them. setTrains installs the list and redraws. Each bind picks the cover or the
 * placeholder, turns empty strings into "", builds the description from title and class number,
 * and sets a click handler that passes the bean to the listener.
 */
package com.talvalio.homework.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.LibDoingHomeWork;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talvalio.R;

import java.util.List;

public class DHWTrainAdapter extends RecyclerView.Adapter<DHWTrainAdapter.TrainViewHolder> {
    private Context context;
    private List<LibDoingHomeWork.DataBean.TextbookResourceBean> trains;

    public DHWTrainAdapter(Context context) {
        this.context = context;
    }

    public void setTrains(List<LibDoingHomeWork.DataBean.TextbookResourceBean> trains) {
        this.trains = trains;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so binding only happens once setTrains has supplied a
        // list.
        return trains == null ? 0 : trains.size();
    }

    @Override
    public void onBindViewHolder(@NonNull TrainViewHolder holder, int position) {
        if (trains != null && trains.size() > 0) {
            final LibDoingHomeWork.DataBean.TextbookResourceBean train = trains.get(position);
            String courseIcon = train.getTextbook_cover();
            // An empty or null cover URL sets the placeholder directly, so a reused row never
            // keeps a previous cover.
            if (!TextUtils.isEmpty(courseIcon)) {
                ImageLoader2.loadUrlImageNoCache(context, holder.coverView, courseIcon, holder.coverView.getWidth(), R.drawable.zhanwei_fang);
            } else {
                holder.coverView.setImageResource(R.drawable.zhanwei_fang);
            }
            String name = train.getTrain_name();
            // Normalised so setText never receives null.
            if (TextUtils.isEmpty(name)) {
                name = "";
            }
            holder.nameView.setText(name);
            String personNum = train.getTextbook_title();
            if (TextUtils.isEmpty(personNum)) {
                personNum = "";
            } else {
                // The trailing space separates title from class number. Title "Book" with number
                // "3" gives "Book 3", an empty title gives "3", and an empty number gives "Book "
                // with the space kept.
                personNum += " ";
            }
            String classNum = train.getClass_number();
            if (TextUtils.isEmpty(classNum)) {
                classNum = "";
            }
            // If both parts are empty, the description is empty.
            String desc = personNum + classNum;
            holder.descView.setText(desc);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The listener receives the bean captured at bind time for this row.
                        listener.onTrainClicked(train);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public TrainViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new TrainViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dhw_train, viewGroup, false));
    }

    class TrainViewHolder extends RecyclerView.ViewHolder {
        private ImageView coverView;
        private ImageView studyTagView;
        private TextView nameView;
        private TextView descView;

        public TrainViewHolder(View itemView) {
            super(itemView);

            coverView = itemView.findViewById(R.id.iv_icon);
            studyTagView = itemView.findViewById(R.id.iv_study_tag);
            nameView = itemView.findViewById(R.id.tv_name);
            descView = itemView.findViewById(R.id.tv_desc);

            // The study tag is hidden once, when the holder is created, and this adapter never
            // shows it.
            studyTagView.setVisibility(View.GONE);
        }
    }

    public interface OnTrainClickListener {
        void onTrainClicked(LibDoingHomeWork.DataBean.TextbookResourceBean train);
    }

    private OnTrainClickListener listener;

    public void setListener(OnTrainClickListener listener) {
        this.listener = listener;
    }
}
