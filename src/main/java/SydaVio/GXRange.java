/*
 * Describes a selection of cells, whole rows, whole columns or the whole table, with the kind kept
 * in m_nType and a validity flag. The set methods order each pair of bounds with min and max,
 * expandRange turns a row, column or table range into plain cells, and the union, subtract and
 * test methods combine and query ranges.
 */
package SydaVio;

import java.io.Serializable;

public class GXRange implements Cloneable, Serializable
{
  public int top;
  public int bottom;
  public int left;
  public int right;

  public int m_nType;

  private static final int coCells = 0;
  private static final int coRows = 1;
  private static final int coCols = 2;
  private static final int coTable = 3;

  /**
   * Starts false in the no-argument constructor, where the type is 0 (cells) yet isCells still
   * reports false; each set method makes it true, and union and subtract recompute it.
   */
  boolean m_bValid;

  public GXRange()
  {
    right = 0;
    left = 0;
    bottom = 0;
    top = 0;
    m_bValid = false;
  }

  public GXRange(int top, int left, int bottom, int right)
  {
    setCells(top, left, bottom, right);
  }

  /**
   * Arguments may come in either order: setCells(5, 8, 2, 3) stores top 2, bottom 5, left 3, right
   * 8.
   */
  public GXRange setCells(int top, int left, int bottom, int right)
  {
    m_nType = coCells;
    this.left = Math.min(left, right);
    this.right = Math.max(left, right);
    this.top = Math.min(top, bottom);
    this.bottom = Math.max(top, bottom);
    m_bValid = true;
    return this;
  }

  public GXRange setRows(int top, int bottom)
  {
    m_nType = coRows;
    this.top = Math.min(top, bottom);
    this.bottom = Math.max(top, bottom);
    // Row ranges zero the column pair, so rows 2 to 4 report a width of 1 until expandRange fills
    // in real columns.
    right = 0;
    left = 0;
    m_bValid = true;
    return this;
  }

  public GXRange setCols(int left, int right)
  {
    m_nType = coCols;
    this.left = Math.min(left, right);
    this.right = Math.max(left, right);
    bottom = 0;
    top = 0;
    m_bValid = true;
    return this;
  }

  /**
   * Leaves the four bounds as they were; isCellInRange ignores them for a table.
   */
  public GXRange setTable()
  {
    m_nType = coTable;
    m_bValid = true;
    return this;
  }

  /**
   * Copies the given bounds into the sides a row, column or table range lacks, then marks it as
   * cells; a cells range keeps its bounds and only its type is rewritten.
   */
  public GXRange expandRange(int nFirstRow, int nFirstCol, int nRowCount, int nColCount)
  {
    switch(m_nType)
    {
      case coRows:
        left = nFirstCol;      
        right = nColCount;
        break;
      case coCols:
        top = nFirstRow;      
        bottom = nRowCount;
        break;
      case coTable: 
      {
        top = nFirstRow;      
        bottom = nRowCount;
        left = nFirstCol;      
        right = nColCount;
        break;
      }
    }
    m_nType = coCells;
    return this;
  }

  public int getLeft()
  {
    return left;
  }

  public int getRight()
  {
    return right;
  }

  public int getTop()
  {
    return top;
  }

  public int getBottom()
  {
    return bottom;
  }

  public int getWidth()
  {
    return (right - left + 1);
  }

  public int getHeight()
  {
    return (bottom - top + 1);
  }

  public boolean unionRange(GXRange r1, GXRange r2)
  {
    left = Math.min(r1.left, r2.left);
    right = Math.max(r1.right, r2.right);
    top = Math.min(r1.top, r2.top);
    bottom = Math.max(r1.bottom, r2.bottom);
    // The type of this range is left unchanged and gaps are filled: columns 2 to 4 joined with 6
    // to 8 give 2 to 8.
    m_bValid = left <= right && top <= bottom;
    return m_bValid;
  }

  /**
   * Keeps r1's width and height minus r2's. For example, columns 0 to 9 minus columns 0 to 3 give
   * left 4 and right 9.
   */
  public boolean subtractRange(GXRange r1, GXRange r2)
  {
    // A leading r2 is cut off with its last column or row, so in the example above 6 of the 10
    // columns are kept.
    if (r2.right < r1.right)
      left = Math.max(r1.left, r2.right + 1);
    else
      left = r1.left;
    right = left + (r1.right - r1.left) - (r2.right - r2.left) - (left > r1.left ? 1 : 0);

    // Rows are cut by the same rule as the columns above.
    if (r2.bottom < r1.bottom)
      top = Math.max(r1.top, r2.bottom + 1);
    else
      top = r1.top;
    bottom = top + (r1.bottom - r1.top) - (r2.bottom - r2.top) - (top > r1.top ? 1 : 0);
    m_bValid = left <= right && top <= bottom;
    return m_bValid;
  }

  public boolean isValid()
  {
    // Also demands non-negative top and left, so a range with negative bounds fails even when its
    // flag is set.
    return (m_bValid && top <= bottom && left <= right && top >= 0 && left >= 0);
  }

  public boolean isCells()
  {
    return m_nType == coCells && m_bValid;
  }

  public boolean isRows()
  {
    return m_nType == coRows && m_bValid;
  }

  public boolean isCols()
  {
    return m_nType == coCols && m_bValid;
  }

  public boolean isTable()
  {
    return m_nType == coTable && m_bValid;
  }

  public boolean isCellInRange(int nRow, int nCol)
  {
    // Rows and columns ignore the other coordinate and a table contains every cell, so their
    // zeroed sides do not matter here.
    return m_bValid && (
      (m_nType == coCols && left <= nCol && nCol <= right) || 
      (m_nType == coRows && top <= nRow && nRow <= bottom) ||
      m_nType == coTable || (
        m_nType == coCells && top <= nRow && nRow <= bottom && 
                              left <= nCol && nCol <= right));
  }

  public boolean intersects(GXRange r)
  {
    // All tests are strict, so ranges that only meet on a shared edge row or column report no
    // intersection; the type is not consulted.
    return (r.right > left &&
            r.bottom > top &&
            r.left < right &&
            r.top < bottom);
  }

  public boolean equals(GXRange range)
  {
    // Compares type and validity as well as bounds, so a rows range and a cells range with the
    // same numbers are not equal.
    return (m_nType == range.m_nType && m_bValid == range.m_bValid &&
      top == range.top && bottom == range.bottom &&
      left == range.left && right == range.right);
  }

  synchronized public Object clone()
  {
    try
    {
      // All fields are primitives, so the field-by-field copy shares nothing with the original;
      // InternalError cannot arise because the class implements Cloneable.
      return super.clone();
    }
    catch(CloneNotSupportedException e)
    {
      throw new InternalError();
    }
  }
}
