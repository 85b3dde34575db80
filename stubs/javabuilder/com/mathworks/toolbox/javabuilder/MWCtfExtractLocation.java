/* Stand-in for the MATLAB Runtime's Java API (javabuilder.jar). */
package com.mathworks.toolbox.javabuilder;

import java.io.File;

/** The folder a CTF archive is extracted into. */
public class MWCtfExtractLocation
{
    /** A folder under {@code java.io.tmpdir}. */
    public static final MWCtfExtractLocation EXTRACT_TO_CACHE =
        new MWCtfExtractLocation(new File(System.getProperty("java.io.tmpdir"), "mcrCache").getPath());

    private final String fPath;

    /** @param path the folder */
    public MWCtfExtractLocation(String path)
    {
        fPath = path;
    }

    /** @return the folder */
    public String getPath()
    {
        return fPath;
    }
}
