/* Stand-in for the MATLAB Runtime's Java API (javabuilder.jar). */
package com.mathworks.toolbox.javabuilder;

/** Where a component's CTF archive is read from and extracted to. */
public class MWComponentOptions
{
    private final MWCtfExtractLocation fExtractLocation;
    private MWCtfSource fCtfSource;

    /** @param extractLocation where to extract; @param ctfSource where to read, or null */
    public MWComponentOptions(MWCtfExtractLocation extractLocation, MWCtfSource ctfSource)
    {
        fExtractLocation = extractLocation;
        fCtfSource = ctfSource;
    }

    /** Copies other. */
    public MWComponentOptions(MWComponentOptions other)
    {
        this(other.fExtractLocation, other.fCtfSource);
    }

    /** @return where to extract */
    public MWCtfExtractLocation getExtractLocation()
    {
        return fExtractLocation;
    }

    /** @return where to read, or null */
    public MWCtfSource getCtfSource()
    {
        return fCtfSource;
    }

    /** @param ctfSource where to read */
    public void setCtfSource(MWCtfSource ctfSource)
    {
        fCtfSource = ctfSource;
    }
}
