/*
 * Static access to the current user: both methods return the same
 * UserInfoUtil.Companion.getInstance() object.
 */
package com.valtarex;

/**
 * 当前用户：与 UserInfoUtil 是同一个对象
 */
public final class UserManager {
    private UserManager() {
    }

    public static UserInfoUtil getInstance() {
        return UserInfoUtil.Companion.getInstance();
    }

    public static UserInfoUtil getInstanceLazy() {
        return UserInfoUtil.Companion.getInstance();
    }
}
