/*
 * Shows the same tutor data and binding as the horizontal variant, but in a plain row with a
 * delete text instead of a swipe menu. Tapping that text passes the row's bean to an
 * OnTutorVDeleteListener. setData keeps the caller's list by reference and refreshes every row.
 */
package com.talletia.zgtclive.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.device.DensityUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.models.MyTutorList;

import java.util.List;

public class LiveTutorListVAdapter extends RecyclerView.Adapter<LiveTutorListVAdapter.TutorVViewHolder> {
    private Context context;
    private List<MyTutorList.DataBean> dataList;
    private int avatarSize;
    private OnTutorVDeleteListener deleteListener;

    public LiveTutorListVAdapter(Context context) {
        this.context = context;
        // Computed once from 40 dp and reused for every avatar load.
        this.avatarSize = DensityUtils.dp2px(context, 40.0F);
    }

    @Override
    public void onBindViewHolder(@NonNull TutorVViewHolder holder, int position) {
        // Returns early on a null or empty list, leaving the recycled holder unchanged.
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
        ImageLoader2.loadCircleImage(context, holder.avatarImage, headImage, avatarSize, R.drawable.zhanwei_yuan);
        // Replaced on every bind so the bean captured matches the row now shown; nothing else
        // happens on tap, such as removing the row.
        holder.deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    deleteListener.onDelete(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @NonNull
    @Override
    public TutorVViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return new TutorVViewHolder(inflater.inflate(R.layout.item_live_tutor_list_v, parent, false));
    }

    public void setData(List<MyTutorList.DataBean> data) {
        // Null is stored as is; getItemCount then reports zero rows.
        this.dataList = data;
        notifyDataSetChanged();
    }

    public void setOnDeleteListener(OnTutorVDeleteListener listener) {
        this.deleteListener = listener;
    }

    public interface OnTutorVDeleteListener {
        void onDelete(MyTutorList.DataBean bean);
    }

    class TutorVViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatarImage;
        private TextView nameText;
        private TextView idText;
        private TextView deleteText;

        public TutorVViewHolder(View itemView) {
            super(itemView);
            avatarImage = itemView.findViewById(R.id.iv_user_icon);
            nameText = itemView.findViewById(R.id.tv_user_name);
            idText = itemView.findViewById(R.id.tv_user_id);
            deleteText = itemView.findViewById(R.id.tv_del);
        }
    }
}
