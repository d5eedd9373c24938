package app.protocol;

/**
 * A message from the game's server: its envelope type and the whole envelope as JSON.
 */
public class EventMessage {
    public final String type;
    public final String payload;

    public EventMessage(String type, String payload) {
        this.type = type;
        this.payload = payload;
    }
}
