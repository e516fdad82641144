import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;

/**
 * Drives the started program through its own handlers on the event thread, as a user's clicks
 * reach them.
 */
class Gui {
	/** Starts the explorer as its main does and waits for the first image. */
	static MainApplication start() throws Exception {
		MainApplication app = new MainApplication();
		// Tests then begin from a finished first image.
		finishedImage(app);
		return app;
	}

	static void close(MainApplication app) {
		if (app != null) {
			// The render is stopped before the window goes, so no worker draws into a disposed
			// window.
			app.stopCalculation();
			app.mainGUI.dispose();
		}
	}

	/** Chooses a menu item of the main window. */
	static void menu(MainApplication app, String command) throws Exception {
		// Cleared so that a later finishedImage waits for this command's render, not an earlier
		// one.
		app.mainGUI.setTitle("");
		// Interned, so an identity comparison against a literal command still matches.
		action(app.mainGUI, command.intern());
	}

	static void action(final ActionListener listener, final String command) throws Exception {
		// invokeAndWait returns only after the handler has run on the event thread.
		EventQueue.invokeAndWait(() -> listener.actionPerformed(new ActionEvent(listener, ActionEvent.ACTION_PERFORMED, command)));
	}

	/** Presses the button of the given name in a dialog. */
	static void press(Container frame, String name) throws Exception {
		final Button button = (Button) named(frame, name);
		EventQueue.invokeAndWait(() -> button.dispatchEvent(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, button.getActionCommand())));
	}

	static void tick(Container frame, String name, boolean state) throws Exception {
		final Checkbox box = (Checkbox) named(frame, name);
		box.setState(state);
		EventQueue.invokeAndWait(() -> ((ItemListener) frame).itemStateChanged(new ItemEvent(box, ItemEvent.ITEM_STATE_CHANGED, box, state ? ItemEvent.SELECTED : ItemEvent.DESELECTED)));
	}

	static void mouse(final Component c, int id, int x, int y, int button, int clicks) throws Exception {
		// Only button 3 gets the right-button mask; any other counts as the left.
		int mask = button == 3 ? MouseEvent.BUTTON3_MASK : MouseEvent.BUTTON1_MASK;
		final MouseEvent e = new MouseEvent(c, id, System.currentTimeMillis(), mask, x, y, clicks, false, button);
		EventQueue.invokeAndWait(() -> c.dispatchEvent(e));
	}

	/** The component of the given name, or the button of the given label. */
	static Component named(Container c, String name) {
		// Names are searched before labels, so a name match wins.
		for (Component k : c.getComponents())
			if (name.equals(k.getName()))
				return k;
		for (Component k : c.getComponents())
			if (k instanceof Button && name.equals(((Button) k).getLabel()))
				return k;
		throw new AssertionError("no component " + name);
	}

	static Object field(Object o, String name) throws Exception {
		// getDeclaredField sees one class only, so the superclasses are walked in turn.
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
			}
		}
		throw new AssertionError("no field " + name);
	}

	/** Waits until the main window's title tells of a finished render, then returns the image. */
	static BufferedImage finishedImage(MainApplication app) throws Exception {
		// Up to 600 waits of 100 ms, one minute in all.
		for (int i = 0; i < 600 && !String.valueOf(app.mainGUI.getTitle()).startsWith("Took"); i++)
			Thread.sleep(100);
		assertTrue(app.mainGUI.getTitle(), app.mainGUI.getTitle().startsWith("Took"));
		// a resize of the window that is still queued starts a render of its own: wait for it
		EventQueue.invokeAndWait(() -> { });
		// A render still working after the title changed is joined for up to one minute.
		Thread job = (Thread) field(app.fractal, "thisThread");
		if (job != null)
			job.join(60000);
		return (BufferedImage) app.fCanvas.getRenderedImage(false);
	}

	static int rgb(BufferedImage image, MainApplication app, double x, double y) {
		return image.getRGB(pixelX(app.fParams.view, x), pixelY(app.fParams.view, y)) & 0xffffff;
	}

	static int pixelX(ViewCube view, double x) {
		// Inverse of the view's mapping: with start -2 and step 0.01, x = -0.2 lands on pixel 180.
		return (int) Math.round((x - view.vStart.x) / view.dx.x);
	}

	static int pixelY(ViewCube view, double y) {
		// Uses only dy.y, so it holds for views not turned in the plane.
		return (int) Math.round((y - view.vStart.y) / view.dy.y);
	}
}
