/*
 * Response model whose data carries a single message string.
 */
package app.billing.model;

import app.json.JsonField;
import app.protocol.Envelope;

public class MessageResponse extends Envelope<MessageResponse.MessageData> {
    public static class MessageData {
        @JsonField("")
        public String message;
    }
}
