package ob.mask;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

/**
 * Typing and stepping in the mask edit fields, in a shown Frame. Each test body runs on the event
 * dispatch thread, so focus events of the new window can't come in between its steps.
 */
public class MaskEditTest
{
	Frame	m_frame;

	private void show( Component c )
	{
		m_frame = new Frame( "MaskEditTest" );
		m_frame.setLayout( null );
		m_frame.add( c );
		c.setBounds( 20, 40, 180, 26 );
		m_frame.setSize( 240, 100 );
		m_frame.setVisible( true );
	}

	@After
	public void tearDown()
	{
		m_frame.dispose();
	}

	private static void onEdt( Runnable r ) throws Throwable
	{
		try
		{
			EventQueue.invokeAndWait( r );
		}
		catch ( InvocationTargetException e )
		{
			throw e.getCause();
		}
	}

	// a key as the AWT delivers it: pressed, typed (for characters), released
	private static void key( Component c, int nKeyCode, char cKey, int nModifiers )
	{
		long t = System.currentTimeMillis();
		c.dispatchEvent( new KeyEvent( c, KeyEvent.KEY_PRESSED, t, nModifiers, nKeyCode, cKey ) );
		if ( cKey != KeyEvent.CHAR_UNDEFINED )
			c.dispatchEvent( new KeyEvent( c, KeyEvent.KEY_TYPED, t, nModifiers, KeyEvent.VK_UNDEFINED, cKey ) );
		c.dispatchEvent( new KeyEvent( c, KeyEvent.KEY_RELEASED, t, nModifiers, nKeyCode, cKey ) );
	}

	private static void key( Component c, int nKeyCode )
	{
		key( c, nKeyCode, KeyEvent.CHAR_UNDEFINED, 0 );
	}

	private static void type( Component c, String s )
	{
		for ( int i = 0; i < s.length(); i++ )
			key( c, KeyEvent.getExtendedKeyCodeForChar( s.charAt( i ) ), s.charAt( i ), 0 );
	}

	private static void click( Component c )
	{
		long t = System.currentTimeMillis();
		c.dispatchEvent( new MouseEvent( c, MouseEvent.MOUSE_PRESSED, t, InputEvent.BUTTON1_MASK, 4, 4, 1, false ) );
		c.dispatchEvent( new MouseEvent( c, MouseEvent.MOUSE_RELEASED, t, InputEvent.BUTTON1_MASK, 4, 4, 1, false ) );
	}

	@Test
	public void typingKeepsOnlyCharsFittingTheMaskAndEditKeysFollowTheSlots() throws Throwable
	{
		final MaskEdit field = new MaskEdit( "###-##-####" );
		show( field );
		onEdt( new Runnable() { public void run() {
			final Vector commands = new Vector();
			field.addActionListener( new ActionListener() {
				public void actionPerformed( ActionEvent e ) { commands.addElement( e.getActionCommand() ); }
			} );
			key( field, KeyEvent.VK_HOME );
			// the letter and the typed '-' don't fit a digit slot; the literals are skipped
			type( field, "12a3-45" );
			assertEquals( "123-45-    ", field.getText() );
			assertEquals( "12345", field.getData() );
			assertEquals( 7, field.getCursorPos() );

			// the char before the caret is a literal: Backspace removes the digit before it
			key( field, KeyEvent.VK_BACK_SPACE, '\b', 0 );
			assertEquals( "123-4 -    ", field.getText() );
			assertEquals( 5, field.getCursorPos() );

			key( field, KeyEvent.VK_HOME );
			key( field, KeyEvent.VK_DELETE, (char)127, 0 );
			assertEquals( "234-  -    ", field.getText() );
			key( field, KeyEvent.VK_RIGHT );
			key( field, KeyEvent.VK_RIGHT );
			key( field, KeyEvent.VK_RIGHT );
			assertEquals( 4, field.getCursorPos() );
			key( field, KeyEvent.VK_LEFT );
			assertEquals( 2, field.getCursorPos() );

			key( field, KeyEvent.VK_END );
			assertEquals( 11, field.getCursorPos() );
			commands.removeAllElements();
			key( field, KeyEvent.VK_RIGHT );
			assertEquals( "[" + field.cursorMovedOutOfBound + "]", commands.toString() );
		} } );
	}

	@Test
	public void timeFieldArrowButtonsStepTheSelectedFieldAndWrap() throws Throwable
	{
		final TimeField field = new TimeField();
		show( field );
		onEdt( new Runnable() { public void run() {
			Component up = field.getComponent( 0 );
			Component down = field.getComponent( 1 );
			field.setData( "23:59:59", false );

			// field 0 (hours) is the current field at first
			click( up );
			assertEquals( "00:59:59", field.getText() );
			assertEquals( 0, field.getSelectionStart() );
			assertEquals( 2, field.getSelectionEnd() );

			// with a field selected, Right moves to the next field
			key( field, KeyEvent.VK_RIGHT );
			key( field, KeyEvent.VK_RIGHT );
			click( up );
			assertEquals( "00:59:00", field.getText() );
			click( down );
			click( down );
			assertEquals( "00:59:58", field.getText() );
		} } );
	}

	@Test
	public void currencyFieldTakesDigitsIntoDollarsAndCents() throws Throwable
	{
		final CurrencyField field = new CurrencyField();
		show( field );
		onEdt( new Runnable() { public void run() {
			// Home puts the caret at the separator; integer digits then push in from the right
			key( field, KeyEvent.VK_HOME );
			type( field, "1234" );
			assertEquals( "$   ,  1,234.  ", field.getText() );
			// the separator jumps to the cents, and letters are refused
			type( field, ".5x" );
			assertEquals( "$   ,  1,234.5 ", field.getText() );
			assertEquals( 1234, field.getDollars() );
			assertEquals( 50, field.getCents() );

			key( field, KeyEvent.VK_BACK_SPACE, '\b', 0 );
			type( field, "07" );
			assertEquals( 7, field.getCents() );
		} } );
	}
}
