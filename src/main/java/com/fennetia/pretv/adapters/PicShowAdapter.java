/*
 * Shows a swipeable series of image files, one zoomable PhotoView per page, using the view reuse
 * in RecyclingPagerAdapter. getView builds a page the first time, and otherwise takes the holder
 * stored in a recycled view's tag. loadImage then decodes the file with Glide into that PhotoView
 * and sets a tap listener. destroyItem lets the parent remove and scrap the page, then finds its
 * PhotoView by the fixed container id and tag and releases it. setPaths replaces the data, and
 * setPrimaryItem reports each change of the current page to the PageListener.
 */
package com.fennetia.pretv.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalrabex.bl.log.DebugLog;
import com.zalrabex.bl.utils.BitmapUtils;
import com.zalrabex.bl.view.photoview.OnPhotoTapListener;
import com.zalrabex.bl.view.photoview.PhotoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PicShowAdapter extends RecyclingPagerAdapter {
    private final String TAG = "picShowAdapter";

    private List<String> paths = new ArrayList<>();
    private Context context;
    private PageListener pageListener;
    /**
     * Starting at -1 means the first page made primary differs from this value and is reported.
     */
    private int currentPosition = -1;

    public interface PageListener {
        void onPhotoTap();

        void onPageSelected(int position);
    }

    public PicShowAdapter(Context context) {
        this.context = context;
        init();
    }

    private void init() {
    }

    /**
     * Any exception, including an out-of-range position from paths.get, is printed and swallowed,
     * and in that case the tap listener is not set.
     */
    private void loadImage(final PageHolder holder, int position) {
        try {
            if (paths != null) {
                String path = paths.get(position);
                DebugLog.info(TAG, "path=" + path);
                // A custom target bound to the PhotoView receives the decoded bitmap; failures and
                // clears are ignored, so on failure the view keeps whatever it showed before.
                CustomViewTarget<View, Bitmap> customViewTarget = new CustomViewTarget<View, Bitmap>(holder.photoView) {

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (holder.photoView != null) {
                            holder.photoView.setImageBitmap(resource);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {

                    }

                    @Override
                    protected void onResourceCleared(@Nullable Drawable placeholder) {

                    }
                };
                // The bitmap is not kept in Glide's memory cache but the decoded resource is
                // cached on disk, and no transition animation runs.
                Glide.with(context).asBitmap().load(new File(path)).apply((new RequestOptions()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESOURCE).dontAnimate()).into(customViewTarget);
            }
            holder.photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(ImageView view, float x, float y) {
                    DebugLog.error("msgmsg", "xx" + x);
                    if (pageListener != null) {
                        pageListener.onPhotoTap();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private long lastSwitchTime;

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        DebugLog.infoNoTrace("测试 图片 0why" + position);
        PageHolder holder = null;
        View view;
        if (convertView == null) {
            holder = new PageHolder();
            final RelativeLayout container0 = new RelativeLayout(context);
            view = container0;
            // destroyItem finds the PhotoView through this id and the tag below, so both must stay
            // in step with getContainerId and getTagKey.
            container0.setId(getContainerId());
            container0.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            PhotoView photoView = new PhotoView(context);
            photoView.setTag(getTagKey());
            photoView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            photoView.setBackgroundColor(Color.WHITE);
            container0.addView(photoView);
            holder.container = container0;
            holder.photoView = photoView;
            // The holder travels with the view, so a recycled view passed back as convertView
            // yields its PhotoView without a lookup.
            view.setTag(holder);
        } else {
            holder = (PageHolder) convertView.getTag();
            view = convertView;
        }
        DebugLog.infoNoTrace("测试 图片 why" + position);
        // Loads on every call, for recycled and new views alike, because a reused PhotoView may
        // still show another page's image.
        loadImage(holder, position);

        return view;
    }

    private static class PageHolder {
        RelativeLayout container;
        PhotoView photoView;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        DebugLog.error(TAG, "destroyItem p=" + position);
        if (object != null) {
            try {
                if (object instanceof View) {
                    DebugLog.error(TAG, "destroyItem 1");
                    View containerView = (View) object;
                    // findViewById also matches the view itself, so this returns the page root
                    // whose id was set in getView.
                    View container0 = containerView.findViewById(getContainerId());
                    if (container0 != null) {
                        if (containerView instanceof ViewGroup) {
                            DebugLog.error(TAG, "destroyItem 2");
                            container0 = ((ViewGroup) container0).findViewWithTag(getTagKey());
                            if (container0 != null && (container0 instanceof ImageView)) {
                                DebugLog.error(TAG, "destroyItem 3");
                                // Releases the removed page's PhotoView after the parent has
                                // already taken the page off the pager and scrapped it.
                                BitmapUtils.releaseImageView(container0);
                                long currentTime = System.currentTimeMillis();
                                if (currentTime - lastSwitchTime > 3000) {
                                    lastSwitchTime = currentTime;
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public int getContainerId() {
        return 1000;
    }

    public String getTagKey() {
        return "mnvp";
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    /**
     * Copies the given list and treats null as empty, so later changes to the caller's list do not
     * change the page count; the parent's notifyDataSetChanged then has every page rebuilt.
     */
    public void setPaths(List<String> paths) {
        List<String> list = new ArrayList<>();
        if (paths != null) {
            list.addAll(paths);
        }
        this.paths = list;
        DebugLog.infoNoTrace("测试 图片" + this.paths.size());
        notifyDataSetChanged();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The pager can call this repeatedly for the same page, so the listener is told only when
        // the position changes.
        super.setPrimaryItem(container, position, object);
        if (position != currentPosition) {
            currentPosition = position;
            if (pageListener != null) {
                pageListener.onPageSelected(position);
            }
        }
    }

}
