/*
 * Opens a modal editor for the property in the grid's current row and writes the edited value
 * back. actionPerformed finds the grid two parents above the event source and takes that row's
 * editor from the shared GBLTFrame state. It shows the editor's custom component with an OK
 * button, then disposes the dialog and copies the editor's text into the grid cell and the
 * browse-edit field.
 */
import SydaVio.SydaVioCore;

import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyEditor;

class BrowseEditOnActionListener implements ActionListener
   {
   GXBrowseEdit m_browseEdit;

   public BrowseEditOnActionListener(GXBrowseEdit dfltBrowseEdit)
      {
      m_browseEdit = dfltBrowseEdit;
      }

   public void actionPerformed(ActionEvent be)
      {
      // The component that fires this must sit two containers below a SydaVioCore, or the cast
      // fails.
      SydaVioCore source = (SydaVioCore)((Component)be.getSource()).getParent().getParent();
      int row = source.getCurrentCell().row;
      int col = source.getCurrentCell().col;
      Dialog propDialog = new Dialog(GBLTFrame.m_frame, "Property Editor", true);
      GridBagLayout layout = new GridBagLayout();
      propDialog.setLayout(layout);
      GridBagConstraints c = new GridBagConstraints();
      // Grid rows are one above the editor list index, so row 1 selects editor 0.
      PropertyEditor selectedEditor = (PropertyEditor)GBLTFrame.m_componentProperties.getPropertyEditorsForComponent(GBLTFrame.m_currComponent).elementAt(row-1);
      c.gridy = 0;
      // The constraints are set on the custom editor, the component actually added; the editor
      // itself need not be a component.
      Component customEditor = selectedEditor.getCustomEditor();
      layout.setConstraints(customEditor, c);
      propDialog.add(customEditor);
      Button okButton = new Button("OK");
      okButton.setActionCommand("OK");
      c = new GridBagConstraints();
      c.gridy = 1;
      layout.setConstraints(okButton, c);
      propDialog.add(okButton);
      propDialog.addWindowListener(new SymWindow(this));
      okButton.addActionListener(new SymAction());
      propDialog.pack();
      // Places the editor at the properties dialog's location plus the grid's own location.
      propDialog.setLocation(new Point(GBLTFrame.m_propertiesDialog.getLocation().x + source.getLocation().x, GBLTFrame.m_propertiesDialog.getLocation().y + source.getLocation().y));
      // Because the dialog is modal, show blocks here until OK or the close box hides it, so the
      // text read below reflects the user's edits.
      propDialog.show();
      propDialog.dispose();
      source.setCellValue(row, col, GBLTFrame.m_componentProperties.GBLTgetPropertyAsText(selectedEditor));
      m_browseEdit.setText(GBLTFrame.m_componentProperties.GBLTgetPropertyAsText(selectedEditor));
      }

   /**
    * Hides rather than disposing, so the blocked show returns and actionPerformed does the dispose
    * itself.
    */
   static class SymWindow extends java.awt.event.WindowAdapter
      {
      public void windowClosing(java.awt.event.WindowEvent event)
         {
         Object object = event.getSource();
         ((Window)object).hide();
         }

      SymWindow(BrowseEditOnActionListener adaptee) {owner = adaptee;}
      private BrowseEditOnActionListener owner;
      }

   class SymAction implements java.awt.event.ActionListener
      {
      public void actionPerformed(java.awt.event.ActionEvent event)
         {
         Object object = event.getActionCommand();
         // The OK button is added directly to the dialog, so its parent is the dialog being
         // hidden.
         if (object == "OK")
            ((Component)event.getSource()).getParent().hide();
         }
      }
   }
