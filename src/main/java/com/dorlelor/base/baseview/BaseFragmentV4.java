package com.dorlelor.base.baseview;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.dorlelor.config.listener.OutFragmentListener;

/**
 * Base of the fragments that build their own view in onCreateView. listener is the host screen
 * when it implements {@link OutFragmentListener}, so the fragment can report to it.
 */
public abstract class BaseFragmentV4 extends Fragment {
    protected OutFragmentListener listener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OutFragmentListener) {
            listener = (OutFragmentListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }
}
