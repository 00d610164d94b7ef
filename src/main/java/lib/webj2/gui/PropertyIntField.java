/*
 * Integer-only text field: each typed character is kept only if the text plus that character still
 * parses as an int, except that a lone minus is allowed as a start. getValue reads the text back
 * as an Integer, or null when it doesn't parse (empty text or a lone minus).
 */
package lib.webj2.gui;

import java.awt.AWTEvent;
import java.awt.event.KeyEvent;

public class PropertyIntField extends PropertyTextField implements PropertyComponent {
    protected Object name = null;
    protected boolean strictForm = false;

    public PropertyIntField(Object name) {
        super(name);
        this.name = name;
        // Enabling key events makes processKeyEvent run even when no key listener is registered.
        this.enableEvents(AWTEvent.KEY_EVENT_MASK);
    }

    public PropertyIntField(int i, Object name) {
        super(i, name);
        this.name = name;
        this.enableEvents(AWTEvent.KEY_EVENT_MASK);
    }

    public PropertyIntField(int i, int num, Object name) {
        super(""+i, num, name);
        this.name = name;
        this.enableEvents(AWTEvent.KEY_EVENT_MASK);
    }

    public Object getProperty() {
        return name;
    }

    public Object getValue() {
        try {
            return new Integer(getText());
        } catch (Exception e) {
            return null;
        }
    }

    /** When set, typed input is rewritten in the canonical form of
        the parsed integer. */
    public void setStrictForm(boolean flag) {
        strictForm = flag;
    }

    public boolean isStrictForm() {
        return strictForm;
    }

    public void processKeyEvent(KeyEvent event) {
	if (event.getID() == KeyEvent.KEY_TYPED) {
	    char key = event.getKeyChar();
	    try {
		// The key is always tried at the end of the text, whatever the caret position. Past the
		// int range, e.g. "2147483647" plus '0', parsing fails and the key is dropped.
		int newValue = Integer.parseInt(getText()+key);
		if (strictForm) {
		    // Strict form writes back the parsed number, so "007" plus '1' becomes "71" instead of
		    // "0071".
		    setText(String.valueOf(newValue));
		} else {
		    setText(getText() + key);
		}
	    } catch (NumberFormatException nfe) {
		// a lone minus is kept, as the start of a negative number
		if ((getText()+key).equals("-"))
		    setText("-");
	    }
	    // Consuming every typed key stops the TextField from inserting the character itself, so
	    // only the text set above appears.
	    event.consume();
	} else {
	    super.processKeyEvent(event);
	}
    }
}
