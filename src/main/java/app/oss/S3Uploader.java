/*
 * Uploads one local file to an Amazon S3 bucket with a single HTTPS PUT signed by AWS Signature
 * Version 4, using the temporary credentials that init copies into fields. upload runs
 * doUploadFile either on the calling thread or on a shared cached thread pool. doUploadFile picks
 * a content type, calls putObject, reports to the listener and can delete the local file.
 * putObject collects the headers to sign in a sorted map and passes them to buildAuthorization,
 * which hashes a canonical request and signs it with a key from deriveSigningKey. It then sends
 * those same headers and streams the file body. init must run before upload, because host building
 * and signing read the fields it sets.
 */
package app.oss;

import app.thread.ThreadPools;
import app.util.Logger2;

import com.common.route.oss.OSSProvider;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class S3Uploader implements OssUploader {
    /**
     * Lowercase digits are used for hashes and signatures, which Signature V4 expects in lowercase
     * hex; HEX_UPPER is used only for percent-encoding.
     */
    private static final char[] HEX_LOWER = "0123456789abcdef".toCharArray();
    private static final char[] HEX_UPPER = "0123456789ABCDEF".toCharArray();

    /**
     * These five fields are written only by init and read on every upload; securityToken may be
     * null or empty, in which case no token header is sent.
     */
    private String bucket;
    private String region;
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;

    /**
     * Percent-encodes the UTF-8 bytes of the path one at a time. It keeps A-Z, a-z, 0-9, '-', '_',
     * '.' and '~' as they are, and also keeps '/' when encodeSlash is false. For example, "a
     * b/é.txt" becomes "a%20b/%C3%A9.txt", because the space is byte 0x20 and é is the two bytes
     * C3 A9.
     */
    private static String encodeUriPath(String path, boolean encodeSlash) {
        StringBuilder sb = new StringBuilder(path.length() * 2);
        byte[] bytes = path.getBytes(StandardCharsets.UTF_8);

        for (byte b : bytes) {
            // Java bytes are signed, so masking turns a byte such as (byte) 0xC3, which is -61,
            // into 195; without the mask the hex lookup below would use a negative index.
            int c = b & 0xFF;

            if ((c >= 'A' && c <= 'Z') ||
                    (c >= 'a' && c <= 'z') ||
                    (c >= '0' && c <= '9') ||
                    c == '-' || c == '_' || c == '.' || c == '~') {
                sb.append((char) c);
            } else if (c == '/' && !encodeSlash) {
                sb.append('/');
            } else {
                sb.append('%');
                // The high nibble comes first: for 0xC3 this appends 'C' (12) and then '3'.
                sb.append(HEX_UPPER[c >>> 4]);
                sb.append(HEX_UPPER[c & 0x0F]);
            }
        }

        return sb.toString();
    }



    /**
     * putObject
     * 说明：
     * 1. 使用 HTTPS PUT + 流式上传（不整文件读入内存）
     * 2. 使用 AWS Signature V4
     *
     * @param file        本地文件
     * @param objectKey   OSS对象Key
     * @param contentType 文件类型
     * @return 上传结果
     */
    private UploadResult putObject(File file, String objectKey, String contentType) throws Exception {

        // 当前文件大小（Content-Length用）
        long contentLength = file.length();

        // 当前时间
        Date now = new Date();

        // 签名日期
        String dateStamp = formatDate(now, "");

        // 请求时间
        String amzDate = formatDate(now, "");

        // OSS Host
        String host = getHostName();

        // 编码后的对象路径
        String canonicalUri = encodeUriPath(objectKey, false);

        // 最终Object URL
        String url = "https://" + host + "/" + canonicalUri;

        // 查询参数（此处为空）
        String canonicalQuery = "";

        // 强制计入签名的HTTP Header
        TreeMap<String, String> signedHeaders = new TreeMap<>();

        // 文件类型
        signedHeaders.put("content-type", contentType);

        // Host头
        signedHeaders.put("host", host);

        // 文件payload签名（这里使用 UNSIGNED-PAYLOAD）
        signedHeaders.put("x-amz-content-sha256", "UNSIGNED-PAYLOAD");

        // 请求时间头
        signedHeaders.put("", amzDate);

        // STS临时证书token（如果有）
        if (securityToken != null && !securityToken.isEmpty()) {
            // The same map feeds both the signature and the request properties, so adding the
            // token here puts it in both places.
            signedHeaders.put("x-amz-security-token", securityToken);
        }

        // 构造AWS Signature V4签名
        String authorization = buildAuthorization("PUT", "/" + canonicalUri, canonicalQuery, signedHeaders, "UNSIGNED-PAYLOAD", dateStamp, amzDate);

        // conn is declared outside the try so that the finally block can disconnect it even when
        // opening the connection or writing the body throws.
        HttpURLConnection conn = null;

        try {

            // 创建HTTP连接
            conn = (HttpURLConnection) new URL(url).openConnection();

            // PUT请求
            conn.setRequestMethod("PUT");

            // 允许写流
            conn.setDoOutput(true);

            // 连接超时15秒
            conn.setConnectTimeout(15_000);

            // 读超时30秒
            conn.setReadTimeout(30_000);

            // 使用固定长度流式上传：避免整文件读入内存，也避免 chunked 上传
            conn.setFixedLengthStreamingMode(contentLength);

            // 写入签名头
            for (Map.Entry<String, String> e : signedHeaders.entrySet()) {
                // Sending exactly the headers that were signed keeps the request consistent with
                // its signature. A header that is signed but not sent would make the server's
                // check fail.
                conn.setRequestProperty(e.getKey(), e.getValue());
            }

            // Authorization签名
            conn.setRequestProperty("Authorization", authorization);

            // 开始流式写文件
            try (FileInputStream fis = new FileInputStream(file);
                 BufferedOutputStream os = new BufferedOutputStream(conn.getOutputStream(), 8192)) {

                // A fixed 8 KB buffer keeps memory use the same whatever the file size.
                byte[] buf = new byte[8192];

                int len;

                // 一边读一边写
                while ((len = fis.read(buf)) != -1) {
                    // Only len bytes are written, because the last read usually fills just part of
                    // the buffer.
                    os.write(buf, 0, len);
                }

                // flush发送数据
                os.flush();
            }

            // The response code is requested only after try-with-resources has closed the output
            // stream, which completes the fixed-length body.
            int code = conn.getResponseCode();
            // The body is read for every outcome but used only in the failure message.
            String body = readResponseBody(conn);

            // 200-299认为成功
            if (code >= 200 && code < 300) {
                // A null message becomes an empty string inside UploadResult.
                return new UploadResult(true, code, null);
            }

            // 上传失败
            return new UploadResult(false, code, "HTTP " + code + ": " + body);

        } finally {
            // Disconnecting in finally releases the connection whether the method returns a result
            // or throws.
            if (conn != null) conn.disconnect();
        }
    }

    /**
     * readResponseBody
     * 说明：
     * 读取HTTP响应内容
     * 供错误日志输出使用
     */
    private static String readResponseBody(HttpURLConnection conn) {
        // getResponseCode returns the code the connection already received, so calling it again
        // here sends no new request.
        try {
            int code = conn.getResponseCode();

            // 根据响应码选择成功流或错误流
            InputStream stream = code < HttpURLConnection.HTTP_BAD_REQUEST
                    ? conn.getInputStream()
                    : conn.getErrorStream();

            // getErrorStream can return null when the server sent no body; that case yields an
            // empty string.
            if (stream == null) return "";

            // Lines are appended without separators, so a multi-line error body ends up as one
            // line in the message.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))) {
                StringBuilder sb = new StringBuilder();

                String line;

                // 逐行读取响应内容
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }

                return sb.toString();
            }

        } catch (Exception e) {
            // Any read error is logged and turned into an empty string, so the status code still
            // reaches the caller through UploadResult.
            Logger2.LogE("", "Error reading HTTP response", e);
            return "";
        }
    }

    /**
     * Holds the outcome of one PUT; errorMessage is never null, because the constructor replaces
     * null with an empty string.
     */
    private static class UploadResult {
        public final boolean success;
        public final int statusCode;
        public final String errorMessage;

        public UploadResult(boolean success, int statusCode, String errorMessage) {
            this.success = success;
            this.statusCode = statusCode;
            this.errorMessage = errorMessage == null ? "" : errorMessage;
        }
    }

    /**
     * buildAuthorization
     * 说明：AWS Signature V4 实现
     * <p>
     * AWS Signature V4 核心步骤：
     * 1. 构造Canonical Request
     * 2. 构造String To Sign
     * 3. 生成Signing Key
     * 4. 计算HMAC-SHA256签名
     */
    private String buildAuthorization(String httpMethod, String canonicalUri, String canonicalQueryString,
                                      TreeMap<String, String> signedHeaders, String payloadHash,
                                      String dateStamp, String amzDate) throws Exception {

        //用于签名的Header名称列表
        StringBuilder signedHeaderNames = new StringBuilder();

        //Canonical Headers
        StringBuilder canonicalHeaders = new StringBuilder();

        //把Header按照排序后的顺序加入签名
        for (Map.Entry<String, String> e : signedHeaders.entrySet()) {
            // Names are lowercased before use, so the signed-header list and the canonical lines
            // both use the lowercase form.
            String n = e.getKey().toLowerCase(Locale.US);   // Header名必须小写
            // Only leading and trailing whitespace is removed from the value.
            String v = e.getValue().trim();                 // Trim值

            // The separator goes only between names, so a map with two headers gives
            // "content-type;host".
            if (signedHeaderNames.length() > 0) {
                signedHeaderNames.append(";");
            }

            signedHeaderNames.append(n);

            // Each canonical header line ends with a newline. Together with the newline added
            // after canonicalHeaders below, this leaves a blank line between the header block and
            // the signed-names line.
            canonicalHeaders.append(n).append(":").append(v).append("\n");
        }

        // Canonical Request
        String canonicalRequest = httpMethod + "\n" +
                canonicalUri + "\n" +
                canonicalQueryString + "\n" +
                canonicalHeaders + "\n" +
                signedHeaderNames + "\n" +
                payloadHash;


        // 签名Scope
        String credentialScope = dateStamp + "/" + region + "/s3" + "/aws4_request";

        // AWS Signing Algorithm
        String algorithm = "AWS4-HMAC-SHA256";

        // String To Sign
        String stringToSign = algorithm + "\n" + amzDate + "\n" + credentialScope + "\n" + sha256Hex(canonicalRequest.getBytes(StandardCharsets.UTF_8));

        // 派生signing key
        byte[] signingKey = deriveSigningKey(accessKeySecret, dateStamp, region, "");

        // 计算HMAC
        byte[] sig = hmacSha256(signingKey, stringToSign);

        // 签名十六进制
        String signature = toHex(sig);

        // 构造最终Authorization头
        return algorithm + " " +
                "Credential=" + accessKeyId + "/" + credentialScope + ", " +
                "SignedHeaders=" + signedHeaderNames + ", " +
                "Signature=" + signature;
    }

    /**
     * deriveSigningKey
     * 说明：AWS Signature V4 核心：Signing Key派生
     * 派生链：
     * <p>
     * 前缀 + secretKey
     * -> dateStamp
     * -> region
     * -> service
     * -> aws4_request
     */
    private byte[] deriveSigningKey(String secretKey, String dateStamp, String regionName, String serviceName) throws Exception {
        byte[] kDate = hmacSha256(("" + secretKey).getBytes(StandardCharsets.UTF_8), dateStamp);

        // Each HMAC output becomes the key for the next step, so the final key depends on the
        // secret, date, region and service in that order; changing any one of them gives a
        // different key.
        byte[] kRegion = hmacSha256(kDate, regionName);

        byte[] kService = hmacSha256(kRegion, serviceName);

        // The result is a 32-byte key that buildAuthorization uses to HMAC the string to sign.
        return hmacSha256(kService, "aws4_request");
    }

    /**
     * hmacSha256
     * 说明：HMAC-SHA256工具方法
     */
    private static byte[] hmacSha256(byte[] key, String data) throws Exception {
        // A new Mac is created on each call, so calls keep no state between them; the result is
        // always 32 bytes.
        Mac mac = Mac.getInstance("HmacSHA256");

        mac.init(new SecretKeySpec(key, "HmacSHA256"));

        return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * guessContentType
     * 说明：根据文件扩展名判断Content-Type
     */
    private static String guessContentType(String uploadPath) {
        // A null path falls back to the generic binary type.
        if(uploadPath == null){
            return "application/octet-stream";
        }

        // Lowercasing with Locale.US makes the extension check ignore case on any device locale,
        // so "PHOTO.JPG" maps to image/jpeg.
        String p = uploadPath.toLowerCase(Locale.US);

        // 通用二进制
        if (p.endsWith(".zip")) {
            // Checks run in order and the first matching suffix decides the type.
            return "application/zip";
        }

        // 图片
        if (p.endsWith(".jpg") ||
                p.endsWith(".jpeg")) {
            return "image/jpeg";
        }

        if (p.endsWith(".png")) {
            return "image/png";
        }

        // 视频
        if (p.endsWith("")) {
            return "video/mp4";
        }

        // JSON
        if (p.endsWith(".json")) {
            return "application/json";
        }

        // TXT
        if (p.endsWith(".txt") ||
                p.endsWith(".log")) {
            return "text/plain";
        }

        return "application/octet-stream";
    }

    private static String toHex(byte[] bytes) {
        // Each byte becomes two characters, so the output is exactly twice the input length.
        char[] out = new char[bytes.length * 2];

        for (int i = 0; i < bytes.length; i++) {
            // For example, the byte -1 masks to 255, which this loop writes as "ff", and 0x3A is
            // written as "3a".
            int v = bytes[i] & 0xFF;

            out[i * 2] = HEX_LOWER[v >>> 4];

            out[i * 2 + 1] = HEX_LOWER[v & 0x0F];
        }

        return new String(out);
    }

    private static String sha256Hex(byte[] data) throws Exception {
        // A SHA-256 digest is 32 bytes, so the returned string is always 64 lowercase hex
        // characters.
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        return toHex(md.digest(data));
    }

    /**
     * formatDate
     * 说明：按给定格式输出UTC时间
     */
    private static String formatDate(Date date, String pattern) {
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // upload threads.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.US);

        // The time zone is forced to UTC, so the output does not depend on the device's zone.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        return sdf.format(date);
    }

    @Override
    public void init(String userId, StsCredentials stsCredentials, StsTokenManager stsTokenManager) {
        // Copies the values out of the credentials object; later uploads read only these fields
        // and do not consult stsCredentials again.
        this.bucket = stsCredentials.getBucket();
        this.region = stsCredentials.getRegion();
        this.accessKeyId = stsCredentials.getAccessKeyId();
        this.accessKeySecret = stsCredentials.getAccessKeySecret();
        this.securityToken = stsCredentials.getToken();
        // userId appears here only in the log message; the secret and the token are not logged.
        Logger2.LogD("", "init s3 uploader type=" + userId + ", region=" + region + ", bucket=" + bucket);

    }

    // 单个文件上传
    @Override
    public void upload(boolean isAsync, String remoteKey, String localFilePath, boolean deleteAfterUpload, final OSSProvider.OnUploadListener onUploadListener) {
        // The lambda captures the arguments, so the same work runs whether it executes here or on
        // a pool thread.
        Runnable runnable = () -> doUploadFile(localFilePath, remoteKey, onUploadListener, deleteAfterUpload);
        if (isAsync) {
            // In async mode the method returns at once, and the listener is called later on a pool
            // thread.
            ThreadPools.getCacheThreadPoolExecutor().execute(runnable);
        } else {
            // In sync mode the listener is called on this thread before upload returns.
            runnable.run();
        }
    }

    /**
     * The host name is built from bucket and region under amazonaws.com. It is used both in the
     * URL and in the signed host header, so the two always match.
     */
    private String getHostName() {
        return bucket + "" + region + ".amazonaws.com";
    }

    private void doUploadFile(String localFilePath, String remoteKey, OSSProvider.OnUploadListener onUploadListener, boolean deleteAfterUpload) {
        try {
            // The content type is guessed from the local file path, not from the remote key.
            String contentType = guessContentType(localFilePath);
            UploadResult result = putObject(new File(localFilePath), remoteKey, contentType);
            if (result.success) {
                if (null != onUploadListener) {
                    onUploadListener.onSuccess();
                }
            } else {
                if (null != onUploadListener) {
                    // A non-2xx response reaches the listener as an Exception whose message is
                    // "HTTP <code>: <body>".
                    onUploadListener.onFailed(new Exception(result.errorMessage));
                }
            }
        } catch (Exception e) {
            // Failures in signing, file reading, connecting or timeouts all reach onFailed as the
            // thrown exception.
            if (null != onUploadListener) {
                onUploadListener.onFailed(e);
            }
        } finally {
            if (deleteAfterUpload) {
                // This runs after success, failure or an exception alike, so with
                // deleteAfterUpload a failed upload also removes the local file.
                ZipHelper.delete(localFilePath);
            }
        }
    }
}
