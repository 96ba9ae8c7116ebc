/*
 * Keeps one shared stack of activities: push appends, getTopActivity returns the most recently
 * pushed one, and remove takes out a given activity wherever it sits. The instance and the stack
 * are both created lazily, without locking.
 */
package com.zalrabex.bl.base;

import android.app.Activity;

import java.util.Stack;

/**
 * 管理所有Activity的栈结构
 */
public class ActivityStack {

    private static Stack<Activity> activityStack;
    private static ActivityStack instance;

    private ActivityStack() {
    }

    public static ActivityStack getInstance(){
        if (instance == null){
            instance =new ActivityStack();

        }
        return instance;
    }
    public void push(Activity activity){
        if (activityStack == null){
            activityStack =new Stack<>();
        }
        activityStack.add(activity);
    }

    /**
     * Throws if push was never called, because the stack is still null, and also throws if the
     * stack is empty.
     */
    public Activity getTopActivity(){
        return activityStack.lastElement();
    }

    public void remove(Activity activity){
        if (activityStack !=null && activityStack.contains(activity)){
            activityStack.remove(activity);

        }

    }
}
