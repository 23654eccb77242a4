/*
 * Holds a row and column pair for a grid position. The default constructor yields (-1, -1), which
 * isValid rejects because it accepts only non-negative coordinates.
 */
package SydaVio;

import java.io.Serializable;

public class GXCell implements Serializable, Cloneable
{
	public GXCell()
	{
		row = -1;
		col = -1;
	}

	public GXCell(int nRow,int nCol)
	{
		this.row = nRow;
		this.col = nCol;
	}

	/**
	 * This overloads rather than overrides Object.equals, so collections and Object-typed calls
	 * still compare by identity.
	 */
	public final boolean equals(GXCell ptCell)
	{
		if(ptCell==null)
			return false;
		return ((ptCell.row == row) && (ptCell.col == col));
	}

	public final boolean isValid()
	{
		return row >= 0 && col >= 0;
	}

	public synchronized Object clone()
	{
		try
		{
			return super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			// Cannot happen because the class is Cloneable; reaching here signals a broken invariant.
			throw new InternalError();
		}
	}

	public String toString()
	{
		return getClass().getName() + "[row=" + row + ",col=" + col + "]";
	}

	public int row;
	public int col;
}
