package app.event;

/**
 * Kinds of events handed out by {@link EventManager}.
 */
public enum EventType {
    /** A message from the game's server: an {@link app.protocol.EventMessage}. */
    MESSAGE,
    /** A change of the socket: a {@link com.appsflyer.socket.SocketState}. */
    SOCKET_EVENT,
    /** The user's account state came from the server. */
    LOGIN
}
