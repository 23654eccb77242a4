package SydaVio;

import java.awt.Graphics;
import java.awt.PrintGraphics;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;

import ob.mask.TimeField;

public class GXTimeField extends TimeField implements GXControl {
	public GXTimeField(GXCore1 grid)
	{
		m_sydaVio = grid;

		addActionListener(new GXActionCommands(grid));
  }

	GXCore1 m_sydaVio;

	public GXCore1 grid() {
		return m_sydaVio;
	}
  
  /**
   * Returns a bool data value indicating, if the control itself is modified.
   */
  public boolean getModify()
  {
    return super.getModified();
  }

  /**
   * Initializes the control from the style or stores the control value and
   * data into the style (depending on bSetControl).
   *
   * @param style Edited cell style.
   * @param bSetControl TRUE = the style will be copied into the control (overwriting
   * the control styles), FALSE = the control value is stored into the style.
   *
   * @see GXStyle
   */
  public void onSetGXStyle(GXStyle style, boolean bSetControl)
  {
    if( bSetControl ) {
      onInitGXControl( style );
      // The modification mark is cleared so loading the style is not counted as a user edit.
      setModified(false);
    } else {
      style.setValue( getDisplayString(), false );
      // Both the display string and the raw data are written back to the style.
      style.setData( getData() );
    }
  }

  /**
   * Initialize the grid control with the styles defined in the style object.
   * 
   * @param style This parameter is a GXStyle style object with the current style 
   * of the cell which is before defined for the cell.
   * This function is called by the grid if the style of the cell changes and the 
   * styles must be recognized by the control. This function can be overridden if 
   * you want to stop the general implementation or/and you want to add additional 
   * functionality. Following properties of style GXStyle will be considered:
   * <ul>
   * <li>user defined mask for input validation
   * <li>data or value
   * <li>base font
   * <li>background color (default grid color)
   * <li>text color (default grid color)
   * <li>horizontal alignment
   * </ul>
   */
  public void onInitGXControl(GXStyle style)
  {
    if (style.getIncludeUserAttrs())
      setMask(style.getUserAttrs());
    // Data takes precedence over value when the style includes both.
    if(style.getIncludeData()) {
      setData((String)style.getData());
    } else if(style.getIncludeValue()) {
      setData(style.getValue(),false);
    }
    if(style.getIncludeFont())
      setFont(style.getFont());
    if(style.getIncludeHorizontalAlignment())
      setHAlign(style.getHorizontalAlignment());
    // background color from the style, otherwise the grid's color
    if (style.getIncludeBackground())
      setBackground(style.getBackground());
    else
        setBackground(grid().getBackground());

    if (style.getIncludeForeground())
      setForeground(style.getForeground());
    else
        setForeground(grid().getForeground());
    // collapse the selection to its start
    int n = getSelectionStart();
    // Selecting an empty range collapses any previous selection to its start.
    select( n,n );
  }

  /**
   * Validate cell content after edit.
   * This function is called by the grid if a grid cell switches from edit to non-edit mode
   * to validate the cell content. This function is for the internal usage of the grid
   * object and should normally not be used by the user.
   */
	public boolean onValidate() {
		return true;
	}

	/**
   * This function is called if the user presses ESC to cancel the editing process.
   * It restores the value of the current cell and returns TRUE.
   */
  public boolean onCancelEdit()
  {
  GXStyle style = grid( ).getCurrentCellStyle();
    setData(style.getValue(), false);
  return true;
  }

  /**
   * Draws the cell with the style and the control value string.
   *
   * @param g The graphics object.
   * @param r The drawing retangle.
   * @param nRow The row number.
   * @param nCol The column number.
   * @param gxStyle The GXStyle object with styles for the cell.
   */
  public void draw(Graphics g, Rectangle r, int nRow, int nCol,
                    GXStyle gxStyle)
  {
  GXCell cell = grid( ).getCurrentCell();
    if( cell != null && cell.equals(new GXCell(nRow,nCol)) && isShowing() ) {
      if( ! (g instanceof PrintGraphics) ) return;
    }

    // A cell with no value is left undrawn.
    if (gxStyle.getValue() == null)
       return;

    // This sets the vertical alignment on the style object passed in, not on a copy.
    gxStyle.setVerticalAlignment(GXStyle.coVertAlignCenter);

  	GXLabel text = (GXLabel)grid().getGXControl(grid().CONTROL_LABEL);
  	text.draw(g, r, nRow, nCol, gxStyle);
  }

  boolean m_bPassUpDownKeyToGrid = false;

  /**
   * Sets the passing of up/down keys to the grid.
   * Set TRUE to enable passing of up/down to the grid, FALSE to disable it.
   *
   * @param bPassToGrid TRUE to enable passing.
   *
   * @see #getPassUpDownKeyToGrid
   */
  public void setPassUpDownKeyToGrid(boolean bPassToGrid)
  {
    m_bPassUpDownKeyToGrid = bPassToGrid;
  }

  /**
   * Gets setting of the passing of up/down keys to the grid.
   *
   * @return TRUE if passing is enabled.
   *
   * @see #setPassUpDownKeyToGrid
   */
  public boolean getPassUpDownKeyToGrid()
  {
    return m_bPassUpDownKeyToGrid;
  }

  protected void processKeyEvent(KeyEvent e)
  {
    if (e.getID() == KeyEvent.KEY_PRESSED) {

      switch (e.getKeyCode()) {
       case KeyEvent.VK_TAB:
       case KeyEvent.VK_ENTER:
       case KeyEvent.VK_PAGE_UP:
       case KeyEvent.VK_PAGE_DOWN:
       case KeyEvent.VK_ESCAPE:
        grid().keyDown(e, e.getKeyCode());
        return;
       case KeyEvent.VK_RIGHT:
        // Right moves to the next cell only once the cursor is past the last data position.
        if (getCursorPos() > getLastDataPos()) {
          grid().keyDown(e, e.getKeyCode());
          return;
        }
        break;
       case KeyEvent.VK_LEFT:
        if (getCursorPos() == getFirstDataPos()) {
          grid().keyDown(e, e.getKeyCode());
          return;
        }
        break;
       case KeyEvent.VK_UP:
       case KeyEvent.VK_DOWN:
        // Up and down stay in the field unless passing to the grid was enabled.
        if (m_bPassUpDownKeyToGrid) {
          grid().keyDown(e, e.getKeyCode());
          return;
        }
        break;
      }

      super.processKeyEvent(e);
      GXCell cell = grid().getCurrentCell();
      // The grid is notified after every key the field handles itself.
      grid().onTextModified(cell.row, cell.col);
    }
  }

}
