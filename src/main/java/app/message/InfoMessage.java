/*
 * Envelope with a fixed type that carries a nested report made of top-level flags and codes, a
 * device section and an app section. The constructor creates the payload, and the payload's field
 * initializers create both sub-objects and set locale, so callers can write into deviceInfo and
 * appInfo straight away without null checks. Every other field keeps its Java default: false for
 * booleans, 0 for ints, and null for strings, lists and the map. infoKey is a static computed once
 * when the class loads and shared by all instances.
 */
package app.message;

import strings.StringDecoder;
import app.protocol.Envelope;
import annotation.Description;

import java.util.List;
import java.util.Map;

public class InfoMessage extends Envelope<InfoMessage.InfoPayload> {
    public InfoMessage() {
        super();
        this.type = StringDecoder.decode(
                new byte[]{},
                ""
        );
        this.data = new InfoPayload();
    }
    /**
     * infoKey is public and not final, so any code can replace it, and every later reader sees the
     * last value assigned.
     */
    public static String infoKey = StringDecoder.decode(
            new byte[]{},
            ""
    );
    public static class InfoPayload {

        @Description("")
        public boolean isDebug;
        @Description("")
        public boolean isRooted;
        @Description("")
        public String country;
        @Description("")
        public int errorCode;
        @Description("")
        public int platform;
        @Description("")
        public String locale =  StringDecoder.decode(
                new byte[]{},
                ""
        );
        @Description("")
        public List<String> permissions;
        @Description("")
        public List<String> categories;
        @Description("")
        public String region;
        /**
         * Created along with each payload, so deviceInfo is non-null unless someone reassigns it.
         */
        @Description("")
        public InfoDeviceData deviceInfo = new InfoDeviceData();

        @Description("")
        public InfoAppData appInfo = new InfoAppData();

    }

    /**
     * None of these fields has an initializer, so each int starts at 0 and each string at null.
     */
    public static class InfoDeviceData {

        @Description("")
        public int batteryLevel;
        @Description("")
        public String network;
        @Description("")
        public int timezone;
        @Description("")
        public String language;
        @Description("")
        public String deviceId;
        @Description("")
        public String androidId;
        @Description("")
        public String macAddress;
        @Description("")
        public String imei;
        @Description("")
        public int screenWidth;
        @Description("")
        public int screenHeight;
        @Description("")
        public String osName;
        @Description("")
        public String osVersion;
        @Description("")
        public String deviceModel;
        @Description("")
        public String deviceBrand;

    }

    public static class InfoAppData {
        @Description("")
        public String appId;
        @Description("")
        public String appVersion;
        @Description("")
        public String appName;
        @Description("")
        public String appSign;
        @Description("")
        public int sdkVersion;
        @Description("")
        public String uid;
        /**
         * extras starts null, so a map has to be assigned before any entry can be put.
         */
        @Description("")
        public Map<String, String> extras;
    }
}
