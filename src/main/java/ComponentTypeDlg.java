/*
 * Lets the user choose a component class name in one of two ways: click one of nine AWT class
 * names in the list, or type a fully qualified name and press Enter. Either way the name is
 * stored, a selected flag is set, focus returns to the owner and the dialog hides; Cancel and the
 * close box only return focus and hide. Callers show the dialog, then read isComponentSelected and
 * getSelectedType. Every handler casts getParent to GBLTFrame, so the owner must be one.
 */
import javax.swing.JSplitPane;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TextField;

public class ComponentTypeDlg extends java.awt.Dialog
   {
   /**
    * Set true by a list pick or by Enter and never reset, so after one choice it stays true on
    * later showings, even ones ended by Cancel.
    */
   private boolean m_bComponentSelected = false;
   /**
    * Null until the first choice; afterwards holds the last chosen name, whether picked or typed.
    */
   private String m_sComponentSelected;

   public ComponentTypeDlg(Frame frame, boolean modal)
      {
      super(frame, modal);
      //{{INIT_CONTROLS
      setLayout(new GridBagLayout());
      setVisible(false);
      setSize(290,273);
      // Nine visible rows match the nine entries, so the whole list shows without scrolling.
      m_list = new List(9);
      m_list.addItem("java.awt.Button");
      m_list.addItem("java.awt.Checkbox");
      m_list.addItem("java.awt.Choice");
      m_list.addItem("java.awt.Label");
      m_list.addItem("java.awt.List");
      m_list.addItem("java.awt.Panel");
      m_list.addItem("java.awt.TextArea");
      m_list.addItem("java.awt.TextField");
      m_list.addItem("java.awt.Scrollbar");
      m_list.setBounds(202,50,270,64);
      java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
      gridBagConstraints1.gridx = 1;
      gridBagConstraints1.gridy = 3;
      // The list is the only weighted component, so its cell takes all spare width and height;
      // fill HORIZONTAL with anchor NORTH stretches it sideways and keeps it at the top of that
      // cell.
      gridBagConstraints1.weightx = 1.0;
      gridBagConstraints1.weighty = 1.0;
      gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTH;
      gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints1.insets = new java.awt.Insets(0,10,0,10);
      ((GridBagLayout) getLayout()).setConstraints(m_list, gridBagConstraints1);
      add(m_list);
      m_cancel = new Button();
      // This command is never checked; SymAction tells the Cancel button and the text field apart
      // by event source.
      m_cancel.setActionCommand("button");
      m_cancel.setLabel("Cancel");
      m_cancel.setBounds(209,240,53,23);
      m_cancel.setBackground(Color.lightGray);
      java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
      gridBagConstraints2.gridx = 1;
      // Rows in use are 2, 3, 5, 6, 7 and 10; empty rows have zero height, so only insets space
      // the controls.
      gridBagConstraints2.gridy = 10;
      gridBagConstraints2.anchor = java.awt.GridBagConstraints.NORTH;
      gridBagConstraints2.fill = java.awt.GridBagConstraints.NONE;
      gridBagConstraints2.insets = new java.awt.Insets(10,0,10,10);
      ((GridBagLayout) getLayout()).setConstraints(m_cancel, gridBagConstraints2);
      add(m_cancel);
      m_textField = new TextField();
      m_textField.setBounds(202,207,270,23);
      java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
      gridBagConstraints3.gridx = 1;
      gridBagConstraints3.gridy = 7;
      gridBagConstraints3.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints3.insets = new java.awt.Insets(0,10,0,10);
      ((GridBagLayout) getLayout()).setConstraints(m_textField, gridBagConstraints3);
      add(m_textField);
      label1 = new Label("Or, type the name of a component");
      label1.setBounds(202,171,198,16);
      java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
      gridBagConstraints4.gridx = 1;
      gridBagConstraints4.gridy = 5;
      gridBagConstraints4.gridwidth = 2;
      gridBagConstraints4.anchor = java.awt.GridBagConstraints.SOUTHWEST;
      gridBagConstraints4.fill = java.awt.GridBagConstraints.NONE;
      gridBagConstraints4.insets = new java.awt.Insets(10,10,0,0);
      // A negative ipady makes the label 7 pixels shorter than its minimum height, pulling it
      // toward the second instruction line below, which is itself shortened by 5.
      gridBagConstraints4.ipady = -7;
      ((GridBagLayout) getLayout()).setConstraints(label1, gridBagConstraints4);
      add(label1);
      label2 = new Label("Select a component from the list below.");
      label2.setBounds(202,27,229,23);
      java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
      gridBagConstraints5.gridx = 1;
      gridBagConstraints5.gridy = 2;
      gridBagConstraints5.gridwidth = 2;
      gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints5.fill = java.awt.GridBagConstraints.NONE;
      gridBagConstraints5.insets = new java.awt.Insets(0,10,0,0);
      ((GridBagLayout) getLayout()).setConstraints(label2, gridBagConstraints5);
      add(label2);
      label3 = new Label("(including its package) and press Enter.");
      label3.setBounds(202,187,232,18);
      java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
      gridBagConstraints6.gridx = 1;
      gridBagConstraints6.gridy = 6;
      gridBagConstraints6.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints6.fill = java.awt.GridBagConstraints.NONE;
      gridBagConstraints6.insets = new java.awt.Insets(0,10,2,0);
      gridBagConstraints6.ipady = -5;
      ((GridBagLayout) getLayout()).setConstraints(label3, gridBagConstraints6);
      add(label3);
      //}}
      setTitle("Select Component");
      // pack recomputes the size from the layout, replacing the earlier 290 by 273; listeners are
      // attached only after the dialog is laid out.
      pack();
      addWindowListener(new SymWindow(this));
      SymItem lSymItem = new SymItem();
      m_list.addItemListener(lSymItem);
      SymAction lSymAction = new SymAction();
      m_cancel.addActionListener(lSymAction);
      m_textField.addActionListener(lSymAction);
      }


   /**
    * The size is taken before super.addNotify and grown by the insets once; for example, 290 by
    * 273 with insets of 4, 4, 23 and 4 becomes 298 by 300, and every child moves 4 right and 23
    * down.
    */
   public void addNotify()
      {
      // Record the size of the window prior to calling parents addNotify.
      Dimension d = getSize();

      super.addNotify();

      if (fComponentsAdjusted)
         return;

      // Adjust components according to the insets
      setSize(insets().left + insets().right + d.width, insets().top + insets().bottom + d.height);
      Component components[] = getComponents();
      for (int i = 0; i < components.length; i++)
         {
         Point p = components[i].getLocation();
         p.translate(insets().left, insets().top);
         components[i].setLocation(p);
         }
      fComponentsAdjusted = true;
      } // addNotify


   /**
    * Delegates to the two-argument constructor, then replaces the title it set.
    */
   public ComponentTypeDlg(Frame frame, String title, boolean modal)
      {
      this(frame, modal);
      setTitle(title);
      }

   /**
    * Centers over the parent: a parent at y 50 and 600 high with a dialog 300 high gives y = 50 +
    * (600 - 300) / 2 = 200.
    */
   public synchronized void show()
      {
      Rectangle bounds = getParent().bounds();
      Rectangle abounds = bounds();
      move(bounds.x + (bounds.width - abounds.width)/ 2,
                       bounds.y + (bounds.height - abounds.height)/ 2);
      super.show();
      }

   //{{DECLARE_CONTROLS
   List m_list;
   Button m_cancel;
   TextField m_textField;
   Label label1;
   Label label2;
   Label label3;
   JSplitPane jSplitPane1;
   //}}

   boolean fComponentsAdjusted = false;

   static class SymWindow extends java.awt.event.WindowAdapter
      {
      public void windowClosing(java.awt.event.WindowEvent event)
         {
         Object object = event.getSource();
         if (object == owner)
            owner.Dialog1_WindowClosing(event);
         }

      SymWindow(ComponentTypeDlg adaptee) {owner = adaptee;}
      private ComponentTypeDlg owner;
      }

   /**
    * Leaves both result fields untouched, so a caller still sees whatever an earlier choice
    * stored.
    */
   void Dialog1_WindowClosing(java.awt.event.WindowEvent event)
      {
      ((GBLTFrame)getParent()).requestFocus();
      setVisible(false);
      }

   class SymItem implements java.awt.event.ItemListener
      {
      public void itemStateChanged(java.awt.event.ItemEvent event)
         {
         Object object = event.getSource();
         if (object == m_list)
            itemChanged(event);
         }
      }

   /**
    * Runs for any item state change of the list. getSelectedItem returns null when nothing is
    * selected, so a deselect event stores null while still setting the flag.
    */
   void itemChanged(java.awt.event.ItemEvent event)
      {
      // Set the boolean flag so other components in the app know that a component
      // has in fact been selected
      m_bComponentSelected = true;
      // Store the name of the selected component
      m_sComponentSelected = m_list.getSelectedItem();
      // Request focus back to the owner frame
      ((GBLTFrame)getParent()).requestFocus();
      // Hide the dialog box
      setVisible(false);
      }

   /**
    * Returns null if no choice has been made yet.
    */
   String getSelectedType()
      {
      return m_sComponentSelected;
      }

   public boolean isComponentSelected()
      {
      return m_bComponentSelected;
      }

   class SymAction implements java.awt.event.ActionListener
      {
      public void actionPerformed(java.awt.event.ActionEvent event)
         {
         Object object = event.getSource();
         if (object == m_cancel)
            mCancel_Action(event);
         else if (object == m_textField)
            m_textField_EnterHit(event);
         }
      }

   void mCancel_Action(java.awt.event.ActionEvent event)
      {
      // Request Focus back to owner frame
      ((GBLTFrame)getParent()).requestFocus();
              // Hide the dialog box
             setVisible(false);
      }

   /**
    * The text is taken as typed, with no check; an empty field still sets the flag and stores an
    * empty name.
    */
   void m_textField_EnterHit(java.awt.event.ActionEvent event)
      {
      // Set our state variable that indicates if a component is selected in the
      // list. (basically always true in this case)
      m_bComponentSelected = true;
      // Store the name of the component so other components can access it
      m_sComponentSelected = m_textField.getText();
      // Request focus back to the owner frame
      ((GBLTFrame)getParent()).requestFocus();
       // Hide dialog box
      setVisible(false);
      }
   }
