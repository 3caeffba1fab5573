/*
 * Turns the permission set from the ReplaceManagerTemplate instance into an array, or into one
 * consent paragraph of HTML-tagged sentences. getPermissionsDesc first sorts the permissions into
 * seven groups. It then appends one fixed sentence per group in a set order, choosing game or app
 * wording from an ad config flag.
 */
package app.permission;

import android.Manifest;

import app.AdsConfig;

import java.util.Set;

public class PermissionDescriptions {
    /**
     * Copies the set into an exactly sized array; an empty set yields an empty array, and the
     * element order follows the set's iteration order.
     */
    public static String[] getPermissions() {
        Set<String> setList = ReplaceManagerTemplate.getInstance().getPermissions();
        String[] strPermissions = new String[setList.size()];
        setList.toArray(strPermissions);
        return strPermissions;
    }

    public static String getPermissionsDesc() {
        Set<String> setList = ReplaceManagerTemplate.getInstance().getPermissions();
        String strDesc = "";
        if (setList != null) {
            boolean isPhoneStatus = false;
            boolean isSDCardStorage = false;
            boolean isContacts = false;
            boolean isCalendar = false;
            boolean isSMS = false;
            boolean isCamera = false;
            boolean isLocation = false;

            // Each permission sets at most one flag because every branch ends with continue;
            // GET_ACCOUNTS is matched by the contacts branch first, so it only ever sets
            // isContacts. Unknown permissions set nothing, and READ plus WRITE storage together
            // still produce a single storage sentence.
            for (String permission : setList) {
                if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
                    isPhoneStatus = true;
                    continue;
                } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)
                        || Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                    isSDCardStorage = true;
                    continue;
                } else if (Manifest.permission.READ_CONTACTS.equals(permission)
                        || Manifest.permission.WRITE_CONTACTS.equals(permission)
                        || Manifest.permission.GET_ACCOUNTS.equals(permission)) {
                    isContacts = true;
                    continue;
                } else if (Manifest.permission.READ_CALENDAR.equals(permission)
                        || Manifest.permission.WRITE_CALENDAR.equals(permission)) {
                    isCalendar = true;
                    continue;
                } else if (Manifest.permission.SEND_SMS.equals(permission)
                        || Manifest.permission.RECEIVE_SMS.equals(permission)
                        || Manifest.permission.READ_SMS.equals(permission)) {
                    isSMS = true;
                    continue;
                } else if (Manifest.permission.CAMERA.equals(permission)) {
                    isCamera = true;
                    continue;
                } else if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)
                        || Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission)
                        || Manifest.permission.GET_ACCOUNTS.equals(permission)) {
                    isLocation = true;
                    continue;
                }
            }
            // Game wording is used unless HiddenYouxiBeian is configured true; when the flag is
            // absent, the default false makes isIGo true.
            boolean isIGo = !AdsConfig.getAdsContantValueBool(
                    "HiddenYouxiBeian", false);

            // Sentences are appended in the fixed order phone state, storage, contacts, calendar,
            // SMS, camera, location, whatever the set order; for example {CAMERA, READ_CONTACTS}
            // yields the contacts sentence followed by the camera sentence.
            if (isPhoneStatus) {
                strDesc += "<strong>设备信息：</strong>确定设备信息，保证您账号登录的安全性。";
            }
            if (isSDCardStorage) {
                if (isIGo) {
                    strDesc += "<strong>读写外置存储器：</strong>以便保存玩家当前的游戏数据并存储。";
                } else {
                    strDesc += "<strong>读写外置存储器：</strong>以便保存用户当前的应用数据并存储。";
                }
            }
            if (isContacts) {
                if (isIGo) {
                    strDesc += "<strong>通讯录信息：</strong>确保您游戏内支付以及账号的安全。";
                } else {
                    strDesc += "<strong>通讯录信息：</strong>确保您应用内支付以及账号的安全。";
                }
            }
            if (isCalendar) {
                if (isIGo) {
                    strDesc += "<strong>日历信息：</strong>保证您当前游戏数据以及游戏活动送达。";
                } else {
                    strDesc += "<strong>日历信息：</strong>保证您当前应用数据以及应用活动送达。";
                }
            }
            if (isSMS) {
                strDesc += "<strong>短讯：</strong>发送短信，保证您能够正常使用运营商服务且在注册账户时收集验证码等服务。";
            }
            if (isCamera) {
                if (isIGo) {
                    strDesc += "<strong>获取相机权限：</strong>方便玩家进行反馈和具有更好的体验感。";
                } else {
                    strDesc += "<strong>获取相机权限：</strong>方便用户进行反馈和具有更好的体验感。";
                }

            }
            if (isLocation) {
                strDesc += "我们还需要获取您的<strong>位置信息</strong>，以便向您提供更有用的相关的内容。";
            }
            // The numbered lead-in and the closing warning are added only when some sentence was
            // produced, so a set with no recognised permission returns an empty string.
            if (strDesc.length() > 0) {
                strDesc = "3.\t基于您的授权，我们会申请以下权限：" + strDesc;
                strDesc = strDesc + "如不同意授权，以上服务有可能无法正常使用。";
            }

        }
        return strDesc;
    }
}
