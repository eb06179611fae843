/*
 * Keeps Activity objects in push order so code can reach the top screen, look one up by position,
 * or finish several at once. The list is a static Stack shared by all callers, and getInstance
 * hands out a single wrapper object. Entries go in only through push and leave through finish and
 * finishTop. finishAbove closes activities but leaves their entries in the list, so size() does
 * not change after it runs.
 */
package com.solrenix.sdk.common.activity;

import android.app.Activity;

import com.solrenix.sdk.core.file.CommonUtils;

import java.util.Stack;

/***********************************************************************
* @desc : 当前Activity对象 界面栈
 *********************************************************************/
public class ActivityStack {

    /**
     * Activity Stack.
     */
    private static Stack<Activity> activities = new Stack<>();

    private static ActivityStack instance = null;

    /**
     * 单例
     */
    public static synchronized ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    /**
     * 当前栈顶Activity
     */
    public Activity getTop() {
        Activity activity = null;
        if (activities.size() > 0) {
            // The top is the last element added, at index size - 1; an empty stack gives null.
            activity = activities.get(activities.size() - 1);
        }
        return activity;
    }

    /**
     * 获取栈中指定的Activity
     *
     * @param index 从0开始
     */
    public Activity getActivity(int index) {
        Activity activity = null;
        // Index 0 is the oldest entry, and an index at or past size gives null.
        if (activities.size() > index) {
            activity = activities.get(index);
        }
        return activity;
    }

    /**
     * 关闭上层的activitys
     * 
     * @param count
     *            要关闭最顶级之下的记录数量
     * @param included
     *            栈顶Activity是否也要关闭
     */
    public void finishAbove(int count, boolean included) {
        int size = size();
        if (size <= 3 && !included) {// 栈内大于3个时，才可以退出，
            // 不include时，保留两层Activity
            return;
        }
        // With size 5 and count 2, included false gives n 3: the first pass skips the top at index
        // 4, then indices 3 and 2 are finished. Included true gives n 2 and finishes indices 4 and
        // 3.
        int n = size > count ? count : size - 1;// 保留最底层activity
        if (!included) {
            n += 1;// 跳过栈顶Activity
        }
        // When the top must stay, first starts false, so the loop's first pass, which targets the
        // top, is spent on continue.
        boolean first = included;
        for (int i = 0; i < n; i++) {
            if (!first) {
                first = true;
                continue;
            }
            Activity activity = getActivity(size - (i + 1));
            if (null != activity && !activity.isFinishing()) {
                activity.finish();
                if (included) {
                    // The forward transition is applied only when the top itself is among those
                    // closed.
                    CommonUtils.applyForwardTransition(activity);
                }
            }
        }
    }

    /**
     * Finish target activity and remove target activity object out of stack.
     *
     * @param activity The target activity.
     */
    public void finish(Activity activity) {
        if (activity != null) {
            activity.finish();
            // Unlike finishAbove, this also drops the entry, so size falls by one if the activity
            // was present.
            activities.remove(activity);
        }
    }

    /**
     * Save target activity object into stack.
     *
     * @param activity The target activity.
     */
    public void push(Activity activity) {
        activities.add(activity);
    }

    /**
     * 当前栈内的Activity数量
     */
    public int size() {
        return activities.size();
    }

    /**
     * 弹出栈顶Activity，并关闭它
     */
    public void finishTop() {
        if (activities.size() != 0) {
            Activity activity = activities.pop();
            activity.finish();
            activities.remove(activity);
        }
    }
}
