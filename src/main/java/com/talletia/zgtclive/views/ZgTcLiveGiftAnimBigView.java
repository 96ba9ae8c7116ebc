/*
 * Plays gift animations as sequences of PNG frames drawn over the view, one gift at a time.
 * playMessage starts a ready gift when curAnimId is empty and otherwise appends the message to
 * messageQueue; playNext later offers the queue head again. playGift lays out two destination
 * rects from the gift's configs and starts a worker thread that loads the frame path lists,
 * decodes about one frame every 100 ms into bitmap and posts an invalidate, while onDraw paints
 * that bitmap into the rect that matches LevelStyleTable.hasBorder. The worker and the UI thread
 * share curAnimId, the frame lists and playToken: emptying curAnimId or replacing playToken stops
 * a worker. Layout uses srcWidth and srcHeight, which refreshSize sets or, when both are zero, the
 * first onDraw takes from the view size.
 */
package com.talletia.zgtclive.views;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.dorlelor.device.FileUtils;
import com.dorlelor.device.LogUtils;
import com.talletia.zgtclive.util.LevelStyleTable;
import com.talletia.zgtclive.manager.LiveDataManager;
import com.talletia.zgtclive.manager.ZgTcLiveRootManager;
import com.talletia.zgtclive.models.ZgTcLiveMessage;
import com.talletia.zgtclive.models.ZgTcNewGiftListBean;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ZgTcLiveGiftAnimBigView extends View {

    /**
     * Pending gift messages in arrival order: playMessage appends here while a ready gift is
     * playing, and playNext takes from the head, removing an entry only when playMessage reports
     * it handled. reset clears it.
     */
    public LinkedList<ZgTcLiveMessage> messageQueue;

    private Context context;
    private final String tag="ZgTcLiveGiftAnimBigView";
    /**
     * Latest decoded frame, written by the worker thread and drawn by onDraw; when a frame fails
     * to load, the previous one stays here and is drawn again.
     */
    private Bitmap bitmap;
    private String curBitmapUrl;
    private Paint paint;
    /**
     * Destination rect when hasBorder is false, laid out from the gift's v_android_config.
     */
    private RectF dstRect;
    /**
     * Destination rect when hasBorder is true, laid out from the gift's h_android_config.
     */
    private RectF swappedDstRect;
    /**
     * Id of the gift being played, with empty meaning idle; playMessage sets it, and the worker
     * ends its loop once reset or the worker's own cleanup empties it.
     */
    private String curAnimId;
    /**
     * Identity of the latest worker: playGift stores a fresh object here, and a worker whose token
     * no longer matches stops at its next frame check and skips its cleanup, leaving the newer
     * gift's lists and id alone. It is volatile so the worker thread sees each new value.
     */
    private volatile Object playToken;
    private AssetManager assets;
    /**
     * Never assigned in this class, so it stays null and drawBitmap scales the whole frame into
     * the destination rect.
     */
    private Rect srcRect;

    /**
     * Base box for layoutRect, from refreshSize or, when both sizes are still zero, from the view
     * size in onDraw.
     */
    private int srcWidth;

    private int srcHeight;
    /**
     * Frame file paths for the portrait sequence (hasBorder false) and, below, the landscape one
     * (hasBorder true); the worker fills both when either is empty and clears both when playback
     * ends, so the next gift loads its own frames.
     */
    private List<String> portraitUrls = new ArrayList<>();
    private List<String> landscapeUrls = new ArrayList<>();
    private String defaultPortraitConfig="3,1,0,0.95,1,0.5,0.83,0";
    private String defaultLandscapeConfig="3,1,0,0.95,0.25,0.5,0.83,0";
    /**
     * Both constructors create an empty queue and run initialize, so the view starts idle with an
     * empty curAnimId.
     */
    public ZgTcLiveGiftAnimBigView(Context context, AttributeSet attrs) {
        super(context, attrs);
        messageQueue = new LinkedList<>();
        this.context = context;
        initialize();
    }

    public ZgTcLiveGiftAnimBigView(Context context) {
        super(context);
        messageQueue = new LinkedList<>();
        this.context = context;
        initialize();
    }

    /**
     * Lays out both destination rectangles from the gift's configs, then starts a worker that
     * steps through frames. The worker's finally clears the frame lists and curAnimId and sends
     * 20003, unless a newer gift has started or its catch already did so.
     */
    private void playGift(final ZgTcLiveMessage info,final String giftId) {
        try {
            this.postInvalidate();
            // A gift id missing from giftMap makes the next line throw; the outer catch only
            // prints it, so no worker starts.
            final ZgTcNewGiftListBean.DataBean giftBean = LiveDataManager.getInstance().giftMap.get(giftId);
           float[] confighor= parseConfig(giftBean.getH_android_config());
            // The horizontal config goes to swappedDstRect and the vertical one to dstRect;
            // layoutRect swaps the base sides so the rect that matches the current hasBorder uses
            // srcWidth by srcHeight.
            layoutRect(confighor,swappedDstRect,true);
            float[] configver=parseConfig(giftBean.getV_android_config());
            layoutRect(configver,dstRect,false);
            LogUtils.e("msg","动画开始执行"+curAnimId);
            // A fresh token for each call; storing it supersedes any worker still running from an
            // earlier call.
            final Object token = new Object();
            playToken = token;
            // Loads the frame lists if needed, then shows one frame about every 100 ms
            new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean ended = false;
                    try {
                        LogUtils.e("msg","线程中的"+curAnimId);
                        // With an empty id (for instance after reset) the worker returns at once,
                        // and finally still clears the lists and sends 20003 if this token is
                        // current.
                        if(!TextUtils.isEmpty(curAnimId)) {
                            if (portraitUrls == null || landscapeUrls == null) {
                                LogUtils.e("msgmsg","执行大动画时出现异常了,动画文件名数据列是null");
                                curAnimId = "";
                            } else if (portraitUrls.size() == 0 || landscapeUrls.size() == 0) {
                                String pathZip=giftBean.getH_zip();
                                String pathZipV=giftBean.getV_zip();
                                if(!TextUtils.isEmpty(pathZip)) {
                                    String ss = LiveDataManager.getInstance().getZipName(pathZip);
                                    // Frames are looked for in jpgift/<zip name>/<zip name> first
                                    // and in jpgift/<zip name> when that nested path does not
                                    // exist; for a zip name of rose the first try is
                                    // jpgift/rose/rose.
                                    String oupath = FileUtils.ensureDirPath("jpgift") + File.separator + ss +File.separator+ss;
                                    if(!FileUtils.fileExists(oupath))
                                    {
                                        oupath= FileUtils.ensureDirPath("jpgift") + File.separator + ss;
                                        LogUtils.i("ZgTcLiveGiftAnimBigView","启用新地址");
                                    }
                                    List<String> frameFiles=FileUtils.listPngFiles(oupath, true);
                                    if(frameFiles!=null) {
                                        landscapeUrls = frameFiles;
                                        LogUtils.e("ZgTcLiveGiftAnimBigView", "str3=" + frameFiles.size() + "oupath" + oupath);
                                    }
                                }
                                //竖屏文件
                                if(!TextUtils.isEmpty(pathZipV)) {
                                    String ss = LiveDataManager.getInstance().getZipName(pathZipV);
                                    String oupath = FileUtils.ensureDirPath("jpgift") + File.separator + ss +File.separator+ss;
                                    if(!FileUtils.fileExists(oupath))
                                    {
                                        oupath= FileUtils.ensureDirPath("jpgift") + File.separator + ss;
                                        LogUtils.i("ZgTcLiveGiftAnimBigView","启用新地址");
                                    }
                                    List<String> frameFiles=FileUtils.listPngFiles(oupath, true);
                                    if(frameFiles!=null) {
                                        portraitUrls = frameFiles;
                                        LogUtils.e("ZgTcLiveGiftAnimBigView", "str3=" + frameFiles.size() + "oupath" + oupath);
                                    }
                                }

                            }
                        }
                        else
                        {
                            return;
                        }
                        // Each pass shows one frame from the list urlAt picks; the loop ends when
                        // that list runs out, when curAnimId is emptied or when a newer playGift
                        // has replaced the token.
                        int index = 0;
                        while (true) {
                            LogUtils.e("msgmsg","File="+index);
                            // urlAt reads hasBorder on every pass, so a change of orientation
                            // during play continues at the same index in the other list.
                            String url = urlAt(index);
                            LogUtils.e("msgmsg","File url="+url);

                            if (TextUtils.isEmpty(url)) {
                                LogUtils.e("msgjsmg", "图片已结束了"+index+"地址"+url);
                                break;
                            }
                            long t = System.currentTimeMillis();
                            Bitmap tempBitmap = FileUtils.getCachedBitmap(url);
                            // A failed load keeps the previous bitmap on screen and still advances
                            // the index.
                            if (tempBitmap == null) {
                                LogUtils.e("msgjsmg", "bitmap get fail"+url);
                            } else {
                                bitmap = tempBitmap;
                                curBitmapUrl = url;
                            }
                            t = System.currentTimeMillis() - t;
                            ZgTcLiveGiftAnimBigView.this.postInvalidate();
                            // Pads each frame to about 100 ms: a 30 ms load sleeps 70 ms, a 0 ms
                            // load sleeps 100, exactly 100 ms sleeps 0, and a load over 100 ms
                            // still sleeps 10 ms.
                            if (t > 100) {
                                t = 10;
                            } else if (t > 0) {
                                t = 100 - t;
                            } else {
                                t = 100;
                            }
                            Thread.sleep(t);
                            // True on index 0 and then on every tenth frame.
                            if ((index % 10) == 0) {
                                System.gc();
                            }
                            // Checked after the sleep, so a stop request takes effect within about
                            // one frame period.
                            if(TextUtils.isEmpty(curAnimId) || token != playToken) {
                                break;
                            }
                            index++;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A superseded worker leaves the shared lists and id to the newer gift;
                        // otherwise the same cleanup as finally runs here, and ended keeps finally
                        // from repeating it.
                        if (token != playToken) {
                            return;
                        }
                        if (portraitUrls != null) {
                            portraitUrls.clear();
                        }
                        if (landscapeUrls != null) {
                            landscapeUrls.clear();
                        }
                        curAnimId = "";
                        ended = true;
                        ZgTcLiveRootManager.getInstance().sendObjectMessage(20003,info);
                    }finally {
                        // Normal end (frames exhausted, empty id at start, or a stop by emptied
                        // curAnimId): both lists are cleared, the view is marked idle and 20003 is
                        // sent with the original message, but only if no newer worker has taken
                        // over.
                        if (!ended && token == playToken) {
                        if (portraitUrls != null) {
                            portraitUrls.clear();
                        }
                        if (landscapeUrls != null) {
                            landscapeUrls.clear();
                        }
                        curAnimId = "";
                        System.gc();
                        ZgTcLiveRootManager.getInstance().sendObjectMessage(20003,info);
                        }
                    }
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns the frame path at index from landscapeUrls when hasBorder is true and from
     * portraitUrls otherwise, or null once index passes the end of that list or on any exception;
     * the worker takes null as the end of the animation.
     */
    private String urlAt(int index) {
        try {
                if (LevelStyleTable.hasBorder) {
                    if (index < landscapeUrls.size()) {
                        return landscapeUrls.get(index);
                    }

                } else {
                    if (index < portraitUrls.size()) {
                        LogUtils.e("ZgTcLiveGiftAnimBigView","str4="+index+"scr"+LevelStyleTable.hasBorder+landscapeUrls.size()+"url"+portraitUrls.get(index));
                        return portraitUrls.get(index);
                    }
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sets up the paint and both destination rects, which start empty so onDraw's fallback can
     * fill the view, and marks the view idle with an empty curAnimId.
     */
    private void initialize() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xFFF00000);
        dstRect = new RectF();
        swappedDstRect = new RectF();
        curAnimId = "";
        assets = this.getResources().getAssets();
    }

    /**
     * Offers the queue head to playMessage and removes it only when playMessage returns true; an
     * empty or null queue hides the view instead.
     */
    private void playNext() {
        if (messageQueue != null && messageQueue.size() > 0) {
            if (playMessage(messageQueue.getFirst(), true)) {
                messageQueue.removeFirst();
            }
        } else {
            LogUtils.e("msg","再没动画了我要隐身了");
            setVisibility(GONE);
        }
    }
    /**
     * Fills dst_Rect from an eight-value config: anchor corner (0 top-left, 1 top-right, 2
     * bottom-right, 3 bottom-left, 4 centre), sizing type, x, y, width and height rates, aspect
     * scale and gravity.
     */
    private void layoutRect(float[] config,RectF dst_Rect,boolean isVHost) {
        int width =0;
        int height=0;
        // The rect for the current mode (isVHost with hasBorder, or not isVHost without it) gets
        // srcWidth by srcHeight and the other gets them swapped, so 1080 by 1920 becomes 1920 by
        // 1080.
        if(LevelStyleTable.hasBorder) {
            if(isVHost) {
                width = srcWidth;
                height = srcHeight;
            }
            else
            {
                width = srcHeight;
                height = srcWidth;
            }
        }
        else
        {
            if(isVHost) {
                width = srcHeight;
                 height = srcWidth;

            }
            else
            {
                width = srcWidth;
                height = srcHeight;
            }
        }

        LogUtils.e(tag,("w"+width+"h"+height)+"is"+isVHost+"src"+LevelStyleTable.hasBorder+"srcw="+srcWidth+"srch="+srcHeight+"filew"+LevelStyleTable.levelCount);
        float flag = config[0];
        float type = config[1];
        float xrate = config[2];
        float yrate = config[3];
        float wrate = config[4];
        float hrate = config[5];
        // scale is width over height: type 1 derives the height as w / scale and type 2 derives
        // the width as h * scale. A zero scale with type 1 gives an infinite height rather than an
        // exception, since this is float division.
        float scale = config[6];
        float gravity = config[7];


        float left = 0;
        float top = 0;
        float right = 0;
        float bottom = 0;
        float w = 0;
        float h = 0;

        // Type 1 sizes from the width (w = width * wrate) and type 2 from the height (h = height *
        // hrate); gravity 0 places by xrate and yrate, and gravity 1 centres on the other axis. A
        // type other than 1 or 2, or a gravity other than 0 or 1, leaves the affected coordinates
        // at 0, and a flag outside 0 to 4 leaves dst_Rect unchanged.
        if (flag == 0) {
            /* 左上角 */
            if (type == 1) {
                w = width * wrate;
                h = w / scale;
                left = width * xrate;

                if (gravity == 0) {
                    top = height * yrate;
                } else if (gravity == 1) {
                    top = (height - h) / 2;
                }
                right = left + w;
                bottom = top + h;
            } else if (type == 2) {
                h = height * hrate;
                w = h * scale;
                top = height * yrate;

                if (gravity == 0) {
                    left = width * xrate;
                } else if (gravity == 1) {
                    left = (width - w) / 2;
                }
                right = left + w;
                bottom = top + h;
            }
            dst_Rect.set(left, top, right, bottom);
        } else if (flag == 1) {
            /* 右上角 */
            if (type == 1) {
                w = width * wrate;
                h = w / scale;
                // Here xrate gives the right edge and left is derived from it, as in the
                // bottom-right branch.
                right = width * xrate;
                left = right - w;

                if (gravity == 0) {
                    top = height * yrate;
                } else if (gravity == 1) {
                    top = (height - h) / 2;
                }
                bottom = top + h;
            } else if (type == 2) {
                h = height * hrate;
                w = h * scale;
                top = height * yrate;
                bottom = top + h;

                if (gravity == 0) {
                    right = width * xrate;
                    left = right - w;
                } else if (gravity == 1) {
                    left = (width - w) / 2;
                    right = left + w;
                }
            }
            dst_Rect.set(left, top, right, bottom);
        } else if (flag == 2) {
            /* 右下角 */
            if (type == 1) {
                w = width * wrate;
                h = w / scale;
                right = width * xrate;
                left = right - w;

                if (gravity == 0) {
                    bottom = height * yrate;
                    top = bottom - h;
                } else if (gravity == 1) {
                    top = (height - h) / 2;
                    bottom = top + h;
                }
            } else if (type == 2) {
                h = height * hrate;
                w = h * scale;
                bottom = height * yrate;
                top = bottom - h;

                if (gravity == 0) {
                    right = width * xrate;
                    left = right - w;
                } else if (gravity == 1) {
                    left = (width - w) / 2;
                    right = left + w;
                }
            }
            dst_Rect.set(left, top, right, bottom);
        } else if (flag == 3) {
            /* 左下角 */
            if (type == 1) {
                // With config 3,1,0,0.95,1,0.5,0.83,0 on a 1080 by 1920 box: w = 1080, h = 1080 /
                // 0.83 ≈ 1301.2, left 0, right 1080, bottom = 1920 * 0.95 = 1824, top ≈ 522.8.
                w = width * wrate;
                h = w / scale;
                left = width * xrate;
                right = left + w;

                if (gravity == 0) {
                    bottom = height * yrate;
                    top = bottom - h;
                } else if (gravity == 1) {
                    top = (height - h) / 2;
                    bottom = top + h;
                }
            } else if (type == 2) {
                h = height * hrate;
                w = h * scale;
                bottom = height * yrate;
                top = bottom - h;

                if (gravity == 0) {
                    left = width * xrate;
                    right = left + w;
                } else if (gravity == 1) {
                    left = (width - w) / 2;
                    right = left + w;
                }
            }
            dst_Rect.set(left, top, right, bottom);
        } else if (flag == 4) {
            /* 居中 */
            if (type == 1) {
                w = width * wrate;
                h = w / scale;

                if (gravity == 0) {
                    left = (width - w) / 2;
                    right = left + w;
                    top = (height - h) / 2;
                    bottom = top + h;
                } else if (gravity == 1) {
                    // Gravity 1 raises the height to at least the full box and widens it by scale,
                    // so the frame can run past the side edges; h is never shrunk.
                    if (h < height) {
                        h = height;
                    }
                    w = scale * h;
                    left = (width - w) / 2;
                    right = left + w;
                    top = (height - h) / 2;
                    bottom = top + h;
                }
            } else if (type == 2) {
                h = height * hrate;
                w = h * scale;

                if (gravity == 0) {
                    left = (width - w) / 2;
                    right = left + w;
                    top = (height - h) / 2;
                    bottom = top + h;
                } else if (gravity == 1) {
                    // Caps the width at the box and recomputes the height from scale, so the frame
                    // fits horizontally.
                    if (w > width) {
                        w = width;
                    }
                    h = w / scale;
                    left = (width - w) / 2;
                    right = left + w;
                    top = (height - h) / 2;
                    bottom = top + h;
                }
            }
            dst_Rect.set(left, top, right, bottom);
        }
        LogUtils.e("TA","dst"+dst_Rect.left+"dstT"+dst_Rect.top+"dstT"+dst_Rect.right+"dst"+dst_Rect.bottom);
    }
    private RectF spareRect = new RectF();

    /**
     * Returns eight floats from a comma-separated string, after removing one leading double quote
     * and, only when that one is present, one trailing quote. Null or empty input gives all zeros,
     * which layoutRect turns into an empty rect; on a bad number or fewer than eight fields the
     * values parsed so far are kept and the rest stay 0. Fields after the eighth are ignored.
     */
    public float[] parseConfig(String config) {
        float[] ret = new float[8];
        try {
            if(!TextUtils.isEmpty(config)) {
                 if(config.startsWith("\"")) {
                    String withoutLeadingQuote = config.substring(1);
                    LogUtils.e(tag,"str1="+withoutLeadingQuote);
                    if(withoutLeadingQuote.endsWith("\"")) {
                        String unquoted = withoutLeadingQuote.substring(0, withoutLeadingQuote.length() - 1);
                        LogUtils.e(tag,"str2="+unquoted);
                        config = unquoted;
                    }
                    else
                    {
                        config = withoutLeadingQuote;
                    }
                }


                String[] strings = config.split(",");
                ret[0] = Float.parseFloat(strings[0]);
                ret[1] = Float.parseFloat(strings[1]);
                ret[2] = Float.parseFloat(strings[2]);
                ret[3] = Float.parseFloat(strings[3]);
                ret[4] = Float.parseFloat(strings[4]);
                ret[5] = Float.parseFloat(strings[5]);
                ret[6] = Float.parseFloat(strings[6]);
                ret[7] = Float.parseFloat(strings[7]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(tag,"礼物配置解析有问题"+config);
        }
        return ret;
    }

    /**
     * Sets the base box for the next layoutRect from LevelStyleTable; rects already laid out keep
     * their size until the next playGift.
     */
    public void refreshSize() {

        srcWidth = LevelStyleTable.levelCount;
        srcHeight = LevelStyleTable.levelStep;
    }

    /**
     * Clears the frame lists and queue and empties curAnimId; a running worker sees the empty id
     * at its next check and stops, then, with its token still current, runs its cleanup and sends
     * 20003.
     */
    public void reset() {
        if( portraitUrls!=null){
            portraitUrls.clear();
        }
        if( landscapeUrls!=null){
            landscapeUrls.clear();
        }
        if(messageQueue!=null) {
            messageQueue.clear();
        }
        curAnimId = "";
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            // Only when no size has been set, the view size is used, and dstRect gets the full
            // view if its layout came out empty.
            if (0 == srcWidth && 0 == srcHeight) {
                srcWidth=getWidth();
                srcHeight=getHeight();
                if((dstRect.right==0)||(dstRect.bottom==0)) {
                    dstRect.set(0, 0, srcWidth, srcHeight);
                }
            }

            // Nothing is drawn until the worker has produced a frame; the rect is picked by
            // hasBorder at draw time, the same flag urlAt uses to pick the frame list.
            if (bitmap != null && !bitmap.isRecycled()) {
                if(dstRect!=null) {
                    LogUtils.e("TAG","大动画:"+swappedDstRect.toString()+"srceen"+LevelStyleTable.hasBorder+"dst"+dstRect.toString());
                    if(LevelStyleTable.hasBorder) {
                        canvas.drawBitmap(bitmap, srcRect, swappedDstRect, paint);
                    }
                    else
                    {
                        canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the message was handled (started or dropped) and false when it was queued
     * or an exception occurred. With enqueue false the argument is ignored and the queue head is
     * tried; synchronized on the view, and playNext re-enters it on the same thread.
     */
    public synchronized boolean playMessage(ZgTcLiveMessage message, boolean enqueue) {
        LogUtils.e(tag,"执行大动画");
        try {
            boolean ret = false;

            // Each call shows the view again, since playNext hides it once the queue is empty.
            if (!isShown()) {
                setVisibility(VISIBLE);
            }


            if (enqueue) {
                String key = "";
                if(message!=null) {
                    key = message.getContent().getGift().getGift_id();
                }

                LogUtils.i(tag,"正在进入一个动画"+key+"curAnimId"+curAnimId);

                // While a gift is playing, the new message is queued unless isGiftReady says the
                // playing gift is not ready; then it is neither queued nor played, and true is
                // returned.
                if (!TextUtils.isEmpty(curAnimId)) {
                    if (!LiveDataManager.getInstance().isGiftReady(curAnimId)) {
                        LogUtils.e(tag,"miv no this key"+curAnimId);
                        ret = true;
                    } else {
                        LogUtils.i(tag,"一个动画已加入队列"+key+"curAnimId"+curAnimId);
                        messageQueue.add(message);
                    }
                } else {
                    // When idle, a gift that is not ready is dropped; a ready one sends 20004 with
                    // the message, becomes curAnimId and starts playing.
                    if (!LiveDataManager.getInstance().isGiftReady(key)) {
                        LogUtils.e(tag,"miv no this key"+key);
                        ret = true;
                    } else {
                        ZgTcLiveRootManager.getInstance().sendObjectMessage(20004,message);
                        // Set before playGift because the worker returns at once on an empty id.
                        curAnimId = key;
                       playGift(message,key);
                        ret = true;
                    }
                }

            } else {
                playNext();
            }
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(tag,"执行动画出现问题");
            return false;
        }
    }
}
