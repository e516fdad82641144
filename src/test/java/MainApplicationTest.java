import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;

import org.junit.After;
import org.junit.Test;

/**
 * Starts the explorer as its main does, from the repository root (where default.dat lies), under
 * a display.
 */
public class MainApplicationTest {
	/**
	 * Closed after every test, so each test starts its own copy of the program.
	 */
	MainApplication app;

	@After
	public void close() {
		Gui.close(app);
	}

	@Test
	public void startsInDesktopModeAndDrawsTheDefaultMandelbrotSet() throws Exception {
		app = Gui.start();
		BufferedImage image = Gui.finishedImage(app);
		// The finished image has the width the parameters hold.
		assertEquals(app.fParams.getWidth(), image.getWidth());
		assertTrue(app.mainGUI.getMenuBar().getMenu(0).isEnabled());
		assertTrue(app.mainGUI.getMenuBar().getMenu(2).isEnabled());
		// -0.2 + 0i lies inside the set, 0.9 + 1.1i far outside it.
		assertEquals(0x000000, Gui.rgb(image, app, -0.2, 0));
		// Pixel coordinates of the point 0.9 + 1.1i in the current view.
		int x = Gui.pixelX(app.fParams.view, 0.9), y = Gui.pixelY(app.fParams.view, 1.1);
		int outside = image.getRGB(x, y) & 0xffffff;
		assertNotEquals(0x000000, outside);
		// coloured from default.map by its escape count
		int count = app.fParams.getFormula().calculate(app.fParams.view.getX(x, y, 0), app.fParams.view.getY(x, y, 0));
		// The escape count picks entries 1 to 255 of the colour list; for example, a count of 300
		// gives entry 300 % 255 + 1 = 46.
		assertEquals(app.fParams.list[count % 255 + 1].getRGB() & 0xffffff, outside);
	}
}
