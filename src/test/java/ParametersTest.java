/*
 * Checks that a save read back by loadSet restores every kind of value, including view rotation
 * and the colour map, and that a failed load resets a set to its defaults.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The parameter files: a save read back by loadSet, and a missing file falling back to the
 * defaults.
 */
public class ParametersTest {
	@Test
	public void saveThenLoadSetRestoresEveryValue() throws Exception {
		File dir = Files.createTempDirectory("params").toFile();
		Parameters p = new Parameters();
		p.setApplet(false);
		p.setType(12);
		p.setJulia(true);
		p.setQuaternion(true);
		p.set3D(true);
		p.setReal(-0.2);
		p.setI(0.6);
		p.setJ(0.2);
		p.setK(-0.1);
		p.setMaxIterations(12);
		p.setColourSpan(3);
		p.setRotateY(true);
		p.setRotateYSpeed(0.05);
		p.view.resize(320, 200, 150, true);
		p.view.rotatePoints3D(0.3, 0.2, 0.1);
		p.list[7] = new Color(1, 2, 3);
		// Save is given a base name; the names set.dat and set.map used below are the files it
		// leaves in the directory.
		assertTrue(p.save(dir + File.separator + "set"));

		Parameters q = new Parameters();
		// loadSet takes the directory, with its trailing separator, and the file name as separate
		// arguments.
		assertTrue(q.loadSet(dir + File.separator, "set.dat"));
		assertFalse(q.getApplet());
		assertEquals(12, q.getType());
		assertTrue(q.getJulia() && q.getQuaternion() && q.get3D() && q.getRotateY());
		// A delta of 0 requires the doubles to come back exactly, not merely close.
		assertEquals(-0.2, q.getReal(), 0);
		assertEquals(0.6, q.getI(), 0);
		assertEquals(0.2, q.getJ(), 0);
		assertEquals(-0.1, q.getK(), 0);
		assertEquals(12, q.getMaxIterations());
		assertEquals(3, q.getColourSpan());
		assertEquals(0.05, q.getRotateYSpeed(), 0);
		assertEquals(320, q.getWidth());
		assertEquals(200, q.getHeight());
		assertEquals(150, q.getDepth());
		// These view vectors were rotated before saving, so matching them shows the rotation was
		// stored, not only the sizes.
		assertEquals(p.view.dx.z, q.view.dx.z, 0);
		assertEquals(p.view.vStart.y, q.view.vStart.y, 0);
		assertEquals(p.view.vLight.x, q.view.vLight.x, 0);
		// colour scheme 2 reads the map saved beside the parameters
		assertEquals(new Color(1, 2, 3), q.list[7]);
		// without its map the set keeps the colours there were
		new File(dir, "set.map").delete();
		// Loading still succeeds without set.map.
		assertTrue(q.loadSet(dir + File.separator, "set.dat"));
		assertEquals(new Color(1, 2, 3), q.list[7]);
	}

	@Test
	public void aMissingFileFallsBackToTheDefaults() {
		Parameters p = new Parameters();
		p.setType(5);
		p.setApplet(false);
		// The values were changed first (type 5, applet false), so the assertions below show a
		// reset and not untouched state; an empty directory prefix resolves the name against the
		// working directory.
		assertFalse(p.loadSet("", "no-such-file.dat"));
		assertEquals(0, p.getType());
		assertEquals(333, p.getMaxIterations());
		assertTrue(p.getApplet());
		assertEquals(250, p.getWidth());
	}
}
