package velleVio;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfClassLoaderSource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

/**
 * A <code>VelleVioMCRFactory</code> constructs an {@link MWMCR} instance that is initialized
 * for the given component.
 * 
 * @see com.mathworks.toolbox.javabuilder.internal.MWComponentInstance
 * @see com.mathworks.toolbox.javabuilder.internal.MWMCR
 */
public class VelleVioMCRFactory
{
    /** Component's uuid */
    private static final String sComponentId = "computeVar_7C6FD8A85ECB8BB7C166CC41300FCFD3";
    
    /** Component name */
    private static final String sComponentName = "velleVio";
    
    /** <code>MWComponentOptions</code> for this component. */
    private static final MWComponentOptions sDefaultComponentOptions = 
        new MWComponentOptions(
            MWCtfExtractLocation.EXTRACT_TO_CACHE, 
            new MWCtfClassLoaderSource(VelleVioMCRFactory.class)
        );
    
    /**
     * Constructor is private so this class cannot be instantiated
     */
    private VelleVioMCRFactory()
    {
        // Never called.
    }
    
    /**
     * Returns a new instance of the {@link MWMCR} class for this component.
     * @return A new instance of the {@link MWMCR} class.
     * @param options The <code>MWComponentOptions</code> for this instance.  If they have no
     * CTF source, a copy using the default CTF source of this component is used.
     * @throws MWException if an error has occurred while creating the MCR instance
     */
    public static MWMCR newInstance(MWComponentOptions options)
        throws MWException
    {
        // A null options argument throws NullPointerException here. Options that already have a
        // CTF source are passed on unchanged.
        if (null == options.getCtfSource()) {
            // Works on a copy so that neither the caller's options nor the shared defaults are
            // changed by setting the CTF source.
            options = new MWComponentOptions(options);
            options.setCtfSource(sDefaultComponentOptions.getCtfSource());
        }
        // The component name, id and number array identify this component to the MCR and must stay
        // consistent with the packaged CTF.
        return MWMCR.newInstance(
                          options, VelleVioMCRFactory.class, sComponentName, 
                          sComponentId, new int[]{7,17,0}
                      );
    }

    /**
     * Returns a new instance of the {@link MWMCR} class for this component.
     * The ctf source for the default options will be this class.
     * @return A new instance of the {@link MWMCR} class.
     * @throws MWException if an error has occurred while creating the MCR instance
     */
    public static MWMCR newInstance()
        throws MWException
    {
        // The default options already carry a class-loader CTF source, so the copy branch is
        // skipped.
        return newInstance(sDefaultComponentOptions);
    }
}
