/*
 * Drives a three-row player match detail screen: row 0 hosts the match video, row 1 the player's
 * avatar, name, number and like button, and row 2 a two-column grid of other players. Row types
 * come purely from position and getItemCount is always 3, so every row is created and bound
 * whatever the data holds. matchInfo feeds the first two rows and playerList the third; a null
 * matchInfo leaves those two rows unset. User actions and video surface events are all forwarded
 * to one PlayerActionListener, and each forward first checks it for null.
 */
package com.talvalio.match.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.config.AppConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.device.LogUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.mvideos.VideoControlView;
import com.dorlelor.views.mvideos.VideoPlayerControl;
import com.talvalio.R;
import com.talvalio.match.model.MyMatchInfoModel;
import com.talvalio.match.model.PlayerMatchInfoModel;

import java.util.List;

/**
 * 类描述：选手的比赛视频详情  适配器
 */

public class PlayerMatchInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private LayoutInflater inflater;
    private int itemWidth;
    private VideoPlayerControl mediaPlayer;
    private PlayerActionListener listener;

    private MyMatchInfoModel.DataBean matchInfo; // 比赛信息
    private List<PlayerMatchInfoModel.DataBean> playerList;
    private String currentUserId;

    /**
     * Distinct tags that let onCreateViewHolder pick a holder class; only their inequality
     * matters.
     */
    private static int TYPE_PLAY = 110, TYPE_ZAN = 111, TYPE_LIST = 112;

    @Override
    public int getItemViewType(int position) {
        // Position alone decides the type: 0 is the play row, 1 the like row, and anything later
        // the list row, which getItemCount limits to position 2.
        if (position == 0) {
            return TYPE_PLAY;
        } else if (position == 1) {
            return TYPE_ZAN;
        } else {
            return TYPE_LIST;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // 视频播放
        if (TYPE_PLAY == getItemViewType(position)) {
            VHPlay play = (VHPlay) holder;
            bindPlayView(play);
        }

        // 点赞
        if (TYPE_ZAN == getItemViewType(position)) {
            ZanHolder zanHolder = (ZanHolder) holder;
            // Without matchInfo, nothing in this row is set or made clickable.
            if (null != matchInfo) {
                String imgUrl = matchInfo.getImg_url();
                ImageLoader2.loadCircleImage(activity, zanHolder.playerIcon, imgUrl, 200, R.drawable.zhanwei_yuan);
                String playerName = matchInfo.getName();
                zanHolder.nameText.setText(playerName);
                // The number label reads its prefix through the app-wide AppConfig.context
                // resources rather than activity, then appends the match id.
                zanHolder.numberText.setText(AppConfig.context.getResources().getString(R.string.basetxt_player_number1315) + matchInfo.getId());

                int zanNum = matchInfo.getGood_count();
                zanHolder.positionNumText.setText(String.valueOf(zanNum));

                // Each bind replaces the click listener; the like is reported with the match id
                // and its type id, and the shown count is not changed here.
                zanHolder.positionLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtils.e("tag", "点赞啦");
                        // 点赞
                        if (null != listener) {
                            listener.onLike(matchInfo.getId(), matchInfo.getType_id());
                        }
                    }
                });
            }
        } else if (TYPE_LIST == getItemViewType(position)) {
            // 其他人的比赛信息
            MatchListHolder matchListHolder = (MatchListHolder) holder;
            // A missing or empty playerList shows the empty layout instead of the grid. The row
            // itself is always present because getItemCount is fixed.
            // 需要去除自己
            removeCurrentUser(playerList);
            // removeCurrentUser has already stripped the current user's entries from playerList
            // itself, so a list holding only that user arrives here empty and shows the empty
            // layout.
            if (null != playerList && playerList.size() > 0) {
                matchListHolder.emptyLayout.setVisibility(View.GONE);
                matchListHolder.recyclerView.setVisibility(View.VISIBLE);

                // The same filtered list object goes to the child grid, whose setData keeps the
                // reference and refreshes it; the child's click listener is read at click time, so
                // setting it after setData is fine.
                matchListHolder.adapter.setData(this.playerList);
                matchListHolder.adapter.setOnItemClickListener(new PMatchInfoListAdapter.ItemClickListener() {
                    @Override
                    public void onItemClick(String userId) {
                        // 选手信息
                        if (null != listener) {
                            listener.onPlayerSelected(userId);
                        }
                    }
                });
            } else {
                // View control
                matchListHolder.emptyLayout.setVisibility(View.VISIBLE);
                matchListHolder.recyclerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created lazily from the first parent's context and reused for every
        // later row.
        if (null == inflater) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        if (viewType == TYPE_PLAY) {
            return new VHPlay(inflater.inflate(R.layout.item_matchinfo_play, parent, false));
        } else if (viewType == TYPE_ZAN) {
            return new ZanHolder(inflater.inflate(R.layout.item_matchinfo_zan, parent, false));
        } else {
            return new MatchListHolder(inflater.inflate(R.layout.item_matchinfo_list, parent, false));
        }
    }

    @Override
    public int getItemCount() {
        // Fixed count: the three rows always exist, whatever matchInfo or playerList hold.
        return 3;
    }

    /**
     * 初始化播放视图
     */
    private void bindPlayView(final VHPlay holder) {
        // Needs matchInfo; without it the video view is left unconfigured.
        if (null != matchInfo) {
            final String videoUrl = matchInfo.getVideo_url();

            // 设置相关值、状态
            holder.videoView.setFromPosition(0, videoUrl);
            holder.videoView.setVideoMediaPlayer(mediaPlayer);
            holder.videoView.setDismissView();
            holder.videoView.setCoverVideo(videoUrl, 6000);
            holder.videoView.showFirstFrame();
            // Maps the view's callbacks onto the action listener: surface created goes to
            // onVideoState, surface ready to onSurfaceChanged with its SurfaceHolder, and an exit
            // request to onVideoControl; the center-play tap is not forwarded.
            holder.videoView.setViewListener(new VideoControlView.ViewListener() {
                @Override
                public void onSurfaceCreated(int type) {
                    if (null != listener) {
                        listener.onVideoState(holder.videoView, type);
                    }
                }

                @Override
                public void onSurfaceReady(int type, SurfaceHolder surfaceHolder) {
                    if (null != listener) {
                        listener.onSurfaceChanged(holder.videoView, type, surfaceHolder);
                    }
                }

                @Override
                public void onExitRequested(int currentGraphics, String from) {
                    if (null != listener) {
                        listener.onVideoControl(holder.videoView, currentGraphics, from);
                    }
                }

                @Override
                public void onPlayCenterClicked(int type) {

                }
            });
        }
    }

    // VideoHolder
    public class VHPlay extends RecyclerView.ViewHolder {
        public VideoControlView videoView;

        public VHPlay(View itemView) {
            super(itemView);
            videoView = itemView.findViewById(R.id.vcv_play);
            // The video area takes full width and uses itemWidth as its height, set once per
            // holder.
            AppUtils.setLinearSize(videoView, LinearLayout.LayoutParams.MATCH_PARENT, itemWidth);
        }
    }

    class ZanHolder extends RecyclerView.ViewHolder {

        private ImageView playerIcon; // 头像
        private TextView nameText, numberText; // 名称，编号
        private LinearLayout positionLayout;
        private TextView positionNumText;

        public ZanHolder(View itemView) {
            super(itemView);
            playerIcon = itemView.findViewById(R.id.iv_player_icon);
            nameText = itemView.findViewById(R.id.tv_player_name);
            numberText = itemView.findViewById(R.id.tv_player_num);
            positionLayout = itemView.findViewById(R.id.ll_zhuwei);
            positionNumText = itemView.findViewById(R.id.tv_zhuwei_num);
        }
    }

    class MatchListHolder extends RecyclerView.ViewHolder {
        private LinearLayout emptyLayout;
        private ImageView emptyIcon;
        private TextView emptyText1, emptyText2, emptyButton;

        // 列表
        private RecyclerView recyclerView;
        private PMatchInfoListAdapter adapter;

        public MatchListHolder(View itemView) {
            super(itemView);
            emptyLayout = itemView.findViewById(R.id.ll_no_data_new);
            emptyIcon = itemView.findViewById(R.id.iv_no_data_new);
            emptyText1 = itemView.findViewById(R.id.tv_no_data_one);
            emptyText2 = itemView.findViewById(R.id.tv_no_data_two);
            emptyButton = itemView.findViewById(R.id.tv_no_data_btn);
            recyclerView = itemView.findViewById(R.id.rv_pmatchinfo_list);

            // 首先不显示空布局
            emptyLayout.setVisibility(View.GONE);

            // RecyclerView设置
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 2) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            // One child adapter per holder; binding only swaps its data and click listener.
            adapter = new PMatchInfoListAdapter(activity);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Receives every user and video event from this adapter; onLike gets the match id and type id,
     * and onPlayerSelected gets the tapped grid entry's user id.
     */
    public interface PlayerActionListener {
        void onSurfaceChanged(VideoControlView view, int type, SurfaceHolder holder);

        void onVideoControl(VideoControlView view, int type, String from);

        void onVideoState(VideoControlView view, int type);

        void onLike(int id, int type);
        void onPlayerSelected(String playerId);
    }

    /**
     * 除去自身
     */
    private void removeCurrentUser(List<PlayerMatchInfoModel.DataBean> beans) {
        // Removes, in place, every entry whose user id matches currentUserId according to
        // AppUtils.isEqualOrBothEmpty; with an empty currentUserId nothing is removed. Because the
        // list passed in is edited directly, playerList itself loses those entries. After a
        // removal, i is stepped back so the element that shifted into slot i is checked next: in
        // [A, me, me, B], removing index 1 moves the second me to index 1, which i-- followed by
        // i++ revisits.
        if (null != beans && beans.size() > 0) {
            for (int i = 0; i < beans.size(); i++) {
                if (!TextUtils.isEmpty(currentUserId)) {
                    if (AppUtils.isEqualOrBothEmpty(currentUserId, beans.get(i).getUser_id())) {
                        beans.remove(i);
                        i--;
                    }
                }
            }
        }
    }
}
