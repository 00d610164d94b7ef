package lib.webj2.gui;

import java.awt.CheckboxMenuItem;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.util.EventListener;
import java.util.StringTokenizer;

public class Tools {
    /** 
	makeMenu: create a new menu from a list of menu items, their
	optional shortcuts, and an optional listener. In cases where
	a certain shortcut does not make sense, zero should be
	passed to indicate no shortcut.

	The <code>listener</code> parameter must be a reference to 
	an instance of ActionListener or ItemListener so that it may be 
	used to listen for events corresponding to items in the menu.
     */
    public static Menu makeMenu(Object title, Object[] items, 
				int[] shortcuts, EventListener listener) {
	MenuShortcut shortcut = null;
	MenuItem item = null;
	Menu menu = null;
	if (title instanceof Menu) {
	    menu = (Menu)title;
	} else if (title instanceof String) {
	    menu = new Menu((String)title);
	} else {
	    // A title that is neither a Menu nor a String gives null.
	    return null;
	}
	for (int i=0; i<items.length; i++) {
	    if (items[i] instanceof String) {
		// shortcuts must be at least as long as items; 0 means no shortcut.
		if (shortcuts[i] != 0) {
		    item = new MenuItem((String)items[i], 
					new MenuShortcut(shortcuts[i]));
		} else {
		    item = new MenuItem((String)items[i]);
		}
		// ActionListener goes only to plain items and ItemListener only to checkbox items; a
		// listener of the other kind is ignored for that item.
		if ((listener != null) && (listener instanceof ActionListener)) {
		    item.addActionListener((ActionListener)listener);
		}
		menu.add(item);
	    } else if (items[i] instanceof CheckboxMenuItem) {
		CheckboxMenuItem cbItem = (CheckboxMenuItem)(items[i]);
		if (shortcuts[i] != 0) {
		    cbItem.setShortcut(new MenuShortcut(shortcuts[i]));
		}
		if ((listener != null) && (listener instanceof ItemListener)) {
		    cbItem.addItemListener((ItemListener)listener);
		}
		menu.add(cbItem);
	    } else if (items[i] instanceof MenuItem) {
		item = (MenuItem)(items[i]);
		if (shortcuts[i] != 0) {
		    item.setShortcut(new MenuShortcut(shortcuts[i]));
		}
		if ((listener != null) && (listener instanceof ActionListener)) {
		    item.addActionListener((ActionListener)listener);
		}
		menu.add(item);
	    } else if (items[i] == null) {
		menu.addSeparator();
	    }
	}
	return menu;
    }

    public static Dimension getScreenSize() {
	return Toolkit.getDefaultToolkit().getScreenSize();
    }

    public static int inchesToPixels(int inches) {
	return Toolkit.getDefaultToolkit().getScreenResolution() * inches;
    }

    /** Paint a multiline string using linefeeds as delimiters */
    public static void paintString(String str, int x, int y, Graphics g) {
	FontMetrics fm = g.getFontMetrics(g.getFont());
	StringTokenizer st = new StringTokenizer(str, "\n");
	while(st.hasMoreTokens()) {
	    g.drawString(st.nextToken(), x, y);
	    y += fm.getHeight();
	}
    }

    public static void paintCenteredString(String str, Rectangle r, Graphics g) {
	FontMetrics fm = g.getFontMetrics(g.getFont());
	StringTokenizer st = new StringTokenizer(str, "\n");
	// numLines is one less than the line count; empty text leaves no token and draws nothing.
	int numLines = st.countTokens()-1;
	// The block of lines is centered in r; drawString takes the baseline, so the first line sits
	// one ascent below the top of the block.
	int ypos = r.y + (r.height - (numLines+1) * fm.getHeight()) / 2 + fm.getAscent();
	int xpos = 0; 
	String token = st.hasMoreTokens() ? st.nextToken() : "";
	for (int i=0; i<=numLines; i++) {
	    int strWidth = fm.stringWidth(token);
	    // Text wider than r starts left of it and overhangs it on both sides.
	    xpos = r.x + (r.width - strWidth) / 2;
	    g.drawString(token, xpos, ypos);
	    ypos += fm.getHeight();
	    if (st.hasMoreTokens()) {
		token = st.nextToken();
	    }
	}
    }

    /** 
	addToGrid: Add a component to a container with a grid bag 
	layout using the given parameters for the constraints.
	The insets parameter is optional: you may pass <code>null</code>.
    */
    public static void addToGrid(Component c, Container container, 
				 int x, int y, int w, int h, 
				 int fill, int anchor,
				 double weightx, double weighty, 
				 Insets insets) {
	GridBagConstraints constraints = new GridBagConstraints();
	constraints.gridx = x;
	constraints.gridy = y;
	constraints.gridwidth = w;
	constraints.gridheight = h;
	constraints.fill = fill;
	constraints.ipadx = 0;
	constraints.ipady = 0;
	constraints.anchor = anchor;
	constraints.weightx = weightx;
	constraints.weighty = weighty;
	// A null insets keeps the GridBagConstraints default of no insets.
	if (insets != null)
	    constraints.insets = insets;
	container.add(c, constraints);
    }

    public static void addToGrid(Component c, Container container, 
				 int x, int y, int w, int h,
				 GridBagConstraints constraints) {
	// The caller's constraints object is changed in place and keeps these grid values afterwards.
	constraints.gridx = x;
	constraints.gridy = y;
	constraints.gridwidth = w;
	constraints.gridheight = h;
	container.add(c, constraints);
    }


    public static void showError(Frame frame, String message) {
	AskDialog dialog = 
	    new AskDialog(frame, "Error", message, new String[]{"OK"}, 
			  0);
	dialog.show();
    }
}
