import JpegEnc.JpegEncoder;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.PopupMenu;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.FileOutputStream;

/**
 * This class handles the 'live' version of the application.
 */
public class FractalCanvas extends Canvas implements MouseListener,
		MouseMotionListener, KeyListener, Runnable {
	// The transient fields, which cannot be serialized, stay behind when a canvas crosses RMI in
	// a Fract call; its parameters and sizes go.
	private transient Graphics offGraphics;

	private transient Image renderedImage;

	private transient Image offImage;

	public PopupMenu zoomMenu;

	private double dblHeight;

	public int nzwX, nzwY, nzwW, nzwH;

	private boolean bMousePressed;

	public boolean bReLight, bRealtime;

	transient MainApplication mainApp;

	transient ParameterFrame pFrame;

	Parameters params;

	transient Fractal fractal;

	/**
	 * This is the constructor for the 'live' version
	 */
	public FractalCanvas(MainApplication ma, Fractal f) {
		System.out.println("hre in fcanvas");
		addMouseListener(this);
		addMouseMotionListener(this);
		addKeyListener(this);
		fractal = f;
		mainApp = ma;
		params = mainApp.fParams;
		this.setSize(params.getWidth(), params.getHeight());
		repaint();
		renderedImage = null;
		this.setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));

		// Start a low priority thread to repaint the buffered image on the
		// screen while rendering is still in progress.

		Thread t = new Thread(this);
		// Minimum priority keeps these periodic repaints from competing with the render.
		t.setPriority(Thread.MIN_PRIORITY);
		t.start();
	}

	/**
	 * This is the constructor for the ParameterFrame.
	 * 
	 */

	public FractalCanvas(Parameters params1, ParameterFrame pf, Fractal f) {
		addMouseListener(this);
		addMouseMotionListener(this);
		addKeyListener(this);
		fractal = f;
		pFrame = pf;
		params = params1;
		this.setSize(60, 60);
		renderedImage = null;
		this.setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
		repaint();
		new Thread(this).start();
	}

	/**
	 * Small Canvas for use in dialog boxes.
	 * 
	 */
	public FractalCanvas(Parameters params1, Fractal f) {
		params = params1;
		fractal = f;
		this.setSize(60, 60);
		renderedImage = null;
		repaint();
		new Thread(this).start();
	}

	public void paint(Graphics g) {
		update(g);
	}

	/**
	 * Returns the rendered image, creating a fresh one first when bNew is set.
	 */
	public Image getRenderedImage(boolean bNew) {
		if (bNew)
			renderedImage = createImage(params.getWidth(), params.getHeight());

		return renderedImage;
	}

	public void update(Graphics g) {
		// The canvas is resized to one pixel less than the parameter size on every paint, so a
		// 640x480 setting gives a 639x479 canvas.
		this.setSize(params.getWidth() - 1, params.getHeight() - 1);

		if (offImage == null) {
			offImage = createImage(params.getWidth(), params.getHeight());
			offGraphics = offImage.getGraphics();
		}
		if (renderedImage != null) {
			offGraphics.drawImage(renderedImage, 0, 0, this);
		}
		if (!params.getJulia()) {
			offGraphics.setColor(Color.white);
			offGraphics.drawLine(nzwX - 10, nzwY, nzwX + 10, nzwY);
			offGraphics.drawLine(nzwX, nzwY - 10, nzwX, nzwY + 10);
		}
		// The window rectangle is not drawn when the canvas belongs to a ParameterFrame.
		if ((nzwW > 5) && (pFrame == null)) {
			offGraphics.setColor(Color.white);
			offGraphics.drawRect(nzwX, nzwY, nzwW, nzwH);
		}
		// Preview scaling applies only when width exceeds 1024 and height exceeds 768; the
		// off-screen image is then scaled into a 640x480 area, so a 2000x1500 render is shown
		// shrunk while a 1000x800 one is drawn at full size.
		if ((params.getWidth() > 1024) && (params.getHeight() > 768))
			g.drawImage(offImage, 0, 0, 640, 480, this);
		else
			g.drawImage(offImage, 0, 0, this);
		// Release Graphic and pixmap for the garbage collection

		offGraphics.dispose();
		offImage.flush();
		offImage = null;
		System.gc();
	}

	/**
	 * This is the main method which updates the fractal after parameters like
	 * height,iterations etc are changed.
	 */

	public void updateFractal(Parameters params1) {
		// The new image is created from the old parameters, before params1 is assigned, and is
		// then replaced by getRenderedImage(true), which uses the new size.
		renderedImage = createImage(params.getWidth(), params.getHeight());
		params = params1;
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		setZoomWindow(params);
		fractal.startStandardCreation(getRenderedImage(true));
		setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
	}

	/**
	 * This paints an increment of the image to the screen.
	 */
	public void redraw(Image img) {
		renderedImage = img;
		repaint();
	}

	/**
	 * This applies the zoom window to the view and sets the julia constants.
	 */
	public void setZoomWindow(Parameters p) {
		// Set the zoom window
		if (nzwW > 5) {
			// A window wider than 5 pixels is applied once and then cleared, so a later call does
			// not zoom again.
			p.view.setNewValues(nzwX, nzwY, nzwW, nzwH);
			nzwW = 0;
			nzwH = 0;
		}

		// Outside julia mode the cross-hair position picks the julia constant, using depth 0.
		if (!p.getJulia()) { // If not julia mode, need to set new julia
								// constants
			p.setReal(p.view.getX(nzwX, nzwY, 0));
			p.setI(p.view.getY(nzwX, nzwY, 0));
		}

		if (pFrame != null)
			pFrame.setConstants(p.getReal(), p.getI());
	}

	/**
	 * This saves the image as a Bitmap or Jpg.
	 */
	public boolean saveImage(Parameters p, String fileName) {
		String type = p.getFileType();
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		try {
			if (type.compareTo(".bmp") == 0) {
				if (mainApp != null)
					mainApp.setPercentDone("Saving Bitmap Image...");
				BMPFile bmpFile = new BMPFile();
				bmpFile.saveBitmap(fileName + type, renderedImage,
						params.getWidth(), params.getHeight());
			} else if (type.compareTo(".jpg") == 0) {
				if (mainApp != null)
					mainApp.setPercentDone("Saving Jpeg Image..");
				// The file name is fileName followed by the type; types other than .bmp and .jpg
				// write nothing and still return true.
				FileOutputStream fos = new FileOutputStream(fileName + type);
				try {
					// Quality is fixed at 80.
					JpegEncoder saveJpegFile = new JpegEncoder(renderedImage, 80,
							fos);
					saveJpegFile.Compress();
				} finally {
					fos.close();
				}
			}
		} catch (Exception e) {
			// Any failure restores the cross-hair cursor and returns false.
			System.out.println("Cannot save image " + fileName + " error: " + e);
			System.out.println("filename " + fileName + type);
			setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
			return false;
		}

		if (mainApp != null)
			mainApp.setPercentDone("Finished Saving Image");
		setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
		return true;
	}

	public int getWidth() {
		return this.getSize().width;
	}

	public int getHeight() {
		return this.getSize().height;
	}

	public void mouseDragged(MouseEvent e) {

		if (bReLight) { // User wants to change the light vector interactively
			// Moving the light waits until the current render has finished, so drags during
			// rendering are ignored.
			if (fractal.bFinishedRender) { // Make sure it has finished
													// rendering
				params.view.vLight.x = params.view.getX(e.getX(), e.getY(), 0);
				params.view.vLight.y = params.view.getY(e.getX(), e.getY(), 0);
				params.view.vLight.z = params.view.getZ(e.getX(), e.getY(), 0);
				// The parameter frame's preview has no main application to redraw.
				if (mainApp != null)
				mainApp.renderBuffer();
			}
			return;
		}

		if (bMousePressed) { // Zoom Button pressed, so drag out zoom window.
			// Dragging left of the press point makes nzwW negative; the width checks against 5
			// then treat the window as absent.
			nzwW = e.getX() - nzwX;
			// The zoom window keeps the image aspect ratio: with 640x480 and a drag of 200 pixels,
			// dblHeight is 0.75 and nzwH becomes 150.
			dblHeight = (double) params.getHeight() / params.getWidth();
			nzwH = (int) (dblHeight * nzwW);

			repaint();
		}
	}

	public void mouseClicked(MouseEvent e) {
		// Double-clicking with button 1 applies factor 0.9 and button 3 applies 1.1 around the
		// clicked point.
		if (e.getClickCount() >= 2) { // A DOUBLE Click Mouse event

			if ((e.getModifiers() & e.BUTTON1_MASK) == e.BUTTON1_MASK) {
				params.view.zoom3D(e.getX(), e.getY(), 0.9);
			} else if ((e.getModifiers() & e.BUTTON3_MASK) == e.BUTTON3_MASK) {
				params.view.zoom3D(e.getX(), e.getY(), 1.1);
			}
			if (mainApp != null) {
				fractal.startStandardCreation(getRenderedImage(false));
			}

			if (pFrame != null)
				pFrame.makeImage(); // If using from ParameterFrame
		}

		// A click while L is held moves the light to the last press point, not the click point.
		if (bReLight) {
			params.view.vLight.x = params.view.getX(nzwX, nzwY, 0);
			params.view.vLight.y = params.view.getY(nzwX, nzwY, 0);
			params.view.vLight.z = params.view.getZ(nzwX, nzwY, 0);
			if (mainApp != null)
			mainApp.renderBuffer();
		}
	}

	public void mousePressed(MouseEvent e) {
		// While R is held each press zooms by 0.9 into a fresh image, then continues to the usual
		// window handling below.
		if (bRealtime) {
			params.view.zoom3D(e.getX(), e.getY(), 0.9);
			if (mainApp != null)
				fractal.startStandardCreation(getRenderedImage(true));
		}

		// The zoom menu opens only on a right press after a window wider than 5 pixels has been
		// dragged out.
		if ((((e.getModifiers() & e.BUTTON3_MASK) == e.BUTTON3_MASK))
				&& (nzwW > 5)) { // Show the zoom menu

			if (mainApp != null)
				mainApp.mainGUI.zoomMenu.show(this, e.getX(), e.getY());
		}

		if ((e.BUTTON1_MASK & e.getModifiers()) == e.BUTTON1_MASK) {
			// Pressing starts a 1x1 window at the press point; setZoomWindow then leaves the view
			// unchanged and only updates the julia constants.
			nzwW = 1;
			nzwH = 1;
			nzwX = e.getX();
			nzwY = e.getY();
			setZoomWindow(params);
			bMousePressed = true;
			repaint();
		}

	}

	public void mouseReleased(MouseEvent e) {
		bMousePressed = false;
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mouseMoved(MouseEvent e) {
	}

	public void keyTyped(KeyEvent e) {
	}

	public void keyPressed(KeyEvent e) {
		// Arrow keys, A/Z and S/X shift the view or light in steps of 5 and redraw into the
		// existing image.
		switch (e.getKeyCode()) {
		case KeyEvent.VK_LEFT:
			params.view.shiftX(5);
			fractal.startStandardCreation(getRenderedImage(false));
			break;
		case KeyEvent.VK_RIGHT:
			params.view.shiftX(-5);
			fractal.startStandardCreation(getRenderedImage(false));
			break;
		case KeyEvent.VK_UP:
			params.view.shiftY(5);
			fractal.startStandardCreation(getRenderedImage(false));
			break;
		case KeyEvent.VK_DOWN:
			params.view.shiftY(-5);
			fractal.startStandardCreation(getRenderedImage(false));
			break;
		case KeyEvent.VK_A:
			params.view.shiftZ(5);
			fractal.startStandardCreation(getRenderedImage(false));
			break;
		case KeyEvent.VK_Z:
			params.view.shiftZ(-5);
			fractal.startStandardCreation(getRenderedImage(false));
			break;
		case KeyEvent.VK_S:
			params.view.shiftLightZ(5);
			fractal.startStandardCreation(getRenderedImage(false));
			break;
		case KeyEvent.VK_X:
			params.view.shiftLightZ(-5);
			fractal.startStandardCreation(getRenderedImage(false));
			break;
		case KeyEvent.VK_L:
			// L and R are held modes: set on key press, cleared on key release.
			bReLight = true;
			break;
		case KeyEvent.VK_R:
			bRealtime = true;
			break;
		}
	}

	public void keyReleased(KeyEvent e) {
		int keyCode = e.getKeyCode();
		if (keyCode == KeyEvent.VK_L)
			bReLight = false;

		if (keyCode == KeyEvent.VK_R)
			bRealtime = false;
	}

	// This thread paints the fractal to the screen periodically, so partial
	// results show up before rendering has finished.

	public void run() {
		while (true) {
			try {
				// An interrupted sleep is ignored; the loop never exits.
				Thread.sleep(150);
			} catch (Exception e) {
			}
			// A repaint shows the image being filled in, and leaves the image itself to the event
			// thread, which may replace it meanwhile.
			repaint();
		}
	}

}
