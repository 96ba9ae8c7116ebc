/*
 * Shows one category's albums in a pull-to-refresh list. The fragment connects three parts:
 * RefreshRootLayout gestures call the presenter, the presenter reports each first or next page
 * through its listener, and the listener updates the adapter and ends the matching loading
 * indicator. The category id comes from the arguments set by newInstance and is read again each
 * time the view is created.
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

import com.dorlelor.cm.models.MusicAlbumListModel;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.talvalio.ActivityLauncher;
import com.talvalio.R;
import com.talvalio.music.adapter.NBMFragAdapter;
import com.talvalio.music.album.AlbumListPresenter;
import com.zalrabex.bl.utils.ToastUtils;

import java.util.List;

/**
 * One category page of the music screen: the category's albums in a pull-to-refresh list that
 * AlbumListPresenter pages through. Tapping an album opens its detail.
 */
public class NBMFragment extends Fragment {
    /**
     * Read in onCreateView and sent with every page request.
     */
    private String categoryId;
    private RefreshRootLayout refreshLayout;
    private NBMFragAdapter adapter;
    /**
     * One presenter per fragment, kept across view re-creation, so its paging state lasts as long
     * as the fragment.
     */
    private final AlbumListPresenter presenter = new AlbumListPresenter();

    public static NBMFragment newInstance(String categoryId) {
        NBMFragment fragment = new NBMFragment();
        Bundle args = new Bundle();
        args.putString("categoryId", categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_nbm, container, false);
        // Without arguments the category is an empty string; with arguments but no such key,
        // getString gives null.
        categoryId = getArguments() == null ? "" : getArguments().getString("categoryId");
        refreshLayout = view.findViewById(R.id.rrl_nbm);
        RecyclerView recyclerView = view.findViewById(R.id.rv_nbm);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new NBMFragAdapter(getContext());
        recyclerView.setAdapter(adapter);
        adapter.setOnAlbumClickListener(new NBMFragAdapter.OnAlbumClickListener() {
            @Override
            public void onAlbumClick(MusicAlbumListModel.DataBean albumBean, int position) {
                ActivityLauncher.openNbmDetail(getActivity(), "nbmList", 0, String.valueOf(albumBean.getId()));
            }
        });
        // Each callback ends the indicator that started the request, so the spinner stops on
        // errors too.
        presenter.setListener(new AlbumListPresenter.AlbumListListener() {
            @Override
            public void onFirstPageLoaded(List<MusicAlbumListModel.DataBean> albums) {
                refreshLayout.refreshComplete();
                // A first page replaces the shown albums; later pages are appended below.
                adapter.setAlbums(albums);
            }

            @Override
            public void onFirstPageError(String message) {
                refreshLayout.refreshComplete();
                ToastUtils.showBlackToast(message);
            }

            @Override
            public void onMorePageLoaded(List<MusicAlbumListModel.DataBean> albums) {
                refreshLayout.loadMoreComplete();
                adapter.addAlbums(albums);
            }

            @Override
            public void onMorePageError(String message) {
                refreshLayout.loadMoreComplete();
                ToastUtils.showBlackToast(message);
            }
        });
        refreshLayout.setOnLoadingListener(new RefreshRootLayout.OnLoadingListener() {
            @Override
            public void onRefresh() {
                // A pull-down always asks for the first page again.
                presenter.loadFirstPage(categoryId, refreshLayout);
            }

            @Override
            public void onLoadMore() {
                // Load-more asks the presenter for the page after the last one it loaded.
                presenter.loadNextPage(categoryId, refreshLayout);
            }
        });
        // Loads the first page each time the view is created, without waiting for a pull.
        presenter.loadFirstPage(categoryId, refreshLayout);
        return view;
    }

    /** Reloads the first page, showing the refresh indicator; before the view exists it does nothing. */
    public void autoRefresh() {
        // refreshLayout is null until onCreateView runs.
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }
}
