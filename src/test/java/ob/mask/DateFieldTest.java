/*
 * Drives a DateField in a shown Frame by dispatching raw KEY_PRESSED events from the test thread,
 * and checks its mm/dd/yyyy display and its eight-digit data. setUp shows the field and waits for
 * it, each test selects a part and presses keys, and tearDown disposes the frame.
 */
package ob.mask;

import static org.junit.Assert.assertEquals;

import java.awt.Frame;
import java.awt.event.KeyEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DateFieldTest
{
	Frame m_frame;
	DateField m_field;

	@Before
	public void setUp() throws Exception
	{
		m_frame = new Frame( "DateFieldTest" );
		m_frame.setLayout( null );
		m_field = new DateField();
		m_frame.add( m_field );
		m_field.setBounds( 20, 40, 160, 26 );
		m_frame.setSize( 240, 100 );
		m_frame.setVisible( true );
		// Polls for at most two seconds (100 × 20 ms) and stops as soon as the field shows; the
		// test still runs if it never does.
		for ( int i = 0; i < 100 && !m_field.isShowing(); i++ )
			Thread.sleep( 20 );
	}

	@After
	public void tearDown()
	{
		m_frame.dispose();
	}

	/**
	 * Unlike Ui.key, this sends only the KEY_PRESSED event, with no KEY_TYPED or KEY_RELEASED.
	 */
	private void press( int nKeyCode, char cKey )
	{
		m_field.dispatchEvent( new KeyEvent( m_field, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, nKeyCode, cKey ) );
	}

	@Test
	public void arrowKeysStepDayWithinMonthAndLeapYear()
	{
		// Month, day and year as eight digits with no separators: "02282020" shows as 02/28/2020.
		m_field.setData( "02282020" );
		// month field selected, Right moves the selection to the day field
		m_field.select( 0, 2 );
		press( KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED );

		// 2020 is a leap year, so Up takes the 28th to the 29th, the next Up wraps to the 1st of
		// the same month, and Down wraps back to the 29th.
		press( KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED );
		assertEquals( "02/29/2020", m_field.getDisplayString() );
		press( KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED );
		assertEquals( "02/01/2020", m_field.getDisplayString() );
		press( KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED );
		assertEquals( "02/29/2020", m_field.getDisplayString() );

		// stepping the year to a non-leap year pulls February 29 back to the 28th
		press( KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED );
		press( KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED );
		assertEquals( "02/28/2021", m_field.getDisplayString() );
	}

	@Test
	public void steppingTheMonthKeepsTheEmptyDayAndYear()
	{
		// An empty selection at 0 puts the caret before the month, so the digits fill the month
		// slots.
		m_field.select( 0, 0 );
		press( KeyEvent.VK_0, '0' );
		press( KeyEvent.VK_2, '2' );
		m_field.select( 0, 2 );
		press( KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED );
		assertEquals( "03/  /    ", m_field.getDisplayString() );
	}

	@Test
	public void typedDigitsOfAnImpossibleDateAreRejected()
	{
		m_field.select( 0, 0 );
		String strTyped = "023292021";
		for ( int i = 0; i < strTyped.length(); i++ )
			press( KeyEvent.VK_0 + (strTyped.charAt( i ) - '0'), strTyped.charAt( i ) );

		// "3" as the first day digit of February and the final "1" (2021 is no leap year) are refused
		assertEquals( "02/29/202 ", m_field.getDisplayString() );
		// The final 0 makes the year 2020, a leap year, so the 29th is kept in the data.
		press( KeyEvent.VK_0, '0' );
		assertEquals( "02292020", m_field.getData() );
	}
}
