/* Stand-in for the MATLAB Runtime's Java API (javabuilder.jar). */
package com.mathworks.toolbox.javabuilder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Reads the CTF archive as the file {@code <component>.ctf} in a folder. */
public class MWCtfDirectorySource implements MWCtfSource
{
    private final String fPath;

    /** @param path the folder holding the CTF archive */
    public MWCtfDirectorySource(String path)
    {
        fPath = path;
    }

    @Override
    public InputStream open(String componentName) throws IOException
    {
        return new FileInputStream(fPath + "/" + componentName + ".ctf");
    }
}
