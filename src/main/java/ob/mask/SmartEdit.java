package ob.mask;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.Serializable;

import ob.button.Arrow;
import ob.text.Paragraph;

/**
 * Mask edit with up/down arrow buttons that step the value of the
 * currently selected field.
 */
public class SmartEdit extends MaskEdit implements ActionListener, Serializable
{
	// =================================================================================
	// CONSTANTS
	// =================================================================================
	public static final String VALUE_CHANGED = "VALUE_CHANGED";


	// =================================================================================
	// members
	// =================================================================================
	protected boolean m_bShowButton = true;
	protected int m_nButtonSize = 16;
	protected int m_nCurrentField;
	protected boolean bLocateField = false;
	protected Arrow up;
	protected Arrow down;
	
	
	// =================================================================================
	// public methods
	// =================================================================================
	public SmartEdit( String strMask )
	{
		super( strMask );
		// The buttons take m_nButtonSize pixels from the text width, so the width offset starts at
		// the button size. setButtonSize and setShowButton adjust this offset later and must stay
		// in step with it.
		setWidthOffset( m_nButtonSize );
		up = new Arrow( 1 );
		down = new Arrow( 2 );
		up.setActionCommand( "up" );
		up.addActionListener( this );
		up.setContinueType( true );
		down.setActionCommand( "down" );
		down.addActionListener( this );
		down.setContinueType( true );
		add( up );
		add( down );
	}
	
	
	/**
	 * 
	 * @param e java.awt.event.ActionEvent
	 */
	public void actionPerformed( ActionEvent e ) 
	{
		String strCommand = e.getActionCommand();
		// Both the source and the command must match, so an action from another component that
		// carries the same command string does not step the value.
		if ( (e.getSource() == up) && (strCommand.equalsIgnoreCase( "up" )) )
		{
			onUpButton();
		}
		else if ( (e.getSource() == down) && (strCommand.equalsIgnoreCase( "down" )) )
		{
			onDownButton();
		}
	}
	
	
	/**
	 * Buttons sit in a column at the right edge. Without border style 1 or 2 the up button takes
	 * the top half plus one pixel and the down button the rest. With either of those styles both
	 * are inset by one or two pixels so the border stays visible.
	 */
	public synchronized void doLayout()
	{
		Dimension d = this.getSize();

		if ( m_bShowButton == true )
		{
			// border styles 1 and 2 leave room for the border around the buttons
			if ( (this.getBorderStyle() != 2) && (this.getBorderStyle() != 1) )
			{
				up.setBounds( d.width - m_nButtonSize, 0, m_nButtonSize, d.height / 2 + 1 );
				down.setBounds( d.width - m_nButtonSize, d.height / 2 + 1, m_nButtonSize, d.height / 2 );
			}
			else
			{
				up.setBounds( d.width - m_nButtonSize - 1, 2, m_nButtonSize, d.height / 2 - 1 );
				down.setBounds( d.width - m_nButtonSize - 1, d.height / 2 + 1, m_nButtonSize, d.height / 2 - 1 );
			}
			
			up.setVisible( true );
			down.setVisible( true );
		}
		else
		{
			up.setVisible( false );
			down.setVisible( false );
		}
	}
	
	
	public int getButtonSize()
	{
		return m_nButtonSize;
	}
	
	
	public int getCurrentField()
	{
		return m_nCurrentField;
	}
	
	
	/**
	 * Default stepping for a plain numeric field: "41" gives 42. Text that does not parse,
	 * including an empty field, gives null, and the caller then leaves the field unchanged. There
	 * is no upper bound, so the result can be wider than the field, and setValue then leaves the
	 * field as it was.
	 */
	protected Object getNextValue( Object nextValue )
	{
		// =========================================
		// we build our next value based upon the value passed in
		// by parsing out the passed in value and getting the next one in the parse
		// =========================================
		String strValue = (String)nextValue;
		
		try
		{
			// =========================================
			// convert our current value to a number
			// and increment it
			// =========================================
			int nValue = Integer.parseInt( strValue );
			
			return new Integer( ++nValue );
		}
		catch ( Exception ex )
		{
			// =========================================
			// unable to parse the value - return null
			// =========================================
			return null;
		}
	}
	
	
	/**
	 * Once the component has a real size, that size is returned unchanged. Before that, the width
	 * is the text plus the button plus 10 pixels of padding on each side, and the height is the
	 * font height plus 10. For example, 60 px of text with a 16 px button gives 60+16+20 = 96.
	 */
	public Dimension getPreferredSize()
	{
		Dimension dim = this.getSize();
		
		// =========================================
		// if we are realized - then return our size
		// =========================================
		if ( (dim.width > 0) && (dim.height > 0) )
		{
			return dim;
		}
		
		try
		{
			int nButtonSize = getButtonSize();
			String strValue = this.getDisplayString();
			
			FontMetrics fm = this.getFontMetrics( this.getFont() );
			
			int nHeight = fm.getHeight();
			int nWidth = fm.stringWidth( strValue );
			
			// =========================================
			// calculate our sizes to size our component
			// =========================================
			return new Dimension( nWidth + nButtonSize + 10 + 10, 10 + nHeight );
		}
		catch ( Exception ex )
		{
			return this.getMinimumSize();
		}
	}
	
	
	/**
	 * Default stepping down: "0" gives -1, and unparseable text gives null. The minus sign then
	 * takes the first place in the field, ahead of the padding zeroes, when setValue writes it
	 * back; a field that refuses the sign keeps its value.
	 */
	protected Object getPrevValue( Object prevValue )
	{
		// =========================================
		// we build our prev value based upon the value passed in
		// by parsing out the passed in value and getting the prev one in the parse
		// =========================================
		String strValue = (String)prevValue;

		try
		{
			// =========================================
			// convert our current value to a number
			// and decrement it
			// =========================================
			int nValue = Integer.parseInt( strValue );
			
			return new Integer( --nValue );
		}
		catch ( Exception ex )
		{
			// =========================================
			// unable to parse the value - return null
			// =========================================
			return null;
		}
	}


	/**
	 *
	 * @return java.lang.Object
	 * @param nField int
	 */
	protected Object getValue( int nField )
	{
		// Walks field by field from the first data position. Each pass scans to the next literal
		// and jumps to the data position after it. If nField is greater than the number of
		// literals, no literal is found, nIndex never advances, and the loop never ends.
		String strMask = parseMaskString( getMask() );

		// =========================================
		// locate the start of the requested field
		// =========================================
		int nValue = 0;
		int nLength = strMask.length();
		int nStart = getFirstDataPos();
		int nEnd = 0;
		
		for ( int nIndex = 0; nIndex < nField; )
		{
			// =========================================
			// parse until we have reached the char number of the string we want
			// =========================================
			int nPos = nStart + 1;
			while ( (nPos < nLength) && !isLiteralChar( strMask.charAt( nPos ) ) )
			{
				++nPos;
			}
			if ( nPos < nLength )
			{
				nStart = getNextDataPos( nPos );
				++nIndex;
			}
		}

		// =========================================
		// given our starting position - get the substring to parse
		// =========================================
		int nPos = nStart + 1;
		while ( (nPos < nLength) && !isLiteralChar( strMask.charAt( nPos ) ) )
			++nPos;
		// nEnd is inclusive here, the last data position before the literal or the end of the
		// mask.
		nEnd = nPos - 1;
		
		// =========================================
		// create our string buffer and loop through the data
		// =========================================
		String strValue = this.getText();
		char cPromptChar = this.getPromptChar();
		String strReturn = new String();
		for ( int nIndex = nStart; nIndex <= nEnd; nIndex++ )
		{
			// Prompt characters are dropped, so a partly filled field such as "4_" returns "4" and
			// an empty field returns "".
			if ( strValue.charAt( nIndex ) != cPromptChar )
			{
				strReturn = strReturn + strValue.charAt( nIndex );
			}
		}
		
		return strReturn;
	}


	public boolean isShowButton()
	{
		return m_bShowButton;
	}
	
	
	/**
	 * Every failure, including a null value or a bad field index, is swallowed, so a button press
	 * can do nothing without any sign. getPrevValue is called twice, so overrides must return the
	 * same result both times.
	 */
	protected synchronized void onDownButton()
	{
		try
		{
			// =========================================
			// parse the current value and then get the prev represented by
			// the current position
			// =========================================
			String strValue = getValue( m_nCurrentField ).toString();

			// =========================================
			// if we could not get the prev value based upon the value passed in
			// there is nothing to do
			// =========================================
			if ( getPrevValue( strValue ) == null )
			{
				return;
			}
			else
			{
				// =========================================
				// store the prev value in the current field
				// =========================================
				setValue( getPrevValue( strValue ).toString(), m_nCurrentField );
			}

			// Reselecting the field keeps the stepped field highlighted, so further arrow keys
			// still act on it, since they need a non-empty selection.
			selectField( m_nCurrentField );
			processActionEvent( new ActionEvent( this, ActionEvent.ACTION_PERFORMED, VALUE_CHANGED ) );
		}
		catch ( Exception ex )
		{
		}
	}


	/**
	 * Maps the caret to a field number by counting the literals that end before the caret. A caret
	 * placed just on a literal belongs to the field after it. x and y are not used. Returns true
	 * only when the current field changed, in which case the new field is selected.
	 */
	protected boolean onLocateField( int x, int y )
	{
		String strMask = parseMaskString( getMask() );
		int nFieldNumber = 0;
		int nLength = strMask.length();
		int nCaretPos = this.getSelectionStart();
		int nStart = getFirstDataPos();
		int nEnd = 0;

		// =========================================
		// parse the current mask to determine our start and end
		// positions based upon the current field we are in
		// =========================================
		int nPos = 0;
		while ( nPos < nCaretPos )
		{
			// =========================================
			// parse until we have reached the char number of the string we want
			// =========================================
			nPos = nStart + 1;
			while ( (nPos < nCaretPos) && !isLiteralChar( strMask.charAt( nPos ) ) )
			{
				++nPos;
			}
			// A separator exactly at the caret counts as passed. Without this, a caret right after
			// the last digit of a field would loop forever, because nPos would stop at the caret
			// without advancing.
			if ( ((nPos < nCaretPos) || 
				  ((nPos == nCaretPos) && (nPos < nLength) && (isLiteralChar( strMask.charAt( nPos ) )) )) )
			{
				nStart = getNextDataPos( nPos );
				++nFieldNumber;
			}
		}

		// =========================================
		// given our starting position - get the substring to parse
		// =========================================
		nPos = nStart + 1;
		while ( (nPos < nLength) && !isLiteralChar( strMask.charAt( nPos ) ) )
			++nPos;
		// Unlike in getValue, nEnd here is exclusive, as select expects.
		nEnd = nPos;

		if ( m_nCurrentField != nFieldNumber )
		{
			m_nCurrentField = nFieldNumber;
			select( nStart, nEnd );
			return true;
		}
		
		return false;
	}


	/**
	 * Moves to field m_nCurrentField + 1. When no further literal exists, the scan ends at the
	 * mask length and the field number stays at the last field, so the method returns false on the
	 * last field.
	 */
	protected boolean onNextField()
	{
		String strMask = parseMaskString( getMask() );
		int nFieldNumber = 0;
		int nLength = strMask.length();
		int nStart = getFirstDataPos();
		int nEnd = 0;

		int nPos = 0;
		while ( nPos < nLength )
		{
			// =========================================
			// parse until we have reached the char number of the string we want
			// =========================================
			nPos = nStart + 1;
			while ( (nPos < nLength) && !isLiteralChar( strMask.charAt( nPos ) ) )
			{
				++nPos;
			}
			if ( (nPos < nLength) && (isLiteralChar( strMask.charAt( nPos ) )) )
			{
				nStart = getNextDataPos( nPos );
				++nFieldNumber;
				if ( nFieldNumber == m_nCurrentField + 1 )
				{
					break;
				}
			}
		}

		// =========================================
		// given our starting position - get the substring to parse
		// =========================================
		nPos = nStart + 1;
		while ( (nPos < nLength) && !isLiteralChar( strMask.charAt( nPos ) ) )
			++nPos;
		nEnd = nPos;
		
		if ( m_nCurrentField != nFieldNumber )
		{
			m_nCurrentField = nFieldNumber;
			select( nStart, nEnd );
			return true;
		}
		return false;
	}


	/**
	 * Moves to field m_nCurrentField - 1 by counting forward from field 0. Returns false on field
	 * 0 without scanning.
	 */
	protected boolean onPrevField()
	{
		if ( m_nCurrentField == 0 )
		{
			return false;
		}
		
		String strMask = parseMaskString( getMask() );
		int nFieldNumber = 0;
		int nLength = strMask.length();
		int nStart = getFirstDataPos();
		int nEnd = 0;

		int nPos = 0;
		while ( nPos < nLength )
		{
			// =========================================
			// parse until we have reached the char number of the string we want
			// =========================================
			nPos = nStart + 1;
			while ( (nPos < nLength) && !isLiteralChar( strMask.charAt( nPos ) ) )
			{
				++nPos;
			}
			// The check before the advance handles a target of field 0, where the start must
			// remain at the first data position.
			if ( nFieldNumber == m_nCurrentField - 1 )
			{
				break;
			}
			if ( (nPos < nLength) && (isLiteralChar( strMask.charAt( nPos ) )) )
			{
				nStart = getNextDataPos( nPos );
				++nFieldNumber;
				if ( nFieldNumber == m_nCurrentField - 1 )
				{
					break;
				}
			}
		}

		// =========================================
		// given our starting position - get the substring to parse
		// =========================================
		nPos = nStart + 1;
		while ( (nPos < nLength) && !isLiteralChar( strMask.charAt( nPos ) ) )
			++nPos;
		nEnd = nPos;
		
		if ( m_nCurrentField != nFieldNumber )
		{
			m_nCurrentField = nFieldNumber;
			select( nStart, nEnd );
			return true;
		}
		return false;
	}


	/**
	 * The counterpart of onDownButton. Errors are swallowed and getNextValue is called twice.
	 */
	protected synchronized void onUpButton()
	{
		try
		{
			// =========================================
			// parse the current value and then get the next represented by
			// the current position
			// =========================================
			String strValue = getValue( m_nCurrentField ).toString();
			
			// =========================================
			// if we could not get the next value based upon the value passed in
			// there is nothing to do
			// =========================================
			if ( getNextValue( strValue ) == null )
			{
				return;
			}
			else
			{
				// =========================================
				// store the next value in the current field
				// =========================================
				setValue( getNextValue( strValue ).toString(), m_nCurrentField );
			}

			selectField( m_nCurrentField );
			processActionEvent( new ActionEvent( this, ActionEvent.ACTION_PERFORMED, VALUE_CHANGED ) );
		}
		catch ( Exception ex )
		{
		}
	}


	/**
	 * The arrow keys move or step a field only while a range is selected. With a bare caret they
	 * fall through to the normal caret movement in the superclass.
	 */
	protected void processKeyEvent( KeyEvent e )
	{
		// =========================================
		// process key events for this component
		// =========================================
		if ( e.getID() == KeyEvent.KEY_PRESSED )
		{
			switch ( e.getKeyCode() )
			{
			case KeyEvent.VK_LEFT:
				{
					if ( getSelectionStart() != getSelectionEnd() )
					{
						onPrevField();
						e.consume();
					}
					
					break;
				}
			case KeyEvent.VK_UP:
				{
					if ( getSelectionStart() != getSelectionEnd() )
					{
						onUpButton();
						e.consume();
					}
					break;
				}
			case KeyEvent.VK_RIGHT:
				{
					if ( getSelectionStart() != getSelectionEnd() )
					{
						onNextField();
						e.consume();
					}
					break;
				}
			case KeyEvent.VK_DOWN:
				{
					if ( getSelectionStart() != getSelectionEnd() )
					{
						onDownButton();
						e.consume();
					}
					break;
				}
			}
		}

		if ( !e.isConsumed() )
		{
			// =========================================
			// process our event
			// =========================================
			super.processKeyEvent( e );
		}
	}


	/**
	 * A double click goes only to onDoubleClicked and skips the superclass. On a single press the
	 * superclass places the caret first, so onLocateField reads the new caret position.
	 */
	protected void processMouseEvent( MouseEvent e )
	{
		Dimension d = this.getSize();
		
		Point p = e.getPoint();

		switch ( e.getID() )
		{
		case MouseEvent.MOUSE_PRESSED:
			{
				if ( e.getClickCount() == 2 )
				{
					onDoubleClicked();
					return;
				}

				super.processMouseEvent( e );
				
				// select the field the caret was placed in
				bLocateField = onLocateField( p.x, p.y );
				break;
			}
		case MouseEvent.MOUSE_RELEASED:
			{
				// When the press selected a field, the matching release is swallowed so the
				// superclass does not replace that field selection.
				if ( bLocateField == true )
				{
					bLocateField = false;
				}
				else
				{
					super.processMouseEvent( e );
				}
				break;
			}
		default:
			{
				super.processMouseEvent( e );
			}
		}
	}

	
	/**
	 * Moves are sent to processMouseEvent, not processMouseMotionEvent, and drags are dropped, so
	 * dragging cannot change the field selection.
	 */
	protected void processMouseMotionEvent( MouseEvent e )
	{
		Dimension d = this.getSize();
		
		Point p = e.getPoint();

		switch ( e.getID() )
		{
		case MouseEvent.MOUSE_MOVED:
			{
				super.processMouseEvent( e );
				break;
			}
		case MouseEvent.MOUSE_DRAGGED:
			{
				// drag events are ignored
				return;
			}
		default:
			{
				break;
			}
		}
	}
	

	protected void selectField( int nField )
	{
		String strMask = parseMaskString( getMask() );
		int nLength = strMask.length();
		int nStart = getFirstDataPos();
		int nEnd = 0;
		
		for ( int nIndex = 0; nIndex < nField; )
		{
			// =========================================
			// parse until we have reached the char number of the string we want
			// =========================================
			int nPos = nStart + 1;
			while ( (nPos < nLength) && !isLiteralChar( strMask.charAt( nPos ) ) )
			{
				++nPos;
			}
			if ( nPos < nLength )
			{
				nStart = getNextDataPos( nPos );
				++nIndex;
			}
		}

		// =========================================
		// given our starting position - get the substring to parse
		// =========================================
		int nPos = nStart + 1;
		while ( (nPos < nLength) && !isLiteralChar( strMask.charAt( nPos ) ) )
			++nPos;
		nEnd = nPos;

		select( nStart, nEnd );
	}
    
    
    public void setBounds( int x, int y, int w, int h )
	{
		// =========================================
		// size the component to the passed in width/height
		// =========================================
		super.setBounds( x, y, w, h );
		// Buttons are placed again on every resize. The paragraphs lose the button width only
		// while the buttons are shown.
		doLayout();

		// =========================================
		// loop through our paragraphs and modify the width to the new bounds width
		// =========================================
		for ( int nIndex = 0; nIndex < m_vParagraphs.size(); nIndex++ )
		{
			Paragraph para = (Paragraph)m_vParagraphs.elementAt( nIndex );
			if ( m_bShowButton == true )
				para.setWidth( w - getWidthOffset() );
			else
				para.setWidth( w );
		}
	}


	public void setButtonSize( int nSize )
	{
		// Only the difference is applied to the offset, for example 16 to 20 adds 4, so other
		// parts of the offset are kept. While the buttons are hidden the offset holds no button
		// width, and the next setShowButton(true) adds the new size.
		if ( m_bShowButton == true )
		{
			setWidthOffset( getWidthOffset() + (nSize - m_nButtonSize) );
		}
		m_nButtonSize = nSize;
		this.repaint();
	}


	public void setShowButton( boolean bShow )
	{
		// An early return on no change keeps the offset from being added or subtracted twice.
		if ( bShow == m_bShowButton )
		{
			return;
		}
		
		m_bShowButton = bShow;
		
		if ( m_bShowButton == true )
		{
			setWidthOffset( getWidthOffset() + m_nButtonSize );
		}
		else
		{
			setWidthOffset( getWidthOffset() - m_nButtonSize );
		}
		
		doLayout();
	}
    
    
    public void setSize( int w, int h )
	{
		// =========================================
		// size the component to the passed in width/height
		// =========================================
		super.setSize( w, h );

		// =========================================
		// loop through our paragraphs and modify the width to the new bounds width
		// =========================================
		for ( int nIndex = 0; nIndex < m_vParagraphs.size(); nIndex++ )
		{
			Paragraph para = (Paragraph)m_vParagraphs.elementAt( nIndex );
			if ( m_bShowButton == true )
				para.setWidth( w - getWidthOffset() );
			else
				para.setWidth( w );
		}
	}


	/**
	 *
	 * @param strValue java.lang.String
	 * @param nField int
	 */
	protected void setValue( String strValue, int nField )
	{
		String strMask = parseMaskString( getMask() );

		// =========================================
		// locate the start of the requested field
		// =========================================
		int nValue = 0;
		int nLength = strMask.length();
		int nStart = getFirstDataPos();
		int nEnd = 0;
		
		for ( int nIndex = 0; nIndex < nField; )
		{
			// =========================================
			// parse until we have reached the char number of the string we want
			// =========================================
			int nPos = nStart + 1;
			while ( (nPos < nLength) && !isLiteralChar( strMask.charAt( nPos ) ) )
			{
				++nPos;
			}
			if ( nPos < nLength )
			{
				nStart = getNextDataPos( nPos );
				++nIndex;
			}
		}

		// =========================================
		// given our starting position - get the substring to parse
		// =========================================
		int nPos = nStart + 1;
		while ( (nPos < nLength) && !isLiteralChar( strMask.charAt( nPos ) ) )
			++nPos;
		nEnd = nPos - 1;

		// pad the value with leading zeroes to the field width, behind a minus sign
		int nNumZeroes =  nEnd - nStart + 1 - strValue.length();
		for ( int nIndex = 0; nIndex < nNumZeroes; ++nIndex )
		{
			strValue = strValue.startsWith( "-" ) ? "-0" + strValue.substring( 1 ) : "0" + strValue;
		}

		String strData = getText();
		// The field's characters are written over it in place, each checked as a typed character
		// would be against the text so far, so the other fields, empty slots included, keep their
		// places. A character the field refuses, such as a minus sign in a '#' field or a digit of
		// a value wider than the field, which lands on the literal or the end after it, leaves the
		// whole text as it was.
		for ( int nIndex = 0; nIndex < strValue.length(); ++nIndex )
		{
			if ( !isCharValid( nStart + nIndex, strValue.charAt( nIndex ) ) )
			{
				buffer = new StringBuffer( strData );
				setCursorAt( getCursorPos(), false );
				return;
			}
			buffer.setCharAt( nStart + nIndex, strValue.charAt( nIndex ) );
			setCursorAt( getCursorPos(), false, false );
		}
		setModified( true );
		setCursorAt( nEnd + 1 );
	}
}
