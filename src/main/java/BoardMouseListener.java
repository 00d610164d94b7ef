import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Listens for any mouse activity on the board and acts appropriately
 */
final class BoardMouseListener extends MouseAdapter {
    
    /** Notifies GameFrame when the board is clicked */
    private final GameFrame frame;
    /**
     * When board is clicked, triggers GameFrame.doTurnClick(), 
     * GameFrame.doGameOverClick(), or GameFrame.gameOver()
     */
    public void mouseClicked(MouseEvent me) {
	// Once the game has ended, any click goes back to setup and modifier keys are ignored.
	if (frame.gameOver) {
	    frame.doGameOverClick();
	} else if (me.isAltDown() && me.isControlDown()) {
	    // Shift with ALT+CTRL places a piece without the move checks, but only while con.CHEAT is
	    // set.
	    if (me.isShiftDown() && frame.con.CHEAT) {
		frame.doTurnClick(me.getPoint(), true);
	    } else {
		frame.gameOver(); // ALT + CTRL + click == forfeit
	    }
	} else {
	    frame.doTurnClick(me.getPoint(), false);
	}
    }
    /** Constructs a new BoardMouseListener */
    BoardMouseListener(GameFrame frame) {
	super();
	this.frame = frame;
    }
}
