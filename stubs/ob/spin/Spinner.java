// Stand-in for the outside library class ob.spin.Spinner, which this project can't have: a small working replacement written from the project's callers.
package ob.spin;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * Integer field with an up and a down button at its right edge. The buttons and the Up/Down
 * keys step the value by one; typed digits replace the value, Backspace drops the last digit.
 * Every change fires an ActionEvent. Keys are handled on KEY_PRESSED (the grid re-dispatches
 * the first typed key as a KEY_PRESSED); KEY_TYPED is ignored.
 */
public class Spinner extends Canvas
{
	public static final String VALUE_CHANGED = "VALUE_CHANGED";

	protected static final int BUTTON_WIDTH = 16;

	protected int m_nValue = 0;

	// true after the first typed digit, so further digits append instead of replacing
	protected boolean m_bTyping = false;

	protected boolean m_bHasFocus = false;

	// 0 none, 1 up, 2 down: the button drawn pressed while the mouse is held on it
	protected int m_nPressedButton = 0;

	protected ActionListener m_actionListener;


	public Spinner()
	{
		enableEvents( AWTEvent.KEY_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK | AWTEvent.FOCUS_EVENT_MASK );
	}


	public int getValue()
	{
		return m_nValue;
	}


	public void setValue( int nValue )
	{
		m_nValue = nValue;
		m_bTyping = false;
		repaint();
	}


	public synchronized void addActionListener( ActionListener l )
	{
		m_actionListener = AWTEventMulticaster.add( m_actionListener, l );
	}


	protected void processActionEvent( ActionEvent e )
	{
		ActionListener l = m_actionListener;
		if ( l != null )
		{
			l.actionPerformed( e );
		}
	}


	protected void changeValue( int nValue )
	{
		if ( nValue == m_nValue )
		{
			return;
		}
		m_nValue = nValue;
		repaint();
		processActionEvent( new ActionEvent( this, ActionEvent.ACTION_PERFORMED, VALUE_CHANGED ) );
	}


	protected void step( int nDelta )
	{
		m_bTyping = false;
		long lValue = (long)m_nValue + nDelta;
		if ( (lValue > Integer.MAX_VALUE) || (lValue < Integer.MIN_VALUE) )
		{
			return;
		}
		changeValue( (int)lValue );
	}


	protected void processKeyEvent( KeyEvent e )
	{
		// registered listeners (the grid's navigation) see the key first
		super.processKeyEvent( e );

		if ( e.isConsumed() || (e.getID() != KeyEvent.KEY_PRESSED) )
		{
			return;
		}

		switch ( e.getKeyCode() )
		{
			case KeyEvent.VK_UP:
				step( 1 );
				e.consume();
				return;
			case KeyEvent.VK_DOWN:
				step( -1 );
				e.consume();
				return;
			case KeyEvent.VK_BACK_SPACE:
				m_bTyping = true;
				changeValue( m_nValue / 10 );
				e.consume();
				return;
		}

		char ch = e.getKeyChar();
		if ( (ch >= '0') && (ch <= '9') )
		{
			int nDigit = ch - '0';
			long lValue = nDigit;
			if ( m_bTyping )
			{
				lValue = (long)m_nValue * 10 + ((m_nValue < 0) ? -nDigit : nDigit);
			}
			if ( (lValue <= Integer.MAX_VALUE) && (lValue >= Integer.MIN_VALUE) )
			{
				m_bTyping = true;
				changeValue( (int)lValue );
			}
			e.consume();
		}
	}


	protected void processMouseEvent( MouseEvent e )
	{
		super.processMouseEvent( e );

		Dimension d = getSize();
		switch ( e.getID() )
		{
			case MouseEvent.MOUSE_PRESSED:
				requestFocus();
				// only a press inside the component's own button column steps
				if ( (e.getX() >= d.width - BUTTON_WIDTH) && (e.getX() < d.width) && (e.getY() >= 0) && (e.getY() < d.height) )
				{
					m_nPressedButton = (e.getY() < d.height / 2) ? 1 : 2;
					repaint();
					step( (m_nPressedButton == 1) ? 1 : -1 );
				}
				break;
			case MouseEvent.MOUSE_RELEASED:
			case MouseEvent.MOUSE_EXITED:
				if ( m_nPressedButton != 0 )
				{
					m_nPressedButton = 0;
					repaint();
				}
				break;
		}
	}


	protected void processFocusEvent( FocusEvent e )
	{
		super.processFocusEvent( e );
		m_bHasFocus = (e.getID() == FocusEvent.FOCUS_GAINED);
		if ( !m_bHasFocus )
		{
			m_bTyping = false;
		}
		repaint();
	}


	public void update( Graphics g )
	{
		paint( g );
	}


	public void paint( Graphics g )
	{
		Dimension d = getSize();
		if ( (d.width <= 0) || (d.height <= 0) )
		{
			return;
		}

		Color bg = getBackground();
		Color fg = getForeground();
		if ( bg == null )
		{
			bg = Color.white;
		}
		if ( fg == null )
		{
			fg = Color.black;
		}

		int nTextWidth = Math.max( 0, d.width - BUTTON_WIDTH );
		g.setColor( bg );
		g.fillRect( 0, 0, nTextWidth, d.height );

		// the value, vertically centred, with the caret after it while focused
		Font font = getFont();
		if ( font != null )
		{
			g.setFont( font );
			FontMetrics fm = g.getFontMetrics();
			String strValue = String.valueOf( m_nValue );
			int y = (d.height - fm.getHeight()) / 2 + fm.getAscent();
			g.setColor( fg );
			g.drawString( strValue, 2, y );
			if ( m_bHasFocus )
			{
				int x = 2 + fm.stringWidth( strValue ) + 1;
				g.drawLine( x, y - fm.getAscent(), x, y + fm.getDescent() - 1 );
			}
		}

		int nHalf = d.height / 2;
		drawButton( g, nTextWidth, 0, BUTTON_WIDTH, nHalf, true, m_nPressedButton == 1 );
		drawButton( g, nTextWidth, nHalf, BUTTON_WIDTH, d.height - nHalf, false, m_nPressedButton == 2 );
	}


	private void drawButton( Graphics g, int x, int y, int w, int h, boolean bUp, boolean bPressed )
	{
		if ( (w <= 0) || (h <= 0) )
		{
			return;
		}
		g.setColor( Color.lightGray );
		g.fillRect( x, y, w, h );
		g.draw3DRect( x, y, w - 1, h - 1, !bPressed );

		// a small filled triangle in the middle, pointing up or down
		int nSize = Math.max( 1, Math.min( (w - 6) / 2, (h - 4) / 2 ) );
		int cx = x + w / 2;
		int cy = y + h / 2;
		if ( bPressed )
		{
			cx++;
			cy++;
		}
		int[] xs = { cx - nSize, cx + nSize + 1, cx };
		int[] ys;
		if ( bUp )
		{
			ys = new int[] { cy + nSize / 2 + 1, cy + nSize / 2 + 1, cy - nSize / 2 - 1 };
		}
		else
		{
			ys = new int[] { cy - nSize / 2, cy - nSize / 2, cy + nSize / 2 + 2 };
		}
		g.setColor( Color.black );
		g.fillPolygon( xs, ys, 3 );
	}
}
