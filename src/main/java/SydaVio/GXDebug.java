/*
 * Static debugging helpers: assertion checks that throw SydaVioException, console printing
 * filtered by level, and a switch for plain debug messages.
 */
package SydaVio;

public class GXDebug {

	public GXDebug() {
	}

	/**
	 * Failures throw an unchecked SydaVioException instead of using Java assertions, so the checks
	 * run whether or not assertions are enabled.
	 */
	public static void assert_( boolean b ) {
		if( !b ) {
			throw new SydaVioException( "Assertation in SydaVio" );
		}
	}

	public static void assert_( long l ) {
		// Zero counts as false, so assert_(0) throws.
		if( l == 0 )
			assert_( false );
	}

	public static void assert_( Object b ) {
		// A null reference fails the check.
		if( b == null )
			assert_( false );
	}

	static int m_nLevel = 0x7f;
	public static int setLevel( int newLevel ) {
		// A negative level leaves the threshold unchanged and just returns it, so setLevel(-1)
		// reads the current level.
		if( newLevel < 0 )
			return m_nLevel;
		int oldLevel = m_nLevel;
		m_nLevel = newLevel;
		return oldLevel;
	}
	public static boolean print( String s, int level ) {
		// A message prints when its level is at or below the threshold.
		if( level <= m_nLevel ) {
			System.out.print( s );
			return true;
		}
		return false;
	}
	public static boolean println( String s, int level ) {
		if( level <= m_nLevel ) {
			System.out.println( s );
			return true;
		}
		return false;
	}

	static boolean m_bDebugEnabled = true;
	public static void setDebugEnabled( boolean bEnabled ) {
		m_bDebugEnabled = bEnabled;
	}
	public static void msg( String s ) {
		if( m_bDebugEnabled )
			System.out.println( s );
	}

}
