/*
 * Types into the grid's editor GXTextField and into a plain MultiText, both placed in a Frame with
 * no layout manager that also holds a SydaVioCore grid. The steps that type run on the event
 * thread through Ui.onEdt and Ui.key. One test checks that setText leaves the modify mark clear
 * and typed keys set it; the other checks how Enter acts with setAllowEnter off and on.
 */
package ob.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import SydaVio.GXTextField;
import SydaVio.SydaVioCore;
import testutil.Ui;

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
		// GXTextField is constructed on this grid; the MultiText test does not use it.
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

	@Test
	public void typingIntoTheGridEditorMarksItModified() throws Exception
	{
		final GXTextField field = new GXTextField( m_grid );
		m_frame.add( field );
		field.setBounds( 10, 200, 120, 22 );
		m_frame.setVisible( true );
		Ui.onEdt( new Ui.Step() { public void run() {
			field.setText( "x" );
			// Text set from code is expected to leave the modify mark clear.
			assertFalse( field.getModify() );
			// the TextEvent of the typed key sets GXTextField's modification mark
			Ui.key( field, KeyEvent.VK_A, 'a', 0 );
			Ui.key( field, KeyEvent.VK_B, 'b', 0 );
			assertEquals( "xab", field.getText() );
			assertTrue( field.getModify() );
		} } );
	}

	@Test
	public void enterIsAnActionWhenEnterIsNotAllowed() throws Exception
	{
		final MultiText text = new MultiText();
		m_frame.add( text );
		text.setBounds( 10, 200, 120, 40 );
		m_frame.setVisible( true );
		Ui.onEdt( new Ui.Step() { public void run() {
			final Vector events = new Vector();
			text.addActionListener( new ActionListener() {
				public void actionPerformed( ActionEvent e ) { events.addElement( e ); }
			} );
			Ui.key( text, KeyEvent.VK_A, 'a', 0 );
			// Any event caused by typing 'a' is cleared, so the count below covers the Enter press
			// alone.
			events.removeAllElements();
			text.setAllowEnter( false );
			// With Enter not allowed, the text stays "a" and exactly one ActionEvent is expected.
			Ui.key( text, KeyEvent.VK_ENTER, '\n', 0 );
			assertEquals( "a", text.getText() );
			assertEquals( 1, events.size() );

			text.setAllowEnter( true );
			// With Enter allowed, the newline goes into the text and no longer counts as an
			// action.
			Ui.key( text, KeyEvent.VK_ENTER, '\n', 0 );
			assertEquals( "a\n", text.getText() );
		} } );
	}
}
