/*
 * Downloads a set of remote text files named in a server config, stores each one encoded under the
 * MD5 of its URL, and records a key-to-file-name JSON mapping in the local file
 * "RCFOSSConfigMapper". loadOssMap later reads that mapping back, decodes each stored file and
 * fills the caller's map. loadOssStringResource retries the whole batch up to five times and
 * reports every attempt through the reporter. It writes the mapping only after every file has been
 * saved. When the config has no ossUrlParam, it deletes the mapping file.
 */
package app.onlineconfig;

import app.UserAppHelper;

import android.content.Context;
import android.text.TextUtils;

import app.util.CryptoUtil;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import crypto.StringDecryptor;

import app.util.AesUtils;

import app.analytics3.EventFilterManager;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class AdsTestConfig {
   /**
    * Prepended to each parameter value to build a download URL; the MD5 of that full URL becomes
    * the local file name.
    */
   private static final String md5SaltPrefix = StringDecryptor.decrypt(new byte[]{-52, -48, -48, -44, -41, -98, -117, -117, -64, -53, -58, -63, -41, -48, -53, -41, -41, -118, -48, -53, -61, -53, -48, -52, -63, -42, -55, -59, -54, -35, -118, -57, -53, -55}, new byte[]{-92});
   private final OnlineConfigRequester downloader;
   private final OnlineConfigReporter eventListener;

   public AdsTestConfig(OnlineConfigRequester downloader, OnlineConfigReporter eventListener) {
      this.downloader = downloader;
      this.eventListener = eventListener;
   }

   /**
    * An empty file counts as not cached, so a file saved with empty content is downloaded again
    * next time.
    */
   private boolean isFileCached(Context context, String fileName) {
      File file = new File(context.getFilesDir(), fileName);
      return file.exists() && file.length() > 0L;
   }

   /**
    * Leaves the map unchanged when there is no mapping file; on any exception, entries already put
    * stay in the map and the rest are skipped.
    */
   public static void loadOssMap(ConcurrentHashMap<String, String> map) {
      if(OnlineConfigUtil.isFileExisted(UserAppHelper.curApp(), "RCFOSSConfigMapper")) {
         String mapperContent = OnlineConfigUtil.readFile(UserAppHelper.curApp(), "RCFOSSConfigMapper");

         try {
            if(!TextUtils.isEmpty(mapperContent)) {
               OnlineConfigUtil.print("OSS配置文件内容 = " + mapperContent);
            }

            JsonObject mapper = (JsonObject)(new JsonParser()).parse(mapperContent);
            Iterator<String> iterator = mapper.keySet().iterator();

            while(iterator.hasNext()) {
               String key = iterator.next();
               // Each mapping value is a local file name whose content was stored through
               // encodeData, so it is decoded before use.
               String value = OnlineConfigUtil.decodeData(OnlineConfigUtil.readFile(UserAppHelper.curApp(), mapper.get(key).getAsString()));
               OnlineConfigUtil.print("OSS配置文件内容 key:" + key + " value:" + value);
               map.put(key, value);
               // This key is also handed to the event filter, wrapped as a JSON string primitive.
               if("nds_event_filter".equals(key)) {
                  EventFilterManager.getInstance().parseEventFilter(new JsonPrimitive(value));
               }
            }

         } catch (Exception e) {
            OnlineConfigUtil.print("解析OSS配置文件出现异常");
         }
      }
   }

   /**
    * The missing-key check runs before the cache check, so an encrypted file with an empty key
    * fails even if it is already on disk. A cached file is never fetched again, even if the server
    * content behind the same URL has changed.
    */
   private boolean downloadAndSaveFile(Context context, boolean encrypted, String secretKey, String url, String fileName) throws Exception {
      if(encrypted && TextUtils.isEmpty(secretKey)) {
         OnlineConfigUtil.print("【OSS】文件加密 但密钥为空，失败");
         return false;
      } else if(this.isFileCached(context, fileName)) {
         OnlineConfigUtil.print("【OSS】文件已经下载过, fileName:" + fileName);
         return true;
      } else {
         String content = this.downloader.downloadFileContent(url);
         OnlineConfigUtil.print("【OSS】下载文件内容 = " + url);
         // Empty content is not decrypted; it is still written below because only null counts as
         // failure.
         if(!TextUtils.isEmpty(content) && encrypted) {
            content = AesUtils.decrypt(content, secretKey, "0000000000000000");
         }

         if(content != null) {
            OnlineConfigUtil.writeContentToFile(context, fileName, OnlineConfigUtil.encodeData(content));
            return true;
         } else {
            OnlineConfigUtil.print("【OSS】下载文件内容出现异常");
            return false;
         }
      }
   }

   /**
    * Returns false only when an exception escapes, including five failed download attempts.
    * Returns true when every file is saved, or when ossUrlParam is absent.
    */
   public boolean loadOssStringResource(Context context, JsonObject config) {
      if(config.has("ossUrlParam")) {
         try {
            JsonArray urlParams = config.getAsJsonArray("ossUrlParam");
            JsonObject encryptionFlags = config.getAsJsonObject("ossUrlEncryption");
            JsonElement secretKeyElement = config.get("remoteOssSecretKey");
            String secretKey = secretKeyElement == null ? null : secretKeyElement.getAsString();
            Map<String, String> urlParamMap = new HashMap<>();
            // Required: if it is absent, the has call below throws and the method returns false.
            JsonObject paramValueMap = config.getAsJsonObject("paramValueMap");
            // Names without a value in paramValueMap are skipped. For example, ossUrlParam
            // ["a","b"] with paramValueMap {"a":"x.json"} gives {a: x.json} and a single URL: the
            // prefix followed by x.json.
            for(JsonElement param : urlParams) {
               String paramName = param.getAsString();
               if(paramValueMap.has(paramName)) {
                  urlParamMap.put(paramName, paramValueMap.get(paramName).getAsString());
               }
            }

            OnlineConfigUtil.print("【OSS】ossUrlParamMap = " + urlParamMap.toString());
            JsonObject fileNameMap = new JsonObject();
            // Reported with each event; it stays empty if an attempt fails before any URL is
            // built.
            String lastUrl = "";
            int attempt = 0;
            boolean downloaded = false;

            // Up to five attempts to download all files; each attempt is reported
            while(attempt < 5) {
               String eventId = UUID.randomUUID().toString();
               long startTime = System.currentTimeMillis();
               try {
                  // On a retry, files saved by an earlier attempt hit the cache check, so only the
                  // missing ones are downloaded. Re-adding a key to fileNameMap overwrites its
                  // entry.
                  for(String key : urlParamMap.keySet()) {
                     JsonElement encryptionFlag = encryptionFlags == null ? null : encryptionFlags.get(key);
                     boolean encrypted = encryptionFlag != null && encryptionFlag.getAsBoolean();
                     String url = md5SaltPrefix + urlParamMap.get(key);
                     String fileName = CryptoUtil.getMD5String(url);
                     lastUrl = url;
                     if(!this.downloadAndSaveFile(context, encrypted, secretKey, url, fileName)) {
                        OnlineConfigUtil.print("【OSS】OSS文件下载失败" + url);
                        throw new RuntimeException("文件下载失败");
                     }

                     fileNameMap.add(key, new JsonPrimitive(fileName));
                  }

                  int duration = (int)(System.currentTimeMillis() - startTime);
                  downloaded = true;
                  // Attempt numbers are 1-based on both paths. A first failure then a success
                  // reports (false, 1) and then (true, 2).
                  this.eventListener.notifyOssDownloadEvent(true, lastUrl, eventId, attempt + 1, duration);
                  break;
               } catch (Exception e) {
                  OnlineConfigUtil.print("【OSS】下载文件内容出现异常" + lastUrl);
                  int duration = (int)(System.currentTimeMillis() - startTime);
                  attempt++;
                  this.eventListener.notifyOssDownloadEvent(false, lastUrl, eventId, attempt, duration);
               }
            }

            // After five failures the old mapping file is left in place, because it is rewritten
            // only on success.
            if(!downloaded) {
               OnlineConfigUtil.print("【OSS】OSS文件整体下载失败");
               throw new RuntimeException("文件下载失败");
            }

            OnlineConfigUtil.writeContentToFile(context, "RCFOSSConfigMapper", fileNameMap.toString());
            OnlineConfigUtil.print("【OSS】OSS文件 全部下载成功！");
         } catch (Exception e) {
            OnlineConfigUtil.print("【OSS】解析OSS配置出现异常");
            return false;
         }
      } else {
         // Only the mapping file is deleted; downloaded content files stay on disk, but loadOssMap
         // no longer finds them.
         if(OnlineConfigUtil.isFileExisted(context, "RCFOSSConfigMapper")) {
            OnlineConfigUtil.print("【OSS】OSS_LOCAL_FILE_NAME delete success:" + OnlineConfigUtil.deleteFile(context, "RCFOSSConfigMapper"));
         }

         OnlineConfigUtil.print("【OSS】没有找到ossUrlParam字段");
      }

      return true;
   }
}
