/*
 * Wraps a JavaFX TableView and keeps a list of column descriptor maps in _mcolumn. addcolumn
 * records descriptors, and columnrefresh rebuilds the table's columns from them, setting titles,
 * visibility, graphic and width limits. addrowmap writes cell values by each descriptor's tag, and
 * getrowvaluebytag reads them back the same way. initialize must run first: it binds _tv and _jtv
 * to the same table and empties the list, and descriptor changes reach the table only through
 * columnrefresh.
 */
package ir.talsatra.freelance.snappshoppanel;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import javafx.scene.Node;
import javafx.scene.control.Label;

public class ctableview extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    
     /**
      * Shared by every instance: the sub lookup table is built by reflection on the first instance
      * only, then assigned to each later instance's BA.
      */
     public static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the BA only on the first call, so a repeated initialize keeps the same BA. It then
     * runs class_globals, by direct reflection in shell mode or otherwise through the event
     * mechanism, which resets _tv, _jtv and _mcolumn to fresh wrappers.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new anywheresoftware.b4j.objects.FxBA("ir.talsatra.freelance.snappshoppanel", "ir.talsatra.freelance.snappshoppanel.ctableview", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", ir.talsatra.freelance.snappshoppanel.ctableview.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * The wrapped table; initialize replaces this placeholder with the caller's table.
 */
public anywheresoftware.b4j.objects.TableViewWrapper _tv = null;
/**
 * Reflection handle on the same TableView object as _tv, used for column calls such as getColumns,
 * setGraphic and the resize policy.
 */
public anywheresoftware.b4j.object.JavaObject _jtv = null;
/**
 * One Map per column, in column order; once columnrefresh has run, a descriptor's list position is
 * its column index in the table.
 */
public anywheresoftware.b4a.objects.collections.List _mcolumn = null;
public ir.talsatra.freelance.snappshoppanel.main _main = null;
public ir.talsatra.freelance.snappshoppanel.lib _lib = null;
public ir.talsatra.freelance.snappshoppanel.httputils2service _httputils2service = null;
/**
 * Only appends a descriptor; the table is untouched until columnrefresh. indexColumn is the list
 * size before the append, so it equals the descriptor's position (the third added column gets 2).
 * Because that value differs per entry, no two descriptors compare equal, which keeps IndexOf
 * lookups unambiguous. A widthMin or widthMax of -1 later leaves that limit unchanged.
 */
public String  _addcolumn(int _index,Object _tag,String _title,boolean _visible,double _widthmin,double _widthmax,Object _node) throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_m.Put((Object)("index"),(Object)(_index));
_m.Put((Object)("indexColumn"),(Object)(_mcolumn.getSize()));
_m.Put((Object)("widthMin"),(Object)(_widthmin));
_m.Put((Object)("widthMax"),(Object)(_widthmax));
_m.Put((Object)("visible"),(Object)(_visible));
_m.Put((Object)("title"),(Object)(_title));
_m.Put((Object)("node"),_node);
_m.Put((Object)("tag"),_tag);
_mcolumn.Add(_m.getObject());
return "";
}
public String  _addrowmap(anywheresoftware.b4a.objects.collections.Map _m) throws Exception{
Object[] _row1 = null;
int _a = 0;
anywheresoftware.b4a.objects.collections.Map _mc = null;
// The row is sized to the table's current columns, so columnrefresh must already have created at
// least as many columns as there are descriptors.
_row1 = new Object[_tv.getColumnsCount()];
{
int d0 = _row1.length;
// Columns without a descriptor keep a placeholder object rather than null.
for (int i0 = 0;i0 < d0;i0++) {
_row1[i0] = new Object();
}
}
;
_mc = new anywheresoftware.b4a.objects.collections.Map();
{
final anywheresoftware.b4a.BA.IterableList group4 = _mcolumn;
final int groupLen4 = group4.getSize()
;int index4 = 0;
;
for (; index4 < groupLen4;index4++){
_mc = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(group4.Get(index4))));
// The descriptor's list position is the table column index, and the cell gets the map's value
// under the descriptor's tag; for example, {"price": 1200} fills the column whose tag is "price".
_a = _mcolumn.IndexOf((_mc.getObject()));
_row1[_a] = _m.Get(_mc.Get((Object)("tag")));
 }
};
// The array itself is the row item; getrowvaluebytag reads cells back by indexing into it.
_tv.getItems().Add((Object)(_row1));
return "";
}
/**
 * Starts the resumable sub, which returns at its Sleep; the widths are applied only when it
 * resumes.
 */
public void  _autosizecolumn(int _minwidthchars,int _maxwidthchars) throws Exception{
ResumableSub_AutoSizeColumn rsub = new ResumableSub_AutoSizeColumn(this,_minwidthchars,_maxwidthchars);
rsub.resume(ba, null);
}
// Measures the text length of each column over all rows and sets the column widths proportionally.
public static class ResumableSub_AutoSizeColumn extends BA.ResumableSub {
/**
 * Arguments and all loop variables live in fields because resume is re-entered after Sleep and
 * must continue from the saved state.
 */
public ResumableSub_AutoSizeColumn(ir.talsatra.freelance.snappshoppanel.ctableview parent,int _minwidthchars,int _maxwidthchars) {
this.parent = parent;
this._minwidthchars = _minwidthchars;
this._maxwidthchars = _maxwidthchars;
}
ir.talsatra.freelance.snappshoppanel.ctableview parent;
int _minwidthchars;
int _maxwidthchars;
int[] _colchars = null;
Object[] _row = null;
int _c = 0;
anywheresoftware.b4a.objects.B4XViewWrapper _s = null;
String _str = "";
int _totalchars = 0;
int _i = 0;
anywheresoftware.b4a.BA.IterableList group2;
int index2;
int groupLen2;
int step3;
int limit3;
int step21;
int limit21;
int step31;
int limit31;

/**
 * Each case is one step, and state -1 ends the sub. For each row the scan measures columns 1 to
 * last: Label cells count their text length, non-Node cells their string length, and other Nodes
 * are ignored. Each column keeps its running maximum, capped at maxwidthchars.
 */
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;
case 0:
this.state = 1;
// One counter per table column, each starting at zero.
_colchars = new int[parent._tv.getColumnsCount()];
;
if (true) break;

case 1:
this.state = 22;
group2 = parent._tv.getItems();
index2 = 0;
groupLen2 = group2.getSize();
this.state = 37;
if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 21;
step3 = 1;
// The scan starts at 1, so column 0 is never measured and later gets a fixed weight of 1.
limit3 = _colchars.length-1;
_c = (int) (1) ;
this.state = 39;
if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 20;
if ((_row[_c]) instanceof Label) { 
this.state = 9;
}else if (parent.__c.Not((_row[_c]) instanceof Node)) { 
this.state = 15;
}if (true) break;

case 9:
this.state = 10;
_s = new anywheresoftware.b4a.objects.B4XViewWrapper();
_s = (anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _row[_c]));
// Keeps the longest text seen so far for this column across rows.
_colchars[_c] = (int) (parent.__c.Max(_s.getText().length(),_colchars[_c]));
if (true) break;

case 10:
this.state = 13;
// Caps the running maximum so one long cell cannot push the column past the limit.
if (_colchars[_c]>_maxwidthchars) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
_colchars[_c] = _maxwidthchars;
if (true) break;

case 13:
this.state = 20;
;
 if (true) break;

case 15:
this.state = 16;
_str = BA.ObjectToString(_row[_c]);
_colchars[_c] = (int) (parent.__c.Max(_str.length(),_colchars[_c]));
if (true) break;

case 16:
this.state = 19;
if (_colchars[_c]>_maxwidthchars) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 19;
_colchars[_c] = _maxwidthchars;
if (true) break;

case 19:
this.state = 20;
;
 if (true) break;

case 20:
this.state = 40;
;
if (true) break;

case 39:
this.state = 21;
if ((step3 > 0 && _c <= limit3) || (step3 < 0 && _c >= limit3)) this.state = 6;
if (true) break;

case 40:
this.state = 39;
_c = (int) (0 + _c + step3 * 1);
if (true) break;

case 21:
this.state = 38;
;
 if (true) break;

case 22:
this.state = 23;
_totalchars = (int) (0);
// Column 0 gets weight 1 regardless of its contents.
_colchars[(int) (0)] = (int) (1);
if (true) break;

case 23:
this.state = 32;
step21 = 1;
limit21 = _colchars.length-1;
_i = (int) (1) ;
this.state = 41;
if (true) break;

case 25:
this.state = 26;
if (true) break;

case 26:
this.state = 31;
// Clamps each measured column into the range minwidthchars to maxwidthchars.
if (_colchars[_i]<_minwidthchars) { 
this.state = 28;
}else if(_colchars[_i]>_maxwidthchars) { 
this.state = 30;
}if (true) break;

case 28:
this.state = 31;
_colchars[_i] = _minwidthchars;
if (true) break;

case 30:
this.state = 31;
_colchars[_i] = _maxwidthchars;
if (true) break;

case 31:
this.state = 42;
;
// Each column adds only its excess over minwidthchars; maxwidthchars is then added once, so the
// divisor is the sum of excesses plus maxwidthchars.
_totalchars = _totalchars+_colchars[_i]-_minwidthchars;
if (true) break;

case 41:
this.state = 32;
if ((step21 > 0 && _i <= limit21) || (step21 < 0 && _i >= limit21)) this.state = 25;
if (true) break;

case 42:
this.state = 41;
_i = (int) (0 + _i + step21 * 1);
if (true) break;

case 32:
this.state = 33;
_totalchars = (int) (_totalchars+_maxwidthchars);
// Yields for one message-loop turn before the table width is read; execution continues at state
// 43.
parent.__c.Sleep(ba,this,(int) (1));
this.state = 43;
return;
case 43:
this.state = 33;
;
if (true) break;

case 33:
this.state = 36;
step31 = 1;
limit31 = _colchars.length-1;
_i = (int) (0) ;
this.state = 44;
if (true) break;
case 44:
this.state = 36;
if ((step31 > 0 && _i <= limit31) || (step31 < 0 && _i >= limit31)) this.state = 35;
if (true) break;

case 35:
this.state = 45;
// Each width is the column's weight share of the table width minus 24.8. Example: min 5, max 20,
// measured lengths 12 and 30 give weights [1, 12, 20]. The total is (12-5)+(20-5)+20 = 42. For a
// 440-wide table, 415.2/42 ≈ 9.89 per unit, giving widths ≈ 9.9, 118.6 and 197.7.
parent._tv.SetColumnWidth(_i,_colchars[_i]/(double)_totalchars*(parent._tv.getWidth()-24.8));
if (true) break;

case 45:
this.state = 44;
_i = (int) (0 + _i + step31 * 1);
;
 if (true) break;

case 36:
this.state = -1;
;
if (true) break;

case 37:
this.state = 22;
if (index2 < groupLen2) {
this.state = 3;
// Row items are the Object arrays that addrowmap adds.
_row = (Object[])(group2.Get(index2));}
if (true) break;

case 38:
this.state = 37;
index2++;
if (true) break;
}
}
}
}
/**
 * Runs during innerInitialize; the new _tv is a placeholder until initialize assigns the real
 * table.
 */
public String  _class_globals() throws Exception{
_tv = new anywheresoftware.b4j.objects.TableViewWrapper();
_jtv = new anywheresoftware.b4j.object.JavaObject();
_mcolumn = new anywheresoftware.b4a.objects.collections.List();
return "";
}
/**
 * Empties the descriptors only; the table's columns stay until columnrefresh.
 */
public String  _clearcolumns() throws Exception{
_mcolumn.Initialize();
return "";
}
/**
 * Replaces all table columns with one per descriptor, then applies each descriptor's visibility,
 * graphic and width limits.
 */
public String  _columnrefresh() throws Exception{
anywheresoftware.b4a.objects.collections.List _totitle = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.objects.collections.Map _w = null;
anywheresoftware.b4a.objects.collections.Map _mc = null;
int _mindex = 0;
_totitle = new anywheresoftware.b4a.objects.collections.List();
_totitle.Initialize();
_m = new anywheresoftware.b4a.objects.collections.Map();
{
final anywheresoftware.b4a.BA.IterableList group3 = _mcolumn;
final int groupLen3 = group3.getSize()
;int index3 = 0;
;
for (; index3 < groupLen3;index3++){
_m = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(group3.Get(index3))));
// Spaces in titles become line breaks, so "Order Date" shows on two lines.
_totitle.Add((Object)(BA.ObjectToString(_m.Get((Object)("title"))).replace(" ","\n")));
 }
};
// Clears the existing columns before setting the new titles.
_tv.SetColumns(anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{}));
_tv.SetColumns(_totitle);
_w = new anywheresoftware.b4a.objects.collections.Map();
{
final anywheresoftware.b4a.BA.IterableList group7 = _mcolumn;
final int groupLen7 = group7.getSize()
;int index7 = 0;
;
for (; index7 < groupLen7;index7++){
_mc = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(group7.Get(index7))));
// The list position is this descriptor's column index, because SetColumns created the columns in
// list order.
_mindex = _mcolumn.IndexOf((_mc.getObject()));
_tv.SetColumnVisible(_mindex,BA.ObjectToBoolean(_mc.Get((Object)("visible"))));
// A graphic is set only for descriptors whose node is non-null.
if (_mc.Get((Object)("node"))!= null) { 
_setcolumngraphic(_mindex,(anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper(), (javafx.scene.Node)(_mc.Get((Object)("node"))))));
 };
// Limits given as -1 leave the column's current minimum or maximum unchanged.
_tableview_columnwidthminandmax(_mindex,BA.ObjectToNumber(_mc.Get((Object)("widthMin"))),BA.ObjectToNumber(_mc.Get((Object)("widthMax"))));
 }
};
return "";
}
/**
 * Reads the graphic of the column at index through reflection on the TableView.
 */
public anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper  _getcolumngraphic(int _index) throws Exception{
anywheresoftware.b4j.object.JavaObject _node = null;
anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper _p = null;
_p = new anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper();
try {
_node = new anywheresoftware.b4j.object.JavaObject();
_node = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_node, _jtv.RunMethodJO("getColumns",(Object[])(anywheresoftware.b4a.keywords.Common.Null)).RunMethod("get",new Object[]{(Object)(_index)}));
_p = (anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper(), (javafx.scene.Node)(_node.RunMethod("getGraphic",(Object[])(anywheresoftware.b4a.keywords.Common.Null)))));
if (true) return _p;
 } 
       catch (Exception e13) {
			// Any failure, such as an index with no column, is logged, and the uninitialized
			// wrapper is returned.
			ba.setLastException(e13);
anywheresoftware.b4a.keywords.Common.LogImpl("410289158",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
return _p;
}
/**
 * Finds the first descriptor whose tag equals columntag and returns that cell of the given row;
 * indexColumn matches the position addrowmap used. Returns null when no tag matches or any step
 * throws, for example when row is out of range.
 */
public Object  _getrowvaluebytag(int _row,String _columntag) throws Exception{
int _columnposition = 0;
anywheresoftware.b4a.objects.collections.Map _mc = null;
try {
_columnposition = (int) (-1);
_mc = new anywheresoftware.b4a.objects.collections.Map();
{
final anywheresoftware.b4a.BA.IterableList group7 = _mcolumn;
final int groupLen7 = group7.getSize()
;int index7 = 0;
;
for (; index7 < groupLen7;index7++){
_mc = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(group7.Get(index7))));
if (_mc.Get((Object)("tag")).equals(_columntag)) { 
_columnposition = (int) (BA.ObjectToNumber(_mc.Get((Object)("indexColumn"))));
 break;};
 }
};
if (_columnposition>-1) { 
if (true) return ((Object[])(_tv.getItems().Get(_row)))[_columnposition];
 };
 } 
       catch (Exception e14) {
			ba.setLastException(e14);
anywheresoftware.b4a.keywords.Common.LogDebug("");
 };
return null;
}
/**
 * Must be called before any other method. It binds both handles to the given table and clears the
 * descriptors, but leaves the table's existing columns in place.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4j.objects.TableViewWrapper _atv) throws Exception{
innerInitialize(_ba);
_tv = _atv;
_jtv = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _tv.getObject());
_mcolumn.Initialize();
return "";
}
public String  _setcolumncolor(int _columindex,String _colorcode) throws Exception{
String _fx = "";
anywheresoftware.b4j.object.JavaObject _jctv = null;
anywheresoftware.b4j.object.JavaObject _jtvcolumn = null;
// An empty color code changes nothing.
if ((_colorcode).equals("")) { 
if (true) return "";};
// For example, "#ffcc00" yields " -fx-background-color: #ffcc00;". setStyle replaces the column's
// whole inline style, so a later call overwrites an earlier one.
_fx = " -fx-background-color: "+_colorcode+";";
_jctv = new anywheresoftware.b4j.object.JavaObject();
_jctv = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _tv.getObject());
_jtvcolumn = new anywheresoftware.b4j.object.JavaObject();
_jtvcolumn = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_jtvcolumn, _jctv.RunMethod("getColumns",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
_jtvcolumn = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _jtvcolumn.RunMethod("get",new Object[]{(Object)(_columindex)}));
_jtvcolumn.RunMethod("setStyle",new Object[]{(Object)(_fx)});
return "";
}
public String  _setcolumngraphic(int _index,anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper _node) throws Exception{
// An uninitialized node is ignored and the column keeps its current graphic.
if (_node.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";};
((anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _jtv.RunMethodJO("getColumns",(Object[])(anywheresoftware.b4a.keywords.Common.Null)).RunMethod("get",new Object[]{(Object)(_index)}))).RunMethod("setGraphic",new Object[]{(Object)(_node.getObject())});
return "";
}
/**
 * Reads the policy constant from the TableView class through the instance and applies it to the
 * whole table.
 */
public String  _setcolumnresizepolicy(boolean _constrained) throws Exception{
if (_constrained) { 
_jtv.RunMethod("setColumnResizePolicy",new Object[]{_jtv.GetField("CONSTRAINED_RESIZE_POLICY")});
 }else {
_jtv.RunMethod("setColumnResizePolicy",new Object[]{_jtv.GetField("UNCONSTRAINED_RESIZE_POLICY")});
 };
return "";
}
/**
 * Each limit is applied only when greater than -1, so passing -1 keeps that limit as it is; a
 * column must exist at index.
 */
public String  _tableview_columnwidthminandmax(int _index,double _widthmin,double _widthmax) throws Exception{
anywheresoftware.b4j.object.JavaObject _jcolumn = null;
_jcolumn = new anywheresoftware.b4j.object.JavaObject();
_jcolumn = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_jcolumn, _jtv.RunMethodJO("getColumns",(Object[])(anywheresoftware.b4a.keywords.Common.Null)).RunMethod("get",new Object[]{(Object)(_index)}));
if (_widthmin>-1) { 
_jcolumn.RunMethod("setMinWidth",new Object[]{(Object)(_widthmin)});};
if (_widthmax>-1) { 
_jcolumn.RunMethod("setMaxWidth",new Object[]{(Object)(_widthmax)});};
return "";
}
/**
 * Records the sender, then reports every sub as not found here, leaving dispatch to the BA's own
 * lookup.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
