/*
 * JSON model for resource entries. Each ResourceEntry carries identifiers, a ResourceFile with
 * remote and local paths, md5 and url, a ResourceMeta with a minimum and maximum version, and
 * timing and ordering numbers. It also reuses BillingConfig.Settings as its rule and
 * PurchaseInfo.PurchaseState for purchase data, so those parts share the billing models' field
 * mapping.
 */
package app.billing.model;

import app.json.JsonField;
import app.protocol.Envelope;

public class ResourceConfig extends Envelope<ResourceConfig.ResourceEntry> {
    public static class ResourceFile {
        @JsonField("")
        public String fileVersion;

        @JsonField("")
        public String remotePath;

        @JsonField("")
        public String localPath;

        @JsonField("")
        public boolean cached;

        @JsonField("")
        public boolean required;

        @JsonField("")
        public boolean enabled;

        @JsonField("")
        public String md5;

        @JsonField("")
        public String url;
    }

    public static class ResourceMeta {
        @JsonField("")
        public String key;

        @JsonField("")
        public String label;

        @JsonField("")
        public int minVersion;

        @JsonField("")
        public int maxVersion;
    }

    public static class ResourceEntry {
        @JsonField("")
        public String uid;

        @JsonField("")
        public String tag;

        @JsonField("")
        public Object extraA;

        @JsonField("")
        public Object extraB;

        @JsonField("")
        public Object extraC;

        @JsonField("")
        public String packageName;

        @JsonField("")
        public ResourceFile file;

        @JsonField("")
        public String checksum;

        @JsonField("")
        public String signature;

        @JsonField("")
        public int index;

        /**
         * Uses the same Settings type as BillingConfig, so its amount and productList map the same
         * way as in the billing settings.
         */
        @JsonField("")
        public BillingConfig.Settings rule;

        @JsonField("")
        public boolean active;

        /**
         * Defaults to null, so an entry without this key carries no purchase state rather than an
         * empty one.
         */
        @JsonField("")
        public PurchaseInfo.PurchaseState purchaseState = null;

        @JsonField("")
        public String title;

        @JsonField("")
        public int priority;

        @JsonField("")
        public String description;

        @JsonField("")
        public int sizeBytes;

        @JsonField("")
        public int startTime;

        @JsonField("")
        public int endTime;

        @JsonField("")
        public int weight;

        @JsonField("")
        public int level;

        @JsonField("")
        public String category;

        @JsonField("")
        public String region;

        @JsonField("")
        public String locale;

        @JsonField("")
        public ResourceMeta meta;
    }
}
