/* Stand-in for the MATLAB Runtime's Java API (javabuilder.jar). */
package com.mathworks.toolbox.javabuilder.internal;

import com.mathworks.toolbox.javabuilder.Disposable;

/** A component instance, backed by its own runtime instance. */
public class MWComponentInstance<T> implements Disposable
{
    /** The runtime instance that runs the component's functions. */
    protected final MWMCR fMCR;

    /** @param mcr the runtime instance */
    protected MWComponentInstance(MWMCR mcr)
    {
        fMCR = mcr;
    }

    @Override
    public void dispose()
    {
        fMCR.dispose();
    }
}
