/*
 * Reply model whose data holds the server time in Unix seconds, which SubscriptionTimer stores as
 * milliseconds.
 */
package app.billing.model;

import app.json.JsonField;
import app.protocol.Envelope;

public class TimeResponse extends Envelope<TimeResponse.TimeData> {
    public static class TimeData {
        @JsonField("")
        public int time;
    }
}
