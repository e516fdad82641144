import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Label;
import java.awt.List;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The Render and Edit menus' jobs and the mouse and keys on the main image, each from the
 * started program.
 */
public class EditMenuTest {
	MainApplication app;

	@Before
	public void start() throws Exception {
		app = Gui.start();
	}

	@After
	public void close() {
		Gui.close(app);
	}

	@Test
	public void stopCalculationEndsARunningRender() throws Exception {
		// A huge iteration count keeps the render running long enough to be stopped.
		app.fParams.setMaxIterations(20000000);
		Gui.menu(app, "Start Calculation");
		// Gives the worker time to start, so that thisThread holds it.
		Thread.sleep(200);
		// Read through reflection, as is every other field fetched by name in these tests.
		Thread worker = (Thread) Gui.field(app.fractal, "thisThread");
		Gui.menu(app, "Stop Calculation");
		// a start before the worker has seen the stop ends that worker, so one thread draws
		Gui.menu(app, "Start Calculation");
		// The first worker must end within five seconds of the second start.
		worker.join(5000);
		assertFalse(worker.isAlive());
		Gui.menu(app, "Stop Calculation");
		// A stopped render must never go on to report its time in the title.
		Thread.sleep(1500);
		assertFalse(app.mainGUI.getTitle().startsWith("Took"));
		// A low count lets this last render finish quickly; -0.2 lies in the set and is drawn
		// black.
		app.fParams.setMaxIterations(256);
		Gui.menu(app, "Start Calculation");
		assertEquals(0x000000, Gui.rgb(Gui.finishedImage(app), app, -0.2, 0));
	}

	@Test
	public void setParametersUseDrawsTheJuliaSetAndThePreviewPicksItsConstant() throws Exception {
		Gui.menu(app, "Set Parameters");
		ParameterFrame frame = (ParameterFrame) Gui.field(app.mainGUI, "paramFrame");
		assertTrue(frame.isVisible());
		// the preview is drawn when the dialog opens
		assertEquals(0x000000, renderedPreview(frame));
		Gui.tick(frame, "chkJulia", true);
		((TextField) Gui.named(frame, "txtReal")).setText("-0.12");
		((TextField) Gui.named(frame, "txtImag")).setText("0.75");
		// Cleared so that finishedImage waits for the render Use starts, not for an earlier title.
		app.mainGUI.setTitle("");
		Gui.press(frame, "Use");
		BufferedImage image = Gui.finishedImage(app);
		// the rabbit's centre is inside its Julia set; -1.5 is inside the Mandelbrot set only
		assertEquals(0x000000, Gui.rgb(image, app, 0, 0));
		assertNotEquals(0x000000, Gui.rgb(image, app, -1.5, 0));

		// picking a formula type draws the preview
		List types = (List) Gui.named(frame, "lstType");
		types.select(1);
		// List.select fires no item event, so the frame's handler is called here on the event
		// thread.
		EventQueue.invokeAndWait(() -> frame.itemStateChanged(new ItemEvent(types, ItemEvent.ITEM_STATE_CHANGED, 1, ItemEvent.SELECTED)));
		assertEquals(1, frame.pMandel.getType());
		assertEquals(0x000000, renderedPreview(frame));

		// a press on the preview sets the Julia constants of the main image
		app.mainGUI.setTitle("");
		Gui.mouse(frame.mandCanvas, MouseEvent.MOUSE_PRESSED, 30, 40, 1, 1);
		assertEquals(frame.pMandel.view.getX(30, 40, 0), app.fParams.getReal(), 1e-12);
		assertEquals(frame.pMandel.view.getY(30, 40, 0), app.fParams.getI(), 1e-12);
		// Waits out the main render the press started before the next step.
		Gui.finishedImage(app);

		// a double-click zooms the preview
		double step = frame.pMandel.view.dx.x;
		Gui.mouse(frame.mandCanvas, MouseEvent.MOUSE_CLICKED, 50, 50, 1, 2);
		// A double-click scales the preview's step by 0.9.
		assertEquals(step * 0.9, frame.pMandel.view.dx.x, 1e-12);

		// with L held, a click on the preview moves its light
		FractalCanvas preview = frame.mandCanvas;
		// The key press goes straight to the canvas's handler, as focus cannot be relied on.
		EventQueue.invokeAndWait(() -> preview.keyPressed(new KeyEvent(preview, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_L, 'l')));
		Gui.mouse(preview, MouseEvent.MOUSE_CLICKED, 50, 50, 1, 1);
		assertEquals(frame.pMandel.view.getX(30, 40, 0), frame.pMandel.view.vLight.x, 1e-12);
	}

	/** Waits for the preview to show the set at 0 and colour at its corner; gives the colour at 0. */
	static int renderedPreview(ParameterFrame frame) throws Exception {
		// The pixel showing the origin, from the preview's own view.
		int px = Gui.pixelX(frame.pMandel.view, 0), py = Gui.pixelY(frame.pMandel.view, 0);
		BufferedImage preview = null;
		// Polls up to 100 times 100 ms, until the origin is black and the corner is not.
		for (int i = 0; i < 100 && (preview == null || (preview.getRGB(px, py) & 0xffffff) != 0 || (preview.getRGB(2, 2) & 0xffffff) == 0); i++) {
			Thread.sleep(100);
			preview = (BufferedImage) frame.mandCanvas.getRenderedImage(false);
		}
		assertNotEquals(0x000000, preview.getRGB(2, 2) & 0xffffff);
		return preview.getRGB(px, py) & 0xffffff;
	}

	@Test
	public void theTComponentReachesTheQuaternionSetAndTheDialog() throws Exception {
		Gui.menu(app, "Set Parameters");
		ParameterFrame frame = (ParameterFrame) Gui.field(app.mainGUI, "paramFrame");
		Gui.tick(frame, "chkQuaternion", true);
		((TextField) Gui.named(frame, "txtZ")).setText("0");
		app.mainGUI.setTitle("");
		Gui.press(frame, "Use");
		// (-0.2, 0, 0, 0) is inside the quaternion Mandelbrot set, (-0.2, 0, 0, 1) is not
		assertEquals(0x000000, Gui.rgb(Gui.finishedImage(app), app, -0.2, 0));
		((TextField) Gui.named(frame, "txtT")).setText("1");
		app.mainGUI.setTitle("");
		Gui.press(frame, "Use");
		assertNotEquals(0x000000, Gui.rgb(Gui.finishedImage(app), app, -0.2, 0));
		((TextField) Gui.named(frame, "txtT")).setText("");
		Gui.menu(app, "Set Parameters");
		// Reopening the dialog refills the cleared field from the parameters, in the double's text
		// form.
		assertEquals("1.0", ((TextField) Gui.named(frame, "txtT")).getText());
	}

	@Test
	public void anImageAbove1024x768ShowsTheMessageAndStillRenders() throws Exception {
		Gui.menu(app, "Set image size");
		final SizeFrame frame = (SizeFrame) Gui.field(app.mainGUI, "sizeFrame");
		((TextField) Gui.named(frame, "txtWidth")).setText("1100");
		((TextField) Gui.named(frame, "txtHeight")).setText("800");
		app.mainGUI.setTitle("");
		// the message box is modal, so Use is pressed on the event thread without waiting
		final Button use = (Button) Gui.named(frame, "cmdUse");
		// invokeAndWait would block here until the modal box closed, so the press is only queued.
		EventQueue.invokeLater(() -> use.dispatchEvent(new ActionEvent(use, ActionEvent.ACTION_PERFORMED, use.getActionCommand())));
		Dialog box = null;
		// Polls up to ten seconds for a showing msgBox.
		for (int i = 0; i < 100 && box == null; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows())
				if (w instanceof msgBox && w.isShowing())
					box = (Dialog) w;
		}
		// The label is the box's first component, padded with spaces, hence contains.
		assertTrue(((Label) box.getComponent(0)).getText().contains("larger than 1024*768"));
		final Dialog shown = box;
		// Closing the box lets the Use handler go on and start the render.
		EventQueue.invokeLater(() -> shown.dispose());
		BufferedImage image = Gui.finishedImage(app);
		assertEquals(1100, app.fParams.getWidth());
		assertEquals(1100, image.getWidth());
		assertEquals(800, image.getHeight());
		// the view keeps its region, so the right edge is still drawn outside the set
		assertNotEquals(0x000000, image.getRGB(1090, 400) & 0xffffff);
		assertEquals(0x000000, Gui.rgb(image, app, -0.2, 0));
	}

	@Test
	public void rotateUseTurnsTheViewAndRendersAgain() throws Exception {
		Gui.menu(app, "Rotate Fractal");
		RotateFrame frame = (RotateFrame) Gui.field(app.mainGUI, "rotateFrame");
		for (int i = 0; i < 3; i++)
			Gui.press(frame, "cmdRotateZinc");
		// Each press of the increment button adds one degree.
		assertEquals("3", ((TextField) Gui.named(frame, "txtRotateZ")).getText());
		((TextField) Gui.named(frame, "txtRotateZ")).setText("90");
		double step = app.fParams.view.dx.x;
		Gui.press(frame, "cmdUse");
		// After a 90 degree turn about z the step lies wholly along y.
		assertEquals(0, app.fParams.view.dx.x, 1e-12);
		assertEquals(step, Math.abs(app.fParams.view.dx.y), 1e-12);
		Gui.finishedImage(app);
	}

	@Test
	public void zoomInAndOutKeepTheImageCentre() throws Exception {
		ViewCube view = app.fParams.view;
		double cx = view.getX(view.getWidth() / 2, view.getHeight() / 2, 0);
		double cy = view.getY(view.getWidth() / 2, view.getHeight() / 2, 0);
		double step = view.dx.x;
		Gui.menu(app, "Zoom in");
		assertEquals(step * 0.9, view.dx.x, 1e-12);
		assertEquals(cx, view.getX(view.getWidth() / 2, view.getHeight() / 2, 0), 1e-9);
		assertEquals(cy, view.getY(view.getWidth() / 2, view.getHeight() / 2, 0), 1e-9);
		Gui.finishedImage(app);
		Gui.menu(app, "Zoom out");
		// 0.9 * 1.1 = 0.99, so zooming out does not quite undo zooming in.
		assertEquals(step * 0.9 * 1.1, view.dx.x, 1e-12);
		assertEquals(cx, view.getX(view.getWidth() / 2, view.getHeight() / 2, 0), 1e-9);
		Gui.finishedImage(app);
	}

	@Test
	public void mouseAndKeysOnTheMainImage() throws Exception {
		ViewCube view = app.fParams.view;
		FractalCanvas canvas = app.fCanvas;
		// a press sets the cross-hair and the Julia constants
		Gui.mouse(canvas, MouseEvent.MOUSE_PRESSED, 100, 80, 1, 1);
		assertEquals(100, canvas.nzwX);
		assertEquals(view.getX(100, 80, 0), app.fParams.getReal(), 1e-12);
		assertEquals(view.getY(100, 80, 0), app.fParams.getI(), 1e-12);
		// a drag draws the zoom window, and its popup's Zoom in... zooms to it
		Gui.mouse(canvas, MouseEvent.MOUSE_DRAGGED, 200, 150, 1, 1);
		assertEquals(100, canvas.nzwW);
		// The drag moved 70 pixels down, yet the height is 75, derived from the width rather than
		// the drag.
		assertEquals(75, canvas.nzwH);
		double x = view.getX(100, 80, 0), y = view.getY(100, 80, 0), step = view.dx.x;
		Gui.mouse(canvas, MouseEvent.MOUSE_RELEASED, 200, 150, 1, 1);
		// A right-button press opens the zoom popup over the window.
		Gui.mouse(canvas, MouseEvent.MOUSE_PRESSED, 150, 100, 3, 1);
		assertTrue(app.mainGUI.zoomMenu.getItem(0).getLabel().equals("Zoom in..."));
		Gui.menu(app, "Zoom in...");
		assertEquals(x, view.vStart.x, 1e-12);
		assertEquals(y, view.vStart.y, 1e-12);
		assertEquals(step / 4, view.dx.x, 1e-12);
		Gui.finishedImage(app);
		// a left double-click zooms in about the clicked point, a right one out
		double clickX = view.getX(300, 200, 0);
		app.mainGUI.setTitle("");
		Gui.mouse(canvas, MouseEvent.MOUSE_CLICKED, 300, 200, 1, 2);
		assertEquals(step / 4 * 0.9, view.dx.x, 1e-12);
		// The clicked point becomes the image centre.
		assertEquals(clickX, view.getX(view.getWidth() / 2, view.getHeight() / 2, 0), 1e-9);
		Gui.finishedImage(app);
		app.mainGUI.setTitle("");
		Gui.mouse(canvas, MouseEvent.MOUSE_CLICKED, 200, 150, 3, 2);
		assertEquals(step / 4 * 0.9 * 1.1, view.dx.x, 1e-12);
		Gui.finishedImage(app);
		// the arrow keys shift the view by five pixels
		double startX = view.vStart.x;
		app.mainGUI.setTitle("");
		EventQueue.invokeAndWait(() -> canvas.keyPressed(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED)));
		// One press of the left arrow moves the start by five steps.
		assertEquals(startX + 5 * view.dx.x, view.vStart.x, 1e-12);
		Gui.finishedImage(app);
	}

	@Test
	public void testPrintsTheQuaternionProduct() throws Exception {
		// Kept so the finally block can restore it even if main throws.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			// the program's Test class, whose name JUnit's annotation hides here
			Class.forName("Test").getMethod("main", String[].class).invoke(null, (Object) new String[0]);
		} finally {
			System.setOut(out);
		}
		// Carriage returns are dropped so the check holds with either line separator.
		assertEquals("q1 r  -60.0\nq1 i  12.0\nq1 j  30.0\nq1 k  24.0\n", printed.toString().replace("\r", ""));
	}
}
