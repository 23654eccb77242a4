/*
 * Holds the display attributes of one grid cell and pairs each stored value with an include flag
 * that says whether this style carries that attribute, so an unset attribute can be told apart
 * from one set to a default. Setters store a value and raise its flag. changeStyle merges another
 * style in one of four ways: applyNew fills only missing attributes, override takes every
 * attribute the other style carries, copy takes all values and flags, and exclude lowers flags.
 * loadBaseStyle runs applyNew along the base-style chain. The attached GXControl is told of value
 * or choice changes and does the painting.
 */
package SydaVio;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.Serializable;

/**
 * This class represents the different attributes of a cell that can be displayed in the
 * grid. Each attribute has an include flag that tells whether this style carries it.
 * A style can also hold a control (see getIncludeControl, setIncludeControl,
 * getControl and setControl) that is used to paint the cell.
 * <p>
 * Style objects can be linked together via the baseStyle.  If a style has a base
 * style, its 'baseStyle' flag is set.  loadBaseStyle takes any attributes not
 * specified on this style from the chain of base styles.
 */
public class GXStyle implements Cloneable, Serializable{

    /** Creates a new instance of GXStyle */
    public GXStyle() {
        // Both four-slot arrays are indexed by the coBorder constants 0 to 3. They must exist
        // before clearAllIncludes runs, because it writes into incBorders by index and would throw
        // a NullPointerException on a null array.
        m_Borders = new Color[4];
        incBorders = new boolean[4];
        // Field initializers such as incFont = true run before this body, so clearing every flag
        // here leaves a new style carrying no attribute at all. Clearing the value and choice
        // flags also sets their strings to null.
        clearAllIncludes();
        incValue  = false;
        incChoice = false;
    }

    /**
     * Include flags, one per attribute: false means this style does not carry the attribute, and
     * applyNew, override and exclude then treat it as unset.
     */
    boolean incReadOnly = false;
    boolean incValue;
    boolean incChoice;
    public boolean getIncludeReadOnly()
    {
        return( incReadOnly );
    }
    
    public void setIncludeReadOnly( boolean bIncReadOnly )
    {
        incReadOnly = bIncReadOnly;
    }

    // public attributes
    public boolean getReadOnly()
    {
        return( m_bReadOnly );
    }
    /**
     * Raises the flag together with the value, so applyNew and override treat read-only as
     * carried. Unlike the chaining setters, it returns nothing.
     */
    public void setReadOnly( boolean bReadOnly )
    {
        m_bReadOnly = bReadOnly;
        incReadOnly = true;
    }
    /**
     * This method returns a true statement if this style is storing a value string
     * object.
     * @return boolean value
     * @see #setIncludeValue
     * @see #getValue
     * @see #setValue
     */
    public boolean getIncludeValue()
    {
        return( incValue );
    }
    
    /**
     * This method returns a true statement if this style is storing a choice string
     * object.
     * @return boolean value
     * @see #setIncludeChoice
     * @see #getChoice
     * @see #setChoice
     */
    public boolean getIncludeChoice()
    {
        return( incChoice );
    }
    
    /**
     * Turning the flag off also discards the stored string. Calling setIncludeValue(true) alone
     * afterwards leaves getValue returning null, whereas most other include setters keep their
     * values.
     */
    public void setIncludeValue( boolean isIncValue )
    {
        if( !isIncValue ) {
            m_sValue = null;
        }
        incValue = isIncValue;
    }
    
    /**
     * Like setIncludeValue, lowering this flag nulls the stored choice string, so the old choice
     * cannot be recovered by raising the flag again.
     */
    public void setIncludeChoice( boolean isIncChoice )
    {
        if( !isIncChoice ) {
            m_sChoice = null;
        }
        incChoice = isIncChoice;
    }
    
    /**
     * Use this method to retrieve items stored here.
     * This does not call the control for a value update.
     * @see #getChoice
     * @see #getIncludeValue
     * @see #getIncludeChoice
     * @see #setIncludeValue
     */
    public String getValue()
    {
        return( m_sValue );
    }
    
    boolean incData = false;
    /**
     * This method returns a statement as to whether this object is storing a user data
     * object.  This user data object is associated with this style.  The method is
     * getData -- setData corresponds to this attribute.
     * @return boolean statement
     * @see #getData
     * @see #setData
     */
    public boolean getIncludeData()
    {
        return( incData );
    }

    /**
     * This method sets the user data object flag.
     * @param bIncData boolean statement
     * @see #getIncludeData
     * @see #getData
     * @see #setData
     */
    public void setIncludeData( boolean bIncData )
    {
        incData = bIncData;
    }
    
    /**
     * This method returns the user data object stored in this style.
     * @return Object the user data object.
     * @see #getIncludeData
     * @see #setIncludeData
     * @see #setData
     */
    public Object getData()
    {
        return( m_objData );
    }
    
    /**
     * THis method performs two tasks.
     * PART1:  Auto sets the include data member variable
     * PART2:  Stores the user defined data
     * @param objData the user defined data.  The 'includeData' variable is set
     * to a 'true' statement if objData is not null, otherwise to 'false'.
     * @see #getData
     * @see #getIncludeData
     * @see #setIncludeData
     */
    public void setData( Object objData )
    {
        // A null object therefore clears the flag as well. This is how applyNew and override leave
        // data unset when the other style's flag was true but its object was null.
        boolean bIncData = (objData != null);
        setIncludeData( bIncData );
        m_objData = objData;
    }
    
    public String getChoice()
    {
        return( m_sChoice );
    }

    /**
     * Stores the value (if not null) and notifies the control, if one is set.
     * @see #getValue
     * @see #setValue( sValue, bSetControl )
     */
    public GXStyle setValue( String sValue )
    {
        return setValue( sValue, true );
    }

    /**
     * Delegates with bSetControl true, as the one-argument setValue does, so an attached control
     * is notified.
     */
    public GXStyle setChoice( String sChoice )
    {
        return setChoice( sChoice, true );
    }

    /**
     * Stores the value (if not null); the control, if one is set, is notified
     * only when bSetControl is true.
     * @see #getValue
     * @see #setValue( sValue )
     */
    public GXStyle setValue( String sValue, boolean bSetControl )
    {
        // A null argument is ignored rather than stored, and the include flag stays as it was;
        // setIncludeValue(false) is the way to drop a value.
        if( sValue != null ) {
            m_sValue = sValue;
            setIncludeValue( true );
        }
        // The notification runs whether or not anything was stored, so setValue(null) with a
        // control attached still calls onSetGXStyle. copy, applyNew and override pass false to
        // skip it while merging.
        if( m_MyControl != null && bSetControl ) {
            m_MyControl.onSetGXStyle( this, true );
        }
        return( this );
    }

    public GXStyle setChoice( String sChoice, boolean bSetControl )
    {
        // Same null rule as setValue: a null choice is not stored and does not raise incChoice,
        // but the control may still be notified below.
        if( sChoice != null ) {
            m_sChoice = sChoice;
            setIncludeChoice( true );
        }
        if( m_MyControl != null && bSetControl ) {
            m_MyControl.onSetGXStyle( this, true );
        }
        return( this );
    }

    
    boolean incCovered;
    public boolean getIncludeCovered()
    {
        return( incCovered );
    }
    
    public void setIncludeCovered( boolean isIncCovered )
    {
        incCovered = isIncCovered;
    }
    
    /**
     * Unlike the other attribute setters, this leaves incCovered untouched, which is why applyNew
     * and override call setIncludeCovered(true) right after it.
     */
    public void setCovered( boolean flag )
    {
        m_bCovered = flag;
    }
    
    public boolean isCovered()
    {
        return( m_bCovered );
    }
    
    boolean incWrapText;
    public boolean getIncludeWrapText()
    {
        return( incWrapText );
    }
    
    public void setIncludeWrapText( boolean isIncWrapText )
    {
        incWrapText = isIncWrapText;
    }
    
    /**
     * Returns this so that calls can be chained, for example
     * style.setWrapText(true).setEnabled(false), with each call raising its own flag.
     */
    public GXStyle setWrapText( boolean flag )
    {
        m_bWrapText = flag;
        incWrapText = true;
        return( this );
    }
    
    public boolean getWrapText()
    {
        return( m_bWrapText );
    }
    
    boolean incEnabled;
    public boolean getIncludeEnabled()
    {
        return( incEnabled );
    }
    
    public void setIncludeEnabled( boolean isIncEnabled )
    {
        incEnabled = isIncEnabled;
    }
    
    public GXStyle setEnabled( boolean flag )
    {
        m_bEnabled = flag;
        incEnabled = true;
        return( this );
    }
    
    public boolean getEnabled()
    {
        return( m_bEnabled );
    }
    
    boolean incMaxLength;
    public boolean getIncludeMaxLength()
    {
        return( incMaxLength );
    }
    
    public void setIncludeMaxLength( boolean isIncMaxLength )
    {
        incMaxLength = isIncMaxLength;
    }
    
    /**
     * The length is stored unchecked, so zero or a negative number is kept as given; before any
     * call it is 0.
     */
    public GXStyle setMaxLength( int nLength )
    {
        m_nMaxLength = nLength;
        incMaxLength = true;
        return( this );
    }
    
    public int getMaxLength()
    {
        return( m_nMaxLength );
    }
    
    boolean incForeground;
    public boolean getIncludeForeground()
    {
        return( incForeground );
    }
    
    public void setIncludeForeground( boolean isIncForeground )
    {
        incForeground = isIncForeground;
    }
    
    public Color getForeground()
    {
        return( m_Foreground );
    }
    
    /**
     * A null Color is stored as given and still raises the flag, unlike setFont and setValue,
     * which ignore null.
     */
    public GXStyle setForeground( Color Foreground )
    {
        m_Foreground = Foreground;
        setIncludeForeground( true );
        return( this );
    }

    boolean incBackground;
    public boolean getIncludeBackground()
    {
        return( incBackground );
    }
    
    public void setIncludeBackground( boolean isIncBackground )
    {
        incBackground = isIncBackground;
    }
    
    public Color getBackground()
    {
        return( m_Background );
    }
    
    public GXStyle setBackground( Color Background )
    {
        m_Background = Background;
        setIncludeBackground( true );
        return( this );
    }

    boolean incDraw3dFrame;
    public boolean getIncludeDraw3dFrame()
    {
        return( incDraw3dFrame );
    }
    
    public void setIncludeDraw3dFrame( boolean isIncDraw3dFrame )
    {
        incDraw3dFrame = isIncDraw3dFrame;
    }
    
    public int getDraw3dFrame()
    {
        return( m_nDraw3dFrame );
    }
    
    /**
     * The co3dFrame constants 0 to 3 name the frame kinds, but any int is stored unchecked. Before
     * any call the field holds co3dFrameNone.
     */
    public GXStyle setDraw3dFrame( int Draw3dFrame )
    {
        m_nDraw3dFrame = Draw3dFrame;
        setIncludeDraw3dFrame( true );
        return( this );
    }

    
    /**
     * Modification types for changeStyle. Each gx name is an alias that holds the same number as
     * its coMt twin, so either name can be passed.
     */
    public static final int coMtApplyNew  = 0;
    public static final int gxApplyNew    = coMtApplyNew;

    public static final int coMtOverride  = 1;
    public static final int gxOverride    = coMtOverride;

    public static final int coMtCopy      = 2;
    public static final int gxCopy        = coMtCopy;
    
    public static final int coMtExclude   = 3;
    public static final int gxExclude     = coMtExclude;

    public static final int coMtRemove    = 4;
    public static final int gxRemove      = coMtRemove;
    
    /**
     * No 3d frame
     */
    public static final int co3dFrameNone = 0;
    /** Normal 3d frame */
    public static final int co3dFrameNormal = 1;
    /** Raised 3d frame */
    public static final int co3dFrameRaised = 2;
    /**
     * Inset 3d frame
     */
    public static final int co3dFrameInset  = 3;
    
    // vertical alignment constants
    /** Top vertical alignment
     * Note:  Don't use 0 for any of the alignment constants
     */
    public static final int coVertAlignTop = 1;
    /** Centered vertical alignment */
    public static final int coVertAlignCenter = 3;
    /** Bottom vertical alignment */
    public static final int coVertAlignBottom = 2;
    
    // Horizontal alignment constants
    /** Left horizontal alignment
     * Note:  Don't use 0 for any of the alignment constants
     */
    public static final int coHorzAlignLeft = 1;
    /** Centered horizontal alignment
     * Note:  Don't use 0 for any of the alignment constants
     */
    public static final int coHorzAlignCenter = 3;
    /** Right horizontal alignment
     * Note:  Don't use 0 for any of the alignment constants
     */
    public static final int coHorzAlignRight = 2;
    
    /** Index of the top border
     */
    public static final int coBorderTop = 0;
    /** Index of the left border
     */
    public static final int coBorderLeft = 1;
    /** Index of the bottom border
     */
    public static final int coBorderBottom = 2;
    /** Index of the right border
     */
    public static final int coBorderRight = 3;
    
    
    /**
     * Per-side include flags, indexed like m_Borders by coBorderTop 0, coBorderLeft 1,
     * coBorderBottom 2 and coBorderRight 3. Any other index throws ArrayIndexOutOfBoundsException.
     */
    boolean incBorders[];
    public boolean getIncludeBorders( int which )
    {
        return( incBorders[ which ] );
    }
    public void setIncludeBorders( boolean isIncBorders, int which )
    {
        incBorders[ which ] = isIncBorders;
    }
    public Color getBorders( int which )
    {
        return( m_Borders[which] );
    }
    /**
     * which must be 0 to 3. Only that side's flag is raised, and the other three sides keep their
     * colors and flags.
     */
    public GXStyle setBorders( int which, Color coBorder )
    {
        m_Borders[which] = coBorder;
        setIncludeBorders( true, which );
        return( this );
    }
    /**
     * Writes both arrays directly and gives the same result as four calls of setBorders(which,
     * color), one per side.
     */
    public GXStyle setBorders( Color colBorders )
    {
        m_Borders[coBorderTop]    = colBorders;
        m_Borders[coBorderBottom] = colBorders;
        m_Borders[coBorderLeft]   = colBorders;
        m_Borders[coBorderRight]  = colBorders;
        
        incBorders[coBorderTop]    = true;
        incBorders[coBorderBottom] = true;
        incBorders[coBorderLeft]   = true;
        incBorders[coBorderRight]  = true;
        
        return( this );
    }
    
    boolean incAllowEnter;
    public boolean getIncludeAllowEnter()
    {
        return( incAllowEnter );
    }
    
    public void setIncludeAllowEnter( boolean isIncAllowEnter )
    {
        incAllowEnter = isIncAllowEnter;
    }
    
    public boolean getAllowEnter()
    {
        return( m_bAllowEnter );
    }
    
    public GXStyle setAllowEnter( boolean AllowEnter )
    {
        m_bAllowEnter = AllowEnter;
        setIncludeAllowEnter( true );
        return( this );
    }
    
    boolean incHorizontalAlignment;
    public boolean getIncludeHorizontalAlignment()
    {
        return( incHorizontalAlignment );
    }
    
    public void setIncludeHorizontalAlignment( boolean isIncHorizontalAlignment )
    {
        incHorizontalAlignment = isIncHorizontalAlignment;
    }
    
    /**
     * Horizontal Alignment Options (listed as constants in this class):<br>
     * coHorzAlignLeft <br>
     * coHorzAlignCenter <br>
     * coHorzAlignRight <br>
     * @return integer
     */
    public int getHorizontalAlignment()
    {
        return( m_dwHorizontalAlignment );
    }
    
    /**
     * The int is not checked against the coHorzAlign constants. Before any call it is 0, which
     * none of those constants uses.
     */
    public GXStyle setHorizontalAlignment( int HorizontalAlignment )
    {
        m_dwHorizontalAlignment = HorizontalAlignment;
        setIncludeHorizontalAlignment( true );
        return( this );
    }
    
    boolean incVerticalAlignment;
    public boolean getIncludeVerticalAlignment()
    {
        return( incVerticalAlignment );
    }
    
    public void setIncludeVerticalAlignment( boolean isIncVerticalAlignment )
    {
        incVerticalAlignment = isIncVerticalAlignment;
    }
    /**
     * Vertical Alignment Options (listed as constants in this class):<br>
     * coVertAlignTop <br>
     * coVertAlignCenter <br>
     * coVertAlignBottom <br>
     * @return integer
     */
    public int getVerticalAlignment()
    {
        return( m_dwVerticalAlignment );
    }
    
    public GXStyle setVerticalAlignment( int VerticalAlignment )
    {
        m_dwVerticalAlignment = VerticalAlignment;
        setIncludeVerticalAlignment( true );
        return( this );
    }
    
    boolean incControl;
    public boolean getIncludeControl()
    {
        return( incControl );
    }
    
    public void setIncludeControl( boolean isIncControl )
    {
        incControl = isIncControl;
    }
    
    public GXControl getControl()
    {
        return( m_MyControl );
    }
    
    /**
     * Passing null still raises incControl. Value notifications and doPaint test the control
     * reference itself, not this flag.
     */
    public GXStyle setControl( GXControl control )
    {
        m_MyControl = control;
        setIncludeControl( true );
        return( this );
    }
    
    /**
     * The true initializer is overwritten by clearAllIncludes in the constructor, so a new style
     * starts without a font.
     */
    boolean incFont = true;
    public boolean getIncludeFont()
    {
        return( incFont );
    }
    
    public void setIncludeFont( boolean isIncFont )
    {
        incFont = isIncFont;
    }
    
    public Font getFont()
    {
        return( m_stFont );
    }
    
    public GXStyle setFont( Font font )
    {
        // A null font is ignored, and both the stored font and its flag stay as they were.
        if( font != null ) {
            m_stFont = font;
            setIncludeFont( true );
        }
        return( this );
    }

    boolean incBaseStyle;
    
    public boolean getIncludeBaseStyle()
    {
        return( incBaseStyle );
    }
    
    public void setIncludeBaseStyle( boolean isIncBaseStyle )
    {
        incBaseStyle = isIncBaseStyle;
    }

    /**
     * Returns the base style of this style.
     * @return GXStyle
     */
    public GXStyle getBaseStyle()
    {
        return( m_BaseStyle );
    }
    
    /**
     * Passing null still marks a base style as present, and loadBaseStyle decides whether to step
     * further by this flag alone.
     */
    public GXStyle setBaseStyle( GXStyle BaseStyle )
    {
        m_BaseStyle = BaseStyle;
        setIncludeBaseStyle( true );
        return( this );
    }

    /**
     * Walks from this style to its base, then to that base's base, for as long as the current
     * style's flag is set, and runs applyNew at each step. applyNew raises the flag of every
     * attribute it fills, so the nearest base wins. Example: A has base B, B has base C, and only
     * B and C carry a background. A takes B's background, and C's background is skipped because A
     * already includes one.
     */
    public void loadBaseStyle()
    {
        GXStyle baseStyle = this;
        while( baseStyle.getIncludeBaseStyle() ) {
            baseStyle = baseStyle.getBaseStyle();
            applyNew( baseStyle );
        }
    }

    boolean incUserAttrs = false;
    // user defined attributes
    public boolean getIncludeUserAttrs()
    {
        return( incUserAttrs );
    }
    
    public void setIncludeUserAttrs( boolean bInclude )
    {
        incUserAttrs = bInclude;
    }

    public String getUserAttrs()
    {
        return( m_sUserAttrs );
    }
    
    /**
     * A null string is stored as given and still raises the flag.
     */
    public void setUserAttrs( String sAttrs )
    {
        m_sUserAttrs = sAttrs;
        incUserAttrs = true;
    }
    
    // FloatCell
    boolean incFloatCell;
    public boolean getIncludeFloatCell()
    {
        return( incFloatCell );
    }
    
    public void setIncludeFloatCell( boolean bInclude )
    {
        incFloatCell = bInclude;
    }
    
    public boolean getFloatCell()
    {
        return( m_bFloatCell );
    }
    
    public void setFloatCell( boolean bFloat )
    {
        m_bFloatCell = bFloat;
        incFloatCell = true;
    }
    
    // FloodCell
    boolean incFloodCell;
    public boolean getIncludeFloodCell()
    {
        return( incFloodCell );
    }
    
    public void setIncludeFloodCell( boolean bInclude )
    {
        incFloodCell = bInclude;
    }
    
    public boolean getFloodCell()
    {
        return( m_bFloodCell );
    }
    
    public void setFloodCell( boolean bFlood )
    {
        m_bFloodCell = bFlood;
        incFloodCell = true;
    }
    
    public static int MERGE_DISABLED = 0;
    public static int MERGE_COMPVALUE = 1;
    public static int MERGE_COMPSTYLE = 2;
    
    // MergeCell
    boolean incMergeCell;
    /**
     * Defaults to MERGE_COMPVALUE while incMergeCell is false, so getMergeCell returns 1 even for
     * a style that carries no merge setting.
     */
    int m_nMergeCell = MERGE_COMPVALUE;
    
    public boolean getIncludeMergeCell()
    {
        return( incMergeCell );
    }
    
    public void setIncludeMergeCell( boolean bInclude )
    {
        incMergeCell = bInclude;
    }
    
    public int getMergeCell()
    {
        return( m_nMergeCell );
    }
    
    /**
     * Any int is accepted unchecked; the MERGE constants are 0, 1 and 2.
     */
    public void setMergeCell( int nMerge )
    {
        m_nMergeCell = nMerge;
        incMergeCell = true;
    }
    
    /**
     * Lowers every flag, including all four border flags, but keeps the stored values, except the
     * value and choice strings, which their include setters set to null.
     */
    public void clearAllIncludes()
    {
        setIncludeValue( false );
        setIncludeChoice( false );
        setIncludeData( false );
        setIncludeForeground( false );
        setIncludeBackground( false );
        setIncludeDraw3dFrame( false );
        setIncludeBorders( false, coBorderTop );
        setIncludeBorders( false, coBorderLeft );
        setIncludeBorders( false, coBorderBottom );
        setIncludeBorders( false, coBorderRight );
        setIncludeAllowEnter( false );
        setIncludeReadOnly( false );
        setIncludeCovered( false );
        setIncludeWrapText( false );
        setIncludeMaxLength( false );
        setIncludeEnabled( false );
        setIncludeHorizontalAlignment( false );
        setIncludeVerticalAlignment( false );
        setIncludeControl( false );
        setIncludeFont( false );
        setIncludeBaseStyle( false );
        setIncludeUserAttrs( false );
        setIncludeFloatCell( false );
        setIncludeFloodCell( false );
        setIncludeMergeCell( false );
    }
    
    /**
     * Example: changeStyle(other, coMtOverride), that is 1, runs override, and coMtExclude 3 and
     * coMtRemove 4 both run exclude. Any other number reaches GXDebug.assert_ with 0L and does not
     * change this style.
     */
    public void changeStyle( GXStyle newStyle, int modType )
    {
        switch( modType ) {
        case coMtApplyNew: // GXApplyNew
            applyNew( newStyle );
            break;
        case coMtOverride: // GXOverride
            override( newStyle );
            break;
        case coMtCopy: // GXCopy
            copy( newStyle );
            break;
        case coMtExclude:  // GXExclude
            case coMtRemove: // GXRemove
                exclude( newStyle );
            break;
        default:
            GXDebug.assert_( 0L );
        }
    }

    /**
     * Drops from this style every attribute the other style carries; the other style's values are
     * never looked at, only its flags. Example: this style carries foreground and font and the
     * other carries font only, so afterwards only foreground remains. Stored values stay in place,
     * except value and choice, whose strings are cleared by their include setters.
     */
    void exclude( GXStyle newStyle )
    {
        if( newStyle.getIncludeValue() ) {
            setIncludeValue( false );
        }
        if( newStyle.getIncludeChoice() ) {
            setIncludeChoice( false );
        }
        if( newStyle.getIncludeData() ) {
            setIncludeData( false );
        }
        if( newStyle.getIncludeUserAttrs() ) {
            setIncludeUserAttrs( false );
        }
        if( newStyle.getIncludeForeground() ) {
            setIncludeForeground( false );
        }
        if( newStyle.getIncludeBackground() ) {
            setIncludeBackground( false );
        }
        if( newStyle.getIncludeDraw3dFrame() ) {
            setIncludeDraw3dFrame( false );
        }
        if( newStyle.getIncludeBorders( coBorderTop ) ) {
            setIncludeBorders( false, coBorderTop );
        }
        if( newStyle.getIncludeBorders( coBorderLeft ) ) {
            setIncludeBorders( false, coBorderLeft );
        }
        if( newStyle.getIncludeBorders( coBorderBottom ) ) {
            setIncludeBorders( false, coBorderBottom );
        }
        if( newStyle.getIncludeBorders( coBorderRight ) ) {
            setIncludeBorders( false, coBorderRight );
        }
        if( newStyle.getIncludeAllowEnter() ) {
            setIncludeAllowEnter( false );
        }
        if( newStyle.getIncludeReadOnly() ) {
            setIncludeReadOnly( false );
        }
        if( newStyle.getIncludeCovered() ) {
            setIncludeCovered( false );
        }
        if( newStyle.getIncludeWrapText() ) {
            setIncludeWrapText( false );
        }
        if( newStyle.getIncludeEnabled() ) {
            setIncludeEnabled( false );
        }
        if( newStyle.getIncludeMaxLength() ) {
            setIncludeMaxLength( false );
        }
        if( newStyle.getIncludeHorizontalAlignment() ) {
            setIncludeHorizontalAlignment( false );
        }
        if( newStyle.getIncludeVerticalAlignment() ) {
            setIncludeVerticalAlignment( false );
        }
        if( newStyle.getIncludeControl() ) {
            setIncludeControl( false );
        }
        if( newStyle.getIncludeFont() ) {
            setIncludeFont( false );
        }
        if( newStyle.getIncludeBaseStyle() ) {
            setIncludeBaseStyle( false );
        }
        if( newStyle.getIncludeFloatCell() ) {
            setIncludeFloatCell( false );
        }
        if( newStyle.getIncludeFloodCell() ) {
            setIncludeFloodCell( false );
        }
        if( newStyle.getIncludeMergeCell() ) {
            setIncludeMergeCell( false );
        }
    }

    /**
     * Makes this style mirror the other in both values and flags. Each setter raises its flag, so
     * the setIncludeX call after it is needed to restore the other style's flag; without it every
     * attribute would end up included. Value and choice pass false, so the control is not
     * notified.
     */
    void copy( GXStyle newStyle )
    {
        // setValue ignores null, so a null source value leaves the old string in place. The next
        // line then clears that string when the source does not carry a value.
        setValue( newStyle.getValue(), false );
        setIncludeValue( newStyle.getIncludeValue() );
        setChoice( newStyle.getChoice(), false );
        setIncludeChoice( newStyle.getIncludeChoice() );
        // setData raises the flag only for a non-null object, and the next line then sets the flag
        // from the source either way.
        setData( newStyle.getData() );
        setIncludeData( newStyle.getIncludeData() );
        setUserAttrs( newStyle.getUserAttrs() );
        setIncludeUserAttrs( newStyle.getIncludeUserAttrs() );
        setForeground( newStyle.getForeground() );
        setIncludeForeground( newStyle.getIncludeForeground() );
        setBackground( newStyle.getBackground() );
        setIncludeBackground( newStyle.getIncludeBackground() );
        setDraw3dFrame( newStyle.getDraw3dFrame() );
        setIncludeDraw3dFrame( newStyle.getIncludeDraw3dFrame() );
        setBorders( coBorderTop,    newStyle.getBorders( coBorderTop    ) );
        setBorders( coBorderLeft,   newStyle.getBorders( coBorderLeft   ) );
        setBorders( coBorderBottom, newStyle.getBorders( coBorderBottom ) );
        setBorders( coBorderRight,  newStyle.getBorders( coBorderRight  ) );
        setIncludeBorders( newStyle.getIncludeBorders( coBorderTop    ), coBorderTop    );
        setIncludeBorders( newStyle.getIncludeBorders( coBorderLeft   ), coBorderLeft   );
        setIncludeBorders( newStyle.getIncludeBorders( coBorderBottom ), coBorderBottom );
        setIncludeBorders( newStyle.getIncludeBorders( coBorderRight  ), coBorderRight  );
        setAllowEnter( newStyle.getAllowEnter() );
        setIncludeAllowEnter( newStyle.getIncludeAllowEnter() );
        setReadOnly( newStyle.getReadOnly() );
        setIncludeReadOnly( newStyle.getIncludeReadOnly() );
        // setCovered does not touch incCovered; the next line copies the source's flag.
        setCovered( newStyle.isCovered() );
        setIncludeCovered( newStyle.getIncludeCovered() );
        setWrapText( newStyle.getWrapText() );
        setIncludeWrapText( newStyle.getIncludeWrapText() );
        setEnabled( newStyle.getEnabled() );
        setIncludeEnabled( newStyle.getIncludeEnabled() );
        setMaxLength( newStyle.getMaxLength() );
        setIncludeMaxLength( newStyle.getIncludeMaxLength() );
        // Both alignments are written before either flag is restored, so the two include lines
        // that follow are what undo the flags these setters raised.
        setHorizontalAlignment( newStyle.getHorizontalAlignment() );
        setVerticalAlignment( newStyle.getVerticalAlignment() );
        setIncludeVerticalAlignment( newStyle.getIncludeVerticalAlignment() );
        setIncludeHorizontalAlignment( newStyle.getIncludeHorizontalAlignment() );
        // The control reference is stored even when null, and the next line sets the flag from the
        // source.
        setControl( newStyle.getControl() );
        setIncludeControl( newStyle.getIncludeControl() );
        // A null source font leaves this style's own font in place, while the flag still follows
        // the source.
        setFont( newStyle.getFont() );
        setIncludeFont( newStyle.getIncludeFont() );
        // The base style reference is assigned, so afterwards both styles point at the same base
        // object.
        setBaseStyle( newStyle.getBaseStyle() );
        setIncludeBaseStyle( newStyle.getIncludeBaseStyle() );
        setMergeCell( newStyle.getMergeCell() );
        setIncludeMergeCell( newStyle.getIncludeMergeCell() );
        setFloatCell( newStyle.getFloatCell() );
        setIncludeFloatCell( newStyle.getIncludeFloatCell() );
        setFloodCell( newStyle.getFloodCell() );
        setIncludeFloodCell( newStyle.getIncludeFloodCell() );
    }

    /**
     * Fills in only the attributes that this style lacks and the other carries, so anything
     * already included here is kept. Example: this style has a red foreground, and the other has a
     * blue foreground and a white background. Afterwards this style has a red foreground and a
     * white background, both included. Value and choice are copied without notifying the control.
     */
    void applyNew( GXStyle newStyle )
    {
        // If the other style carries a null value, setValue ignores it and this flag stays false,
        // so a deeper base in loadBaseStyle can still supply one.
        if( !getIncludeValue() && newStyle.getIncludeValue() ) {
            setValue( newStyle.getValue(), false );
        }
        if( !getIncludeChoice() && newStyle.getIncludeChoice() ) {
            setChoice( newStyle.getChoice(), false );
        }
        if( !getIncludeData() && newStyle.getIncludeData() ) {
            setData( newStyle.getData() );
        }
        if( !getIncludeUserAttrs() && newStyle.getIncludeUserAttrs() ) {
            setUserAttrs( newStyle.getUserAttrs() );
        }
        if( !getIncludeForeground() && newStyle.getIncludeForeground() ) {
            setForeground( newStyle.getForeground() );
        }
        if( !getIncludeBackground() && newStyle.getIncludeBackground() ) {
            setBackground( newStyle.getBackground() );
        }
        if( !getIncludeDraw3dFrame() && newStyle.getIncludeDraw3dFrame() ) {
            setDraw3dFrame( newStyle.getDraw3dFrame() );
        }
        if( !getIncludeBorders( coBorderTop ) && newStyle.getIncludeBorders( coBorderTop ) ) {
            setBorders( coBorderTop, newStyle.getBorders( coBorderTop ) );
        }
        if( !getIncludeBorders( coBorderLeft ) && newStyle.getIncludeBorders( coBorderLeft ) ) {
            setBorders( coBorderLeft, newStyle.getBorders( coBorderLeft ) );
        }
        if( !getIncludeBorders( coBorderBottom ) && newStyle.getIncludeBorders( coBorderBottom ) ) {
            setBorders( coBorderBottom, newStyle.getBorders( coBorderBottom ) );
        }
        if( !getIncludeBorders( coBorderRight ) && newStyle.getIncludeBorders( coBorderRight ) ) {
            setBorders( coBorderRight, newStyle.getBorders( coBorderRight ) );
        }
        if( !getIncludeAllowEnter() && newStyle.getIncludeAllowEnter() ) {
            setAllowEnter( newStyle.getAllowEnter() );
        }
        if( !getIncludeReadOnly() && newStyle.getIncludeReadOnly() ) {
            setReadOnly( newStyle.getReadOnly() );
        }
        // setCovered does not raise the flag itself, hence the explicit setIncludeCovered.
        if( !getIncludeCovered() && newStyle.getIncludeCovered() ) {
            setCovered( newStyle.isCovered() );
            setIncludeCovered( true );
        }
        if( !getIncludeWrapText() && newStyle.getIncludeWrapText() ) {
            setWrapText( newStyle.getWrapText() );
        }
        if( !getIncludeEnabled() && newStyle.getIncludeEnabled() ) {
            setEnabled( newStyle.getEnabled() );
        }
        if( !getIncludeMaxLength() && newStyle.getIncludeMaxLength() ) {
            setMaxLength( newStyle.getMaxLength() );
        }
        if( !getIncludeHorizontalAlignment() && newStyle.getIncludeHorizontalAlignment() ) {
            setHorizontalAlignment( newStyle.getHorizontalAlignment() );
        }
        if( !getIncludeVerticalAlignment() && newStyle.getIncludeVerticalAlignment() ) {
            setVerticalAlignment( newStyle.getVerticalAlignment() );
        }
        if( !getIncludeControl() && newStyle.getIncludeControl() ) {
            setControl( newStyle.getControl() );
        }
        if( !getIncludeFont() && newStyle.getIncludeFont() ) {
            setFont( newStyle.getFont() );
        }
        // Under loadBaseStyle this branch never fires, because the walk only starts when this
        // style's base flag is already set and nothing here lowers it.
        if( !getIncludeBaseStyle() && newStyle.getIncludeBaseStyle() ) {
            setBaseStyle( newStyle.getBaseStyle() );
        }
        if( !getIncludeMergeCell() && newStyle.getIncludeMergeCell() ) {
            setMergeCell( newStyle.getMergeCell() );
        }
        if( !getIncludeFloatCell() && newStyle.getIncludeFloatCell() ) {
            setFloatCell( newStyle.getFloatCell() );
        }
        if( !getIncludeFloodCell() && newStyle.getIncludeFloodCell() ) {
            setFloodCell( newStyle.getFloodCell() );
        }
    }
    
    /**
     * Writes every attribute the other style carries over this one, whether or not this style
     * already had it; attributes the other lacks are left alone. Example: this style has a red
     * foreground and font F, and the other has a blue foreground, so the result is a blue
     * foreground with font F.
     */
    void override( GXStyle newStyle )
    {
        // A null value or font in the other style is skipped by setValue and setFont, so this
        // style keeps its own. A null data object, by contrast, clears this style's data flag
        // through setData.
        if( newStyle.getIncludeValue() ) {
            setValue( newStyle.getValue(), false );
        }
        if( newStyle.getIncludeChoice() ) {
            setChoice( newStyle.getChoice(), false );
        }
        if( newStyle.getIncludeData() ) {
            setData( newStyle.getData() );
        }
        if( newStyle.getIncludeUserAttrs() ) {
            setUserAttrs( newStyle.getUserAttrs() );
        }
        if( newStyle.getIncludeForeground() ) {
            setForeground( newStyle.getForeground() );
        }
        if( newStyle.getIncludeBackground() ) {
            setBackground( newStyle.getBackground() );
        }
        if( newStyle.getIncludeDraw3dFrame() ) {
            setDraw3dFrame( newStyle.getDraw3dFrame() );
        }
        if( newStyle.getIncludeBorders( coBorderTop ) ) {
            setBorders( coBorderTop, newStyle.getBorders( coBorderTop ) );
        }
        if( newStyle.getIncludeBorders( coBorderLeft ) ) {
            setBorders( coBorderLeft, newStyle.getBorders( coBorderLeft ) );
        }
        if( newStyle.getIncludeBorders( coBorderBottom ) ) {
            setBorders( coBorderBottom, newStyle.getBorders( coBorderBottom ) );
        }
        if( newStyle.getIncludeBorders( coBorderRight ) ) {
            setBorders( coBorderRight, newStyle.getBorders( coBorderRight ) );
        }
        if( newStyle.getIncludeAllowEnter() ) {
            setAllowEnter( newStyle.getAllowEnter() );
        }
        if( newStyle.getIncludeReadOnly() ) {
            setReadOnly( newStyle.getReadOnly() );
        }
        if( newStyle.getIncludeCovered() ) {
            setCovered( newStyle.isCovered() );
            setIncludeCovered( true );
        }
        if( newStyle.getIncludeWrapText() ) {
            setWrapText( newStyle.getWrapText() );
        }
        if( newStyle.getIncludeEnabled() ) {
            setEnabled( newStyle.getEnabled() );
        }
        if( newStyle.getIncludeMaxLength() ) {
            setMaxLength( newStyle.getMaxLength() );
        }
        if( newStyle.getIncludeHorizontalAlignment() ) {
            setHorizontalAlignment( newStyle.getHorizontalAlignment() );
        }
        if( newStyle.getIncludeVerticalAlignment() ) {
            setVerticalAlignment( newStyle.getVerticalAlignment() );
        }
        if( newStyle.getIncludeControl() ) {
            setControl( newStyle.getControl() );
        }
        if( newStyle.getIncludeFont() ) {
            setFont( newStyle.getFont() );
        }
        if( newStyle.getIncludeBaseStyle() ) {
            setBaseStyle( newStyle.getBaseStyle() );
        }
        if( newStyle.getIncludeMergeCell() ) {
            setMergeCell( newStyle.getMergeCell() );
        }
        if( newStyle.getIncludeFloatCell() ) {
            setFloatCell( newStyle.getFloatCell() );
        }
        if( newStyle.getIncludeFloodCell() ) {
            setFloodCell( newStyle.getFloodCell() );
        }
    }
    
    /**
     * Paints the cell by delegating to the control, if one is set.
     * @param g Graphics object
     * @param r the rectangle of the cell
     * @param nRow the row for where this is being painted
     * @param nCol the column for where this is being painted
     */
    public void doPaint( Graphics g, Rectangle r, int nRow, int nCol )
    {
        // Nothing is drawn when no control is attached. The check uses the reference rather than
        // incControl, and this style is passed along with the cell rectangle, row and column.
        if( m_MyControl != null ) {
            m_MyControl.draw( g, r, nRow, nCol, this );
        }
    }
    
    /**
     * Attribute values. Each counts only while its include flag is set, and lowering a flag leaves
     * its value in place, except for m_sValue and m_sChoice.
     */
    boolean m_bReadOnly;
    boolean m_bFloatCell;
    boolean m_bFloodCell;
    
    String m_sUserAttrs;
    String m_sValue;
    String m_sChoice;
    Object m_objData;
    
    Color  m_Background;
    Color  m_Foreground;
    /**
     * Sized 4 in the constructor and indexed by the coBorder constants.
     */
    Color  m_Borders[];
    Font   m_stFont;
    
    int m_dwHorizontalAlignment;
    int m_dwVerticalAlignment;
    int m_nDraw3dFrame = co3dFrameNone;
    
    boolean m_bEnabled;
    boolean m_bCovered;
    boolean m_bWrapText;
    boolean m_bAllowEnter;
    
    int     m_nMaxLength;
    
    /**
     * The control receives value notifications and paint calls, and the base style is the next
     * link that loadBaseStyle follows.
     */
    GXControl m_MyControl;
    GXStyle   m_BaseStyle;

    // clone
    public synchronized Object clone()
    {
        // The catch only satisfies the checked exception: GXStyle implements Cloneable, so
        // Object.clone does not throw it here. Strings, colors, data, font, control and base style
        // are shared with the original.
        try {
            // shallow copy of this style; the border arrays are copied so the clone's borders
            // change on their own
            GXStyle s = (GXStyle)super.clone();
            s.m_Borders = m_Borders.clone();
            s.incBorders = incBorders.clone();
            return( s );
        } catch( CloneNotSupportedException e ) {
            throw new InternalError();
        }
    }

    /**
     * Compares flags and, for most attributes, the values they guard. Value, choice, data, user
     * attributes, colors, borders, 3d frame, alignments, merge mode and font values are compared
     * only when this style includes them. Read-only, allow-enter, wrap-text, enabled, max length,
     * float and flood are compared by raw value even when not included. Control and base style are
     * compared by flag only, and the covered state and its flag not at all.
     */
    public boolean equals( GXStyle other )
    {
        if( getIncludeValue() != other.getIncludeValue() ) {
            return( false );
        }
        // Runs only after the flags have matched, so when this style includes a value the other
        // style does too.
        if( getIncludeValue() && !getValue().equals( other.getValue() ) ) {
            return( false );
        }
        if( getIncludeChoice() != other.getIncludeChoice() ) {
            return( false );
        }
        if( getIncludeChoice() && !getChoice().equals( other.getChoice() ) ) {
            return( false );
        }
        // Here the value is tested before the flag, the reverse of the value and choice checks,
        // but both tests must pass.
        if( getIncludeData() && !getData().equals( other.getData() ) ) {
            return( false );
        }
        if( getIncludeData() != other.getIncludeData() ) {
            return( false );
        }
        // Null-safe comparison: two null strings count as equal, and a null on only one side
        // counts as different.
        if( getIncludeUserAttrs() && !( getUserAttrs() == null ? other.getUserAttrs() == null : getUserAttrs().equals( other.getUserAttrs() ) ) ) {
            return( false );
        }
        if( getIncludeUserAttrs() != other.getIncludeUserAttrs() ) {
            return( false );
        }
        if( getIncludeForeground() && !( getForeground() == null ? other.getForeground() == null : getForeground().equals( other.getForeground() ) ) ) {
            return( false );
        }
        if( getIncludeForeground() != other.getIncludeForeground() ) {
            return( false );
        }
        if( getIncludeBackground() && !( getBackground() == null ? other.getBackground() == null : getBackground().equals( other.getBackground() ) ) ) {
            return( false );
        }
        if( getIncludeBackground() != other.getIncludeBackground() ) {
            return( false );
        }
        if( getIncludeDraw3dFrame() && getDraw3dFrame() != other.getDraw3dFrame() ) {
            return( false );
        }
        if( getIncludeDraw3dFrame() != other.getIncludeDraw3dFrame() ) {
            return( false );
        }
        if( getIncludeBorders( coBorderTop    ) && !( getBorders( coBorderTop    ) == null ? other.getBorders( coBorderTop    ) == null : getBorders( coBorderTop    ).equals( other.getBorders( coBorderTop    ) ) ) ) {
            return( false );
        }
        if( getIncludeBorders( coBorderLeft   ) && !( getBorders( coBorderLeft   ) == null ? other.getBorders( coBorderLeft   ) == null : getBorders( coBorderLeft   ).equals( other.getBorders( coBorderLeft   ) ) ) ) {
            return( false );
        }
        if( getIncludeBorders( coBorderBottom ) && !( getBorders( coBorderBottom ) == null ? other.getBorders( coBorderBottom ) == null : getBorders( coBorderBottom ).equals( other.getBorders( coBorderBottom ) ) ) ) {
            return( false );
        }
        if( getIncludeBorders( coBorderRight  ) && !( getBorders( coBorderRight  ) == null ? other.getBorders( coBorderRight  ) == null : getBorders( coBorderRight  ).equals( other.getBorders( coBorderRight  ) ) ) ) {
            return( false );
        }
        if( getIncludeBorders( coBorderTop    ) != other.getIncludeBorders( coBorderTop    ) ) {
            return( false );
        }
        if( getIncludeBorders( coBorderLeft   ) != other.getIncludeBorders( coBorderLeft   ) ) {
            return( false );
        }
        if( getIncludeBorders( coBorderBottom ) != other.getIncludeBorders( coBorderBottom ) ) {
            return( false );
        }
        if( getIncludeBorders( coBorderRight  ) != other.getIncludeBorders( coBorderRight  ) ) {
            return( false );
        }
        if( getIncludeAllowEnter() != other.getIncludeAllowEnter() ) {
            return( false );
        }
        // Compared even when neither style includes allow-enter, so two styles with equal flags
        // but different unflagged values are unequal.
        if( getAllowEnter() != other.getAllowEnter() ) {
            return( false );
        }
        if( getIncludeReadOnly() != other.getIncludeReadOnly() ) {
            return( false );
        }
        if( getReadOnly() != other.getReadOnly() ) {
            return( false );
        }
        if( getIncludeWrapText() != other.getIncludeWrapText() ) {
            return( false );
        }
        if( getWrapText() != other.getWrapText() ) {
            return( false );
        }
        if( getIncludeEnabled() != other.getIncludeEnabled() ) {
            return( false );
        }
        // Example: a.setEnabled(true) followed by a.setIncludeEnabled(false), compared with a
        // fresh style, passes the flag check above and fails here.
        if( getEnabled() != other.getEnabled() ) {
            return( false );
        }
        if( getIncludeMaxLength() != other.getIncludeMaxLength() ) {
            return( false );
        }
        if( getMaxLength() != other.getMaxLength() ) {
            return( false );
        }
        if( getIncludeHorizontalAlignment() != other.getIncludeHorizontalAlignment() ) {
            return( false );
        }
        // Alignments are compared only when included, so a leftover alignment behind a lowered
        // flag does not make two styles unequal.
        if( getIncludeHorizontalAlignment() && getHorizontalAlignment() != other.getHorizontalAlignment() ) {
            return( false );
        }
        if( getIncludeVerticalAlignment() != other.getIncludeVerticalAlignment() ) {
            return( false );
        }
        if( getIncludeVerticalAlignment() && getVerticalAlignment() != other.getVerticalAlignment() ) {
            return( false );
        }
        // Only the flag is compared, so two styles holding different controls can still be equal.
        if( getIncludeControl() != other.getIncludeControl() ) {
            return( false );
        }
        if( getIncludeFont() != other.getIncludeFont() ) {
            return( false );
        }
        if( getIncludeFont() && !getFont().equals( other.getFont() ) ) {
            return( false );
        }
        if( getIncludeBaseStyle() != other.getIncludeBaseStyle() ) {
            return( false );
        }
        // Merge mode is compared only when included, so the default MERGE_COMPVALUE behind a false
        // flag is ignored.
        if( getIncludeMergeCell() != other.getIncludeMergeCell() ) {
            return( false );
        }
        if( getIncludeMergeCell() && getMergeCell() != other.getMergeCell() ) {
            return( false );
        }
        if( getIncludeFloatCell() != other.getIncludeFloatCell() ) {
            return( false );
        }
        if( getFloatCell() != other.getFloatCell() ) {
            return( false );
        }
        if( getIncludeFloodCell() != other.getIncludeFloodCell() ) {
            return( false );
        }
        if( getFloodCell() != other.getFloodCell() ) {
            return( false );
        }
        // Reached only when every check has passed. Two newly built styles reach it, since all
        // their flags are false, their raw booleans are false and both max lengths are 0.
        return( true );
    }
}
