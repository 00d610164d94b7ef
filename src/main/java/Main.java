import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowListener;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * I am the conection midleman. Host, join,
 * comunicate, and exchange data between THE GAME
 * and POSSIBLE OPPONENTS... Muhaha.
 */
public class Main implements Runnable {
    /** Main launches the SetupFrame */
    static public void main(String args[]) {
	// Ctrl+N in SetupKeyListener calls this again, making a second Main with its own connection.
	Main m = new Main();
	SetupFrame sf = new SetupFrame(m);
	sf.addWindowListener(m.winL);
	sf.pack();
	Dimension s = Toolkit.getDefaultToolkit().getScreenSize();
	Dimension d = sf.getSize();
	sf.setLocation((s.width - d.width)/2, (s.height - d.height)/2);
	sf.show();
    }

    /** Socket object used an connections */
    public Socket sock = null;
    /** ServerSocket object for connections */
    public ServerSocket serv = null;
    /** Stream comming in */
    public DataInputStream in = null;
    /** Stream going out */
    public DataOutputStream out = null;
    /** Thread for async reads */
    Thread reader = null;
    /** Indicate no more reading to be done */
    volatile boolean stopReading = false;
    
    /** TCP Port for socket use ({@value}) */
    public int port = 3021;
    /** Server hostname */
    public String host = "127.0.0.1";
    /** Listener for game messages from net */
    GameListener gameL = null;

    /** Board width ({@value}) */
    public int width = 8;
    /** Board height ({@value}) */
    public int height = 8;

    /*
     * Constants for conection protocol
     */
    /** ({@value}) */
    public final int READY = 0xFFFFCA8B;
    /** ({@value}) */
    public final int CHAT = 0xFFFFE6B7;

    /** Output status messages? */
    public boolean LOGGING = false;

    /** Methods for when the frames are run */

    /** Listens for window-close & calls Main.disconnect() */
    public WindowListener winL = new WindowCloseListener(this);

    /** Closes files & sockets and sets them = null */
    public void disconnect() {
	// Set before closing, so the reader, whose blocked read now fails, returns quietly.
	stopReading = true;
	if (in != null) {
	    try { in.close(); } catch (IOException ioe) {}
	    
	}
	in = null;
	if (out != null) {
	    try { out.close(); } catch (IOException ioe) {}
	}
	out = null;
	if (sock != null) {
	    try { sock.close(); } catch (IOException ioe) {}
	}
	sock  = null;
	if (serv != null) {
	    try { serv.close(); } catch (IOException ioe) {}
	}
	serv = null;
	reader = null;
	if (LOGGING)
	    System.out.println("Disconnected");
    }

    /**
     * Host - Part I
     * Creates the ServerSocket & Listens for a guest to show up,
     * then attempts to start a game
     *
     * @param hl the HostListener to call with success or failure
     */
    synchronized public void host(HostListener hl) {
	// accept blocks, so hosting runs on its own thread, and haveConect or noConect are called on
	// that thread.
	Thread t = new HostConnectionThread(this, hl);
	t.start();
    }
    
    /** Thread used to exicute the "host" method */
    static class HostConnectionThread extends Thread {
	private final Main main;
	HostListener hl;
	public HostConnectionThread(Main main, HostListener h) {
	    super();
	    this.main = main;
	    hl = h;
	}
	public void run() {
	    try {
		if (main.LOGGING)
		    System.out.println("Making server socket");
		// create the server socket.
		main.serv = new ServerSocket(main.port);
		if (main.LOGGING)
		    System.out.println("Waiting for connection");
		// accept a connection.
		main.sock = main.serv.accept();
		if (main.LOGGING)
		    System.out.println("Have connection");
		// setup the input & output streams
		main.in = new DataInputStream(main.sock.getInputStream());
		// The host sends width, then height; join() reads them in the same order and takes them
		// over.
		main.out =new DataOutputStream( main.sock.getOutputStream());
		// pass necessest data
		main.out.writeInt(main.width);
		if (main.LOGGING)
		    System.out.println("S> "+main.width);
		main.out.writeInt(main.height);
		if (main.LOGGING)
		    System.out.println("S> "+main.height);
		// The ServerSocket stays open after accept; serv being non-null is how SetupFrame tells
		// host from guest.
		hl.haveConect();
	    } catch (Exception e) {
		if (main.LOGGING)
		    System.out.println("Error hosting");
		hl.noConect();
	    }
	}
    }
    
    /**
     * Join - Part I
     * Attempt to connect with the specified host using
     * the specified port and return success or failure
     */
    synchronized public boolean join() {
	try {
	    if(LOGGING)
		System.out.println("Joining");

	    // Blocks until connected or refused, on the calling thread.
	    sock = new Socket(host, port);
	    // if the connection fails, I won't get past the above line
	    
	    // set up the streams
	    in = new DataInputStream(sock.getInputStream());
	    out = new DataOutputStream(sock.getOutputStream());
	    if (LOGGING)
		System.out.println("Joined");

	    // the host handles data to pass
	    int w = in.readInt();
	    if (LOGGING)
		System.out.println("R> "+w);
	    int h = in.readInt();
	    if (LOGGING)
		System.out.println("R> "+h);
	    // Non-positive sizes are rejected, so the shared width and height keep their old values.
	    if (w <= 0 || h <= 0)
		throw new IOException("Invalid board size");
	    width = w;
	    height = h;
	    return true;
	} catch (Exception e) {
	    if (LOGGING)
		System.out.println("Error Joining");
	    return false;
	}
    }
   

    /**
     * Begin asynch reading
     */
    public void startReader() {
	if (LOGGING)
	    System.out.println("Starting Reader");
	// A new thread is made each time, and stopReading is reset so an earlier disconnect does not
	// end it at once.
	reader = new Thread(this);
	stopReading = false; // just to be safe
	reader.start();
    }
    public void run() {
	while (!stopReading) {
	    try {
		// Every message starts with an int. A non-negative value is a turn x followed by y.
		// Negative values are CHAT or control codes; READY and CHAT have the high bit set, so they
		// are negative.
		int r = in.readInt();
		if (LOGGING)
		    System.out.println("R> "+r);
		if (r >= 0) {
		    int y = in.readInt();
		    if (LOGGING)
			System.out.println("R> "+y);
		    gameL.recieveTurn(r, y);
		} else {
		    if (r == CHAT) {
			char c = ' ';
			String msg = "";
			// Chat arrives as chars up to a newline, as writeChars in sendMsg sends it, so the
			// text must not contain '\n'.
			while ((c = in.readChar()) != '\n') {
			    msg += c;
			}
			if (LOGGING)
			    System.out.println("R> "+msg);
			if (gameL != null)
			    gameL.recieveChat(msg);
		    } else {
			if (gameL != null)
			    gameL.recieveOther(r);
		    }
		}
	    } catch (Exception e) {
		if (stopReading) // this side disconnected: nothing to report
		    return;
		if (LOGGING)
		    System.out.println("Error Reading");
		if (gameL != null)
		    gameL.recieveError();
		// This sets stopReading, so the loop ends after the error is reported.
		disconnect();
	    }
	}
    }

    /**
     * Ready-up
     * Sends READY constant to signal ready 2 play...
     */
    synchronized public boolean sendReady() {
	try {
            out.writeInt(READY);
	    if (LOGGING) System.out.println("S> READY");
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Check for READY constant from other network side */
    public void checkReady(ReadyListener rl) {
	Thread t = new CheckReadyThread(this, rl);
	t.start();
    }
    
    /** Thread used to exicute the "checkReady" method */
    static class CheckReadyThread extends Thread {
	private final Main main;
	ReadyListener rl;
	public CheckReadyThread(Main main, ReadyListener r) {
	    super();
	    this.main = main;
	    rl = r;
	}
	public void run() {
	    try {
		// Exactly one int is expected first; any value but READY counts as an error.
		int r = main.in.readInt();
		if (main.LOGGING)
		    System.out.println("R> "+r+" (READY="+main.READY+")");
		if (r == main.READY)
		    rl.ready();
		else
		    rl.recieveError();
	    } catch (IOException e) {
		if (main.LOGGING)
		    System.out.println("Error cheking ready");
		rl.recieveError();
	    }
	}
    }

    /**
     * Send the turn data to the other side of the network
     */
    synchronized public boolean sendTurn(int tx, int ty) {
	try {
	    // x goes first and must be non-negative for the reader to treat it as a turn.
	    out.writeInt(tx);
	    out.writeInt(ty);
	    if (LOGGING) System.out.println("S> Turn ("+tx+","+ty+")");
	    return true;
	} catch (IOException e) {
	    return false;
	}
    }
    
    /**
     * Send a chat message & handle cheat commands
     */
    synchronized public void sendMsg(String s) {
	try {
	    // With CHEAT set, "#### n" sends n as a raw int; a non-number ends in the beep below.
	    // -4321 and -5432 are also applied locally, so both sides change whose turn it is.
	    if (s.startsWith("#### ") && CHEAT) {
		// send the integer to the other side
		int n = Integer.parseInt(s.substring(5, s.length()));
		if (n == -4321) {
		    if (gameL != null) gameL.recieveOther(-4321);
		} else if (n == -5432) {
		    if (gameL != null) gameL.recieveOther(-5432);
		}
		out.writeInt(n);
		if (LOGGING)
		    System.out.println("S> "+n);
	    } else if (s.equals("!esc cck") && (gameL != null)) {
		gameL.recieveChat(""+CHEAT);
	    } else if (s.startsWith("!esc ") && !CHEATSOFF) {
		if (s.equals("!esc 909")) {
		    CHEAT = false;
		} else if (s.equals("!esc 090")) {
		    CHEAT = true;
		} else if (s.equals("!esc nocheat") && (serv != null)) {
		    CHEAT = false; // just to be safe
		    out.writeInt(-909);
		    if (LOGGING)
			System.out.println("S> -909");
		    CHEATSOFF = true;
		}
	    } else {
		out.writeInt(CHAT);
		out.writeChars(s+"\n");
		if (LOGGING)
		    System.out.println("S> "+s);
	    }
	} catch (Exception e) {
	    if (LOGGING)
		System.out.println("error sending");
	    Toolkit.getDefaultToolkit().beep(); // the message or number did not go
	}
    }
    /** Sets the listener for game messages from the net */
    public void setGameListener(GameListener tl) {
	gameL = tl;
    }
    /** If true, normal User may cheat :D :D */
    public boolean CHEAT = false;
    /** If true, normal User is not allowed to flip cheat switch */
    public boolean CHEATSOFF = false;
}
