/*
 * Turns a list of tutors into swipeable rows that show a circular avatar, nickname and account ID,
 * with a delete button behind the swipe. Pressing delete hands the bound tutor to the
 * TutorDeleteListener and closes that row's menu. The adapter never removes items itself; its rows
 * change only when setTutors supplies a new list.
 */
package com.talletia.zgtclive.wdm_live_start.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.view_common.SwipeMenuLayout;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.models.MyTutorList;

import java.util.List;

public class MyTutorListAdapter extends RecyclerView.Adapter<MyTutorListAdapter.TutorViewHolder> {

    private Context context;
    private List<MyTutorList.DataBean> tutors;
    /**
     * This is optional; without it the delete button does nothing and the swipe menu stays open.
     */
    private TutorDeleteListener deleteListener;

    public MyTutorListAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public TutorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_tutor_list, parent, false);
        return new TutorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TutorViewHolder holder, int position) {
        if (tutors != null && tutors.size() > 0) {
            // data is captured at bind time, so a delete click refers to whichever tutor the row
            // was last bound to.
            MyTutorList.DataBean data = tutors.get(position);
            String img = data.getHead_image();
            ImageLoader2.loadCircleImage(context, holder.userIcon, img, holder.userIcon.getWidth(), R.drawable.zhanwei_yuan);
            String name = data.getNick_name();
            // A null or empty nickname is shown as empty text.
            if (TextUtils.isEmpty(name)) {
                name = "";
            }
            holder.userName.setText(name);
            String account = data.getUser_account();
            // The ID line is the fixed prefix followed by the account; for example, account 10086
            // is shown as ID：10086.
            holder.userId.setText("ID：" + account);
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deleteListener != null) {
                        // The listener runs before the menu closes, and the menu closes only when
                        // a listener is set.
                        deleteListener.onDelete(data);
                        holder.swipeMenu.closeMenu();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Unlike CreateLiveTutorAdapter, this count has no cap, so every tutor in the list gets a
        // row.
        return tutors == null ? 0 : tutors.size();
    }

    /**
     * Stores the list reference as given and redraws every row; null leaves the list empty.
     */
    public void setTutors(List<MyTutorList.DataBean> tutors) {
        this.tutors = tutors;
        notifyDataSetChanged();
    }

    class TutorViewHolder extends RecyclerView.ViewHolder {
        private SwipeMenuLayout swipeMenu;
        private LinearLayout contentLayout;
        private ImageView userIcon;
        private TextView userName;
        private TextView userId;
        private Button deleteButton;

        public TutorViewHolder(View itemView) {
            super(itemView);
            swipeMenu = itemView.findViewById(R.id.sml_root);
            contentLayout = itemView.findViewById(R.id.ll_content);
            userIcon = itemView.findViewById(R.id.iv_user_icon);
            userName = itemView.findViewById(R.id.tv_user_name);
            userId = itemView.findViewById(R.id.tv_user_id);
            deleteButton = itemView.findViewById(R.id.btn_del);
        }
    }

    public void setOnDeleteListener(TutorDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public interface TutorDeleteListener {
        void onDelete(MyTutorList.DataBean data);
    }
}
