/**
 * A point or direction in 3D space, changed in place by its operations.
 */
public class _3DVector implements java.io.Serializable {
	public double x, y, z;

	public _3DVector(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public void scale(double factor) {
		x *= factor;
		y *= factor;
		z *= factor;
	}

	/**Adds v to this vector n times.
 * @param v the vector to add
 * @param n how many times it is added
 */
	public void translate(_3DVector v, int n) {
		x += v.x * n;
		y += v.y * n;
		z += v.z * n;
	}

	/**Turns this point about the centre (cx, cy, cz) by ax, ay and az radians about the x, y and z axes, in that order.
 */
	public void rotate3D(double ax, double ay, double az, double cx, double cy, double cz) {
		// Coordinates are taken relative to the centre so that the turns happen about it; the
		// centre is added back at the end.
		double px = x - cx, py = y - cy, pz = z - cz;
		//about the x axis
		double t = py * Math.cos(ax) - pz * Math.sin(ax);
		// The new y waits in t until pz has been computed from the old py; each axis below uses t
		// the same way.
		pz = py * Math.sin(ax) + pz * Math.cos(ax);
		py = t;
		//about the y axis
		t = px * Math.cos(ay) + pz * Math.sin(ay);
		pz = -px * Math.sin(ay) + pz * Math.cos(ay);
		px = t;
		//about the z axis
		t = px * Math.cos(az) - py * Math.sin(az);
		py = px * Math.sin(az) + py * Math.cos(az);
		px = t;
		x = px + cx;
		y = py + cy;
		z = pz + cz;
	}

	public void minus(_3DVector v) {
		x -= v.x;
		y -= v.y;
		z -= v.z;
	}

	public void setToUnitVector() {
		double length = Math.sqrt(x * x + y * y + z * z);
		// A zero vector stays as it is, since dividing by its length would give NaN.
		if (length != 0)
			scale(1 / length);
	}

	public _3DVector crossProduct(_3DVector v) {
		// Unlike the other operations, this leaves both vectors unchanged and returns a new one.
		return new _3DVector(y * v.z - z * v.y, z * v.x - x * v.z, x * v.y - y * v.x);
	}

	public double getDotProduct(_3DVector v) {
		return x * v.x + y * v.y + z * v.z;
	}
}
