/*
 * Runs a hosted game and a joined game in one JVM over a local socket. startGame opens two setup
 * windows on a free port and hosts from the first. It waits for the host's server socket, joins
 * from the second, and waits until both status lines show White's turn before storing the two
 * frames in host and guest. Moves and chat cross between the two sides asynchronously. For that
 * reason the tests act on one frame and then wait until the other frame shows the effect. The
 * tests cover board size, colours and turn order, chat, chat commands, game end and forfeit.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.net.ServerSocket;

import org.junit.Test;

public class NetGameTest extends GameTestSupport {
    static final int E = TileCanvas.EMPTY, B = TileCanvas.BLACK, W = TileCanvas.WHITE;
    /**
     * Ctrl, Alt and Shift held together. The cheat test uses this click to place a piece where no
     * neighbour exists.
     */
    static final int CHEAT_CLICK = InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK;

    NetGameFrame host, guest;

    /**
     * Port 0 makes the system choose an unused port. The socket is closed on return, so the host
     * can bind that port.
     */
    static int freePort() throws Exception {
	try (ServerSocket s = new ServerSocket(0)) {
	    return s.getLocalPort();
	}
    }

    /**
     * Returns the showing game frame whose hosting flag matches, or null until that side's window
     * is up. startGame polls on this.
     */
    static NetGameFrame game(boolean hosting) {
	for (Window w : Window.getWindows())
	    if (w instanceof NetGameFrame && w.isShowing() && ((NetGameFrame)w).hosting == hosting)
		return (NetGameFrame)w;
	return null;
    }

    /** Hosts a 6x6 game from one setup window and joins it from another that asks for 9x9. */
    void startGame() throws Exception {
	int port = freePort();
	SetupFrame hs = setup("" + port, "6", "6");
	press(hs.hostB);
	// A join made before the host's server socket exists finds nobody listening, as the last test
	// shows, so wait for serv to be set.
	waitFor("the host to listen", () -> hs.con.serv != null);
	// The joiner asks for 9x9, but the first test shows that the guest takes the host's 6x6.
	press(setup("" + port, "9", "9").joinB);
	waitFor("both games to start", () -> game(true) != null && game(false) != null
		&& game(true).statL.getText().endsWith("*White's Turn*")
		&& game(false).statL.getText().endsWith("*White's Turn*"));
	host = game(true);
	guest = game(false);
    }

    /**
     * Posts the action event the chat field fires on Enter, then waits until the event thread has
     * handled it.
     */
    static void say(NetGameFrame f, String text) {
	f.chatTF.setText(text);
	post(new ActionEvent(f.chatTF, ActionEvent.ACTION_PERFORMED, text));
    }

    void waitForBoth(int x, int y, int state) {
	waitFor("tile " + x + "," + y + " on both boards", () -> state(host, x, y) == state && state(guest, x, y) == state);
    }

    @Test
    public void theGuestTakesTheHostsBoardSizeAndPlaysBlack() throws Exception {
	startGame();
	assertEquals(6, guest.tileC.gridWidth);
	assertEquals(6, guest.tileC.gridHeight);
	assertEquals(6, host.tileC.gridWidth);
	assertTrue(host.getTitle().endsWith(" - White"));
	assertTrue(guest.getTitle().endsWith(" - Black"));
	assertEquals(host.WHITE, host.color);
	assertEquals(guest.BLACK, guest.color);
    }

    @Test
    public void aMoveShowsOnBothBoardsAndOnlyTheMoverMayClick() throws Exception {
	startGame();
	// The guest plays Black and White moves first, so this click changes nothing.
	clickTile(guest, 4, 2, 0);      // not Black's turn
	assertEquals(E, state(guest, 4, 2));
	clickTile(host, 4, 2, 0);       // White closes (3,2)
	waitForBoth(4, 2, W);
	assertEquals(W, state(guest, 3, 2));
	assertEquals(W, state(host, 3, 2));
	waitFor("Black's turn on the guest", () -> guest.statL.getText().equals("Black: 1     White: 4     *Black's Turn*"));
	assertEquals("Black: 1     White: 4     *Black's Turn*", host.statL.getText());

	clickTile(host, 4, 3, 0);       // not White's turn any more
	assertEquals(E, state(host, 4, 3));
	clickTile(guest, 4, 1, 0);      // Black closes the diagonal through (3,2)
	waitForBoth(3, 2, B);
	assertEquals(B, state(host, 4, 1));
    }

    @Test
    public void chatShowsOnTheOpponentsBoardForAboutFiveSeconds() throws Exception {
	startGame();
	say(host, "hello there");
	// The chat line shows on the opponent's board only, so the sender's chat stays null.
	waitFor("the chat on the guest's board", () -> "hello there".equals(guest.tileC.chat));
	assertEquals(null, host.tileC.chat);
	long shown = System.currentTimeMillis();
	waitFor("the chat to go", () -> guest.tileC.chat == null);
	// The line must stay up for more than three seconds before it clears.
	assertTrue(System.currentTimeMillis() - shown > 3000);
    }

    @Test
    public void cheatCodes() throws Exception {
	startGame();
	// With cheating not enabled, this command answers on the sender's own board with "false".
	say(host, "!esc cck");
	assertEquals("false", host.tileC.chat);

	// After the host sends "!esc 090", the "#### -5432" line passes the turn to Black on both
	// boards, as the assertions that follow check.
	say(host, "!esc 090");
	say(host, "#### -5432");        // Black's turn on both sides
	waitFor("Black's turn on the guest", () -> guest.statL.getText().endsWith("*Black's Turn*"));
	assertTrue(host.statL.getText().endsWith("*Black's Turn*"));

	say(guest, "!esc 090");
	// The guest has enabled cheating, so this modified click puts Black on (0,0) although no piece
	// is near. The turn then passes to White.
	clickTile(guest, 0, 0, CHEAT_CLICK);    // no piece near (0,0)
	waitForBoth(0, 0, B);
	assertTrue(host.statL.getText().endsWith("*White's Turn*"));

	// "!esc nocheat" from the host sets CHEATSOFF on the guest's connection. After that, "!esc
	// 090" from the guest no longer turns cheating on, so "cck" still ends with "false".
	say(host, "!esc nocheat");
	waitFor("cheating off for good on the guest", () -> guest.con.CHEATSOFF);
	say(guest, "!esc 090");
	say(guest, "!esc cck");
	assertTrue(guest.tileC.chat.endsWith("false"));
    }

    @Test
    public void aFullBoardEndsTheGameOnBothSidesWithTheSameResult() throws Exception {
	startGame();
	// Both boards are given the same position: all white except (5,5) empty and (4,5) black. Both
	// sides must then reach the same result.
	for (NetGameFrame f : new NetGameFrame[] { host, guest }) {
	    for (int x = 0; x < 6; x++)
		for (int y = 0; y < 6; y++)
		    f.tileC.tiles[x][y] = W;
	    f.tileC.tiles[5][5] = E;
	    f.tileC.tiles[4][5] = B;
	}
	// The reader threads are captured before the move. Joining them afterwards waits up to five
	// seconds each for both connections to finish once the game ends.
	Thread hostReader = host.con.reader, guestReader = guest.con.reader;
	clickTile(host, 5, 5, 0);       // closes the row through (4,5)
	hostReader.join(5000);
	guestReader.join(5000);
	// Lets the event thread handle any events queued before the checks read the frames.
	idle();
	for (NetGameFrame f : new NetGameFrame[] { host, guest }) {
	    assertTrue(f.gameOver);
	    // White's move at (5,5) flips (4,5), so all 36 tiles are white.
	    assertEquals("Black: 0     White: 36     *Game Over*", f.statL.getText());
	    assertTrue(f.tileC.message.startsWith("White Wins!"));
	}
    }

    @Test
    public void aForfeitEndsTheGameAndTheOpponentSeesTheConnectionLost() throws Exception {
	startGame();
	Thread hostReader = host.con.reader;
	// Ctrl and Alt without Shift is the forfeit click in this test. The host's reader thread is
	// expected to finish afterwards.
	clickTile(host, 0, 0, InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK);
	hostReader.join(5000);
	waitFor("the guest to see the host gone", () -> guest.gameOver);
	idle();
	assertTrue(host.gameOver);
	assertTrue(host.statL.getText().endsWith("*Game Over*"));
	// The guest reports the host's exit as a lost connection, and its game ends as a tie.
	assertTrue(guest.statL.getText().endsWith("*LOST CONNECTION*"));
	assertTrue(guest.tileC.message.startsWith("It's a Tie!"));
    }

    @Test
    public void joinWithNobodyListeningLeavesTheSetupWindowUp() throws Exception {
	// The port is free, so no host is listening when the join is pressed.
	SetupFrame sf = setup("" + freePort(), "8", "8");
	press(sf.joinB);
	assertTrue(sf.isShowing());
	assertEquals(0, countShowing(GameFrame.class));
    }
}
