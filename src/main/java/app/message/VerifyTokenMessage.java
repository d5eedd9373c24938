/*
 * Envelope with a fixed type whose payload carries a token, its token type and a package name. The
 * constructor creates the payload object, but all three strings stay null until the caller assigns
 * them.
 */
package app.message;

import strings.StringDecoder;
import app.protocol.Envelope;
import annotation.Description;

public class VerifyTokenMessage extends Envelope<VerifyTokenMessage.VerifyTokenPayload> {
    public VerifyTokenMessage() {
        super();
        this.type = StringDecoder.decode(
                new byte[]{},
                ""
        );
        this.data = new VerifyTokenPayload();
    }

    public static class VerifyTokenPayload {

        @Description("")
        public String token;
        @Description("")
        public String tokenType;
        @Description("")
        public String packageName;

    }
}
