// Replacement of the wegame service registry: services by class.
package com.tencent.wegame.common.servicecenter;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceCenter {

    private static final ServiceCenter sInstance = new ServiceCenter();
    private final Map<Class<?>, Object> mServices = new ConcurrentHashMap<Class<?>, Object>();

    public static ServiceCenter getInstance() {
        return sInstance;
    }

    public void register(Context context, Object service) {
        mServices.put(service.getClass(), service);
    }
}
