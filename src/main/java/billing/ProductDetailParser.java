/*
 * Pulls the JSON text out of a product-detail description string by capturing what lies between
 * jsonString=' and the next single quote.
 */
package billing;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ProductDetailParser {
    /**
     * The reluctant group stops at the first closing quote, e.g. "a jsonString='{\"id\":1}' b"
     * yields {"id":1}.
     */
    private static final Pattern JSON_PATTERN = Pattern.compile("jsonString='(.*?)'");

    public static String parserJsonFromProductDetail(String productDetail) {
        String json = null;
        try {
            if (TextUtils.isEmpty(productDetail)) {
                return null;
            }
            if (!productDetail.contains("jsonString=")) {
                return null;
            }
            Matcher matcher = JSON_PATTERN.matcher(productDetail);
            if (matcher.find()) {
                json = matcher.group(1);
            }
        } catch (Throwable t) {
        }
        // Null on empty input, a missing marker, no match, or any Throwable thrown during
        // matching.
        return json;
    }
}
