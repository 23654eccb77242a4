/*
 * Command with no state; execute calls the grid's unfrozenRows and always returns true.
 */
package SydaVio;

import java.io.Serializable;

public class GXSetUnfrozenRowsCmd extends GXCmd implements Serializable
{
    public GXSetUnfrozenRowsCmd()
    {
    }

    public boolean execute(GXCore1 pGrid, int GxCmdType)
    {
        pGrid.unfrozenRows();
        return true;
    }
}
