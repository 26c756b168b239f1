package com.brilalio.payx.net;

/**
 * Where the backend lives. The host and ports are settings (system properties), by default the stub
 * servers of stubs/ on this machine.
 */
public class API {
    public static final String HOST = System.getProperty("payx.host", "localhost");
    public static final int PORT = Integer.getInteger("payx.api.port", 18080);
    public static final String BASE_URL = "http://" + HOST + ":" + PORT + "/payx/";
    public static final String PLATFORM = BASE_URL + "resources/agreement/platform.html";
    public static final String ABOUT_US = BASE_URL + "resources/agreement/about.html";
    public static final String SPECIAL_CAR = BASE_URL + "resources/agreement/special.html";
    /** The push server that CoreService keeps a line-based connection to. */
    public static final String PUSH_HOST = HOST;
    public static final int PUSH_PORT = Integer.getInteger("payx.push.port", 18090);
}
