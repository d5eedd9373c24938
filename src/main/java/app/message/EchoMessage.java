/*
 * Envelope whose type is set once by the constructor and whose payload carries a single text
 * message, which stays null until the caller assigns it.
 */
package app.message;

import strings.StringDecoder;
import app.protocol.Envelope;
import annotation.Description;

public class EchoMessage extends Envelope<EchoMessage.EchoPayload>{
    public EchoMessage() {
        super();
        this.type = StringDecoder.decode(
                new byte[]{},
                ""
        );
        this.data = new EchoPayload();
    }

     public static class EchoPayload {
         @Description("")
        public String message;
    }
}
