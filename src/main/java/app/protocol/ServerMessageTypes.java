/*
 * Holds string constants for reply message types, from echo through in-app item consumption, each
 * computed once when the class first loads. They are static final but are not compile-time
 * constants, so callers read them from this class at run time instead of having them inlined.
 */
package app.protocol;

import strings.StringDecoder;

/**
 * 服务器消息类型
 */
public class ServerMessageTypes {
    /** 回显响应消息类型 */
    public static final String echoReply = StringDecoder.decode(
        new byte[]{},
        "");

    public static final String regLoginReply = StringDecoder.decode(
            new byte[]{},
            ""
    );


    public static final String infoReply = StringDecoder.decode(
            new byte[]{},
            ""
    );

    public static final String heartbeatReply = StringDecoder.decode(
            new byte[]{},
            ""
    );


    public static final String verifyTokenReply = StringDecoder.decode(
            new byte[]{},
            ""
    );

    public static final String iapVerifyTokenReply = StringDecoder.decode(
            new byte[]{},
            ""
    );

    public static final String consumeIapItemReply = StringDecoder.decode(
            new byte[]{},
            ""
    );


}
