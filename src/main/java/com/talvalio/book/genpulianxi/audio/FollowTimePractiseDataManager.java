/*
 * Prepares the files a score-following practice screen needs: it downloads a zip package into the
 * app cache, unpacks it into a folder named after the zip, and picks out the score images, the
 * score JSON and up to four audio tracks. Both prepare methods do this work on a new background
 * thread and report through one OnLoadListener, so apart from onLoadStart the callbacks arrive on
 * that worker thread rather than the UI thread. prepareTrainData works from a zip URL alone.
 * prepareTrainDataByMode can first fetch a practice's detail record with a blocking Volley request
 * and then download the package that record names. Both share the volatile loading flag, which
 * makes a second call return at once while a load runs; each run clears it in its finally block.
 */
package com.talvalio.book.genpulianxi.audio;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.dorlelor.cm.models.TrainDetailModel;
import com.dorlelor.config.AppConfig;
import com.dorlelor.config2.ProjectConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.UserSession;
import com.dorlelor.device.FileUtils;
import com.dorlelor.device.LogUtils;
import com.dorlelor.device.Md5Util;
import com.dorlelor.utils.util_request.RequestManager2;
import com.talvalio.ApiRequests;
import com.talvalio.AppInit;
import com.talvalio.R;
import com.talvalio.book.genpulianxi.model.LoadTrainDetailResultModel;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 *====================
 * 跟谱
 *====================
 */
public class FollowTimePractiseDataManager {
    private final String logTag = "FollowTimePractiseDataManager";
    /**
     * Receives every progress, result and error callback; workers read it at each call and every
     * call site checks it for null, so a load may run with no listener set.
     */
    private OnLoadListener listener;
    /**
     * Used both to find the package name inside a URL and to name the downloaded file.
     */
    private final String zipSuffix=".zip";
    /**
     * Tag set on the detail request before it joins the shared RequestManager2 queue.
     */
    private String requestTag = "getCurUserInfo";
    /**
     * True while a background load runs; volatile so the worker's reset in its finally block is
     * seen by the thread that calls the prepare methods.
     */
    private volatile boolean loading;

    /**
     * Replaces the single listener; a change made during a load affects callbacks not yet made,
     * since the workers read the field each time.
     */
    public void setListener(OnLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for both load paths; all but onLoadStart are made from a background thread, so an
     * implementer must move UI work to the main thread itself.
     */
    public interface OnLoadListener {
        /**
         * Called on the caller's thread before the worker starts, and only when the call was not
         * rejected by the loading flag.
         */
        void onLoadStart();

        /**
         * Fired from downloadAndUnzip whenever it ends without an unpacked folder; the message is
         * empty when only unpacking failed, and the same failure later also reaches
         * onErrorMessage.
         */
        void onLoadFailed(String message);

        /**
         * Delivers the unpacked package: image paths, four audio paths (each empty when neither
         * candidate file exists), the score JSON text and the first image's width-to-height ratio,
         * or 0 when it could not be measured.
         */
        void onZipUnpacked(List<String> imageList,
                           String bg, String solo,
                           String jpBg, String yubeipai,
                           String jsonContent, float sizeRadio);

        /**
         * Called from loadTrainDetail as soon as a detail record is built, before the package
         * download begins.
         */
        void onTrainDetailLoaded(TrainDetailModel.DataBean trainDb);

        /**
         * Final error report of a worker run, made only with a non-empty message.
         */
        void onErrorMessage(String message);

        /**
         * 练习模式
         * @param imageList 图片列表
         * @param mc_url 主播放
         * @param yueqi_url 乐器
         * @param jiepai_url 节拍
         * @param yubeipai_url 预备
         */
        void onMusicFilesReady(List<String> imageList, String mc_url, String yueqi_url, String jiepai_url, String yubeipai_url);
    }

    /**
     * 准备练习的数据和资源
     * 下载和解压资源包,读取json,图片和音频
     *
     * @param zipUrl zip链接地址
     */
    public void prepareTrainData(String zipUrl, boolean one) {
        // Only one load may run at a time across both prepare methods; a rejected call gets no
        // callback at all, not even onLoadStart.
        if (loading) {
            return; // 防止重复调用
        }
        loading = true;
        if (null != listener) listener.onLoadStart();
        // Download, unzip and file reads all block, so they run on this new thread; nothing here
        // joins or cancels it.
        new Thread(new Runnable() {
            private String resultPath = "";
            private String jsonUrl = "";
            @Override
            public void run() {
                String error = "";
                try {
                    // The one flag becomes getFile, so when it is true the result path descends
                    // into the package's first visible subfolder.
                    Map<String, String> result = downloadAndUnzip(zipUrl,one);
                    resultPath = result.get("ResultPath");
                    error = result.get("ErrorMsg");
                    // An empty path means download or unpacking failed, and downloadAndUnzip has
                    // already fired onLoadFailed in that case.
                    if (!TextUtils.isEmpty(resultPath)) {
                        //读json
                        String jsonContent = FileUtils.readFileToString(resultPath + File.separator + "1.json");
                        //读取总谱大小
                        List<String> imageList = FileUtils.listPngJpgFiles(resultPath,true);
                        // If the list holds no image, get(0) throws and the catch below reports
                        // the generic load-failure message.
                        String firstImagePath = imageList.get(0);
                        Bitmap bitmap = FileUtils.decodeBitmapFile(firstImagePath);
                        // Ratio of the first image, e.g. 1200 by 1600 pixels gives 0.75; it stays
                        // 0 if decoding fails or a side is 0, and the bitmap is recycled at once
                        // because only its size is needed.
                        float sizeRadio = 0;
                        if (bitmap != null) {
                            int width = bitmap.getWidth();
                            int height = bitmap.getHeight();
                            if (width > 0 && height > 0) {
                                sizeRadio = (float) width / (float) height;
                            }
                            if (!bitmap.isRecycled()) {
                                bitmap.recycle();
                            }
                        }
                        //主播放
                        String mc_url = resultPath + File.separator + "banzou.mp3";
                        // Each track has two accepted file names in the package; the first name
                        // wins, the second is the fallback, and an empty string marks a track the
                        // package lacks.
                        String mc_url2 = resultPath + File.separator + "backing.mp3";
                        //乐器
                        String yueqi_url = resultPath + File.separator + "yueqi.mp3";
                        String yueqi_url2 = resultPath + File.separator + "solo.mp3";
                        //节拍
                        String jiepai_url = resultPath + File.separator + "jiepai.mp3";
                        String jiepai_url2 = resultPath + File.separator + "click.mp3";
                        //预备
                        String yubeipai_url = resultPath + File.separator + "yubeipai.mp3";
                        String yubeipai_url2 = resultPath + File.separator + "prep.mp3";
                        //去除不存在
                        if (!FileUtils.fileExists(mc_url)) {
                            //再判断第二个
                            if (FileUtils.fileExists(mc_url2)) {
                                // E.g. a package with backing.mp3 but no banzou.mp3 sends the
                                // backing.mp3 path.
                                mc_url = mc_url2;
                            } else {
                                mc_url = "";
                            }
                        }
                        // The empty then-branch keeps the first-choice path when that file exists.
                        if (FileUtils.fileExists(yueqi_url)) {
                         }else if (FileUtils.fileExists(yueqi_url2)) {
                           yueqi_url=yueqi_url2;
                        }else {
                            yueqi_url = "";
                        }
                        if (!FileUtils.fileExists(jiepai_url)) {
                            //再判断第二个
                            if (FileUtils.fileExists(jiepai_url2)) {
                                jiepai_url = jiepai_url2;
                            } else {
                                jiepai_url = "";
                            }
                        }
                        if (FileUtils.fileExists(yubeipai_url)) {
                         } else if (FileUtils.fileExists(yubeipai_url2)) {
                            yubeipai_url = yubeipai_url2;
                        }else {
                            yubeipai_url = "";
                        }
                        // Sent only on success; error stays empty, so the finally block adds no
                        // error callback.
                        if (null != listener)
                            listener.onZipUnpacked(imageList, mc_url, yueqi_url, jiepai_url, yubeipai_url, jsonContent, sizeRadio);

                    } else {
                        // Covers an unpack failure, where downloadAndUnzip returns no message, so
                        // the user still sees the data-empty text.
                        if (TextUtils.isEmpty(error)) {
                            error = AppConfig.context.getString(R.string.basetxt_data_is_empty1312);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception, including JSON or file read failures, replaces whatever error
                    // was set with one generic message.
                    error = AppConfig.context.getString(R.string.basetxt_load_fl_data3124);
                }finally {
                    // Cleared before the error callback, so a listener may start a new load from
                    // inside onErrorMessage.
                    loading = false;
                    if (!TextUtils.isEmpty(error)) {
                        if (null != listener) listener.onErrorMessage(error);
                    }
                }
            }
        }).start();
    }

    /**
     * 准备练习的数据和资源 (跟谱)
     * 获取指定练习的详情和资源包,或者使用传入的zipUrl
     * @param train_id 练习id
     * @param zipUrl zip链接地址
     * @param modelIndex 模式索引
     * @param jsonLink json链接地址
     */
    public void prepareTrainDataByMode(String train_id, boolean one, String modelIndex, String zipUrl, String jsonLink) {
        // Shares the loading guard with prepareTrainData, so a call made while either one runs is
        // dropped silently.
        if (loading) {
            return; // 防止重复调用
        }
        loading = true;
        if (null != listener) listener.onLoadStart();
        new Thread(new Runnable() {
            private String resultPath = "";
            private String jsonUrl="";
            @Override
            public void run() {
                String error = "";
                try {
                    TrainDetailModel.DataBean trainDb=null;
                    // A non-empty train_id takes precedence: the package and JSON URLs then come
                    // from the server detail record, and zipUrl and jsonLink are ignored.
                    if (!TextUtils.isEmpty(train_id)) {
                        // Blocks on the network; it also fires onTrainDetailLoaded itself when a
                        // record comes back.
                        LoadTrainDetailResultModel result= loadTrainDetail(train_id);
                        trainDb=result.getTrainDb();
                        error = result.getErrorMsg();
                    } else {
                        // Without an id the given zipUrl is downloaded directly, and jsonLink
                        // serves mode 3 when the package has no 1.json.
                        Map<String, String> result = fetchResourceDirectory(zipUrl);
                        resultPath = result.get("ResultPath");
                        error = result.get("ErrorMsg");
                        jsonUrl=jsonLink;
                    }
                    // When a record exists, its download result replaces error, so a message set
                    // while parsing a partly read record is dropped; with no record, the detail
                    // error stays and resultPath stays empty.
                    if(null!=trainDb){
                        Map<String, String> result = fetchResourceDirectory(trainDb.getZip_url());
                        resultPath = result.get("ResultPath");
                        error = result.get("ErrorMsg");
                        jsonUrl=trainDb.getJson_url();
                    }

                    if (!TextUtils.isEmpty(resultPath)) {
                        LogUtils.print("top"+modelIndex);
                        // Mode 2 needs only images and audio, so it skips the JSON and the size
                        // ratio and reports through onMusicFilesReady.
                        if(AppUtils.isEqualOrBothEmpty(modelIndex,"2")) {
                            if(!TextUtils.isEmpty(resultPath)){
                                // Nothing in this branch indexes the list, so an empty image list
                                // is passed on as it is.
                                List<String> imageList = FileUtils.listPngJpgFiles(resultPath,true);
                                //主播放
                                String mc_url = resultPath + File.separator + "banzou.mp3";
                                String mc_url2 = resultPath + File.separator + "backing.mp3";
                                //乐器
                                String yueqi_url = resultPath + File.separator + "yueqi.mp3";
                                String yueqi_url2 = resultPath + File.separator + "solo.mp3";
                                //节拍
                                String jiepai_url = resultPath + File.separator + "jiepai.mp3";
                                String jiepai_url2 = resultPath + File.separator + "click.mp3";
                                //预备
                                String yubeipai_url = resultPath + File.separator + "yubeipai.mp3";
                                String yubeipai_url2 = resultPath + File.separator + "prep.mp3";
                                LogUtils.d("test"+mc_url);
                                // Holds the chosen main track; it starts as the first-choice path
                                // and is replaced by the fallback or an empty string below.
                                String m_url=mc_url;
                                //去除不存在
                                if (FileUtils.fileExists(mc_url)) {
                                }else if (FileUtils.fileExists(mc_url2)) {
                                    m_url=mc_url2;
                                }else{
                                    m_url="";
                                }
                                if (FileUtils.fileExists(yueqi_url)) {
                                    yueqi_url=yueqi_url;
                                }else if (FileUtils.fileExists(yueqi_url2)) {
                                    yueqi_url=yueqi_url2;
                                }else{
                                    yueqi_url="";
                                }
                                if (FileUtils.fileExists(jiepai_url)) {
                                    jiepai_url=jiepai_url;
                                }else if (FileUtils.fileExists(jiepai_url2)) {
                                    jiepai_url=jiepai_url2;
                                }else{
                                    jiepai_url="";
                                }
                                if (FileUtils.fileExists(yubeipai_url)) {
                                    yubeipai_url=yubeipai_url;
                                }else if (FileUtils.fileExists(yubeipai_url2)) {
                                    yubeipai_url=yubeipai_url2;
                                }else{
                                    yubeipai_url="";
                                }
                                if (null != listener)
                                    listener.onMusicFilesReady(imageList, m_url, yueqi_url, jiepai_url, yubeipai_url);
                            }
                        }else{
                            // Modes 1 and 0 get no file callback, and with error empty the run
                            // ends silently apart from onTrainDetailLoaded if a record was
                            // fetched; any other mode value behaves the same way.
                            if(AppUtils.isEqualOrBothEmpty(modelIndex,"1")){
                                // 不做处理
                            }else if(AppUtils.isEqualOrBothEmpty(modelIndex,"0")){
                                // 不做处理
                            }else if(AppUtils.isEqualOrBothEmpty(modelIndex,"3")){
                                //加载json,图片和音频,尺寸比例自行计算
                                if(!TextUtils.isEmpty(resultPath)){
                                    // Mode 3 prefers the package's own 1.json and downloads
                                    // jsonUrl only when that file is missing.
                                    String jsonPath=resultPath + File.separator + "1.json";
                                    if(!FileUtils.fileExists(jsonPath)){
                                        // The download is saved under a fixed hashed name in the
                                        // unpack folder, so every fallback download writes the
                                        // same file name.
                                        String jsonName=  Md5Util.md5("music.json".getBytes());
                                        jsonPath= FileUtils.downloadToFile(jsonUrl,resultPath,jsonName);
                                        LogUtils.d("压缩包中没有json 才用网络下载"+jsonUrl);
                                    }
                                    // An empty path from downloadToFile counts as a failed JSON
                                    // download and sets the download-failed message instead of any
                                    // file callback.
                                    if(!TextUtils.isEmpty(jsonPath)){
                                        String jsonContent = FileUtils.readFileToString(jsonPath);
                                        //获取第一张主图大小
                                        List<String> imageList = FileUtils.listPngJpgFiles(resultPath,true);
                                        // Unlike mode 2, this path indexes the first image, so a
                                        // package without images ends in the catch with the
                                        // generic failure.
                                        String firstImagePath = imageList.get(0);
                                        Bitmap bitmap = FileUtils.decodeBitmapFile(firstImagePath);
                                        float sizeRadio = 0;
                                        if (bitmap != null) {
                                            int width = bitmap.getWidth();
                                            int height = bitmap.getHeight();
                                            if (width > 0 && height > 0) {
                                                sizeRadio = (float) width / (float) height;
                                            }
                                            if (!bitmap.isRecycled()) {
                                                bitmap.recycle();
                                            }
                                        }
                                        //主播放
                                        String mc_url = resultPath + File.separator + "banzou.mp3";
                                        String mc_url2 = resultPath + File.separator + "backing.mp3";
                                        //乐器
                                        String yueqi_url = resultPath + File.separator + "yueqi.mp3";
                                        String yueqi_url2 = resultPath + File.separator + "solo.mp3";
                                        //节拍
                                        String jiepai_url = resultPath + File.separator + "jiepai.mp3";
                                        String jiepai_url2 = resultPath + File.separator + "click.mp3";
                                        //预备
                                        String yubeipai_url = resultPath + File.separator + "yubeipai.mp3";
                                        String yubeipai_url2 = resultPath + File.separator + "prep.mp3";
                                        // Same primary-then-fallback track selection as mode 2,
                                        // applied to the same four tracks.
                                        String m_url=mc_url;
                                        //去除不存在
                                        if (FileUtils.fileExists(mc_url)) {
                                        }else if (FileUtils.fileExists(mc_url2)) {
                                            m_url=mc_url2;
                                        }else{
                                            m_url="";
                                        }
                                        if (FileUtils.fileExists(yueqi_url)) {
                                            yueqi_url=yueqi_url;
                                        }else if (FileUtils.fileExists(yueqi_url2)) {
                                            yueqi_url=yueqi_url2;
                                        }else{
                                            yueqi_url="";
                                        }
                                        if (FileUtils.fileExists(jiepai_url)) {
                                            jiepai_url=jiepai_url;
                                        }else if (FileUtils.fileExists(jiepai_url2)) {
                                            jiepai_url=jiepai_url2;
                                        }else{
                                            jiepai_url="";
                                        }
                                        if (FileUtils.fileExists(yubeipai_url)) {
                                            yubeipai_url=yubeipai_url;
                                        }else if (FileUtils.fileExists(yubeipai_url2)) {
                                            yubeipai_url=yubeipai_url2;
                                        }else{
                                            yubeipai_url="";
                                        }
                                        // Mode 3 reports through onZipUnpacked, the same callback
                                        // prepareTrainData uses, carrying the JSON text and the
                                        // ratio.
                                        if (null != listener)
                                            listener.onZipUnpacked(imageList, m_url, yueqi_url, jiepai_url, yubeipai_url, jsonContent, sizeRadio);
                                    }else{
                                        error = AppConfig.context.getString(R.string.basetxt_downlofailed3630);
                                    }
                                }
                            }
                        }
                    } else {
                        // Reached when neither a record nor a direct zip produced a folder; a
                        // detail or download message takes precedence over the generic empty-data
                        // text.
                        if (TextUtils.isEmpty(error)) {
                            error = AppConfig.context.getString(R.string.basetxt_data_is_empty1312);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    error = AppConfig.context.getString(R.string.basetxt_load_fl_data3124);
                }finally {
                    // Reset for every outcome, including exceptions, so a failed load never blocks
                    // the next call.
                    loading = false;
                    if (!TextUtils.isEmpty(error)) {
                        if (null != listener) listener.onErrorMessage(error);
                    }
                }
            }
        }).start();
    }

    // 从URL中提取出文件名（不含.zip后缀）
    public String getZipFileName(String url) {
        // Example: "/res/pkg/song.zip" is cut at the last ".zip" to "/res/pkg/song", then what
        // follows the last slash is kept, giving "song"; with no slash the whole prefix is kept,
        // and a URL failing the containsText check yields null.
        try {
            if (AppUtils.containsText(zipSuffix, url)) {
                String zipFileName = url.substring(0, url.lastIndexOf(zipSuffix));
                zipFileName = zipFileName.substring(zipFileName.lastIndexOf("/") + 1);
                return zipFileName;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    //下载资源并解压回调路径
    private Map<String, String> downloadAndUnzip(String zipUrlOrTrainId, boolean getFile) {
        // Returns a map whose "ResultPath" holds the unpacked folder or an empty string and whose
        // "ErrorMsg" holds a user text or an empty string; both callers read these two keys, so
        // they must change together.
        String resultPath = "";
        String errorMsg = "";
        try {
            String hZipUrl = "";
            // hZipUrl starts empty, so this block simply adopts the argument when it is non-empty.
            if (TextUtils.isEmpty(hZipUrl)) {
                if (!TextUtils.isEmpty(zipUrlOrTrainId)) {
                    hZipUrl = zipUrlOrTrainId;
                }
            }
            if (TextUtils.isEmpty(hZipUrl)) {
                // An empty argument fails before any download, with the empty-download message.
                errorMsg = AppConfig.context.getString(R.string.basetxt_downlo_empty2518);
            } else {
                String giftZipName = getZipFileName(hZipUrl);
                LogUtils.e(logTag, "giftZipName=" + giftZipName + "hZipUrl"+ hZipUrl);
                // 下载资源文件
                String src = hZipUrl;
                // The download file and the unpack folder are both named after the package, so two
                // URLs ending in the same file name share one cache file and one folder.
                String destFileName =  giftZipName + zipSuffix;
                // Blocking download into the configured cache folder; the returned string is
                // either the saved file path or a failure marker.
                String path = FileUtils.downloadToCacheDir(
                        AppInit.appContext, src, ProjectConfig.getInstance().getSettings().getDownloadFolder(), destFileName);
                // 检测下载是否有错
                if (TextUtils.isEmpty(path) || path.startsWith("err")) {
                    resultPath = "";
                    if (!TextUtils.isEmpty(path) && path.startsWith("err")) {
                        String errCode = path.substring(3);
                        errorMsg = AppConfig.context.getString(R.string.basetxt_there__files4340) + errCode + AppConfig.context.getString(R.string.must_keep_space);
                    } else {
                        errorMsg = AppConfig.context.getString(R.string.basetxt_failed_files2418);
                    }
                } else { // 检测下载是否成功后进行解压
                    //解压位置:以zip文件名作为文件夹
                    String desPathStr = FileUtils.mkdirCacheDir(
                            AppInit.appContext, ProjectConfig.getInstance().getSettings().getDownloadFolder()) + File.separator + giftZipName;
                    // Unpacks into cacheFolder/packageName, replacing any earlier contents of that
                    // folder.
                    if (unzipPackage(path, desPathStr)) {
                        if (getFile) {
                            // Handles packages whose files sit one folder deep; if no visible
                            // subfolder exists, the unpack folder itself is used.
                            String resultFolder = findFirstSubdirectory(desPathStr);
                            //获取压缩包下面的文件夹,解决多层嵌套问题
                            if (!TextUtils.isEmpty(resultFolder)) {
                                desPathStr = desPathStr + File.separator + resultFolder;
                            }
                        }
                        resultPath=desPathStr;
                    } else {
                        // An unpack failure leaves errorMsg empty, so onLoadFailed gets an empty
                        // message and the callers supply their own text.
                        resultPath = "";
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            errorMsg = AppConfig.context.getString(R.string.basetxt_an_excd_file4224);
        } finally {
            // Reports failure here in every failing case, exceptions included, before the map is
            // returned; the caller's own error callback follows later.
            if(TextUtils.isEmpty(resultPath)) {
                if (null != listener) listener.onLoadFailed(errorMsg);
            }
        }
        Map<String, String> map=new HashMap<>();
        map.put("ErrorMsg",errorMsg);
        map.put("ResultPath",resultPath);
        return map;
    }


    //解压资源包到指定文件夹,成功返回true
    public boolean unzipPackage(String zipPath, String descPath) {
        // Returns false when the zip file is missing or unzipFile throws; an existing target
        // folder is emptied first so that no files from a previous package stay mixed in.
        boolean result = false;
        try {
            File descFile = new File(descPath);
            if (!descFile.exists()) {
                File zipFile = new File(zipPath);
                if (!zipFile.exists()) {
                    LogUtils.e("msgg", "礼物包不存在" + descPath + "zip" + zipPath);
                    return result;
                }
                FileUtils.unzipFile(zipFile, descFile, true);
            } else {
                LogUtils.e("msgg", "礼物文件夹存在" + descPath);
                //先删除文件下面所有内容
                FileUtils.clearDirectory(descPath);
                File zipFile = new File(zipPath);
                if (!zipFile.exists()) {
                    LogUtils.e("msgg", "礼物包不存在" + descPath + "zip" + zipPath);
                    return result;
                }
                FileUtils.unzipFile(zipFile, descFile, true);
            }
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    // 返回第一个不以"."或"_"开头的子文件夹名称,没有则返回空串
    private String findFirstSubdirectory(String path) {
        // listFiles returns null for a path that is not a readable folder; the loop then throws,
        // the catch absorbs it and an empty string comes back. E.g. subfolders "_meta" and "score"
        // give "score". File does not define listing order, so with several visible subfolders the
        // choice is not fixed.
        try {
            File file = new File(path);
            File[] files = file.listFiles();
            for (File f : files) {
                if (f.isDirectory()) {
                    String name = f.getName();
                    if (!name.startsWith(".") && !name.startsWith("_")) {
                        return name;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //获取trainDetail
    private LoadTrainDetailResultModel loadTrainDetail(String train_id) {
        //请求获取练习详情和资源包的url
        TrainDetailModel.DataBean trainDb=null;
        // Runs a synchronous POST for one practice's details and copies the fields into a
        // DataBean; returns both the bean (null on most failures) and an error text, which is
        // empty on full success.
        String error="";
        try {
            Map<String, String> map = new HashMap<>();
            UserSession user = UserSession.getInstance();
            String token = user.getToken();
            // The session token and train_id go in the form body through getParams.
            map.put("token", token);
            // 查询参数
            map.put("train_id", train_id);
            String url = ApiRequests.buildApiUrl("app_get_textbook_train_detail");
            LogUtils.i("tag", "下载跟谱练习细节:" + url + "  map:" + map.toString());
            String json = null;
            // RequestFuture serves as both the success and the error listener, so future.get()
            // below blocks this worker thread until Volley answers; calling this on the main
            // thread would stall it.
            RequestFuture<String> future = RequestFuture.newFuture();
            final Map<String, String> finalMap = map;
            StringRequest request = new StringRequest(Request.Method.POST, url, future, future){
                @Override
                protected Map<String, String> getParams() {
                    return finalMap;
                }
            };
            request.setTag(requestTag); // 设置标签
            //设置超时时间和重试策略
            request.setRetryPolicy(new DefaultRetryPolicy(
                    20000, // 设置超时时间（单位：毫秒）
                    1, // 最大重试次数
                    1.0f)); // 重试策略的退避乘数
            // Queued after the policy is set: the first try times out after 20000 ms and the
            // single retry gets 20000 + 20000 × 1.0 = 40000 ms, so an unresponsive server holds
            // the worker about a minute.
            RequestManager2.getInstance().addToQueue(request); // 添加请求到队列
            // A Volley error surfaces here as an ExecutionException and ends in the catch with the
            // download-exception message.
            json = future.get();
            LogUtils.e(logTag,"json"+json);
            if(TextUtils.isEmpty(json)){
                error=AppConfig.context.getString(R.string.basetxt_what_w_there1815);
            }else{
                JSONObject jsonObject = new JSONObject(json);
                // Only "code" 0 counts as success; a non-zero code shows the server's "message"
                // text, and a body without "code" gets the incorrect-content text.
                if(!jsonObject.has("code")){
                    error=AppConfig.context.getString(R.string.basetxt_incorrontent3224);
                }else{
                    if(jsonObject.getInt("code")!=0){//已经报错
                        error = jsonObject.getString("message");
                    }else{
                        // A missing "data" key throws here and is reported through the catch.
                        JSONObject data = jsonObject.getJSONObject("data");
                        if(null!=data){
                            // Each field is copied only when present, so absent keys keep the
                            // bean's defaults.
                            trainDb=new TrainDetailModel.DataBean();
                            if(data.has("id")){
                                trainDb.setId(data.getInt("id"));
                            }
                            if(data.has("textbook_id")){
                                trainDb.setTextbook_id(data.getInt("textbook_id"));
                            }
                            if(data.has("name")){
                                trainDb.setName(data.getString("name"));
                            }
                            if(data.has("res_url")){
                                //设置资源包下载地址
                                trainDb.setZip_url(data.getString("res_url"));
                            }
                            // The same res_url fills both the zip and the xml zip URL; zip_url is
                            // the one prepareTrainDataByMode downloads.
                            if(data.has("res_url")){
                                trainDb.setXml_zip_url(data.getString("res_url"));
                            }
                            if(data.has("json_url")){
                                trainDb.setJson_url(data.getString("json_url"));
                            }
                            if(data.has("xml_url")){
                                trainDb.setXml_url(data.getString("xml_url"));
                            }
                            if(data.has("relation_unit")){
                                trainDb.setRelation_unit(data.getInt("relation_unit"));
                            }
                            if(data.has("is_meter")){
                                trainDb.setIs_meter(data.getInt("is_meter"));
                            }
                            if(data.has("prep_beat")){
                                trainDb.setPrep_beat(data.getString("prep_beat"));
                            }
                            if(data.has("sort")){
                                trainDb.setSort(data.getInt("sort"));
                            }
                            if (data.has("config")) {
                                JSONObject config = data.getJSONObject("config");
                                if(null!=config){
                                    // config is kept as its JSON text rather than parsed into
                                    // fields.
                                    trainDb.setConfig(config.toString());
                                }
                            }
                            // textbook is read without a has check, so a response lacking it
                            // throws after trainDb exists; the caller then gets both the bean and
                            // the exception message, and onTrainDetailLoaded still fires.
                            JSONObject textbook = data.getJSONObject("textbook");
                            if (null != textbook) {
                                TrainDetailModel.DataBean.TextbookBean textbookBean = new TrainDetailModel.DataBean.TextbookBean();
                                if (textbook.has("id")) {
                                    textbookBean.setId(textbook.getInt("id"));

                                }
                                if (textbook.has("name")) {
                                    textbookBean.setName(textbook.getString("name"));
                                }
                                if (textbook.has("category_id")) {
                                    textbookBean.setCategory_id(textbook.getInt("category_id"));
                                }
                                if (textbook.has("cover_url")) {
                                    textbookBean.setCover_url(textbook.getString("cover_url"));
                                }
                                if (textbook.has("square_cover_url")) {
                                    textbookBean.setSquare_cover_url(textbook.getString("square_cover_url"));
                                }
                                if (textbook.has("home_cover_url")) {
                                    textbookBean.setHome_cover_url(textbook.getString("home_cover_url"));
                                }
                                if (textbook.has("description")) {
                                    textbookBean.setDescription(textbook.getString("description"));
                                }
                                if (textbook.has("semester_number")) {
                                    textbookBean.setSemester_number(textbook.getInt("semester_number"));
                                }
                                if (textbook.has("unit_number")) {
                                    textbookBean.setUnit_number(textbook.getInt("unit_number"));
                                }
                                if (textbook.has("is_lock")) {
                                    textbookBean.setIs_lock(textbook.getInt("is_lock"));
                                }
                                if (textbook.has("relation_goods_id")) {
                                    textbookBean.setRelation_goods_id(textbook.getInt("relation_goods_id"));
                                }
                                trainDb.setTextbook(textbookBean);
                            }
                        }else{
                            //没有data一样提示
                            error=AppConfig.context.getString(R.string.basetxt_get_da_empty2224);
                        }
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            error=AppConfig.context.getString(R.string.basetxt_downloeption3731);
        }finally {
            // Fires before the result is returned, so the listener sees the record before its
            // package download starts.
            if(null!=trainDb){
                if(null!=listener)listener.onTrainDetailLoaded(trainDb);
            }
        }
        LoadTrainDetailResultModel loadTrainDetailResultModel=new LoadTrainDetailResultModel();
        loadTrainDetailResultModel.setErrorMsg(error);
        loadTrainDetailResultModel.setTrainDb(trainDb);
        return loadTrainDetailResultModel;
    }

    //根据zipUrl 进行下载zip->解压
    private Map<String, String> fetchResourceDirectory(String zipUrlOrTrainId) {
        // Always unpacks without subfolder descent, so files on this path are read directly from
        // cacheFolder/packageName.
        return downloadAndUnzip(zipUrlOrTrainId, false);
    }
}
