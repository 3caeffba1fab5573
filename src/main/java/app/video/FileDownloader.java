/*
 * Downloads one URL at a time into a file on a single background thread, then posts the outcome
 * back to the main thread. Each request claims a new generation number; results, retries and
 * in-flight reads compare their captured number with the current one and stop or stay silent once
 * it has moved on. Failed attempts are retried from the main thread with a short delay, up to
 * three tries in all. Bytes go to a ".tmp" sibling that is renamed onto the target only after the
 * whole body is read. Redirects are followed by hand so cancellation can be checked between hops.
 */
package app.video;

import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class FileDownloader {
    /**
     * One worker thread means at most one task runs at a time and queued tasks run in submission
     * order.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Results and retry timers go through this handler, so generation checks and callbacks run on
     * the main thread.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Set only by destroy and never cleared; from then on download returns at once and every
     * pending result or retry is dropped.
     */
    volatile boolean cancelled;
    /**
     * Raised by each download and each cancel. For example, download takes 1, cancel raises it to
     * 2, and the late result tagged 1 is then ignored.
     */
    volatile int generation;
    private volatile Future<?> downloadFuture;

    interface DownloadCallback {
        void onSuccess(String filePath);

        void onFailure();
    }

    public void download(final String url, final File targetFile, final DownloadCallback callback) {
        if (cancelled) {
            return;
        }
        // Clears earlier posted results and retries and interrupts any running task before the new
        // generation is claimed.
        cancelPending();
        int fetchId = ++generation;
        submitDownload(url, targetFile, callback, 1, fetchId);
    }

    public void cancel() {
        generation++;
        cancelPending();
    }

    public void destroy() {
        cancelled = true;
        cancelPending();
        executor.shutdownNow();
    }

    private void cancelPending() {
        // A null token removes every runnable pending on this instance's handler, both results and
        // delayed retries.
        mainHandler.removeCallbacksAndMessages(null);
        if (downloadFuture != null && !downloadFuture.isDone()) {
            downloadFuture.cancel(true);
        }
    }

    private void submitDownload(final String url, final File targetFile, final DownloadCallback callback, final int attempt, final int fetchId) {
        downloadFuture = executor.submit(new DownloadTask(url, targetFile, fetchId, callback, attempt));
    }

    private final class DownloadTask implements Runnable {
        DownloadTask(String url, File targetFile, int fetchId, DownloadCallback callback, int attempt) {
            this.url = url;
            this.targetFile = targetFile;
            this.fetchId = fetchId;
            this.callback = callback;
            this.attempt = attempt;
        }

        @Override
        public void run() {
            boolean success = downloadToFile(url, targetFile, fetchId);
            mainHandler.post(new DownloadResultPoster(success));
        }

        private final String url;
        private final File targetFile;
        private final int fetchId;
        private final DownloadCallback callback;
        private final int attempt;

        private final class DownloadResultPoster implements Runnable {
            DownloadResultPoster(boolean success) {
                this.success = success;
            }

            @Override
            public void run() {
                // Runs on the main thread, so a cancel or newer download issued before this point
                // is always seen here.
                if (cancelled || fetchId != generation) {
                    return;
                }
                if (success) {
                    callback.onSuccess(targetFile.getAbsolutePath());
                } else if (attempt < 3) {
                    scheduleRetry(url, targetFile, callback, attempt + 1, fetchId);
                } else {
                    callback.onFailure();
                }
            }

            private final boolean success;
        }
    }

    final void scheduleRetry(final String url, final File targetFile, final DownloadCallback callback, final int attempt, final int fetchId) {
        // Attempt 2 waits 500 ms and attempt 3 waits 1000 ms; the 1000 ms cap is what bounds any
        // higher attempt.
        long delay = Math.min((attempt - 1) * 500L, 1000L);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!cancelled && fetchId == generation) {
                    // The retry reuses the original fetchId, so a cancel during the delay still
                    // suppresses it.
                    submitDownload(url, targetFile, callback, attempt, fetchId);
                }
            }
        }, delay);
    }

    final boolean downloadToFile(String originUrl, File targetFile, int fetchId) {
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        // Bytes are written here first, so the target path only ever holds a fully read body.
        File tmpFile = new File(targetFile.getAbsolutePath() + ".tmp");
        try {
            File parent = targetFile.getParentFile();
            // Missing parent directories are created; failing to create them ends the attempt as a
            // failure.
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                return false;
            }
            // Any old target is removed first; if it cannot be deleted the attempt fails rather
            // than mixing old and new files.
            if (targetFile.exists() && !targetFile.delete()) {
                return false;
            }
            if (tmpFile.exists() && !tmpFile.delete()) {
                return false;
            }

            String currentUrl = originUrl;
            conn = openFollowingRedirects(currentUrl, fetchId);
            if (conn == null) {
                return false;
            }
            int code = conn.getResponseCode();
            // Any status outside 200 to 299 counts as a failure, and that failure can be retried
            // by the caller.
            if (code < 200 || code >= 300) {
                return false;
            }
            in = conn.getInputStream();
            out = new FileOutputStream(tmpFile);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                // Checked once per 8 KB chunk, so a cancel, a newer download or an interrupt from
                // cancelPending stops the copy quickly.
                if (cancelled || fetchId != generation || Thread.currentThread().isInterrupted()) {
                    return false;
                }
                out.write(buffer, 0, len);
            }
            out.flush();
            // The result depends on the rename; if it fails, the partial file is removed by the
            // finally block.
            return tmpFile.renameTo(targetFile);
        } catch (Exception e) {
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
            if (conn != null) {
                conn.disconnect();
            }
            // Removes the partial file after a failure, a cancel or an exception; after a
            // successful rename this path no longer exists.
            if (tmpFile.exists()) {
                tmpFile.delete();
            }
        }
    }

    private HttpURLConnection openFollowingRedirects(String originUrl, int fetchId) throws IOException {
        String currentUrl = originUrl;
        // Allows up to six requests, so five redirects are followed; a sixth redirect response
        // ends with null.
        for (int redirectCount = 0; redirectCount <= 5; redirectCount++) {
            if (cancelled || fetchId != generation || Thread.currentThread().isInterrupted()) {
                return null;
            }
            URL url = new URL(currentUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            conn.setInstanceFollowRedirects(false);
            int code;
            try {
                conn.connect();
                code = conn.getResponseCode();
            } catch (IOException e) {
                // The connection is closed before the exception propagates, and downloadToFile
                // turns the exception into a failed attempt.
                conn.disconnect();
                throw e;
            }
            if (!isRedirect(code)) {
                return conn;
            }
            String location = conn.getHeaderField("Location");
            conn.disconnect();
            if (location == null || location.isEmpty()) {
                return null;
            }
            currentUrl = new URL(url, location).toString();
        }
        return null;
    }

    private boolean isRedirect(int code) {
        return code == HttpURLConnection.HTTP_MOVED_PERM
                || code == HttpURLConnection.HTTP_MOVED_TEMP
                || code == HttpURLConnection.HTTP_SEE_OTHER
                || code == 307
                || code == 308;
    }

    private void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
