/*
 * Plays a game against a peer over Main's connection. In the handshake, the guest sends READY and
 * then waits, while the host waits and then answers in ready(). Each side then registers as Main's
 * GameListener and starts the reader thread. The host plays white, the guest black, and white
 * moves first. Peer turns arrive on the reader thread.
 */
import java.awt.Point;
import java.awt.Toolkit;

public class NetGameFrame extends GameFrame implements GameListener, ReadyListener {
	boolean hosting = false;
	boolean color = BLACK;
    
    public NetGameFrame(Main m, boolean hosting) {
		super(m);
		this.hosting = hosting;
    }
/* gameL.recieveTurn(tx,ty)
 * doTurnClick() triggered for player control
 *
 */
    public void startGame() {
		if (hosting) // serv != null --> hosting --> must start the handshake
			con.checkReady(this);
		else {
			if (con.sendReady())
				con.checkReady(this); // get the ready from "server"
			else {
				con.disconnect();
				Toolkit.getDefaultToolkit().beep();
				gameOver();
				showStatus("*LOST CONNECTION*");
			}
		}
    }
    
    public void doTurnClick(Point loc, boolean cheat) {
		// Clicks during the peer's turn are ignored; turn only flips through whiteTurn/blackTurn
		// after a placed move.
		if (turn != color) return;
		Point t = tileC.getTileAt(loc.x, loc.y);
		if (((tileC.getStateOf(t) == TileCanvas.EMPTY) && tileC.hasNeighbor(t)) || cheat) {
		    // The move is sent before being applied, and only its tile coordinates go over the
		    // wire, so each side runs doFlipsFor itself.
		    con.sendTurn(t.x, t.y);
		    tileC.setStateOf(t, !color ? TileCanvas.BLACK : TileCanvas.WHITE);
		    tileC.doFlipsFor(t);
		    if (tileC.isFull())
			gameOver();
		    else if (!color)
			whiteTurn();
		    else
			blackTurn();
		}
    }
    
    public void recieveTurn(int tx, int ty) {
	// Coordinates outside the board are dropped, e.g. (8, 0) on the default 8x8 board.
	if (tx < 0 || ty < 0 || tx >= con.width || ty >= con.height)
	    return;
	Point t = new Point(tx, ty);
	// The peer's piece is the opposite of ours: the host (color WHITE, true) places BLACK.
	tileC.setStateOf(t, color ? TileCanvas.BLACK : TileCanvas.WHITE);
	tileC.doFlipsFor(t);
	if (tileC.isFull())
	    gameOver();
	else if (color)
	    whiteTurn();
	else
	    blackTurn();
    }
    
    public void recieveChat(String msg) {
	if (con.LOGGING)
	    System.out.println("got chat: "+msg);
	tileC.addChat(msg);
    }
    
    public void recieveOther(int o) {
	if (con.LOGGING)
	    System.out.println("got other: "+o);
	if (o == -1234) {
	    con.CHEAT = false;
	} else if (o == -4321) {
	    whiteTurn();
	} else if (o == -5432) {
	    blackTurn();
	} else if (o == -909) {
	    con.CHEATSOFF = true;
	    con.CHEAT = false;
	}
    }
    
    public void ready() {
		if (hosting) { // guest confirm ready
			if (!con.sendReady()) {// something wen't wrong...
				con.disconnect();
				Toolkit.getDefaultToolkit().beep();
				gameOver();
				showStatus("*LOST CONNECTION*");
				return;
			}
		}
		con.setGameListener(this); // start getting msgs from net
		con.startReader(); // start getting turns from net
		if (hosting) { // host plays white, guest plays black
			color = WHITE;
			setTitle("MyOthelo - White");
		} else {
			color = BLACK;
			setTitle("MyOthelo - Black");
		}
		whiteTurn(); // kick-off the game
    }
    public void recieveError() {
	con.disconnect();
	Toolkit.getDefaultToolkit().beep();
	gameOver();
	showStatus("*LOST CONNECTION*");
    }
}
