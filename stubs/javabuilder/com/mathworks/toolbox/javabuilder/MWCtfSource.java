/* Stand-in for the MATLAB Runtime's Java API (javabuilder.jar). */
package com.mathworks.toolbox.javabuilder;

import java.io.IOException;
import java.io.InputStream;

/** Where a component's CTF archive is read from. */
public interface MWCtfSource
{
    /** Opens the CTF archive of the named component. */
    InputStream open(String componentName) throws IOException;
}
