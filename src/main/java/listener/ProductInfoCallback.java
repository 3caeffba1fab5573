package listener;

import com.common.ad.ProductInfo;

import java.util.List;

/** Loaded products, as the game sees them. */
public interface ProductInfoCallback {
    void onProductDetailsResponse(List<ProductInfo> products);
}
