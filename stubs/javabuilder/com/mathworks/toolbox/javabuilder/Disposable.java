/* Stand-in for the MATLAB Runtime's Java API (javabuilder.jar). */
package com.mathworks.toolbox.javabuilder;

/** An object holding resources that must be freed. */
public interface Disposable
{
    /** Frees the resources of this object. */
    void dispose();
}
