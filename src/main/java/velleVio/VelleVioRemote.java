package velleVio;

import com.mathworks.toolbox.javabuilder.pooling.Poolable;

import java.rmi.RemoteException;

/**
 * The {@code VelleVioRemote} interface provides remote access to the
 * VelleVio component.
 * 
 * @see #dispose()
 */

public interface VelleVioRemote extends Poolable {
    
 
    
    /**
     * Frees native resources associated with the remote object
     *
     * @throws RemoteException when communication with the remote object fails.
     */
    void dispose() throws RemoteException;

    /**
     * Calls the <code>velleVio2</code> MATLAB function, returning nargout outputs.
     */
    public Object[] velleVio2(int nargout, Object... argsIn)
        throws RemoteException;
 
}
