/*
 * Shows read-only text above an OK button, and the text area takes all of the dialog's spare
 * space. The starting size is fixed at 419 by 284, and addNotify grows it by the window insets
 * once. OK only hides the dialog, so the same instance and its m_textArea can be refilled and
 * shown again.
 */
import java.awt.Button;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.TextArea;

public class AttentionDialog extends java.awt.Dialog
   {
   public AttentionDialog(Frame frame, String title, boolean modal)
      {
      super(frame, title, modal);
      //{{INIT_CONTROLS
      setLayout(new GridBagLayout());
      setVisible(false);
      // This is the size addNotify reads before the peer exists and adds the insets to; pack is
      // never called, so the layout fits the controls into it.
      setSize(419,284);
      okButton = new Button();
      okButton.setLabel("OK");
      okButton.setBounds(194,130,31,23);
      java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
      gridBagConstraints1.gridx = 0;
      gridBagConstraints1.gridy = 1;
      gridBagConstraints1.fill = java.awt.GridBagConstraints.NONE;
      gridBagConstraints1.insets = new java.awt.Insets(10,0,10,0);
      ((GridBagLayout) getLayout()).setConstraints(okButton, gridBagConstraints1);
      add(okButton);
      m_textArea = new TextArea("",0, 0, TextArea.SCROLLBARS_VERTICAL_ONLY);
      m_textArea.setBounds(insets().left + 31,insets().top + 0,578,125);
      m_textArea.setEditable(false);
      java.awt.GridBagConstraints gridBagConstraints001 = new java.awt.GridBagConstraints();
      gridBagConstraints001.gridx = 0;
      gridBagConstraints001.gridy = 0;
      // Weights of 1.0 on both axes with fill BOTH give all extra width and height to the text
      // area; the button row keeps its preferred height plus 10 pixels above and below.
      gridBagConstraints001.weightx = 1.0;
      gridBagConstraints001.weighty = 1.0;
      gridBagConstraints001.fill = java.awt.GridBagConstraints.BOTH;
      gridBagConstraints001.insets = new java.awt.Insets(0,0,0,0);
      ((GridBagLayout) getLayout()).setConstraints(m_textArea, gridBagConstraints001);
      add(m_textArea);
      //}}
      //{{REGISTER_LISTENERS
      SymAction lSymAction = new SymAction();
      okButton.addActionListener(lSymAction);
      //}}
      }


   /**
    * Example: 419 by 284 with insets of 4 left, 4 right, 23 top and 4 bottom becomes 427 by 311.
    * The flag stops a recreated peer from adding the insets again.
    */
   public void addNotify()
      {
      // Record the size of the window prior to calling parents addNotify.
      Dimension d = getSize();
      super.addNotify();
      if (fComponentsAdjusted)
         return;
      // Adjust components according to the insets
      setSize(insets().left + insets().right + d.width,
              insets().top + insets().bottom + d.height);
      Component components[] = getComponents();
      for (int i = 0; i < components.length; i++)
         {
         Point p = components[i].getLocation();
         p.translate(insets().left,insets().top);
         components[i].setLocation(p);
         }
      fComponentsAdjusted = true;
      } // addNotify

   //{{DECLARE_CONTROLS
   Button okButton;
   TextArea m_textArea;
   //}}

   boolean fComponentsAdjusted = false;

   class SymAction implements java.awt.event.ActionListener
      {
      public void actionPerformed(java.awt.event.ActionEvent event)
         {
         Object object = event.getSource();
         if (object == okButton)
            okButton_Action(event);
         }
      }

   /**
    * Hiding keeps the peer, so addNotify does not shift anything on the next show, and a modal
    * show call returns to its caller.
    */
   void okButton_Action(java.awt.event.ActionEvent event)
      {
      setVisible(false);
      }
   }
