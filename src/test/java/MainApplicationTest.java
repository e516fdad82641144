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
	MainApplication app;

	@After
	public void close() {
		if (app != null) {
			app.stopCalculation();
			app.mainGUI.dispose();
		}
	}

	/** Waits until the main window's title tells of a finished render, then returns the image. */
	static BufferedImage finishedImage(MainApplication app) throws Exception {
		for (int i = 0; i < 300 && !String.valueOf(app.mainGUI.getTitle()).startsWith("Took"); i++)
			Thread.sleep(100);
		assertTrue(app.mainGUI.getTitle(), app.mainGUI.getTitle().startsWith("Took"));
		return (BufferedImage) app.fCanvas.getRenderedImage(false);
	}

	@Test
	public void startsInDesktopModeAndDrawsTheDefaultMandelbrotSet() throws Exception {
		app = new MainApplication();
		BufferedImage image = finishedImage(app);
		assertEquals(app.fParams.getWidth(), image.getWidth());
		assertTrue(app.mainGUI.getMenuBar().getMenu(0).isEnabled());
		assertTrue(app.mainGUI.getMenuBar().getMenu(2).isEnabled());
		// -0.2 + 0i lies inside the set, 0.9 + 1.1i far outside it.
		assertEquals(0x000000, image.getRGB(pixelX(app, -0.2), pixelY(app, 0)) & 0xffffff);
		int x = pixelX(app, 0.9), y = pixelY(app, 1.1);
		int outside = image.getRGB(x, y) & 0xffffff;
		assertNotEquals(0x000000, outside);
		// coloured from default.map by its escape count
		int count = app.fParams.getFormula().calculate(app.fParams.view.getX(x, y, 0), app.fParams.view.getY(x, y, 0));
		assertEquals(app.fParams.list[count % 255 + 1].getRGB() & 0xffffff, outside);
	}

	static int pixelX(MainApplication app, double x) {
		return (int) ((x - app.fParams.view.vStart.x) / app.fParams.view.dx.x);
	}

	static int pixelY(MainApplication app, double y) {
		return (int) ((y - app.fParams.view.vStart.y) / app.fParams.view.dy.y);
	}
}
