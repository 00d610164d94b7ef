import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Listens for a window close event, disconnects from net and exits.
 */
final class WindowCloseListener
extends WindowAdapter {
    private final Main main;

    public void windowClosing(WindowEvent we) {
	// Closing any game window closes the connection and ends the whole program.
	main.disconnect();
	System.exit(0);
    }
    
    /** Constructs a new WIndowCloseListener */
    WindowCloseListener(Main main) {
	super();
	this.main = main;
    }
}
