import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Checkbox;
import java.awt.CheckboxMenuItem;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The File and Pre-sets menus and the colour mapping dialog, from the started program. Where a
 * job asks a FileDialog for a name, the code behind the dialog is given the name.
 */
public class FilesTest {
	MainApplication app;
	File dir;

	@Before
	public void start() throws Exception {
		app = Gui.start();
		// A fresh directory per test keeps saved files of one test from meeting another's.
		dir = Files.createTempDirectory("files").toFile();
	}

	@After
	public void close() {
		Gui.close(app);
	}

	void tickFileType(String item) throws Exception {
		final CheckboxMenuItem box = (CheckboxMenuItem) Gui.field(app.mainGUI, item);
		// setState fires no item event, so the event is built from the box's new state and handed
		// to the handler.
		box.setState(!box.getState());
		EventQueue.invokeAndWait(() -> app.mainGUI.itemStateChanged(new ItemEvent(box, ItemEvent.ITEM_STATE_CHANGED, box.getLabel(), box.getState() ? ItemEvent.SELECTED : ItemEvent.DESELECTED)));
	}

	/** Same size, and channels that differ by at most the given mean. */
	static void assertSameImage(BufferedImage expected, BufferedImage actual, double meanTolerance) {
		assertEquals(expected.getWidth(), actual.getWidth());
		assertEquals(expected.getHeight(), actual.getHeight());
		double difference = 0;
		for (int y = 0; y < expected.getHeight(); y++)
			for (int x = 0; x < expected.getWidth(); x++)
				for (int shift = 0; shift < 24; shift += 8)
					difference += Math.abs((expected.getRGB(x, y) >> shift & 0xff) - (actual.getRGB(x, y) >> shift & 0xff));
		// The summed differences over every pixel and channel, as a mean per channel: 4 allows
		// JPEG's loss, 0 asks for exact pixels.
		assertEquals(0, difference / expected.getWidth() / expected.getHeight() / 3, meanTolerance);
	}

	@Test
	public void saveAsSaveAndLoadWriteAndReadTheImageAndParameters() throws Exception {
		BufferedImage rendered = (BufferedImage) app.fCanvas.getRenderedImage(false);
		String name = dir + File.separator + "first";
		// what Save As does with the chosen name
		assertTrue(app.fCanvas.saveImage(app.fParams, name));
		app.save(name);
		assertSameImage(rendered, ImageIO.read(new File(name + ".jpg")), 4);
		assertTrue(new File(name + ".dat").exists());
		// A map holds one line per colour, 256 in all.
		assertEquals(256, Files.readAllLines(new File(name + ".map").toPath()).size());

		// .bmp is ticked, stays ticked through a resize, and Save writes it under the stored name
		tickFileType("mItemBmp");
		assertEquals(".bmp", app.fParams.getFileType());
		// updateAll is what a resize runs; the ticked type must survive it.
		app.mainGUI.updateAll(app.fParams);
		assertEquals(".bmp", app.fParams.getFileType());
		assertTrue(((CheckboxMenuItem) Gui.field(app.mainGUI, "mItemBmp")).getState());
		assertFalse(((CheckboxMenuItem) Gui.field(app.mainGUI, "mItemJpg")).getState());
		Gui.menu(app, "Zoom in");
		rendered = Gui.finishedImage(app);
		assertTrue(app.mainGUI.save(app.fParams));
		assertSameImage(rendered, ImageIO.read(new File(name + ".bmp")), 0);
		double zoomed = app.fParams.view.dx.x;

		// Load reads the saved set back, with its own name for a later Save
		Gui.menu(app, "Default");
		Gui.finishedImage(app);
		app.mainGUI.setTitle("");
		app.load(dir + File.separator, "first.dat");
		app.mainGUI.updateAll(app.fParams);
		Gui.finishedImage(app);
		assertEquals(zoomed, app.fParams.view.dx.x, 0);
		// The stored name has no extension.
		assertEquals(name, app.fParams.getFilename());

		// a file that cannot be read falls back to the defaults
		app.mainGUI.setTitle("");
		app.load(dir + File.separator, "missing.dat");
		app.mainGUI.updateAll(app.fParams);
		Gui.finishedImage(app);
		// 333 iterations tells these fallbacks apart from Default's 256.
		assertEquals(333, app.fParams.getMaxIterations());
		assertEquals(0, app.fParams.getType());
	}

	@Test
	public void everyPresetLoadsAndRendersItsKindOfSet() throws Exception {
		String[][] presets = { { "Spiral Sea", "2D" }, { "Metalic Bug", "3D Julia" }, { "Molton Quaternion", "3D Julia" },
				{ "Sphere", "3D Julia" }, { "Shiny Blue", "3D Julia" }, { "Golden", "3D Julia" }, { "Green close-up", "2D" },
				{ "Newton Bug", "Newton" }, { "Bug in a Web", "2D" }, { "3D Mandelbrot", "3D" }, { "Dark Julia", "Julia" },
				{ "Default", "2D" } };
		for (String[] preset : presets) {
			Gui.menu(app, preset[0]);
			BufferedImage image = Gui.finishedImage(app);
			Parameters p = app.fParams;
			// Types 9 to 15 are the Newton entries of the formula list.
			String kind = p.getType() >= 9 && p.getType() <= 15 ? "Newton" : (p.get3D() ? "3D" : p.getJulia() ? "Julia" : "2D");
			if (p.get3D() && p.getJulia())
				kind += " Julia";
			assertEquals(preset[0], preset[1], kind);
			assertFalse(preset[0], p.getApplet());
			assertEquals(preset[0], p.getWidth(), image.getWidth());
			// something of the set is drawn, and not all of the image is one colour
			int centre = image.getRGB(image.getWidth() / 2, image.getHeight() / 2), other = 0;
			for (int y = 0; y < image.getHeight(); y += 5)
				for (int x = 0; x < image.getWidth(); x += 5)
					if (image.getRGB(x, y) != centre)
						other++;
			assertTrue(preset[0], other > 100);
		}
		// Default came last, so its settings hold now.
		assertTrue(app.fParams.getQuaternion() == false && app.fParams.getMaxIterations() == 256);
		// the close-ups zoom far into the plane
		Gui.menu(app, "Spiral Sea");
		Gui.finishedImage(app);
		// The step times the width is the width of the plane shown.
		assertTrue(app.fParams.view.dx.x * app.fParams.getWidth() < 0.1);
		// its colour span of 2 outlasts the colour dialog's refresh
		assertEquals(2, app.fParams.getColourSpan());
		// Sphere is the quaternion Julia set of 0, lit in its middle
		Gui.menu(app, "Sphere");
		BufferedImage sphere = Gui.finishedImage(app);
		assertEquals(0, app.fParams.getReal() + app.fParams.getI() + app.fParams.getJ() + app.fParams.getK(), 0);
		assertNotEquals(0, sphere.getRGB(sphere.getWidth() / 2, sphere.getHeight() / 2) & 0xffffff);
		// The corner shows the black background around the lit set.
		assertEquals(0, sphere.getRGB(2, 2) & 0xffffff);
	}

	@Test
	public void colourMappingEditsThePaletteAndRecolours() throws Exception {
		Gui.menu(app, "Set Colour Mapping");
		ColorMapperFrame frame = (ColorMapperFrame) Gui.field(app.mainGUI, "cmFrame");
		assertTrue(frame.isVisible());
		// the start and the dialog keep the loaded map's colours
		assertEquals(fileColour("default.map", 0), app.fParams.list[0]);
		// a colour preset loads its map and draws the image with it
		Gui.action(frame, "Gold");
		assertEquals(fileColour("examples/gold.map", 100), app.fParams.list[100]);
		BufferedImage image = (BufferedImage) app.fCanvas.getRenderedImage(false);
		int x = Gui.pixelX(app.fParams.view, 0.9), y = Gui.pixelY(app.fParams.view, 1.1);
		// The count at (0.9, 1.1) fixes which palette entry that pixel must show.
		int count = app.fParams.getFormula().calculate(app.fParams.view.getX(x, y, 0), app.fParams.view.getY(x, y, 0));
		// Waits up to five seconds for the recolouring to reach the pixel.
		for (int i = 0; i < 50 && (image.getRGB(x, y) & 0xffffff) != (app.fParams.list[count + 1].getRGB() & 0xffffff); i++)
			Thread.sleep(100);
		assertEquals(app.fParams.list[count + 1].getRGB() & 0xffffff, image.getRGB(x, y) & 0xffffff);

		// the strip picks an entry with the nearer marker; the bars change that entry
		ColourCanvas strip = (ColourCanvas) Gui.named(frame, "canvasColours");
		// The first press sets the end marker at 40; the second, at 10, moves the start marker and
		// leaves the end.
		Gui.mouse(strip, MouseEvent.MOUSE_PRESSED, 40, 10, 1, 1);
		assertEquals(40, strip.mouseEnd);
		Gui.mouse(strip, MouseEvent.MOUSE_PRESSED, 10, 10, 1, 1);
		assertEquals(10, strip.mouseStart);
		assertEquals(40, strip.mouseEnd);
		Scrollbar red = (Scrollbar) Gui.named(frame, "sBarRed");
		// Setting a bar fires no event, so adjust calls the frame's handler itself.
		adjust(frame, red, 0);
		adjust(frame, (Scrollbar) Gui.named(frame, "sBarGreen"), 0);
		adjust(frame, (Scrollbar) Gui.named(frame, "sBarBlue"), 0);
		assertEquals(Color.black, app.fParams.list[10]);
		Gui.mouse(strip, MouseEvent.MOUSE_PRESSED, 40, 10, 1, 1);
		adjust(frame, red, 100);
		adjust(frame, (Scrollbar) Gui.named(frame, "sBarGreen"), 0);
		adjust(frame, (Scrollbar) Gui.named(frame, "sBarBlue"), 200);
		assertEquals(new Color(100, 0, 200), app.fParams.list[40]);
		// Spread makes a ramp from marker to marker that ends on the end colour
		Gui.press(frame, "Spread");
		assertEquals(Color.black, app.fParams.list[10]);
		// Entry 25 is halfway from 10 to 40: (0 + 100) / 2 = 50, 0 and (0 + 200) / 2 = 100.
		assertEquals(new Color(50, 0, 100), app.fParams.list[25]);
		assertEquals(new Color(100, 0, 200), app.fParams.list[40]);
		// the span bar sets the colour span
		adjust(frame, (Scrollbar) Gui.named(frame, "scrlColorSpan"), 5);
		assertEquals(5, app.fParams.getColourSpan());

		// its File menu saves and loads a map (the code behind the dialogs)
		String map = dir + File.separator + "ramp.map";
		// Saved directly, since a FileDialog cannot be answered from here.
		app.fParams.saveColours(map);
		Gui.action(frame, "Black/White Stripes");
		assertEquals(Color.white, app.fParams.list[1]);
		// the sliders' colour of entry 40 is not stamped into the loaded map
		assertEquals(fileColour("examples/blackwhite.map", 40), app.fParams.list[40]);
		app.fParams.setColourFile(map);
		// Loading the saved map brings the ramp's middle colour back.
		assertEquals(new Color(50, 0, 100), app.fParams.list[25]);

		// Use for 3D colours a 3D image from the palette
		Gui.menu(app, "Sphere");
		BufferedImage sphere = Gui.finishedImage(app);
		int centre = sphere.getRGB(sphere.getWidth() / 2, sphere.getHeight() / 2);
		Gui.action(frame, "Gold");
		((Checkbox) Gui.named(frame, "chkUseFor3D")).setState(true);
		Gui.press(frame, "Use");
		assertTrue(app.fParams.getColorsFor3D());
		// Use draws the buffer again into a new image
		for (int i = 0; i < 50 && sphere.getRGB(sphere.getWidth() / 2, sphere.getHeight() / 2) == centre; i++) {
			Thread.sleep(100);
			sphere = (BufferedImage) app.fCanvas.getRenderedImage(false);
		}
		Color gilded = new Color(sphere.getRGB(sphere.getWidth() / 2, sphere.getHeight() / 2));
		// The gold palette shows in a centre redder than it is blue.
		assertTrue(gilded.toString(), gilded.getRed() > gilded.getBlue());
		Gui.press(frame, "Ok");
		assertFalse(frame.isVisible());
	}

	static Color fileColour(String map, int entry) throws Exception {
		// Each map line holds red, green and blue split by single spaces.
		String[] rgb = Files.readAllLines(new File(map).toPath()).get(entry).split(" ");
		return new Color(Integer.parseInt(rgb[0]), Integer.parseInt(rgb[1]), Integer.parseInt(rgb[2]));
	}

	static void adjust(final ColorMapperFrame frame, final Scrollbar bar, int value) throws Exception {
		bar.setValue(value);
		EventQueue.invokeAndWait(() -> frame.adjustmentValueChanged(new AdjustmentEvent(bar, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, value)));
	}
}
