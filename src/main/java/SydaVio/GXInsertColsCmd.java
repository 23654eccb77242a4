/*
 * Records a column insertion (start column, count and one value per new column) so the grid can
 * run it later; execute hands the stored values to the grid's insertCols with the caller's command
 * type.
 */
package SydaVio;

import java.io.Serializable;

public class GXInsertColsCmd extends GXCmd implements Serializable
{
    int m_nCol;
    int m_nCount;
    int[] m_anArrayCols;

    public GXInsertColsCmd(int nCol, int nCount, int[] anArrayCols)
    {
        super();
        m_nCol = nCol;
        m_nCount = nCount;
        // The copy has nCount + 1 slots, and only the first nCount are filled, so the last slot
        // stays 0. The caller's array must hold at least nCount entries.
        m_anArrayCols = new int[nCount +1];
        for(int i = 0; i < nCount; i++)
            m_anArrayCols[i] = anArrayCols[i];
    }

    public boolean execute(GXCore1 pGrid, int GxCmdType)
    {
        return pGrid.insertCols(m_nCol, m_nCount, m_anArrayCols, 0, GxCmdType);
    }

}
