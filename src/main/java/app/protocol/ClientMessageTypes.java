package app.protocol;

import strings.StringDecoder;

/**
 * 客户端发送消息类型
 */
public class ClientMessageTypes {
    /** 回显请求消息类型 */
    public static final String echoRequest = StringDecoder.decode(
        new byte[]{},
        "");
}
