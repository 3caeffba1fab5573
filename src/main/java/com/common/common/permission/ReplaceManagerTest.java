/*
 * Singleton subclass of ReplaceManagerTemplate, created lazily with double-checked locking on a
 * volatile field, whose permission set extends the parent's with four extra permissions.
 */
package com.common.common.permission;

import android.Manifest;

import androidx.annotation.Keep;

import java.util.Set;

import app.permission.ReplaceManagerTemplate;

@Keep
public class ReplaceManagerTest extends ReplaceManagerTemplate {
    private static volatile ReplaceManagerTest replacemanager = null;//实例化对象

    public static ReplaceManagerTest getInstance() {
        if (replacemanager == null) {
            synchronized (ReplaceManagerTest.class) {
                if (replacemanager == null) {
                    replacemanager = new ReplaceManagerTest();
                }
            }
        }
        return replacemanager;
    }

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private ReplaceManagerTest() {
    }

    /**
     * 在父类权限集合上追加测试用的权限
     */
    @Override
    public Set<String> getPermissions() {
        // Adds to the set returned by the parent, not to a copy made here; entries already present
        // are not duplicated.
        Set<String> sets = super.getPermissions();
        sets.add(Manifest.permission.READ_PHONE_STATE);
        sets.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        sets.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        sets.add(Manifest.permission.REQUEST_INSTALL_PACKAGES);
        return sets;
    }

}
