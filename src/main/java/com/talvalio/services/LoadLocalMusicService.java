/*
 * Queues local-music load requests and works through them one at a time on a single background
 * worker thread. onStartCommand takes a key and a LoadDataModel from the intent and hands them to
 * addToQueue, which records them in the static keyQueue and pendingModels maps and starts a
 * LoadThread when needed. The thread parses the model's JSON, downloads the audio file, saves a
 * LocalTextbookDatabase row on success and broadcasts the result, then drops the key. statusMap and
 * errorMap are static, so callers can query state through getInstance, isParsed and
 * getErrorMessage.
 */
package com.talvalio.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.dorlelor.cm.models.LibTeachTextBookAudioDetail;
import com.dorlelor.config2.ProjectConfig;
import com.dorlelor.device.FileUtils;
import com.dorlelor.device.LogUtils;
import com.dorlelor.device.ThreadUtils;
import com.dorlelor.models.LoadDataModel;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.UserSession;
import com.talvalio.AppInit;
import com.talvalio.db.LocalTextbookDatabase;
import com.google.gson.Gson;

import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/*******************************************************************************
 * <p>
 *  本地课本读取服务
 *  循环执行队列数据，即所有等待加载读取的数据
 *  在线程中由关键字控制读取对应课本的信息
 *******************************************************************************/
public class LoadLocalMusicService extends Service {

    /**
     * Keys in arrival order; the worker always reads firstElement, so requests are handled first
     * in, first out, and removeKey clears a key here and in pendingModels together.
     */
    private   static Vector<String> keyQueue = new Vector<String>();
    /**
     * Incremented for every new LoadThread and used only as the threadId in log lines.
     */
    private static int threadCounter;
    Intent broadcastIntent;
    LoadThread loadThread; // 下载线程对象
    /**
     * Key to model for every request not yet finished; addToQueue uses its size to tell whether
     * the current thread still has work.
     */
    private     static ConcurrentHashMap<String, LoadDataModel> pendingModels = new ConcurrentHashMap<String, LoadDataModel>();

    /**
     * Per-key state: 0 once the start command arrives, 1 while parsing and downloading, 3 when
     * done whether it succeeded or not.
     */
    private     static ConcurrentHashMap<String, Integer> statusMap = new ConcurrentHashMap<String, Integer>();
    /**
     * Failure message per key, read by getErrorMessage and cleared when the same key is queued
     * again.
     */
    private     static ConcurrentHashMap<String, String> errorMap = new ConcurrentHashMap<String, String>();
    
    // 下载状态
    private int loadState;
   /**
    * Set to 1 after a successful save; shared across all items the thread handles.
    */
   private int progress=0;// 下载进度
    private final String TAG="LoadLocalMusicService";
    Gson gson = new Gson();
    private final String zipSuffix=".zip";
    private final String pngSuffix=".png";
    private final String jpgSuffix=".jpg";
    /**
     * Assigned in onCreate, so getInstance returns null until the service has been created; also
     * used as the Context for the download directory.
     */
    private static LoadLocalMusicService instance;

    public LoadLocalMusicService() {
    }

    /**
     * 线程停止
     */
    private void stopLoadThread() {
        // Clearing running ends the worker loop at its next check, after the current item
        // finishes; nulling loadThread makes the next addToQueue start a fresh thread.
        if (loadThread != null) {
            try {
                // 清空相关属性
                loadState = 0;
                //释放对象
                loadThread.setRunning(false);
                loadThread.interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        loadThread=null;
    }

    /**
     * 返回单例
     * @return
     */
    public static LoadLocalMusicService getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance=this;
        loadState= 0;
        super.onCreate();
        LogUtils.i(TAG, "onCreate");
    }

    @Override
    public void onDestroy() {
        LogUtils.i(TAG, "onDestroy");
        // The queue and status maps are static, so they keep their contents after the service is
        // destroyed.
        stopLoadThread();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.i(TAG, "onStartCommand");
        // 判断是否有额外数据传送进来
        if (intent != null) {
            String key = intent.getStringExtra("key");
            LoadDataModel model=(LoadDataModel) intent.getSerializableExtra("data");
            // Status is set to 0 before addToQueue checks the key and model.
            if (key != null) {
                statusMap.put(key,0);
            }
            addToQueue(key,model);

        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * 添加要加载的关键字及数据到队列
     *
     * @param key 关键字
     * @param model 要加载的数据
     */
    public void addToQueue(final String key, LoadDataModel model) {
        // Recreated on every call and reused by sendProgressBroadcast for all later broadcasts.
        broadcastIntent = new Intent();
        if (TextUtils.isEmpty(key)) {
            LogUtils.i(TAG, "线程队列关键字必须不能为空");
            return;
        }
        if (model == null) {
            LogUtils.i(TAG, "线程队列内容必须不能为空");
            return;
        }

        // Drops any old error so getErrorMessage returns an empty string while the key is retried.
        if(errorMap.containsKey(key)){
            errorMap.remove(key);
        }

        // With no thread, a key already in the queue is not added twice, but a thread is started
        // either way so the waiting items get processed.
        if (loadThread == null) {
            if(keyQueue.contains(key)){
                LogUtils.i(TAG, "无线程,开启线程,已包含关键字");
            }else{
                LogUtils.i(TAG, "无线程,开启线程,添加关键字");
                keyQueue.add(key);
                pendingModels.put(key,model);
            }

            loadThread=new LoadThread();

            loadThread.setThreadId(threadCounter++);
            loadThread.setRunning(true);
            loadThread.start();
        } else {
            LogUtils.i(TAG, "已有线程,检查下载情况");
            // An empty pendingModels means the existing thread has no work left, so it is stopped
            // and replaced to pick up the new key.
            if (pendingModels.size() == 0) {
                LogUtils.i(TAG, "已有线程,结束现有线程");
                stopLoadThread();
                LogUtils.i(TAG, "已有线程,队列空了,添加关键字");
                keyQueue.add(key);
                pendingModels.put(key,model);
                LogUtils.i(TAG, "已有线程,结束现有线程后,重启线程");
                loadThread = new LoadThread();

                loadThread.setThreadId(threadCounter++);
                loadThread.setRunning(true);
                loadThread.start();

            } else {
                // A duplicate key while work is pending is ignored; the model already queued is
                // kept and the new one dropped.
                if (pendingModels.containsKey(key)) {
                    LogUtils.i(TAG, "已有线程,队列已包含关键字,请等待");
                } else {
                    LogUtils.i(TAG, "已有线程,队列不为空,添加关键字");
                    pendingModels.put(key,model);
                    keyQueue.add(key);
                }
            }
        }

    }




    // 工作线程
    class LoadThread extends Thread {
        private int threadId;
        /**
         * Read by the loop condition in run and cleared by stopLoadThread.
         */
        private boolean running;
        public void setThreadId(int id) {
            this.threadId = id;
        }

        public void setRunning(boolean running) {
            this.running = running;
        }

        @Override
        public void run() {
            try {
                String key="";
                LogUtils.i(TAG, "线程" + threadId + "开始启动"+ keyQueue.size());
                // 循环检查数据列表，逐个执行直至完成
                while (keyQueue.size() > 0 && running) {
                   // The key stays in the queue until removeKey runs, so addToQueue still treats
                   // it as pending while it is processed.
                   key = keyQueue.firstElement();
                    LogUtils.i(TAG, "线程" + threadId + "获取到关键字" + key + "数据容量" + keyQueue.size());
                    LoadDataModel model= pendingModels.get(key);
                    LogUtils.i(TAG, "线程" + threadId + "获取到内容" + model);
                    String type=model.getType();
                    String data=model.getData();
                    // Only "localmusic" requests are processed; any other type is removed without
                    // a broadcast.
                    if (AppUtils.isEqualOrBothEmpty(type, "localmusic")) {
                        //获取localmusic的数据信息
                        statusMap.put(key,1);
                        LogUtils.i(TAG, "线程" + threadId + "解析本地音乐数据了"+key);
                        try {
                             LibTeachTextBookAudioDetail.DataBean dataBean=gson.fromJson(data,LibTeachTextBookAudioDetail.class).getData();
                            if(dataBean!=null){
                                LibTeachTextBookAudioDetail.DataBean bean=dataBean;
                                int textBookId=bean.getTextbook_id();
                                int trackId=bean.getId();
                                String userId= UserSession.getInstance().getUserId();
                                // For textbook 12, track 34 and user "u1" this gives "12-34-u1".
                                String architectureId=String.valueOf(textBookId)+"-"+String.valueOf(trackId)+"-"+userId;
                                //音乐
                                String resUrl=bean.getRes_url();
                                boolean isMaterNull=TextUtils.isEmpty(resUrl);
                                // Starts as the failure message and is cleared only when the
                                // download returns a path, so an empty res_url also counts as a
                                // failure.
                                String result="音频数据下载失败了！\n请检查网络后重新下载或向我们提交反馈";
                                String musicResVal="0";
                                if(!isMaterNull){
                                    statusMap.put(key,1);
                                    // The part after the last slash, so ".../a/b.mp3" gives
                                    // "b.mp3".
                                    String musicName=resUrl.substring(resUrl.lastIndexOf("/")+1,resUrl.length());
                                    String otherInfo=AppUtils.currentTimestampString();
                                    // Textbook, track and user ids followed by the current
                                    // timestamp, which keeps each saved file name distinct per
                                    // download.
                                    String nbIndexCount=String.valueOf(textBookId)+String.valueOf(trackId)+userId+otherInfo;
                                    LogUtils.i(TAG, "线程" + threadId + "开始下载音乐了"+resUrl);
                                    String musicName1=".NB"+nbIndexCount+ ThreadUtils.base64Encode(musicName);
                                    LogUtils.i(TAG, "编码后名字1:"+musicName1+"  name:"+musicName);
                                    //防止base64的加密字符中出现斜杠
                                    musicName1= AppUtils.stripWhitespace(musicName1).replaceAll("/","2");
                                    LogUtils.i(TAG, "编码后名字2:"+musicName1+"  name:"+musicName);
                                    // The returned local path becomes musicResVal; an empty return
                                    // is handled below as a failed download.
                                    musicResVal= FileUtils.downloadFileToDir(resUrl, FileUtils.getFilesDirPath(instance),
                                            ProjectConfig.getInstance().getSettings().getLocalMusicDir(),musicName1);
                                    LogUtils.i(TAG, "线程" + threadId + "下载音乐数据了原地址" + resUrl + "新地址" + musicResVal);
                                    if(TextUtils.isEmpty(musicResVal)){
                                        LogUtils.i(TAG, "线程" + threadId + "下载音乐数据了失败" + key);
                                        musicResVal="0";
                                    }else {
                                        result="";
                                    }
                                }
                                //执行本地数据存储逻辑
                                if(TextUtils.isEmpty(result)){
                                    //下载是成功的，数据需要存储
                                    LocalTextbookDatabase
                                            .getInstance(AppInit.appContext)
                                            .saveMusic(key,data,musicResVal,String.valueOf(textBookId),String.valueOf(trackId),userId,"1","0",architectureId);
                                    // Only completion is reported; there are no intermediate
                                    // progress values.
                                    progress=1;
                                    sendProgressBroadcast(key,progress,false);
                                }else{
                                    // The message is stored before the broadcast so a receiver can
                                    // read it right away through getErrorMessage.
                                    errorMap.put(key,result);
                                    LogUtils.i(TAG, "线程" + threadId + "出现错误" + key+"ermap"+errorMap.toString());
                                    sendProgressBroadcast(key,progress,true);
                                }
                                statusMap.put(key,3);

                            }else{
                                //空数据，有数据非法了
                                LogUtils.i(TAG, "线程" + threadId + "主要外层数据是空数据");
                                errorMap.put(key,"音频数据解析失败了！");
                                sendProgressBroadcast(key,progress,true);
                                statusMap.put(key,3);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            LogUtils.i(TAG, "线程" + threadId + "解析本地音乐数据失败"+key);
                            errorMap.put(key,"音频数据解析失败了！");
                            sendProgressBroadcast(key,progress,true);
                            statusMap.put(key,3);
                        }finally {
                            // Removing the key in finally matters because the loop reads
                            // firstElement; a key left behind would be handled again on every
                            // pass.
                            removeKey(key);
                            statusMap.put(key,3);
                        }

                    } else {
                        removeKey(key);
                        // Unhandled types must also be removed, or firstElement would return the
                        // same key forever.
                        continue;
                    }


                }
                // The loop ends when the queue is empty or running is cleared; loadThread is not
                // reset here, which is why addToQueue also checks pendingModels.
                LogUtils.i(TAG, "线程" + threadId + "结束" + keyQueue.size());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Vector.remove(Object) drops only the first matching entry.
     */
    private void removeKey(String key){
        try{
            keyQueue.remove(key);
            pendingModels.remove(key);
            LogUtils.i(TAG, "移除关键字"+key+"完成"+keyQueue.size()+"MapSize="+pendingModels.size());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 发送进度广播
     *
     * @param url 关键字
     * @param progress 下载进度
     * @param result 是否出错
     */
    private void sendProgressBroadcast(String url, float progress, boolean result) {
        // No broadcast is sent if addToQueue has never run; each call builds its own intent.
        if (broadcastIntent != null) {
            Intent intent = new Intent();
            // 设置广播的action
            intent.setAction(ProjectConfig.getInstance().getSettings().getLoadProgressAction());
            // 设置数据
            intent.putExtra("progress", progress);
            intent.putExtra("key", url);
            intent.putExtra("error", result);
            sendBroadcast(intent);
        }
    }

    public String getErrorMessage(String url) {

        LogUtils.i(TAG, "获取错误日志" + errorMap.toString()+"关键字"+url);
        // Returns an empty string for an empty key or a key with no recorded error.
        if(!TextUtils.isEmpty(url)&&errorMap.containsKey(url)){
            return errorMap.get(url);
        }else{
            return "";
        }
    }


    public boolean isLoading(String url){
        // True only while a key has status 1, that is during processing; finished keys have status
        // 3 and return false.
        return statusMap.containsKey(url)&&statusMap.get(url)==1;
    }


}
