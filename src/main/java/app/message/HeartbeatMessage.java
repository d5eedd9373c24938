/*
 * Envelope with a fixed type and an empty payload object, so a heartbeat carries only the
 * envelope's type, with code left unset.
 */
package app.message;

import strings.StringDecoder;
import app.protocol.Envelope;

public class HeartbeatMessage extends Envelope<HeartbeatMessage.HeartbeatPayload> {
    public HeartbeatMessage() {
        super();
        this.type = StringDecoder.decode(
                new byte[]{},
                ""
        );
        this.data = new HeartbeatPayload();
    }

    public static class HeartbeatPayload {
      
    }
}
