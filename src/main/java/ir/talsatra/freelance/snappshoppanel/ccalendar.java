/*
 * Shows a Persian-calendar month grid inside a B4X custom view and keeps one selected date in the
 * fields _myear, _mmonth and _mday. All drawing goes through _ui, which builds the view tree on
 * its first call and later repositions and re-tags the same views. Navigation methods, click
 * handlers and touch handlers each work out a new Persian date and pass it to _ui. The
 * Persian-to-Gregorian conversion plus the DateTime library do the day arithmetic and weekday
 * lookup. The host is notified through subs named event name plus "_FinishCreate", "_Date",
 * "_NewMonth" or "_TitleClick" on the callback object.
 */
package ir.talsatra.freelance.snappshoppanel;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Other code finds views by child index, so the order in which _ui adds views is a fixed rule.
 * Under the base view, child 0 is pnlAll. Inside pnlAll, 0 is the top panel, 1 the today marker, 2
 * the selection marker, 3 the days panel and 4 the today button. Inside the top panel, 0 is the
 * title label, 1 the weekday strip and 2 and 3 the arrow labels. Adding a view earlier than these
 * breaks every GetView lookup.
 */
public class ccalendar extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so every instance shares it. The first instance fills it and each later instance
     * copies it into its own FxBA.
     */
    public static HashMap<String, Method> htSubs;
    /**
     * Runs once per instance, before any field is used. It creates the FxBA, attaches the shared
     * sub map and then runs _class_globals, which resets every field to its default.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("ir.talsatra.freelance.snappshoppanel", "ir.talsatra.freelance.snappshoppanel.ccalendar", this);
            // The sub map is loaded by reflection only once per class, not once per instance.
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        // In shell mode _class_globals is called reflectively; otherwise it is raised as the
        // "class_globals" event.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", ccalendar.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Prefix for callback sub names. With "Cal" the date event looks for a sub named "Cal_Date" on
 * _mcallback.
 */
public String _meventname = "";
public Object _mcallback = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _mbase = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public Object _tag = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.B4XFont _mfont = null;
/**
 * When false, _ui hides the today button and both arrow labels.
 */
public boolean _showbutton = false;
/**
 * Selects the title text format in _ui. Values 1 to 8 and 44 have a format; any other value leaves
 * the title text unchanged.
 */
public int _mtitleshowtype = 0;
/**
 * Fill colour of the selection marker and border colour of the today marker.
 */
public int _colorview = 0;
public int _colortext = 0;
/**
 * These stay 0 until the first _ui pass stores a date. _ui compares them with the incoming date
 * before overwriting them, to decide whether to raise NewMonth.
 */
public int _myear = 0;
public int _mmonth = 0;
public int _mday = 0;
/**
 * Written only when pnldown_touch receives action 1.
 */
public float _x1 = 0f;
public float _y1 = 0f;
public ir.talsatra.freelance.snappshoppanel.main _main = null;
public ir.talsatra.freelance.snappshoppanel.lib _lib = null;
public ir.talsatra.freelance.snappshoppanel.httputils2service _httputils2service = null;

/**
 * Pads to two digits for the titles, e.g. 5 gives "05" and 12 gives "12".
 */
public String  _addzero(int _n) throws Exception{
 if (_n<10) { 
return "0"+BA.NumberToString(_n);
}else {
return BA.NumberToString(_n);
}
}
public String  _avp_pagechanged(int _position) throws Exception{
 return "";
}
/**
 * Steps back one real day through persianaddday, so day 1 of a month moves to the last day of the
 * previous month.
 */
public String  _backday() throws Exception{
int[] _adate = null;
_adate = _persianaddday(_myear,_mmonth,_mday,(int) (-1));
_ui(_adate[(int) (0)],_adate[(int) (1)],_adate[(int) (2)]);
return "";
}
/**
 * Month 1 wraps to month 12 of the previous year, e.g. 1403/1/15 becomes 1402/12/15. The day is
 * kept as is, and _ui moves it to 1 when it does not exist in the target month.
 */
public String  _backmonth() throws Exception{
int _month = 0;
int _year = 0;
int _day = 0;
_year = _myear;
_month = _mmonth;
_day = _mday;
if (_month>=2) { 
_month = (int) (_month-1);
 }else {
_month = (int) (12);
_year = (int) (_year-1);
 }
_ui(_year,_month,_day);
return "";
}
/**
 * Only the year changes. A day that the target month lacks, such as 30 in a 29-day last month, is
 * reset to 1 by _ui.
 */
public String  _backyear() throws Exception{
int _day = 0;
int _month = 0;
int _year = 0;
_year = _myear;
_month = _mmonth;
_day = _mday;
_ui((int) (_year-1),_month,_day);
return "";
}
/**
 * Redraws the current date. Because views already exist, this takes _ui's relayout branch instead
 * of building new views.
 */
public String  _base_resize(double _width,double _height) throws Exception{
_ui(_myear,_mmonth,_mday);
return "";
}
public String  _butbackmonth_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
_backmonth();
return "";
}
public String  _butday_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
return "";
}
/**
 * Wired to the "<" label, which sits at the left edge because the grid runs right to left.
 */
public String  _butnextmonth_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
_nextmonth();
return "";
}
public String  _butthisday_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
_nowdate();
return "";
}
/**
 * Starts the resumable sub and returns when it first pauses, so the callback runs after the caller
 * has moved on whenever _sleeep is above 0.
 */
public void  _callsubs(String _subs,Object _argument,int _sleeep) throws Exception{
ResumableSub_CallSubs rsub = new ResumableSub_CallSubs(this,_subs,_argument,_sleeep);
rsub.resume(ba, null);
}
/**
 * Every ResumableSub here is a state machine. resume loops over the state switch. A Sleep stores
 * the next state and returns, and the framework calls resume again after the delay to continue
 * from that state.
 */
public static class ResumableSub_CallSubs extends BA.ResumableSub {
public ResumableSub_CallSubs(ir.talsatra.freelance.snappshoppanel.ccalendar parent,String _subs,Object _argument,int _sleeep) {
this.parent = parent;
this._subs = _subs;
this._argument = _argument;
this._sleeep = _sleeep;
}
ir.talsatra.freelance.snappshoppanel.ccalendar parent;
String _subs;
Object _argument;
int _sleeep;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
// With no delay the Sleep state is skipped and the callback check runs in the same call.
if (_sleeep>0) { 
this.state = 3;
}
if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,_sleeep);
this.state = 10;
return;
case 10:
this.state = 4;
if (true) break;

case 4:
this.state = 9;
// The target sub name is the event name, an underscore and _subs. Nothing is called when the
// callback has no such sub.
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,parent._mcallback,parent._meventname+"_"+_subs)) { 
this.state = 6;
}
if (true) break;

case 6:
this.state = 9;
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,parent._mcallback,parent._meventname+"_"+_subs,_argument);
 if (true) break;

case 9:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Default values for every field. Runs from innerInitialize, so it also clears _meventname and
 * _mcallback.
 */
public String  _class_globals() throws Exception{
_meventname = "";
_mcallback = new Object();
_mbase = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_tag = new Object();
_mfont = new anywheresoftware.b4a.objects.B4XViewWrapper.B4XFont();
_showbutton = anywheresoftware.b4a.keywords.Common.True;
// Title format 1 (numeric year / month / day) is the default unless designer properties say
// otherwise.
_mtitleshowtype = (int) (1);
_colorview = _xui.Color_ARGB((int) (255),(int) (230),(int) (230),(int) (230));
_colortext = _xui.Color_ARGB((int) (255),(int) (30),(int) (30),(int) (30));
_myear = 0;
_mmonth = 0;
_mday = 0;
_x1 = 0f;
_y1 = 0f;
return "";
}
/**
 * Plays two expanding rings at (_x, _y) in the coordinates of _view's parent, 100 ms apart.
 */
public void  _createhaloeffect(anywheresoftware.b4a.objects.B4XViewWrapper _view,int _x,int _y,int _clr) throws Exception{
ResumableSub_CreateHaloEffect rsub = new ResumableSub_CreateHaloEffect(this,_view,_x,_y,_clr);
rsub.resume(ba, null);
}
public static class ResumableSub_CreateHaloEffect extends BA.ResumableSub {
public ResumableSub_CreateHaloEffect(ir.talsatra.freelance.snappshoppanel.ccalendar parent,anywheresoftware.b4a.objects.B4XViewWrapper _view,int _x,int _y,int _clr) {
this.parent = parent;
this._view = _view;
this._x = _x;
this._y = _y;
this._clr = _clr;
}
ir.talsatra.freelance.snappshoppanel.ccalendar parent;
anywheresoftware.b4a.objects.B4XViewWrapper _view;
int _x;
int _y;
int _clr;
anywheresoftware.b4a.objects.B4XCanvas _cvs = null;
anywheresoftware.b4a.objects.B4XViewWrapper _parent = null;
anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
int _radius = 0;
anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _bmp = null;
int _i = 0;
int step12;
int limit12;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_cvs = new anywheresoftware.b4a.objects.B4XCanvas();
parent._xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_parent = new anywheresoftware.b4a.objects.B4XViewWrapper();
_parent = _view.getParent();
_p = new anywheresoftware.b4a.objects.B4XViewWrapper();
_p = parent._xui.CreatePanel(ba,"");
// The ring bitmap is square with side 2 × radius. A 40-wide view gives radius 20 and a 40 × 40
// bitmap.
_radius = (int) (_view.getWidth()/(double)2);
_p.SetLayoutAnimated((int) (0),(float) (0),(float) (0),(int) (_radius*2),(int) (_radius*2));
// The canvas draws onto the temporary panel _p, which is never added to the tree; only the bitmap
// made from it is kept.
_cvs.Initialize(ba,_p);
// draw a filled circle and turn it into the halo bitmap
_cvs.DrawCircle(_cvs.getTargetRect().getCenterX(),_cvs.getTargetRect().getCenterY(),(float) (_cvs.getTargetRect().getWidth()/(double)2),_clr,anywheresoftware.b4a.keywords.Common.True,(float) (0));
_bmp = new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper();
_bmp = _cvs.CreateBitmap();
if (true) break;

case 1:
this.state = 4;
// Loop counter runs 1 to 2, so exactly two rings are launched.
step12 = 1;
limit12 = (int) (2);
_i = (int) (1) ;
this.state = 5;
if (true) break;

case 3:
this.state = 6;
// The helper returns at its own first pause, so this Sleep of 100 ms alone sets the gap between
// the two rings.
parent._createhaloeffecthelper(_parent,_bmp,_x,_y,_radius);
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (100));
this.state = 7;
return;
case 7:
this.state = 6;
if (true) break;

case 4:
this.state = -1;
if (true) break;

case 5:
this.state = 4;
if ((step12 > 0 && _i <= limit12) || (step12 < 0 && _i >= limit12)) this.state = 3;
if (true) break;

case 6:
this.state = 5;
_i = ((int)(0 + _i + step12)) ;
if (true) break;

            }
        }
    }
}
/**
 * Adds one ring image at (_x, _y) with zero size, animates it out to a 2 × radius square centred
 * on the same point while fading it, then removes it.
 */
public void  _createhaloeffecthelper(anywheresoftware.b4a.objects.B4XViewWrapper _parent,anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _bmp,int _x,int _y,int _radius) throws Exception{
ResumableSub_CreateHaloEffectHelper rsub = new ResumableSub_CreateHaloEffectHelper(this,_parent,_bmp,_x,_y,_radius);
rsub.resume(ba, null);
}
public static class ResumableSub_CreateHaloEffectHelper extends BA.ResumableSub {
public ResumableSub_CreateHaloEffectHelper(ir.talsatra.freelance.snappshoppanel.ccalendar parent,anywheresoftware.b4a.objects.B4XViewWrapper _parent,anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _bmp,int _x,int _y,int _radius) {
this.parent = parent;
this._parent = _parent;
this._bmp = _bmp;
this._x = _x;
this._y = _y;
this._radius = _radius;
}
ir.talsatra.freelance.snappshoppanel.ccalendar parent;
anywheresoftware.b4a.objects.B4XViewWrapper _parent;
anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _bmp;
int _x;
int _y;
int _radius;
anywheresoftware.b4j.objects.ImageViewWrapper _iv = null;
anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
int _duration = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
_iv = new anywheresoftware.b4j.objects.ImageViewWrapper();
_iv.Initialize(ba,"");
_p = new anywheresoftware.b4a.objects.B4XViewWrapper();
// Wraps the JavaFX ImageView as a B4XView so the layout, bitmap and visibility animations can be
// applied to it.
_p = (anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(_iv.getObject()));
_p.SetBitmap((java.lang.Object)(_bmp.getObject()));
_parent.AddView((javafx.scene.Node)(_p.getObject()),_x,_y,(int) (0),(int) (0));
_duration = (int) (200);
// grow the halo from the touch point while fading it out
_p.SetLayoutAnimated(_duration,(int) (_x-_radius),(int) (_y-_radius),(int) (2*_radius),(int) (2*_radius));
_p.SetVisibleAnimated(ba,_duration,anywheresoftware.b4a.keywords.Common.False);
// Waits for the 200 ms animation to finish before the view is removed in the next state.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,_duration);
this.state = 1;
return;
case 1:
this.state = -1;
_p.RemoveViewFromParent();
if (true) break;

            }
        }
    }
}
/**
 * Every label made here takes the current _mfont when it is created; a later change to _mfont does
 * not reach existing labels.
 */
public anywheresoftware.b4a.objects.B4XViewWrapper  _createlabel(String _text) throws Exception{
anywheresoftware.b4j.objects.LabelWrapper _l = null;
anywheresoftware.b4a.objects.B4XViewWrapper _xlbl = null;
_l = new anywheresoftware.b4j.objects.LabelWrapper();
// the argument is used as the label's event name
_l.Initialize(ba,_text);
_xlbl = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xlbl = (anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(_l.getObject()));
_xlbl.setFont(_mfont);
return _xlbl;
}
/**
 * DateTime formats are global, so this also changes the date and time formats for the rest of the
 * application. Every DateParse below depends on it being called just before, because the strings
 * built there are "year/month/day".
 */
public String  _dateformatm() throws Exception{
anywheresoftware.b4a.keywords.DateTime.setDateFormat("yyyy/M/dd");
anywheresoftware.b4a.keywords.DateTime.setTimeFormat("hh:mm");
return "";
}
/**
 * Entry point when the view is created from a layout. It reads the designer properties, fills in
 * defaults for any that are missing and draws the first month.
 */
public String  _designercreateview(Object _base,anywheresoftware.b4j.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
_mbase = (anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _base);
// The base view's original tag is kept in _tag, and the base's tag then points at this instance so
// that code holding only the view can reach the class.
_tag = _mbase.getTag();
_mbase.setTag((Object)(this));
// A property that is missing is given the same default that _class_globals uses, so the reads
// below never see null.
if (_props.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_props.Initialize();}
if (_props.Get((Object)("TitleShowType"))== null) { 
_props.Put((Object)("TitleShowType"),(Object)(1));}
if (_props.Get((Object)("ShowButton"))== null) { 
_props.Put((Object)("ShowButton"),(Object)(anywheresoftware.b4a.keywords.Common.True));}
if (_props.Get((Object)("font"))== null) { 
_props.Put((Object)("font"),(Object)(_xui.CreateDefaultFont((float) (15)).getObject()));}
if (_props.Get((Object)("colorView"))== null) { 
_props.Put((Object)("colorView"),(Object)(_xui.Color_ARGB((int) (255),(int) (230),(int) (230),(int) (230))));}
if (_props.Get((Object)("colorText"))== null) { 
_props.Put((Object)("colorText"),(Object)(_xui.Color_ARGB((int) (255),(int) (30),(int) (30),(int) (30))));}
_showbutton = BA.ObjectToBoolean(_props.Get((Object)("ShowButton")));
_mtitleshowtype = (int) (BA.ObjectToNumber(_props.Get((Object)("TitleShowType"))));
// The "font" property must hold a JavaFX Font; any other type fails this cast.
_mfont = (anywheresoftware.b4a.objects.B4XViewWrapper.B4XFont) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper.B4XFont(), (javafx.scene.text.Font)(_props.Get((Object)("font"))));
// If a colour property is not numeric, the error is logged and both colours keep their current
// values.
try {
_colorview = (int) (BA.ObjectToNumber(_props.Get((Object)("colorView"))));
_colortext = (int) (BA.ObjectToNumber(_props.Get((Object)("colorText"))));
 } 
       catch (Exception e13) {
			ba.setLastException(e13);
anywheresoftware.b4a.keywords.Common.LogImpl("419136530",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 }
// On first creation the date fields are still 0, which _ui treats as invalid, so the calendar
// opens on today.
_ui(_myear,_mmonth,_mday);
return "";
}
// replaces Persian digits with ASCII digits
public String  _f2e(String _x) throws Exception{
int _i = 0;
String _persiandigits = "";
_persiandigits = "۰۱۲۳۴۵۶۷۸۹";
{
final int step3 = 1;
final int limit3 = (int) (9);
_i = (int) (0) ;
// For i from 0 to 9, each occurrence of the i-th character of the digit string is replaced by the
// ASCII digit i. Callers pass each number string through this before Double.parseDouble.
for (;_i <= limit3 ;_i = _i + step3 ) {
_x = _x.replace(_persiandigits.substring(_i,(int) (_i+1)),BA.NumberToString(_i));
 }
}
return _x;
}
/**
 * Returns a new array, so changing it does not touch the stored date.
 */
public int[]  _getdate() throws Exception{
int[] _adate = null;
_adate = new int[(int) (3)];
_adate[(int) (0)] = _myear;
_adate[(int) (1)] = _mmonth;
_adate[(int) (2)] = _mday;
return _adate;
}
/**
 * Title label: base child 0, then the top panel (child 0), then its child 0. Depends on the build
 * order in _ui.
 */
public anywheresoftware.b4a.objects.B4XViewWrapper  _getlbltop() throws Exception{
return _mbase.GetView((int) (0)).GetView((int) (0)).GetView((int) (0));
}
/**
 * The days panel, whose 31 children are the day labels in day order.
 */
public anywheresoftware.b4a.objects.B4XViewWrapper  _getpnldays() throws Exception{
return _mbase.GetView((int) (0)).GetView((int) (3));
}
/**
 * The selection marker panel, child 2 of pnlAll.
 */
public anywheresoftware.b4a.objects.B4XViewWrapper  _getpnlselectedday() throws Exception{
return _mbase.GetView((int) (0)).GetView((int) (2));
}
/**
 * Any part below 1 makes _ui show today instead.
 */
public String  _gotodate(int _year,int _month,int _day) throws Exception{
_ui(_year,_month,_day);
return "";
}
/**
 * Months outside 1 to 12 return an empty string rather than raising an index error.
 */
public String  _gregorianmonthname(int _month) throws Exception{
anywheresoftware.b4a.objects.collections.List _monthname = null;
if (_month<1 || _month>12) { 
return "";}
_monthname = new anywheresoftware.b4a.objects.collections.List();
_monthname.Initialize();
_monthname.Add((Object)("ژانویه"));
_monthname.Add((Object)("فوریه"));
_monthname.Add((Object)("مارس"));
_monthname.Add((Object)("آوریل"));
_monthname.Add((Object)("مه"));
_monthname.Add((Object)("ژوئن"));
_monthname.Add((Object)("ژوئیه"));
_monthname.Add((Object)("اوت"));
_monthname.Add((Object)("سپتامبر"));
_monthname.Add((Object)("اکتبر"));
_monthname.Add((Object)("نوامبر"));
_monthname.Add((Object)("دسامبر"));
// Twelve-entry list indexed by month minus 1, so month 1 maps to index 0.
return BA.ObjectToString(_monthname.Get((int) (_month-1)));
}
/**
 * Converts a Gregorian date to a Persian {year, month, day} by counting days from a fixed epoch
 * and splitting the count into Persian cycles. Example: 2024/3/20 gives a count of 1094997, which
 * this method turns into 1403/1/1.
 */
public int[]  _gregoriantopersian(int _year,int _month,int _date) throws Exception{
int[] _gdm = null;
int _gy2 = 0;
int _days = 0;
int _py = 0;
int _pmonth = 0;
int _pday = 0;
int[] _result = null;
// cumulative day count before each Gregorian month
_gdm = new int[]{(int) (0),(int) (31),(int) (59),(int) (90),(int) (120),(int) (151),(int) (181),(int) (212),(int) (243),(int) (273),(int) (304),(int) (334)};
_days = 0;
// After February, the leap-day terms use the following year so that the current year's 29 February
// is counted.
_gy2 = (int) ((_month>2?(_year+1):_year));
// Day count made of 365 days per year, plus the leap-day corrections (every 4th year, minus every
// 100th, plus every 400th), the days in earlier months and the day of the month. For 2024/3/20:
// 355666 + 738760 + 507 − 21 + 6 + 20 + 59 = 1094997.
_days = (int) (355666+(365*_year)+anywheresoftware.b4a.keywords.Common.Floor((_gy2+3)/(double)4)-anywheresoftware.b4a.keywords.Common.Floor((_gy2+99)/(double)100)+anywheresoftware.b4a.keywords.Common.Floor((_gy2+399)/(double)400)+_date+_gdm[(int) (_month-1)]);
// 12053 days make up one 33-year cycle. 1094997 holds 90 full cycles, so py = −1595 + 2970 = 1375,
// leaving 10227 days.
_py = (int) (-1595+(33*anywheresoftware.b4a.keywords.Common.Floor(_days/(double)12053)));
_days = (int) (_days%12053);
// Four-year blocks of 1461 days. 10227 is exactly 7 blocks, so py becomes 1403 and 0 days remain.
_py = (int) ((_py+(4*anywheresoftware.b4a.keywords.Common.Floor(_days/(double)1461))));
_days = (int) (_days%1461);
// A remainder above 365 goes past the first year of the block. The extra leap day is taken out
// before dividing by 365 again.
if (_days>365) { 
_py = (int) ((_py+(anywheresoftware.b4a.keywords.Common.Floor((_days-1)/(double)365))));
_days = (int) ((_days-1)%365);
 }
_pmonth = (int) (0);
_pday = (int) (0);
// the first six Persian months have 31 days, the rest 30
if (_days<186) { 
// With 0 days left this gives month 1, day 1. With 40 days it gives month 2, day 10.
_pmonth = (int) ((1+anywheresoftware.b4a.keywords.Common.Floor(_days/(double)31)));
_pday = (int) (1+(_days%31));
 }else 
{
_pmonth = (int) ((7+(anywheresoftware.b4a.keywords.Common.Floor((_days-186)/(double)30))));
_pday = (int) ((1+((_days-186)%30)));
 }
_result = new int[]{_py,_pmonth,_pday};
return _result;
}
/**
 * innerInitialize runs _class_globals, which clears _meventname and _mcallback. They must
 * therefore be assigned after it, as here, or they would be wiped.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callback,String _eventname) throws Exception{
innerInitialize(_ba);
_meventname = _eventname;
_mcallback = _callback;
return "";
}
/**
 * Same layout as the other name tables: twelve entries indexed by month minus 1, and an empty
 * string outside 1 to 12.
 */
public String  _islamicmonthname(int _month) throws Exception{
anywheresoftware.b4a.objects.collections.List _monthname = null;
if (_month<1 || _month>12) { 
return "";}
_monthname = new anywheresoftware.b4a.objects.collections.List();
_monthname.Initialize();
_monthname.Add((Object)("محرم"));
_monthname.Add((Object)("صفر"));
_monthname.Add((Object)("\u0631\u0628\u06cc\u0639\u200c\u0627\u0644\u0627\u0648\u0644"));
_monthname.Add((Object)("\u0631\u0628\u06cc\u0639\u200c\u0627\u0644\u062b\u0627\u0646\u06cc"));
_monthname.Add((Object)("\u062c\u0645\u0627\u062f\u06cc\u200c\u0627\u0644\u0627\u0648\u0644"));
_monthname.Add((Object)("\u062c\u0645\u0627\u062f\u06cc\u200c\u0627\u0644\u062b\u0627\u0646\u06cc"));
_monthname.Add((Object)("رجب"));
_monthname.Add((Object)("شعبان"));
_monthname.Add((Object)("رمضان"));
_monthname.Add((Object)("شوال"));
_monthname.Add((Object)("\u0630\u06cc\u0642\u0639\u062f\u0647"));
_monthname.Add((Object)("\u0630\u06cc\u062d\u062c\u0647"));
return BA.ObjectToString(_monthname.Get((int) (_month-1)));
}
/**
 * Raises TitleClick with the current date when the callback defines it, then always covers the
 * grid with the overlay panel from _uigoto.
 */
public String  _lbltop_click() throws Exception{
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,_mcallback,_meventname+"_TitleClick")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_mcallback,_meventname+"_TitleClick",(Object)(new int[]{_myear,_mmonth,_mday}));}
_uigoto(new int[]{_myear,_mmonth,_mday});
return "";
}
/**
 * Month list click. Position 0 means month 1. Afterwards the list's parent panel fades out and is
 * removed.
 */
public void  _lvmonth_itemclick(int _position,Object _value) throws Exception{
ResumableSub_lvMonth_ItemClick rsub = new ResumableSub_lvMonth_ItemClick(this,_position,_value);
rsub.resume(ba, null);
}
public static class ResumableSub_lvMonth_ItemClick extends BA.ResumableSub {
public ResumableSub_lvMonth_ItemClick(ir.talsatra.freelance.snappshoppanel.ccalendar parent,int _position,Object _value) {
this.parent = parent;
this._position = _position;
this._value = _value;
}
ir.talsatra.freelance.snappshoppanel.ccalendar parent;
int _position;
Object _value;
anywheresoftware.b4j.objects.ListViewWrapper _lv = null;
anywheresoftware.b4a.objects.B4XViewWrapper _pnl = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_lv = new anywheresoftware.b4j.objects.ListViewWrapper();
// The list view is taken from the event sender, so this handler only works when raised by a
// ListView.
_lv = (anywheresoftware.b4j.objects.ListViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.ListViewWrapper(), (javafx.scene.control.ListView)(anywheresoftware.b4a.keywords.Common.Sender(ba)));
anywheresoftware.b4a.keywords.Common.LogImpl("420774914",BA.NumberToString(_position),0);
// Keeps the current year and day; _ui resets the day to 1 if the chosen month is shorter.
parent._ui(parent._myear,(int) (_position+1),parent._mday);
_pnl = new anywheresoftware.b4a.objects.B4XViewWrapper();
_pnl = (anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(_lv.getParent().getObject()));
// The parent panel fades for 200 ms, and only after the Sleep are its children cleared and the
// panel itself removed.
_pnl.SetVisibleAnimated(ba,(int) (200),anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (200));
this.state = 1;
return;
case 1:
this.state = -1;
_pnl.RemoveAllViews();
_pnl.RemoveViewFromParent();
if (true) return ;
            }
        }
    }
}
/**
 * Year list click. The item value, not its position, is converted to the year number.
 */
public void  _lvyear_itemclick(int _position,Object _value) throws Exception{
ResumableSub_lvYear_ItemClick rsub = new ResumableSub_lvYear_ItemClick(this,_position,_value);
rsub.resume(ba, null);
}
public static class ResumableSub_lvYear_ItemClick extends BA.ResumableSub {
public ResumableSub_lvYear_ItemClick(ir.talsatra.freelance.snappshoppanel.ccalendar parent,int _position,Object _value) {
this.parent = parent;
this._position = _position;
this._value = _value;
}
ir.talsatra.freelance.snappshoppanel.ccalendar parent;
int _position;
Object _value;
anywheresoftware.b4j.objects.ListViewWrapper _lv = null;
anywheresoftware.b4a.objects.B4XViewWrapper _pnl = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_lv = new anywheresoftware.b4j.objects.ListViewWrapper();
_lv = (anywheresoftware.b4j.objects.ListViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.ListViewWrapper(), (javafx.scene.control.ListView)(anywheresoftware.b4a.keywords.Common.Sender(ba)));
anywheresoftware.b4a.keywords.Common.LogImpl("420840450",BA.NumberToString(_position),0);
parent._ui((int) (BA.ObjectToNumber(_value)),parent._mmonth,parent._mday);
_pnl = new anywheresoftware.b4a.objects.B4XViewWrapper();
_pnl = (anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(_lv.getParent().getObject()));
_pnl.SetVisibleAnimated(ba,(int) (200),anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (200));
this.state = 1;
return;
case 1:
this.state = -1;
_pnl.RemoveAllViews();
_pnl.RemoveViewFromParent();
if (true) return ;
            }
        }
    }
}
/**
 * Steps forward one real day through persianaddday, so the last day of a month moves to day 1 of
 * the next month.
 */
public String  _nextday() throws Exception{
int[] _adate = null;
_adate = _persianaddday(_myear,_mmonth,_mday,(int) (1));
_ui(_adate[(int) (0)],_adate[(int) (1)],_adate[(int) (2)]);
return "";
}
/**
 * Month 12 wraps to month 1 of the next year, e.g. 1403/12/5 becomes 1404/1/5. The day is checked
 * later in _ui.
 */
public String  _nextmonth() throws Exception{
int _month = 0;
int _year = 0;
int _day = 0;
_year = _myear;
_month = _mmonth;
_day = _mday;
if (_month<12) { 
_month = (int) (_month+1);
 }else {
_month = (int) (1);
_year = (int) (_year+1);
 }
_ui(_year,_month,_day);
return "";
}
/**
 * Changes only the year. Month and day are kept, and _ui checks that the day exists.
 */
public String  _nextyear() throws Exception{
int _day = 0;
int _month = 0;
int _year = 0;
_year = _myear;
_month = _mmonth;
_day = _mday;
_ui((int) (_year+1),_month,_day);
return "";
}
/**
 * Jumps to today, as returned by _persiandatenow.
 */
public String  _nowdate() throws Exception{
int[] _adate = null;
_adate = _persiandatenow();
_ui(_adate[(int) (0)],_adate[(int) (1)],_adate[(int) (2)]);
return "";
}
/**
 * Adds _count days, which may be negative, by converting to Gregorian, parsing that into DateTime
 * ticks, adding the days there and converting the result back. DateTime.Add handles month and year
 * boundaries, so no Persian month lengths are needed here.
 */
public int[]  _persianaddday(int _year,int _month,int _day,int _count) throws Exception{
long _d = 0L;
int[] _adate = null;
int[] _gdate = null;
_gdate = _persiantogregorian(_year,_month,_day);
// Must come before DateParse, since the strings parsed next are in "year/month/day" order.
_dateformatm();
// Builds a string such as "2024/3/20" from the Gregorian array and parses it to ticks.
_d = (long) (Double.parseDouble(_f2e(BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.DateParse(BA.NumberToString(_gdate[(int) (0)])+"/"+BA.NumberToString(_gdate[(int) (1)])+"/"+BA.NumberToString(_gdate[(int) (2)]))))));
_d = (long) (Double.parseDouble(_f2e(BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.Add(_d,(int) (0),(int) (0),_count)))));
int _axyear = (int) (Double.parseDouble(_f2e(BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetYear(_d)))));
int _axmonth = (int) (Double.parseDouble(_f2e(BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetMonth(_d)))));
int _axday = (int) (Double.parseDouble(_f2e(BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetDayOfMonth(_d)))));
// The Gregorian year, month and day read from the new ticks go back through the Persian
// conversion.
_adate = _gregoriantopersian(_axyear,_axmonth,_axday);
return _adate;
}
/**
 * Number of whole days from the first date to the second; the result is negative when the second
 * is earlier. Example: 1403/1/1 to 1403/1/11 gives 10.
 */
public int  _persianbetween(int _year,int _month,int _day,int _eyear,int _emonth,int _eday) throws Exception{
int[] _adate = null;
int[] _aedate = null;
long _a = 0L;
long _b = 0L;
long _c = 0L;
_adate = _persiantogregorian(_year,_month,_day);
_aedate = _persiantogregorian(_eyear,_emonth,_eday);
_dateformatm();
_a = (long) (Double.parseDouble(_f2e(BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.DateParse(BA.NumberToString(_adate[(int) (0)])+"/"+BA.NumberToString(_adate[(int) (1)])+"/"+BA.NumberToString(_adate[(int) (2)]))))));
_b = (long) (Double.parseDouble(_f2e(BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.DateParse(BA.NumberToString(_aedate[(int) (0)])+"/"+BA.NumberToString(_aedate[(int) (1)])+"/"+BA.NumberToString(_aedate[(int) (2)]))))));
_c = (long) (_b-_a);
// Rounding rather than truncating keeps the count right when a day in between is 23 or 25 hours
// long. A 23-hour gap gives 0.958, which rounds to 1.
return (int) (anywheresoftware.b4a.keywords.Common.Round(_c/(double)(24*(60*60*1000))));
}
/**
 * Reads today's Gregorian year, month and day from DateTime.Now and converts them to Persian.
 */
public int[]  _persiandatenow() throws Exception{
int[] _adate = null;
int _axyear = 0;
int _axmonth = 0;
int _axday = 0;
_axyear = (int) (Double.parseDouble(_f2e(BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetYear(anywheresoftware.b4a.keywords.DateTime.getNow())))));
_axmonth = (int) (Double.parseDouble(_f2e(BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetMonth(anywheresoftware.b4a.keywords.DateTime.getNow())))));
_axday = (int) (Double.parseDouble(_f2e(BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.DateTime.getNow())))));
_adate = _gregoriantopersian(_axyear,_axmonth,_axday);
return _adate;
}
/**
 * DateTime.GetDayOfWeek numbers Sunday 1 through Saturday 7. After the Saturday remap, the result
 * runs Saturday 0, Sunday 1 up to Friday 6, which is the column order of the grid.
 */
public int  _persiandayofweek(int _year,int _month,int _day) throws Exception{
long _d = 0L;
int[] _adate = null;
int _result = 0;
_adate = _persiantogregorian(_year,_month,_day);
_dateformatm();
_d = (long) (Double.parseDouble(_f2e(BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.DateParse(BA.NumberToString(_adate[(int) (0)])+"/"+BA.NumberToString(_adate[(int) (1)])+"/"+BA.NumberToString(_adate[(int) (2)]))))));
_result = (int) (Double.parseDouble(_f2e(BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetDayOfWeek(_d)))));
// Saturday (7) becomes the first day of the Persian week
if (_result==7) { 
_result = (int) (0);}
return _result;
}
/**
 * Expects an index from 0 to 6 as returned by _persiandayofweek; index 0 is the first entry.
 */
public String  _persiandayofweekname(int _day) throws Exception{
anywheresoftware.b4a.objects.collections.List _weekname = null;
_weekname = new anywheresoftware.b4a.objects.collections.List();
_weekname.Initialize();
_weekname.Add((Object)("شنبه"));
_weekname.Add((Object)("\u06cc\u06a9\u200c\u0634\u0646\u0628\u0647"));
_weekname.Add((Object)("دوشنبه"));
_weekname.Add((Object)("\u0633\u0647\u200c\u0634\u0646\u0628\u0647"));
_weekname.Add((Object)("چهارشنبه"));
_weekname.Add((Object)("\u067e\u0646\u062c\u200c\u0634\u0646\u0628\u0647"));
_weekname.Add((Object)("جمعه"));
return BA.ObjectToString(_weekname.Get(_day));
}
/**
 * Persian month names: twelve entries indexed by month minus 1, and an empty string outside 1 to
 * 12.
 */
public String  _persianmonthname(int _month) throws Exception{
anywheresoftware.b4a.objects.collections.List _monthname = null;
if (_month<1 || _month>12) { 
return "";}
_monthname = new anywheresoftware.b4a.objects.collections.List();
_monthname.Initialize();
_monthname.Add((Object)("فروردین"));
_monthname.Add((Object)("اردیبهشت"));
_monthname.Add((Object)("خرداد"));
_monthname.Add((Object)("تیر"));
_monthname.Add((Object)("\u0627\u064e\u0645\u0631\u062f\u0627\u062f"));
_monthname.Add((Object)("شهریور"));
_monthname.Add((Object)("مهر"));
_monthname.Add((Object)("آبان"));
_monthname.Add((Object)("آذر"));
_monthname.Add((Object)("دی"));
_monthname.Add((Object)("بهمن"));
_monthname.Add((Object)("اسفند"));
return BA.ObjectToString(_monthname.Get((int) (_month-1)));
}
/**
 * Converts a Persian date to a Gregorian {year, month, day}. It counts days from the same epoch as
 * _gregoriantopersian and splits the count into Gregorian 400-, 100-, 4- and 1-year cycles.
 * Example: 1403/1/1 gives 2024/3/20.
 */
public int[]  _persiantogregorian(int _year,int _month,int _date) throws Exception{
int _py = 0;
int _days = 0;
int _gyear = 0;
int _leap = 0;
int[] _gdm = null;
int _gm = 0;
int _i = 0;
int[] _result = null;
_py = (int) (_year+1595);
// For 1403/1/1, py is 2998. The count is −355668 + 1094270 + 90 × 8 + floor((28 + 3) / 4) + 1 =
// 739330. The 8 leap days per 33-year cycle and the position inside the current cycle supply the
// leap corrections.
_days = (int) (-355668+(365*_py)+(anywheresoftware.b4a.keywords.Common.Floor(_py/(double)33)*8)+anywheresoftware.b4a.keywords.Common.Floor((_py%33+3)/(double)4)+_date);
// Months 1 to 6 have 31 days, and the rest have 30 after the 186 days of the first half year.
if (_month<7) { 
_days = (int) ((_days+((_month-1)*31)));
 }else {
_days = (int) ((_days+((_month-7)*30)+186));
 }
// 146097 days make 400 Gregorian years. 739330 holds 5 of them, so the year starts at 2000 with
// 8845 days left.
_gyear = (int) (400*(anywheresoftware.b4a.keywords.Common.Floor(_days/(double)146097)));
_days = (int) (_days%146097);
// More than 36524 days left means at least one full century. Each later century lacks one leap
// day, hence the −1 and the +1 fix after the first year.
if (_days>36524) { 
_gyear = (int) ((_gyear+(100*(anywheresoftware.b4a.keywords.Common.Floor((_days-1)/(double)36524)))));
_days = (int) ((_days-1)%36524);
if (_days>=365) { 
_days = (int) (_days+1);
 }
 }
// 8845 holds 6 four-year blocks of 1461 days, giving 2024 with 79 days left.
_gyear = (int) ((_gyear+(4*(anywheresoftware.b4a.keywords.Common.Floor(_days/(double)1461)))));
_days = (int) (_days%1461);
// As in the reverse conversion, the leap day is removed before splitting off single years.
if (_days>365) { 
_gyear = (int) ((_gyear+(anywheresoftware.b4a.keywords.Common.Floor((_days-1)/(double)365))));
_days = (int) ((_days-1)%365);
 }
// The remainder is 0-based; adding 1 turns the 79 in the example into day-of-year 80.
_days = (int) (_days+1);
_leap = (int) (0);
if ((_gyear%4==0 && _gyear%100!=0) || (_gyear%400==0)) { 
_leap = (int) (1);
 }
// Index 0 is 0, so the first pass of the loop below always moves _gm from 0 to 1 without using up
// any days.
_gdm = new int[]{(int) (0),(int) (31),(int) (28+_leap),(int) (31),(int) (30),(int) (31),(int) (30),(int) (31),(int) (31),(int) (30),(int) (31),(int) (30),(int) (31)};
_gm = (int) (0);
_i = 0;
// walk through the months until the remaining days fit
{
final int step58 = 1;
final int limit58 = (int) (12);
_i = (int) (0) ;
// For day-of-year 80 in 2024: month 1 leaves 49, month 2 (29 days, leap year) leaves 20, and 20
// fits in March, so the result is month 3, day 20.
for (;_i <= limit58 ;_i = _i + step58 ) {
if (_days<=_gdm[_i]) { 
if (true) break;}
_gm = (int) (_gm+1);
_days = (int) (_days-_gdm[_i]);
 }
}
_result = new int[]{_gyear,_gm,_days};
return _result;
}
public String  _pnlall_touch(int _action,float _x,float _y) throws Exception{
return "";
}
/**
 * Example: a 400 × 300 base gives a 300 × 300 panel at left 50, top 0. It returns 300, and _ui
 * divides that into 8 rows of 37 (the cast drops the half).
 */
public int  _pnlallsize(anywheresoftware.b4a.objects.B4XViewWrapper _base,anywheresoftware.b4a.objects.B4XViewWrapper _pnl) throws Exception{
// square panel centered in the base view
if (_base.getWidth()<=_base.getHeight()) { 
_pnl.setWidth(_base.getWidth());
 }else {
_pnl.setWidth(_base.getHeight());
 }
_pnl.setHeight(_pnl.getWidth());
_pnl.setLeft(_base.getWidth()/(double)2-_pnl.getWidth()/(double)2);
_pnl.setTop(_base.getHeight()/(double)2-_pnl.getWidth()/(double)2);
return (int) (_pnl.getWidth());
}
/**
 * Action 1 only records the point. Action 0 hit-tests the 31 day labels and moves the selection to
 * the one under the point, skipping hidden labels.
 */
public String  _pnldown_touch(int _action,float _x,float _y) throws Exception{
int[] _adate = null;
anywheresoftware.b4a.objects.B4XViewWrapper _pnl = null;
anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
int _t = 0;
if (_action==1) { 
_x1 = _x;
_y1 = _y;
 }else if(_action==0) { 
_pnl = new anywheresoftware.b4a.objects.B4XViewWrapper();
// The same days panel that _getpnldays returns. The coordinates are used unchanged, so they are
// taken as relative to that panel.
_pnl = _mbase.GetView((int) (0)).GetView((int) (3));
{
final int step5 = 1;
final int limit5 = (int) (30);
_t = (int) (0) ;
for (;_t <= limit5 ;_t = _t + step5 ) {
_p = new anywheresoftware.b4a.objects.B4XViewWrapper();
_p = _pnl.GetView(_t);
// Strict comparisons, so a point exactly on a cell edge matches no label.
if (_p.getLeft()<_x && _p.getLeft()+_p.getWidth()>_x && _p.getTop()<_y && _p.getTop()+_p.getHeight()>_y) { 
if ((_p.getTag()).equals((Object)(""))) { 
_ui((int) (0),(int) (0),(int) (0));
 }else {
if (_p.getVisible()) { 
_adate = (int[])(_p.getTag());
_ui(_adate[(int) (0)],_adate[(int) (1)],_adate[(int) (2)]);
 }
 }
 }
 }
}
 }
return "";
}
/**
 * On action 0, a hit on the title label acts as a title click. Otherwise the point is hit-tested
 * against the day cells, and the hit cell is selected and gets a cyan ring.
 */
public String  _testtoch_touch(int _action,float _x,float _y) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _pnl = null;
anywheresoftware.b4a.objects.B4XViewWrapper _lbl = null;
anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
int[] _adate = null;
int _a = 0;
int _b = 0;
int _t = 0;
if (_action==0) { 
_pnl = new anywheresoftware.b4a.objects.B4XViewWrapper();
_pnl = _getpnldays();
_lbl = new anywheresoftware.b4a.objects.B4XViewWrapper();
_lbl = _getlbltop();
// The title label is tested first and its bounds are used as given, so a point over both the title
// and the grid is handled only as a title click.
if (_lbl.getLeft()<_x && _lbl.getLeft()+_lbl.getWidth()>_x && _lbl.getTop()<_y && _lbl.getTop()+_lbl.getHeight()>_y) { 
_lbltop_click();
return "";
 }
// convert to the days panel's coordinates
_y = (float) (_y-_pnl.getTop());
{
final int step11 = 1;
final int limit11 = (int) (30);
_t = (int) (0) ;
for (;_t <= limit11 ;_t = _t + step11 ) {
_p = new anywheresoftware.b4a.objects.B4XViewWrapper();
_p = _pnl.GetView(_t);
if (_p.getLeft()<_x && _p.getLeft()+_p.getWidth()>_x && _p.getTop()<_y && _p.getTop()+_p.getHeight()>_y) { 
if ((_p.getTag()).equals((Object)(""))) { 
_ui((int) (0),(int) (0),(int) (0));
 }else {
_adate = (int[])(_p.getTag());
_ui(_adate[(int) (0)],_adate[(int) (1)],_adate[(int) (2)]);
// Centre of the hit cell, in the days panel's coordinates, which is where the ring expands from.
_a = (int) (_p.getLeft()+_p.getWidth()/(double)2);
_b = (int) (_p.getTop()+_p.getHeight()/(double)2);
// No visibility check here, so a hidden cell is hit too. Its tag is {0, 0, 0}, which _ui treats as
// invalid and replaces with today.
_createhaloeffect(_p,_a,_b,_xui.Color_Cyan);
 }
 }
 }
}
 }
return "";
}
/**
 * Redraws the calendar for a Persian date and stores it. The method pauses partway, so the caller
 * continues before the highlight markers move. A second call can start while an earlier one is
 * paused, and both work on the same views.
 */
public void  _ui(int _year,int _month,int _day) throws Exception{
ResumableSub_UI rsub = new ResumableSub_UI(this,_year,_month,_day);
rsub.resume(ba, null);
}
public static class ResumableSub_UI extends BA.ResumableSub {
public ResumableSub_UI(ir.talsatra.freelance.snappshoppanel.ccalendar parent,int _year,int _month,int _day) {
this.parent = parent;
this._year = _year;
this._month = _month;
this._day = _day;
}
ir.talsatra.freelance.snappshoppanel.ccalendar parent;
int _year;
int _month;
int _day;
int[] _adatenow = null;
int _hh = 0;
int _ww = 0;
anywheresoftware.b4a.objects.B4XViewWrapper _pnlall = null;
anywheresoftware.b4a.objects.B4XViewWrapper _pnltop = null;
anywheresoftware.b4a.objects.B4XViewWrapper _pnldown = null;
anywheresoftware.b4a.objects.B4XViewWrapper _lbltop = null;
anywheresoftware.b4a.objects.B4XViewWrapper _pnlweek = null;
anywheresoftware.b4a.objects.B4XViewWrapper _thisday = null;
anywheresoftware.b4a.objects.B4XViewWrapper _selectday = null;
anywheresoftware.b4a.objects.B4XViewWrapper _butnextmonth = null;
anywheresoftware.b4a.objects.B4XViewWrapper _butbackmonth = null;
anywheresoftware.b4a.objects.B4XViewWrapper _butthisday = null;
String[] _weekname = null;
int _i = 0;
anywheresoftware.b4a.objects.B4XViewWrapper _lbl = null;
int _top = 0;
int[] _adate = null;
int _week = 0;
anywheresoftware.b4a.objects.B4XViewWrapper _lblday = null;
anywheresoftware.b4a.objects.B4XViewWrapper _lblweekname = null;
int step10;
int limit10;
int step44;
int limit44;
int step82;
int limit82;
int step98;
int limit98;
int step149;
int limit149;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Today is read once at the start. It is used for the invalid-date fallback, the today button
// count and the today marker.
_adatenow = parent._persiandatenow();
if (true) break;

case 1:
this.state = 4;
// an invalid date falls back to today
if (_year<1 || _month<1 || _day<1) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_year = _adatenow[(int) (0)];
_month = _adatenow[(int) (1)];
_day = _adatenow[(int) (2)];
 if (true) break;

case 4:
this.state = 5;
// Provisional cell sizes; both branches below replace them with the square side of pnlAll divided
// by 8.
_hh = (int) (parent._mbase.getHeight()/(double)8);
_ww = (int) (parent._mbase.getWidth()/(double)7);
_pnlall = new anywheresoftware.b4a.objects.B4XViewWrapper();
_pnltop = new anywheresoftware.b4a.objects.B4XViewWrapper();
_pnldown = new anywheresoftware.b4a.objects.B4XViewWrapper();
_lbltop = new anywheresoftware.b4a.objects.B4XViewWrapper();
_pnlweek = new anywheresoftware.b4a.objects.B4XViewWrapper();
_thisday = new anywheresoftware.b4a.objects.B4XViewWrapper();
_selectday = new anywheresoftware.b4a.objects.B4XViewWrapper();
_butnextmonth = new anywheresoftware.b4a.objects.B4XViewWrapper();
_butbackmonth = new anywheresoftware.b4a.objects.B4XViewWrapper();
_butthisday = new anywheresoftware.b4a.objects.B4XViewWrapper();
if (true) break;

case 5:
this.state = 79;
// build the views on the first call, otherwise reuse and relayout them
if (parent._mbase.getNumberOfViews()==0) { 
this.state = 7;
}else {
this.state = 39;
}if (true) break;

case 7:
this.state = 8;
// pnlAll fills the base at first and is then squared and centred by _pnlallsize. With cells hh ×
// hh this gives 8 rows: 2 at the top and 6 for days.
_pnlall = parent._xui.CreatePanel(ba,"pnlAll");
parent._mbase.AddView((javafx.scene.Node)(_pnlall.getObject()),(float) (0),(float) (0),parent._mbase.getWidth(),parent._mbase.getHeight());
_hh = (int) (parent._pnlallsize(parent._mbase,_pnlall)/(double)8);
_ww = _hh;
_pnltop = parent._xui.CreatePanel(ba,"");
// The top panel is two rows high: the title in the first row and the weekday letters in the
// second.
_pnlall.AddView((javafx.scene.Node)(_pnltop.getObject()),(float) (0),(float) (0),_pnlall.getWidth(),(int) (_hh*2));
_thisday = parent._xui.CreatePanel(ba,"");
// The today marker is drawn as a border only, while the selection marker below is a solid fill.
// Both start outside the visible area at (−ww, −hh) until the final loop places them.
_thisday.SetColorAndBorder((int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),parent._colorview,150.0);
_pnlall.AddView((javafx.scene.Node)(_thisday.getObject()),(float) (-_ww),(float) (-_hh),_ww,_hh);
_selectday = parent._xui.CreatePanel(ba,"");
_selectday.SetColorAndBorder(parent._colorview,(float) (0),(int) (0),150.0);
_pnlall.AddView((javafx.scene.Node)(_selectday.getObject()),(float) (-_ww),(float) (-_hh),_ww,_hh);
_pnldown = parent._xui.CreatePanel(ba,"pnlDown");
// The days panel takes the remaining 6 rows. A 31-day month that starts on the last column needs
// all 6.
_pnlall.AddView((javafx.scene.Node)(_pnldown.getObject()),(float) (0),_pnltop.getHeight(),_pnlall.getWidth(),_pnlall.getHeight()-_pnltop.getHeight());
_lbltop = parent._createlabel("lblTop");
_lbltop.SetTextAlignment("CENTER","CENTER");
_lbltop.setTextColor(parent._colortext);
_pnltop.AddView((javafx.scene.Node)(_lbltop.getObject()),(float) (0),(float) (0),_pnltop.getWidth(),_pnltop.getHeight()/(double)2);
_pnlweek = parent._xui.CreatePanel(ba,"");
_pnltop.AddView((javafx.scene.Node)(_pnlweek.getObject()),(float) (0),_pnltop.getHeight()/(double)2,_pnltop.getWidth(),_pnltop.getHeight()/(double)2);
// Seven weekday initials in week order. Index 0 ends up in the rightmost column and is pnlWeek's
// child 0, matching week number 0.
_weekname = new String[]{"ش","ی","د","س","چ","پ","ج"};
if (true) break;

case 8:
this.state = 17;
step10 = 1;
limit10 = (int) (7);
_i = (int) (1) ;
this.state = 131;
if (true) break;

case 10:
this.state = 11;
_lbl = new anywheresoftware.b4a.objects.B4XViewWrapper();
_lbl = parent._createlabel("");
_lbl.setText(_weekname[(int) (_i-1)]);
_lbl.SetTextAlignment("CENTER","CENTER");
// Columns run right to left with half a cell of margin on each side. With pnlWeek 8 cells wide, i
// = 1 is placed at 6.5 cells and i = 7 at 0.5 cells.
_pnlweek.AddView((javafx.scene.Node)(_lbl.getObject()),_pnlweek.getWidth()-(_ww*_i+_ww/(double)2),(float) (0),_ww,_hh);
if (true) break;

case 11:
this.state = 16;
// The seventh column, week number 6, is shown in red, as are its day labels below.
if (_i==7) { 
this.state = 13;
}else {
this.state = 15;
}if (true) break;

case 13:
this.state = 16;
_lbl.setTextColor(parent._xui.Color_Red);
 if (true) break;

case 15:
this.state = 16;
_lbl.setTextColor(parent._colortext);
 if (true) break;

case 16:
this.state = 132;
 if (true) break;

case 132:
this.state = 131;
_i = (int) (0 + _i + step10);
if (true) break;

case 131:
this.state = 17;
if ((step10 > 0 && _i <= limit10) || (step10 < 0 && _i >= limit10)) this.state = 10;
if (true) break;

case 17:
this.state = 18;
_top = (int) (0);
if (true) break;

case 18:
this.state = 37;
step44 = 1;
limit44 = (int) (30);
_i = (int) (0) ;
this.state = 133;
if (true) break;

case 20:
this.state = 21;
// Label i stands for day i + 1 of the month. Its date is worked out as an offset from day 1, so
// when it falls in the next month it is hidden below.
_adate = parent._persianaddday(_year,_month,(int) (1),_i);
_week = parent._persiandayofweek(_adate[(int) (0)],_adate[(int) (1)],_adate[(int) (2)]);
if (true) break;

case 21:
this.state = 26;
// A new row starts at each week-0 day except the first label. If day 1 falls in column 4, days 1
// to 3 share row 0 and day 4 starts row 1.
if (_week==0 && _i>0) { 
this.state = 23;
}if (true) break;

case 23:
this.state = 26;
_top = (int) (_top+_hh);
 if (true) break;

case 26:
this.state = 27;
_lblday = new anywheresoftware.b4a.objects.B4XViewWrapper();
_lblday = parent._createlabel("");
_lblday.setTextColor(parent._colortext);
if (true) break;

case 27:
this.state = 30;
if (_week==6) { 
this.state = 29;
}if (true) break;

case 29:
this.state = 30;
_lblday.setTextColor(parent._xui.Color_Red);
 if (true) break;

case 30:
this.state = 31;
_lblday.SetTextAlignment("CENTER","CENTER");
// The number text is set only here. Since label i always means day i + 1, the relayout branch
// never needs to change it.
_lblday.setText(BA.NumberToString(_i+1));
// The day takes the left position of its weekday header, so header and day columns always line up.
_pnldown.AddView((javafx.scene.Node)(_lblday.getObject()),_pnlweek.GetView(_week).getLeft(),(float) (_top),_ww,_hh);
if (true) break;

case 31:
this.state = 36;
// Only labels whose date is in the requested month are shown. In a 30-day month label 30 belongs
// to the next month, so it is hidden.
if (_year==_adate[(int) (0)] && _month==_adate[(int) (1)]) { 
this.state = 33;
}else {
this.state = 35;
}if (true) break;

case 33:
this.state = 36;
_lblday.setVisible(anywheresoftware.b4a.keywords.Common.True);
_lblday.setTag((Object)(_adate));
 if (true) break;

case 35:
this.state = 36;
// Hidden labels carry {0, 0, 0}. This never matches a real year, so the relayout branch always
// works these labels out again.
_lblday.setTag((Object)(new int[]{(int) (0),(int) (0),(int) (0)}));
_lblday.setVisible(anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 36:
this.state = 134;
 if (true) break;

case 134:
this.state = 133;
_i = (int) (0 + _i + step44);
if (true) break;

case 133:
this.state = 37;
if ((step44 > 0 && _i <= limit44) || (step44 < 0 && _i >= limit44)) this.state = 20;
if (true) break;

case 37:
this.state = 79;
// Event names given here are what connect these labels to the _butnextmonth_mouseclicked and
// _butbackmonth_mouseclicked handlers.
_butnextmonth = parent._createlabel("ButNextMonth");
_butnextmonth.setText("<");
_butnextmonth.SetTextAlignment("CENTER","CENTER");
_pnltop.AddView((javafx.scene.Node)(_butnextmonth.getObject()),(float) (0),(float) (0),_ww,_hh);
_butbackmonth = parent._createlabel("ButBackMonth");
_butbackmonth.setText(">");
_butbackmonth.SetTextAlignment("CENTER","CENTER");
_pnltop.AddView((javafx.scene.Node)(_butbackmonth.getObject()),_pnltop.getWidth()-_ww,(float) (0),_ww,_hh);
_butthisday = parent._createlabel("ButThisDay");
_butthisday.SetTextAlignment("CENTER","CENTER");
// The today button spans cells 1 to 2 of the bottom row of pnlAll. It is added last so that it
// becomes pnlAll child 4.
_pnlall.AddView((javafx.scene.Node)(_butthisday.getObject()),(float) (_ww),_pnlall.getHeight()-_hh,(int) (_ww*2),_hh);
// Raised from the build branch only, 10 ms later. It carries the requested date, before the day-1
// fallback further down.
parent._callsubs("FinishCreate",(Object)(new int[]{_year,_month,_day}),(int) (10));
 if (true) break;

case 39:
this.state = 40;
// These indices repeat the build order above; changing either one requires changing the other.
_pnlall = parent._mbase.GetView((int) (0));
_pnltop = _pnlall.GetView((int) (0));
_thisday = _pnlall.GetView((int) (1));
_selectday = _pnlall.GetView((int) (2));
_pnldown = _pnlall.GetView((int) (3));
_lbltop = _pnltop.GetView((int) (0));
_pnlweek = _pnltop.GetView((int) (1));
_butnextmonth = _pnltop.GetView((int) (2));
_butbackmonth = _pnltop.GetView((int) (3));
_butthisday = _pnlall.GetView((int) (4));
// Squares pnlAll again for the current base size before cell sizes are worked out.
_hh = (int) (parent._pnlallsize(parent._mbase,_pnlall)/(double)8);
_ww = _hh;
if (true) break;

case 40:
this.state = 47;
// After _pnlallsize, pnlAll is square, so this relayout runs whenever the base is not square.
if (parent._mbase.getWidth()!=_pnlall.getWidth() || parent._mbase.getHeight()!=_pnlall.getHeight()) { 
this.state = 42;
}if (true) break;

case 42:
this.state = 43;
_pnltop.setWidth(_pnlall.getWidth());
_pnltop.setHeight((int) (_hh*2));
_pnldown.setTop(_pnltop.getHeight());
_pnldown.setWidth(_pnlall.getWidth());
_pnldown.setHeight(_pnlall.getHeight()-_pnltop.getHeight());
_lbltop.setWidth(_pnlall.getWidth());
_lbltop.setHeight(_hh);
_pnlweek.setTop(_hh);
_pnlweek.setWidth(_pnltop.getWidth());
_pnlweek.setHeight(_hh);
_butnextmonth.setLeft((float) (0));
_butnextmonth.setWidth(_ww);
_butnextmonth.setHeight(_hh);
_butbackmonth.setLeft(_pnltop.getWidth()-_butbackmonth.getWidth());
_butbackmonth.setWidth(_ww);
_butbackmonth.setHeight(_hh);
_butthisday.setLeft((float) (_ww));
_butthisday.setWidth((int) (_ww*2));
_butthisday.setHeight(_hh);
_butthisday.setTop(_pnlall.getHeight()-_butthisday.getHeight());
if (true) break;

case 43:
this.state = 46;
step82 = 1;
limit82 = (int) (6);
_i = (int) (0) ;
this.state = 135;
if (true) break;

case 45:
this.state = 136;
_lblweekname = new anywheresoftware.b4a.objects.B4XViewWrapper();
_lblweekname = _pnlweek.GetView(_i);
_lblweekname.SetLayoutAnimated((int) (1),_pnlweek.getWidth()-(_ww*_i+(_ww+_ww/(double)2)),(float) (0),_ww,_hh);
 if (true) break;

case 136:
this.state = 135;
_i = (int) (0 + _i + step82);
if (true) break;

case 135:
this.state = 46;
if ((step82 > 0 && _i <= limit82) || (step82 < 0 && _i >= limit82)) this.state = 45;
if (true) break;

case 46:
this.state = 47;
 if (true) break;

case 47:
this.state = 48;
_top = (int) (0);
if (true) break;

case 48:
this.state = 78;
step98 = 1;
limit98 = (int) (30);
_i = (int) (0) ;
this.state = 137;
if (true) break;

case 50:
this.state = 51;
_lblday = new anywheresoftware.b4a.objects.B4XViewWrapper();
_lblday = _pnldown.GetView(_i);
// The stored tag is reused when it already holds a date in the requested month. Otherwise the date
// is worked out again from day 1.
_adate = (int[])(_lblday.getTag());
if (true) break;

case 51:
this.state = 54;
if (_adate[(int) (0)]!=_year || _adate[(int) (1)]!=_month) { 
this.state = 53;
}if (true) break;

case 53:
this.state = 54;
_adate = parent._persianaddday(_year,_month,(int) (1),_i);
 if (true) break;

case 54:
this.state = 55;
_week = parent._persiandayofweek(_adate[(int) (0)],_adate[(int) (1)],_adate[(int) (2)]);
if (true) break;

case 55:
this.state = 66;
if (_week==6) { 
this.state = 57;
}else {
this.state = 59;
}if (true) break;

case 57:
this.state = 66;
_lblday.setTextColor(parent._xui.Color_Red);
 if (true) break;

case 59:
this.state = 60;
if (true) break;

case 60:
this.state = 65;
// The colour goes back to the normal text colour only when the shown month changes.
if (_year!=parent._myear || parent._mmonth!=_month) { 
this.state = 62;
}if (true) break;

case 62:
this.state = 65;
_lblday.setTextColor(parent._colortext);
 if (true) break;

case 65:
this.state = 66;
 if (true) break;

case 66:
this.state = 71;
if (_week==0 && _i>0) { 
this.state = 68;
}if (true) break;

case 68:
this.state = 71;
_top = (int) (_top+_hh);
 if (true) break;

case 71:
this.state = 72;
// Short 10 ms moves. The pause before the marker loop gives them time to end before positions are
// read.
_lblday.SetLayoutAnimated((int) (10),_pnlweek.GetView(_week).getLeft(),_top,_ww,_hh);
if (true) break;

case 72:
this.state = 77;
if (_year==_adate[(int) (0)] && _month==_adate[(int) (1)]) { 
this.state = 74;
}else {
this.state = 76;
}if (true) break;

case 74:
this.state = 77;
_lblday.setVisible(anywheresoftware.b4a.keywords.Common.True);
_lblday.setTag((Object)(_adate));
 if (true) break;

case 76:
this.state = 77;
_lblday.setTag((Object)(new int[]{(int) (0),(int) (0),(int) (0)}));
_lblday.setVisible(anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 77:
this.state = 138;
 if (true) break;

case 138:
this.state = 137;
_i = (int) (0 + _i + step98);
if (true) break;

case 137:
this.state = 78;
if ((step98 > 0 && _i <= limit98) || (step98 < 0 && _i >= limit98)) this.state = 50;
if (true) break;

case 78:
this.state = 79;
 if (true) break;

case 79:
this.state = 82;
// a day missing from this month falls back to the first day
if (_pnldown.GetView((int) (_day-1)).getVisible()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 81;
}if (true) break;

case 81:
this.state = 82;
// Example: moving from 1403/6/31 to month 7, which has 30 days, finds label 30 hidden and so
// selects day 1.
_day = (int) (1);
if (true) break;

case 82:
this.state = 101;
// Example for 1403/1/5: format 1 gives "1403 / 01 / 05". Formats 2 to 7 and 44 use the Persian
// month name, and format 8 also adds the weekday name.
if (parent._mtitleshowtype==1) { 
this.state = 84;
}else if (parent._mtitleshowtype==2) { 
this.state = 86;
}else if (parent._mtitleshowtype==3) { 
this.state = 88;
}else if (parent._mtitleshowtype==4) { 
this.state = 90;
}else if (parent._mtitleshowtype==44) { 
this.state = 92;
}else if (parent._mtitleshowtype==5) { 
this.state = 94;
}else if (parent._mtitleshowtype==6) { 
this.state = 96;
}else if (parent._mtitleshowtype==7) { 
this.state = 98;
}else if (parent._mtitleshowtype==8) { 
this.state = 100;
}if (true) break;

case 84:
this.state = 101;
_lbltop.setText(BA.NumberToString(_year)+" / "+parent._addzero(_month)+" / "+parent._addzero(_day));
 if (true) break;

case 86:
this.state = 101;
_lbltop.setText(parent._addzero(_day)+" / "+parent._persianmonthname(_month)+"("+parent._addzero(_month)+") / "+BA.NumberToString(_year));
 if (true) break;

case 88:
this.state = 101;
_lbltop.setText(parent._addzero(_day)+" / "+parent._persianmonthname(_month)+" / "+BA.NumberToString(_year));
 if (true) break;

case 90:
this.state = 101;
_lbltop.setText(parent._addzero(_day)+"  "+parent._persianmonthname(_month)+"("+parent._addzero(_month)+")  "+BA.NumberToString(_year));
 if (true) break;

case 92:
this.state = 101;
_lbltop.setText(BA.NumberToString(_day)+" "+parent._persianmonthname(_month)+" "+BA.NumberToString(_year));
 if (true) break;

case 94:
this.state = 101;
_lbltop.setText(parent._persianmonthname(_month)+"  "+BA.NumberToString(_year));
 if (true) break;

case 96:
this.state = 101;
_lbltop.setText(parent._persianmonthname(_month)+" ("+parent._addzero(_month)+")  "+BA.NumberToString(_year));
 if (true) break;

case 98:
this.state = 101;
_lbltop.setText(parent._addzero(_day)+"  "+parent._persianmonthname(_month)+" ("+parent._addzero(_month)+")  "+BA.NumberToString(_year));
 if (true) break;

case 100:
this.state = 101;
_lbltop.setText(parent._persiandayofweekname(parent._persiandayofweek(_year,_month,_day))+"، "+BA.NumberToString(_day)+" "+parent._persianmonthname(_month)+" "+BA.NumberToString(_year));
 if (true) break;

case 101:
this.state = 102;
// Shows the signed day distance from today to the shown date, e.g. "<10>" ten days ahead and
// "<-3>" three days back.
_butthisday.setText("<"+BA.NumberToString(parent._persianbetween(_adatenow[(int) (0)],_adatenow[(int) (1)],_adatenow[(int) (2)],_year,_month,_day))+">");
if (true) break;

case 102:
this.state = 113;
if (parent._showbutton==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 104;
}else {
this.state = 106;
}if (true) break;

case 104:
this.state = 113;
_butthisday.setVisible(anywheresoftware.b4a.keywords.Common.False);
_butnextmonth.setVisible(anywheresoftware.b4a.keywords.Common.False);
_butbackmonth.setVisible(anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 106:
this.state = 107;
if (true) break;

case 107:
this.state = 112;
// The button is hidden on today itself, when the distance text is exactly "<0>".
if ((_butthisday.getText()).equals("<0>")) { 
this.state = 109;
}else {
this.state = 111;
}if (true) break;

case 109:
this.state = 112;
_butthisday.setVisible(anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 111:
this.state = 112;
_butthisday.setVisible(anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 112:
this.state = 113;
 if (true) break;

case 113:
this.state = 114;
// Raised on every _ui pass, 50 ms later, with the final date after the day fallback.
parent._callsubs("Date",(Object)(new int[]{_year,_month,_day}),(int) (50));
if (true) break;

case 114:
this.state = 119;
// Must run before the fields are overwritten on the next step. On the first pass the stored year
// is 0, so NewMonth is always raised.
if (parent._myear!=_year || parent._mmonth!=_month) { 
this.state = 116;
}if (true) break;

case 116:
this.state = 119;
parent._callsubs("NewMonth",(Object)(new int[]{_year,_month,_day}),(int) (10));
 if (true) break;

case 119:
this.state = 120;
parent._myear = _year;
parent._mmonth = _month;
parent._mday = _day;
// The today marker is hidden at once and shown again only if today is found in the shown month.
_thisday.SetVisibleAnimated(ba,(int) (0),anywheresoftware.b4a.keywords.Common.False);
// Pauses here, so _ui's caller regains control before the markers are placed.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (50));
this.state = 139;
return;
case 139:
this.state = 120;
if (true) break;

case 120:
this.state = 130;
step149 = 1;
limit149 = (int) (30);
_i = (int) (0) ;
this.state = 140;
if (true) break;

case 122:
this.state = 123;
_lblday = new anywheresoftware.b4a.objects.B4XViewWrapper();
_lblday = _pnldown.GetView(_i);
_adate = (int[])(_lblday.getTag());
if (true) break;

case 123:
this.state = 126;
if (_adate[(int) (0)]==_year && _adate[(int) (1)]==_month && _adate[(int) (2)]==_day) { 
this.state = 125;
}if (true) break;

case 125:
this.state = 126;
// The markers are children of pnlAll while the labels sit in the days panel, so the panel's top is
// added to the label's top.
_selectday.SetLayoutAnimated((int) (50),_lblday.getLeft(),_pnldown.getTop()+_lblday.getTop(),_lblday.getWidth(),_lblday.getHeight());
 if (true) break;

case 126:
this.state = 129;
// Compared with the today value read at the start of this pass, so the marker lands on that date
// even if the clock has moved past midnight since.
if (_adate[(int) (0)]==_adatenow[(int) (0)] && _adate[(int) (1)]==_adatenow[(int) (1)] && _adate[(int) (2)]==_adatenow[(int) (2)]) { 
this.state = 128;
}if (true) break;

case 128:
this.state = 129;
_thisday.SetLayoutAnimated((int) (1),_lblday.getLeft(),_pnldown.getTop()+_lblday.getTop(),_lblday.getWidth(),_lblday.getHeight());
_thisday.SetVisibleAnimated(ba,(int) (1),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 129:
this.state = 141;
if (true) break;

case 130:
this.state = -1;
 if (true) break;

case 140:
this.state = 130;
if ((step149 > 0 && _i <= limit149) || (step149 < 0 && _i >= limit149)) this.state = 122;
if (true) break;

case 141:
this.state = 140;
_i = (int) (0 + _i + step149);
if (true) break;
}
}}
}
/**
 * Adds a light gray panel covering pnlAll and fades it in over 200 ms. Added last, it sits above
 * the grid and leaves the child indices 0 to 4 unchanged.
 */
public String  _uigoto(int[] _adate) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _pnl = null;
_pnl = new anywheresoftware.b4a.objects.B4XViewWrapper();
_pnl = _xui.CreatePanel(ba,"");
_pnl.setVisible(anywheresoftware.b4a.keywords.Common.False);
_pnl.setColor(_xui.Color_LightGray);
_mbase.GetView((int) (0)).AddView((javafx.scene.Node)(_pnl.getObject()),(float) (0),(float) (0),_mbase.GetView((int) (0)).getWidth(),_mbase.GetView((int) (0)).getHeight());
_pnl.SetVisibleAnimated(ba,(int) (200),anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Changes a view's text with a short fade.
 */
public void  _writetexttoview1(anywheresoftware.b4a.objects.B4XViewWrapper _v,String _txt) throws Exception{
ResumableSub_WriteTextToView1 rsub = new ResumableSub_WriteTextToView1(this,_v,_txt);
rsub.resume(ba, null);
}
public static class ResumableSub_WriteTextToView1 extends BA.ResumableSub {
public ResumableSub_WriteTextToView1(ir.talsatra.freelance.snappshoppanel.ccalendar parent,anywheresoftware.b4a.objects.B4XViewWrapper _v,String _txt) {
this.parent = parent;
this._v = _v;
this._txt = _txt;
}
ir.talsatra.freelance.snappshoppanel.ccalendar parent;
anywheresoftware.b4a.objects.B4XViewWrapper _v;
String _txt;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
// fade out, swap the text, fade back in
_v.SetVisibleAnimated(ba,(int) (50),anywheresoftware.b4a.keywords.Common.False);
// Waits 75 ms, longer than the 50 ms fade-out, so the text is swapped only after the view is fully
// hidden.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (75));
this.state = 1;
return;
case 1:
this.state = -1;
_v.setText(_txt);
_v.SetVisibleAnimated(ba,(int) (40),anywheresoftware.b4a.keywords.Common.True);
if (true) break;

            }
        }
    }
}
/**
 * Only records the sender for Sender(ba) and always returns SubNotFound, so no sub is dispatched
 * from here.
 */
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
