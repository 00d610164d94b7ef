package lib.webj2.gui;

import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Properties;

import lib.webj2.util.LList;

/**
 * EventDialog creates a dialog box with a central component area
 * laid out by a GridBagLayout and a row of buttons at the bottom.
 * Interested listeners are notified with a set of properties when
 * the user selects a button or triggers an action on a registered
 * property component.  Components added with addProperty contribute
 * their property name and value to that set.
 *
 */
public class EventDialog extends Dialog implements ActionListener {

    /**
     * When false, Enter only moves focus, and TextField actions are not reported.
     */
    boolean actOnEnter   = false;
    boolean closeOnAction = true;

    // list of dialog listeners
    private LList listeners = new LList();

    // properties of this dialog - keyed by the name of the
    // property then associated with the property value
    Properties props = new Properties();

    // used to set up the basic key listener for the
    // object
    private KeyListener specKey;

    // component which represents properties
    private LList propCs   = new LList();

    // the active area of the dialog
    private Panel centerP = new Panel(new GridBagLayout());
    /**
     * Buttons go right-aligned in the south panel, separate from the gridded center area.
     */
    private Panel buttonP = new Panel(new FlowLayout(FlowLayout.RIGHT));

    //=====================================================================
    /**
     * Create a new dialog box that can be listened to by interested parties.
     *
     * @param parent The parent frane of this dialog.
     * @param title The name of the dialog.
     * @param modal True if the dialog is modal.
     * @see #addButton
     * @see #addProperty
     */
    public EventDialog (Frame parent, String title, boolean modal)
    {
      super (parent, title, modal);
      setupKeyListener();
      // super.add is used because this class overrides add to target centerP.
      super.add ("Center", centerP);
      super.add ("South", buttonP);
    }

    /**
     * Create a new dialog box that can be listened to by interested parties.
     *
     * @param parent The parent frane of this dialog.
     * @param title The name of the dialog.
     * @param modal True if the dialog is modal.
     * @param actAlways True if pressing enter fires the dialog action.
     * @see #addButton
     * @see #addProperty
     */
    public EventDialog (Frame parent, String title, boolean modal, boolean actAlways)
    {
      super (parent, title, modal);
      this.actOnEnter = actAlways;
      setupKeyListener();
      super.add ("Center", centerP);
      super.add ("South", buttonP);
    }

    /**
     * Create a new dialog box that can be listened to by interested parties.
     *
     * @param parent The parent frane of this dialog.
     * @param title The name of the dialog.
     * @param modal True if the dialog is modal.
     * @param actAlways True if pressing enter fires the dialog action.
     * @param cls True if the dialog closes as soon as an action or enter is hit
     * @see #addButton
     * @see #addProperty
     */
 
    public EventDialog (Frame parent, String title, boolean modal, boolean actAlways, boolean cls)
    {
      super (parent, title, modal);
      this.actOnEnter = actAlways;
      this.closeOnAction = cls;
      setupKeyListener();
      super.add ("Center", centerP);
      super.add ("South", buttonP);
    }

    /**
     * Create the internal event listener for key event handling.
     */
    private void setupKeyListener()
    {
      specKey = new KeyAdapter()
      {
        public void keyPressed (KeyEvent e)
        {
          int k = e.getKeyCode();
          Component c = (Component)e.getSource();
          // Tab moves focus forward when the source can take focus.
          if (k == KeyEvent.VK_TAB && c.isFocusTraversable())
          {
            c.transferFocus();
            e.consume();
          }
          else if (k == KeyEvent.VK_ENTER)
          {
            if (actOnEnter)
            {
              // Under Enter, "Action" holds the KeyEvent. Property values are not collected on
              // this path.
              props.put ("Action", e);
              fireDialogEvent();

              // close up
              if (closeOnAction)
              {
                setVisible (false);
                dispose();
              }
            }
            else
            {
              if (c.isFocusTraversable())
              {
                c.transferFocus();
              }
            }
            e.consume();
          }
        }
      };
    }

    /**
     * Display the dialog.  Properties associated with the
     * button and action are cleared upon
     * a call of this funciton.
     */
    public void show()
    {
      // Clearing these entries stops a reused dialog from reporting the previous answer.
      props.remove("Button");
      props.remove("Action");
      super.show();
    }

    /**
     * Get the current set of properties for the dialog.
     */
    public Properties getProperties()
    {
      return props;
    }

   /**
    * Add the given component to the underlying grid with the given constraints.
    *
    * This function uses the associated gridbaglayout to add
    * the component to the given location.  This helper allows for simplified addition
    * which does not require the construction or reuse of a Constraints object.
    * This function will not work correctly if the user has made a call to setLayout with
    * a different layout manager than GridBagLayout.
    *
    * @param c The component to add.
    * @param gridx The horizontal grid location.
    * @param gridy The veritical grid location.
    * @param width The width in grid locations.
    * @param height The height in terms of grid locations.
    * @param fill An integer constant representing the fill 
    *             of the grid cell the component is located in.
    *             should be one of, BOTH, HORIZONTAL, VERTICAL, or NONE.
    * @param anchor The integer representing the direction the component
    *               lies in its grid cell and fill=NONE.  Should be one of NORTH, SOUTH, etc.
    * @param wx The horizontal weight of the grid cell the component is displayed in.
    * @param wy The vertical weight of the grid cell the component is displayed in.
    * @param padding The insets of the component, or null for the default.
    *
    * @see GridBagLayout
    * @see GridBagConstraints
    */
    public void addToGrid (Component c, int gridx, int gridy, int width, int height,
                           int fill, int anchor, double wx, double wy, Insets padding)
    {
      GridBagConstraints gbc = new GridBagConstraints();
      gbc.gridx = gridx;
      gbc.gridy = gridy;
      gbc.gridwidth = width;
      gbc.gridheight = height;
      gbc.fill = fill;
      gbc.ipadx = 0;
      gbc.ipady = 0;
      gbc.anchor = anchor;
      gbc.weightx = wx;
      gbc.weighty = wy;

      if (padding != null)
      {
        gbc.insets = padding;
      }

      centerP.add (c, gbc);
    }

    /**
     * Add the given component to the underlying grid at the given location,
     * using the given constraints.
     */
    public void addToGrid (Component c, int gridx, int gridy, int width, 
			   int height, GridBagConstraints constraints)
    {
      constraints.gridx = gridx;
      constraints.gridy = gridy;
      constraints.gridwidth = width;
      constraints.gridheight = height;
      centerP.add (c, constraints);
    }

    //=====================================================================
    /**
     * Adds the component to the central component area.
     */
    public Component add (Component c)
    {
      return centerP.add (c);
    }
 
    public Component add (Component c, int index)
    {
      return centerP.add (c, index);
    }

    public Component add (String name, Component c)
    {
      return centerP.add (name, c);
    }

    /**
     * Adds the component to the central component area with the given constraints.
     */
    public void add (Component c, Object constraints)
    {
      centerP.add (c, constraints);
    }

    /**
     * Adds the component to the central component area with the given constraints.
     */
    public void add (Component c, Object constraints, int index)
    {
      centerP.add (c, constraints, index);
    }

    /**
     * Register the given component as a property.
     */
    public Component addProperty (PropertyComponent c)
    {
      c.addActionListener(this);
      propCs.add(c);

      return centerP.add ((Component)c);
    }

    /**
     * Register the given component as a property.
     */
    public Component addProperty (PropertyComponent c, int index)
    {
      c.addActionListener(this);
      propCs.add(c);

      return centerP.add ((Component)c, index);
    }
 
    /**
     * Register the given component as a property.
     */
    public Component addProperty (String name, PropertyComponent c)
    {
      c.addActionListener(this);
      propCs.add(c);

      return centerP.add (name, (Component)c);
    }

    /**
     * Register the given component as a property.
     */
    public void addProperty (PropertyComponent c, Object constraints)
    {
      c.addActionListener(this);
      propCs.add(c);

      centerP.add ((Component)c, constraints);
    }

    /**
     * Register the given component as a property.
     */
    public void addProperty (PropertyComponent c, Object constraints, int index)
    {
      c.addActionListener(this);
      propCs.add(c);

      centerP.add ((Component)c, constraints, index);
    }

   /**
    * Add the given component to the underlying grid with the given constraints,
    *   and registers the given component as a property.
    *
    * @param c The component to add.
    * @param gridx The horizontal grid location.
    * @param gridy The veritical grid location.
    * @param width The width in grid locations.
    * @param height The height in terms of grid locations.
    * @param fill An integer constant representing the fill 
    *             of the grid cell the component is located in.
    *             should be one of, BOTH, HORIZONTAL, VERTICAL, or NONE.
    * @param anchor The integer representing the direction the component
    *               lies in its grid cell and fill=NONE.  Should be one of NORTH, SOUTH, etc.
    * @param wx The horizontal weight of the grid cell the component is displayed in.
    * @param wy The vertical weight of the grid cell the component is displayed in.
    * @param padding The insets of the component, or null for the default.
    *
    * @see GridBagLayout
    * @see GridBagConstraints
    * @see #addToGrid
    */
    public void addPropertyToGrid (PropertyComponent c, int gridx, int gridy, int width, int height,
                           int fill, int anchor, double wx, double wy, Insets padding)
    {
      GridBagConstraints gbc = new GridBagConstraints();
      gbc.gridx = gridx;
      gbc.gridy = gridy;
      gbc.gridwidth = width;
      gbc.gridheight = height;
      gbc.fill = fill;
      gbc.ipadx = 0;
      gbc.ipady = 0;
      gbc.anchor = anchor;
      gbc.weightx = wx;
      gbc.weighty = wy;

      if (padding != null)
      {
        gbc.insets = padding;
      }

      centerP.add ((Component)c, gbc);

      c.addActionListener(this);
      propCs.add(c);
    }

    /**
     * Add the given component to the underlying grid at the given location,
     * using the given constraints, and register it as a property.
     *
     * @see #addProperty
     * @see #addToGrid
     */
    public void addPropertyToGrid (PropertyComponent c, int gridx, int gridy, int width, 
			   int height, GridBagConstraints constraints)
    {
      constraints.gridx = gridx;
      constraints.gridy = gridy;
      constraints.gridwidth = width;
      constraints.gridheight = height;
      centerP.add ((Component)c, constraints);

      c.addActionListener(this);
      propCs.add(c);
    }

    /**
      * Adds a button to the buttonarea of the dialog.
      *
      * This is a helper that allows each button to register itself with
      * this listener.  Buttons which are property components are also
      * registered as properties.
      *
      * @param c The button to add.
      * @return The button that was added.
      */
     public Component addButton (Button c)
     {
       c.addActionListener (this);
       c.addKeyListener (specKey);
       if (c instanceof PropertyComponent)
       {
         propCs.add (c);
       }

       return buttonP.add (c);
     }

     /**
      * Adds a button to the buttonarea of the dialog.
      *
      * This is a helper that allows each button to register itself with
      * this listener.  Buttons which are property components are also
      * registered as properties.
      *
      * @param c The button to add.
      * @param index The index to add the button into.
      * @return The button that was added.
      */
     public Component addButton (Button c, int index)
     {
       c.addActionListener (this);
       c.addKeyListener (specKey);
       if (c instanceof PropertyComponent)
       {
         propCs.add (c);
       }

       return buttonP.add (c, index);
     }

    /**
     * Sets the layout manager of the central component area.
     *
     * @param manager The new layout manager to use.
     */
    public void setLayout (LayoutManager manager)
    {
      // setLayout runs from the Dialog constructor before the fields are set, when centerP is
      // still null; that call sets the layout of the dialog itself.
      if ( centerP != null )
      {
        centerP.setLayout (manager);
      }
      else
      {
        super.setLayout (manager);
      }
    }

    /**
     * Decides what to do with action events - collects the current
     * properties and notifies the dialog listeners.
     */
    public void actionPerformed (ActionEvent ae)
    {
       Component c = (Component)ae.getSource();

       // Enter in a text field moves focus instead of acting unless actOnEnter is set.
       if ( (c instanceof TextField) && !actOnEnter )
       {
         if ( c.isFocusTraversable() )
         {
           c.transferFocus();
         }
         return;
       }

       props.put ("Action", c);

       // set the button label
       if ( c instanceof Button )
       {
         props.put ("Button", ((Button)c).getLabel());
       }

       // add in other data
       PropertyComponent curProp = null;
       // Every registered property is written into the shared props on each action. Later writes
       // replace earlier values for the same key.
       propCs.resetMark();
       while (propCs.hasMoreElements())
       {
         curProp = (PropertyComponent)propCs.getNextElement();
         // Properties is a Hashtable, so a null key or a null value throws here.
         props.put (curProp.getProperty(), curProp.getValue());
       }

       // fire the event
       fireDialogEvent();
       if (closeOnAction)
       {
         setVisible (false);
         dispose();
       }
     }

     /**
      * Notifies dialog listeners that the user interacted with this
      * dialog.  Passes the Properties object of this dialog to the listeners;
      * the dialog itself is added under the name Source.
      */
     protected void fireDialogEvent()
     {
       // add in source
       props.put ("Source", this);

       DialogListener listener = null;
       listeners.resetMark();
       while (listeners.hasMoreElements())
       {
         listener = (DialogListener)listeners.getNextElement();
         listener.dialogActionPerformed (props);
       }
     }

     /**
      * Add a dialog listener to this dialog.
      *
      * @param l The listener interested in being notified.
      */
     public void addDialogListener (DialogListener l)
     {
       listeners.add(l);
     }

     /**
      * Remove a given dialog listener from this dialog
      * Does not modify the actual properties, but simply
      * removes a dialog listener that is requesting to be
      * notified of dialog events.
      *
      * @param l The listener interested in being notified.
      */
     public void removeDialogListener (DialogListener l)
     {
       listeners.remove(l);
     }
   };
