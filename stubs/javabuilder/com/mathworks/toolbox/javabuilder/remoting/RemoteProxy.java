/* Stand-in for the MATLAB Runtime's Java API (javabuilder.jar). */
package com.mathworks.toolbox.javabuilder.remoting;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/** Exports a component instance over Java RMI as its remote interface. */
public class RemoteProxy
{
    /**
     * Makes a proxy implementing remoteInterface whose calls go to impl's method of the same name and
     * parameter types, and exports it. The stand-in's outputs are plain Java values already, so
     * marshalOutputs changes nothing.
     * @throws RemoteException when the proxy cannot be exported
     */
    public static <T extends Remote> T newProxyFor(Object impl, Class<T> remoteInterface, boolean marshalOutputs)
        throws RemoteException
    {
        T proxy = remoteInterface.cast(Proxy.newProxyInstance(remoteInterface.getClassLoader(),
            new Class<?>[] {remoteInterface}, (p, method, args) -> {
                try {
                    return impl.getClass().getMethod(method.getName(), method.getParameterTypes()).invoke(impl, args);
                } catch (InvocationTargetException e) {
                    throw new RemoteException(e.getCause().getMessage(), e.getCause());
                }
            }));
        UnicastRemoteObject.exportObject(proxy, 0);
        return proxy;
    }
}
