/* Stand-in for the MATLAB Runtime's Java API (javabuilder.jar). */
package com.mathworks.toolbox.javabuilder.pooling;

import java.rmi.Remote;

/** A component instance's interface for remote use. */
public interface Poolable extends Remote
{
}
