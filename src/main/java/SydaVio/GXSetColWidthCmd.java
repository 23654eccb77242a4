/*
 * Command that snapshots widths for a column span and replays them through the grid's setColWidth,
 * returning that call's result.
 */
package SydaVio;

import java.io.Serializable;

public class GXSetColWidthCmd extends GXCmd implements Serializable
{
    int m_nFromCol;
    int m_nToCol;
    int[] m_anWidthArray;
    public GXSetColWidthCmd(int nFromCol, int nToCol, int[] anWidthArray)
    {
        m_nFromCol = nFromCol;
        m_nToCol = nToCol;
        // Copies exactly one width per column, so columns 3 to 5 take anWidthArray[0..2]; a
        // shorter array throws, and later edits to the caller's array do not reach the command.
        m_anWidthArray = new int[nToCol - nFromCol + 1];
        for ( int i = 0; i < (nToCol - nFromCol + 1); i++ )
            m_anWidthArray[i] = anWidthArray[i];
    }

    public boolean execute(GXCore1 pGrid, int GxCmdType)
    {
        return pGrid.setColWidth(m_nFromCol, m_nToCol, 0, m_anWidthArray, 0, GxCmdType);
    }
}
