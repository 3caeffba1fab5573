/*
 * Turns a config reply into an IgniteConfig: the version comes from data.igniteVersion, and the
 * flag is set when an entry of data.features has type GET_PROPERTY, compared ignoring case.
 */
package ignite;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.Logger2;

public abstract class IgniteVersionParser {

    /**
     * Does not throw on bad input: missing fields leave the version empty and the flag false, and
     * an exception is logged and returns the values found so far.
     */
    public static IgniteConfig parse(JSONObject jsonObject){

        String version = "";
        boolean enable = false;

        try {
            if(jsonObject.has("data")){
                JSONObject data = jsonObject.optJSONObject("data");
                if(data != null){
                    version = data.optString("igniteVersion","");
                    if(data.has("features")){
                        JSONArray array = data.optJSONArray("features");
                        if(array != null){
                            // Scans from the last entry backward and stops at the first match; a
                            // null entry throws, ending the scan through the catch below.
                            for(int i = array.length() - 1;i >= 0;i--){
                                JSONObject object = array.optJSONObject(i);
                                if(object.has("type") && "GET_PROPERTY".equalsIgnoreCase(object.optString("type",""))){
                                    enable = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e){
            Logger2.log("IgniteVersionParser: exception on parse: %s", e.getMessage());
        }

        return new IgniteConfig(enable,version);
    }
}
