package ir.talsatra.freelance.snappshoppanel;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

import java.util.HashMap;

/**
 * Persian/Gregorian dates as {year, month, day} arrays and "yyyy/MM/dd" text. The arithmetic is
 * ccalendar's; this class only parses and formats around it.
 */
public class dateconverter extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public static HashMap<String, java.lang.reflect.Method> htSubs;

private void innerInitialize(BA _ba) throws Exception {
    if (ba == null) {
        ba = new FxBA("ir.talsatra.freelance.snappshoppanel", "ir.talsatra.freelance.snappshoppanel.dateconverter", this);
        if (htSubs == null) {
            ba.loadHtSubs(this.getClass());
            htSubs = ba.htSubs;
        }
        ba.htSubs = htSubs;
    }
    ba.raiseEvent2(null, true, "class_globals", false);
}

public anywheresoftware.b4a.keywords.Common __c = null;
public ir.talsatra.freelance.snappshoppanel.ccalendar _cal = null;
public ir.talsatra.freelance.snappshoppanel.main _main = null;
public ir.talsatra.freelance.snappshoppanel.lib _lib = null;
public ir.talsatra.freelance.snappshoppanel.httputils2service _httputils2service = null;

public String  _class_globals() throws Exception{
_cal = new ir.talsatra.freelance.snappshoppanel.ccalendar();
return "";
}
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
_cal._initialize(ba,this,"cal");
return "";
}
/**
 * The first three numbers of "yyyy/MM/dd", "yyyy-MM-dd" or "yyyy/M/dd" (a time after the date is
 * ignored). Empty, "null" or other text gives an empty array.
 */
public int[]  _arrayfromdate(String _date) throws Exception{
String[] _parts = null;
int[] _result = null;
_parts = _date.trim().split("[/ -]");
if (_parts.length<3 || __c.IsNumber(_parts[0])==false || __c.IsNumber(_parts[1])==false || __c.IsNumber(_parts[2])==false) {
return new int[0];}
_result = new int[]{(int) (Double.parseDouble(_parts[0])),(int) (Double.parseDouble(_parts[1])),(int) (Double.parseDouble(_parts[2]))};
return _result;
}
/**
 * {1403,5,2} gives "1403/05/02"; an empty array gives "".
 */
public String  _arraytodate(int[] _adate) throws Exception{
if (_adate.length<3) {
return "";}
return BA.NumberToString(_adate[0])+"/"+_cal._addzero(_adate[1])+"/"+_cal._addzero(_adate[2]);
}
public int[]  _gregoriantopersian2(String _date) throws Exception{
int[] _g = null;
_g = _arrayfromdate(_date);
if (_g.length<3) {
return _g;}
return _cal._gregoriantopersian(_g[0],_g[1],_g[2]);
}
public int[]  _persiantogregorian2(String _date) throws Exception{
int[] _p = null;
_p = _arrayfromdate(_date);
if (_p.length<3) {
return _p;}
return _persiantogregorian3(_p);
}
public int[]  _persiantogregorian3(int[] _adate) throws Exception{
return _cal._persiantogregorian(_adate[0],_adate[1],_adate[2]);
}
public int[]  _persianaddday3(int[] _adate,int _count) throws Exception{
return _cal._persianaddday(_adate[0],_adate[1],_adate[2],_count);
}
public int[]  _persiandatenow() throws Exception{
return _cal._persiandatenow();
}
/**
 * A Persian date: month 1 to 12, day 1 to 31 in the first six months and 1 to 30 after.
 */
public boolean  _isdate(String _date) throws Exception{
int[] _p = null;
_p = _arrayfromdate(_date);
if (_p.length<3) {
return false;}
return _p[1]>=1 && _p[1]<=12 && _p[2]>=1 && _p[2]<=(_p[1]<=6 ? 31 : 30);
}
@Override
public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception {
BA.senderHolder.set(_sender);
return BA.SubDelegator.SubNotFound;
}
}
