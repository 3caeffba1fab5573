/*
 * Holds one set of temporary storage credentials as immutable fields with getters only.
 * StsTokenManager builds it from a service response, and S3Uploader.init copies it. S3Uploader
 * builds its own host name from bucket and region and does not read endpoint.
 */
package app.oss;

public class StsCredentials {
    private final String accessKeyId;
    private final String accessKeySecret;
    private final String token;
    private final String endpoint;
    private final String bucket;
    private final String region;

    /**
     * Values are stored exactly as given; no null or empty checks are made.
     */
    public StsCredentials(String accessKeyId, String accessKeySecret, String token, String endpoint, String bucket, String region) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.token = token;
        this.endpoint = endpoint;
        this.bucket = bucket;
        this.region = region;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getBucket() {
        return bucket;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getRegion() {
        return region;
    }

    public String getToken() {
        return token;
    }
}
