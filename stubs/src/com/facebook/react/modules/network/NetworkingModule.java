// Stand-in for the forked React Native NetworkingModule: takes the proxy and data handler and drops them (no JS sends requests).
package com.facebook.react.modules.network;

public class NetworkingModule {

    public interface NetworkEngineProxy {
    }

    public interface DataHandler {
    }

    public static void setNetworkEngineProxy(NetworkEngineProxy proxy) {
    }

    public static void setDataHandler(DataHandler handler) {
    }
}
