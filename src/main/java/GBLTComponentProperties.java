/*
 * Builds and caches, per component class, the sorted list of editable bean properties along with
 * their display labels, the pixel width of the widest label, dialog flags, default values read
 * from a new instance, and the index of the background property. It also builds, per component
 * instance, a list of property editors seeded from that instance's current values. registerClass
 * must run for a component's class before registerInstance, because the instance path reuses the
 * class's descriptor vector and relies on editors and descriptors sharing one index per property.
 * Both tables are keyed by the Class or Component object, and a second registration of the same
 * key is refused.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.SystemColor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.lang.reflect.InvocationTargetException;
import java.util.Hashtable;
import java.util.Vector;

class GBLTComponentProperties{
	/**
	 * Maps each registered Class to its GBLTClassDescriptor; only registerClass adds entries.
	 */
	Hashtable m_hashComponentClass = new Hashtable();
	/**
	 * Maps each registered Component to a Vector of PropertyEditor objects whose positions match
	 * the class's descriptor vector.
	 */
	Hashtable m_hashComponentInstance = new Hashtable();
	
	public GBLTComponentProperties() {
		super();
	}
	////////////////////////////////////////////////
	// Class table manipulation methods
	////////////////////////////////////////////////
	public boolean registerClass(Class componentClass, FontMetrics fmetrics) throws Exception{
		// An already registered class returns false without recomputing, so the width measured
		// with the first FontMetrics stays in effect.
		if(m_hashComponentClass.get(componentClass)!=null)
			return false;
		// Every later step takes the descriptor vector built first, so all the arrays stored in
		// the descriptor share its indexing.
		try{
			Vector vectProp = generatePropertyDescriptors(componentClass);
			String[] strLabelArray = generateLabelArray(vectProp);
			boolean[] bRequiresDialogArray = generateRequiresDialogArray(vectProp);
			int nMaxLabelWidth = generatePropertyColWidth(strLabelArray,fmetrics);
			Object[] defaultPropEditValuesArray = generateDefaultPropEditValues(componentClass,vectProp);
			int backgroundIndex = generateBackgroundIndex(vectProp);
			m_hashComponentClass.put(componentClass, new GBLTClassDescriptor(vectProp,strLabelArray,bRequiresDialogArray,
				nMaxLabelWidth,defaultPropEditValuesArray,backgroundIndex));
			return true;
		}
		catch(Exception e){
			// Any failure, including a class that cannot be instantiated for defaults, is reported
			// with this one message and leaves the class unregistered, so a later call can try
			// again.
			throw new Exception("Class registration failed");
		}
	}
	
	/////////////////////////////////////////////////////
	// Component instance table manipulation methods
	/////////////////////////////////////////////////////
	public boolean registerInstance(Component component, boolean bEnabled, boolean bVisible) throws Exception{
		if(m_hashComponentInstance.get(component)!=null)
			return false;
		Vector vectPropEditors = generatePropertyEditors(component);
		Vector vectPropDescriptors = getPropertyDescriptorsForClass(component.getClass());
		// Editors and descriptors are parallel, so index i of each refers to the same property.
		for(int i=0;i<vectPropEditors.size();i++){
			PropertyEditor propEd = (PropertyEditor)vectPropEditors.elementAt(i);
			// A property with no editor keeps its null slot, so later indexes stay aligned.
			if(propEd==null)
				continue;
			PropertyDescriptor propertyDescriptor = (PropertyDescriptor)vectPropDescriptors.elementAt(i);
			// The enabled and visible editors take the caller's flags instead of values read from
			// the component.
			if(propertyDescriptor.getName().equals("enabled"))
				propEd.setValue(new Boolean(bEnabled));
			else if(propertyDescriptor.getName().equals("visible"))
				propEd.setValue(new Boolean(bVisible));
			else{
				if(propertyDescriptor.getReadMethod()==null)
					continue;
				Object objProp = null;
				try{
					// Reads the live value through the getter; a null result or a throwing getter
					// leaves the editor at the value it was created with.
					objProp = propertyDescriptor.getReadMethod().invoke(component,null);
					if(objProp!=null)
						propEd.setValue(objProp);
				}
				catch(Exception e){
					// Ignore exception
				}
			}
		}
		m_hashComponentInstance.put(component,vectPropEditors);
		return true;
	}
	
	/////////////////////////////////////////////////////////
	// Get class-based data methods
	/////////////////////////////////////////////////////////
	public Vector getPropertyDescriptorsForClass(Class componentClass){
		// Each of these class getters returns null for an unregistered class.
		if(m_hashComponentClass.get(componentClass)==null)
			return null;
		return ((GBLTClassDescriptor)m_hashComponentClass.get(componentClass)).m_vectPropDesc;
	}
	public String[] getLabelArrayForClass(Class componentClass){
		if(m_hashComponentClass.get(componentClass)==null)
			return null;
		return ((GBLTClassDescriptor)m_hashComponentClass.get(componentClass)).m_strLabelArray;
	}
	public Integer getLabelColWidthForClass(Class componentClass){
		if(m_hashComponentClass.get(componentClass)==null)
			return null;
		return new Integer(((GBLTClassDescriptor)m_hashComponentClass.get(componentClass)).m_nMaxLabelWidth);
	}
	/**
	 * Unlike the getters above, this method and getBackgroundIndexForClass assume the class is
	 * registered and the index is within the descriptor count.
	 */
	public Object getDefaultPropEditValueForClass(Class componentClass, int index){
		return ((GBLTClassDescriptor)m_hashComponentClass.get(componentClass)).m_defaultPropEditValuesArray[index];
	}
	protected int getBackgroundIndexForClass(Class componentClass){
		return ((GBLTClassDescriptor)m_hashComponentClass.get(componentClass)).m_backgroundIndex;
	}
	
	/////////////////////////////////////////////////////////
	// Get instance-based data methods
	/////////////////////////////////////////////////////////
	public Vector getPropertyEditorsForComponent(Component component){
		if(m_hashComponentInstance.get(component)==null)
			return null;
		return (Vector)m_hashComponentInstance.get(component);
	}
	public Color getBackgroundColorForComponent(Component component){
		if(m_hashComponentInstance.get(component)==null)
			return null;
		Vector vectPropEditors = (Vector)m_hashComponentInstance.get(component);
		// An index of -1 means the class has no editable background property, so the system
		// control colour is returned instead.
		int iIndex = getBackgroundIndexForClass(component.getClass());
		if(iIndex==-1)
			return SystemColor.control;
		PropertyEditor propEd = (PropertyEditor)vectPropEditors.elementAt(iIndex);
		// The editor's value was seeded from the component's background getter in
		// registerInstance.
		return (Color)propEd.getValue(); 
	}
	
	/////////////////////////////////////////////////////
	// Helper methods
	/////////////////////////////////////////////////////
	boolean[] generateRequiresDialogArray(Vector vectProp) throws InstantiationException, 
									IllegalAccessException, 
									ClassNotFoundException{
		// A property needs a dialog when its editor's class is java.awt.Panel or a subclass of it,
		// found by walking the superclass chain by name; properties without an editor stay false.
		boolean[] bRequiresDialogArray = new boolean[vectProp.size()];
		for(int i=0;i<vectProp.size();i++){
			bRequiresDialogArray[i]=false;
			PropertyDescriptor prop = (PropertyDescriptor)vectProp.elementAt(i);
			PropertyEditor editor = getPropertyEditorForPropDesc(prop);
			if(editor==null)
				continue;
			Class editorClass = editor.getClass();
			while(editorClass!=null){
				if(editorClass.getName().equals("java.awt.Panel")){
					bRequiresDialogArray[i]=true;
					break;
				}
				editorClass = editorClass.getSuperclass();
			}
		}
		return bRequiresDialogArray;
	}
	
	protected String[] generateLabelArray(Vector vectP){
		String[] strArray = new String[vectP.size()];
		for(int i=0;i<vectP.size();i++)
			strArray[i] = ((PropertyDescriptor)vectP.elementAt(i)).getDisplayName();
		return strArray;
	}
	protected int generatePropertyColWidth(String[] strLabel,FontMetrics fmetrics){
		// Returns 0 for an empty array; for example, labels measuring 40 and 65 pixels give 65.
		int nWidth = 0;
		for(int i=0;i<strLabel.length;i++){
			int nTempWidth;
			nTempWidth = fmetrics.stringWidth(strLabel[i]);
			if(nTempWidth>nWidth)
				nWidth = nTempWidth;
		}
		return nWidth;
	}
	/**
	 * Collects the usable, editable property descriptors of componentClass,
	 * sorted by name.
	 */
	protected Vector generatePropertyDescriptors(Class componentClass) throws InstantiationException, 
												IllegalAccessException,
												ClassNotFoundException,
												IntrospectionException{

		Object objBeanInfo = null;
		BeanInfo beanInfo = Introspector.getBeanInfo(componentClass);
		PropertyDescriptor[] props = beanInfo.getPropertyDescriptors();
		Vector vectProp = new Vector();
		// A property is kept only if it passes isUsableProperty and an editor can be found for it,
		// so every kept descriptor had an editor at registration time.
		for(int p=0;p<props.length;p++){
			PropertyEditor propEd = getPropertyEditorForPropDesc(props[p]);
			if(isUsableProperty(props[p],componentClass) && propEd!=null)
				vectProp.addElement(props[p]);
		}
		// Sorts case-insensitively by programmatic name rather than display name; an empty vector
		// gives right = -1, and the sort does nothing.
		QuickSort(vectProp,0,vectProp.size()-1);
		return vectProp;
	}
	/**
	 * The partition point belongs to the left half, which is why the recursion covers left..p and
	 * p+1..right instead of skipping p.
	 */
	protected void QuickSort(Vector vectProp, int left, int right){
		if(left<right){
			int p = QuickSortPartition(vectProp,left,right);
			QuickSort(vectProp,left,p);
			QuickSort(vectProp,p+1,right);			
		}
	}
	protected int QuickSortPartition(Vector vectProp, int left, int right){
		// The first element is the pivot. rightPtr scans down past greater names and leftPtr scans
		// up past smaller ones, and both stop on an equal name, so neither scan leaves
		// left..right.
		PropertyDescriptor propPivot = (PropertyDescriptor)vectProp.elementAt(left);
		int leftPtr = left -1;
		int rightPtr = right + 1;
		while(true){
			while(((PropertyDescriptor)vectProp.elementAt(--rightPtr)).getName().toLowerCase().compareTo(propPivot.getName().toLowerCase())>0);
			while(((PropertyDescriptor)vectProp.elementAt(++leftPtr)).getName().toLowerCase().compareTo(propPivot.getName().toLowerCase())<0);
			// For example, with names b,a,c the first pass swaps indexes 0 and 1 to give a,b,c,
			// and the second pass crosses with rightPtr at 0, so 0 is returned and ranges 0..0 and
			// 1..2 are sorted next.
			if(leftPtr<rightPtr){
				//Swap leftPtr with rightPtr
				PropertyDescriptor propTemp = (PropertyDescriptor)vectProp.elementAt(leftPtr);
				vectProp.setElementAt(vectProp.elementAt(rightPtr),leftPtr);
				vectProp.setElementAt(propTemp,rightPtr);
			}
			else
				return(rightPtr);
		}
	}
	public boolean isUsableProperty(PropertyDescriptor property, Class componentClass){
		if(property==null)
			return false;
		// Properties without a plain type, a getter or a setter cannot be shown and written back,
		// so they are rejected.
		if(property.getPropertyType()==null)
			return false;
		if(property.getReadMethod()==null)
			return false;
		if(property.getWriteMethod()==null)
			return false;
		Class propClass = componentClass;
		// For java.awt.TextComponent or any class descending from it, the caret and selection
		// position properties are excluded; the walk stops at the first match.
		while(propClass!=null){
			if(propClass.getName().equals("java.awt.TextComponent")){
				if(property.getName().equals("caretPosition"))
					return false;
				if(property.getName().equals("selectionStart"))
					return false;
				if(property.getName().equals("selectionEnd"))
					return false;
				break;
			}
			propClass = propClass.getSuperclass();
		}
		return true;
	}	
	protected Vector generatePropertyEditors(Component component) throws InstantiationException, 
														IllegalAccessException, 
														ClassNotFoundException{
		// Returns null for an unregistered class; otherwise it returns one newly created editor
		// per descriptor, in descriptor order, and any of them may be null.
		Vector vectPropDescriptors = getPropertyDescriptorsForClass(component.getClass());
		if(vectPropDescriptors==null)
			return null;
		Vector vectPropEd = new Vector();
		for(int i=0;i<vectPropDescriptors.size();i++){
			PropertyEditor propertyEditor = 
				getPropertyEditorForPropDesc((PropertyDescriptor)vectPropDescriptors.elementAt(i));
			vectPropEd.addElement(propertyEditor);
		}					
		return vectPropEd;
	}

	protected Object[] generateDefaultPropEditValues(Class componentClass,Vector vectProp) 
					throws InstantiationException, IllegalAccessException, InvocationTargetException{

		Object[] defaultValuesArray = new Object[vectProp.size()];
		// Defaults are read from a freshly created instance of the class
		Component component = null;
		// Needs a public no-argument constructor and a Component subclass; a failure here
		// propagates and makes registerClass fail.
		component = (Component)componentClass.newInstance();
		Object objProp = null;
		for(int i=0;i< vectProp.size();i++){
			PropertyDescriptor propertyDescriptor = (PropertyDescriptor)vectProp.elementAt(i);
			if(propertyDescriptor.getReadMethod()==null)
				continue;
			// Getter exceptions are not caught here, unlike in registerInstance, so one failing
			// getter fails the whole class registration.
			objProp = propertyDescriptor.getReadMethod().invoke(component,null);
			defaultValuesArray[i]=objProp;
		}
		return defaultValuesArray;
	}
	/**
	 * Returns the position of the property named background in the sorted vector, or -1 if there
	 * is none.
	 */
	protected int generateBackgroundIndex(Vector vectProp){
		for(int i=0;i<vectProp.size();i++){
			PropertyDescriptor prop = (PropertyDescriptor)vectProp.elementAt(i);
			if(prop.getName().equals("background"))
				return i;
		}
		return -1;
	}
	PropertyEditor getPropertyEditorForPropDesc(PropertyDescriptor propDesc) 
									throws InstantiationException, IllegalAccessException, ClassNotFoundException{
		PropertyEditor editor = null;
		// An editor class named on the descriptor takes priority; otherwise Font properties get
		// ITJFontPropertyEditor and other types get whatever PropertyEditorManager finds, which
		// may be null.
		Class editorClass = propDesc.getPropertyEditorClass();
		if(editorClass!=null)
			editor = (PropertyEditor)editorClass.newInstance();
		if(editor==null){
			Class propType = propDesc.getPropertyType();
			if(propType!=null){
				if(propType.equals(Class.forName("java.awt.Font")))
					editor = new ITJFontPropertyEditor();
				else 
					editor = PropertyEditorManager.findEditor(propType);
			}
		}
		return editor;		
	}
	String GBLTgetPropertyAsText(PropertyEditor propEd){
		return propEd.getAsText();
	}
	/**
	 * Holds one registered class's precomputed data; the vector and the arrays share one index per
	 * property, and m_backgroundIndex is -1 when there is no background property.
	 */
	class GBLTClassDescriptor{
		Vector m_vectPropDesc;
		String[] m_strLabelArray;
		boolean[] m_bRequiresDialogArray;
		int m_nMaxLabelWidth;
		Object[] m_defaultPropEditValuesArray;
		int m_backgroundIndex;
		GBLTClassDescriptor(Vector vectPropDesc,
			String[] strLabelArray, 
			boolean[] bRequiresDialogArray, 
			int nMaxLabelWidth,
			Object[] defaultPropEditValuesArray,
			int backgroundIndex){
				m_vectPropDesc = vectPropDesc;
				m_strLabelArray = strLabelArray;
				m_bRequiresDialogArray = bRequiresDialogArray;
				m_nMaxLabelWidth = nMaxLabelWidth;
				m_defaultPropEditValuesArray = defaultPropEditValuesArray;
				m_backgroundIndex = backgroundIndex;
			}
	}
}
