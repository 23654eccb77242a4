/*
 * Defines the event object a grid sends to its listeners. It carries the grid as its source, an
 * integer ID taken from the constants below, and an optional argument whose meaning depends on the
 * ID.
 */
package SydaVio;

import java.util.EventObject;

// event notifications sent by the grid
public class SydaVioEvent extends EventObject {

	public static final int TOP_ROW_CHANGED         = 1;
	public static final int LEFT_COL_CHANGED        = 2;
	public static final int LEAVE_CURRENT_CELL      = 3;
	public static final int CURRENT_CELL_CHANGED    = 5;
	public static final int CELL_VALUE_CHANGED      = 6;
	public static final int SIZE_COLUMN_START       = 7;
	public static final int SIZE_ROW_START          = 8;
	public static final int SIZE_COLUMN             = 9;
	public static final int SIZE_ROW                = 10;
	public static final int SIZE_COLUMN_FINISHED    = 11;
	public static final int SIZE_ROW_FINISHED       = 12;
	public static final int DRAG_COLUMN_STARTED     = 14;
	public static final int DRAG_ROW_STARTED        = 15;
	public static final int DRAG_COLUMN_FINISHED    = 16;
	public static final int DRAG_ROW_FINISHED       = 17;
	public static final int DOUBLE_CLICKED          = 18;
	int m_nID;
	/**
	 * May be null, in which case toString shows it as "null" through String.valueOf.
	 */
	Object m_oArg;
	public SydaVioEvent( GXCore1 source, int id, Object arg ) {
		super( source );
		m_nID = id;
		m_oArg = arg;
	}
	public int getID() {
		return m_nID;
	}
	public Object getArg() {
		return m_oArg;
	}
	public String toString() {
		// Appends the ID and the argument to EventObject's text; ID 6 with argument 3 ends in "
		// [ID= 6] [arg= 3]".
		return super.toString() + " [ID= " + getID() + "]" +  " [arg= " +  String.valueOf( getArg() ) + "]";
	}

}
