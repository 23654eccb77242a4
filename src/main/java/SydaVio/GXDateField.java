package SydaVio;

import java.awt.Graphics;
import java.awt.PrintGraphics;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;

import ob.mask.DateField;

public class GXDateField extends DateField implements GXControl {

	GXCore1		m_sydaVio;

	public GXDateField( GXCore1 grid ) {
		m_sydaVio = grid;
	}

	public GXCore1 grid() {
		return m_sydaVio;
	}

	public boolean getModify() {
		return super.getModified();
	}

	/**
	 * Reading back stores the display text as the value and the field's raw data as the data.
	 */
	public void onSetGXStyle( GXStyle style, boolean bSetControl ) {
		if( bSetControl ) {
			onInitGXControl( style );
			setModified( false );
		}
		else {
			style.setValue( getDisplayString(), false );
			style.setData( getData() );
		}
	}

	public void onInitGXControl( GXStyle style ) {
		if( style.getIncludeUserAttrs() ) {
			setMask( style.getUserAttrs() );
		}
		if( style.getIncludeData() )
			setData( (String)style.getData() );
		else
		if( style.getIncludeValue() )
			setData( style.getValue(), false );
		if( style.getIncludeFont() )
			setFont( style.getFont() );
		if( style.getIncludeHorizontalAlignment() )
			setHAlign( style.getHorizontalAlignment() );

		if( style.getIncludeBackground() )
			setBackground( style.getBackground() );
		else
			setBackground( m_sydaVio.getBackground() );
		if( style.getIncludeForeground() )
			setForeground( style.getForeground() );
		else
			setForeground( m_sydaVio.getForeground() );

		// Collapses any selection to a caret at its start.
		int nPos = getSelectionStart();
		select( nPos, nPos );
	}

	public boolean onValidate() {
		return true;
	}

	public boolean onCancelEdit() {
		GXStyle style = m_sydaVio.getCurrentCellStyle();
		setData( style.getValue(), false );
		return true;
	}

	// draws the cell value through the grid's label control
	public void draw( Graphics g, Rectangle rect, int row, int col, GXStyle style ) {
		// the current cell is displayed by the field itself, so it is not drawn here
		GXCell cell = grid().getCurrentCell();
		if( cell != null && cell.equals( new GXCell( row, col ) ) && isShowing() && !( g instanceof PrintGraphics ) )
			return;

		if( style.getValue() == null )
			return;

		// draw the value centred vertically, as the field shows it while editing
		style.setVerticalAlignment( GXStyle.coVertAlignCenter );

		GXLabel label = (GXLabel)grid().getGXControl( GXCore1.CONTROL_LABEL );
		label.draw( g, rect, row, col, style );
	}

	/**
	 * When false, up and down arrows stay inside the field instead of moving to another cell.
	 */
	boolean m_bPassUpDownKeyToGrid = false;
	public void setPassUpDownKeyToGrid( boolean bPassToGrid ) {
		m_bPassUpDownKeyToGrid = bPassToGrid;
	}
	public boolean getPassUpDownKeyToGrid() {
		return m_bPassUpDownKeyToGrid;
	}

	// navigation keys are passed on to the grid
	protected void processKeyEvent( KeyEvent e ) {
		// Unlike the currency field, Escape also goes straight to the grid here.
		if( e.getID() == KeyEvent.KEY_PRESSED ) {

			switch( e.getKeyCode() ) {
			case KeyEvent.VK_ENTER:
			case KeyEvent.VK_ESCAPE:
			case KeyEvent.VK_TAB:
			case KeyEvent.VK_PAGE_UP:
			case KeyEvent.VK_PAGE_DOWN:
				grid().keyDown( e, e.getKeyCode() );
				return;

			case KeyEvent.VK_UP: case KeyEvent.VK_DOWN:
				if( m_bPassUpDownKeyToGrid ) {
					grid().keyDown( e, e.getKeyCode() );
					return;
				}
				break;

			case KeyEvent.VK_LEFT:
				// at the start of the data, move to the left cell
				if( getCursorPos() == getFirstDataPos() )
				{
					grid().keyDown( e, e.getKeyCode() );
					return;
				}
				break;

			case KeyEvent.VK_RIGHT:
				// move to right cell
				if( getCursorPos() > getLastDataPos() )	{
					grid().keyDown( e, e.getKeyCode() );
					return;
				}
				break;
			} // end of switch
		} // end of if

		// Keys the field handles still notify the grid as a text change on the current cell, and
		// this assumes there is a current cell.
		super.processKeyEvent( e );
		GXCell cell = grid().getCurrentCell();
		grid().onTextModified( cell.row, cell.col );
	}

}
