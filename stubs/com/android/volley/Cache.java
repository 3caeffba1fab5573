// Stand-in for the app's customised Volley fork (com.android.volley): the cache entry type that
// HttpHeaderParser.parseCacheHeaders returns and Response.success takes. This stand-in keeps no cache,
// so an entry only carries what the reply said about itself.
package com.android.volley;

import java.util.Map;

public interface Cache {
    class Entry {
        public byte[] data;
        public String etag;
        public Map<String, String> responseHeaders;
    }
}
