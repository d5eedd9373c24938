/*
 * JSON models for billing settings. Envelope holds Settings, which carries an Amount and a
 * ProductList. The ProductList's subscription and one-time product lists supply the product_id
 * values that BillingManager sends to the SDK.
 */
package app.billing.model;

import app.json.JsonField;
import app.protocol.Envelope;

import java.util.List;

/**
 * 计费配置模型
 */
public class BillingConfig extends Envelope<PurchaseInfo.PurchaseWrapper> {
    /**
     * Non-static inner class, so each instance belongs to an enclosing BillingConfig instance.
     */
    public class Amount {
        @JsonField("")
        public float amount;
    }

    public static class ProductItem {
        // 商品名称
        @JsonField("")
        public String name;

        // 商品 ID（用于计费查询）
        @JsonField("")
        public String product_id;
    }

    public static class ProductList {
        // 订阅商品列表
        @JsonField("")
        public List<ProductItem> subscriptionProducts;

        // 一次性消费商品列表
        @JsonField("")
        public List<ProductItem> iapProducts;
    }

    public class Settings {
        @JsonField("")
        public Amount amount;

        @JsonField("")
        public ProductList productList;
    }

    public static class Envelope {
        @JsonField("")
        public Settings settings = null;
        @JsonField("")
        public String key = null;
    }
}
