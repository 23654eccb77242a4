/*
 * Records a row insertion (start row, count and one height per new row) so the grid can run it
 * later; execute passes the stored heights to the grid's insertRows together with the caller's
 * command type.
 */
package SydaVio;

import java.io.Serializable;

public class GXInsertRowsCmd extends GXCmd implements Serializable
{
    int m_nRow;
    int m_nCount;
    int[] m_anHeightArray;

    public GXInsertRowsCmd(int nRow, int nCount, int[] anHeightArray)
    {
        super();
        m_nRow = nRow;
        m_nCount = nCount;
        // The first nCount heights are copied into an array one slot longer, so the extra last
        // slot stays 0. anHeightArray needs at least nCount entries.
        m_anHeightArray = new int[nCount +1];
        for(int i = 0; i < nCount; i++)
            m_anHeightArray[i] = anHeightArray[i];
    }

    public boolean execute(GXCore1 pGrid, int GxCmdType)
    {
        return pGrid.insertRows(m_nRow, m_nCount, m_anHeightArray, 0, GxCmdType);
    }

}
