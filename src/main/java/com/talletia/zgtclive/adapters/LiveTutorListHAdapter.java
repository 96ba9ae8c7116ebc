/*
 * Shows a list of tutors. Each row has a swipe menu holding a delete button, and binding fills in
 * the name, the account id and a circular avatar. Tapping delete passes the row's bean to an
 * OnTutorHDeleteListener and then closes the menu. setData keeps the caller's list by reference
 * and refreshes every row.
 */
package com.talletia.zgtclive.adapters;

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

import com.dorlelor.device.DensityUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.view_common.SwipeMenuLayout;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.models.MyTutorList;

import java.util.List;

public class LiveTutorListHAdapter extends RecyclerView.Adapter<LiveTutorListHAdapter.TutorHViewHolder> {
    private Context context;
    private List<MyTutorList.DataBean> dataList;
    private int avatarSize;
    private OnTutorHDeleteListener deleteListener;

    public LiveTutorListHAdapter(Context context) {
        this.context = context;
        // Computed once from 40 dp and reused for every avatar load.
        this.avatarSize = DensityUtils.dp2px(context, 40.0F);
    }

    private void bindItemView(@NonNull TutorHViewHolder holder, int position) {
        // Returns early on a null or empty list, so the holder is left as it is.
        if (dataList == null || dataList.size() <= 0) {
            return;
        }
        MyTutorList.DataBean bean = dataList.get(position);
        String nickName = bean.getNick_name();
        // A null or empty name is shown as blank text.
        if (TextUtils.isEmpty(nickName)) {
            nickName = "";
        }
        holder.nameText.setText(nickName);
        String userId = bean.getUser_account();
        // String concatenation turns a null account into the text "null" after the prefix.
        String idText = "ID：" + userId;
        holder.idText.setText(idText);
        String headImage = bean.getHead_image();
        // Loaded even when the URL is empty; the round placeholder drawable is passed in as well.
        ImageLoader2.loadCircleImage(context, holder.avatarImage, headImage, avatarSize, R.drawable.zhanwei_yuan);
        // Replaced on every bind so the bean captured matches the row now shown; the menu is
        // closed only when a listener is set, after onDelete returns.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    deleteListener.onDelete(bean);
                    holder.swipeMenuLayout.closeMenu();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull TutorHViewHolder holder, int position) {
        bindItemView(holder, position);
    }

    @NonNull
    @Override
    public TutorHViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return new TutorHViewHolder(inflater.inflate(R.layout.item_live_tutor_list_h, parent, false));
    }

    public void setData(List<MyTutorList.DataBean> data) {
        // Null is stored as is; getItemCount then reports zero rows.
        this.dataList = data;
        notifyDataSetChanged();
    }

    public void setOnDeleteListener(OnTutorHDeleteListener listener) {
        this.deleteListener = listener;
    }

    public interface OnTutorHDeleteListener {
        void onDelete(MyTutorList.DataBean bean);
    }

    class TutorHViewHolder extends RecyclerView.ViewHolder {
        private SwipeMenuLayout swipeMenuLayout;
        private LinearLayout contentLayout;
        private ImageView avatarImage;
        private TextView nameText;
        private TextView idText;
        private Button deleteButton;

        public TutorHViewHolder(View itemView) {
            super(itemView);
            swipeMenuLayout = itemView.findViewById(R.id.sml_root);
            contentLayout = itemView.findViewById(R.id.ll_content);
            avatarImage = itemView.findViewById(R.id.iv_user_icon);
            nameText = itemView.findViewById(R.id.tv_user_name);
            idText = itemView.findViewById(R.id.tv_user_id);
            deleteButton = itemView.findViewById(R.id.btn_del);
        }
    }
}
