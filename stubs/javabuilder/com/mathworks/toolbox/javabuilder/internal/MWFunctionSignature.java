/* Stand-in for the MATLAB Runtime's Java API (javabuilder.jar). */
package com.mathworks.toolbox.javabuilder.internal;

/** A MATLAB function of a component; Octave itself checks its numbers of inputs and outputs. */
public class MWFunctionSignature
{
    /** The function's name. */
    public final String fName;

    /** Makes the signature of the function name. */
    public MWFunctionSignature(int maxReturns, boolean varargsReturns, String name,
                               int maxInputs, boolean varargsInputs)
    {
        fName = name;
    }
}
