/*
 * Keeps string settings in a map that is loaded from a JSON file on initialize and saved back,
 * with keys sorted, after each plain set. Initialize must run first: it sets up the runtime,
 * resets the globals, picks the file name and fills the map. Lookups pass a marker string as the
 * default so a missing key can be told apart from a stored one, and then return the caller's
 * default instead.
 */
package ir.talsatra.freelance.snappshoppanel;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.collections.JSONParser;

import java.util.HashMap;

public class config extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the first instance loads it by reflection and every later instance reuses that
     * table.
     */
    public static HashMap<String, java.lang.reflect.Method> htSubs;


private void innerInitialize(BA _ba) throws Exception {
    if (ba == null) {
        ba = new FxBA("ir.talsatra.freelance.snappshoppanel", "ir.talsatra.freelance.snappshoppanel.config", this);
        if (htSubs == null) {
            ba.loadHtSubs(this.getClass());
            htSubs = ba.htSubs;
        }
        ba.htSubs = htSubs;
    }
    // In shell mode the globals sub is called by reflection, otherwise it is raised as an event.
    // Either way the map is recreated and the folder and file name are reset.
    if (BA.isShellModeRuntimeCheck(ba)) 
        this.getClass().getMethod("_class_globals", config.class).invoke(this, new Object[] {null});
    else
        ba.raiseEvent2(null, true, "class_globals", false);
}

   
   public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.collections.Map _msetting = null;
public String _app_folder = "";
public String _file_name = "";
public ir.talsatra.freelance.snappshoppanel.main _main = null;
public ir.talsatra.freelance.snappshoppanel.lib _lib = null;
public ir.talsatra.freelance.snappshoppanel.httputils2service _httputils2service = null;
/**
 * Builds a new map with the same entries, inserted in ascending order of their keys as strings.
 * Values are looked up by the string form of each key. An empty map gives a limit of -1, so the
 * copy loop does not run.
 */
public anywheresoftware.b4a.objects.collections.Map  _sortbykeys(anywheresoftware.b4a.objects.collections.Map _amap) throws Exception{
int _i = 0;
String _key = "";
anywheresoftware.b4a.objects.collections.Map _result = null;
anywheresoftware.b4a.objects.collections.List _keys = null;
_result = new anywheresoftware.b4a.objects.collections.Map();
_result.Initialize();
_keys = new anywheresoftware.b4a.objects.collections.List();
_keys.Initialize();
{
final BA.IterableList _mapkeys = _amap.Keys();
final int _keycount = _mapkeys.getSize();
for (int _index = 0;_index < _keycount;_index++) {
_keys.Add((Object)(BA.ObjectToString(_mapkeys.Get(_index))));
}
};
_keys.Sort(__c.True);
{
final int step5 = 1;
final int limit5 = (int) (_keys.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit5 ;_i = _i + step5 ) {
_key = BA.ObjectToString(_keys.Get(_i));
_result.Put((Object)(_key),_amap.Get((Object)(_key)));
 }
};
return _result;
}
public String  _class_globals() throws Exception{
_msetting = new anywheresoftware.b4a.objects.collections.Map();
_app_folder = "";
_file_name = "";
return "";
}
public String  _get(String _name,String _def) throws Exception{
String _v = "";
// A stored value equal to the marker also counts as missing, so the default is returned for it.
_v = BA.ObjectToString(_msetting.GetDefault((Object)(_name),(Object)("+.+.+.+.+.+")));
if ((_v).equals("+.+.+.+.+.+")) { 
return _def;
 };
return _v;
}
public String  _getenc(String _name,String _def) throws Exception{
String _v = "";
_v = BA.ObjectToString(_msetting.GetDefault((Object)(_name),(Object)("+.+.+.+.+.+")));
if ((_v).equals("+.+.+.+.+.+")) { 
return _def;
 };
return _v;
}
public String  _initialize(BA _ba,String _appfolder,String _filename) throws Exception{
innerInitialize(_ba);
_app_folder = _appfolder;
// For example, "shop" gives "shop.config". An empty name gives the user.name property plus
// ".config", or "default.config" when that property is absent.
if ((_filename).equals("") == false) { 
_file_name = _filename+".config";}
else {
_file_name = __c.GetSystemProperty("user.name","default")+".config";
 };
try {
// The file is read from the folder passed in, and a JSON parse failure also ends in the catch
// below.
_msetting = ((JSONParser.JSONConverter) AbsObjectWrapper.ConvertToWrapper(new JSONParser.JSONConverter(), __c.File.ReadString(_app_folder,_file_name))).ToMap();
} catch (Exception e) {
 // missing or unreadable settings file: start with empty settings
ba.setLastException(e);
_msetting.Initialize();
}
return "";
}
public String  _set(String _var,String _val) throws Exception{
_msetting.Put((Object)(_var),(Object)(_val));
_write(__c.False);
return "";
}
public String  _setenc(String _var,String _val) throws Exception{
_msetting.Put((Object)(_var),(Object)(_val));
_write(__c.True);
return "";
}
public String  _setifnotexist(String _var,String _val) throws Exception{
// The set, which also writes the file, runs only when the key is absent.
if ((_get(_var,"+.+.+.+.+.+")).equals("+.+.+.+.+.+")) { 
_set(_var,_val);};
return "";
}
public String  _write(boolean _isenc) throws Exception{
String _str = "";
 // only plain writes are saved to disk
if (_isenc==__c.False) { 
_str = ((JSONParser.JSONConverter) AbsObjectWrapper.ConvertToWrapper(new JSONParser.JSONConverter(), _sortbykeys(_msetting).getObject())).ToString();
__c.File.WriteString(_app_folder,_file_name,_str);
 };
return "";
}
@Override
public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception {
BA.senderHolder.set(_sender);
// Records the sender, then returns the not-found marker for every sub name.
return BA.SubDelegator.SubNotFound;
}
}
