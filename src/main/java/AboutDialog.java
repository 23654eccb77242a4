/*
 * Builds a fixed information dialog. It stacks a title label, two credit labels, a read-only
 * scrolling notice and an OK button in a single GridBagLayout column. The constructor lays out the
 * controls and registers listeners. When the native window is created, addNotify grows it by the
 * frame insets once, and show centers it over its parent. Both the OK button and the window close
 * box dispose the dialog through small adapter classes, which check the event source before
 * acting.
 */
import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TextArea;

//---------------------------------------------------------------------------
public class AboutDialog extends Dialog
   {
   //Construct the dialog
   public AboutDialog(Frame frame, String sTitle,boolean bModal)
      {
      // Delegates all construction to the two-argument constructor, then replaces the default
      // title it set with the caller's.
      this(frame, bModal);
      setTitle(sTitle);
      }
   //Construct the dialog
   public AboutDialog(Frame frame, boolean bModal)
      {
      // Rows used are 0, 1, 3, 4, 6 and 7; GridBagLayout gives the empty rows 2 and 5 no height,
      // so the spacing comes only from each component's insets.
      super(frame, bModal);
      //{{INIT_CONTROLS
      setLayout(new GridBagLayout());
      setVisible(false);
      label1 = new Label("GridBLT",Label.CENTER);
      label1.setBounds(insets().left + 52,insets().top + 21,189,32);
      label1.setFont(new Font("Dialog", Font.PLAIN, 20));
      java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
      gridBagConstraints1.gridx = 0;
      gridBagConstraints1.gridy = 0;
      gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints1.insets = new java.awt.Insets(0,0,0,0);
      ((GridBagLayout) getLayout()).setConstraints(label1, gridBagConstraints1);
      add(label1);
      // Six rows by fifty columns sets the text area's preferred size; with vertical scrollbars
      // only, long lines wrap to that width and extra text scrolls.
      m_trademarkTextArea = new TextArea("",6, 50, TextArea.SCROLLBARS_VERTICAL_ONLY);
      java.awt.GridBagConstraints gridBagConstraints001 = new java.awt.GridBagConstraints();
      gridBagConstraints001.gridx = 0;
      gridBagConstraints001.gridy = 6;
      gridBagConstraints001.fill = java.awt.GridBagConstraints.BOTH;
      gridBagConstraints001.insets = new java.awt.Insets(10,10,10,10);
      // weightx 1.0 with fill BOTH gives the text area any extra width; no component has a y
      // weight, so extra height stays as margin around the grid.
      gridBagConstraints001.weightx = 1.0;
      ((GridBagLayout) getLayout()).setConstraints(m_trademarkTextArea, gridBagConstraints001);
      add(m_trademarkTextArea);
      m_trademarkTextArea.setEditable(false);
      m_trademarkTextArea.setText("Symantec is a registered trademark of Symantec Corporation.  Symantec Visual Cafe is a trademark of Symantec Corporation.  Java and all Java-based trademarks are trademarks or registered trademarks of Sun Microsystems in the U.S. and other countries.");
      okButton = new Button();
      okButton.setLabel("OK");
      okButton.setBounds(insets().left + 121,insets().top + 132,51,23);
      java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 7;
      gridBagConstraints2.fill = java.awt.GridBagConstraints.NONE;
      gridBagConstraints2.insets = new java.awt.Insets(0,0,10,0);
      // ipadx adds 20 pixels to the button's width beyond its minimum.
      gridBagConstraints2.ipadx = 20;
      ((GridBagLayout) getLayout()).setConstraints(okButton, gridBagConstraints2);
      add(okButton);
      label2 = new Label("Version 1.00",Label.CENTER);
      label2.setBounds(insets().left + 108,insets().top + 53,76,23);
      java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
      gridBagConstraints3.gridx = 0;
      gridBagConstraints3.gridy = 1;
      gridBagConstraints3.fill = java.awt.GridBagConstraints.NONE;
      gridBagConstraints3.insets = new java.awt.Insets(0,0,0,0);
      ((GridBagLayout) getLayout()).setConstraints(label2, gridBagConstraints3);
      add(label2);
      label3 = new Label("Interface Technologies, Inc.",Label.CENTER);
      label3.setBounds(insets().left + 64,insets().top + 76,164,23);
      java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
      gridBagConstraints4.gridx = 0;
      gridBagConstraints4.gridy = 3;
      gridBagConstraints4.fill = java.awt.GridBagConstraints.NONE;
      gridBagConstraints4.insets = new java.awt.Insets(0,0,0,0);
      ((GridBagLayout) getLayout()).setConstraints(label3, gridBagConstraints4);
      add(label3);
      label4 = new Label("Copyright 1998",Label.CENTER);
      label4.setBounds(insets().left + 98,insets().top + 99,97,23);
      java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
      gridBagConstraints5.gridx = 0;
      gridBagConstraints5.gridy = 4;
      gridBagConstraints5.fill = java.awt.GridBagConstraints.NONE;
      gridBagConstraints5.insets = new java.awt.Insets(0,0,0,0);
      ((GridBagLayout) getLayout()).setConstraints(label4, gridBagConstraints5);
      add(label4);
      //}}
      setTitle("GridBLT");
      // pack runs after every component is added, so the final size comes from the layout's
      // preferred sizes.
      setSize(400,400);
      pack();
      //{{REGISTER_LISTENERS
      addWindowListener(new SymWindow(this));
      SymAction lSymAction = new SymAction();
      okButton.addActionListener(lSymAction);
      //}}
      } // AboutDialog


   /**
    * Runs whenever the native peer is created, including again after a dispose followed by a new
    * show; fComponentsAdjusted limits the resize and shift to the first call. The size is read
    * after super.addNotify. Example: a 300 by 200 dialog with insets of 4 left, 4 right, 23 top
    * and 4 bottom becomes 308 by 227, and each child moves 4 right and 23 down.
    */
   public void addNotify()
      {
      super.addNotify();
      if (fComponentsAdjusted)
         return;
      // Adjust components according to the insets
      setSize(insets().left + insets().right + getSize().width,
              insets().top + insets().bottom + getSize().height);
      Component components[] = getComponents();
      for (int i = 0; i < components.length; i++)
         {
         Point p = components[i].getLocation();
         p.translate(insets().left,insets().top);
         components[i].setLocation(p);
         }
      fComponentsAdjusted = true;
      } // addNotify

   /**
    * Centers the dialog on its parent before showing it, so a parent must exist. Example: a parent
    * at x 100 that is 800 wide and a dialog 300 wide give x = 100 + (800 - 300) / 2 = 350. A
    * dialog larger than its parent gets a negative offset.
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
   Label label1;
   Button okButton;
   Label label2;
   Label label3;
   Label label4;
   TextArea m_trademarkTextArea;
   //}}

   boolean fComponentsAdjusted = false;

   /**
    * The owner passed in is the only window whose closing event is forwarded; events from any
    * other source are ignored.
    */
   static class SymWindow extends java.awt.event.WindowAdapter
      {
      public void windowClosing(java.awt.event.WindowEvent event)
         {
         Object object = event.getSource();
         if (object == owner)
            owner.AboutDialog_WindowClosing(event);
         }

      SymWindow(AboutDialog adaptee) {owner = adaptee;}
      private AboutDialog owner;
      }

   /**
    * Disposing releases the native window and ends a modal show; a later show recreates it without
    * repeating the inset shift.
    */
   void AboutDialog_WindowClosing(java.awt.event.WindowEvent event)
      {
      dispose();
      }

   class SymAction implements java.awt.event.ActionListener
      {
      public void actionPerformed(java.awt.event.ActionEvent event)
         {
         Object object = event.getSource();
         if (object == okButton)
            okButton_Clicked(event);
         }
      }

   void okButton_Clicked(java.awt.event.ActionEvent event)
      {
      dispose();
      }
   } // AboutDialog
