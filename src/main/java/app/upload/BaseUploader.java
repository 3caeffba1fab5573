package app.upload;

/**
 * Base type of the uploaders that ProviderRegistry hands out (app.oss.OssUploader).
 */
public interface BaseUploader {
}
