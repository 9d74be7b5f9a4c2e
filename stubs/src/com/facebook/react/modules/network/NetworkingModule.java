// Stand-in for the forked React Native NetworkingModule: keeps the proxy and data handler it is given (no JS sends requests).
package com.facebook.react.modules.network;

public class NetworkingModule {
    private static NetworkEngineProxy networkEngineProxy;
    private static DataHandler dataHandler;

    public interface NetworkEngineProxy {
    }

    public interface DataHandler {
    }

    public static void setNetworkEngineProxy(NetworkEngineProxy proxy) {
        networkEngineProxy = proxy;
    }

    public static void setDataHandler(DataHandler handler) {
        dataHandler = handler;
    }
}
