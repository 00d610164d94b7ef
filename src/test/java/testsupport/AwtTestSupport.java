package testsupport;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;

/** Sends events through the AWT event queue as a user's clicks arrive, and waits for their effects. */
public abstract class AwtTestSupport {
    /** What the event thread, or any other, let go uncaught: a test fails on it. */
    static final List<Throwable> uncaught = Collections.synchronizedList(new ArrayList<>());
    static {
	// An exception on the event thread never reaches the test thread, so it is collected here and
	// reported after the test.
	Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
	    e.printStackTrace();
	    uncaught.add(e);
	});
    }

    @After
    public void disposeWindowsAndReportUncaught() {
	// Disposes every window, so showing and countShowing in later tests see only their own.
	for (Window w : Window.getWindows())
	    w.dispose();
	if (!uncaught.isEmpty()) {
	    Throwable first = uncaught.get(0);
	    // Cleared before throwing, so one failure doesn't fail every later test too.
	    uncaught.clear();
	    throw new AssertionError("uncaught exception", first);
	}
    }

    /** Posts the event to the system queue and waits until the queue has handled it. */
    public static void post(AWTEvent e) {
	Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(e);
	// postEvent only queues the event; idle waits until the queue has handled it. Events that
	// handler posts in turn may still be pending.
	idle();
    }

    public static void idle() {
	try {
	    // An empty task runs only after every event queued before it. invokeAndWait throws an
	    // Error when called on the event thread, so this must not run there.
	    EventQueue.invokeAndWait(() -> { });
	} catch (Exception e) {
	    throw new RuntimeException(e);
	}
    }

    public static void press(Button b) {
	// The action command is the label, as a real press sends.
	post(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel()));
    }

    /** Chooses the item with the given label from the frame's first menu. */
    public static void choose(Frame f, String label) {
	// Only the frame's first menu is searched.
	Menu m = f.getMenuBar().getMenu(0);
	for (int i = 0; i < m.getItemCount(); i++) {
	    MenuItem item = m.getItem(i);
	    if (label.equals(item.getLabel())) {
		post(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, label));
		return;
	    }
	}
	throw new AssertionError("no menu item " + label);
    }

    /** The button with the given label inside the container, or null. */
    public static Button button(Container c, String label) {
	for (Component child : c.getComponents()) {
	    if (child instanceof Button && label.equals(((Button)child).getLabel()))
		return (Button)child;
	    // Searches nested containers too; the first match in component order wins.
	    if (child instanceof Container && button((Container)child, label) != null)
		return button((Container)child, label);
	}
	return null;
    }

    public static void click(Component c, int x, int y, int modifiers) {
	// A single MOUSE_CLICKED with click count 1, and no press or release.
	post(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), modifiers, x, y, 1, false));
    }

    public static void waitFor(String what, BooleanSupplier condition) {
	// Polls every 20 ms for up to ten seconds, then ends with idle so events posted around the
	// change are handled.
	long end = System.currentTimeMillis() + 10000;
	while (!condition.getAsBoolean()) {
	    if (System.currentTimeMillis() > end)
		throw new AssertionError("timed out waiting for " + what);
	    try {
		Thread.sleep(20);
	    } catch (InterruptedException e) {
		throw new AssertionError(e);
	    }
	}
	idle();
    }

    /** The showing window of the given class, waiting up to ten seconds for one to appear. */
    public static <T extends Window> T showing(Class<T> type) {
	// An array, because a lambda can't assign a local; if several windows match, the last in
	// getWindows order is kept.
	Window[] found = new Window[1];
	waitFor("a showing " + type.getSimpleName(), () -> {
	    for (Window w : Window.getWindows())
		if (type.isInstance(w) && w.isShowing())
		    found[0] = w;
	    return found[0] != null;
	});
	return type.cast(found[0]);
    }

    public static int countShowing(Class<? extends Window> type) {
	int n = 0;
	for (Window w : Window.getWindows())
	    if (type.isInstance(w) && w.isShowing())
		n++;
	return n;
    }
}
