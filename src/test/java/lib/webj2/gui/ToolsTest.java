/*
 * Checks three helpers. showError blocks its caller until OK is pressed on an "Error" dialog
 * showing the text. paintCenteredString draws nothing for empty text and draws for two-line text.
 * makeMenu turns strings into items and null entries into separators, and keeps the given items.
 * It adds a shortcut where the key code is non-zero and attaches the listener. It returns null for
 * an Integer label.
 */
package lib.webj2.gui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.CheckboxMenuItem;
import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import org.junit.Test;

import testsupport.AwtTestSupport;

public class ToolsTest extends AwtTestSupport {

    @Test
    public void showErrorShowsTheMessageAndReturnsOnOk() throws Exception {
	Frame owner = new Frame();
	// showError does not return until answered, so it runs on its own thread while the test thread
	// presses OK.
	Thread t = new Thread(() -> Tools.showError(owner, "Disk on fire"));
	t.start();
	AskDialog d = showing(AskDialog.class);
	assertEquals("Error", d.getTitle());
	// The message text is the first child of the dialog's first container.
	StaticTextArea message = (StaticTextArea)((Container)d.getComponent(0)).getComponent(0);
	assertEquals("Disk on fire", message.getText());
	press(button(d, "OK"));
	// The join waits up to five seconds. A thread that is no longer alive shows showError returned
	// after OK.
	t.join(5000);
	assertFalse(t.isAlive());
	assertFalse(d.isShowing());
    }

    /**
     * The image is filled white first, so any other pixel means something was drawn.
     */
    static boolean inked(BufferedImage image) {
	for (int y = 0; y < image.getHeight(); y++)
	    for (int x = 0; x < image.getWidth(); x++)
		if (image.getRGB(x, y) != Color.white.getRGB())
		    return true;
	return false;
    }

    @Test
    public void paintCenteredStringDrawsTheLinesAndEmptyTextNothing() {
	BufferedImage image = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
	Graphics g = image.getGraphics();
	g.setColor(Color.white);
	g.fillRect(0, 0, 200, 100);
	g.setColor(Color.black);
	Tools.paintCenteredString("", new Rectangle(0, 0, 200, 100), g);
	assertFalse(inked(image));
	Tools.paintCenteredString("Two\nlines", new Rectangle(0, 0, 200, 100), g);
	assertTrue(inked(image));
    }

    static class Listener implements ActionListener, ItemListener {
	public void actionPerformed(ActionEvent e) { }
	public void itemStateChanged(ItemEvent e) { }
    }

    @Test
    public void makeMenuBuildsItemsSeparatorsShortcutsAndListeners() {
	Listener l = new Listener();
	CheckboxMenuItem wrap = new CheckboxMenuItem("Wrap");
	MenuItem help = new MenuItem("Help");
	// The null entry becomes a "-" separator, and a key code of 0 gives no shortcut.
	Menu m = Tools.makeMenu("File", new Object[] { "Open", null, wrap, help },
				new int[] { KeyEvent.VK_O, 0, KeyEvent.VK_W, 0 }, l);
	assertEquals("File", m.getLabel());
	assertEquals(4, m.getItemCount());
	assertEquals("Open", m.getItem(0).getLabel());
	assertEquals("-", m.getItem(1).getLabel());
	assertEquals(wrap, m.getItem(2));
	assertEquals(help, m.getItem(3));
	assertEquals(KeyEvent.VK_O, m.getItem(0).getShortcut().getKey());
	assertEquals(KeyEvent.VK_W, wrap.getShortcut().getKey());
	assertNull(help.getShortcut());
	assertArrayEquals(new Object[] { l }, m.getItem(0).getActionListeners());
	// The checkbox item gets the listener as an item listener, while plain items get it as an
	// action listener.
	assertArrayEquals(new Object[] { l }, wrap.getItemListeners());
	assertArrayEquals(new Object[] { l }, help.getActionListeners());
	assertNull(Tools.makeMenu(Integer.valueOf(1), new Object[0], new int[0], l));
    }
}
