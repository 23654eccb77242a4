/*
 * Holds a grid's display and behaviour settings: boolean flags for marking, 3D headers and grid
 * lines, integer modes for selection, size tracking, floating and merged cells, and a table of
 * colors indexed by the color constants. The constructor fills the colors and flags with defaults,
 * and afterwards callers read and change them through paired getters and setters. Boolean setters
 * return this so calls can be chained, while the mode setters return nothing. No setter checks its
 * argument against the constants.
 */
package SydaVio;

import java.awt.Color;
import java.awt.SystemColor;
import java.io.Serializable;

public class GXProperties implements Serializable {

    /**
     * Field initializers run before this body, so m_arColors already exists when setDefaultColors
     * writes into it.
     */
    public GXProperties() {
        setDefaultColors();
        setDefaultSetting();
    }

    /**
     * Flags below without an initializer get their values from setDefaultSetting; m_bThickFrame
     * starts false and setDefaultSetting leaves it alone.
     */
    boolean				m_bBlackWhite;
    boolean				m_bMarkCurRow;
    boolean				m_bMarkCurCol;
    boolean				m_b3DHead;
    boolean				m_bThickFrame = false;
    boolean				m_bDisplayVertLines;
    boolean				m_bDisplayHorzLines;

    public static final int nNone = 0;
    public static final int nHeaderOnly = 1;
    public static final int nCellOnly = 2;
    public static final int nAll = 3;

    /**
     * Holds one of nNone, nHeaderOnly, nCellOnly or nAll; it starts as nAll and setDefaultSetting
     * does not reset it.
     */
    int m_nSelectionMode = nAll;

    /**
     * trackable mode for column width
     */

    public static final int modeNoTrack = 0;
    public static final int modeSingleTrack = 1;
    public static final int modeAllTrack = 2;

    /**
     * Each holds a modeNoTrack, modeSingleTrack or modeAllTrack value and starts at
     * modeSingleTrack.
     */
    int m_nTrackColWidthMode = modeSingleTrack;
    int m_nTrackRowHeightMode = modeSingleTrack;

    /**
     * Float Cell mode
     */

    public static final int nFloatDisabled = 0;
    public static final int nFloatEnabled = 1;

    /**
     * Starts disabled; like the merge mode and the two booleans below, it keeps its initializer
     * value because setDefaultSetting does not touch it.
     */
    int m_nFloatCellMode = nFloatDisabled;

    /**
     * Merge Cell Mode
     */

    public static final int nMergeDisabled = 0;
    public static final int nMergeHorzOnly = 1;
    public static final int nMergeVertOnly = 2;
    public static final int nMergeBothDir = 3;

    int m_nMergeCellMode = nMergeDisabled;
    boolean m_bAutoScroll = true;

    boolean m_bSizingOnlyHeaders = true;

    // colors stuff
    Color[] m_arColors = new Color[coNumColors];

    /**
     * Sizes the color table at 15 slots while only indexes 0 to 12 have named constants, so slots
     * 13 and 14 stay null unless setColor fills them.
     */
    final static int coNumColors = 15;

    public final static int colorGridLine = 0;
    public final static int colorSizeLine = 1;
    public final static int color3DButton = 2;
    public final static int color3DButtonText = 3;
    public final static int colorSelectionRect = 4;
    public final static int colorControl = 5;
    public final static int colorControl_Text = 6;
    public final static int colorControl_Highlight = 7;
    public final static int colorControl_LT_Highlight = 8;
    public final static int colorControl_Shadow = 9;
    public final static int colorControl_DK_Shadow = 10;
    public final static int colorFocusRect = 11;
    public final static int colorDraggingRect = 12;

    public boolean getBlackWhite() {
        return m_bBlackWhite;
    }

    /**
     * The no-argument setters here and below switch their flag on, and the boolean versions set it
     * either way; both return this, as in props.setMarkCurRow(false).setDraw3DHead().
     */
    public GXProperties setBlackWhite() {
        m_bBlackWhite = true;
        return this;
    }

    public GXProperties setBlackWhite(boolean bw) {
        m_bBlackWhite = bw;
        return this;
    }

    public boolean getMarkCurRow() {
        return m_bMarkCurRow;
    }

    public GXProperties setMarkCurRow() {
        m_bMarkCurRow = true;
        return this;
    }
    public GXProperties setMarkCurRow(boolean bMark) {
        m_bMarkCurRow = bMark;
        return this;
    }

    public boolean getMarkCurCol() {
        return m_bMarkCurCol;
    }

    public GXProperties setMarkCurCol() {
        m_bMarkCurCol = true;
        return this;
    }

    public GXProperties setMarkCurCol(boolean bMark) {
        m_bMarkCurCol = bMark;
        return this;
    }

    public boolean getDraw3DHead() {
        return m_b3DHead;
    }

    public GXProperties setDraw3DHead() {
        m_b3DHead = true;
        return this;
    }

    public GXProperties setDraw3DHead(boolean b3D) {
        m_b3DHead = b3D;
        return this;
    }

    public boolean isThickFrame() {
        return m_bThickFrame;
    }

    public GXProperties setThickFrame() {
        m_bThickFrame = true;
        return this;
    }

    public GXProperties setThickFrame(boolean bThickFrame) {
        m_bThickFrame = bThickFrame;
        return this;
    }

    public boolean getDisplayVertLines() {
        return m_bDisplayVertLines;
    }

    public GXProperties setDisplayVertLines() {
        m_bDisplayVertLines = true;
        return this;
    }

    public GXProperties setDisplayVertLines(boolean dvl) {
        m_bDisplayVertLines = dvl;
        return this;
    }

    public boolean getDisplayHorzLines() {
        return m_bDisplayHorzLines;
    }

    public GXProperties setDisplayHorzLines() {
        m_bDisplayHorzLines = true;
        return this;
    }

    public GXProperties setDisplayHorzLines(boolean dhl) {
        m_bDisplayHorzLines = dhl;
        return this;
    }

    /**
     * Returns the stored reference for a color constant; an index outside 0 to 14 throws
     * ArrayIndexOutOfBoundsException, and 13 or 14 give null unless set.
     */
    public Color getColor(int nIndex) {
        return m_arColors[nIndex];
    }

    /**
     * Replaces one slot without checking the index or the color, so a null color is stored as is.
     */
    public GXProperties setColor(int nIndex, Color rgbColor) {
        m_arColors[nIndex] = rgbColor;
        return this;
    }

    /**
     * Stores the value unchecked; the track mode constants above run from 0 to 2.
     */
    public void setTrackColWidthMode(int nMode) {
    	m_nTrackColWidthMode = nMode;
    }

    public int getTrackColWidthMode() {
    	return m_nTrackColWidthMode;
    }

    public void setTrackRowHeightMode(int nMode) {
    	m_nTrackRowHeightMode = nMode;
    }

    public int getTrackRowHeightMode() {
    	return m_nTrackRowHeightMode;
    }

    public void setFloatCellsMode(int nMode) {
    	m_nFloatCellMode = nMode;
    }

    public int getFloatCellsMode() {
    	return m_nFloatCellMode;
    }

    public void setMergeCellsMode(int nMode) {
    	m_nMergeCellMode = nMode;
    }

    public int getMergeCellsMode() {
    	return m_nMergeCellMode;
    }

    public boolean isAutoScroll() {
    	return m_bAutoScroll;
    }

    public void setAutoScroll(boolean bAutoScroll) {
    	m_bAutoScroll = bAutoScroll;
    }

    public boolean isSizingOnlyHeaders() {
    	return m_bSizingOnlyHeaders;
    }

    public void setSizingOnlyHeaders(boolean bSizingOnlyHeaders) {
    	m_bSizingOnlyHeaders = bSizingOnlyHeaders;
    }

    public int getSelectionMode() {
    	return m_nSelectionMode;
    }

    public void setSelectionMode(int nMode) {
        m_nSelectionMode = nMode;
    }

    /**
     * Default colors and properties
     */

    public void setDefaultColors() {
        // Overwrites indexes 0 to 12 only, so colors placed in slots 13 and 14 survive a reset;
        // the SystemColor entries are the platform's system colors.
        m_arColors[colorGridLine] = Color.lightGray;
        m_arColors[colorSizeLine] = Color.red;
        m_arColors[color3DButton] = SystemColor.control;
        m_arColors[color3DButtonText] = SystemColor.controlText;
        m_arColors[colorSelectionRect] = SystemColor.textHighlight;
        m_arColors[colorControl] = SystemColor.control;
        m_arColors[colorControl_Text] = SystemColor.controlText;
        m_arColors[colorControl_Highlight] = SystemColor.controlHighlight;
        m_arColors[colorControl_LT_Highlight] = SystemColor.controlLtHighlight;
        m_arColors[colorControl_Shadow] = SystemColor.controlShadow;
        m_arColors[colorControl_DK_Shadow] = SystemColor.controlDkShadow;
        m_arColors[colorFocusRect] = Color.black;
        m_arColors[colorDraggingRect] = Color.lightGray;
    }

    /**
     * Resets only these six flags; thick frame, the modes, auto scroll and header-only sizing keep
     * their current values, and colors are reset separately by setDefaultColors.
     */
    public void setDefaultSetting() {
    	m_bBlackWhite = false;
        m_bMarkCurRow = true;
        m_bMarkCurCol = true;
        m_b3DHead = true;
        m_bDisplayVertLines = true;
        m_bDisplayHorzLines = true;
    }

}
