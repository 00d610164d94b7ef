import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.util.Arrays;
import java.util.List;

import testsupport.AwtTestSupport;

/** Starts the program as Main does and clicks on a game's board. */
public abstract class GameTestSupport extends AwtTestSupport {

    /** Opens a setup window through Main and types the given fields into it. */
    static SetupFrame setup(String port, String width, String height) {
	// Windows from earlier calls stay in Window.getWindows, so this snapshot singles out the setup
	// window this call of Main opens.
	List<Window> before = Arrays.asList(Window.getWindows());
	Main.main(new String[0]);
	SetupFrame sf = null;
	for (Window w : Window.getWindows())
	    if (w instanceof SetupFrame && !before.contains(w))
		sf = (SetupFrame)w;
	sf.portTF.setText(port);
	sf.widTF.setText(width);
	sf.hitTF.setText(height);
	return sf;
    }

    /** Clicks the middle of tile (tx, ty) on the game's board. */
    static void clickTile(GameFrame f, int tx, int ty, int modifiers) {
	Dimension d = f.tileC.getSize();
	// Tiles are square, with the side the smaller of the two fits; 480x240 on a 6x6 board gives
	// min(80, 40) = 40, and the click lands in the tile's centre.
	int side = Math.min(d.width / f.tileC.gridWidth, d.height / f.tileC.gridHeight);
	click(f.tileC, tx * side + side / 2, ty * side + side / 2, modifiers);
    }

    static int state(GameFrame f, int x, int y) {
	return f.tileC.getStateOf(new Point(x, y));
    }
}
