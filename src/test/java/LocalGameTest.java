/*
 * Plays local games through a setup window. The tests check that the typed size reaches the board
 * and that a move is taken only on an empty tile with a neighbouring piece. They also check that a
 * full board names the winner, that the next click goes back to a setup window keeping the typed
 * width, and that a size which does not parse starts no game. Moves are made with clickTile and
 * read back with state.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LocalGameTest extends GameTestSupport {
    static final int E = TileCanvas.EMPTY, B = TileCanvas.BLACK, W = TileCanvas.WHITE;

    @Test
    public void localGameTakesTheTypedSizeAndPlaysLegalMovesOnly() {
	SetupFrame sf = setup("3021", "10", "7");
	press(sf.localB);
	LocalGameFrame g = showing(LocalGameFrame.class);
	assertFalse(sf.isShowing());
	assertEquals(10, g.tileC.gridWidth);
	assertEquals(7, g.tileC.gridHeight);
	// A 10x7 board starts with two tiles of each colour, and White moves first.
	assertEquals("Black: 2     White: 2     *White's Turn*", g.statL.getText());

	clickTile(g, 6, 2, 0);          // White closes the line through (5,2)
	assertEquals(W, state(g, 6, 2));
	assertEquals(W, state(g, 5, 2));
	assertEquals("Black: 1     White: 4     *Black's Turn*", g.statL.getText());

	// Each rejected click must leave both the board and the status line as they were.
	clickTile(g, 0, 0, 0);          // no neighbour
	clickTile(g, 5, 3, 0);          // taken
	assertEquals(E, state(g, 0, 0));
	assertEquals(W, state(g, 5, 3));
	assertEquals("Black: 1     White: 4     *Black's Turn*", g.statL.getText());

	clickTile(g, 6, 3, 0);          // Black closes the line through (5,3)
	assertEquals(B, state(g, 5, 3));
	assertEquals("Black: 3     White: 3     *White's Turn*", g.statL.getText());
    }

    @Test
    public void aFullBoardShowsTheWinnerAndAClickThenReturnsToSetup() {
	press(setup("3021", "6", "6").localB);
	LocalGameFrame g = showing(LocalGameFrame.class);
	for (int x = 0; x < 6; x++)
	    for (int y = 0; y < 6; y++)
		g.tileC.tiles[x][y] = B;
	// With (0,0) empty and a white tile beside it, White's move there fills the board without
	// flipping anything. That leaves 34 black and 2 white.
	g.tileC.tiles[0][0] = E;
	g.tileC.tiles[1][0] = W;
	clickTile(g, 0, 0, 0);          // White's last move closes nothing
	assertTrue(g.gameOver);
	assertTrue(g.tileC.message.startsWith("Black Wins!"));
	assertEquals("Black: 34     White: 2     *Game Over*", g.statL.getText());

	// Once the game is over, a click on any tile closes the game window and opens a new setup
	// window. The new window keeps the width typed before.
	clickTile(g, 3, 3, 0);
	SetupFrame next = showing(SetupFrame.class);
	assertFalse(g.isShowing());
	assertEquals("6", next.widTF.getText());
    }

    @Test
    public void aNumberThatDoesNotParseStartsNoGame() {
	SetupFrame sf = setup("3021", "ten", "7");
	press(sf.localB);
	assertTrue(sf.isShowing());
	assertEquals(0, countShowing(GameFrame.class));
    }
}
