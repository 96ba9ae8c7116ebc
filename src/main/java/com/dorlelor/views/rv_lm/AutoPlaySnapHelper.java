package com.dorlelor.views.rv_lm;

import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A {@link CenterSnapHelper} that also turns to the next page every timeInterval ms: direction
 * {@link #RIGHT} moves forward, {@link #LEFT} backward. pause stops the turning and resume starts it
 * again, as the lists do while a finger is down.
 */
public class AutoPlaySnapHelper extends CenterSnapHelper {
    public static final int LEFT = 1;
    public static final int RIGHT = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int timeInterval;
    private final int direction;
    private boolean running;

    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            if (recyclerView != null && recyclerView.getLayoutManager() instanceof ViewPagerLayoutManager) {
                ViewPagerLayoutManager layoutManager = (ViewPagerLayoutManager) recyclerView.getLayoutManager();
                int step = direction == LEFT ? -1 : 1;
                ScrollHelper.smoothScrollToPosition(recyclerView, layoutManager, layoutManager.getCurrentPositionOffset() + step);
                handler.postDelayed(this, timeInterval);
            }
        }
    };

    public AutoPlaySnapHelper(int timeInterval, int direction) {
        this.timeInterval = timeInterval;
        this.direction = direction;
    }

    @Override
    public void attachToRecyclerView(RecyclerView view) {
        super.attachToRecyclerView(view);
        pause();
        resume();
    }

    public void pause() {
        handler.removeCallbacks(autoPlay);
        running = false;
    }

    public void resume() {
        if (!running && recyclerView != null) {
            running = true;
            handler.postDelayed(autoPlay, timeInterval);
        }
    }
}
