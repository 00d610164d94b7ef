/*
 * Exercises the board model directly, without windows. The tests cover flipping after a move,
 * neighbour checks, counts and full board, mapping pixels to tiles, and the minimum board size.
 * emptyBoard clears the starting tiles that the constructor places. move plays a tile the way a
 * game does: it sets the tile, then flips.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Point;

import org.junit.Test;

public class TileCanvasTest {
    static final int E = TileCanvas.EMPTY, B = TileCanvas.BLACK, W = TileCanvas.WHITE;
    /**
     * The eight steps as {dx, dy}, going clockwise from north, with y growing downward.
     */
    static final int[][] DIRECTIONS = { {0,-1}, {1,-1}, {1,0}, {1,1}, {0,1}, {-1,1}, {-1,0}, {-1,-1} };

    /**
     * The constructor places starting tiles, as the last test shows, so every tile is reset to
     * EMPTY.
     */
    static TileCanvas emptyBoard(int w, int h) {
	TileCanvas c = new TileCanvas(w, h);
	for (int x = 0; x < w; x++)
	    for (int y = 0; y < h; y++)
		c.tiles[x][y] = E;
	return c;
    }

    /**
     * doFlipsFor gets only the point, so the mover's colour must already be on that tile.
     */
    static void move(TileCanvas c, int x, int y, int color) {
	c.setStateOf(new Point(x, y), color);
	c.doFlipsFor(new Point(x, y));
    }

    @Test
    public void flipsTheLinesItClosesInAllEightDirections() {
	TileCanvas c = emptyBoard(8, 8);
	for (int[] d : DIRECTIONS) {
	    // In each direction from (4,4) there are two whites and then a black, which the black move
	    // at the centre must close. The farthest tile, 4±3, stays inside the 8x8 board.
	    c.tiles[4 + d[0]][4 + d[1]] = W;
	    c.tiles[4 + 2 * d[0]][4 + 2 * d[1]] = W;
	    c.tiles[4 + 3 * d[0]][4 + 3 * d[1]] = B;
	}
	move(c, 4, 4, B);
	for (int[] d : DIRECTIONS) {
	    assertEquals("near tile towards " + d[0] + "," + d[1], B, c.tiles[4 + d[0]][4 + d[1]]);
	    assertEquals("far tile towards " + d[0] + "," + d[1], B, c.tiles[4 + 2 * d[0]][4 + 2 * d[1]]);
	}
	// 8 lines with 2 flipped tiles each, plus the 8 closing blacks and the centre, gives 25.
	assertEquals(25, c.getBlackCount());
	assertEquals(0, c.getWhiteCount());
    }

    @Test
    public void noFlipPastAnEmptyTileOrTheEdge() {
	TileCanvas c = emptyBoard(8, 8);
	c.tiles[5][4] = W;              // east: white, gap, black
	c.tiles[7][4] = B;
	for (int i = 0; i < 4; i++) {
	    c.tiles[i][4] = W;          // west: white up to the edge
	    c.tiles[i][i] = W;          // north-west: white up to the corner
	}
	c.tiles[4][5] = B;              // south: own colour next to it
	// No direction holds whites ending in a black, so nothing flips.
	move(c, 4, 4, B);
	assertEquals(W, c.tiles[5][4]);
	assertEquals(W, c.tiles[0][4]);
	assertEquals(W, c.tiles[3][4]);
	assertEquals(W, c.tiles[3][3]);
	// Black: (7,4), (4,5) and the centre make 3. White: (5,4), four in the west row and four on
	// the diagonal make 9.
	assertEquals(3, c.getBlackCount());
	assertEquals(9, c.getWhiteCount());
    }

    @Test
    public void hasNeighborSeesEachOfTheEightNeighboursAndNothingFurther() {
	for (int[] d : DIRECTIONS) {
	    TileCanvas c = emptyBoard(6, 6);
	    c.tiles[2 + d[0]][2 + d[1]] = W;
	    assertTrue("neighbour at " + d[0] + "," + d[1], c.hasNeighbor(new Point(2, 2)));
	}
	TileCanvas c = emptyBoard(6, 6);
	c.tiles[2][2] = B;
	// A tile's own piece is not counted as its neighbour.
	assertFalse(c.hasNeighbor(new Point(2, 2)));
	// (4,2) is two steps from the piece, so only the eight touching tiles count. The corners are
	// checked to show the edges do not wrap.
	assertFalse(c.hasNeighbor(new Point(4, 2)));
	assertFalse(c.hasNeighbor(new Point(0, 0)));
	assertFalse(c.hasNeighbor(new Point(5, 5)));
	assertFalse(c.hasNeighbor(new Point(5, 0)));
	assertFalse(c.hasNeighbor(new Point(0, 5)));
    }

    @Test
    public void countsAndFullBoard() {
	// A new 6x6 board has two starting tiles of each colour.
	TileCanvas c = new TileCanvas(6, 6);
	assertEquals(2, c.getBlackCount());
	assertEquals(2, c.getWhiteCount());
	for (int x = 0; x < 6; x++)
	    for (int y = 0; y < 6; y++)
		if (c.tiles[x][y] == E && (x > 0 || y > 0))
		    c.tiles[x][y] = B;
	assertFalse(c.isFull());
	c.setStateOf(new Point(0, 0), W);
	assertTrue(c.isFull());
	// 36 tiles less 3 white gives 33 black. The whites are the 2 starting ones plus (0,0).
	assertEquals(33, c.getBlackCount());
	assertEquals(3, c.getWhiteCount());
    }

    @Test
    public void getTileAtClampsPointsPastTheBoard() {
	TileCanvas c = new TileCanvas(6, 6);
	// min(480/6, 240/6) gives square tiles of 40, which is the size clickTile also uses. (45,85)
	// maps to (1,2). Points past the board clamp to 5 or to 0.
	c.setSize(480, 240);            // square tiles of 40
	assertEquals(new Point(1, 2), c.getTileAt(45, 85));
	assertEquals(new Point(5, 5), c.getTileAt(300, 1000));
	assertEquals(new Point(0, 0), c.getTileAt(-50, -50));
    }

    @Test
    public void sizesUnderSixAreRaisedToSixWithTheStartingTilesInTheMiddle() {
	// 3x4 is raised to 6x6, and the four starting tiles sit at columns and rows 2 and 3.
	TileCanvas c = new TileCanvas(3, 4);
	assertEquals(6, c.gridWidth);
	assertEquals(6, c.gridHeight);
	assertEquals(W, c.tiles[2][2]);
	assertEquals(B, c.tiles[3][2]);
	assertEquals(B, c.tiles[2][3]);
	assertEquals(W, c.tiles[3][3]);
    }
}
