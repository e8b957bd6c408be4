/*
 * Tracks which keys are held down on a JavaFX form and reports presses, releases and multi-key
 * combinations to a caller's object, through subs named from a caller-chosen prefix. The class
 * also carries stand-alone helpers for input checks, number grouping, moving focus, table views
 * and date typing. _initialize must run first: it resets the class globals, stores the form, the
 * callback and the prefix, and hooks key-pressed and key-released filters on the form's root pane.
 * The two filter methods share the _mkeypressed list of held key codes; the pressed filter fills
 * it and the released filter drains it. Most helpers work only on their arguments, but _getfocused
 * and _nextfocusble read the stored form to find the focused node.
 */
package ir.talsatra.freelance.snappshoppanel;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class keypressed extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Maps sub names to methods. The map is static, so it is loaded once per class and then handed
     * to every instance's BA.
     */
    public static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates this instance's FxBA only on the first call, then runs _class_globals, by reflection
     * in shell mode or as a raised event otherwise. Either way every field is reset, which is why
     * _initialize calls this before storing its arguments.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new anywheresoftware.b4j.objects.FxBA("ir.talsatra.freelance.snappshoppanel", "ir.talsatra.freelance.snappshoppanel.keypressed", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", keypressed.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4j.objects.Form _mfrm = null;
/**
 * Object whose subs receive the key callbacks. Each sub is looked up with SubExists before it is
 * called, so the object may define any subset of them.
 */
public Object _mcallback = null;
/**
 * Prefix joined to "_Pressed", "_Pressed2", "_Released", "_Released2" and "_Click" to form the
 * callback sub names.
 */
public String _mevent = "";
/**
 * Codes of the keys currently held, in press order. Each code appears at most once, because the
 * pressed filter adds only codes that are not already in the list.
 */
public anywheresoftware.b4a.objects.collections.List _mkeypressed = null;
public ir.talsatra.freelance.snappshoppanel.main _main = null;
public ir.talsatra.freelance.snappshoppanel.lib _lib = null;
public ir.talsatra.freelance.snappshoppanel.httputils2service _httputils2service = null;
public String _class_globals() throws Exception{
_mfrm = new anywheresoftware.b4j.objects.Form();
_mcallback = new Object();
_mevent = "";
_mkeypressed = new anywheresoftware.b4a.objects.collections.List();
return "";
}
/**
 * Reads the form's "scene" field through JavaObject and asks the scene for its focus owner. Any
 * failure is stored as the last exception and returns a wrapper around null instead of throwing.
 */
public anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper  _getfocused() throws Exception{
anywheresoftware.b4j.object.JavaObject _javaobj = null;
anywheresoftware.b4j.object.JavaObject _scene = null;
anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper _nw = null;
try { _javaobj = new anywheresoftware.b4j.object.JavaObject();
_javaobj = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), (Object)(_mfrm));
_scene = new anywheresoftware.b4j.object.JavaObject();
_scene = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _javaobj.GetField("scene"));
_nw = new anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper();
_nw = (anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper(), (javafx.scene.Node)(_scene.RunMethod("getFocusOwner",(Object[])(anywheresoftware.b4a.keywords.Common.Null)))));
return _nw;
 } 
       catch (Exception e) {
			ba.setLastException(e);_nw = new anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper();
return (anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_nw,(javafx.scene.Node)(anywheresoftware.b4a.keywords.Common.Null)));
 }
}
/**
 * Registers event filters rather than handlers, so the root pane sees each key during the capture
 * phase, before the focused control does.
 */
public String _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4j.objects.Form _frm,Object _callback,String _event) throws Exception{
innerInitialize(_ba);
anywheresoftware.b4j.agraham.reflection.Reflection _r = null;
_mfrm = _frm;
_mcallback = _callback;
_mevent = _event;
_mkeypressed.Initialize();
_r = new anywheresoftware.b4j.agraham.reflection.Reflection();
_r.Target = (Object)(_frm.getRootPane().getObject());
// The names "KeyPressed" and "KeyReleased" route the events to _keypressed_filter and
// _keyreleased_filter below.
_r.AddEventFilter(ba,"KeyPressed","javafx.scene.input.KeyEvent.KEY_PRESSED");
_r.AddEventFilter(ba,"KeyReleased","javafx.scene.input.KeyEvent.KEY_RELEASED");
return "";
}
/**
 * Both enabled and visible must be true; a view that is enabled but hidden counts as not enabled.
 */
public boolean  _isenabled(anywheresoftware.b4a.objects.B4XViewWrapper _b) throws Exception{
if (_b.getEnabled()==anywheresoftware.b4a.keywords.Common.True && _b.getVisible()==anywheresoftware.b4a.keywords.Common.True) { 
return anywheresoftware.b4a.keywords.Common.True;}
return anywheresoftware.b4a.keywords.Common.False;
}
/**
 * Checks a ten-digit code whose last digit is a mod-11 check over the first nine. Any failed test
 * returns false.
 */
public boolean  _isncode(String _ncode) throws Exception{
int _mod = 0;
int _i = 0;
int[] _barya = null;
int _sumb = 0;
_mod = 0;
_sumb = 0;
_barya = new int[(int) (10)];
// Trimming comes first, so surrounding spaces do not break the length-10 test.
_ncode = _ncode.trim();
// 10 digits, not all the same, last digit is a mod-11 check over the first nine (weights 10..2)
if (anywheresoftware.b4a.keywords.Common.IsNumber(_ncode) && _ncode.length()==10 && _ncode.equals("0000000000")==anywheresoftware.b4a.keywords.Common.False && _ncode.equals("1111111111")==anywheresoftware.b4a.keywords.Common.False && _ncode.equals("2222222222")==anywheresoftware.b4a.keywords.Common.False && _ncode.equals("3333333333")==anywheresoftware.b4a.keywords.Common.False && _ncode.equals("4444444444")==anywheresoftware.b4a.keywords.Common.False && _ncode.equals("5555555555")==anywheresoftware.b4a.keywords.Common.False && _ncode.equals("6666666666")==anywheresoftware.b4a.keywords.Common.False && _ncode.equals("7777777777")==anywheresoftware.b4a.keywords.Common.False && _ncode.equals("8888888888")==anywheresoftware.b4a.keywords.Common.False && _ncode.equals("9999999999")==anywheresoftware.b4a.keywords.Common.False) { 
{
final int step = 1;
// With length 10 the limit is 8, so the loop covers digits 0 to 8 with weights 10-i, that is 10
// down to 2.
final int limit = (int) (_ncode.length()-2);
_i = (int) (0) ;
for (;_i <= limit ;_i = _i + step ) {
_barya[_i] = (int)(Double.parseDouble(_ncode.substring(_i,(int) (_i+1))));
_sumb = (int) (_sumb+_barya[_i]*(10-_i));
 }
}
// The tenth digit is the check digit that the weighted sum is compared with.
_barya[(int) (9)] = (int)(Double.parseDouble(_ncode.substring((int) (9),(int) (10))));
_mod = (int) (_sumb%11);
// When mod is 0 or 1, 11-mod would be 11 or 10, which no digit can equal, so those cases compare
// the digit with mod itself. Example "1234567891": weighted sum 210, 210 % 11 = 1, and the check
// digit is 1, so the result is true.
if (((_mod<2 && _barya[(int) (9)]==_mod) || (11-_mod)==_barya[(int) (9)])) { 
return anywheresoftware.b4a.keywords.Common.True;
 }else {
return anywheresoftware.b4a.keywords.Common.False;
 }
 }else {
return anywheresoftware.b4a.keywords.Common.False;
 }
}
/**
 * Returns the opposite of _isenabled. When reading enabled or visible throws, the exception is
 * logged and the view counts as not enabled.
 */
public boolean  _isnotenabled(anywheresoftware.b4a.objects.B4XViewWrapper _b) throws Exception{
try { if (_b.getEnabled()==anywheresoftware.b4a.keywords.Common.True && _b.getVisible()==anywheresoftware.b4a.keywords.Common.True) { 
return anywheresoftware.b4a.keywords.Common.False;}
 } 
       catch (Exception e) {
			ba.setLastException(e);Common.LogImpl("416515078",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 }
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * Treats null, the empty string and the text "null" in three casings as null; whitespace-only text
 * is not null.
 */
public boolean  _isnull(Object _word) throws Exception{
if (_word== null || BA.ObjectToString(_word).equals("") || BA.ObjectToString(_word).equals("null") || BA.ObjectToString(_word).equals("NULL") || BA.ObjectToString(_word).equals("Null")) { 
return anywheresoftware.b4a.keywords.Common.True;}
return anywheresoftware.b4a.keywords.Common.False;
}
/**
 * True only for 11-character numeric text that starts with 0.
 */
public boolean  _isphonestartby0(String _word) throws Exception{
if (_word.startsWith("0") && anywheresoftware.b4a.keywords.Common.IsNumber(_word) && _word.length()==11) { 
return anywheresoftware.b4a.keywords.Common.True;
 }else {
return anywheresoftware.b4a.keywords.Common.False;
 }
}
public boolean  _istrue(Object _word) throws Exception{
// Gives false for null, boolean False, "null" in three casings, Integer 0 and "0". Anything else
// is true, including "" and the text "false"; a Double 0.0 does not equal Integer 0, so it also
// counts as true.
if (_word!= null && _word.equals(anywheresoftware.b4a.keywords.Common.False)==anywheresoftware.b4a.keywords.Common.False && _word.equals((Object)("null"))==anywheresoftware.b4a.keywords.Common.False && _word.equals((Object)("NULL"))==anywheresoftware.b4a.keywords.Common.False && _word.equals((Object)("Null"))==anywheresoftware.b4a.keywords.Common.False && _word.equals((Object)(0))==anywheresoftware.b4a.keywords.Common.False && _word.equals((Object)("0"))==anywheresoftware.b4a.keywords.Common.False) { 
return anywheresoftware.b4a.keywords.Common.True;}
return anywheresoftware.b4a.keywords.Common.False;
}
/**
 * While a key is held, repeated KEY_PRESSED events find its code already in _mkeypressed, so the
 * callbacks run once per hold. _Pressed receives the code and the event; _Pressed2 receives the
 * code and the focused node.
 */
public String  _keypressed_filter(anywheresoftware.b4j.objects.NodeWrapper.ConcreteEventWrapper _ke) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
String _code = "";
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _ke.getObject());
_code = BA.ObjectToString(_jo.RunMethod("getCode",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
if (_mkeypressed.IndexOf((Object)(_code))==-1) { 
_mkeypressed.Add((Object)(_code));
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,_mcallback,_mevent+"_Pressed")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_mcallback,_mevent+"_Pressed",(Object)(_code),(Object)(_ke));}
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,_mcallback,_mevent+"_Pressed2")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_mcallback,_mevent+"_Pressed2",(Object)(_code),(Object)(_getfocused()));}
 }
return "";
}
/**
 * Acts only on codes recorded by the pressed filter. Each release fires _Released (code and event)
 * and _Released2 (code and focused node), then a _Click callback.
 */
public String  _keyreleased_filter(anywheresoftware.b4j.objects.NodeWrapper.ConcreteEventWrapper _ke) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
String _code = "";
String _s = "";
String _key = "";
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _ke.getObject());
_code = BA.ObjectToString(_jo.RunMethod("getCode",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
_s = "";
_key = "";
if (_mkeypressed.IndexOf((Object)(_code))>-1) { 
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,_mcallback,_mevent+"_Released")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_mcallback,_mevent+"_Released",(Object)(_code),(Object)(_ke));}
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,_mcallback,_mevent+"_Released2")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_mcallback,_mevent+"_Released2",(Object)(_code),(Object)(_getfocused()));}
// several keys held down: report them as one combination joined with "+"
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,_mcallback,_mevent+"_Click") && _mkeypressed.getSize()>1) { 
// Consuming the release keeps it from reaching the focused control once it has been reported as a
// combination.
_ke.Consume();
_key = "";
{
// Joins every held code, not just the released one, in press order; each step prepends "+".
final anywheresoftware.b4a.BA.IterableList group = _mkeypressed;
final int groupLen = group.getSize();
int index = 0;
for (; index < groupLen;index++){
_key = BA.ObjectToString(group.Get(index));
_s = _s+"+"+_key;
 }
}
// substring(1) drops the leading "+". Example: A then B held; releasing B reports "A+B" and leaves
// [A]; releasing A then finds a single code and reports "A".
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_mcallback,_mevent+"_Click",(Object)(_s.substring((int) (1))),(Object)(_ke));
// Only the released code leaves the list; keys still held remain for the next release.
_mkeypressed.RemoveAt(_mkeypressed.IndexOf((Object)(_code)));
 }else {
// Reached with one held key, or when no _Click sub exists. The code is removed either way, so the
// list cannot keep the code of a released key.
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,_mcallback,_mevent+"_Click")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_mcallback,_mevent+"_Click",(Object)(_code),(Object)(_ke));}
if (_mkeypressed.IndexOf((Object)(_code))>-1) { 
_mkeypressed.RemoveAt(_mkeypressed.IndexOf((Object)(_code)));}
 }
 }
return "";
}
/**
 * Returns null-like input unchanged. Text with a comma has the commas and two suffix strings
 * removed and is returned ungrouped, or "0" if what remains is not a number. Other numeric text is
 * grouped in thousands, and any other text comes back unchanged.
 */
public String  _n2s(String _content) throws Exception{
String _frac = "";
if (_isnull(_content)) { 
return _content;}
if (_content.indexOf(",")!=-1) { 
_content = _content.replace(",","").replace(" بس","").replace(" بد","");
if (anywheresoftware.b4a.keywords.Common.IsNumber(_content)==anywheresoftware.b4a.keywords.Common.False) { 
return BA.NumberToString(0);} }else if(anywheresoftware.b4a.keywords.Common.IsNumber(_content)) { 
_frac = "";
if (_content.indexOf(".")>-1) { 
// The fraction keeps its dot and is appended afterwards, so NumberFormat's limit of three fraction
// digits never trims it. Example: "1234567.5" becomes "1,234,567" plus ".5".
_frac = _content.substring(_content.indexOf("."),_content.length());
_content = _content.substring((int) (0),_content.indexOf("."));
 }
// group thousands, keeping any fractional part
if (Double.parseDouble(_content)>999 || Double.parseDouble(_content)< -999) { 
_content = anywheresoftware.b4a.keywords.Common.NumberFormat((double) (Double.parseDouble(_content)),(int) (1),(int) (3))+_frac;
 }else {
// Values from -999 to 999 need no separator and are joined back unchanged.
_content = _content+_frac;
 }
 }else {
return _content;
 }
return _content;
}
/**
 * Moves focus to the next input control among the focused node's siblings. Any failure, such as a
 * null focus owner, is logged as debug output.
 */
public String  _nextfocusble() throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _b = null;
anywheresoftware.b4a.objects.B4XViewWrapper _pnl = null;
try { _b = new anywheresoftware.b4a.objects.B4XViewWrapper();
_b = (anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (Object)(_getfocused().getObject()));
_pnl = new anywheresoftware.b4a.objects.B4XViewWrapper();
_pnl = _b.getParent();
_nextfocusblenode(_pnl,_b);
 } 
       catch (Exception e) {
			ba.setLastException(e);Common.LogDebug(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)));
 }
return "";
}
/**
 * Finds _b's index among the children of _pnl, then focuses the first TextField, ComboBox or
 * Button after it.
 */
public String  _nextfocusblenode(anywheresoftware.b4a.objects.B4XViewWrapper _pnl,anywheresoftware.b4a.objects.B4XViewWrapper _b) throws Exception{
int _index = 0;
int _i = 0;
int _j = 0;
anywheresoftware.b4a.objects.B4XViewWrapper _b3 = null;
anywheresoftware.b4a.objects.B4XViewWrapper _b4 = null;
_index = 0;
int _lastindex = (int) (_pnl.getNumberOfViews()-1);
_b3 = new anywheresoftware.b4a.objects.B4XViewWrapper();
{
final int step = 1;
final int limit = _lastindex;
_i = (int) (0) ;
for (;_i <= limit ;_i = _i + step ) {
_b3 = new anywheresoftware.b4a.objects.B4XViewWrapper();
_b3 = _pnl.GetView(_i);
// The loop does not stop at the match; when nothing after _b qualifies, it simply runs to the end.
if (_b3.equals((Object)(_b))) { 
_index = _i;
if (_index<_lastindex) { 
// focus the first text field, combo box or button after the current view
{
final int innerStep = 1;
final int innerLimit = _lastindex;
_j = (int) (_index+1) ;
for (;_j <= innerLimit ;_j = _j + innerStep ) {
_b4 = new anywheresoftware.b4a.objects.B4XViewWrapper();
_b4 = _pnl.GetView(_j);
if ((_b4.getObjectOrNull() instanceof javafx.scene.control.TextField) || (_b4.getObjectOrNull() instanceof javafx.scene.control.ComboBox) || (_b4.getObjectOrNull() instanceof javafx.scene.control.Button)) { 
_b4.RequestFocus();
return "";
 }
 }
}
 }
 }
 }
}
// nothing found after it: start over from the first child
if (!_pnl.GetView((int) (0)).equals((Object)(_b))) { 
// Searching again with child 0 as the current view starts at child 1, so child 0 itself is never
// chosen. The equality guard stops a second recursion once child 0 is current. Example: children
// [Label, field A, field B] with B focused gives no match after B, then a recursion from Label
// that focuses A.
_nextfocusblenode(_pnl,_pnl.GetView((int) (0)));}
return "";
}
/**
 * The column index is zero-based into getColumns. A negative width such as -1 leaves that bound
 * unchanged.
 */
public String  _tableview_columnwidthminandmax(anywheresoftware.b4j.object.JavaObject _tv,int _columnindex,double _columnminwidth,double _columnmaxwidth) throws Exception{
anywheresoftware.b4j.object.JavaObject _column = null;
_column = new anywheresoftware.b4j.object.JavaObject();
_column = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _tv.RunMethodJO("getColumns",(Object[])(anywheresoftware.b4a.keywords.Common.Null)).RunMethod("get",new Object[]{(Object)(_columnindex)}));
if (_columnminwidth>-1) { 
_column.RunMethod("setMinWidth",new Object[]{(Object)(_columnminwidth)});}
if (_columnmaxwidth>-1) { 
_column.RunMethod("setMaxWidth",new Object[]{(Object)(_columnmaxwidth)});}
return "";
}
/**
 * The TableView shows this label while it has no rows. A null font keeps the label's default font.
 */
public String  _tableview_placeholder(anywheresoftware.b4j.objects.TableViewWrapper _tv,String _text,anywheresoftware.b4j.objects.JFX.FontWrapper _font) throws Exception{
anywheresoftware.b4j.objects.LabelWrapper _lbl = null;
_lbl = new anywheresoftware.b4j.objects.LabelWrapper();
_lbl.Initialize(ba,"");
_lbl.setText(_text);
if (_font!= null) { 
_lbl.setFont(_font);}
((anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _tv.getObject())).RunMethod("setPlaceholder",new Object[]{(Object)(_lbl.getObject())});
return "";
}
public String  _tableview_setcolumnresizepolicy(anywheresoftware.b4j.object.JavaObject _jo,boolean _constrained) throws Exception{
if (_constrained) { 
// The policy constants are static fields of the table class, read here through the instance's
// JavaObject.
_jo.RunMethod("setColumnResizePolicy",new Object[]{(Object)(_jo.GetField("CONSTRAINED_RESIZE_POLICY"))});
 }else {
_jo.RunMethod("setColumnResizePolicy",new Object[]{(Object)(_jo.GetField("UNCONSTRAINED_RESIZE_POLICY"))});
 }
return "";
}
/**
 * Guides typing of a date as year/month/day. _temp is read once, before any setText call, so every
 * later check uses the text as it was on entry.
 */
public String  _textfield_date(anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _txtfld,String _oldtxt,String _newtxt) throws Exception{
String _temp = "";
_temp = _txtfld.getText();
if (anywheresoftware.b4a.keywords.Common.IsNumber(_temp.replace("/",""))==anywheresoftware.b4a.keywords.Common.False) { 
// If anything other than digits and slashes is present, the whole text is selected so the next
// keystroke replaces it.
_txtfld.SetSelection((int) (0),_temp.length());return "";}
if (_temp.indexOf("//")>-1) { 
_txtfld.setText(_temp.replace("//","/"));}
// add the separator after the year and after the month
if ((_oldtxt.length()==3 && _newtxt.length()==4) || (_oldtxt.length()==6 && _newtxt.length()==7)) { 
// Growing from 3 to 4 or from 6 to 7 characters means the year or the month has just been
// completed, so a separator is appended.
_txtfld.setText(_temp+"/");}
else if(_newtxt.length()>10) { 
// Ten characters hold a four-digit year, a two-digit month, a two-digit day and two slashes;
// anything longer is cut.
_txtfld.setText(_temp.substring((int) (0),(int) (10)));}
// select the part of the date that is still incomplete or out of range
if (_temp.indexOf("/")>-1 && _temp.indexOf("/")>4) { 
// A first slash beyond position 4 means the year is too long, so the year is selected.
_txtfld.SetSelection((int) (0),_temp.indexOf("/"));}
else if(_temp.indexOf("/")>-1 && _temp.indexOf("/")<4) { 
// A slash before position 4 puts the caret at that slash.
_txtfld.SetSelection(_temp.indexOf("/"),_temp.indexOf("/"));}
else if(_temp.indexOf("/")>-1 && _temp.lastIndexOf("/")>-1 && _temp.indexOf("/")<_temp.lastIndexOf("/") && _temp.lastIndexOf("/")<7) { 
_txtfld.SetSelection(_temp.lastIndexOf("/"),_temp.lastIndexOf("/"));}
else if(_temp.indexOf("/")>-1 && _temp.lastIndexOf("/")>-1 && _temp.indexOf("/")<_temp.lastIndexOf("/") && _temp.lastIndexOf("/")>7) { 
_txtfld.SetSelection((int) (_temp.indexOf("/")+1),_temp.lastIndexOf("/"));}
else if(_temp.indexOf("/")>-1 && _temp.indexOf("/")==4 && (Double.parseDouble(_temp.substring((int) (0),_temp.indexOf("/")))<1350 || Double.parseDouble(_temp.substring((int) (0),_temp.indexOf("/")))>1500)) { 
// A four-digit year outside 1350 to 1500 is selected for retyping.
_txtfld.SetSelection((int) (0),_temp.indexOf("/"));}
else if(_temp.indexOf("/")>-1 && _temp.lastIndexOf("/")>-1 && _temp.indexOf("/")<_temp.lastIndexOf("/") && (anywheresoftware.b4a.keywords.Common.IsNumber(_temp.substring((int) (_temp.indexOf("/")+1),_temp.lastIndexOf("/")))==anywheresoftware.b4a.keywords.Common.False || Double.parseDouble(_temp.substring((int) (_temp.indexOf("/")+1),_temp.lastIndexOf("/")))>12)) { 
// Example "1400/13/05": the year 1400 is in range, but month 13 exceeds 12, so characters 5 to 7
// are selected.
_txtfld.SetSelection((int) (_temp.indexOf("/")+1),_temp.lastIndexOf("/"));}
else if(_temp.indexOf("/")>-1 && _temp.lastIndexOf("/")>-1 && _temp.indexOf("/")<_temp.lastIndexOf("/") && (_temp.substring((int) (_temp.lastIndexOf("/")+1),_temp.length()).equals("") || Double.parseDouble(_temp.substring((int) (_temp.lastIndexOf("/")+1),_temp.length()))>31)) { 
// An empty day or a day above 31 is selected.
_txtfld.SetSelection((int) (_temp.lastIndexOf("/")+1),_temp.length());}
else {
// Otherwise the caret goes to the end of the text as it was on entry.
_txtfld.SetSelection(_temp.length(),_temp.length());}
return "";
}
/**
 * Regroups the number in a text field as it is typed and keeps the caret in place.
 */
public String  _textfield_n2s(anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _txtfld,String _oldtxt,String _newtxt) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
int _caretshouldbe = 0;
int _caretpos = 0;
_jo = new anywheresoftware.b4j.object.JavaObject();
_caretshouldbe = 0;
_caretpos = 0;
if (anywheresoftware.b4a.keywords.Common.IsNumber(_txtfld.getText().replace(",",""))==anywheresoftware.b4a.keywords.Common.False) { 
// Non-numeric text is cleared unless the new text starts with "-", so a minus sign can be typed
// before the digits.
if ((_newtxt.startsWith("-")==anywheresoftware.b4a.keywords.Common.True)==anywheresoftware.b4a.keywords.Common.False) { 
_txtfld.setText("");}}
_jo = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _txtfld.getObject());
// Reformatting is skipped while fewer than two characters follow the last comma; "1,23" passes the
// test and "1,2" does not.
if (_txtfld.getText().indexOf(",")==-1 || (_txtfld.getText().lastIndexOf(",")+3<=_txtfld.getText().length())) { 
_caretpos = (int)(anywheresoftware.b4a.BA.ObjectToNumber(_jo.RunMethod("getCaretPosition",(Object[])(anywheresoftware.b4a.keywords.Common.Null))));
// keep the caret at the same distance from the end after reformatting
_caretshouldbe = (int) (_txtfld.getText().length()-_caretpos);
_txtfld.setText(_n2s(_txtfld.getText().replace(",","")));
_txtfld.SetSelection((int) (_txtfld.getText().length()-_caretshouldbe),(int) (_txtfld.getText().length()-_caretshouldbe));
 }
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender and reports SubNotFound, so no sub is handled by this method.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
