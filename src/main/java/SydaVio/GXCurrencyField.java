package SydaVio;

import java.awt.Graphics;
import java.awt.PrintGraphics;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;

import ob.mask.CurrencyField;

public class GXCurrencyField extends CurrencyField implements GXControl {

	GXCore1		m_sydaVio;

	public GXCurrencyField( GXCore1 grid ) {
		m_sydaVio = grid;
		addActionListener( new GXActionCommands( grid ) );
	}

	public GXCore1 grid() {
		return m_sydaVio;
	}

	public boolean getModify() {
		return super.getModified();
	}

	public void onSetGXStyle( GXStyle style, boolean bSetControl ) {
		if( bSetControl ) {
			onInitGXControl( style );
			setModified( false );
		}
		else {
			// Reading back from the control stores both the formatted display text and the raw
			// amount as "dollars.cents", e.g. "12.5".
			style.setValue( getDisplayString(), false );

			String data = getDollars() + "." + getCents();
			style.setData( data );
		}
	}

	public void onInitGXControl( GXStyle style ) {
		// Settings the style does not include are left as they are, except the colours, which fall
		// back to the grid's colours.
		if( style.getIncludeUserAttrs() )
			setMask( style.getUserAttrs() );
		// Data takes priority over value when the style holds both.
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

		// place the cursor at the decimal point of the mask
		int nPos = getMask().indexOf('.');
		// If the mask has no '.', nPos is -1 and that is what select receives.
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
		// While printing, the current cell is drawn like every other cell, because the live field
		// is not part of the printed output.
		if( cell != null && cell.equals( new GXCell( row, col ) ) && isShowing() && !( g instanceof PrintGraphics ) )
			return;

		if( style.getValue() == null )
			return;
		// draw the value centred vertically
		style.setVerticalAlignment( GXStyle.coVertAlignCenter );

		GXLabel label = (GXLabel)grid().getGXControl( GXCore1.CONTROL_LABEL );
		label.draw( g, rect, row, col, style );
	}

	// navigation keys are passed on to the grid
	protected void processKeyEvent( KeyEvent e ) {
		if( e.getID() == KeyEvent.KEY_PRESSED ) {
			int key = e.getKeyCode();

			switch( key ) {
			case KeyEvent.VK_ENTER:
				grid().keyDown( e, e.getKeyCode() );
				return;
			case KeyEvent.VK_TAB:
			case KeyEvent.VK_PAGE_UP:
			case KeyEvent.VK_PAGE_DOWN:
				grid().keyDown( e, e.getKeyCode() );
				return;
			case KeyEvent.VK_DOWN:
			case KeyEvent.VK_UP:
				grid().keyDown( e, e.getKeyCode() );
				return;
			case KeyEvent.VK_LEFT:
				// at the start of the data, move to the left cell
				if( getCursorPos() <= ( getFirstDataPos() + 1 ) ) {
					grid().keyDown( e, e.getKeyCode() );
					return;
				}
				break;
			case KeyEvent.VK_RIGHT:
				// move to right cell
				if( getCursorPos() > getLastDataPos() ) {
					grid().keyDown( e, e.getKeyCode() );
					return;
				}
				break;
			} // end of switch

		} // end of if

		// Every other key, and every key release or typed event, is edited by the field and then
		// reported as a text change on the current cell.
		super.processKeyEvent( e );
		GXCell cell = grid().getCurrentCell();
		grid().onTextModified( cell.row, cell.col );
	}

}
