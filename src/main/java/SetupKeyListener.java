/*
 * Gives SetupFrame's text fields TAB focus movement and Ctrl-key shortcuts, reaching the fields
 * and Main through the frame passed in.
 */
import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Handles focus switching and key shortcuts in the SetupFrame's text fields
 */
final class SetupKeyListener extends KeyAdapter {
    private final SetupFrame frame;

    public void keyPressed(KeyEvent ke) {
	Component source = (Component)ke.getSource();
	if (ke.getKeyCode() == KeyEvent.VK_TAB && source.isFocusTraversable()) {
	    source.transferFocus();
	    ke.consume();
	} else if ((ke.getKeyCode() == KeyEvent.VK_N) && (ke.isControlDown())) {
	    // Ctrl+N runs Main.main, opening a second setup window with a fresh Main beside this one.
	    Main.main(new String[0]);
	    ke.consume();
	} else if ((ke.getKeyCode() == KeyEvent.VK_C) && (ke.isControlDown()) && (ke.isShiftDown()) && ke.isAltDown()) {
	    frame.hostTF.setText("CHEATING IS BAD");
	    ke.consume();
	} else if ((ke.getKeyCode() == KeyEvent.VK_L) && (ke.isControlDown())) {
	    frame.con.LOGGING = !frame.con.LOGGING;
	    ke.consume();
	}
    }
    SetupKeyListener(SetupFrame frame) {
	super();
	this.frame = frame;
    }
}
