/*
 * Inflates getLayoutId and calls loadData once per created view, at the first moment the view
 * exists and the user-visible hint is set. Either callback can arrive first, so both of them go
 * through loadIfVisible.
 */
package com.dorlelor.base.baseview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A fragment built from getLayoutId that loads its data once, when its view exists and it is
 * visible to the user.
 */
public abstract class Base4Fragment extends Fragment {
    private boolean viewCreated;
    /**
     * Set before loadData runs, so a hint change during loading cannot start a second load.
     */
    private boolean dataLoaded;

    protected abstract int getLayoutId();

    protected abstract void loadData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        loadIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadIfVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing both flags makes a recreated view load its data again.
        viewCreated = false;
        dataLoaded = false;
    }

    private void loadIfVisible() {
        if (viewCreated && getUserVisibleHint() && !dataLoaded) {
            dataLoaded = true;
            loadData();
        }
    }
}
