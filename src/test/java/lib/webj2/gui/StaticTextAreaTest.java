/*
 * Checks two layout cases of the text area. Margins that together fill its set width must still
 * let it report a preferred height. Painting must put the first line's ink inside the top of the
 * area, not above it.
 */
package lib.webj2.gui;

import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;

import org.junit.Test;

import testsupport.AwtTestSupport;

public class StaticTextAreaTest extends AwtTestSupport {

    /**
     * The timeout makes the test fail if computing the size never returns.
     */
    @Test(timeout = 10000)
    public void marginsAsWideAsTheAreaStillLetItSizeItself() {
	int inch = Toolkit.getDefaultToolkit().getScreenResolution();
	// The width is two inches of screen pixels, so the two margins set below, as the test's name
	// says, together fill it.
	StaticTextArea area = new StaticTextArea("a few words", 2 * inch, true);
	Frame f = new Frame();
	f.add(area);
	f.pack();
	area.setLeftMargin(1);
	area.setRightMargin(1);
	assertTrue(area.getPreferredSize().height > 0);
    }

    @Test
    public void theFirstLineIsPaintedInsideTheArea() {
	StaticTextArea area = new StaticTextArea("HELLO THERE", 200, 50, false);
	area.setFont(new Font("Dialog", Font.PLAIN, 14));
	area.setForeground(Color.black);
	BufferedImage image = new BufferedImage(200, 50, BufferedImage.TYPE_INT_RGB);
	Graphics g = image.getGraphics();
	g.setColor(Color.white);
	g.fillRect(0, 0, 200, 50);
	area.paint(g);
	// Counts the rows within the first ascent that hold any non-white pixel. At least half of them
	// must hold ink, or the first line was drawn above the area.
	int ascent = g.getFontMetrics(area.getFont()).getAscent();
	int inkRows = 0;
	for (int y = 0; y < ascent; y++)
	    for (int x = 0; x < 200; x++)
		if (image.getRGB(x, y) != Color.white.getRGB()) {
		    inkRows++;
		    break;
		}
	assertTrue("rows with ink above one ascent: " + inkRows, inkRows >= ascent / 2);
    }
}
