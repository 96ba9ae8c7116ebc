package com.talvalio.music.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.talvalio.R;

/**
 * The introduction page of the album detail: the album description. Text given before the view
 * exists is shown once it is created.
 */
public class NBMDetailFragone extends Fragment {
    private NestedScrollView scrollView;
    private TextView descView;
    private String content = "";

    public static NBMDetailFragone newInstance(String title) {
        NBMDetailFragone fragment = new NBMDetailFragone();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_nbm_detail_one, container, false);
        scrollView = view.findViewById(R.id.nsv_desc);
        descView = view.findViewById(R.id.tv_desc);
        descView.setText(content);
        return view;
    }

    public void loadContent(String content) {
        this.content = content;
        if (descView != null) {
            descView.setText(content);
        }
    }

    /** While the header is still showing, the page starts again from its top. */
    public void scrollToTop(boolean isAtTop) {
        if (isAtTop && scrollView != null) {
            scrollView.scrollTo(0, 0);
        }
    }
}
