/*
 * Builds a request envelope whose type is fixed at construction and whose payload object starts
 * empty, so the caller must assign the itemIds list before the message is sent.
 */
package app.message;

import strings.StringDecoder;
import app.protocol.Envelope;
import annotation.Description;

import java.util.List;

public class ConsumeItemMessage extends Envelope<ConsumeItemMessage.ConsumeItemPayload> {
    public ConsumeItemMessage() {
        super();
        this.type = StringDecoder.decode(
                new byte[]{},
                ""
        );
        this.data = new ConsumeItemPayload();
    }

    public static class ConsumeItemPayload {

        @Description("")
        public List<String> itemIds;

    }
}
