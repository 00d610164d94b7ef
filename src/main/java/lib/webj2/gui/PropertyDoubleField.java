package lib.webj2.gui;

import java.awt.AWTEvent;
import java.awt.event.KeyEvent;

/**
 * Property representation of a double value.
 *
 */
public class PropertyDoubleField extends PropertyTextField implements PropertyComponent {

   // name of property
   protected Object name = null;

   protected boolean strictForm = false;

   // in strict form, the text as typed and the canonical text shown for it
   private String typed = "", shown = "";

   // =====================================================================
   // Constructors
   //
   /**
    * Constructs a new text field for the given property.  Key events
    * are enabled.
    * @param name The name of this property.
    */

   public PropertyDoubleField (Object name)
   {
      super(name);
      this.name = name;

      enableEvents(AWTEvent.KEY_EVENT_MASK);
   }

   /**
    * Constructs a new text field with the given number of columns.
    * Key events are enabled.
    * @param columns the number of columns
    * @param name The name of this property.
    */

   public PropertyDoubleField (int columns, Object name)
   {
      super(columns, name);
      this.name = name;

      enableEvents(AWTEvent.KEY_EVENT_MASK);
   }

   /**
    * Constructs a new text field initialized with the given value.  Key
    * events are enabled.
    * @param text the value to intially be drawn.
    * @param columns the number of columns
    * @param name The name of this property.
    */

   public PropertyDoubleField (double text, int columns, Object name)
   {
      super(String.valueOf(text), columns, name);
      this.name = name;

      enableEvents(AWTEvent.KEY_EVENT_MASK);
   }

   public Object getProperty()
   {
      return name;
   }

   /**
    * Converts the string to a double.  Null if there is an error occurs.
    */
   public Object getValue()
   {
      try
      {
         // Text that cannot be parsed, or is empty, gives null.
         return new Double (getText());
      }
      catch (Exception e)
      {
         return null;
      }
   }

   /**
    * Sets the strictForm property which indicates if 
    * this field should use strict double form or not.  If not, the set value
    * may be a partial value.  Default is false.
    *
    * @param strict True if strict form checking is to be performed.
    */
   public void setStrictForm (boolean strict)
   {
     strictForm = strict;
   }

   /**
    * Returns true if strict double form is being performed.
    */
   public boolean isStrictForm()
   {
     return strictForm;
   }

   /**
    * Filter all invalod double input.
    */
   public void processKeyEvent (KeyEvent evt)
   {
     if (evt.getID() != KeyEvent.KEY_TYPED)
     { // not interested in non-typed, call super
       super.processKeyEvent(evt);
       return;
     }

     char c = evt.getKeyChar();
     double val;

     // get double from string
     try
     {
       // A typed character is accepted only if the text plus that character still parses as a
       // double. In strict form the key goes on the text as typed, not on the canonical text shown.
       String text = (strictForm && getText().equals(shown)) ? typed : getText();
       val = Double.valueOf (text + String.valueOf(c)).doubleValue();
       if (strictForm)
       {
         // Strict form replaces the text with the canonical form, so "1" becomes "1.0", and "1"
         // then "2" gives "12.0".
         typed = text + c;
         shown = String.valueOf(val);
         setText (shown);
       }
       else
       {
         setText (getText() + String.valueOf(c)); // don't make it strict double
       }
     }
     catch (NumberFormatException nfe)
     {
        // if error, do nothing, but keep a lone minus as the start of a negative number
        if ((getText() + c).equals("-"))
        {
          setText ("-");
        }
     }

     // consume the event and return
     evt.consume();
   }
}
