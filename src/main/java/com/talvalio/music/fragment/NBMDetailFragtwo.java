/*
 * Shows an album's tracks in a list and starts the player when one is tapped. setData may run
 * before or after onCreateView: the values are kept in fields, and the adapter gets them either
 * when it is created or straight away if it already exists. The tap handler reads those same
 * fields to build the player request.
 */
package com.talvalio.music.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.MusicAlbumInfoModel;
import com.talvalio.ActivityLauncher;
import com.talvalio.R;
import com.talvalio.music.adapter.NBMDetailListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The track page of the album detail. Tapping a track opens the player on it, with the album's
 * other tracks as the play list and the single-track prices of the album.
 */
public class NBMDetailFragtwo extends Fragment {
    private RecyclerView recyclerView;
    private NBMDetailListAdapter adapter;
    /**
     * Set only through setData; null until then, and handed to the adapter as it is.
     */
    private List<MusicAlbumInfoModel.DataBean.MusicBean> musicList;
    private String albumId;
    private int musicGold;
    private int musicVipGold;
    private String category;
    private String author;

    public static NBMDetailFragtwo newInstance(String title) {
        NBMDetailFragtwo fragment = new NBMDetailFragtwo();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_nbm_detail_two, container, false);
        recyclerView = view.findViewById(R.id.rv_detail);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new NBMDetailListAdapter(getContext());
        recyclerView.setAdapter(adapter);
        // Applies any data that setData stored before the view existed.
        adapter.setMusicList(musicList);
        adapter.setOnMusicClickListener(new NBMDetailListAdapter.OnMusicClickListener() {
            @Override
            public void onMusicClick(MusicAlbumInfoModel.DataBean.MusicBean music, int position) {
                // The id list is rebuilt from the current musicList on each tap, in list order, so
                // it matches the latest setData.
                ArrayList<Integer> musicIdList = new ArrayList<>();
                for (MusicAlbumInfoModel.DataBean.MusicBean bean : musicList) {
                    musicIdList.add(bean.getId());
                }
                // The tapped track's id is passed as a string together with the stored album id,
                // prices, category and author.
                ActivityLauncher.openNbmPlayer(getActivity(), "nbmDetail", 0, albumId, String.valueOf(music.getId()),
                        musicGold, musicVipGold, musicIdList, false, category, author);
            }
        });
        return view;
    }

    public void setData(List<MusicAlbumInfoModel.DataBean.MusicBean> musicList, String albumId, int musicGold,
                        int musicVipGold, String category, String author) {
        this.musicList = musicList;
        this.albumId = albumId;
        this.musicGold = musicGold;
        this.musicVipGold = musicVipGold;
        this.category = category;
        this.author = author;
        // Before onCreateView the adapter is null, so the data only waits in the fields until the
        // view is built.
        if (adapter != null) {
            adapter.setMusicList(musicList);
        }
    }

    /** While the header is still showing, the list starts again from its top. */
    public void scrollToTop(boolean isAtTop) {
        // The null check makes this a no-op before the view exists.
        if (isAtTop && recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }
}
