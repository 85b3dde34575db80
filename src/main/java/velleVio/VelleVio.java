package velleVio;

import com.mathworks.toolbox.javabuilder.Disposable;
import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfDirectorySource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWComponentInstance;
import com.mathworks.toolbox.javabuilder.internal.MWFunctionSignature;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The VelleVio class provides a Java interface to the MATLAB
 * <code>velleVio2</code> function of the velleVio component.
 * The {@link #dispose} method <b>must</b> be called on a VelleVio instance 
 * when it is no longer needed to ensure that native resources allocated by this class 
 * are properly freed, and the {@link #disposeAllInstances()} method can be called
 * when the application exits to free all remaining instances.
 * 
 * @see #dispose
 * @see #main(String[])
 * @see #disposeAllInstances()
 * 
 */
public class VelleVio extends MWComponentInstance<VelleVio>
{
    /**
     * Tracks all instances of this class to ensure their dispose method is 
     * called on shutdown.
     */
    private static final Set<Disposable> sInstances = new HashSet<Disposable>();

    /**
     * Maintains information used in calling the <code>velleVio2</code> method.
     */
    private static final MWFunctionSignature sVelleVio2Signature =
        new MWFunctionSignature(/* max returns */ 1,
                                /* varargs returns */ false,
                                /* function name */ "velleVio2",
                                /* max inputs */ 5,
                                /* varargs inputs */ false);

    /**
     * Internal constructor used by the public constructors.
     * 
     * @param mcr MCR instance backing this component instance
     * @throws MWException
     */
    private VelleVio(final MWMCR mcr)
        throws MWException
    {
        // If the superclass constructor throws, the instance is never added to the registry, so
        // disposeAllInstances will not see a half-built object.
        super(mcr);
        // Add this to the list of instances to dispose when main exits.
        synchronized(VelleVio.class) {
            // HashSet is not thread-safe, so every access to the shared registry locks the same
            // class monitor.
            sInstances.add(this);
        }
    }

    /**
     * Constructs a new instance of the VelleVio class. Use this
     * constructor if you call {@link #disposeAllInstances()} 
     * to shutdown.
     * @throws MWException An error has occurred during the function call.
     */
    public VelleVio() throws MWException
    {
        // Uses the factory defaults: the CTF is read through this component's class loader and
        // extracted to the cache.
        this(VelleVioMCRFactory.newInstance());
    }
    
    private static MWComponentOptions getPathToComponentOptions(String path)
    {
        // The same directory serves as both the CTF source and the extraction target.
        return new MWComponentOptions(
                                         new MWCtfExtractLocation(path),
                                         new MWCtfDirectorySource(path));
    }
    
    /**
     * Constructs a new instance of the VelleVio class using the given
     * component directory both as CTF source and as extraction location.
     * @param pathToComponent Path to component directory.
     * @throws MWException An error has occurred during the function call.
     */
    public VelleVio(String pathToComponent)
        throws MWException
    {
        this(VelleVioMCRFactory.newInstance(getPathToComponentOptions(pathToComponent)));
    }
    
    /**
     * Constructs a new instance of the VelleVio class. Use this
     * constructor to specify the options used to initialize the MCR.  Use this
     * constructor if you call {@link #disposeAllInstances()} 
     * to shutdown.
     *
     * @param options Options to use when initializing the MCR.
     * @throws MWException An error has occurred during the function call.
     */
    public VelleVio(MWComponentOptions options)
        throws MWException
    {
        this(VelleVioMCRFactory.newInstance(options));
    }
    

    /** Frees native resources associated with this object */
    @Override
    public void dispose()
    {
        try {
            // The finally block removes the instance from the registry even if the native dispose
            // throws, so disposeAllInstances never calls dispose on it again.
            super.dispose();
        } finally {
            synchronized(VelleVio.class) {
                sInstances.remove(this);
            }
        }
    }
    
    /**
     * Runs the <code>velleVio2</code> MATLAB function as main function
     * with the given arguments, then disposes the MCR.
     * 
     * @param args Array of java.lang.String arguments passed to the main method.
     */
    public static void main (String[] args) {
        // Errors are printed rather than rethrown, so main always returns normally.
        try {
            MWMCR mcr = VelleVioMCRFactory.newInstance();
            mcr.runMain( sVelleVio2Signature, args);
            mcr.dispose();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /** Frees native resources associated with all instances of this class */
    public static void disposeAllInstances()
    {
        // Holds the class lock for the whole sweep, so no other thread can register or deregister
        // an instance while it runs; it walks a copy, as each dispose deregisters its instance.
        synchronized(VelleVio.class) {
            for (Disposable c : sInstances.toArray(new Disposable[0])) {
                c.dispose();
            }
            sInstances.clear();
        }
    }

    /**
     * Provides the interface for calling the <code>velleVio2</code> MATLAB function 
     * where the first argument, a list of Objects, receives the outputs
     * of the MATLAB function and the second list contains the input arguments.
     *
     * <p>The number of outputs from the MATLAB function is determined by
     * the size of the first argument.</p>
     *
     * @param argsOut List in which to place outputs 
     * @param argsIn List containing inputs 
     * @throws MWException An error has occurred during the function call.
     *
     */
    public void velleVio2(List argsOut, List argsIn)
        throws MWException
    {

        // The number of outputs requested from MATLAB comes from argsOut.size(), so the caller
        // must size the list beforehand.
        super.fMCR.invoke(argsOut, 
                          argsIn, 
                          sVelleVio2Signature);
    }

    /**
     * Provides the standard interface for calling the <code>velleVio2</code> MATLAB function 
     * with up to 5 input arguments.  

     * <p>NOTE: Output arrays must be declared to be of the same size as the 
     * expected result prior to invoking this method.</p>
     *
     * @param argsOut Array in which to place outputs.  
     * @param argsIn Array of inputs. 
     * @throws MWException An error has occurred during the function call.
     *
     */
    public void velleVio2(Object[] argsOut, Object[] argsIn)
        throws MWException
    {
 
        // Arrays.asList returns a fixed-size view backed by argsOut, so outputs written through
        // lhs land in the caller's array. An argsOut of length 2 requests two outputs.
        List<Object> lhs = Arrays.asList(argsOut);
        List<Object> rhs = Arrays.asList(argsIn);
        super.fMCR.invoke(lhs, rhs, sVelleVio2Signature);
    }

    /**
     * Provides the standard interface for calling the <code>velleVio2</code> MATLAB function 
     * with the given inputs, returning the requested number of outputs.
     * 
     * @param nargout Number of outputs to return.
     * @param args Array of inputs. 
     * @return Array of length nargout containing the function outputs.
     * @throws MWException An error has occurred during the function call.
     *
     */
    public Object[] velleVio2(int nargout, Object... args)
        throws MWException
    { 
        // nargout fixes both the number of outputs requested and the length of the returned array.
        // A negative value throws NegativeArraySizeException here, before MATLAB is called.
        Object[] argsOut = new Object[nargout];
        // The list writes through to argsOut, which is why the array itself can be returned
        // afterwards.
        List<Object> lhs = Arrays.asList(argsOut);
        // Converts the varargs into the input list this signature expects, which takes at most 5
        // inputs.
        List rhs = MWMCR.getRhsCompat(args, sVelleVio2Signature);
        super.fMCR.invoke(lhs, 
                          rhs, 
                          sVelleVio2Signature);
        return argsOut;
    }
}
