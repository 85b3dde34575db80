/*
 * Runs the VelleVio component end to end and checks the variances it returns. Each call goes
 * through MWMCR, which extracts the CTF archive, writes the call as Octave code to an octave-cli
 * process and reads back marked output lines, so octave-cli must be on the path. Tests that give a
 * folder use the JUnit temporary folder. Each instance is disposed last, since later calls throw
 * MWException.
 */
package velleVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.remoting.RemoteProxy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The component's jobs, run on the stand-in runtime with GNU Octave. */
public class VelleVioTest
{
    /** The variance of 1, 2, 3 and 4. */
    private static final double sVar1to4 = 5.0 / 3;

    /** Where the component's CTF is extracted, under the extract location. */
    private static final String sExtracted = "computeVar_7C6FD8A85ECB8BB7C166CC41300FCFD3/velleVio2.m";

    /**
     * JUnit makes a new empty folder before each test and deletes it afterwards, so files
     * extracted by one test cannot satisfy another test's isFile check.
     */
    @Rule
    public TemporaryFolder fFolder = new TemporaryFolder();

    /** Job 1: the three call forms, with scalars, text, arrays and arrays of arrays mixed. */
    @Test
    public void callsInAllThreeForms() throws Exception
    {
        VelleVio v = new VelleVio();
        try {
            // The leading 1 asks for one output. The inputs 1, [2 3] and 4 have mean 2.5 and
            // squared deviations 2.25+0.25+0.25+2.25=5, and 5/3 gives sVar1to4. A 1x1 result comes
            // back as a Double.
            assertEquals(sVar1to4, (Double) v.velleVio2(1, 1, new double[] {2, 3}, 4.0)[0], 1e-12);
            Object[] out = new Object[1];
            // The length of the output array sets how many outputs are requested. The nested array
            // is written as rows joined by ';'.
            v.velleVio2(out, new Object[] {new double[][] {{1, 2}, {3, 4}}});
            assertEquals(sVar1to4, (Double) out[0], 1e-12);
            // Arrays.asList gives a fixed-size list that still supports set, which invoke uses to
            // fill outputs by index. The String "1" goes to Octave as quoted text.
            List<Object> outList = Arrays.asList(new Object[1]);
            v.velleVio2(outList, Arrays.asList("1", 2, new int[] {3, 4}));
            assertEquals(sVar1to4, (Double) outList.get(0), 1e-12);
        } finally {
            v.dispose();
        }
    }

    /** Job 2: the component read from a folder and extracted there. */
    @Test
    public void usesComponentFromFolder() throws Exception
    {
        File dir = fFolder.getRoot();
        Files.copy(VelleVio.class.getResourceAsStream("velleVio.ctf"), dir.toPath().resolve("velleVio.ctf"));
        VelleVio v = new VelleVio(dir.getPath());
        // For 3, 5 and 7 the mean is 5, the squared deviations sum to 8, and 8/2 gives 4.
        assertEquals(4.0, (Double) v.velleVio2(1, new double[] {3, 5, 7})[0], 1e-12);
        v.dispose();
        assertTrue(new File(dir, sExtracted).isFile());
    }

    /** Job 3: the caller's options with no CTF source get the component's own. */
    @Test
    public void usesCallersOptionsWithOwnCtf() throws Exception
    {
        File dir = fFolder.getRoot();
        // The CTF source is null, and newInstance calls open on getCtfSource(), so this passes
        // only if the component fills in its own source first.
        VelleVio v = new VelleVio(new MWComponentOptions(new MWCtfExtractLocation(dir.getPath()), null));
        assertEquals(4.0, (Double) v.velleVio2(1, 3, 5, 7)[0], 1e-12);
        v.dispose();
        assertTrue(new File(dir, sExtracted).isFile());
    }

    /** Job 4: main prints the variance, or the error, and returns normally. */
    @Test
    public void mainPrintsVarianceOrError()
    {
        // Saved so that the finally block can restore the real streams even if main throws.
        PrintStream out = System.out;
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        System.setErr(new PrintStream(printed, true));
        try {
            VelleVio.main(new String[] {"3", "5", "7"});
            // Six inputs make Octave raise an error, and main prints it rather than throwing.
            VelleVio.main(new String[] {"1", "2", "3", "4", "5", "6"});
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        // This relies on "\n" being the line separator.
        assertTrue(printed.toString().startsWith("4\n"));
        assertTrue(printed.toString().contains("MWException: velleVio2: function called with too many inputs"));
    }

    /** Job 5: dispose and disposeAllInstances free the instances. */
    @Test
    public void disposedInstancesCannotBeCalled() throws Exception
    {
        VelleVio one = new VelleVio();
        one.dispose();
        // dispose only sets a flag, and invoke checks it before starting Octave.
        assertThrows(MWException.class, () -> one.velleVio2(1, 1.0));
        VelleVio two = new VelleVio();
        VelleVio three = new VelleVio();
        VelleVio.disposeAllInstances();
        assertThrows(MWException.class, () -> two.velleVio2(1, 1.0));
        assertThrows(MWException.class, () -> three.velleVio2(1, 1.0));
    }

    /** Octave's errors and a missing CTF become MWException. */
    @Test
    public void errorsBecomeMWException() throws Exception
    {
        VelleVio v = new VelleVio();
        try {
            MWException e = assertThrows(MWException.class, () -> v.velleVio2(1, 1, 2, 3, 4, 5, 6));
            assertTrue(e.getMessage().contains("too many inputs"));
            // Octave's error is caught by the generated try/catch, printed on a marked line, and
            // rethrown by invoke as MWException.
            e = assertThrows(MWException.class, () -> v.velleVio2(2, 1.0));
            assertTrue(e.getMessage().contains("too many outputs"));
        } finally {
            v.dispose();
        }
        // A folder without the CTF
        assertThrows(MWException.class, () -> new VelleVio(fFolder.getRoot().getPath()));
    }

    /** Job 6: a call and dispose through an RMI registry. */
    @Test
    public void callsThroughRmi() throws Exception
    {
        System.setProperty("java.rmi.server.hostname", "127.0.0.1");
        int port;
        // Binding port 0 picks a free port. The socket is closed at once so that the registry can
        // take that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Registry registry = LocateRegistry.createRegistry(port);
        VelleVioRemote exported = RemoteProxy.newProxyFor(new VelleVio(), VelleVioRemote.class, true);
        try {
            registry.bind("velleVio", exported);
            VelleVioRemote remote = (VelleVioRemote) LocateRegistry.getRegistry("127.0.0.1", port).lookup("velleVio");
            assertEquals(2.0, (Double) remote.velleVio2(1, 2.0, 4.0)[0], 1e-12);
            remote.dispose();
            // The proxy wraps the MWException thrown after dispose in a RemoteException.
            assertThrows(RemoteException.class, () -> remote.velleVio2(1, 2.0));
        } finally {
            // Unexporting both objects frees the port and stops RMI threads from keeping the JVM
            // alive.
            UnicastRemoteObject.unexportObject(exported, true);
            UnicastRemoteObject.unexportObject(registry, true);
        }
    }
}
