/*
 * Checks ViewCube, whose view the tests read as a start point vStart plus step vectors dx, dy and
 * dz per pixel, together with the _3DVector arithmetic it uses. Zooms scale the steps about a
 * chosen pixel, shifts move the start by whole steps, rotations turn the steps about the view's
 * centre, and a resize keeps the viewed region.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The view's zoom, shift and rotation, and the vector arithmetic beneath them.
 */
public class ViewCubeTest {
	static final double E = 1e-12;

	static void assertVector(double x, double y, double z, _3DVector v) {
		assertEquals(x, v.x, E);
		assertEquals(y, v.y, E);
		assertEquals(z, v.z, E);
	}

	/** The built-in default view: 250 x 250 x 300. */
	static ViewCube view() {
		return new ViewCube(new java.util.Properties());
	}

	@Test
	public void zoomsScaleTheSteps() {
		ViewCube v = view();
		double step = v.dx.x;
		// A factor of 0.5 halves the step.
		v.zoom3D(50, 200, 0.5);
		assertEquals(step * 0.5, v.dx.x, E);
		// a zoom window is stretched to the whole image
		v.setNewValues(10, 20, 50, 40);
		// The window shrinks the step by a further factor of five.
		assertEquals(step * 0.5 / 5, v.dx.x, E);
		v.zoomStepValues(2, true);
		// Halving again gives a tenth of the half step.
		assertEquals(step * 0.5 / 10, v.dx.x, E);
	}

	@Test
	public void zoomOnATurnedViewKeepsTheCentreAndCentresTheClick() {
		ViewCube v = view();
		v.rotatePoints3D(0.3, 0.5, 1.2);
		// Pixel (125, 125) is the centre of the 250-wide default view at depth 0.
		_3DVector centre = new _3DVector(v.getX(125, 125, 0), v.getY(125, 125, 0), v.getZ(125, 125, 0));
		v.zoom3D(125, 125, 0.9);
		// Zooming at the centre pixel leaves the point under it fixed, even on a rotated view.
		assertVector(centre.x, centre.y, centre.z, new _3DVector(v.getX(125, 125, 0), v.getY(125, 125, 0), v.getZ(125, 125, 0)));
		_3DVector click = new _3DVector(v.getX(50, 200, 0), v.getY(50, 200, 0), v.getZ(50, 200, 0));
		v.zoom3D(50, 200, 1.1);
		// Zooming at (50, 200) brings that point to the centre pixel.
		assertVector(click.x, click.y, click.z, new _3DVector(v.getX(125, 125, 0), v.getY(125, 125, 0), v.getZ(125, 125, 0)));
	}

	@Test
	public void shiftsMoveByWholeSteps() {
		ViewCube v = view();
		_3DVector start = new _3DVector(v.vStart.x, v.vStart.y, v.vStart.z);
		v.shiftX(5);
		v.shiftY(-3);
		v.shiftZ(2);
		// The view is unrotated, so each step vector lies on its axis, and shifting by 5, -3 and 2
		// steps moves the start by those multiples.
		assertVector(start.x + 5 * v.dx.x, start.y - 3 * v.dy.y, start.z + 2 * v.dz.z, v.vStart);
		double lightZ = v.vLight.z;
		v.shiftLightZ(4);
		assertEquals(lightZ + 4 * v.dz.z, v.vLight.z, E);
	}

	@Test
	public void rotationTurnsTheStepsAboutTheCentre() {
		ViewCube v = view();
		double cx = v.getX(125, 125, 150), cy = v.getY(125, 125, 150), cz = v.getZ(125, 125, 150);
		double step = v.dx.x;
		// A quarter turn about Z takes dx from (step, 0, 0) to (0, step, 0); the centre stays
		// within 1e-9 because the cosine of π/2 is not exactly 0 in double.
		v.rotatePoints3D(0, 0, Math.PI / 2);
		assertVector(0, step, 0, v.dx);
		assertEquals(cx, v.getX(125, 125, 150), 1e-9);
		assertEquals(cy, v.getY(125, 125, 150), 1e-9);
		assertEquals(cz, v.getZ(125, 125, 150), 1e-9);
		v.rotatePoints3D(0, Math.PI / 2, 0);
		// A further quarter turn about Y leaves dz with no z part.
		assertEquals(0, v.dz.z, E);
		// a resize keeps the viewed region
		v.resize(500, 250, 300, true);
		assertVector(0, step / 2, 0, v.dx);
	}

	@Test
	public void vectorProductsAndRotation() {
		_3DVector x = new _3DVector(1, 0, 0), y = new _3DVector(0, 1, 0);
		// Right-handed: x × y = z and y × x = -z.
		assertVector(0, 0, 1, x.crossProduct(y));
		assertVector(0, 0, -1, y.crossProduct(x));
		// 4 + 10 + 18 = 32.
		assertEquals(32, new _3DVector(1, 2, 3).getDotProduct(new _3DVector(4, 5, 6)), E);
		_3DVector v = new _3DVector(3, 0, 4);
		v.setToUnitVector();
		// (3, 0, 4) has length 5, so its unit vector is (0.6, 0, 0.8).
		assertVector(0.6, 0, 0.8, v);
		v.translate(new _3DVector(1, 2, 3), 3);
		// Translate adds 3 × (1, 2, 3): 0.6 + 3 = 3.6, 0 + 6 = 6, 0.8 + 9 = 9.8.
		assertVector(3.6, 6, 9.8, v);
		v.minus(new _3DVector(0.6, 6, 0.8));
		assertVector(3, 0, 9, v);
		v.scale(2);
		assertVector(6, 0, 18, v);
		// a quarter turn about each axis, about the centre (1, 1, 1)
		_3DVector p = new _3DVector(2, 1, 1);
		// Relative to the centre, (1, 0, 0) turns to (0, 1, 0), then about X to (0, 0, 1), then
		// about Y back to (1, 0, 0).
		p.rotate3D(0, 0, Math.PI / 2, 1, 1, 1);
		assertVector(1, 2, 1, p);
		p.rotate3D(Math.PI / 2, 0, 0, 1, 1, 1);
		assertVector(1, 1, 2, p);
		p.rotate3D(0, Math.PI / 2, 0, 1, 1, 1);
		assertVector(2, 1, 1, p);
	}
}
