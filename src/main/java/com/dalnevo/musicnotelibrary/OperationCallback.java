package com.dalnevo.musicnotelibrary;

/**
 * 操作回调
 */
public interface OperationCallback {

    /**
     * 处理命令
     */
    boolean handleCommand(int order, String id, Object data);


    /**
     * 处理带目标id的命令
     */
    boolean  handleCommandWithTarget(int order, String id, String targetid, Object data);
}
