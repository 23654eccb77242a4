package ob.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import SydaVio.GXTextField;
import SydaVio.SydaVioCore;

/**
 * The grid's text editor (GXTextField, a MultiText) typed into in a shown Frame.
 */
public class MultiTextTest
{
	Frame	m_frame;
	SydaVioCore	m_grid;

	@Before
	public void setUp()
	{
		m_frame = new Frame( "MultiTextTest" );
		m_frame.setLayout( null );
		m_grid = new SydaVioCore();
		m_frame.add( m_grid );
		m_grid.setBounds( 10, 30, 300, 150 );
		m_frame.setSize( 340, 260 );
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

	private static void press( java.awt.Component c, int nKeyCode, char cKey )
	{
		c.dispatchEvent( new KeyEvent( c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, nKeyCode, cKey ) );
	}

	@Test
	public void typingIntoTheGridEditorMarksItModified() throws Throwable
	{
		final GXTextField field = new GXTextField( m_grid );
		m_frame.add( field );
		field.setBounds( 10, 200, 120, 22 );
		m_frame.setVisible( true );
		onEdt( new Runnable() { public void run() {
			field.setText( "x" );
			assertFalse( field.getModify() );
			// the TextEvent of the typed key sets GXTextField's modification mark
			press( field, KeyEvent.VK_A, 'a' );
			press( field, KeyEvent.VK_B, 'b' );
			assertEquals( "xab", field.getText() );
			assertTrue( field.getModify() );
		} } );
	}

	@Test
	public void enterIsAnActionWhenEnterIsNotAllowed() throws Throwable
	{
		final MultiText text = new MultiText();
		m_frame.add( text );
		text.setBounds( 10, 200, 120, 40 );
		m_frame.setVisible( true );
		onEdt( new Runnable() { public void run() {
			final Vector events = new Vector();
			text.addActionListener( new ActionListener() {
				public void actionPerformed( ActionEvent e ) { events.addElement( e ); }
			} );
			press( text, KeyEvent.VK_A, 'a' );
			events.removeAllElements();
			text.setAllowEnter( false );
			press( text, KeyEvent.VK_ENTER, '\n' );
			assertEquals( "a", text.getText() );
			assertEquals( 1, events.size() );

			text.setAllowEnter( true );
			press( text, KeyEvent.VK_ENTER, '\n' );
			assertEquals( "a\n", text.getText() );
		} } );
	}
}
