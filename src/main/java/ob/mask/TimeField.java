/*
 * Holds a time of day in a mask of two-digit hour, minute and second fields, with an optional
 * AM/PM field, on top of the arrow-stepping edit it extends. Each getter and setter first runs
 * parseTime, which reads the display text back into the cached hour, minute, second and AM flag. A
 * setter then rebuilds the whole data string with one part replaced and hands it to setData. The
 * stepping overrides wrap each field within its range, choosing rules by the current field number
 * and by which of the two masks is active.
 */
package ob.mask;

import java.util.StringTokenizer;

public class TimeField extends SmartEdit
{
	// =================================================================================
	// constants
	// =================================================================================
	public static final String HH_MM_SS_AP = "##:##:## ??";

	public static final String HH_MM_SS = "##:##:##";


	// =================================================================================
	// members
	// =================================================================================
	int m_nHour;

	int m_nMinute;

	int m_nSecond;

	/**
	 * Set by parseTime, and true only when the 12-hour mask is active and its last token reads AM,
	 * so a setter keeps the half of the day the text already shows.
	 */
	boolean m_bAM;


	// =================================================================================
	// public methods
	// =================================================================================
	public TimeField()
	{
		// call our super class constructor and set the mask
		super( "##:##:##" );

		// Starts with the 24-hour mask and offers both time masks as templates.
		setMaskTemplates( new String[] { HH_MM_SS_AP, HH_MM_SS } );
	}


	/**
	 * 
	 * @param strMask java.lang.String
	 */
	public TimeField( String strMask )
	{
		super( strMask );
	}


	/**
	 * Each getter reparses the text, so the result follows any edits made since the last call.
	 */
	public int getHour()
	{
		parseTime();
		return m_nHour;
	}


	public int getSecond()
	{
		parseTime();
		return m_nSecond;
	}


	public int getMinute()
	{
		parseTime();
		return m_nMinute;
	}


	public void setHour( int nHour )
	{
		parseTime();

		String strDate;
		// Every part is written as two digits with no separators, since setData places the data
		// characters around the mask's literals. The AM/PM suffix is added with no space.
		if ( nHour < 10 )
		{
			strDate = new String( "0" + nHour + twoDigits( m_nMinute ) + twoDigits( m_nSecond ) );
		}
		else
		{
			strDate = new String( nHour + twoDigits( m_nMinute ) + twoDigits( m_nSecond ) );
		}

		// The suffix comes from the text parsed at the start of this call, so changing the hour
		// never flips AM to PM; for example, 7 with minute 05, second 30 and PM gives "070530PM".
		if ( getMask().equalsIgnoreCase( HH_MM_SS_AP ) )
		{
			if ( m_bAM == true )
			{
				strDate += "AM";
			}
			else
			{
				strDate += "PM";
			}
		}

		setData( strDate );
	}


	public void setMinute( int nMinute )
	{
		parseTime();

		String strDate;
		if ( nMinute < 10 )
		{
			strDate = new String( twoDigits( m_nHour ) + "0" + nMinute + twoDigits( m_nSecond ) );
		}
		else
		{
			strDate = new String( twoDigits( m_nHour ) + nMinute + twoDigits( m_nSecond ) );
		}

		if ( getMask().equalsIgnoreCase( HH_MM_SS_AP ) )
		{
			if ( m_bAM == true )
			{
				strDate += "AM";
			}
			else
			{
				strDate += "PM";
			}
		}

		setData( strDate );
	}


	public void setSecond( int nSecond )
	{
		parseTime();

		String strDate;
		if ( nSecond < 10 )
		{
			strDate = new String( twoDigits( m_nHour ) + twoDigits( m_nMinute ) + "0" + nSecond );
		}
		else
		{
			strDate = new String( twoDigits( m_nHour ) + twoDigits( m_nMinute ) + nSecond );
		}

		if ( getMask().equalsIgnoreCase( HH_MM_SS_AP ) )
		{
			if ( m_bAM == true )
			{
				strDate += "AM";
			}
			else
			{
				strDate += "PM";
			}
		}

		setData( strDate );
	}


	// =================================================================================
	// protected methods
	// =================================================================================
	protected void parseTime()
	{
		// reset our fields
		m_nHour = 0;
		m_nMinute = 0;
		m_nSecond = 0;
		m_bAM = false;

		Integer defaultTime = new Integer( "0" );

		// parse the current time
		StringTokenizer tokens = new StringTokenizer( getDisplayString(), ": " );

		// parse the tokens
		m_nHour = Integer.parseInt( tokens.nextToken() );
		// Splitting on both colons and spaces gives three numeric tokens, plus the AM/PM token
		// under the 12-hour mask. Text that does not split this way throws from nextToken or
		// parseInt, and the exception reaches the caller after the fields were reset to zero.
		m_nMinute = Integer.parseInt( tokens.nextToken() );
		m_nSecond = Integer.parseInt( tokens.nextToken() );

		if ( getMask().equalsIgnoreCase( HH_MM_SS_AP ) )
		{
			// Any token other than AM, in any case, leaves the flag false and so counts as PM.
			if ( "AM".equalsIgnoreCase( tokens.nextToken() ) )
				m_bAM = true;
		}
	}


	protected Object getNextValue( Object nextValue )
	{
		// =========================================
		// we build our next value based upon the value passed in
		// by parsing out the passed in value and getting the next one in the parse
		// =========================================
		String strValue = (String)nextValue;

		String strMask = getMask();

		// Only the two known masks step; any other mask returns null, so the arrows and arrow keys
		// leave the field unchanged.
		if ( strMask.equalsIgnoreCase( HH_MM_SS ) )
		{
			try
			{
				int nValue = Integer.parseInt( strValue );

				switch ( getCurrentField() )
				{
					case 0:
						// Fields 0 to 2 are hour, minute and second; 23 steps up to 24 % 24 = 0,
						// which setValue pads back to "00".
						return new Integer( ++nValue % 24 );
					case 1:
						return new Integer( ++nValue % 60 );
					case 2:
						return new Integer( ++nValue % 60 );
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
		else if ( strMask.equalsIgnoreCase( HH_MM_SS_AP ) )
		{
			switch ( getCurrentField() )
			{
				case 0:
					{
						// Unlike the 24-hour branch there is no try here, so text that does not
						// parse throws to onUpButton, whose catch leaves the field as it was.
						int nValue = Integer.parseInt( strValue );

						if ( nValue == 11 ) // 11 up to 12
						{
							return new Integer( 12 );
						}
						// Hours run 1 to 12: 12 steps to 13 % 12 = 1, and the case above keeps 11
						// from wrapping to 0.
						return new Integer( ++nValue % 12 );
					}
				case 1:
				case 2:
					{
						int nValue;
						nValue = Integer.parseInt( strValue );
						return new Integer( ++nValue % 60 );
					}
				case 3:
					{
						// The fourth field is the AM/PM pair, which getValue returns with prompt
						// characters stripped; up and down both toggle it.
						if ( strValue.equalsIgnoreCase( "AM" ) )
						{
							return "PM";
						}
						else if ( strValue.equalsIgnoreCase( "PM" ) )
						{
							return "AM";
						}
						else
						{
							return null;
						}
					}
			}
			return null;
		}
		else
		{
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

		String strMask = getMask();

		if ( strMask.equalsIgnoreCase( HH_MM_SS ) )
		{
			try
			{
				int nValue = Integer.parseInt( strValue );

				switch ( getCurrentField() )
				{
					case 0:
						// Adding the range before the modulo keeps the result non-negative: 0
						// steps down to (0 - 1 + 24) % 24 = 23.
						return new Integer( ((nValue - 1) + 24) % 24 );
					case 1:
						return new Integer( ((nValue - 1) + 60) % 60 );
					case 2:
						return new Integer( ((nValue - 1) + 60) % 60 );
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
		else if ( strMask.equalsIgnoreCase( HH_MM_SS_AP ) )
		{
			switch ( getCurrentField() )
			{
				case 0:
					{
						int nValue = Integer.parseInt( strValue );

						// 1 goes to 12 so the 12-hour field never shows 0; 12 itself steps to (11
						// + 12) % 12 = 11.
						if ( nValue == 1 ) // 1 back to 12
						{
							return new Integer( 12 );
						}

						return new Integer( ((nValue - 1) + 12) % 12 );
					}
				case 1:
				case 2:
					{
						int nValue;
						nValue = Integer.parseInt( strValue );
						return new Integer( ((nValue - 1) + 60) % 60 );
					}
				case 3:
					{
						if ( strValue.equalsIgnoreCase( "AM" ) )
						{
							return "PM";
						}
						else if ( strValue.equalsIgnoreCase( "PM" ) )
						{
							return "AM";
						}
						else
						{
							return null;
						}
					}
			}
			return null;
		}
		else
		{
			return null;
		}
	}


	protected boolean isValidData( int nIndex, char cNext )
	{
		boolean bIsValid = false;

		int nFieldIndex = getFirstDataPos();
		
		String strValue = getText();

		// Offsets 0 and 1 are the hour digits, 3 and 4 the minutes, 6 and 7 the seconds, and 9 and
		// 10 the AM/PM letters; offsets 2, 5 and 8 match no case and are refused.
		switch ( nIndex - nFieldIndex )
		{
			case 0:
				{
					// More than nine mask characters from the first data position means the
					// 12-hour mask: "##:##:## ??" with data starting at 0 gives 11, while
					// "##:##:##" gives 8. The hour's first digit is then 0 or 1, else 0 to 2.
					if ( (getMask().length() - nFieldIndex) > 9 )
					{
						if ( (cNext > '1') || (cNext < '0') )
						{
							break;
						}
					}
					else
					{
						if ( (cNext > '2') || (cNext < '0') )
						{
							break;
						}
					}
					
					bIsValid = true;
					break;
				}
			case 3:
				{
					// Tens digits of minutes and seconds run 0 to 5, so 59 is the highest value
					// either field accepts.
					if ( (cNext > '5') || (cNext < '0') )
					{
						break;
					}
					bIsValid = true;
					break;
				}
			case 6:
				{
					if ( (cNext > '5') || (cNext < '0') )
					{
						break;
					}
					bIsValid = true;
					break;
				}
			case 1:
				{
					if ( (cNext > '9') || (cNext < '0') )
					{
						break;
					}
					if ( (getMask().length() - nFieldIndex) > 9 )
					{
						// In 12-hour mode this rejects hours above 12 and the hour 00. In 24-hour
						// mode it rejects hours above 23. Like the other digits, the second digit
						// must be a digit.
						if ( (strValue.charAt( nFieldIndex ) == '1') && (cNext > '2') )
						{
							break;
						}
						else if ( (strValue.charAt( nFieldIndex ) == '0') && (cNext == '0') )
						{
							break;
						}
					}
					else
					{
						if ( (strValue.charAt( nFieldIndex ) == '2') && (cNext > '3') )
						{
							break;
						}
					}
					
					bIsValid = true;
					break;
				}
			case 4:
				{
					if ( (cNext > '9') || (cNext < '0') )
					{
						break;
					}
					bIsValid = true;
					break;
				}
			case 7:
				{
					if ( (cNext > '9') || (cNext < '0') )
					{
						break;
					}
					bIsValid = true;
					break;
				}
			case 9:
				{
					// Either case is accepted for each letter of the suffix.
					if ( (cNext == 'a') ||
								(cNext == 'A') ||
								(cNext == 'p') ||
								(cNext == 'P') )
					{
						bIsValid = true;
					}

					break;
				}
			case 10:
				{
					if ( (cNext == 'm') ||
								(cNext == 'M') )
					{
						bIsValid = true;
					}

					break;
				}
		}

		return bIsValid;
	}


	private String twoDigits( int nValue )
	{
		// Pads 0 to 9 with a zero, so 5 gives "05"; 10 and up print as they are.
		return (nValue < 10) ? "0" + nValue : String.valueOf( nValue );
	}
}
