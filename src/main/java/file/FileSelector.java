/*
 * Lets the user pick a file with the system picker and hands its absolute path to the game when
 * the path ends with one of the comma-separated suffixes given. fileSelector first asks
 * PermissionRequester for read-storage permission. It opens the picker from the callback that
 * receives the denied permissions. handleSelectedFile resolves the returned URI to a path and
 * checks it against the suffixes.
 */
package file;

import app.UserAppHelper;
import app.permission.PermissionCallback;
import app.permission.PermissionRequester;
import app.util.AssetUtil;
import app.util.Logger2;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.common.game.actresult.FragmentActResultHelper;

import app.game.GameCallbackBridge;

public class FileSelector {

    public static void fileSelector(String fileType) {
        Context mainAct = UserAppHelper.getInstance().getMainAct();
        // Does nothing without a type list or a main activity, since both the picker and the path
        // lookup need that context.
        if (TextUtils.isEmpty(fileType) || mainAct == null) return;

        // No trimming is done, so "png, jpg" gives the suffixes "png" and " jpg", and the second
        // one only matches a path that ends in a space followed by jpg.
        final String[] types = fileType.split(",");

        PermissionRequester.requestPermission(new PermissionCallback() {
            @Override
            public String[] getPermissions() {
                return new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE
                };
            }

            @Override
            public void deniedPermissionsCallback(String[] deniedPermissions) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // Any MIME type is accepted here; filtering by suffix happens only after the file
                // is chosen.
                intent.setType("*/*");
                FragmentActResultHelper act = new FragmentActResultHelper(mainAct);
                act.startForResult(intent, data -> handleSelectedFile(mainAct, types, data));
            }

            @Override
            public String[] getPermissionsTitleAndDesc() {
                // Returning null supplies no title or description for the permission prompt.
                return null;
            }
        });
    }

    private static void handleSelectedFile(Context act, String[] types, Intent data) {
        if(data == null)return;

        Uri uri = data.getData();
        if(uri == null)return;

        // An empty resolved path ends the method silently, without the format log.
        String filePath = AssetUtil.getFileAbsolutePath(act, uri);
        Logger2.LogD("FileSelector", filePath);
        if (!TextUtils.isEmpty(filePath)) {
            for (String type : types) {
                // The match is case-sensitive, so "/x/a.PNG" fails against "png"; the first suffix
                // that matches sends the path once and returns.
                if (filePath.endsWith(type)) {
                    GameCallbackBridge.serverFileSelectorCallBack(filePath);
                    return;
                }
            }
            Logger2.LogD("FileSelector", "文件格式不正确");
        }
    }

}
