/*
 * Receives the result of UnZipHelper.unZipFile. onSuccess gets the tag and the unpacked directory
 * path, and onFailure gets the tag and the source path.
 */
package app.zip;

public interface UnZipCallback {

    void onSuccess(String tag,  String resultJson);

    void onFailure(String tag, String resultJson);
}
