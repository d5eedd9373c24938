/*
 * Envelope with a fixed type whose payload groups four purchase-verification strings: package
 * name, receipt data, order id and signature. The constructor creates the payload object, but all
 * four strings stay null until the caller fills them in.
 */
package app.message;

import strings.StringDecoder;
import app.protocol.Envelope;
import annotation.Description;

public class IapVerifyMessage extends Envelope<IapVerifyMessage.IapVerifyPayload> {
    public IapVerifyMessage() {
        super();
        this.type = StringDecoder.decode(
                new byte[]{},
                ""
        );
        this.data = new IapVerifyPayload();
    }

    public static class IapVerifyPayload {

        @Description("")
        public String packageName;
        @Description("")
        public String receiptData;
        @Description("")
        public String orderId;
        @Description("")
        public String signature;

    }
}
