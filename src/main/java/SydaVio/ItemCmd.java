/*
 * Passes item state changes to the grid, reporting a checkbox click at the grid's current cell.
 */
package SydaVio;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.Serializable;

// Item Commands
class ItemCmd implements ItemListener, Serializable
{
 GXCore1 m_sydaVio;

 // Constructor
 public ItemCmd( GXCore1 grid )
 {
  m_sydaVio = grid;
 }

 // Implementation of an item listener callback
 public void itemStateChanged( ItemEvent e )
 {
  // The cell comes from the grid rather than the event, so the click is credited to whichever cell
  // is current.
  GXCell cell = m_sydaVio.getCurrentCell( );

  if( e.getSource() instanceof GXCheckBox )
    m_sydaVio.onClickedCheckbox( cell.row, cell.col );
 }
}
