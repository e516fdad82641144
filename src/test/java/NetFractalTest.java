/*
 * Starts the JDK's rmiregistry with target/classes on its CLASSPATH and polls it until it answers.
 * It then launches the NetFractal server in a second JVM with netfractal.policy, reads that JVM's
 * merged output until it reports the bind, and looks up the remote FractalServer. All three tests
 * share that one stub, which is set once in @BeforeClass, and both processes are destroyed in
 * @AfterClass. The tests compare remote rows with the formula evaluated locally, check that a bad
 * range comes back as the cause of a RemoteException, and check that a Fract call's values can be
 * serialized.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.InetAddress;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * NetFractal as the README starts it: the JDK's rmiregistry with the program's classes, then the
 * server in its own JVM under its security manager and the shipped policy; and the values that
 * cross RMI in a Fract call.
 */
public class NetFractalTest {
	static Process registry, server;
	static FractalServer remote;

	@BeforeClass
	public static void startRegistryAndServer() throws Exception {
		String bin = System.getProperty("java.home") + File.separator + "bin" + File.separator;
		// Registry output goes to a file, so nothing has to drain the process's pipe; target must
		// already exist.
		ProcessBuilder rmiregistry = new ProcessBuilder(bin + "rmiregistry").redirectErrorStream(true).redirectOutput(new File("target/rmiregistry.log"));
		// The registry gets the program's classes on its own classpath so it can load the remote
		// types when the server binds.
		rmiregistry.environment().put("CLASSPATH", "target/classes");
		registry = rmiregistry.start();
		// The registry takes time to listen on port 1099, so it is polled every 100 ms; after the
		// 101st failed attempt, about ten seconds, the last exception is rethrown.
		for (int i = 0; ; i++) {
			try {
				LocateRegistry.getRegistry(1099).list();
				break;
			} catch (RemoteException e) {
				if (i == 100)
					throw e;
				Thread.sleep(100);
			}
		}
		// Error output is merged into standard output so the failure lines checked below arrive in
		// the same stream.
		server = new ProcessBuilder(bin + "java", "-cp", "target/classes", "-Djava.security.policy=netfractal.policy", "NetFractal").redirectErrorStream(true).start();
		BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
		// Lines other than the bind message are skipped; null means the server exited and a line
		// starting "Fractal err" means it reported a failure, and both fail setup instead of
		// blocking.
		for (String line = out.readLine(); !"FractalServer bound in registry".equals(line); line = out.readLine())
			if (line == null || line.startsWith("Fractal err"))
				fail("the server did not bind: " + line);
		// The URL names no port, so the lookup uses the default registry port polled above.
		remote = (FractalServer) Naming.lookup("//" + InetAddress.getLocalHost().getHostName() + "/FractalServer");
	}

	@AfterClass
	public static void stop() throws Exception {
		if (server != null)
			server.destroy();
		if (registry != null)
			registry.destroy();
	}

	@Test
	public void calculatesRowsAsTheFormulaDoesHere() throws Exception {
		Parameters p = new Parameters();
		p.view.resize(40, 30, 10, true);
		// Asks for 3 rows starting at row 12, each 40 pixels wide; the result is flat and
		// row-major, so pixel (5, 13) is at index (13 - 12) * 40 + 5 = 45.
		double[] rows = remote.calculate(p, 3, 12, p.getWidth());
		assertEquals(3 * 40, rows.length);
		int inside = 0;
		for (int y = 12; y < 15; y++)
			for (int x = 0; x < 40; x++) {
				// The local reference is the formula's iteration count at the view coordinates for
				// depth 0, and the remote double must match it exactly.
				int count = p.getFormula().calculate(p.view.getX(x, y, 0), p.view.getY(x, y, 0));
				assertEquals(x + "," + y, count, rows[(y - 12) * 40 + x], 0);
				if (count == p.getMaxIterations())
					inside++;
			}
		// The rows must hold both points that reach the maximum and points that escape, so both
		// cases of the comparison are exercised.
		assertTrue(inside > 0 && inside < 3 * 40);
	}

	@Test
	public void refusesANegativeOrOversizedRange() throws Exception {
		Parameters p = new Parameters();
		// The cases are -1 rows from 0, 2 rows from -5, and Integer.MAX_VALUE rows from 10, whose
		// product with the width cannot fit in an int.
		for (int[] range : new int[][] { { -1, 0 }, { 2, -5 }, { Integer.MAX_VALUE, 10 } }) {
			try {
				remote.calculate(p, range[0], range[1], p.getWidth());
				fail("accepted " + range[0] + " rows from " + range[1]);
			} catch (RemoteException e) {
				// The server's exception arrives as the RemoteException's cause; String.valueOf
				// turns a missing cause into "null", so that case fails with a readable message.
				assertTrue(String.valueOf(e.getCause()), String.valueOf(e.getCause()).contains("Invalid calculation range"));
			}
		}
	}

	@Test
	public void theValuesOfAFractCallCanBeMarshalled() throws Exception {
		// the image comes back in a serializable type, and a canvas goes without its engine
		assertTrue(Serializable.class.isAssignableFrom(Fract.class.getMethod("generate2DPlane", Parameters.class, FractalCanvas.class).getReturnType()));
		Parameters p = new Parameters();
		// writeObject throws NotSerializableException if it reaches any field it cannot serialize,
		// so completing this call is the assertion.
		new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(new FractalCanvas(p, new Fractal(p)));
	}
}
