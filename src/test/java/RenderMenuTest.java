/*
 * Drives the started program: each test gets a fresh application and temporary directory, opens a
 * Render menu item, fills in the dialog that the main GUI keeps in a field, and presses its
 * button. It then joins the engine's worker thread, fetched by name through Gui.field, before
 * reading the written files or the on-screen image. Each job must produce images that differ from
 * one another, and the poster and Julia map jobs must leave the main parameters as they were.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.EventQueue;
import java.awt.Scrollbar;
import java.awt.TextField;
import java.awt.event.AdjustmentEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The Render menu's poster, movie, Julia map and realtime jobs, from the started program.
 */
public class RenderMenuTest {
	MainApplication app;
	File dir;

	@Before
	public void start() throws Exception {
		app = Gui.start();
		dir = Files.createTempDirectory("render").toFile();
	}

	@After
	public void close() {
		Gui.close(app);
	}

	/** Waits for the job that the fractal engine runs now. */
	static void finish(Fractal fractal) throws Exception {
		// The thread is read when finish is called, so it must run after the job has started; a
		// 60-second join followed by isAlive fails the test instead of hanging it.
		Thread job = (Thread) Gui.field(fractal, "thisThread");
		job.join(60000);
		assertFalse(job.isAlive());
	}

	static int[] pixels(BufferedImage image) {
		// Packed ARGB pixels in row-major order, so Arrays.toString of two images is equal only if
		// every pixel is.
		return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
	}

	@Test
	public void posterSavesEachTileOfTheViewAtFullSize() throws Exception {
		String name = dir + File.separator + "poster";
		// Saving sets the base name that the poster dialog is expected to offer in its text field.
		app.save(name);
		// The step and start are kept so the test can check the poster job restored the view.
		double step = app.fParams.view.dx.x, startX = app.fParams.view.vStart.x;
		Gui.menu(app, "Create Poster");
		PosterFrame frame = (PosterFrame) Gui.field(app.mainGUI, "posterFrame");
		assertEquals(name, ((TextField) frame.getComponent(4)).getText());
		((Choice) frame.getComponent(2)).select("2");
		// With "2" chosen, the job writes four tiles, name1.jpg to name4.jpg, each at the view's
		// full size.
		Gui.press(frame, "Ok");
		finish(app.fractal);
		Set<String> tiles = new HashSet<>();
		for (int i = 1; i <= 4; i++) {
			BufferedImage tile = ImageIO.read(new File(name + i + ".jpg"));
			assertEquals(app.fParams.getWidth(), tile.getWidth());
			assertEquals(app.fParams.getHeight(), tile.getHeight());
			tiles.add(Arrays.toString(pixels(tile)));
		}
		// Four distinct pixel strings mean no tile repeated another, so each rendered a different
		// part of the view.
		assertEquals(4, tiles.size());
		// No fifth file, so the choice yields exactly four tiles.
		assertFalse(new File(name + "5.jpg").exists());
		assertEquals(step, app.fParams.view.dx.x, 0);
		assertEquals(startX, app.fParams.view.vStart.x, 0);
	}

	@Test
	public void movieSavesEachTurnedFrame() throws Exception {
		String name = dir + File.separator + "movie";
		app.save(name);
		Gui.menu(app, "Create Movie");
		AnimationFrame frame = (AnimationFrame) Gui.field(app.mainGUI, "animationFrame");
		((TextField) Gui.named(frame, "txtNumberOfFrames")).setText("3");
		((Checkbox) Gui.named(frame, "chkRotateZ")).setState(true);
		Gui.press(frame, "cmdGo");
		finish(app.fractal);
		// The Rotate Z tick in the movie dialog is carried into the main parameters.
		assertTrue(app.fParams.getRotateZ());
		Set<String> frames = new HashSet<>();
		// Frame files are numbered from 1000, so three frames are name1000.bmp to name1002.bmp.
		for (int i = 1000; i < 1003; i++) {
			BufferedImage image = ImageIO.read(new File(name + i + ".bmp"));
			assertEquals(app.fParams.getWidth(), image.getWidth());
			frames.add(Arrays.toString(pixels(image)));
		}
		// Every frame differs, since the view turns between frames.
		assertEquals(3, frames.size());
		assertFalse(new File(name + "1003.bmp").exists());
	}

	@Test
	public void juliaMapDrawsEachTileAndRestoresTheParameters() throws Exception {
		// The same image object is read again after the job, so the comparison sees the tiles
		// drawn into it.
		BufferedImage image = (BufferedImage) app.fCanvas.getRenderedImage(false);
		int[] before = pixels(image);
		String name = app.fParams.getFilename();
		double step = app.fParams.view.dx.x;
		Gui.menu(app, "Create Julia Map");
		JuliaMapFrame frame = (JuliaMapFrame) Gui.field(app.mainGUI, "juliaMapFrame");
		((Choice) frame.getComponent(2)).select("4");
		Gui.press(frame, "Ok");
		finish(app.fractal);
		int[] after = pixels(image);
		int w = image.getWidth(), h = image.getHeight();
		// "4" gives a 4 x 4 grid; tile bounds use integer division, so for w = 400 tile tx = 1
		// covers x from 100 to 199, and each tile needs at least one changed pixel.
		for (int ty = 0; ty < 4; ty++)
			for (int tx = 0; tx < 4; tx++) {
				int changed = 0;
				for (int y = ty * h / 4; y < (ty + 1) * h / 4; y++)
					for (int x = tx * w / 4; x < (tx + 1) * w / 4; x++)
						if (before[y * w + x] != after[y * w + x])
							changed++;
				assertTrue(tx + "," + ty, changed > 0);
			}
		// the tile in the middle of the main cardioid is a filled Julia set: black at its centre
		assertEquals(0, image.getRGB(w / 2 + w / 8, h / 2 + h / 8) & 0xffffff);
		// After the map, the Julia flag, filename, step and width must be back to the main view's
		// values.
		assertFalse(app.fParams.getJulia());
		assertEquals(name, app.fParams.getFilename());
		assertEquals(step, app.fParams.view.dx.x, 0);
		assertEquals(400, app.fParams.getWidth());
	}

	@Test
	public void realtimeAnimatesUntilStopped() throws Exception {
		Gui.menu(app, "Realtime Render");
		final RealtimeFrame frame = (RealtimeFrame) Gui.field(app.mainGUI, "realtimeFrame");
		assertTrue(frame.isVisible());
		// The realtime frame has its own parameters, 240 wide, apart from the main set.
		assertEquals(240, frame.demoParams.getWidth());
		final Scrollbar speed = (Scrollbar) Gui.named(frame, "scrlZSpeed");
		// setValue fires no listener, so the handler is called directly on the event thread; the
		// test expects 101 to give a Z speed of 0.1.
		speed.setValue(101);
		EventQueue.invokeAndWait(() -> frame.adjustmentValueChanged(new AdjustmentEvent(speed, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, 101)));
		assertEquals(0.1, frame.demoParams.getRotateZSpeed(), 1e-12);
		Gui.tick(frame, "chkRotateZ", true);
		Gui.press(frame, "cmdStart");
		Set<String> frames = new HashSet<>();
		// Samples every 100 ms, up to 100 times (about ten seconds), until three distinct frames
		// have been seen.
		for (int i = 0; i < 100 && frames.size() < 3; i++) {
			Thread.sleep(100);
			frames.add(Arrays.toString(pixels((BufferedImage) frame.demoCanvas.getRenderedImage(false))));
		}
		assertTrue(frames.size() >= 3);
		// The thread is taken before Stop so the test joins the one that was animating.
		Thread job = (Thread) Gui.field(frame.demoFractal, "thisThread");
		Gui.press(frame, "cmdStop");
		job.join(10000);
		assertFalse(job.isAlive());
		// A turn about Z moves dx off the X axis, so a nonzero y part shows the rotation reached
		// the realtime view.
		assertNotEquals(0, frame.demoParams.view.dx.y, 0);
	}
}
