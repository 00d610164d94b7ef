import java.awt.Button;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Receives user input for game-params, host, join, & local options
 */
public class SetupFrame extends Frame implements ActionListener, HostListener {
    /** Reference to connection/data object */
    Main con;
    
    /** Port to use for TCP:IP comunication */
    TextField portTF = new TextField("", 5);
    /** IP address (alphabetical) of server to join */
    TextField hostTF = new TextField("", 20);
    /** Width of the board in tiles */
    TextField widTF = new TextField("", 2);
    /** Hight of the board */
    TextField hitTF = new TextField("", 2);
    
    /** When pressed, try to join a game with server at host IP */
    Button joinB = new Button("Join");
    /** When pressed, try to create a server */
    Button hostB = new Button("Host");
    /** When pressed, start a non-networked game */
    Button localB = new Button("Local");
    
    /** Switches focus between TextFields upon TAB and handles key shortcuts */
    KeyListener keyL = new SetupKeyListener(this);
    
    /**
     * Constructs a new instance of the SetupFrame
     * with its input panel, button panel and menu bar
     */
    public SetupFrame(Main mn) {
	super();
	con = mn;
	setTitle("MyOthelo");
	// data input
	Panel dp = new Panel(new GridLayout(4,2,5,5));
	dp.add(new Label("Port:"));
	portTF.setText(""+con.port);
	portTF.addActionListener(this);
	portTF.addKeyListener(keyL);
	dp.add(portTF);
	dp.add(new Label("Host:"));
	hostTF.setText(con.host);
	hostTF.addActionListener(this);
	hostTF.addKeyListener(keyL);
	dp.add(hostTF);
	dp.add(new Label("Width:"));
	widTF.setText(""+con.width);
	widTF.addActionListener(this);
	widTF.addKeyListener(keyL);
	dp.add(widTF);
	dp.add(new Label("Height:"));
	hitTF.setText(""+con.height);
	hitTF.addActionListener(this);
	hitTF.addKeyListener(keyL);
	dp.add(hitTF);
	add("Center", dp);
	// buttons at the bottom
	Panel bp = new Panel();
	joinB.addActionListener(this);
	bp.add(joinB);
	hostB.addActionListener(this);
	bp.add(hostB);
	localB.addActionListener(this);
	bp.add(localB);
	add("South", bp);
	// menu
	MenuBar mbar = new MenuBar();
	Menu game = new Menu("Game");
	MenuItem m = new MenuItem("Host", new MenuShortcut(KeyEvent.VK_H));
	m.addActionListener(this);
	game.add(m);
	m = new MenuItem("Join", new MenuShortcut(KeyEvent.VK_J));
	m.addActionListener(this);
	game.add(m);
	m = new MenuItem("Local Game", new MenuShortcut(KeyEvent.VK_L));
	m.addActionListener(this);
	game.add(m);
	game.addSeparator();
	m = new MenuItem("Exit", new MenuShortcut(KeyEvent.VK_X));
	m.addActionListener(this);
	game.add(m);
	mbar.add(game);
	setMenuBar(mbar);
    }
    
    /** Fills the data fields with their values & attempts to starts the appropriate type of game */
    public void actionPerformed(ActionEvent ae) {
	Component source = null;
	// Menu items map to their matching buttons so both paths share the code below; Exit never
	// returns.
	if (ae.getSource() instanceof MenuItem) {
	    String args = ((MenuItem)ae.getSource()).getLabel();
	    if (args.equals("Host")) source = hostB;
	    else if (args.equals("Join")) source = joinB;
	    else if (args.equals("Local Game")) source = localB;
	    else if (args.equals("Exit")) {
		con.disconnect();
		dispose();
		System.exit(0);
	    }
	} else
	    source = (Component)ae.getSource();
	
	// Enter in a text field only moves focus to the next field.
	if (source instanceof TextField) {
	    if (source.isFocusTraversable())
		source.transferFocus();
	    return;
	}
	try {
	    // Fields are stored as they parse, so values before a bad field are already in con when it
	    // beeps.
	    con.port = Integer.parseInt(portTF.getText());
	    con.host = hostTF.getText();
	    con.width = Integer.parseInt(widTF.getText());
	    con.height = Integer.parseInt(hitTF.getText());
	} catch (NumberFormatException e) {
	    Toolkit.getDefaultToolkit().beep();
	    return;
	}
	if (source == localB) {
	    LocalGameFrame gf = new LocalGameFrame(con);
	    gf.addWindowListener(con.winL);
	    gf.pack();
	    gf.setLocation(5,5);
	    hide();
	    dispose();
	    gf.show();
	    gf.startGame();
	} else { // try to host/join a game, since no other option...
	    if (source == joinB) {
		// join blocks this thread; on success, width and height are now the host's.
		if (con.join()) // join sync, so if it works - START GAME
		    startGame();
		else
		    Toolkit.getDefaultToolkit().beep();
	    } else if (source == hostB) {
		// host returns at once; the result comes later through haveConect or noConect.
		setTitle("MyOthelo - Waiting For Connection");
		con.host(this);
	    }
	}
    }
    
    /** Spawns a new NetGameFrame and starts the game */
    public void startGame() {
	// serv is non-null only on the hosting side, so it decides the role and colour.
	NetGameFrame gf = new NetGameFrame(con, con.serv != null);
	gf.addWindowListener(con.winL);
	gf.pack();
	gf.setLocation(5,5);
	hide();
	dispose();
	gf.show();
	gf.startGame();
    }
    
    /**
     * Runs on HostConnectionThread, not the AWT event thread.
     */
    public void haveConect() { startGame(); }
    public void noConect() { Toolkit.getDefaultToolkit().beep(); }
}
