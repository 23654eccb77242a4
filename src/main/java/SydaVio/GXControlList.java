/*
 * Maps integer IDs to grid controls in a Hashtable, with each ID boxed as an Integer key. Putting
 * an existing ID replaces its control, and remove reports whether a control was present.
 */
package SydaVio;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class GXControlList implements Serializable {

	Hashtable						m_gxControlList = new Hashtable( 10 );

	public void put(GXControl gxControl, int nID ) {
		m_gxControlList.put( new Integer( nID ), gxControl );
	}

	public boolean remove(int nID) {
		return ( m_gxControlList.remove( new Integer( nID ) ) != null );

	}

	public GXControl getGXControl(int nID) {
		return ( GXControl )m_gxControlList.get( new Integer( nID ) );
	}

	public Enumeration keys() {
		return m_gxControlList.keys();

	}
}
