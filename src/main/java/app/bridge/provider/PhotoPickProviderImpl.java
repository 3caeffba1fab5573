/*
 * Picks a photo through a headless fragment that is added once per activity under a fixed tag and
 * reused. pick stores the callback and the compress flag on that fragment before
 * startActivityForResult, so onActivityResult can write the result to a new cache file and report
 * its path. An uncompressed album photo is copied byte for byte; otherwise the photo is decoded,
 * scaled and re-encoded as JPEG. A camera result is always the thumbnail bitmap encoded as JPEG.
 * Cancellations and failures never reach the callback.
 */
package app.bridge.provider;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import com.common.route.photopick.PhotoPickCallBack;
import com.common.route.photopick.PhotoPickProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.util.Logger2;

/**
 * Photos for the game and the feedback page (app.analytics3.PhotoPickHelper): the album (ACTION_PICK)
 * or the camera (ACTION_IMAGE_CAPTURE, its thumbnail) is opened from a headless fragment
 * ({@link PickFragment}, the pick launcher of an activity), and the photo is saved in the cache dir,
 * its path handed to the callback. Compressed, a photo is a JPEG of at most 1080 px a side.
 */
public class PhotoPickProviderImpl implements PhotoPickProvider {

    private static final String TAG = "COM-PhotoPick";
    private static final String FRAGMENT_TAG = "photo_pick_launcher";
    private static final int ALBUM = 1;
    private static final int CAMERA = 2;
    private static final int MAX_SIDE = 1080;

    /** Receives the album's or camera's result for its activity. */
    public static class PickFragment extends Fragment {
        /**
         * Set by pick before each launch. A later pick on the same activity replaces the callback
         * of an earlier pick that is still open.
         */
        private PhotoPickCallBack callBack;
        private boolean compress;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // A cancelled pick, missing data or a missing callback ends silently, without calling
            // the callback.
            if (resultCode != Activity.RESULT_OK || data == null || callBack == null) {
                return;
            }
            // Naming the file by the current millisecond keeps the results of separate picks
            // apart.
            File file = new File(getActivity().getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                Bitmap bitmap = null;
                // The camera intent passes no output URI, so the result is the small bitmap in the
                // "data" extra.
                if (requestCode == CAMERA && data.getExtras() != null) {
                    bitmap = (Bitmap) data.getExtras().get("data");
                } else if (requestCode == ALBUM && data.getData() != null) {
                    try (InputStream in = getActivity().getContentResolver().openInputStream(data.getData())) {
                        // An uncompressed album pick streams the original bytes unchanged,
                        // whatever their format, into the .jpg file.
                        if (!compress) {
                            byte[] buffer = new byte[8192];
                            // read returns -1 at the end of the stream; the loop also stops on a
                            // zero-byte read.
                            for (int n; (n = in.read(buffer)) > 0; ) {
                                out.write(buffer, 0, n);
                            }
                            callBack.onImagePickSuccess(file.getPath());
                            return;
                        }
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                }
                // A photo that cannot be decoded, or a result with an unknown request code, ends
                // with no callback.
                if (bitmap == null) {
                    return;
                }
                // Only compressed picks are scaled, and only down. A 4000x3000 photo gets scale
                // 1080/4000 = 0.27 and becomes 1080x810, while an 800x600 photo keeps scale 1.
                float scale = compress ? Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight())) : 1f;
                if (scale < 1f) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
                }
                // Quality is 80 when compressing and 100 otherwise.
                bitmap.compress(Bitmap.CompressFormat.JPEG, compress ? 80 : 100, out);
                callBack.onImagePickSuccess(file.getPath());
            } catch (Exception e) {
                Logger2.LogD(TAG, "pick failed: " + e);
            }
        }
    }

    private static PickFragment launcher(Activity activity) {
        FragmentManager manager = activity.getFragmentManager();
        PickFragment fragment = (PickFragment) manager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new PickFragment();
            // commitNow attaches the fragment synchronously, so startActivityForResult can be
            // called on it right away.
            manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
        }
        return fragment;
    }

    private static void pick(Activity activity, boolean compress, PhotoPickCallBack callBack, Intent intent, int requestCode) {
        PickFragment fragment = launcher(activity);
        fragment.callBack = callBack;
        fragment.compress = compress;
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void pickPicFromAlbum(Activity activity, boolean compress, PhotoPickCallBack callBack) {
        pick(activity, compress, callBack, new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), ALBUM);
    }

    @Override
    public void pickPicFromCamera(Activity activity, boolean compress, PhotoPickCallBack callBack) {
        pick(activity, compress, callBack, new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA);
    }

    @Override
    public void registerPickLauncher(Activity activity) {
        launcher(activity);
    }

    @Override
    public void unregisterPickLauncher(Activity activity) {
        Fragment fragment = activity.getFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        // A finishing activity is skipped because its fragments go with it.
        // commitAllowingStateLoss lets the removal run even after the activity state has been
        // saved.
        if (fragment != null && !activity.isFinishing()) {
            activity.getFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }
}
