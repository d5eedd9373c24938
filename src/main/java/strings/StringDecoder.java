package strings;

/**
 * Stand-in for the SDK's string decoder: the encoded strings are not part of this
 * source, so it decodes nothing and every hidden string reads as "".
 */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(byte[] data, String key) {
        return "";
    }
}
