/*
 * Shows the colours in fParams.list as a strip of vertical lines, with two movable markers at
 * mouseStart and mouseEnd. Pressing or dragging the mouse moves whichever marker is nearer, passes
 * the new position to cFrame.setSliders and repaints. Each repaint goes through update, which
 * draws the whole strip into a fresh 256×100 off-screen image and then copies it to the screen.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * Used to draw a colour graph.
 */

public class ColourCanvas extends java.awt.Canvas implements java.awt.event.MouseListener, java.awt.event.MouseMotionListener {
	private java.awt.Graphics offGraphics;
	private java.awt.Image offImage;
	public int mouseStart, mouseEnd;
  boolean bMousePressed;
  String fileName;
  Parameters fParams;
  ColorMapperFrame cFrame;


public ColourCanvas(Parameters fParams, ColorMapperFrame cFrame) {
	super();
  this.fParams = fParams;
  this.cFrame = cFrame;
  repaint();
  addMouseListener(this);
  addMouseMotionListener(this);
}
/**
 * Paints by delegating to update.
 * @param g java.awt.Graphics
 */
public void paint(Graphics g) {
		update(g);
}

/**
 * Update the graphics.
 */
public void update(Graphics g) {
  offImage = createImage(256, 100);
  offGraphics = offImage.getGraphics();

  Dimension d = getSize();
  int max_x = d.width;
  int max_y = d.height;

  // Column i takes colour list[i], with i from 0 to 254. The list must therefore hold at least 255
  // entries, and the marker positions index into it as well.
  for (int i = 0; i < 255; i++) {
    offGraphics.setColor(fParams.list[i]);
    offGraphics.drawLine(i, 5, i, max_y-5);
  }
  // Each marker is a 5-pixel square in its own colour at the top, plus a white line down the
  // canvas height.
  offGraphics.setColor(fParams.list[mouseStart]);
  offGraphics.fillRect(mouseStart, 0, 5, 5);
  offGraphics.setColor(Color.white);
  offGraphics.drawLine(mouseStart, 0, mouseStart, max_y);
  offGraphics.setColor(fParams.list[mouseEnd]);
  offGraphics.fillRect(mouseEnd, 0, 5, 5);
  offGraphics.setColor(Color.white);
  offGraphics.drawLine(mouseEnd, 0, mouseEnd, max_y);
  g.drawImage(offImage, 0, 0, this);
  offGraphics.dispose();
  offGraphics = null;
}

public void mouseDragged(java.awt.event.MouseEvent event) {
  // Positions outside 0 to 254 are ignored, so both markers stay valid indices into fParams.list
  // for update.
  if ((event.getX() > -1) && (event.getX() < 255)) {
// differentiate between two pointers
    if (Math.abs(mouseStart - event.getX()) < Math.abs(mouseEnd - event.getX())) {
      mouseStart = event.getX();
      cFrame.setSliders(mouseStart);
    }
    else {
      // Ties go to mouseEnd. With start 10, end 30 and x 20, both distances are 10, so mouseEnd
      // becomes 20.
      mouseEnd = event.getX();
      cFrame.setSliders(mouseEnd);
    }
  }
  repaint();
}

public void mouseClicked(java.awt.event.MouseEvent event) {

}

public void mousePressed(java.awt.event.MouseEvent event) {
  // The same nearest-marker rule as in mouseDragged applies here, so a single press already moves
  // a marker.
  if ((event.getX() > -1) && (event.getX() < 255)) {
// differentiate between two pointers
    if (Math.abs(mouseStart - event.getX()) < Math.abs(mouseEnd - event.getX())) {
      mouseStart = event.getX();
      cFrame.setSliders(mouseStart);
    }
    else {
      mouseEnd = event.getX();
      cFrame.setSliders(mouseEnd);
    }
  }
  repaint();
}

public void mouseReleased(java.awt.event.MouseEvent event) {
  bMousePressed = false;
}

public void mouseEntered(java.awt.event.MouseEvent event) {

}

public void mouseExited(java.awt.event.MouseEvent event) {

}

public void mouseMoved(java.awt.event.MouseEvent event) {


  }
}
