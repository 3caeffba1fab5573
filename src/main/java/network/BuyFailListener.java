/*
 * Builds a Volley POST whose body is a single multipart/form-data message assembled in memory, and
 * hands the reply, decoded as UTF-8, to the listener. getBodyContentType and getBody read the same
 * boundary field, so the header and every part separator agree. The file is read only when Volley
 * asks for the body, and a failed read comes out of getBody as an unchecked exception.
 */
package network;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

/**
 * Uploads one file as a multipart/form-data POST (BaseFeedbackActivity's images): the text params
 * as form fields, then the file under fileField with its name and mime type. The reply is the body
 * as a String.
 */
public class BuyFailListener extends Request<String> {

    private final Map<String, String> params;
    private final String fileField;
    private final File file;
    private final String mimeType;
    private final Response.Listener<String> listener;
    /**
     * Made once per request, so the content type and each separator use the same string; the
     * UUID's dashes are removed, leaving 32 hex digits after the prefix.
     */
    private final String boundary = "----feedback" + UUID.randomUUID().toString().replace("-", "");

    public BuyFailListener(String url, Map<String, String> params, String fileField, File file, String mimeType,
                           Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.params = params;
        this.fileField = fileField;
        this.file = file;
        this.mimeType = mimeType;
        this.listener = listener;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public byte[] getBody() {
        // The whole body, file bytes included, is held in memory before it is returned.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // A null map skips the text fields, but the file part is still written.
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Each field is a separator line, a disposition header, a blank line, then the
                    // value ended by CRLF.
                    write(out, "--" + boundary + "\r\n");
                    write(out, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n");
                    write(out, entry.getValue() + "\r\n");
                }
            }
            write(out, "--" + boundary + "\r\n");
            // The file part's header carries the field name and the file's base name, with no
            // directory.
            write(out, "Content-Disposition: form-data; name=\"" + fileField + "\"; filename=\"" + file.getName() + "\"\r\n");
            write(out, "Content-Type: " + mimeType + "\r\n\r\n");
            try (InputStream in = new FileInputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                // Copies the file bytes unchanged until read returns -1 at end of stream.
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
            // The CRLF ends the file data, and the boundary followed by "--" closes the message.
            write(out, "\r\n--" + boundary + "--\r\n");
        } catch (IOException e) {
            // A missing or unreadable file becomes a RuntimeException that names the file and
            // keeps the cause.
            throw new RuntimeException("cannot read upload file " + file, e);
        }
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) {
        // Text is encoded as UTF-8, so non-ASCII names and values take several bytes each.
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        out.write(bytes, 0, bytes.length);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // The reply is decoded as UTF-8 whatever charset the headers name; its cache entry follows
        // the headers.
        return Response.success(new String(response.data, StandardCharsets.UTF_8),
                HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        // With no listener, the response is dropped.
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
