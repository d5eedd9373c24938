/*
 * Generic wrapper that pairs a type string and a code string with a payload whose class is chosen
 * by T.
 */
package app.protocol;

import annotation.Description;

/**
 * 协议信封类
 */
public class Envelope<T> {
    /** 消息类型标识 */
    @Description("")
    public String type;
    @Description("")
    public String code;
    /** 消息所承载的数据负载 */
    @Description("")
    public T data;

}
