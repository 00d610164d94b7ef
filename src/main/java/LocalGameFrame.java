import java.awt.Point;

/**
 * Runs a local (non-networked) game and controls the GUI interaction for said game.
 */
public class LocalGameFrame extends GameFrame {
    
    /** Constructs a new LocalGameFrame for the specified Main con */
    public LocalGameFrame(Main m) {
	super(m);
	chatTF.setEnabled(false); // no point in having it, we're local
    }
    /*
     * Turns are triggered with doTurnClick
     * 
     * Use tileC.getStateOf() to read the board
     * Use tileC.setStateOf() to change the board
     * (0 = empty, 1 = black, 2 = white)
     *
     * Use tileC.hasNeighbor() to determine if a point on the
     * board is adjacent to a piece. Use this to determine if a
     * player has made a legal play
     *
     * tileC.getTileAt(loc.x, loc.y) returns the tile at the
     * clicked location
     */
    
    /** Handles a single turn by white if white's turn and black otherwise */
    public void doTurnClick(Point loc, boolean cheat) {
	Point t = tileC.getTileAt(loc.x, loc.y);
	// A move needs an empty tile next to a piece; cheat skips both checks and can overwrite a
	// filled tile.
	if (((tileC.getStateOf(t) == TileCanvas.EMPTY) && tileC.hasNeighbor(t)) || cheat) {
	    // turn is false for black, so !turn selects BLACK.
	    tileC.setStateOf(t, !turn ? TileCanvas.BLACK : TileCanvas.WHITE);
	    tileC.doFlipsFor(t);
	    // The game ends only when the board is full; otherwise play passes to the other colour.
	    if (tileC.isFull())
		gameOver();
	    else if (!turn)
		whiteTurn();
	    else
		blackTurn();
	}
    }
}
