/*
 * Builds proxies for a requested interface, defined in DynamicLoaderFallback's class loader, with
 * every call routed to one handler created with this instance.
 */
package com.facebook.ads.internal.dynamicloading;

import invocation.ProxyInvocationHandler;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public final class f_2 {
    public final ProxyInvocationHandler b = new ProxyInvocationHandler(1, this);
    public Method a;

    public final Object a(Class cls) {
        return cls.cast(Proxy.newProxyInstance(DynamicLoaderFallback.class.getClassLoader(), new Class[]{cls}, this.b));
    }
}
