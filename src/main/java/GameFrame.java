import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.Point;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseListener;

import lib.webj2.gui.AskDialog;

/**
 * Base class for all versions of the game GUI
 */
public class GameFrame
extends Frame
implements ActionListener {
    /** Reference to connection/data object */
    Main con;

    /** Value for black team */
    final boolean BLACK = false;
    /** Value for white team */
    final boolean WHITE = true;

    /** Panel displaying the board */
    TileCanvas tileC;
    /** Status line */
    Label statL = new Label("Black: 2     White: 2     *Waiting for ready*");
    /** In-game chat text field */
    TextField chatTF = new TextField("Type in-game chat here", 30);

    /** Handles clicks on the board */
    MouseListener mouseL = new BoardMouseListener(this);

    /** False if black's turn, true if white's turn. Flips for each turn */
    boolean turn = BLACK;
    /** True once the game has ended */
    boolean gameOver = false;

    /** Constructs a new GameFrame */
    public GameFrame(Main mn) {
	super();
	con = mn;
	setTitle("MyOthelo");
	// The board is sized from con.width/con.height as they are now; a joining guest has already
	// taken the host's values in join().
	tileC = new TileCanvas(con.width, con.height);
	tileC.addMouseListener(mouseL);
	chatTF.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent ae) {
		con.sendMsg(chatTF.getText());
		chatTF.setText("");
	    }
	});
	add("North", chatTF);
	add("Center", tileC);
	add("South", statL);
	
	MenuBar mbar = new MenuBar();
	Menu game = new Menu("Game");
	MenuItem m = new MenuItem("New Game", new MenuShortcut(KeyEvent.VK_N));
	m.addActionListener(this);
	game.add(m);
	m = new MenuItem("Abort Game", new MenuShortcut(KeyEvent.VK_A));
	m.addActionListener(this);
	game.add(m);
	game.addSeparator();
	m = new MenuItem("Exit", new MenuShortcut(KeyEvent.VK_X));
	m.addActionListener(this);
	game.add(m);
	mbar.add(game);
	setMenuBar(mbar);
	
	chatTF.selectAll();
    }
    /**
     * Interface methods
     */
    /** Handle Game menu */
    public void actionPerformed(ActionEvent ae) {
	// Every menu item uses this frame as its listener, so the source is always a MenuItem. The
	// label text picks the action, so renaming an item means changing its string here too.
	String args = ((MenuItem)ae.getSource()).getLabel();
	// New Game asks the same abort question, then ends this game and returns straight to setup.
	if (args.equals("New Game")) {
	    AskDialog ad = new AskDialog(this, "Abort Game",
					 "Are you sure you want to quit this game?",
					 new Object[] { "Cancel", "Abort Game" }, 1);
	    if (ad.ask().equals("Abort Game")) {
		gameOver();
		doGameOverClick();
	    }
	} else if (args.equals("Abort Game")) {
	    AskDialog ad = new AskDialog(this, "Abort Game",
					 "Are you sure you want to quit this game?",
					 new Object[] { "Cancel", "Abort Game" }, 1);
	    if (ad.ask().equals("Abort Game"))
		gameOver();
	} else if (args.equals("Exit")) {
	    con.disconnect();
		dispose();
		System.exit(0);
	}
    }
    
    /** Overridden in subclasses */
    public void startGame() {
	whiteTurn();
    }
    
    /**
     * Called when the game is over.
     * Display congratultions/commiserations to winner/loser.
     */
    public void gameOver() {
	// Disconnect first: with stopReading set, the reader thread's failed read is not reported as a
	// lost connection.
	con.disconnect();
	gameOver = true;
	showStatus("*Game Over*");
	int w = tileC.getWhiteCount();
	int b = tileC.getBlackCount();
	// Equal counts show a tie, including an empty board at 0 to 0.
	if (w > b)
	    tileC.setMessage("White Wins!\n \nClick to start a new game");
	else if (b > w)
	    tileC.setMessage("Black Wins!\n \nClick to start a new game");
	else if (b == w)
	    tileC.setMessage("It's a Tie!\n \nClick to start a new game");
    }
    
    /**
     * Called when the board is clicked after the game is over;
     * returns to the setup screen
     */
    public void doGameOverClick() {
	// disconnect() null-checks every field, so calling it again after gameOver() only resets them.
	con.disconnect();
	SetupFrame sf = new SetupFrame(con);
	sf.addWindowListener(con.winL);
	sf.pack();
	Dimension s = Toolkit.getDefaultToolkit().getScreenSize();
	Dimension d = sf.getSize();
	// Centres the setup window; a 1920x1080 screen and a 300x200 frame give (810, 440).
	sf.setLocation((s.width - d.width)/2, (s.height - d.height)/2);
	// The cheat flags live on the shared Main, so both are cleared before the next game is set up.
	con.CHEATSOFF = false; // re-enable cheats for new net game
	con.CHEAT = false;
	// Detach this frame so net messages no longer reach the finished game.
	con.setGameListener(null);
	hide();
	dispose();
	sf.show();
    }
    /**
     * Called when a turn is clicked on the board; overridden in subclasses
     */
    public void doTurnClick(Point loc, boolean cheat) {
    }
    
    /** Utility Methods Used In Subclasses */
    /** Update board and chat/status line */
    public void showStatus(String stat) {
	// Counts are read at call time, so call this after the board has changed.
	statL.setText(new StringBuffer("Black: ").append(tileC.getBlackCount()).
		      append("     White: ").append(tileC.getWhiteCount()).append("     ").
		      append(stat).toString());
    }
    /** Update white turn status */
    public void whiteTurn() {
	showStatus("*White's Turn*");
	turn = WHITE;
    }
    /** Update black turn status */
    public void blackTurn() {
	showStatus("*Black's Turn*");
	turn = BLACK;
    }
}
