/*
 * Response model whose data holds an integer status and the purchase item it refers to.
 */
package app.billing.model;

import app.json.JsonField;
import app.protocol.Envelope;

public class ItemStatusResponse extends Envelope<ItemStatusResponse.ItemStatusData> {
    public static class ItemStatusData {
        @JsonField("")
        public int status;
        @JsonField("")
        public PurchaseInfo.PurchaseItem purchaseItem;
    }
}
