package lib.webj2.gui;

import java.util.Properties;

/**
 * Interface to define dialog action events.
 *
 */
public interface DialogListener {

   /**
    * Invoked when an action occurs.
    *
    * @param property The properties of the components in the dialog,
    *                 with the property names of components as the keys and
    *                 their values as the values.  Also, there is an
    *                 entry with key=Action representing the component or KeyEvent that caused
    *                 the event, and key=Source holding the dialog. If a Button was pressed,
    *                 its label is stored under "Button".
    */
   public void dialogActionPerformed (Properties property);

}
