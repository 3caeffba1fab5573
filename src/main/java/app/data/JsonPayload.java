/*
 * Plain mutable holder for a named, timestamped record with JSON extras.
 */
package app.data;

import org.json.JSONObject;

public class JsonPayload {
    public String name;
    public long timestamp;
    public JSONObject extras;

}
