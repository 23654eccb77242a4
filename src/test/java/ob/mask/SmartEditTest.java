/*
 * Shows SmartEdit, TimeField and CurrencyField in a Frame, sends keys through Ui.key and Ui.type
 * from the test thread, then reads getDisplayString. setUp makes a frame with no layout manager,
 * show adds a field, places it and waits until it shows, and tearDown disposes the frame.
 */
package ob.mask;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.KeyEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import testutil.Ui;

/**
 * The stepping fields (SmartEdit, TimeField) and the CurrencyField, driven by keys.
 */
public class SmartEditTest
{
	Frame m_frame;

	@Before
	public void setUp()
	{
		m_frame = new Frame( "SmartEditTest" );
		m_frame.setLayout( null );
		m_frame.setSize( 300, 100 );
	}

	@After
	public void tearDown()
	{
		m_frame.dispose();
	}

	/**
	 * Returns the component so that callers can cast it back; one test calls it twice, which adds
	 * a second field at the same bounds to the same frame.
	 */
	private Component show( Component field ) throws Exception
	{
		m_frame.add( field );
		field.setBounds( 20, 40, 200, 26 );
		m_frame.setVisible( true );
		// Waits at most two seconds (100 × 20 ms) for the field to appear.
		for ( int i = 0; i < 100 && !field.isShowing(); i++ )
			Thread.sleep( 20 );
		return field;
	}

	@Test
	public void backspaceOnTheSecondCentsDigitClearsOnlyThatDigit() throws Exception
	{
		CurrencyField field = (CurrencyField)show( new CurrencyField() );
		field.setData( "1234.56" );
		// The display is "$   ,  1,234.56", so index 14 is the second cents digit, the 6.
		field.select( 14, 15 );
		Ui.key( field, KeyEvent.VK_BACK_SPACE, '\b', 0 );
		assertEquals( "$   ,  1,234.5 ", field.getDisplayString() );
	}

	@Test
	public void lowercaseMeridiemIsKeptAsAmBySetters() throws Exception
	{
		TimeField field = (TimeField)show( new TimeField( TimeField.HH_MM_SS_AP ) );
		field.select( 0, 0 );
		// The meridiem is typed in lowercase; after setMinute it is expected to display as "AM".
		Ui.type( field, "103005am" );
		field.setMinute( 45 );
		assertEquals( "10:45:05 AM", field.getDisplayString() );
	}

	@Test
	public void settersReplaceOnlyTheirPart() throws Exception
	{
		TimeField field = (TimeField)show( new TimeField() );
		field.select( 0, 0 );
		Ui.type( field, "103005" );
		// The hour 9 is expected to show as "09", padded to its two slots, while the minutes and
		// seconds stay as typed.
		field.setHour( 9 );
		assertEquals( "09:30:05", field.getDisplayString() );
	}

	@Test
	public void secondHourDigitMustBeADigit() throws Exception
	{
		// With '&' slots, 'x' would fit the mask, yet the test expects it to be refused in the
		// second hour slot, so "13" results.
		TimeField field = (TimeField)show( new TimeField( "&&:&&:&&" ) );
		field.select( 0, 0 );
		Ui.type( field, "1x3" );
		assertEquals( "13:  :  ", field.getDisplayString() );
	}

	@Test
	public void downArrowBelowZeroPutsTheSignBeforeTheZeroes() throws Exception
	{
		SmartEdit field = (SmartEdit)show( new SmartEdit( "&&&" ) );
		field.setData( "000" );
		field.select( 0, 3 );
		Ui.key( field, KeyEvent.VK_DOWN );
		Ui.key( field, KeyEvent.VK_DOWN );
		// Two steps down from 000 give -2, which is expected as "-02": the width stays at three,
		// with the sign before the zeros.
		assertEquals( "-02", field.getDisplayString() );

		// a '#' field cannot hold the sign and keeps its value
		SmartEdit digits = (SmartEdit)show( new SmartEdit( "##:###" ) );
		digits.setData( "12000" );
		digits.select( 0, 2 );
		// Right moves the selection from the "12" field to the "000" field.
		Ui.key( digits, KeyEvent.VK_RIGHT );
		Ui.key( digits, KeyEvent.VK_DOWN );
		assertEquals( "12:000", digits.getDisplayString() );
	}

	@Test
	public void upArrowAtTheFieldsLimitKeepsTheText() throws Exception
	{
		SmartEdit field = (SmartEdit)show( new SmartEdit( "##:##" ) );
		field.setData( "9912" );
		field.select( 0, 2 );
		Ui.key( field, KeyEvent.VK_UP );
		// 99 is the largest value two '#' slots can hold, so Up is expected to leave "99:12"
		// unchanged.
		assertEquals( "99:12", field.getDisplayString() );
	}
}
