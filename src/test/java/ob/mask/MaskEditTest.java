package ob.mask;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

import SydaVio.GXMaskEdit;
import SydaVio.GXStyle;
import SydaVio.SydaVioCore;
import testutil.Ui;

/**
 * Typing and stepping in the mask edit fields, in a shown Frame. Each test body runs on the event
 * dispatch thread, so focus events of the new window can't come in between its steps.
 */
public class MaskEditTest
{
	Frame	m_frame;

	/**
	 * Makes a new frame each time; tearDown disposes the one made last, so each test calls this
	 * once.
	 */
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

	@Test
	public void typingKeepsOnlyCharsFittingTheMaskAndEditKeysFollowTheSlots() throws Exception
	{
		final MaskEdit field = new MaskEdit( "###-##-####" );
		show( field );
		Ui.onEdt( new Ui.Step() { public void run() {
			final Vector commands = new Vector();
			field.addActionListener( new ActionListener() {
				public void actionPerformed( ActionEvent e ) { commands.addElement( e.getActionCommand() ); }
			} );
			Ui.key( field, KeyEvent.VK_HOME );
			// the letter and the typed '-' don't fit a digit slot; the literals are skipped
			Ui.type( field, "12a3-45" );
			assertEquals( "123-45-    ", field.getText() );
			assertEquals( "12345", field.getData() );
			// Five digits fill up to index 5; the caret then skips the literal at 6 and stands at
			// 7.
			assertEquals( 7, field.getCursorPos() );

			// the char before the caret is a literal: Backspace removes the digit before it
			Ui.key( field, KeyEvent.VK_BACK_SPACE, '\b', 0 );
			assertEquals( "123-4 -    ", field.getText() );
			assertEquals( 5, field.getCursorPos() );

			Ui.key( field, KeyEvent.VK_HOME );
			// Delete at 0 drops the '1'; the later digits move one slot left across the literals.
			Ui.key( field, KeyEvent.VK_DELETE, (char)127, 0 );
			assertEquals( "234-  -    ", field.getText() );
			// Three Rights from 0 stop at 1, 2, then 4, stepping over the literal at 3; Left from
			// 4 goes back to 2.
			Ui.key( field, KeyEvent.VK_RIGHT );
			Ui.key( field, KeyEvent.VK_RIGHT );
			Ui.key( field, KeyEvent.VK_RIGHT );
			assertEquals( 4, field.getCursorPos() );
			Ui.key( field, KeyEvent.VK_LEFT );
			assertEquals( 2, field.getCursorPos() );

			Ui.key( field, KeyEvent.VK_END );
			// End is after the last slot, at the mask's length of 11.
			assertEquals( 11, field.getCursorPos() );
			// Clears the actions of earlier keys, so only the one from the Right below is counted.
			commands.removeAllElements();
			Ui.key( field, KeyEvent.VK_RIGHT );
			assertEquals( "[" + field.cursorMovedOutOfBound + "]", commands.toString() );
		} } );
	}

	@Test
	public void deleteCutsTheWholeSelectionAndClosesTheGap() throws Exception
	{
		final MaskEdit field = new MaskEdit( "###-####" );
		show( field );
		Ui.onEdt( new Ui.Step() { public void run() {
			Ui.key( field, KeyEvent.VK_HOME );
			Ui.type( field, "1234567" );
			// from the 5 to the end: every selected slot comes back as a prompt
			Ui.key( field, KeyEvent.VK_LEFT );
			Ui.key( field, KeyEvent.VK_LEFT );
			Ui.key( field, KeyEvent.VK_LEFT );
			// Three Lefts from 8 leave the caret at 5; Shift+End then selects 5..8.
			Ui.key( field, KeyEvent.VK_END, KeyEvent.CHAR_UNDEFINED, KeyEvent.SHIFT_MASK );
			Ui.key( field, KeyEvent.VK_DELETE, (char)127, 0 );
			assertEquals( "123-4   ", field.getText() );

			// slots 1..2 in the middle: the kept chars move over the gap
			Ui.type( field, "567" );
			Ui.key( field, KeyEvent.VK_HOME );
			Ui.key( field, KeyEvent.VK_RIGHT );
			Ui.key( field, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED, KeyEvent.SHIFT_MASK );
			Ui.key( field, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED, KeyEvent.SHIFT_MASK );
			Ui.key( field, KeyEvent.VK_DELETE, (char)127, 0 );
			// The kept 4567 move two slots left across the literal at 3.
			assertEquals( "145-67  ", field.getText() );
		} } );
	}

	@Test
	public void cutWithAnEscapedLiteralInTheMaskStaysInTheBuffer() throws Exception
	{
		// the backslash makes '#' a literal and is not a slot: the field is one char shorter
		final MaskEdit field = new MaskEdit( "\\#-###" );
		show( field );
		Ui.onEdt( new Ui.Step() { public void run() {
			Ui.key( field, KeyEvent.VK_HOME );
			Ui.type( field, "123" );
			Ui.key( field, KeyEvent.VK_HOME );
			Ui.key( field, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED, KeyEvent.SHIFT_MASK );
			Ui.key( field, KeyEvent.VK_DELETE, (char)127, 0 );
			// Only the '1' goes; the escaped '#' and the '-' keep their places and 23 moves left.
			assertEquals( "#-23 ", field.getText() );
		} } );
	}

	@Test
	public void hiddenLiteralsShowOnceTheDataReachesThemInADefaultField() throws Exception
	{
		final MaskEdit field = new MaskEdit();
		show( field );
		Ui.onEdt( new Ui.Step() { public void run() {
			field.setMask( "##-##" );
			field.setAlwaysShowMaskCharacters( false );
			// Five blanks: the '-' stays hidden while no data reaches it.
			assertEquals( "     ", field.getText() );
			Ui.key( field, KeyEvent.VK_HOME );
			Ui.type( field, "12" );
			assertEquals( "12-  ", field.getText() );
		} } );
	}

	/** x inside the slot at nPos, nearer to its left edge than to its right one */
	private static int slotX( MaskEdit field, int nPos )
	{
		return 3 + field.getFontMetrics( field.getFont() ).stringWidth( field.getText().substring( 0, nPos ) ) + 1;
	}

	@Test
	public void aClickOnAnEmptySlotPutsTheCaretJustAfterTheLastTypedChar() throws Exception
	{
		final MaskEdit field = new MaskEdit( "###-##-####" );
		show( field );
		Ui.onEdt( new Ui.Step() { public void run() {
			Ui.key( field, KeyEvent.VK_HOME );
			Ui.type( field, "123" );
			Ui.click( field, slotX( field, 8 ), 13 );
			// Caret 4, the slot after '123', since index 3 is a literal and slot 8 is empty.
			assertEquals( 4, field.getCursorPos() );

			// one typed char, a click right of the text
			Ui.key( field, KeyEvent.VK_BACK_SPACE, '\b', 0 );
			Ui.key( field, KeyEvent.VK_BACK_SPACE, '\b', 0 );
			assertEquals( "1  -  -    ", field.getText() );
			// x 170 is right of the text in a field 180 wide.
			Ui.click( field, 170, 13 );
			assertEquals( 1, field.getCursorPos() );
		} } );
	}

	@Test
	public void aNewPromptCharTakesTheEmptySlots() throws Exception
	{
		final MaskEdit field = new MaskEdit( "&&-&&" );
		show( field );
		Ui.onEdt( new Ui.Step() { public void run() {
			Ui.key( field, KeyEvent.VK_HOME );
			Ui.type( field, "abc" );
			field.setPromptChar( '_' );
			// Only the empty last slot takes '_'; the data holds no prompt chars.
			assertEquals( "ab-c_", field.getText() );
			assertEquals( "abc", field.getData() );
		} } );
	}

	@Test
	public void aMaskEditCellShowsItsOwnPartlyFilledValueAfterAFullOne() throws Exception
	{
		final SydaVioCore grid = new SydaVioCore( 3, 2 );
		final GXMaskEdit edit = new GXMaskEdit( grid );
		String[] values = { "ssn: 987-65-4321", "ssn: 12 -  -    " };
		for( int i = 0; i < values.length; i++ )
		{
			GXStyle style = new GXStyle();
			style.setControl( edit ).setValue( values[i] );
			grid.storeStyleRowCol( i + 1, 1, style );
		}
		Ui.onEdt( new Ui.Step() { public void run() {
			show( grid );
			grid.setBounds( 0, 0, 240, 100 );
		} } );
		// Lets the events queued by showing the grid run before its cell rectangles are read.
		Ui.flush();
		Ui.onEdt( new Ui.Step() { public void run() {
			for( int nRow = 1; nRow <= 2; nRow++ )
			{
				Rectangle r = grid.calcRectFromRowCol( nRow, 1 );
				Ui.click( grid, r.x + r.width / 2, r.y + r.height / 2 );
			}
			assertEquals( "ssn: 12 -  -    ", edit.getText() );
		} } );
	}

	@Test
	public void deleteAtTheEndOfAMaskEndingInALiteralKeepsTheData() throws Exception
	{
		final MaskEdit field = new MaskEdit( "###%" );
		show( field );
		Ui.onEdt( new Ui.Step() { public void run() {
			Ui.key( field, KeyEvent.VK_HOME );
			Ui.type( field, "123" );
			Ui.key( field, KeyEvent.VK_END );
			Ui.key( field, KeyEvent.VK_DELETE, (char)127, 0 );
			assertEquals( "123%", field.getText() );
		} } );
	}

	@Test
	public void timeFieldArrowButtonsStepTheSelectedFieldAndWrap() throws Exception
	{
		final TimeField field = new TimeField();
		show( field );
		Ui.onEdt( new Ui.Step() { public void run() {
			// Child 0 steps up and child 1 steps down.
			Component up = field.getComponent( 0 );
			Component down = field.getComponent( 1 );
			field.setData( "23:59:59", false );

			// field 0 (hours) is the current field at first
			Ui.click( up, 4, 4 );
			// 23 wraps to 00, and the hours field stays selected as 0..2.
			assertEquals( "00:59:59", field.getText() );
			assertEquals( 0, field.getSelectionStart() );
			assertEquals( 2, field.getSelectionEnd() );

			// with a field selected, Right moves to the next field
			Ui.key( field, KeyEvent.VK_RIGHT );
			Ui.key( field, KeyEvent.VK_RIGHT );
			Ui.click( up, 4, 4 );
			// Seconds: Up wraps 59 to 00, then two Downs wrap back to 59 and 58.
			assertEquals( "00:59:00", field.getText() );
			Ui.click( down, 4, 4 );
			Ui.click( down, 4, 4 );
			assertEquals( "00:59:58", field.getText() );
		} } );
	}

	@Test
	public void currencyFieldTakesDigitsIntoDollarsAndCents() throws Exception
	{
		final CurrencyField field = new CurrencyField();
		show( field );
		Ui.onEdt( new Ui.Step() { public void run() {
			// Home puts the caret at the separator; integer digits then push in from the right
			Ui.key( field, KeyEvent.VK_HOME );
			Ui.type( field, "1234" );
			assertEquals( "$   ,  1,234.  ", field.getText() );
			// the separator jumps to the cents, and letters are refused
			Ui.type( field, ".5x" );
			assertEquals( "$   ,  1,234.5 ", field.getText() );
			// Cents read as two digits: '5 ' is 50 cents, and '07' after Backspace is 7.
			assertEquals( 1234, field.getDollars() );
			assertEquals( 50, field.getCents() );

			Ui.key( field, KeyEvent.VK_BACK_SPACE, '\b', 0 );
			Ui.type( field, "07" );
			assertEquals( 7, field.getCents() );
		} } );
	}
}
