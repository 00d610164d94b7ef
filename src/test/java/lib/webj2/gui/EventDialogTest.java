/*
 * Builds a non-modal dialog with int, double and text fields and one button. A press must give
 * each registered listener a Properties holding every field's value under that field's name. It
 * must also hold the button under "Action", the button's label under "Button" and the dialog under
 * "Source". A removed listener must hear no later presses.
 */
package lib.webj2.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.Test;

import testsupport.AwtTestSupport;

public class EventDialogTest extends AwtTestSupport {

    /**
     * Keeps a clone of each Properties it receives, so the checks read the content as it was at
     * that press.
     */
    static class Recorder implements DialogListener {
	final List<Properties> heard = new ArrayList<>();
	public void dialogActionPerformed(Properties p) {
	    heard.add((Properties)p.clone());
	}
    }

    @Test
    public void everyListenerHearsThePropertiesOfAClickUntilRemoved() {
	EventDialog d = new EventDialog(new Frame(), "Settings", false, false, false);
	d.addProperty(new PropertyIntField(12, 4, "count"));
	// Places the field at column 0, row 1, one cell wide and high, with no fill and anchored west.
	d.addPropertyToGrid(new PropertyDoubleField(0.5, 4, "ratio"), 0, 1, 1, 1,
			    GridBagConstraints.NONE, GridBagConstraints.WEST, 0, 0, null);
	d.addProperty(new PropertyTextField("Ann", "name"));
	PropertyButton ok = new PropertyButton("OK", "choice");
	d.addButton(ok);
	Recorder first = new Recorder(), second = new Recorder();
	d.addDialogListener(first);
	d.addDialogListener(second);
	d.pack();
	d.setVisible(true);

	press(ok);
	for (Recorder r : new Recorder[] { first, second }) {
	    assertEquals(1, r.heard.size());
	    Properties p = r.heard.get(0);
	    assertEquals(12, p.get("count"));
	    assertEquals(0.5, p.get("ratio"));
	    assertEquals("Ann", p.get("name"));
	    assertEquals("OK", p.get("choice"));
	    // "Action" holds the button object itself, while "Button" holds only its label.
	    assertEquals(ok, p.get("Action"));
	    assertEquals("OK", p.get("Button"));
	    assertEquals(d, p.get("Source"));
	}

	d.removeDialogListener(second);
	press(ok);
	assertEquals(2, first.heard.size());
	assertEquals(1, second.heard.size());
	// A press does not close the dialog.
	assertTrue(d.isShowing());
    }
}
