/*
 * Command that snapshots heights for a row span and replays them through the grid's setRowHeight.
 */
package SydaVio;

import java.io.Serializable;

public class GXSetRowHeightCmd extends GXCmd implements Serializable
{
    int m_nFromRow;
    int m_nToRow;
    int[] m_anHeightArray;
    public GXSetRowHeightCmd(int nFromRow, int nToRow, int[] anHeightArray)
    {
        m_nFromRow = nFromRow;
        m_nToRow = nToRow;
        // One height per row is copied, so rows 4 to 6 take anHeightArray[0..2] and a shorter
        // array throws.
        m_anHeightArray = new int[nToRow - nFromRow + 1];
        for ( int i = 0; i < (nToRow - nFromRow + 1); i++ )
            m_anHeightArray[i] = anHeightArray[i];
    }

    public boolean execute(GXCore1 pGrid, int GxCmdType)
    {
        // The grid call's outcome is not used; execute reports true either way.
        pGrid.setRowHeight(m_nFromRow, m_nToRow, 0, m_anHeightArray, 0, GxCmdType);
        return true;
    }
}
