import java.util.Properties;

/**
 * This class holds all viewing information.
 * This is all quite non-object oriented, it may need to be rewritten later
 * particularly fields like vLight ought to be easy to change in the GUI,
 * but they are too buried in the zoom system at the moment.
 */
public class ViewCube implements java.io.Serializable {
	/**vStart the point from which all points are relative, vLight the point from which light originates*/
	public _3DVector vStart, vLight;
	/**vectors with the original direction of the scanning
(dx is the direction in which x pixel location increments etc)*/
	public _3DVector dx, dy, dz;
	private double dStartT;

	private int pixWidth;
	private int pixHeight;
	private int pixDepth;
	Properties properties;

	public ViewCube(Properties properties) {
		this.properties = properties;
		loadValues();
	}
/**
Loads all values, falling back to defaults when a value is missing.
 */
	public void loadValues() {
		// Any key missing from the properties gives a null string, and new Double(null) throws
		// NullPointerException, which drops every value to the defaults below, even those already
		// read. A present but malformed value throws NumberFormatException, which is not caught.
		try {
			double x = new Double(properties.getProperty("dStartX")).doubleValue();
			double y = new Double(properties.getProperty("dStartY")).doubleValue();
			double z = new Double(properties.getProperty("dStartZ")).doubleValue();
			vStart = new _3DVector(x,y,z);

			x = new Double(properties.getProperty("dLightX")).doubleValue();
			y = new Double(properties.getProperty("dLightY")).doubleValue();
			z = new Double(properties.getProperty("dLightZ")).doubleValue();
			vLight = new _3DVector(x,y,z);

			x = new Double(properties.getProperty("dxDx")).doubleValue();
			y = new Double(properties.getProperty("dxDy")).doubleValue();
			z = new Double(properties.getProperty("dxDz")).doubleValue();
			dx = new _3DVector(x,y,z);

			x = new Double(properties.getProperty("dyDx")).doubleValue();
			y = new Double(properties.getProperty("dyDy")).doubleValue();
			z = new Double(properties.getProperty("dyDz")).doubleValue();
			dy = new _3DVector(x,y,z);

			x = new Double(properties.getProperty("dzDx")).doubleValue();
			y = new Double(properties.getProperty("dzDy")).doubleValue();
			z = new Double(properties.getProperty("dzDz")).doubleValue();
			dz = new _3DVector(x,y,z);

			pixWidth = Integer.parseInt(properties.getProperty("pixWidth"));
			pixHeight = Integer.parseInt(properties.getProperty("pixHeight"));
			pixDepth = Integer.parseInt(properties.getProperty("pixDepth"));
			System.out.println("loaded all view values");
		} catch (NullPointerException e) {
			// These defaults keep dy and dz the same length with dx slightly longer, and align
			// each step vector with one world axis.
			vStart = new _3DVector(-2.069830770350727, -1.31863137400286, -2.3639289364620364);
			vLight = new _3DVector(-0.5947499144794977, 4.806860781907613, - 2.367632701581651);
			dx = new _3DVector(0.01226614244656957, 0.000000, 0.000000);
			dy = new _3DVector(0.000000, 0.011665896505509648, 0.000000);
			dz = new _3DVector(0.000000, 0.000000, 0.011665896505509648);
			//default image dimensions
			pixWidth = 250;
			pixHeight = 250;
			pixDepth = 300;
		}
		System.gc();
	}

	/**
	 * Writes values only into the Properties object; storing it to a file is left to the caller.
	 * Keys match those read by loadValues so a save followed by a load restores the view.
	 */
	public void save() {
		//save view vecotrs
		properties.put("dxDx", String.valueOf(dx.x));
		properties.put("dxDy", String.valueOf(dx.y));
		properties.put("dxDz", String.valueOf(dx.z));

		properties.put("dyDx", String.valueOf(dy.x));
		properties.put("dyDy", String.valueOf(dy.y));
		properties.put("dyDz", String.valueOf(dy.z));

		properties.put("dzDx", String.valueOf(dz.x));
		properties.put("dzDy", String.valueOf(dz.y));
		properties.put("dzDz", String.valueOf(dz.z));

		properties.put("dLightX", String.valueOf(vLight.x));
		properties.put("dLightY", String.valueOf(vLight.y));
		properties.put("dLightZ", String.valueOf(vLight.z));

		properties.put("dStartX", String.valueOf(vStart.x));
		properties.put("dStartY", String.valueOf(vStart.y));
		properties.put("dStartZ", String.valueOf(vStart.z));

		//save display properties
		properties.put("pixWidth", String.valueOf(pixWidth));
		properties.put("pixHeight", String.valueOf(pixHeight));
		properties.put("pixDepth", String.valueOf(pixDepth));
	}

	public int getWidth() {
		return pixWidth;
	}

	public int getHeight() {
		return pixHeight;
	}

	public int getDepth() {
		return pixDepth;
	}

	/**
Gets the depth value Z that the scanning was started from.
	 * @return the depth value Z that the scanning was started from.
	 */
	public double getStartZ() {
		return vStart.z;
	}

	/**
@return the time that the scanning was started from.
	 */
	public double getStartT() {
		return dStartT;
	}

	/**
Sets the depth value Z that the scanning was started from.
	 * @param val the value to set.
	 */
	public void setStartZ(double val) {
		vStart.z = val;
	}

	/**
Sets the time that the scanning was started from.
	 * @param val the time that the scanning was started from.
	 */
	public void setStartT(double val) {
		dStartT = val;
	}

/**
	 * @return the vector that points to the source of the light, in the original world frame of reference
	 */
	public _3DVector getLightVector() {
		return vLight;
	}

	/**
Gets the x component of the vector pointing in the direction the user looks
	 * @return the x component of the vector pointing in the direction the user looks
	 */
	public double getDepthDx() {
		return dz.x;
	}

	/**
Gets the y component of the vector pointing in the direction the user looks
	 * @return the y component of the vector pointing in the direction the user looks
	 */
	public double getDepthDy() {
		return dz.y;
	}
	/**
Gets the z component of the vector pointing in the direction the user looks
	 * @return the z component of the vector pointing in the direction the user looks
	 */
	public double getDepthDz() {
		return dz.z;
	}

/** 
Resize the image:
 * @param width the width of the image
 * @param height the height of the image
 * @param depth the depth of the image
 * @param interpolate true if the values should be set to reflect the new size. */
	public void resize(int width, int height, int depth, boolean interpolate) {
		if (interpolate) {
			// Steps shrink by the same ratio the pixel count grows, so the viewed region keeps its
			// size; doubling width from 250 to 500 halves dx. A zero old size gives an infinite
			// ratio and zero steps.
			double widthRatio = width / (double)pixWidth;
			dx.scale(1 / widthRatio);

			double heightRatio = height / (double)pixHeight;
			dy.scale(1 / heightRatio);

			double depthRatio = depth / (double)pixDepth;
			dz.scale(1 / depthRatio);
		}
		pixWidth = width;
		pixHeight = height;
		pixDepth = depth;
	}

/**
Gets the x value of a given point.
 * @param x input ranges from 0 to width supplied by resize())
 * @param y input ranges from 0 to height supplied by resize())
 * @param depth input value ranges from 0 to depth supplied by resize())
 * @return the x value corresponding to the current view and the above inputs
 */
	public double getX(int x, int y, int depth) {
		// World coordinate is vStart plus x steps of dx, y steps of dy and depth steps of dz; with
		// the default dx.x of about 0.0123, x = 100 moves x by about 1.23.
		return (vStart.x + (x * dx.x + y * dy.x + depth * dz.x));
	}
/**
Gets the y value.
 * @param x  input ranges from 0 to width supplied by resize())
 * @param y  input ranges from 0 to height supplied by resize())
 * @param depth  input ranges from 0 to depth supplied by resize())
 * @return  the y value corresponding to the current view and the above inputs
 */
	public double getY(int x, int y, int depth) {
		return (vStart.y + (x * dx.y + y * dy.y + depth * dz.y));
	}

	/**
Gets the z value.
 * @param x  input ranges from 0 to width supplied by resize())
 * @param y  input ranges from 0 to height supplied by resize())
 * @param depth  input ranges from 0 to depth supplied by resize())
 * @return  the z value corresponding to the current view and the above inputs
 */
	public double getZ(int x, int y, int depth) {
		return (vStart.z + (x * dx.z + y * dy.z + depth * dz.z));
	}

	/**Gets the z value of the endpoint.
 * @param x  input ranges from 0 to width supplied by resize())
 * @param y  input ranges from 0 to height supplied by resize())
 * @return  the Z value corresponding to the current view and the above inputs
 */
	public double getEndZ(int x, int y) {
		// Same as getZ with depth fixed at the far face pixDepth, the end of a scan ray through
		// pixel x, y.
		return (vStart.z + x * dx.z + y * dy.z + pixDepth * dz.z);
	}

	/**Moves the image along the x axis
 * @param number number of pixels to move the image
 */
	public void shiftX(int number) {
		// Moves the origin by number steps of dx, so the shift is in pixels of the current zoom,
		// not in world units.
		vStart.translate(dx, number);		
	}

	/**Moves the image along the y axis
 * @param number number of pixels to move the image
 */
	public void shiftY(int number) {
		vStart.translate(dy, number);
	}

	/**Moves the image along the z axis
 * @param number number of pixels to move the image
 */
	public void shiftZ(int number) {
		vStart.translate(dz, number);
	}

	/**Moves the lightsource along the z axis
 * @param number number of pixels to move the image
 */
	public void shiftLightZ(int number) {
		// The light moves along the viewing depth direction, not a world axis, so the same call
		// moves it differently after a rotation.
		vLight.translate(dz, number);
	}

	/**
Sets the view using the dragging mouse method.
 * @param x initial x value the image was clicked at
 * @param y initial y value the image was clicked at
 * @param scale factor the x and y step vectors are scaled by
 */
	public void zoom3D(int x, int y, double scale) {
		//get origin of zooming
		double xStart = getX(x,y,0);
		double yStart = getY(x,y,0);

		//position of click in pre-zoom rescaled image //this is a translation from one vector to another
		double xShift = xStart - getX(pixWidth / 2, pixHeight / 2, 0);
		double yShift = yStart - getY(pixWidth / 2, pixHeight / 2, 0);
		double zShift = getZ(x,y,0) - getZ(pixWidth / 2, pixHeight / 2, 0);

		_3DVector vCentral = new _3DVector(vStart.x, vStart.y, vStart.z);
		_3DVector vb = new _3DVector(getX(0,pixHeight,0), getY(0,pixHeight,0), getZ(0,pixHeight,0));
		_3DVector va = new _3DVector(getX(pixWidth,0,0), getY(pixWidth,0,0), getZ(pixWidth,0,0));
		_3DVector vd = new _3DVector(getX(0,0,pixDepth), getY(0,0,pixDepth), getZ(0,0,pixDepth));

		//axes a
		dx.x = (va.getX() - vCentral.getX()) / (pixWidth);
		dx.y = (va.getY() - vCentral.getY()) / (pixWidth);
		dx.z = (va.getZ() - vCentral.getZ()) / (pixWidth);
		//axes b
		dy.x = (vb.getX() - vCentral.getX()) / (pixHeight);
		dy.y = (vb.getY() - vCentral.getY()) / (pixHeight);
		dy.z = (vb.getZ() - vCentral.getZ()) / (pixHeight);
		//axes d
		dz.x = (vd.getX() - vCentral.getX()) / (pixDepth);
		dz.y = (vd.getY() - vCentral.getY()) / (pixDepth);
		dz.z = (vd.getZ() - vCentral.getZ()) / (pixDepth);
		dx.scale(scale);
		dy.scale(scale);

		//set values of origin and depth initial
		vStart.x = vCentral.getX() + xShift;
		vStart.y = vCentral.getY() + yShift;
		vStart.z = vCentral.getZ() + zShift;
		//keep the centre in place while the steps are scaled about it
		vStart.x += (1 - scale) / scale * (pixWidth / 2 * dx.x + pixHeight / 2 * dy.x);
		vStart.y += (1 - scale) / scale * (pixWidth / 2 * dx.y + pixHeight / 2 * dy.y);
		vStart.z += (1 - scale) / scale * (pixWidth / 2 * dx.z + pixHeight / 2 * dy.z);
	}

	/**Zooms the view into a selected rectangle of the image.
 * @param x x value of the selected rectangle's corner
 * @param y y value of the selected rectangle's corner
 * @param width width of the selected rectangle
 * @param height height of the selected rectangle
 */
	public void setNewValues(int x, int y, int width, int height) {
		System.out.println("set new values");
		//get origin of zooming
		double xStart = getX(x,y,0);
		double yStart = getY(x,y,0);

		// The selected width is stretched to the full image; selecting 50 of 250 pixels gives 5,
		// so dx and dy become a fifth as long. A zero width makes the factor infinite.
		double scaleBy = pixWidth / (double)width;

		zoomStepValues(scaleBy, false);

		//set values of origin and depth initial
		vStart.x = xStart;
		vStart.y = yStart;
	}

/**Scales the view for a zoom in/out step.
 * @param resizeBy  factor to scale the vector by.
 * @param zAxis  true if the depth value should be altered as well. 
*/
	public void zoomStepValues(double resizeBy, boolean zAxis) {
		// resizeBy above 1 shortens the steps and zooms in, below 1 zooms out; zero gives infinite
		// steps.
		dx.scale(1 / (resizeBy));
		dy.scale(1 / (resizeBy));
		if (zAxis) 
			dz.scale(1 /(resizeBy));
	}

	/**Rotate the image sideways
 * @param x rotate this much in the x direction
 * @param y rotate this much in the y direction
 * @param z rotate this much in the z direction
 */
	public void rotatePoints3D(double x, double y, double z) {
		//centre of rotation
		double a = getX(pixWidth / 2, pixHeight / 2, pixDepth / 2);
		double b = getY(pixWidth / 2, pixHeight / 2, pixDepth / 2);
		double c = getZ(pixWidth / 2, pixHeight / 2, pixDepth / 2);
		//current corners
		_3DVector vStartFrom = new _3DVector(vStart.x, vStart.y, vStart.z);
		_3DVector vb = new _3DVector(getX(0,pixHeight,0), getY(0,pixHeight,0), getZ(0,pixHeight,0));
		_3DVector va = new _3DVector(getX(pixWidth,0,0), getY(pixWidth,0,0), getZ(pixWidth,0,0));
		_3DVector vd = new _3DVector(getX(0,0,pixDepth), getY(0,0,pixDepth), getZ(0,0,pixDepth));
		//rotate to new coordinatess
		vStartFrom.rotate3D(x,y,z, a, b, c);
		vb.rotate3D(x,y,z, a, b, c);
		va.rotate3D(x,y,z, a, b, c);
		vd.rotate3D(x,y,z, a, b, c);
		//quickly rewrite parameters
		//axes a
		dx.x = (va.getX() - vStartFrom.getX()) / (pixWidth);
		dx.y = (va.getY() - vStartFrom.getY()) / (pixWidth);
		dx.z = (va.getZ() - vStartFrom.getZ()) / (pixWidth);
		//axes b
		dy.x = (vb.getX() - vStartFrom.getX()) / (pixHeight);
		dy.y = (vb.getY() - vStartFrom.getY()) / (pixHeight);
		dy.z = (vb.getZ() - vStartFrom.getZ()) / (pixHeight);
		//axes d
		dz.x = (vd.getX() - vStartFrom.getX()) / (pixDepth);
		dz.y = (vd.getY() - vStartFrom.getY()) / (pixDepth);
		dz.z = (vd.getZ() - vStartFrom.getZ()) / (pixDepth);
		//origin
		vStart.x = vStartFrom.getX();
		vStart.y = vStartFrom.getY();
		vStart.z = vStartFrom.getZ();
		//light
		vLight.rotate3D(x,y,z, a, b, c);
	}
}
