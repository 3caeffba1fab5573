/*
 * Loads purchase item definitions from the bundled payConfig.json asset into a lazily created
 * singleton and looks them up by SKU. init must run before getPayItem can return a configured
 * item: it reads the whole asset as one string through readAssetFile and lets Gson parse it into a
 * List<PayItem>. Once the list holds at least one item, later init calls return at once, so the
 * asset is parsed at most once per successful load. Read and parse errors are printed and
 * swallowed.
 */
package app.pay;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import app.util.AssetUtil;

import com.common.pay.PayItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 读取支付配置实体类
 */

public class PayConfigLoader {
    //配置文件
    private final String configFileName = "payConfig.json";

    //单例
    private static volatile PayConfigLoader instance;

    //支付配置对象
    private List<PayItem> payItems = null;

    /**
     * Starts with an empty, non-null list so getPayItem and init can run before any configuration
     * has been read.
     */
    private PayConfigLoader() {
        payItems = new ArrayList<>();
    }

    /**
     * 获取单例
     *
     * @return PayConfigLoader
     */
    public static PayConfigLoader getInstance() {
        // Double-checked locking on the volatile field: the unsynchronized check keeps later calls
        // cheap, and the second check inside the lock stops two racing threads from each creating
        // an instance.
        if (instance == null) {
            synchronized (PayConfigLoader.class) {
                if (instance == null)
                instance = new PayConfigLoader();
            }
        }

        return instance;
    }

    /**
     * 读取配置文件
     */
    private String readAssetFile(Context context, String assetName) {
        StringBuilder content = new StringBuilder();

        AssetManager assetManager = context.getAssets();
        BufferedReader reader = null;
        try {
            InputStream inputStream = assetManager.open(assetName);
            reader = new BufferedReader(new InputStreamReader(inputStream));
            String line;

            // readLine strips line terminators, so the lines are joined with nothing between them;
            // on IOException the text gathered so far, possibly empty, is returned instead of an
            // error.
            while ((line = reader.readLine()) != null) {
                content.append(line);
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return content.toString();
    }

    public PayItem getPayItem(String SKU){
        // A blank new PayItem, never null, is returned for a null or empty list, for an empty SKU,
        // and also when no item matches.
        if(payItems==null || payItems.size()==0 || TextUtils.isEmpty(SKU)) return new PayItem();
        for (PayItem item : payItems) {
            // The first match wins, so if the file lists the same SKU twice, the earlier entry is
            // returned.
            if(item.getSku().equals(SKU)) return item;
        }
        return new PayItem();
    }

    public void init(Context context) {
        //集合记录后直接返回 即使有多个地方同时调用也不会重复读取分析
        if (payItems != null && payItems.size() > 0) return;
        // A missing asset is not treated as an error: the list stays empty, getPayItem keeps
        // returning blank items, and the next init call checks for the asset again.
        try {
            //检查是否存在 没有配置文件也能正常运行
            boolean configExit = AssetUtil.assetFileExists(context, configFileName);
            PayLog.LogD("COM-PayConfigUtil", "判断PayConfig.json是否存在：" + configExit);
            if (configExit) {
                //读取json对象数据
                String jsonObject = readAssetFile(context, configFileName);
                //初始化Gson对象
                Gson gson = new Gson();
                //解析json
                Type listType = new TypeToken<List<PayItem>>(){}.getType();
                // An empty asset leaves the initial empty list in place, so a later init call will
                // read the asset again.
                if (jsonObject != null && !jsonObject.equals("")) {
                    payItems = gson.fromJson(jsonObject, listType);
                }
                // If Gson yields null, for example for a file holding only the literal null, this
                // size() call throws, the catch below swallows it and payItems stays null;
                // getPayItem copes with null and the next init tries again.
                PayLog.LogD("COM-PayConfigUtil", "PayConfig.json中的配置长度为：" + payItems.size());
                PayLog.LogD("COM-PayConfigUtil", "PayConfig.json中的内容为：" + payItems.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
