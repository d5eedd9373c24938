/*
 * Envelope with a fixed type whose payload holds a login name and a count; the constructor creates
 * the payload, leaving loginName null and count at 0 until they are set.
 */
package app.message;

import strings.StringDecoder;
import app.protocol.Envelope;
import annotation.Description;

public class RegLoginMessage extends Envelope<RegLoginMessage.RegLoginPayload> {
    public RegLoginMessage() {
        super();
        this.type = StringDecoder.decode(
                new byte[]{},
                ""
        );
        this.data = new RegLoginPayload();
    }

    public static class RegLoginPayload {

        @Description("")
        public String loginName;
        @Description("")
        public int count;

    }

}
