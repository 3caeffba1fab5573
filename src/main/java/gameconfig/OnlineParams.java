/*
 * Loads the game's domain table from a bundled JSON asset into per-game maps keyed by business id,
 * and answers lookups for domains, IPs, whole entries and CDN domains. One lazily built instance
 * does all setup in its constructor: it parses the asset, applies a disaster-recovery override
 * cached in SharedPreferences, then requests a fresh override over Volley and only stores the
 * response. The override supplies replacement names (sdk, game) that resolveDomain swaps into a
 * host's last label plus top-level domain when domains are returned. The four keyed lookups return
 * an empty string instead of throwing when a key or game is absent.
 */
package gameconfig;

import app.UserAppHelper;

import android.text.TextUtils;

import app.util.AesUtils;
import app.util.Logger2;
import app.util.UnionIdUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.StringRequest;
import com.common.common.HostConstants;
import com.common.common.utils.SharedPreferencesUtil;

import crypto.StringDecryptor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.analytics3.BuglyUtils;

public class OnlineParams {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference to a
     * half-built instance.
     */
    private static volatile OnlineParams instance;
    private static String LOG_TAG  = "COM-NetHost";

    private String gameName;
    private String sdkName;
    /**
     * Outer key is a game_key from the asset, or the fixed key "game_cdn". Inner keys are a biz id
     * plus "_domain_all", "_domain", "_accelerate" or "_ip", or a cdn_key plus "_domain".
     */
    private HashMap<String, Map<String, String>> gameConfigs;
    /**
     * Filled with the domain of every entry whose rsa_support is true. It stays null until the
     * first such entry is seen.
     */
    private List<String> newEncryptHosts;
    /**
     * The first "game_cdn" entry that has a domain, stored as written, without the name
     * replacement applied by the lookups.
     */
    private String defaultCdnDomain;
    private String netGroup;
    /**
     * Derived once at class load and used only as the AES key in getDecryptConfig.
     */
    private static String  decryptKey = StringDecryptor.decrypt(new byte[]{52, 63, 50, 53, 35, 36, 49, 52, 35, 35, 52, 49, 36, 35, 53, 50},
            new byte[]{80});

    /**
     * Order matters: the maps must exist before lookups, and the cached override is applied before
     * the network request, so a freshly fetched override takes effect only when cacheSafeHost runs
     * again. Because loadGameConfig catches its own errors, this catch only sees failures from the
     * later two steps.
     */
    private OnlineParams(){
         try {
             loadGameConfig();
             cacheSafeHost();//缓存灾备域名
             loadSafelyHost();
         } catch (Exception e) {
             e.printStackTrace();
             Logger2.LogE("当前域名文件解析失败，请检查！！！");
         }
    }

    /**
     * If "sdk" is missing, the exception leaves both names unchanged. If only "game" is missing,
     * sdkName is updated but gameName keeps its earlier value.
     */
    private void parseConfig(String data){
        try {
            JSONObject json = new JSONObject(data);
            sdkName  = json.getString("sdk");
            gameName = json.getString("game");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 替换顶级域名
     */
    private String replaceTopDomain(String  domain, String newTopName){
        String url = domain;
        try {
            URL  tempUrl = new URL(domain);
            String host = tempUrl.getHost();

            List<String> tempList = Arrays.asList(new String[]{"com", "cn", "pw","net"});
            String tTopName = "";
            // Checked before the list so "x.com.cn" is not matched as "cn", which would make "com"
            // the alias that gets replaced.
            if (host.endsWith("com.cn")) {
                tTopName = "com.cn";
            }else {
                for (String temp : tempList) {
                    if(host.endsWith(temp)){
                        tTopName = temp;
                        break;
                    }
                }
            }

            // With no known top-level domain, or on a MalformedURLException, the input URL is
            // returned unchanged.
            if(TextUtils.isEmpty(tTopName)){
                Logger2.LogE(LOG_TAG, "注意，未找到对应的顶级域名");
            }else {
                List<String> hostGroup = Arrays.asList(host.replace("." + tTopName, "").split("\\."));
                if(hostGroup.size() > 0){
                    int lastIndex = hostGroup.size() - 1;
                    String oldGameAlias =  hostGroup.get(lastIndex);
                    String newGameLName = oldGameAlias + "." + tTopName;
                    // String.replace swaps every occurrence of "alias.tld" in the full URL,
                    // including any in the path or query.
                    url = url.replace(newGameLName, newTopName);
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return url;
    }
    /**
     *  子分包域名解析
     */
    private String resolveDomain(String preHost, boolean isSDK){
           String tHost = preHost;
           // An empty or null replacement name leaves the host untouched. The lookups in this
           // class all pass false, so they use gameName.
           if(isSDK){
             if(!TextUtils.isEmpty(sdkName)){
                 tHost = replaceTopDomain(preHost, sdkName);
             }
           }else{
             if(!TextUtils.isEmpty(gameName)){
                 tHost = replaceTopDomain(preHost, gameName);
             }
           }

        return tHost;
    }
    public static OnlineParams getInstance() {
        if(instance == null){
            synchronized (OnlineParams.class){
                if(instance == null){
                    instance = new OnlineParams();
                }
            }
        }
        return instance;
    }

    /**
     * Failures are reported and swallowed, so gameConfigs may hold only the games parsed before
     * the error, and the CDN section may be missing.
     */
    private void loadGameConfig() throws Exception {
        try {
            String json = getFromAssets("game-domain-config.json");
            JSONObject jsDomain = new JSONObject(json);

            if(Logger2.isShowLog()){
                Logger2.LogD(LOG_TAG, "当前数据为=\n" + jsDomain.toString(4));
            }
            // 获取分组信息
            netGroup = jsDomain.getString("group");

            /// 解析游戏配置
             gameConfigs = new HashMap<>();
             JSONArray jaDomains = jsDomain.getJSONArray("game");
             for(int i = 0; i < jaDomains.length(); i++){
                 HashMap<String, String> hashUriMap = new HashMap<>();
                 JSONObject jb = jaDomains.getJSONObject(i);
                 String gameKey = jb.getString("game_key");
                 JSONArray jaBiz =  jb.getJSONArray("domains");
                 parseDomains(jaBiz, hashUriMap);

                 // A repeated game_key replaces the earlier game's map.
                 gameConfigs.put(gameKey, hashUriMap);
             }
            /// 解析CDN 配置
            Map<String, String> hashUriMap = new HashMap<>();
            JSONArray jaCdns = jsDomain.getJSONArray("game_cdn");
            for(int i = 0; i < jaCdns.length(); i++){
                JSONObject jb = jaCdns.getJSONObject(i);
                String cdnKey = jb.getString("cdn_key");
                if(jb.has("domain")){
                    String domain = jb.getString("domain");
                    if(defaultCdnDomain == null){
                        defaultCdnDomain = domain;
                    }
                    hashUriMap.put(cdnKey+"_domain", domain);
                }
            }
            // Shares the outer map with game keys, so a game_key literally named "game_cdn" is
            // overwritten here.
            gameConfigs.put( "game_cdn",  hashUriMap);

            Logger2.LogD(LOG_TAG,"CONFIG MAP = "+ gameConfigs.toString());

        }catch (Exception ex){
            ex.printStackTrace();
            BuglyUtils.postCatchedException(new Throwable("Resolve urlseparate error", ex));
        }
    }

    /**
     * 具体的解析某个类型下的地址
     */
    private void parseDomains(JSONArray jaBiz, Map<String, String> hashUriMap) throws JSONException {
        for(int m = 0; m < jaBiz.length(); m++){
             JSONObject jbBiz = jaBiz.getJSONObject(m);
             String biz = jbBiz.getString("biz");
             String domain = "";

             // 缓存完整配置
             hashUriMap.put(biz + "_domain_all", jbBiz.toString());
              //端  域名 + IP，域名 + 加速
             if(jbBiz.has("domain")){
                 domain = jbBiz.getString("domain");
                 hashUriMap.put(biz + "_domain", domain);
             }

             if(jbBiz.has("rsa_support")){
                 boolean isNew = jbBiz.optBoolean("rsa_support");

                 if(isNew){
                     if(newEncryptHosts == null){
                         newEncryptHosts = new ArrayList<>();
                     }
                     // If the entry has no "domain", an empty string is added here.
                     newEncryptHosts.add(domain);
                 }
             }

             if(jbBiz.has("accelerate")){
                 String accelerate = jbBiz.getString("accelerate");
                 if(!TextUtils.isEmpty(accelerate)){
                     hashUriMap.put(biz + "_accelerate", accelerate);
                 }
             }

             if(jbBiz.has("ip")){
                 String accelerate = jbBiz.getString("ip");
                 // Unlike "accelerate", the IP is stored even when empty.
                 hashUriMap.put(biz + "_ip", accelerate);
             }
        }
    }

    public void cacheSafeHost(){
        // Reads the override saved by loadSafelyHost's response handler; an empty value means no
        // override, so sdkName and gameName stay null and domains are returned unchanged.
        String disasterConfig = SharedPreferencesUtil.getInstance().getString(UserAppHelper.curApp(),
                "APP_DISEASE_CONFIG_HOST", "");
        if(!TextUtils.isEmpty(disasterConfig)){
            Logger2.LogD(LOG_TAG, "当前加载的本地配置灾备host为= "+ disasterConfig);
            parseConfig(disasterConfig);
        }else{
            Logger2.LogD(LOG_TAG, "当前本地未找到灾备配置");
        }
    }

    /**
     *  得到数据,自动判断是否是加密
     */
    public String getDecryptConfig(String origin){
        String result = origin;
        if(!TextUtils.isEmpty(origin)){
            // Text containing "appId" is treated as plain JSON. Anything else is AES-decrypted,
            // and on failure the original text is returned.
            if(!origin.contains("appId")){
                try {
                    result = AesUtils.decrypt(origin,  decryptKey, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public String getFromAssets(String fileName){
        InputStreamReader inputReader = null;
        BufferedReader bufReader = null;
        try {
            // Lines are joined without separators. Any failure returns null, which makes the
            // JSONObject constructor in loadGameConfig throw.
            inputReader = new InputStreamReader( UserAppHelper.curApp().getResources().getAssets().open(fileName) );
            bufReader = new BufferedReader(inputReader);
            String line="";
            String Result="";
            while((line = bufReader.readLine()) != null) {
                Result += line;
            }
            return Result;
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            try {
                if(bufReader != null){
                    bufReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if(inputReader != null){
                    inputReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 获取业务域名
     * @param gameKey 游戏key
     * @param bizId  业务 key
     * @return  域名
     */
    public String getGameBizDomain(String gameKey, String bizId){
        String result = "";
        if(gameConfigs != null){
            try{
                // An unknown gameKey yields a null map, and the resulting NullPointerException is
                // caught so the method returns "".
                Map<String, String> gameBizDomain = gameConfigs.get(gameKey);

                String objectKey = bizId + "_domain";
                if(gameBizDomain.containsKey(objectKey)){
                    result = gameBizDomain.get(objectKey);
                    result = resolveDomain(result, false);
                    Logger2.LogD(LOG_TAG, String.format("当前通过接口getGameBizDomain 获取的值为 GAMEKEY = %s, BIZID = %s,VALUE = %s", gameKey, bizId, result));
                }else{
                    Logger2.LogD(LOG_TAG, "bizId 不存在，请检查 bizId");
                }
            }catch (Exception e){
                e.printStackTrace();
                Logger2.LogE(LOG_TAG, "获取 bizId 报错");
                result = "";
            }
         }

        return result;
    }

    /**
     *  获取业务直配域名和其他信息
     */
    public String getGameBizInfo(String gameKey, String bizId){
        String result = "";
        if(gameConfigs != null){
            try{
                Map<String, String> gameBizDomain = gameConfigs.get(gameKey);

                // Returns the stored JSON text of the whole entry, without any name replacement.
                String objectKey = bizId + "_domain_all";
                if(gameBizDomain.containsKey(objectKey)){
                    result = gameBizDomain.get(objectKey);
                    Logger2.LogD(LOG_TAG, String.format("当前通过接口getGameBizInfo 获取的值为 GAMEKEY = %s, BIZID = %s,VALUE = %s", gameKey, bizId, result));
                }else{
                    Logger2.LogD(LOG_TAG, "bizId 不存在，请检查 bizId");
                }
            }catch (Exception e){
                e.printStackTrace();
                Logger2.LogE(LOG_TAG, "获取 bizId 报错");
                result = "";
            }
        }

        return result;
    }
    /**
     * 获取业务IP
     * @param gameKey 游戏key
     * @param bizId  业务 key
     * @return  IP
     */
    public String getGameBizIp(String gameKey, String bizId){
        String result = "";
        if(gameConfigs != null){
            try{
                Map<String, String> gameBizDomain = gameConfigs.get(gameKey);
                String objectKey = bizId + "_ip";
                if(gameBizDomain.containsKey(objectKey)){
                    result = gameBizDomain.get(objectKey);
                    Logger2.LogD(LOG_TAG, String.format("当前通过接口getGameBizIp 获取的值为 GAMEKEY = %s, BIZID = %s,VALUE = %s", gameKey, bizId, result));
                }else{
                    Logger2.LogD(LOG_TAG, "gameKey bizId 不存在，请检查 gameKey_bizId = " + gameKey + "_" + bizId);
                }
            }catch (Exception e){
                e.printStackTrace();
                Logger2.LogE(LOG_TAG, "获取 bizId 报错");
                result = "";
            }
        }

        return result;
    }
    /**
     * 获取CDN域名
     */
    public String getGameCDNDomain(String cdnKey){
        String result = "";
        if(gameConfigs != null){
            try{
                // CDN domains also get the game-name replacement, while getDefaultGameCDNDomain
                // returns the raw value.
                Map<String, String> gameBizDomain = gameConfigs.get("game_cdn");
                String objectKey = cdnKey + "_domain";
                if(gameBizDomain.containsKey(objectKey)){
                    result = gameBizDomain.get(objectKey);
                    result = resolveDomain(result, false);
                    Logger2.LogD(LOG_TAG, String.format("getGameCDNDomain 获取的值为 = %s", result));
                }else{
                    Logger2.LogD(LOG_TAG, "bizId 不存在，请检查 bizId");
                }
            }catch (Exception e){
                e.printStackTrace();
                Logger2.LogE(LOG_TAG, "获取 bizId 报错");
                result = "";
            }
        }

        return result;
    }
    public void loadSafelyHost() {

        // The config is requested per app, using the app key from UnionIdUtils as the id.
        String path = String.format(Locale.US, "/dr/drcfg?id=%s", UnionIdUtils.getInstance().getUmengAppKey());
        String sReqUrl =  "https://config.example:8622";
        if(!TextUtils.isEmpty(sReqUrl)){
            sReqUrl += path;
        }else{
            Logger2.LogD(LOG_TAG, "当前未获取的在线灾备配置URL");
            return;
        }

        Response.Listener<String> stringListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Logger2.LogD(LOG_TAG, "当前获取的在线灾备配置为"+ response);
                // The response is only persisted; it is parsed by cacheSafeHost on a later call,
                // not here.
                if (!TextUtils.isEmpty(response)) {
                    SharedPreferencesUtil.getInstance().setString(
                            "APP_DISEASE_CONFIG_HOST", response);
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger2.LogD(LOG_TAG, "当前获取的在线灾备配置请求失败...");
            }
        };
        Logger2.LogD(LOG_TAG, "即将请求灾备网络在线配置");
        // Overridden to opt into the request framework's encryption and to tag the request with
        // the DR business name.
        StringRequest request = new StringRequest(sReqUrl, stringListener, errorListener){
            @Override
            public boolean useFrameworkEncryption(){
                return true;
            }

            @Override
            public String getBizName() {
                return HostConstants.DR.getBizName();
            }
        };

        // Enqueued asynchronously, so the constructor returns before any response arrives.
        VolleySingleton.getInstance(UserAppHelper.curApp()).addToRequestQueue(request);
    }

    public String getDefaultGameCDNDomain(){
        // Null when the asset had no CDN entry with a domain, or when parsing failed before that
        // section.
        return defaultCdnDomain;
    }

    // 获取当前的分包渠道
    public String getNetGroup(){
        // Null when "group" was never parsed; callers get "" instead.
        if(netGroup == null){
            return "";
        }

        return netGroup;
    }


    public List<String> getNewEncryptHost(){
        // Returns the field itself, which is null if no entry had rsa_support true.
        return newEncryptHosts;
    }
}
