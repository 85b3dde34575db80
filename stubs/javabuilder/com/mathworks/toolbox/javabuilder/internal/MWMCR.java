/* Stand-in for the MATLAB Runtime's Java API (javabuilder.jar): runs MATLAB code with GNU Octave. */
package com.mathworks.toolbox.javabuilder.internal;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Array;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringJoiner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** A runtime instance of one component, running its MATLAB code with {@code octave-cli}. */
public class MWMCR
{
    /** Starts each line of Octave's output that carries an output or an error. */
    private static final String sMark = "#MWMCR:";

    /** The folder the component's CTF archive was extracted into. */
    private final File fDir;

    private boolean fDisposed;

    private MWMCR(File dir)
    {
        fDir = dir;
    }

    /**
     * Extracts the component's CTF archive into {@code <extract location>/<componentId>/}.
     * @return the runtime instance that runs the extracted code
     */
    public static MWMCR newInstance(MWComponentOptions options, Class<?> cls, String componentName,
                                    String componentId, int[] version)
        throws MWException
    {
        File dir = new File(options.getExtractLocation().getPath(), componentId);
        try (ZipInputStream zip = new ZipInputStream(options.getCtfSource().open(componentName))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File file = new File(dir, entry.getName());
                file.getParentFile().mkdirs();
                if (!entry.isDirectory()) {
                    Files.copy(zip, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        } catch (IOException e) {
            throw new MWException("Cannot extract the CTF of " + componentName + ": " + e);
        }
        return new MWMCR(dir);
    }

    /** @return the inputs of a call, as a list */
    public static List<Object> getRhsCompat(Object[] args, MWFunctionSignature signature)
    {
        return Arrays.asList(args);
    }

    /**
     * Calls the function with the inputs rhs, asking for lhs.size() outputs, which it sets in lhs:
     * a Double for a scalar, a double[][] for a matrix, a String for text.
     * What the function prints goes to System.out.
     * @throws MWException when disposed, or with Octave's message when the call fails
     */
    public synchronized void invoke(List<Object> lhs, List<?> rhs, MWFunctionSignature signature)
        throws MWException
    {
        if (fDisposed) {
            throw new MWException("The runtime instance has been disposed");
        }
        StringJoiner in = new StringJoiner(",");
        for (Object x : rhs) {
            in.add(toOctave(x));
        }
        String code = "history_save(false);o=cell(1," + lhs.size() + ");\ntry,"
            + (lhs.isEmpty() ? "" : "[o{:}]=") + signature.fName + "(" + in + ");\ncatch e,printf('" + sMark + "E%s\\n',e.message);end\n"
            + "for x=o,x=x{1};if ischar(x),printf('" + sMark + "S%s\\n',x);else,printf('" + sMark
            + "M%d %d',size(x));printf(' %.17g',x');printf('\\n');end,end\n";
        String error = null;
        try {
            Process octave = new ProcessBuilder("octave-cli", "-qf").directory(fDir)
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
            try (Writer w = new OutputStreamWriter(octave.getOutputStream())) {
                w.write(code);
            }
            BufferedReader out = new BufferedReader(new InputStreamReader(octave.getInputStream()));
            int k = 0;
            for (String line; (line = out.readLine()) != null; ) {
                if (!line.startsWith(sMark)) {
                    System.out.println(line);
                } else if (line.startsWith(sMark + "E")) {
                    error = line.substring(sMark.length() + 1);
                } else {
                    lhs.set(k++, toJava(line.substring(sMark.length())));
                }
            }
            octave.waitFor();
        } catch (IOException | InterruptedException e) {
            throw new MWException("Cannot run octave-cli: " + e);
        }
        if (error != null) {
            throw new MWException(error);
        }
    }

    /** Runs the function as a program: the arguments as text inputs, no output. */
    public void runMain(MWFunctionSignature signature, String[] args)
        throws MWException
    {
        invoke(new ArrayList<>(), Arrays.asList(args), signature);
    }

    /** Frees this runtime instance: later calls throw. */
    public synchronized void dispose()
    {
        fDisposed = true;
    }

    /** Writes a Java value as an Octave value: text, a number, an array, or arrays of arrays as rows. */
    private static String toOctave(Object x)
    {
        if (x instanceof String) {
            return "'" + ((String) x).replace("'", "''") + "'";
        }
        if (!x.getClass().isArray()) {
            return String.valueOf(x);
        }
        StringJoiner items = new StringJoiner(x.getClass().getComponentType().isArray() ? ";" : ",", "[", "]");
        for (int i = 0; i < Array.getLength(x); i++) {
            items.add(toOctave(Array.get(x, i)));
        }
        return items.toString();
    }

    /** Reads an output line: S and the text, or M, the rows, the columns and the values row by row. */
    private static Object toJava(String line)
    {
        if (line.startsWith("S")) {
            return line.substring(1);
        }
        String[] t = line.substring(1).replace("Inf", "Infinity").split(" ");
        int rows = Integer.parseInt(t[0]);
        int cols = Integer.parseInt(t[1]);
        double[][] m = new double[rows][cols];
        for (int i = 0; i < rows * cols; i++) {
            m[i / cols][i % cols] = Double.parseDouble(t[i + 2]);
        }
        return rows * cols == 1 ? (Object) m[0][0] : m;
    }
}
