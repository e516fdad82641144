/**
 * This interface is for the view structure used in the scans.
 */
public interface ViewInterface {
	/**Sets the Width of the space.
 * @param width the Width of the space.
 */
	public void setWidth(int width);
	/**Sets the Height of the space.
 * @param Height the Height of the space.
 */
	public void setHeight(int Height);
	/**Sets the Depth of the space.
 * @param Depth the Depth of the space.
 */
	public void setDepth(int Depth);
	/**Shift by a number x pixels.
 * @param x the number of pixels to shift by
 */
	public void shiftX(int x);
	/**Shift by a number y pixels.
 * @param y the number of pixels to shift by
 */
	public void shiftY(int y);
	/**Shift by a number z pixels.
 * @param z the number of pixels to shift by
 */
	public void shiftZ(int z);
	/**Zooms to a region.
 * @param x new value x
 * @param y new value y
 * @param width new value width
 * @param height new value height
 */
	public void zoom(int x, int y, int width, int height);
	/**Scales the view for a zoom in/out step.
 * @param resizeBy  factor to scale the vector by.
 * @param zAxis  true if the depth value should be altered as well. 
  */
	public void zoomStepValues(double resizeBy, boolean zAxis);
	/**Rotate the image sideways
 * @param x rotate this much in the x direction
 * @param y rotate this much in the y direction
 * @param z rotate this much in the z direction
 */
	public void rotatePoints3D(double x, double y, double z);
	/**Gets the x value of a given pixel point.
 * @param x input value x
 * @param y input value y
  * @return get the new value x
 */
	public double getScreenX(int x, int y);
	/**Gets the y value.
 * @param x  input ranges from 0 to width supplied by resize())
 * @param y  input ranges from 0 to height supplied by resize())
  * @return get the new value y
  */
	public double getScreenY(int x, int y);
	/**Gets the z value.
 * @param x  input ranges from 0 to width supplied by resize())
 * @param y  input ranges from 0 to height supplied by resize())
  * @return get the new value z
 */
	public double getScreenZ(int x, int y);
}
