/*
 * Command with no state; execute calls the grid's frozenRows and always returns true.
 */
package SydaVio;

import java.io.Serializable;

public class GXSetFrozenRowsCmd extends GXCmd implements Serializable
{
    public GXSetFrozenRowsCmd()
    {
    }

    public boolean execute(GXCore1 pGrid, int GxCmdType)
    {
        pGrid.frozenRows();
        return true;
    }
}
