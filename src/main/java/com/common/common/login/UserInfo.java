/*
 * Mutable data holder for a logged-in user; @Keep keeps the class and its members through code
 * shrinking. toString(Context) combines the fields with app and device details into one map and
 * returns that map's text.
 */
package com.common.common.login;

import android.content.Context;

import androidx.annotation.Keep;

import app.util.VersionProvider;
import app.util.ScreenUtils;

import com.common.common.utils.DevicesUtils;

import java.util.HashMap;

@Keep
public class UserInfo {

    /**
     * toString writes ordinal(), so reordering or inserting constants changes the number sent; for
     * example, SDK is currently 4.
     */
    public enum UserType {
        TOURIST,
        QQ,
        WECHAT,
        SINA,
        SDK,
        PHONE,
        APP,
        FACEBOOK,
        GOOGLE,
        LINE,
        ALIPAY,
        GOOGLE_GAME_SERVICE,
        EMAIL,
    }

    public String userId = "";         // 用户Id
    public String userName = "";       // 用户名
    public String password = "";       // 用户密码
    public String nickName = "";       // 用户昵称
    public String icon = "";           // 用户头像
    public String phone = "";          // 用户手机
    public String email = "";          // 用户邮箱
    public int age = 0;                // 用户年龄
    public int gender = 0;             // 用户性别
    /**
     * Defaults to QQ; DialogLoginCallback sets SDK on a third-party login success.
     */
    public UserType type = UserType.QQ;  // 用户类型
    public String openId = "";         // OpenId
    public String unionId = "";        // UnionId
    public int qq_vipLevel = 0;        // QQ会员等级
    public int qq_yellowVipLevel = 0;  // 黄钻会员等级
    public String city = "";           // 地址，城市
    public String province = "";       // 地址，所在省
    public String country = "CN";      // 地址，所在国家
    /**
     * Boxed Doubles, so either can be null, and the map then holds null.
     */
    public Double lon = (double) 0;    // 地址，经度
    public Double lat = (double) 0;    // 地址，纬度
    public String ext = "";            // 扩展信息
    public String authCredential = ""; // 登录认证票据
    public String loginType = "";

    /**
     * 取得用户信息字符串
     *
     * @return 用户信息字符串
     */
    public String toString(Context context) {
        // HashMap fixes no key order, and the result is its {key=value, ...} text rather than
        // JSON.
        HashMap<String, Object> m = new HashMap<String, Object>();
        m.put("userId", userId);
        m.put("userName", userName);
        m.put("password", password);
        m.put("nickName", nickName);
        m.put("icon", icon);
        m.put("phone", phone);
        m.put("age", age);
        m.put("gender", gender);
        m.put("email", email);
        m.put("type", type.ordinal());
        m.put("openId", openId);
        m.put("unionId", unionId);
        m.put("qq_vipLevel", qq_vipLevel);
        m.put("qq_yellowVipLevel", qq_yellowVipLevel);
        m.put("city", city);
        m.put("province", province);
        m.put("country", country);
        m.put("lon", lon);
        m.put("lat", lat);
        m.put("app_version", VersionProvider.getInstance().getVersionName(context));
        m.put("app_name", "");
        m.put("pkg_name", ScreenUtils.getAppPkgName(context));
        // A fixed platform marker and an empty app name, neither taken from the context.
        m.put("plat", "A");
        m.put("ext", ext);
        m.put("loginType", loginType);
        String deviceId = DevicesUtils.getDeviceId(false);
        // Only the device id and auth credential are turned from null into empty strings; other
        // fields go in as they are.
        m.put("deviceId", deviceId == null ? "" : deviceId);

        m.put("authCredential",
                (this.authCredential != null ? this.authCredential : ""));

        return m.toString();
    }
}
