/*
 * Parses the server's sync response, records the server time and zone, and on code "0000" either
 * restores the previous cached data or stores the new data. It stores new data only after
 * AdsTestConfig has downloaded the OSS files the response names. The first SyncResult flag means
 * the response was applied. The second flag is true unless the server reported "same".
 */
package app.onlineconfig;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class ResultParser {
   private final OnlineConfigStore cacheManager;
   private final AdsTestConfig ossConfigLoader;

   public ResultParser(OnlineConfigRequester requester, OnlineConfigStore cacheManager, OnlineConfigReporter reporter) {
      this.cacheManager = cacheManager;
      this.ossConfigLoader = new AdsTestConfig(requester, reporter);
   }

   private boolean isCacheSame(JsonObject paramValueMap) {
      return paramValueMap.has("resultCache") && "same".equals(paramValueMap.get("resultCache").getAsString());
   }

   /**
    * An empty hash is logged but not saved, so the previous hash is kept.
    */
   private void saveHashCode(JsonObject result) {
      if(result.has("resultHashCode")) {
         String hashCode = result.get("resultHashCode").getAsString();
         if(!TextUtils.isEmpty(hashCode)) {
            this.cacheManager.saveHashKey(hashCode);
         }

         OnlineConfigUtil.print("保存下发的参数配置，hash = " + hashCode);
      }

   }

   /**
    * Outcomes: "0000" with "same" gives (true, false); "0000" with new data and a successful
    * download gives (true, true); a failed download gives (false, false); any other code, or a
    * parse error before the cache check, gives (false, true).
    */
   public SyncResult parseResultData(Context context, String data) {
      boolean success = false;
      boolean cacheSame = false;

      try {
         JsonObject result = (new JsonParser()).parse(data).getAsJsonObject();
         // Set before the code is checked, so the time and zone are recorded even for error
         // responses.
         this.cacheManager.setDynamicTime(result.get("unixTimeStamp"));
         this.cacheManager.setServerTZ(result.get("zoneTime"));
         // A missing code makes the next line throw, and the result becomes (false, true).
         JsonElement codeElement = result.get("code");
         if(codeElement.isJsonPrimitive()) {
            String code = codeElement.getAsJsonPrimitive().getAsString();
            OnlineConfigUtil.print("解析json 返回 code:" + code);
            if("0000".equals(code)) {
               JsonElement abValueElement = result.get("abValueMap");
               JsonObject abValueMap = null;
               if(abValueElement != null) {
                  abValueMap = abValueElement.getAsJsonObject();
               }

               JsonObject paramValueMap = (JsonObject)result.get("paramValueMap");
               cacheSame = this.isCacheSame(paramValueMap);
               if(cacheSame) {
                  this.cacheManager.getOldAndSaveToCache(context, abValueMap);
               } else {
                  // The download runs before the hash is saved and the data is stored, so when it
                  // fails neither is written.
                  if(!this.ossConfigLoader.loadOssStringResource(context, result)) {
                     OnlineConfigUtil.print("请求OSS过程出现异常，本次请求不生效。");
                     return new SyncResult(false, false);
                  }

                  this.saveHashCode(result);
                  this.cacheManager.saveNewDataToCache(context, paramValueMap, abValueMap);
               }

               success = true;
            } else {
               cacheSame = false;
            }
         } else {
            cacheSame = false;
         }
      } catch (Exception e) {
         OnlineConfigUtil.print("同步程序异常，返回数据解析异常:" + e);
      }

      return new SyncResult(success, !cacheSame);
   }
}
