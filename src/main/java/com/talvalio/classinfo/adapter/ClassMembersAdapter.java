/*
 * Shows a class's members in a grid-like list, followed by an "add member" tile and a "manage"
 * tile, and passes taps to an OnMemberActionListener. The rows come from itemTypes, which
 * rebuildItemTypes derives from users: one member entry per user, then the add and manage entries,
 * or nothing at all when there are no users. getItemCount and getItemViewType read only itemTypes,
 * so it must be rebuilt whenever users changes. Edit mode controls the delete icon on member rows,
 * and tapping the manage tile flips the mode and rebinds the member rows.
 */
package com.talvalio.classinfo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.LibTeacherClassDetail;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talvalio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 老师的班级成员列表适配器。
 */

public class ClassMembersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //普通的条目
    private static final int ITEM_TYPE_MEMBER = 101;
    //添加条目
    private static final int ITEM_TYPE_ADD = 102;
    //管理（编辑）条目
    private static final int ITEM_TYPE_MANAGE = 103;

    private OnMemberActionListener listener;
    /**
     * Drives both the row count and the row types; it stays empty until setUsers supplies a
     * non-empty list.
     */
    private List<Integer> itemTypes = new ArrayList<>();
    //班级成员集合
    private List<LibTeacherClassDetail.DataBean.UserBean> users;
    /**
     * Read only while a member row is bound, so changing it through setEditMode shows nothing
     * until rows are rebound by refreshItems or setUsers.
     */
    private boolean editMode;
    private LayoutInflater inflater;
    private Context context;

    public ClassMembersAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        // 初始化为非编辑模式
        setEditMode(false);
    }

    /**
     * @return 返回当前集合条目数
     */
    @Override
    public int getItemCount() {
        // Counts the two extra tiles: 3 users give 5 rows, and 0 users give 0 rows because the
        // tiles are dropped too.
        return itemTypes.size();
    }

    /**
     * @param position
     * @return 返回条目类型
     */
    @Override
    public int getItemViewType(int position) {
        return itemTypes.get(position);
    }

    /**
     * 根据集合位置删除用户
     *
     * @param position 要删除的用户位置
     */
    public void removeUser(int position) {
        // The guard only checks that the list is not empty, so position must still be a valid
        // index into users. The removal changes the same list object that was passed to setUsers.
        if (users != null && users.size() > 0) {
            users.remove(position);
            rebuildItemTypes();
            // Once the last user is gone, rebuildItemTypes also drops the add and manage tiles, so
            // three rows vanish at once and a single removal notice would not match the new count.
            if (itemTypes.isEmpty()) {
                //最后一个成员被删除，添加和管理条目也一起移除
                notifyDataSetChanged();
                return;
            }
            notifyItemRemoved(position);
            // Rebinds the shifted rows so that their delete callbacks capture their new positions.
            // For example, with 4 users (6 rows), removing position 1 leaves 5 rows and rebinds
            // rows 1 to 4.
            notifyItemRangeChanged(position, itemTypes.size() - position);     //刷新被删除数据，以及其后面的数据
        }
    }

    public List<LibTeacherClassDetail.DataBean.UserBean> getUsers() {
        return users;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * 设置班级的成员
     *
     * @param users
     */
    public void setUsers(List<LibTeacherClassDetail.DataBean.UserBean> users) {
        // Keeps the caller's list by reference rather than copying it.
        this.users = users;
        rebuildItemTypes();
        // A new member list always starts without delete icons.
        setEditMode(false);
        notifyDataSetChanged();
    }

    public void setListener(OnMemberActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Member rows occupy the first users.size() positions, so a member row's adapter position
        // is also its index in users.
        switch (getItemViewType(position)) {
            case ITEM_TYPE_MEMBER:
                bindMember(holder, position);
                break;
            case ITEM_TYPE_ADD:
                AddMemberViewHolder addView = (AddMemberViewHolder) holder;
                addView.iconView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAddClick();
                        }
                    }
                });
                break;
            case ITEM_TYPE_MANAGE:
                ManageViewHolder mangeView = (ManageViewHolder) holder;
                mangeView.iconView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // The listener hears the tap before the mode flips, so isEditMode
                            // still returns the old value inside onEditClick. Without a listener,
                            // the mode does not change.
                            listener.onEditClick();
                            setEditMode(!editMode);
                            // Only the member rows are rebound, which updates their delete icons;
                            // the two tiles need no change.
                            refreshItems();
                        }
                    }
                });
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // All three holder kinds inflate the same layout, and the add and manage holders restyle
        // it in their constructors.
        RecyclerView.ViewHolder holder = null;
        if (viewType == ITEM_TYPE_ADD) {
            holder = new AddMemberViewHolder(inflater.inflate(R.layout.item_class_members, parent, false));
        } else if (viewType == ITEM_TYPE_MANAGE) {
            holder = new ManageViewHolder(inflater.inflate(R.layout.item_class_members, parent, false));
        } else {
            holder = new MemberViewHolder(inflater.inflate(R.layout.item_class_members, parent, false));
        }
        return holder;
    }

    private void bindMember(RecyclerView.ViewHolder holder, final int position) {
        MemberViewHolder mvh = (MemberViewHolder) holder;
        if (users == null || users.size() <= 0) {
            return;
        }
        final LibTeacherClassDetail.DataBean.UserBean user = users.get(position);
        // Edit mode is applied on every bind, so a recycled row never keeps an old delete-icon
        // state.
        mvh.deleteView.setVisibility(editMode ? View.VISIBLE : View.GONE);
        String name = user.getNick_name();
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        mvh.nameView.setText(name);
        String imgPath = user.getHead_image();
        ImageLoader2.loadCircleImage(context, mvh.iconView, imgPath, mvh.iconView.getWidth(), R.drawable.zhanwei_yuan);
        mvh.userMsgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(String.valueOf(user.getUser_id()));
                }
            }
        });
        mvh.deleteView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The position is captured at bind time and kept correct by the range refresh
                    // in removeUser. This only reports the tap; the caller decides whether to call
                    // removeUser.
                    listener.onDeleteClick(position, String.valueOf(user.getUser_id()));
                }
            }
        });
    }

    public void refreshItems() {
        if (users != null && users.size() > 0) {
            // Covers the member rows only; the tiles that follow them are left alone.
            notifyItemRangeChanged(0, users.size());
        }
    }

    /**
     * 添加“添加成员”，“管理/编辑”条目
     */
    private void rebuildItemTypes() {
        // Rebuilds the list from scratch so that stale entries never survive a change to users.
        if (itemTypes.size() > 0) {
            itemTypes.clear();
        }
        if (users != null && users.size() > 0) {
            int userCount = users.size();
            for (int i = 0; i < userCount; i++) {
                itemTypes.add(ITEM_TYPE_MEMBER);
            }
            itemTypes.add(ITEM_TYPE_ADD);
            itemTypes.add(ITEM_TYPE_MANAGE);
        }
    }

    //班级成员条目
    class MemberViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout userMsgLayout;
        private ImageView iconView;
        private ImageView deleteView;
        private TextView nameView;

        MemberViewHolder(View itemView) {
            super(itemView);
            userMsgLayout = (RelativeLayout) itemView.findViewById(R.id.ll_user_msg);
            iconView = (ImageView) itemView.findViewById(R.id.iv_user_icon);
            deleteView = (ImageView) itemView.findViewById(R.id.iv_del_user);
            nameView = (TextView) itemView.findViewById(R.id.iv_user_name);
        }
    }

    //编辑条目
    class ManageViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout userMsgLayout;
        private ImageView iconView;
        private ImageView deleteView;
        private TextView nameView;

        ManageViewHolder(View itemView) {
            super(itemView);
            userMsgLayout = (RelativeLayout) itemView.findViewById(R.id.ll_user_msg);
            iconView = (ImageView) itemView.findViewById(R.id.iv_user_icon);
            deleteView = (ImageView) itemView.findViewById(R.id.iv_del_user);
            nameView = (TextView) itemView.findViewById(R.id.iv_user_name);
            // The tile's icon and hidden views are set once here because onBindViewHolder only
            // attaches a click listener to tiles. INVISIBLE keeps the name's space so the tile
            // lines up with member rows.
            iconView.setImageResource(R.drawable.yichuchengyuan);
            nameView.setVisibility(View.INVISIBLE);
            deleteView.setVisibility(View.GONE);
        }
    }

    //添加用户条目
    class AddMemberViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout userMsgLayout;
        private ImageView iconView;
        private ImageView deleteView;
        private TextView nameView;

        AddMemberViewHolder(View itemView) {
            super(itemView);
            userMsgLayout = (RelativeLayout) itemView.findViewById(R.id.ll_user_msg);
            iconView = (ImageView) itemView.findViewById(R.id.iv_user_icon);
            deleteView = (ImageView) itemView.findViewById(R.id.iv_del_user);
            nameView = (TextView) itemView.findViewById(R.id.iv_user_name);
            // Same restyling as the manage tile, with the add icon.
            iconView.setImageResource(R.drawable.tianjiachengyuanx);
            nameView.setVisibility(View.INVISIBLE);
            deleteView.setVisibility(View.GONE);
        }
    }

    //班级成员条目操作的监听器
    public interface OnMemberActionListener {
        void onEditClick();

        void onAddClick();

        /**
         * position is the member's index both in users and in the adapter, so it can be passed
         * straight to removeUser.
         */
        void onDeleteClick(int position, String user_id);

        void onItemClick(String user_id);
    }
}
