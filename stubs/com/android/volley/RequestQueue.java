// Stand-in for the app's customised Volley fork (com.android.volley): runs requests on a small thread pool with
// HttpURLConnection (file: URLs are read from disk), retries timeouts as the request's DefaultRetryPolicy allows, tells the registered
// RequestIntercepter and delivers on the main thread (or on the network thread for setCallbackOnThread(true)).
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class RequestQueue {

    private static final AtomicInteger QUEUE_COUNT = new AtomicInteger();

    private final ThreadPoolExecutor executor;
    private Handler mainHandler;
    private final Set<Request<?>> currentRequests = new HashSet<>();
    private volatile int threadPriority = ThreadPriorityEnum.NORMAL.javaPriority;

    public RequestQueue(RequestQueueConfig config) {
        int size = Math.max(1, config.getThreadPoolSize());
        final String name = "Volley-" + QUEUE_COUNT.incrementAndGet() + "-";
        final AtomicInteger threadCount = new AtomicInteger();
        // The pool starts with the queue, so a request runs as soon as add is called; Volley's
        // RequestQueue dispatches nothing until start(), which this stub does not have.
        executor = new ThreadPoolExecutor(size, size, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(), r -> {
            Thread t = new Thread(r, name + threadCount.incrementAndGet());
            t.setDaemon(true);
            t.setPriority(threadPriority);
            return t;
        });
    }

    /** Applies to network threads started from now on. */
    public void setThreadPriority(ThreadPriorityEnum priority) {
        threadPriority = priority.javaPriority;
    }

    public <T> Request<T> add(final Request<T> request) {
        synchronized (currentRequests) {
            currentRequests.add(request);
        }
        try {
            executor.execute(() -> process(request));
        } catch (RejectedExecutionException stopped) {
            // the queue was stopped: the request is dropped, as a stopped queue dispatches nothing
            finish(request);
        }
        return request;
    }

    /** Cancels every pending request whose tag equals tag; none of them is delivered after this. */
    public void cancelAll(Object tag) {
        // A null tag is ignored here, whereas Volley's cancelAll throws IllegalArgumentException
        // for it.
        if (tag == null) {
            return;
        }
        synchronized (currentRequests) {
            for (Request<?> request : currentRequests) {
                if (tag.equals(request.getTag())) {
                    request.cancel();
                }
            }
        }
    }

    /** Stops the network threads; queued requests are not run. */
    public void stop() {
        executor.shutdownNow();
    }

    private void finish(Request<?> request) {
        synchronized (currentRequests) {
            currentRequests.remove(request);
        }
    }

    private <T> void process(Request<T> request) {
        try {
            if (!request.isCanceled()) {
                execute(request);
            }
        } finally {
            finish(request);
        }
    }

    private <T> void execute(Request<T> request) {
        final String url = request.getUrl();
        final String bizId = request.getBizName();
        final String reqId = request.getRequestUUID();
        RequestIntercepter intercepter = VolleySingleton.getIntercepter();
        boolean report = intercepter != null && intercepter.isRequestOnIntercept(url, bizId);
        long start = System.nanoTime();
        if (intercepter != null && !intercepter.isNetworkReachable()) {
            if (report) {
                intercepter.networkOnFail(url, bizId, reqId, 0, "network unreachable");
            }
            RequestStatusRecord.record(bizId, false);
            deliverError(request, new VolleyError("network unreachable"));
            return;
        }
        if (report) {
            intercepter.networkOnStart(url, bizId, reqId);
        }
        DefaultRetryPolicy policy = request.getRetryPolicy();
        NetworkResponse networkResponse;
        while (true) {
            try {
                networkResponse = perform(request, policy.getCurrentTimeout());
                break;
            } catch (SocketTimeoutException timeout) {
                try {
                    policy.retry(new VolleyError(timeout));
                } catch (VolleyError error) {
                    int cost = (int) ((System.nanoTime() - start) / 1_000_000L);
                    if (report) {
                        intercepter.networkOnTimeoutFail(url, bizId, reqId, cost, String.valueOf(timeout.getMessage()));
                    }
                    RequestStatusRecord.record(bizId, false);
                    deliverError(request, error);
                    return;
                }
            } catch (Exception e) {
                // IOException, or AuthFailureError/RuntimeException from the request's headers or body
                int cost = (int) ((System.nanoTime() - start) / 1_000_000L);
                if (report) {
                    intercepter.networkOnFail(url, bizId, reqId, cost, e.toString());
                }
                RequestStatusRecord.record(bizId, false);
                // Every other failure becomes a plain VolleyError here; Volley's BasicNetwork
                // reports an I/O failure with no reply as NoConnectionError.
                deliverError(request, e instanceof VolleyError ? (VolleyError) e : new VolleyError(e));
                return;
            }
        }
        int cost = (int) ((System.nanoTime() - start) / 1_000_000L);
        int code = networkResponse.statusCode;
        // Any status outside 200 to 299, 304 included, is a plain VolleyError here; Volley's
        // BasicNetwork accepts 304 as not modified and raises AuthFailureError, ClientError or
        // ServerError by status.
        if (code < 200 || code > 299) {
            if (report) {
                intercepter.networkOnCodeFail(url, bizId, reqId, String.valueOf(code), cost, "HTTP status " + code);
            }
            RequestStatusRecord.record(bizId, false);
            deliverError(request, new VolleyError(networkResponse));
            return;
        }
        if (report) {
            intercepter.networkOnSuccess(url, bizId, cost, reqId);
        }
        RequestStatusRecord.record(bizId, true);
        Response<T> response;
        try {
            response = request.parseNetworkResponse(networkResponse);
        } catch (RuntimeException e) {
            response = Response.error(new ParseError(e));
        }
        deliver(request, response);
    }

    private NetworkResponse perform(Request<?> request, int timeoutMs) throws IOException, AuthFailureError {
        URL url = new URL(request.getUrl());
        if ("file".equals(url.getProtocol())) {
            // a local file (an SDK's cached creative) is read as it is
            try (InputStream in = url.openStream()) {
                return new NetworkResponse(200, readAll(in), new TreeMap<>());
            }
        }
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            connection.setUseCaches(false);
            connection.setDoInput(true);
            Map<String, String> headers = request.getHeaders();
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // HTTP has no header without a name: such an entry is not sent
                if (header.getKey() != null && !header.getKey().isEmpty()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (request.getMethod() == Request.Method.POST) {
                connection.setRequestMethod("POST");
                byte[] body = request.getBody();
                if (body != null) {
                    connection.setDoOutput(true);
                    // the key a caller encrypted its body with (getRandomKey); the fork hands it to the gateway,
                    // this stand-in sends it as it is
                    String key = request.usedRandomKey();
                    if (key != null) {
                        connection.setRequestProperty("X-Request-Key", key);
                    }
                    connection.setRequestProperty("Content-Type", request.getBodyContentType());
                    // a caller that declares a gzip Content-Encoding gets its body gzipped to match
                    boolean gzip = "gzip".equalsIgnoreCase(headerValue(headers, "Content-Encoding"));
                    // Volley writes getBody() unchanged, whatever Content-Encoding the caller
                    // declares.
                    try (OutputStream out = gzip ? new GZIPOutputStream(connection.getOutputStream())
                            : connection.getOutputStream()) {
                        out.write(body);
                    }
                }
            } else {
                // Any method other than POST is sent as GET here; Volley's HurlStack sends PUT,
                // DELETE, HEAD, OPTIONS, TRACE and PATCH under their own names.
                connection.setRequestMethod("GET");
            }
            int code = connection.getResponseCode();
            if (code == -1) {
                throw new IOException("Could not retrieve response code from HttpUrlConnection.");
            }
            Map<String, String> responseHeaders = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if (header.getKey() != null && !header.getValue().isEmpty()) {
                    responseHeaders.put(header.getKey(), header.getValue().get(0));
                }
            }
            InputStream in;
            try {
                in = connection.getInputStream();
            } catch (IOException e) {
                in = connection.getErrorStream();
            }
            byte[] data = new byte[0];
            if (in != null) {
                if ("gzip".equalsIgnoreCase(responseHeaders.get("Content-Encoding"))) {
                    in = new GZIPInputStream(in);
                }
                try (InputStream stream = in) {
                    data = readAll(stream);
                }
            }
            return new NetworkResponse(code, data, responseHeaders);
        } finally {
            connection.disconnect();
        }
    }

    private static String headerValue(Map<String, String> headers, String name) {
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if (name.equalsIgnoreCase(header.getKey())) {
                return header.getValue();
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private <T> void deliver(final Request<T> request, final Response<T> response) {
        post(request, () -> {
            if (request.isCanceled()) {
                return;
            }
            if (response.isSuccess()) {
                request.deliverResponse(response.result);
            } else {
                request.deliverError(response.error);
            }
        });
    }

    private void deliverError(final Request<?> request, final VolleyError error) {
        post(request, () -> {
            if (!request.isCanceled()) {
                request.deliverError(error);
            }
        });
    }

    private void post(Request<?> request, Runnable delivery) {
        if (request.isCallbackOnThread()) {
            delivery.run();
        } else {
            synchronized (this) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
            mainHandler.post(delivery);
        }
    }
}
