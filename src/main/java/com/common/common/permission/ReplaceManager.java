/*
 * Singleton subclass of ReplaceManagerTemplate whose permission set is always empty; getInstance
 * creates it lazily under a class lock.
 */
package com.common.common.permission;

import androidx.annotation.Keep;

import java.util.HashSet;
import java.util.Set;

import app.permission.ReplaceManagerTemplate;

@Keep
public class ReplaceManager extends ReplaceManagerTemplate {
    private static ReplaceManager replacemanager = null;//实例化对象

    public static ReplaceManager getInstance() {
        if (replacemanager == null) {
            synchronized (ReplaceManager.class) {
                if (replacemanager == null) {
                    replacemanager = new ReplaceManager();
                }
            }
        }
        return replacemanager;
    }

    /**
     * 返回空的权限集合
     */
    @Override
    public Set<String> getPermissions() {
        // A new set on each call, so callers may modify it without affecting later calls.
        Set<String> sets = new HashSet<>();
        return sets;
    }

}
