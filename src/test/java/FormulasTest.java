import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.List;

import org.junit.Test;

/**
 * Escape counts of known points, and each formula list entry computing what its label names.
 */
public class FormulasTest {
	static Parameters mandelbrot(int type) {
		Parameters p = new Parameters();
		p.setType(type);
		p.setMaxIterations(100);
		return p;
	}

	/** z -> z^power + c on the real axis until z^2 passes 16 (or |z| does, with magnitude set). */
	static int realEscape(double c, int power, boolean magnitude) {
		double z = c;
		int iters = 0;
		// The magnitude test compares |z| itself with 16, not its square, so such points run on
		// until |z| reaches 16.
		while ((magnitude ? Math.abs(z) < 16 : z * z <= 16) && iters < 100) {
			z = Math.pow(z, power) + c;
			iters++;
		}
		return iters;
	}

	/** Newton's z -> z - (z^n - 1) / (n z^(n-1)) on the real axis, until |z|^2 settles. */
	static int realNewton(double z, int n) {
		// lastmu starts at 0, so any nonzero start takes at least one step.
		double mu = z * z, lastmu = 0;
		int iters = 0;
		while (Math.abs(lastmu - mu) > .000000001 && iters < 100) {
			lastmu = mu;
			z -= (Math.pow(z, n) - 1) / (n * Math.pow(z, n - 1));
			mu = z * z;
			iters++;
		}
		return iters;
	}

	@Test
	public void escapeCountsOfKnownPoints() {
		Formulas f = mandelbrot(0).getFormula();
		// 1 + i: 1 + 3i, then -7 + 7i, whose squared modulus 98 passes the bailout 16
		assertEquals(2, f.calculate(1, 1));
		// -0.2 never escapes, so its count is the maximum of 100.
		assertEquals(100, f.calculate(-0.2, 0));
		Parameters julia = mandelbrot(0);
		julia.setJulia(true);
		julia.setReal(-0.12);
		julia.setI(0.75);
		assertEquals(100, julia.getFormula().calculate(0, 0));
		// 1.5 + 1.5i goes to -0.12 + 5.25i, past the bailout
		assertEquals(1, julia.getFormula().calculate(1.5, 1.5));
		// quaternion z^2 at 1 + i + 0j + 0k follows the complex orbit, and 0 stays
		Formulas q = mandelbrot(0).getFormula();
		assertEquals(2, q.calculate(1, 1, 0, 0));
		assertEquals(100, q.calculate(0, 0, 0, 0));
		assertEquals(2, q.calculate(1, 0, 1, 0));
		// Newton z^3 - 1 from a root converges at once, from elsewhere in a few steps
		Formulas n = mandelbrot(9).getFormula();
		assertEquals(1, n.calculate(1, 0));
		assertTrue(n.calculate(-0.5, 0.8) < 10);
	}

	@Test
	public void eachListEntryComputesItsLabel() {
		// Built only to read its formula list; it is never shown.
		ParameterFrame frame = new ParameterFrame(new Parameters(), null, "Set Parameters", null);
		List types = (List) Gui.named(frame, "lstType");
		for (int type = 0; type < 9; type++) {
			String label = types.getItem(type);
			// The power is read from the label, from its third character up to the first space.
			int power = Integer.parseInt(label.substring(2, label.indexOf(' ')));
			Formulas f = mandelbrot(type).getFormula();
			// points along the real axis escape after counts that differ from power to power
			for (double c = 0.3; c < 1; c += 0.01) {
				assertEquals(label, realEscape(c, power, false), f.calculate(c, 0));
				// the quaternion switch takes the same powers; above the fourth it tests the magnitude
				assertEquals(label, realEscape(c, power, type > 2), f.calculate(c, 0, 0, 0));
			}
		}
		for (int type = 9; type < 16; type++) {
			String label = types.getItem(type);
			// For the Newton entries the power starts at the tenth character.
			int power = Integer.parseInt(label.substring(9, label.indexOf(' ', 9)));
			Formulas f = mandelbrot(type).getFormula();
			for (double z = 1.5; z < 4; z += 0.5) {
				if (type > 9)
					assertEquals(label, realNewton(z, power), f.calculate(z, 0));
				assertEquals(label, realNewton(z, power), f.calculate(z, 0, 0, 0));
			}
		}
		frame.dispose();
	}
}
