// Stand-in for Unity Ads' protobuf class com.unity3d.ads.datastore.ByteStringStoreOuterClass: the message ByteStringStore
// (one bytes field, data = 1) that the SDK's byte-string data stores hold, read and written in protobuf's wire format.
package com.unity3d.ads.datastore;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ByteStringStoreOuterClass {
    private ByteStringStoreOuterClass() {
    }

    public static final class ByteStringStore {
        private static final ByteStringStore DEFAULT_INSTANCE = new ByteStringStore(ByteString.EMPTY);
        private static final int DATA_TAG = 10; // field 1, length-delimited

        private final ByteString data;

        private ByteStringStore(ByteString data) {
            this.data = data;
        }

        public static ByteStringStore getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Unlike a generated protobuf message, which is built through newBuilder(), this stub adds
         * a direct factory.
         */
        public static ByteStringStore of(ByteString data) {
            return new ByteStringStore(data);
        }

        public ByteString getData() {
            return data;
        }

        public static ByteStringStore parseFrom(InputStream input) throws IOException {
            CodedInputStream in = CodedInputStream.newInstance(input);
            ByteString data = ByteString.EMPTY;
            // Unknown fields are dropped here, whereas a generated protobuf message keeps them and
            // writes them back out.
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                if (tag == DATA_TAG) {
                    data = in.readBytes();
                } else if (!in.skipField(tag)) {
                    break;
                }
            }
            return new ByteStringStore(data);
        }

        public void writeTo(OutputStream output) throws IOException {
            CodedOutputStream out = CodedOutputStream.newInstance(output);
            if (!data.isEmpty()) {
                out.writeBytes(1, data);
            }
            out.flush();
        }
    }
}
