/*
 * Models the server's purchase state. PurchaseWrapper holds a PurchaseState, whose items list
 * holds PurchaseItem entries with an id, count, expiry in seconds and order id. PurchaseItem
 * compares equal by id alone, which lets BillingManager replace cached subscriptions, and it
 * checks expiry against SubscriptionTimer's server time. PurchaseState.merge overlays a partial
 * update, skipping fields that still hold their unset markers.
 */
package app.billing.model;

import android.text.TextUtils;

import app.billing.manager.SubscriptionTimer;
import app.json.JsonField;
import app.protocol.Envelope;
import strings.StringDecoder;

import java.util.List;

/**
 * 购买信息模型
 */
public class PurchaseInfo extends Envelope<PurchaseInfo.PurchaseWrapper> {
    public class PurchaseItem {
        // 商品 ID
        @JsonField("")
        public String id;
        @JsonField("")
        public int count;
        // 过期时间戳（秒），0 表示不过期
        @JsonField("")
        public int expireSeconds;
        // 订单编号
        @JsonField("")
        public String orderId;
        @JsonField("")
        public String name;

        /**
         * Zero means the item never expires. Otherwise, for example, 1700000000 s becomes
         * 1700000000000 ms, and the item is valid only while that is later than server time, so a
         * time equal to server time counts as expired.
         */
        public boolean isValid() {
            if (expireSeconds == 0) {
                return true;
            }
            long endTime = (long) expireSeconds * 1000L;
            return endTime > SubscriptionTimer.getInstance().getServerTime();
        }

        public boolean isSubscription() {
            // Classifies an item by its id prefix, so id must be non-null.
            return id.startsWith(StringDecoder.decode(new byte[]{}, ""));
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;
            PurchaseItem other = (PurchaseItem) obj;
            // Only ids are compared, so two purchases of one product with different order ids are
            // equal. hashCode stays consistent by hashing the id alone.
            return TextUtils.equals(other.id, id);
        }

        @Override
        public int hashCode() {
            return id != null ? id.hashCode() : 0;
        }
    }

    public static class PurchaseState {
        @JsonField("")
        public List<PurchaseItem> items;
        // Integer.MIN_VALUE 表示未设置
        @JsonField("")
        public int version = Integer.MIN_VALUE;
        // 0.0 表示未设置
        @JsonField("")
        public float scale = 0.0f;
        @JsonField("")
        public boolean enabled;
        // 负数表示未设置
        @JsonField("")
        public float threshold = -1.0f;
        @JsonField("")
        public String receiptId;

        /**
         * Unset markers let a partial update keep current values: a null items list, a version of
         * Integer.MIN_VALUE, a scale of 0.0 and a negative threshold are all skipped. enabled has
         * no marker and always ends up equal to other's value. receiptId is never merged.
         */
        public void merge(PurchaseState other) {
            if (other.items != null) {
                // Assigns other's list reference, so both states share one list.
                this.items = other.items;
            }
            if (other.version != Integer.MIN_VALUE) {
                this.version = other.version;
            }
            if (other.scale != 0.0f) {
                this.scale = other.scale;
            }
            if (other.enabled != this.enabled) {
                this.enabled = other.enabled;
            }
            if (other.threshold >= 0.0f) {
                this.threshold = other.threshold;
            }
        }
    }

    public class PurchaseWrapper {
        @JsonField("")
        public PurchaseState purchaseState;
    }
}
