package com.talletia.zgtclive.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dorlelor.views.view_common.picture_cropping.PicCropActivity;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.manager.ZgTcLiveRootManager;
import com.talletia.zgtclive.services.ZgTcLiveHeartService;
import com.talletia.zgtclive.ui.ZgTcLivePractiseActivity;
import com.talletia.zgtclive.ui.ZgTcLivePractiseLiveActivity;
import com.talletia.zgtclive.ui.ZgTcLivePractiseLiveVActivity;
import com.talletia.zgtclive.ui.ZgTcMoreLiveActivity;
import com.talletia.zgtclive.wdm_live_start.activity.MyTutorListActivity;
import com.zalrabex.bl.permission.PermissionHelper;
import com.zalrabex.bl.utils.ToastUtils;

import java.util.List;

import live.share.LiveShareHelper;

/**
 * Entry into the live module. Every live room is reached through the transit page
 * ZgTcLivePractiseActivity, which loads the user and room and then opens the room page here.
 */
public class LiveLauncher {
    public static Context context;
    public static Context appContext;

    public static void init(Context ctx) {
        appContext = ctx.getApplicationContext();
        context = appContext;
    }

    public static void initSdk(Context ctx) {
        init(ctx);
    }

    /**
     * Camera, microphone and storage are needed in a room (link-mic, push), so they are asked for
     * before the transit page opens. Type: 1 live, 2 preview or replay, 3 start as anchor (camera),
     * 4 start as anchor (OBS), 5 reload after a permission trip.
     */
    public static void openLiveWithPermission(final Context ctx, final int liveId, final int type, final String coverUrl) {
        if (PermissionHelper.INSTANCE.isStorageGranted(ctx, false)) {
            openPractisePage(ctx, liveId, type, "", false, 0, coverUrl);
            return;
        }
        PermissionHelper.INSTANCE.requestStorageAudioCamera(ctx, new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (all) {
                    openPractisePage(ctx, liveId, type, "", false, 0, coverUrl);
                } else {
                    ToastUtils.showDefaultToast(ctx.getString(R.string.no_permission1));
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                if (never) {
                    XXPermissions.startPermissionActivity(ctx, permissions);
                } else {
                    ToastUtils.showDefaultToast(ctx.getString(R.string.no_permission1));
                }
            }
        });
    }

    public static void openPractisePage(Context ctx, int liveId, int type, String liveUrl, boolean createShare, int cameraPosition, String coverUrl) {
        Intent intent = new Intent(ctx, ZgTcLivePractiseActivity.class);
        putRoomExtras(intent, liveId, type, liveUrl, createShare, cameraPosition, coverUrl);
        start(ctx, intent);
    }

    /**
     * The anchor's own start: the stream was started on the server, the transit page loads the
     * room (with its push URL) and opens it.
     */
    public static void startLivePush(Context ctx, int liveId, int liveMode, String publishUrl, boolean createShare, int cameraPosition, String coverUrl) {
        openPractisePage(ctx, liveId, liveMode, publishUrl, createShare, cameraPosition, coverUrl);
    }

    /** The page of a live that has not begun (preview, booking), shown by the host app. */
    public static void openNoticePage(Context ctx, int liveId, boolean createShare) {
        LiveShareHelper.setFollowState(ctx, liveId, createShare);
    }

    public static void openLiveRoom(Activity activity, int liveId, int liveType, int cameraPosition, String coverUrl) {
        openLiveRoomWithShare(activity, liveId, liveType, "", false, cameraPosition, coverUrl);
    }

    /**
     * Opens the room page for the orientation the room entry set (0 and 2 landscape, 1 and 3
     * portrait; a landscape room on air, the manager's host mode, in the More room) and starts the
     * heartbeat that runs while the room is open.
     */
    public static void openLiveRoomWithShare(Activity activity, int liveId, int liveType, String liveUrl, boolean createShare, int cameraPosition, String coverUrl) {
        int orientation = ZgTcLiveRootManager.getInstance().orientation;
        Class<?> page = ZgTcLiveRootManager.getInstance().isHostMode() ? ZgTcMoreLiveActivity.class
                : (orientation == 1 || orientation == 3) ? ZgTcLivePractiseLiveVActivity.class : ZgTcLivePractiseLiveActivity.class;
        Intent intent = new Intent(activity, page);
        putRoomExtras(intent, liveId, liveType, liveUrl, createShare, cameraPosition, coverUrl);
        start(activity, intent);
        activity.startService(new Intent(activity, ZgTcLiveHeartService.class));
    }

    public static void stopHeartbeatService(Context ctx, Class<?> service) {
        if (ctx != null) {
            ctx.stopService(new Intent(ctx, service));
        }
    }

    public static void openTutorList(Context ctx, int requestCode, boolean addTutor) {
        Intent intent = new Intent(ctx, MyTutorListActivity.class);
        intent.putExtra("isOutEnterInto", addTutor);
        if (requestCode != 0 && ctx instanceof Activity) {
            ((Activity) ctx).startActivityForResult(intent, requestCode);
        } else {
            start(ctx, intent);
        }
    }

    public static void openPicCrop(Activity activity, int requestCode, String picPath, float whScale) {
        Intent intent = new Intent(activity, PicCropActivity.class);
        intent.putExtra("picUrl", picPath);
        intent.putExtra("whScale", whScale);
        activity.startActivityForResult(intent, requestCode);
    }

    private static void putRoomExtras(Intent intent, int liveId, int type, String liveUrl, boolean createShare, int cameraPosition, String coverUrl) {
        intent.putExtra("zg_tc_livepage_id_key", liveId);
        intent.putExtra("zg_tc_livepage_type_key", type);
        intent.putExtra("zg_tc_livepage_url_key", liveUrl);
        intent.putExtra("zg_tc_liveCover_url_key", coverUrl);
        intent.putExtra("zg_tc_live_createShare", createShare);
        intent.putExtra("zg_tc_live_create_camera_position", cameraPosition);
    }

    private static void start(Context ctx, Intent intent) {
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }
}
