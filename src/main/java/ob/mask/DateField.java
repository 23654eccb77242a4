package ob.mask;

/**
 * Date entry with fields for month (index 0), day (index 1) and year (index 2) in the layout
 * MM/DD/YYYY. The arrow buttons and the Up/Down keys step the selected field; the day wraps
 * within the length of its month, leap years included.
 */
public class DateField extends SmartEdit
{
	// =================================================================================
	// constants
	// =================================================================================
	public static final String MM_DD_YYYY = "##/##/####";


	// =================================================================================
	// public methods
	// =================================================================================
	public DateField()
	{
		// call our super class constructor and set the mask
		super( MM_DD_YYYY );
	}


	// =================================================================================
	// protected methods
	// =================================================================================
	/**
	 * Number of days in the month. An unknown month (-1) allows 31 days, and an unknown year
	 * (-1) is taken as a leap year, so nothing is refused before it can be checked.
	 */
	protected int getDaysInMonth( int nMonth, int nYear )
	{
		switch ( nMonth )
		{
			case 4:
			case 6:
			case 9:
			case 11:
				return 30;
			case 2:
				if ( (nYear < 0) || isLeapYear( nYear ) )
				{
					return 29;
				}
				return 28;
		}
		return 31;
	}


	protected boolean isLeapYear( int nYear )
	{
		// Gregorian rule: 1996 and 2000 are leap years, but 1900 is not.
		return ((nYear % 4 == 0) && (nYear % 100 != 0)) || (nYear % 400 == 0);
	}


	/**
	 * Reads one field of the date as a number, or -1 while it is empty or only partly filled.
	 */
	protected int getFieldValue( int nField )
	{
		try
		{
			String strValue = (String)getValue( nField );
			// The year field holds four digits, and month and day hold two each. A day of "7" is
			// still being typed, so it reads -1.
			int nWidth = (nField == 2) ? 4 : 2;
			if ( strValue.length() != nWidth )
			{
				return -1;
			}
			return Integer.parseInt( strValue );
		}
		catch ( Exception ex )
		{
			// A null or non-numeric value also reads as -1, the same as an empty field.
			return -1;
		}
	}


	protected Object getNextValue( Object nextValue )
	{
		// =========================================
		// we build our next value based upon the value passed in
		// by parsing out the passed in value and getting the next one in the parse
		// =========================================
		String strValue = (String)nextValue;

		// Stepping only works with the MM/DD/YYYY layout; with any other mask, null is returned.
		if ( !getMask().equals( MM_DD_YYYY ) )
		{
			return null;
		}

		try
		{
			int nValue = Integer.parseInt( strValue );

			switch ( getCurrentField() )
			{
				// The month steps as (nValue % 12) + 1, so 5 gives 6 and 12 gives 1.
				case 0:
					// 12 goes to 1
					return new Integer( (nValue % 12) + 1 );
				case 1:
					{
						// the last day of the month goes to 1
						int nDays = getDaysInMonth( getFieldValue( 0 ), getFieldValue( 2 ) );
						// The month or year may not be complete yet; then up to 31 days are
						// allowed, or 29 in February. The test is >= rather than ==, so a day
						// already past the end of a shorter month (31 in April) also wraps to 1.
						if ( nValue >= nDays )
						{
							return new Integer( 1 );
						}
						return new Integer( nValue + 1 );
					}
				case 2:
					// the year stops at 9999
					if ( nValue >= 9999 )
					{
						return null;
					}
					return new Integer( nValue + 1 );
			}
			return null;
		}
		catch ( Exception ex )
		{
			// =========================================
			// unable to parse the value - return null
			// =========================================
			return null;
		}
	}


	protected Object getPrevValue( Object prevValue )
	{
		// =========================================
		// we build our prev value based upon the value passed in
		// by parsing out the passed in value and getting the prev one in the parse
		// =========================================
		String strValue = (String)prevValue;

		if ( !getMask().equals( MM_DD_YYYY ) )
		{
			return null;
		}

		try
		{
			int nValue = Integer.parseInt( strValue );

			switch ( getCurrentField() )
			{
				case 0:
					// 1 goes back to 12
					if ( nValue <= 1 )
					{
						return new Integer( 12 );
					}
					return new Integer( nValue - 1 );
				case 1:
					{
						// 1 goes back to the last day of the month
						int nDays = getDaysInMonth( getFieldValue( 0 ), getFieldValue( 2 ) );
						// A day past the end of the month, such as 31 in a 30-day month, steps
						// back to that month's last day.
						if ( (nValue <= 1) || (nValue > nDays) )
						{
							return new Integer( nDays );
						}
						return new Integer( nValue - 1 );
					}
				case 2:
					// the year stops at 1
					if ( nValue <= 1 )
					{
						return null;
					}
					return new Integer( nValue - 1 );
			}
			return null;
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
	 * Before the month or the year is stepped, a day past the end of the new month (January 31
	 * to February) is pulled back to that month's last day, so the date written stays valid.
	 */
	protected void setValue( String strValue, int nField )
	{
		if ( (nField != 1) && getMask().equals( MM_DD_YYYY ) )
		{
			// The new value is not stored yet. The field being set takes its value from strValue,
			// and the other field is read from the display. Either one is -1 if it cannot be
			// parsed.
			int nMonth = (nField == 0) ? parseInt( strValue ) : getFieldValue( 0 );
			int nYear = (nField == 2) ? parseInt( strValue ) : getFieldValue( 2 );
			int nDays = getDaysInMonth( nMonth, nYear );
			// Example: the day is 31 and the month is stepped to 04. nDays is 30, so the day is
			// set to 30 first. An incomplete day reads -1 and is left as it is.
			if ( getFieldValue( 1 ) > nDays )
			{
				super.setValue( String.valueOf( nDays ), 1 );
			}
		}

		super.setValue( strValue, nField );
	}


	private int parseInt( String strValue )
	{
		try
		{
			return Integer.parseInt( strValue );
		}
		catch ( Exception ex )
		{
			return -1;
		}
	}


	/**
	 * Validates one typed character by its offset from the first data position in the layout
	 * "MM/DD/YYYY", against the characters already in the field. A month above 12, the month 00,
	 * a day past the end of the month, the day 00, February 29 in a year that is not a leap year
	 * and the year 0000 are refused. Other masks are not checked here.
	 */
	protected boolean isValidData( int nIndex, char cNext )
	{
		if ( !getMask().equals( MM_DD_YYYY ) )
		{
			return true;
		}

		if ( (cNext > '9') || (cNext < '0') )
		{
			return false;
		}

		int nFieldIndex = getFirstDataPos();

		// The offset within MM/DD/YYYY: 0-1 are the month, 3-4 the day and 6-9 the year.
		switch ( nIndex - nFieldIndex )
		{
			case 0:
				// month tens
				return cNext <= '1';
			case 1:
				{
					// month ones
					char cTens = buffer.charAt( nFieldIndex );
					// Uses the tens digit already in buffer: after 1, only 10 to 12 are allowed,
					// and after 0, 00 is refused.
					if ( (cTens == '1') && (cNext > '2') )
					{
						return false;
					}
					if ( (cTens == '0') && (cNext == '0') )
					{
						return false;
					}
					return true;
				}
			case 3:
				{
					// day tens: February has no day 30 or 31
					int nMonth = getIntValue( nFieldIndex, nFieldIndex + 1, buffer.toString() );
					if ( nMonth == 2 )
					{
						return cNext <= '2';
					}
					return cNext <= '3';
				}
			case 4:
				{
					// day ones
					char cTens = buffer.charAt( nFieldIndex + 3 );
					if ( (cTens == '0') && (cNext == '0') )
					{
						return false;
					}
					// A day's ones digit typed before its tens digit is accepted without a check.
					if ( (cTens >= '0') && (cTens <= '9') )
					{
						int nMonth = getIntValue( nFieldIndex, nFieldIndex + 1, buffer.toString() );
						int nDay = (cTens - '0') * 10 + (cNext - '0');
						// The year is passed as -1, so February 29 gets through here; the year
						// decides it at its last digit. Example: 04/31 is refused at this point.
						if ( (nMonth >= 1) && (nMonth <= 12) && (nDay > getDaysInMonth( nMonth, -1 )) )
						{
							return false;
						}
						// While there is no valid month yet, the day is still capped at 31.
						if ( nDay > 31 )
						{
							return false;
						}
					}
					return true;
				}
			case 6:
			case 7:
			case 8:
				// The first three year digits are not checked; the year is complete only at offset
				// 9.
				return true;
			case 9:
				{
					// the last year digit completes the date: check the year and February 29
					String strYear = buffer.toString().substring( nFieldIndex + 6, nFieldIndex + 9 ) + cNext;
					// strYear is the three year digits already typed plus cNext, e.g. "199" + '6'.
					int nYear = getIntValue( 0, 3, strYear );
					if ( nYear < 0 )
					{
						return true;
					}
					if ( nYear == 0 )
					{
						return false;
					}
					int nMonth = getIntValue( nFieldIndex, nFieldIndex + 1, buffer.toString() );
					int nDay = getIntValue( nFieldIndex + 3, nFieldIndex + 4, buffer.toString() );
					// Example: 02/29 with the year 1900 gives 28 days, so the last digit is
					// refused. With 2000 the same date is accepted.
					if ( (nMonth >= 1) && (nMonth <= 12) && (nDay > getDaysInMonth( nMonth, nYear )) )
					{
						return false;
					}
					return true;
				}
		}

		// Offsets 2 and 5 (the slashes), and any offset outside the layout, refuse the character.
		return false;
	}
}
