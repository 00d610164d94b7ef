package lib.webj2.gui;

import java.awt.Button;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;

/**
 * Simple computer programmer-esque question and answer box.
 *
 */
public class AskDialog extends EventDialog
{
  protected Button focus = null;

  /**
   * Create a new ask dialog.
   *
   * @param parent The parent of this dialog.
   * @param name The name of this dialog.
   * @param message The text shown over the set of options.
   * @param choices The collection of choices to display - can be
   *                either buttons or strings which represent button labels.
   * @param initialChoice The index of the initially selected choice.
   */
  public AskDialog (Frame parent, String name, String message, Object choices[], int initialChoice)
  {
    // Enter triggers the action, and the dialog closes on any action.
    super (parent, name, true, true);
    StaticTextArea msgArea = new StaticTextArea (message, false);
    addToGrid (msgArea, 0, 0, 1, 1, GridBagConstraints.BOTH,
               GridBagConstraints.CENTER, 1.0, 1.0, new Insets(5,5,5,5));

    for (int i = 0; i < choices.length; ++i)
    {
      if ( choices[i] instanceof Button )
      {
        // button
        Button b = (Button)choices[i];
        addButton (b);
        if (i == initialChoice)
        {
          // focus stays null if initialChoice matches no choice, and ask() then answers an
          // Enter press with null.
          b.requestFocus();
          focus = b;
        }
      }
      else if ( choices[i] instanceof String )
      {
        // label, automatically create button
        Button b = new Button ((String)choices[i]);
        addButton (b);
        if (i == initialChoice)
        {
          b.requestFocus();
          focus = b;
        }
      }
    }
    
    pack();

    // center the dialog
    Toolkit tk = Toolkit.getDefaultToolkit();
    Dimension screenSize = tk.getScreenSize();
    Dimension dialogSize = this.getSize();
    // The dialog is held to at least 350x100 and then centered on the screen.
    if (dialogSize.width < 350)
    {
      dialogSize.width = 350;
    }
    if (dialogSize.height < 100)
    {
      dialogSize.height = 100;
    }
    this.setBounds ((screenSize.width-dialogSize.width)/2,
                    (screenSize.height-dialogSize.height)/2,
                    dialogSize.width, dialogSize.height);
  }

  /**
   * Displays the dialog and returns a string matching the
   * selected button once the dialog has been closed.  Null
   * is returned if the action was neither a key event nor a button.
   * Blocks until this method returns.
   */
  public String ask()
  {
    this.show(); // modal: blocks until the dialog closes

    // Enter produces a KeyEvent, which answers with the initially focused button. A click answers
    // with that button's label.
    if ( getProperties().get("Action") instanceof KeyEvent)
    {
      return focus == null ? null : focus.getLabel();
    }
    else if ( getProperties().get("Action") instanceof Button )
    {
      return (String)getProperties().get("Button");
    }
    else
    {
      return null;
    }
  }
}
