/*
 * Checks complex and quaternion operations, which change the receiver in place, so each sequence
 * chains on one object and is compared component by component within 1e-12.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Complex and quaternion arithmetic, which the formulas iterate.
 */
public class NumbersTest {
	static final double E = 1e-12;

	static void assertComplex(double r, double i, ComplexNumber z) {
		assertEquals(r, z.getReal(), E);
		assertEquals(i, z.getImaginary(), E);
	}

	static void assertQuaternion(double r, double i, double j, double k, QuaternionNumber q) {
		assertEquals(r, q.getReal(), E);
		assertEquals(i, q.getI(), E);
		assertEquals(j, q.getJ(), E);
		assertEquals(k, q.getK(), E);
	}

	@Test
	public void complexArithmetic() {
		ComplexNumber z = new ComplexNumber(1, 2);
		z.multiply(new ComplexNumber(3, 4));
		// (1 + 2i)(3 + 4i) = 3 + 4i + 6i + 8i² = -5 + 10i.
		assertComplex(-5, 10, z);
		z = new ComplexNumber(1, 2);
		z.divide(new ComplexNumber(1, 1));
		// (1 + 2i)(1 - i) / 2 = (3 + i) / 2 = 1.5 + 0.5i.
		assertComplex(1.5, 0.5, z);
		z = new ComplexNumber(1, 1);
		z.power(3);
		// (1 + i)² = 2i, and 2i(1 + i) = -2 + 2i.
		assertComplex(-2, 2, z);
		z.add(2, -2);
		z.subtract(new ComplexNumber(0, 1));
		assertComplex(0, -1, z);
		z.multiply(0, 1);
		// -i times i gives 1.
		assertComplex(1, 0, z);
	}

	@Test
	public void quaternionArithmetic() {
		QuaternionNumber q = new QuaternionNumber(1, 2, 3, 4);
		q.multiply(new QuaternionNumber(5, 6, 7, 8));
		// Hamilton product: real part 5 - 12 - 21 - 32 = -60, i part 6 + 10 + 24 - 28 = 12, j part
		// 30, k part 24.
		assertQuaternion(-60, 12, 30, 24, q);
		// i j = k but j i = -k
		QuaternionNumber i = new QuaternionNumber(0, 1, 0, 0);
		i.multiply(0, 0, 1, 0);
		assertQuaternion(0, 0, 0, 1, i);
		QuaternionNumber j = new QuaternionNumber(0, 0, 1, 0);
		j.multiply(new QuaternionNumber(0, 1, 0, 0));
		assertQuaternion(0, 0, 0, -1, j);
		q.divide(new QuaternionNumber(5, 6, 7, 8));
		// Dividing by the same quaternion undoes the multiply above, so divide works from the same
		// side as multiply.
		assertQuaternion(1, 2, 3, 4, q);
		QuaternionNumber p = new QuaternionNumber(1, 1, 0, 0);
		p.power(2);
		// (1 + i)² = 1 + 2i + i² = 2i.
		assertQuaternion(0, 2, 0, 0, p);
		// sqrt(1 + 4 + 4 + 16) = 5.
		assertEquals(5, new QuaternionNumber(1, 2, 2, 4).getMagnitude(), E);
	}
}
