/* Stand-in for the MATLAB Runtime's Java API (javabuilder.jar). */
package com.mathworks.toolbox.javabuilder;

import java.io.InputStream;

/** Reads the CTF archive as the resource {@code <component>.ctf} beside a class. */
public class MWCtfClassLoaderSource implements MWCtfSource
{
    private final Class<?> fClass;

    /** @param cls the class whose package holds the CTF archive */
    public MWCtfClassLoaderSource(Class<?> cls)
    {
        fClass = cls;
    }

    @Override
    public InputStream open(String componentName)
    {
        return fClass.getResourceAsStream(componentName + ".ctf");
    }
}
