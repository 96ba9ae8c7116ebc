/*
 * Shows a teacher's classes as RecyclerView rows with a cover image, the class name, the school
 * name and a divider, and reports which class was tapped. setData stores a list and notifies the
 * view, and onCreateViewHolder inflates item_my_class_t. onBindViewHolder hands each row to
 * bindItem, which fills the holder's views and sets the click handler. A tap reaches
 * TeacherClassListener with the class id, and only while a listener is set.
 */
package com.talvalio.classinfo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.LibTeacherClassList;
import com.dorlelor.device.DensityUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talvalio.R;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class TeacherClassListAdapter extends RecyclerView.Adapter<TeacherClassListAdapter.TeacherClassListHolder> {
    private Context context;
    private List<LibTeacherClassList.DataBean> dataList;
    private TeacherClassListener listener;
    /**
     * The cover corner radius in pixels, converted from 4 dp once in the constructor rather than
     * on every bind.
     */
    private int coverCornerRadius;

    public TeacherClassListAdapter(Context context) {
        this.context = context;
        coverCornerRadius = DensityUtils.dpToPx(context, 4.0F);
    }

    /**
     * 加载页面子View
     */
    private void bindItem(final TeacherClassListHolder teacherClassListHolder, int position) {
        //最后一个不显示
        if (position == getItemCount() - 1) {
            teacherClassListHolder.divider.setVisibility(View.INVISIBLE);
        } else {
            // The divider depends on getItemCount, so it is set on every bind; after the list
            // changes, the full refresh in setData rebinds the old last row and shows its divider
            // again.
            teacherClassListHolder.divider.setVisibility(View.VISIBLE);
        }
        // The divider is set before this guard, so it is updated even when there is no data to
        // bind.
        if (dataList != null
                && dataList.size() > 0) {
            final LibTeacherClassList.DataBean teacherClassBean = dataList.get(position);
            String name = teacherClassBean.getName();
            if (TextUtils.isEmpty(name)) {
                name = "";
            }
            teacherClassListHolder.nameText.setText(name);
            String schoolName = teacherClassBean.getSchool_name();
            if (TextUtils.isEmpty(schoolName)) {
                schoolName = "";
            }
            teacherClassListHolder.descText.setText(schoolName);
            String s = teacherClassBean.getCover_url();
            if (!TextUtils.isEmpty(s)) {
                // The cover is rounded on all four corners with the constructor's radius; with an
                // empty URL no load is started.
                ImageLoader2.loadRoundedUrlImage(context, teacherClassListHolder.coverImage,
                        s, coverCornerRadius,
                        RoundedCornersTransformation.CornerType.ALL,
                        teacherClassListHolder.coverImage.getWidth(),
                        R.drawable.zhanwei_fang);
            }

            //回调
            teacherClassListHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Only the class id is passed on, taken from the bean captured when this
                        // row was bound.
                        listener.onClassClick(teacherClassBean.getId());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull TeacherClassListHolder holder, int position) {
        bindItem(holder, position);
    }

    @NonNull
    @Override
    public TeacherClassListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TeacherClassListHolder(LayoutInflater.from(this.context).inflate(R.layout.item_my_class_t, parent, false));
    }

    public void setData(List<LibTeacherClassList.DataBean> dataList) {
        // The caller's list is kept by reference, and notifyDataSetChanged rebinds every visible
        // row.
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void setListener(TeacherClassListener listener) {
        this.listener = listener;
    }

    public interface TeacherClassListener {
        void onClassClick(int id);
    }

    /**
     * Holds the four views found in item_my_class_t for reuse across binds.
     */
    class TeacherClassListHolder extends RecyclerView.ViewHolder {

        private ImageView coverImage;
        private TextView nameText;
        private TextView descText;
        private View divider;

        public TeacherClassListHolder(View itemView) {
            super(itemView);
            //找ID
            coverImage = (ImageView) itemView.findViewById(R.id.iv_class_icon);
            nameText = (TextView) itemView.findViewById(R.id.tv_class_name);
            descText = (TextView) itemView.findViewById(R.id.tv_class_desc);
            divider = itemView.findViewById(R.id.v_line);
        }
    }
}
