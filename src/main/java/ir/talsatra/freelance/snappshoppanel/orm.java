/*
 * Wraps one shared database connection, either a SQLite file or a MySQL server as chosen by
 * _initialize, and offers helpers that build INSERT, REPLACE, UPDATE, DELETE, upsert and SELECT
 * statements from maps of column names to values. The blocking methods run statements directly
 * with ExecNonQuery or ExecQuery. The a-prefixed methods start resumable subs that queue
 * statements into a batch, suspend until the matching completion event, and then hand back a
 * boolean, list or map. Statement-running methods get the shared _sqlconnection through _assql,
 * and most finish through _closesql, whose vacuum and close steps depend on flags set at
 * initialization. Query results come back as lists of column-name maps from _resultsettolist, and
 * _createtable brings a table's schema in line with a column map built from the t-prefixed type
 * helpers.
 */
package ir.talsatra.freelance.snappshoppanel;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.SQL;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Implements SubDelegator only to take part in the runtime's sub dispatch; callSub at the end
 * reports that it handles no sub by name itself.
 */
public class orm extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub-name-to-method table shared by every instance of this class; it is loaded by reflection
     * on the first innerInitialize and reused afterwards.
     */
    public static HashMap<String, Method> htSubs;

    /**
     * Creates the runtime context on the first call only, so a second _initialize on the same
     * object keeps its context but still reruns the class globals below.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("ir.talsatra.freelance.snappshoppanel", "ir.talsatra.freelance.snappshoppanel.orm", this);
            // The reflective scan of this class runs once per process, and each later instance
            // copies the cached table into its own context.
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        // Resets every field to its declared default through the class_globals sub, so _initialize
        // must set its configuration fields after this call, never before.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", orm.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Single connection shared by all operations; class_globals creates it uninitialized, _connect
 * initializes it lazily, and _assql hands out this same object.
 */
public anywheresoftware.b4j.objects.SQL _sqlconnection = null;
/**
 * Holds the text form of a boolean rather than a boolean; it is read back with BA.ObjectToBoolean,
 * and _tdatetime compares it against the text form of False.
 */
public String _missqlite = "";
/**
 * Used as the folder for the SQLite file, or as the host part of the MySQL JDBC URL, depending on
 * _missqlite.
 */
public String _mdbfolderorhost = "";
public String _mdbname = "";
/**
 * When true, _closesql closes the shared connection after each operation, so the next _assql call
 * goes through _connect again if the connection then reports uninitialized.
 */
public boolean _misclosed = false;
/**
 * Turns on the LogImpl lines that every operation writes for its query and its failures; with it
 * off, failures are reported only through return values.
 */
public boolean _misdebug = false;
/**
 * Maps JDBC type codes for DATE, TIME and TIMESTAMP to ResultSet getter names; it is filled only
 * for MySQL and read only by the MySQL branch of _resultsettolist.
 */
public anywheresoftware.b4a.objects.collections.Map _mdatetimemethods = null;
public String _mdbusername = "";
public String _mdbpassword = "";
/**
 * When true, _closesql runs VACUUM after each operation, before any close.
 */
public boolean _misvacuum = false;
public ir.talsatra.freelance.snappshoppanel.main _main = null;
public ir.talsatra.freelance.snappshoppanel.lib _lib = null;
public ir.talsatra.freelance.snappshoppanel.httputils2service _httputils2service = null;

/**
 * Every a-prefixed method follows this shape: it builds its resumable sub, runs it synchronously
 * up to its first WaitFor or early return, and gives the caller a wrapper to Wait For; the value
 * passed to ReturnFromResumableSub becomes the awaited result, here a boolean.
 */
public Common.ResumableSubWrapper  _adelete(String _table,String _where) throws Exception{
ResumableSub_aDelete rsub = new ResumableSub_aDelete(this,_table,_where);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Its name matches the SQL_NonQueryComplete event raised by ExecNonQueryBatch; the resumable subs
 * wait on this event name with their batch object as sender filter, so the body itself has nothing
 * to do.
 */
public void  _sql_nonquerycomplete(boolean _success) throws Exception{
}
/**
 * Asynchronously deletes once per condition in _wheres and completes with true only when the whole
 * batch succeeds.
 */
public Common.ResumableSubWrapper  _adelete2(String _table,List _fields,List _wheres) throws Exception{
ResumableSub_aDelete2 rsub = new ResumableSub_aDelete2(this,_table,_fields,_wheres);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Completes with true when at least one row of _table matches _where, by awaiting _aselectm with a
 * COUNT(*) column.
 */
public Common.ResumableSubWrapper  _aexist(String _table,String _where) throws Exception{
ResumableSub_aExist rsub = new ResumableSub_aExist(this,_table,_where);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Its name is the event the resumable subs wait on with WaitFor("complete") when they await
 * another a-prefixed method, such as _aexist awaiting _aselectm.
 */
public void  _complete(Map _resm) throws Exception{
}
/**
 * Asynchronously inserts one row built from the map's keys and values and completes with true on
 * success.
 */
public Common.ResumableSubWrapper  _ainsert(String _table,Map _field) throws Exception{
ResumableSub_aInsert rsub = new ResumableSub_aInsert(this,_table,_field);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Asynchronously inserts one row per map in _fields, all in a single batch.
 */
public Common.ResumableSubWrapper  _ainsert2(String _table,List _fields) throws Exception{
ResumableSub_aInsert2 rsub = new ResumableSub_aInsert2(this,_table,_fields);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Asynchronously runs the upsert text from _insertorupdatequery for one map.
 */
public Common.ResumableSubWrapper  _ainsertorupdate(String _table,Map _field) throws Exception{
ResumableSub_aInsertOrUpdate rsub = new ResumableSub_aInsertOrUpdate(this,_table,_field);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Asynchronously runs one upsert per map in _fields, all queued in a single batch.
 */
public Common.ResumableSubWrapper  _ainsertorupdatelist(String _table,List _fields) throws Exception{
ResumableSub_aInsertOrUpdateList rsub = new ResumableSub_aInsertOrUpdateList(this,_table,_fields);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Asynchronously runs one free-form statement after _cleanquery and completes with a success
 * boolean.
 */
public Common.ResumableSubWrapper  _anonquery(String _query) throws Exception{
ResumableSub_aNonQuery rsub = new ResumableSub_aNonQuery(this,_query);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Asynchronously runs every statement of _querys in one batch.
 */
public Common.ResumableSubWrapper  _anonquery2(List _querys) throws Exception{
ResumableSub_aNonQuery2 rsub = new ResumableSub_aNonQuery2(this,_querys);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Asynchronously runs a SELECT and completes with a list of row maps; the list is left
 * uninitialized when the query fails or no connection is available.
 */
public Common.ResumableSubWrapper  _aquery(String _query) throws Exception{
ResumableSub_aQuery rsub = new ResumableSub_aQuery(this,_query);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Its name matches SQL_QueryComplete, the event ResumableSub_aQuery waits for after
 * ExecQueryAsync; the result arrives in the waiting sub, not in this body.
 */
public void  _sql_querycomplete(boolean _success,SQL.ResultSetWrapper _rs) throws Exception{
}
/**
 * Asynchronously runs a REPLACE INTO built from one map.
 */
public Common.ResumableSubWrapper  _areplace(String _table,Map _field) throws Exception{
ResumableSub_aReplace rsub = new ResumableSub_aReplace(this,_table,_field);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Asynchronously runs one REPLACE INTO per map in _fields in a single batch.
 */
public Common.ResumableSubWrapper  _areplace2(String _table,List _fields) throws Exception{
ResumableSub_aReplace2 rsub = new ResumableSub_aReplace2(this,_table,_fields);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Asynchronously selects the _intable columns from _table with an optional condition and an ORDER
 * or other tail clause, completing with the row list.
 */
public Common.ResumableSubWrapper  _aselectl(String _table,String _intable,String _where,String _order) throws Exception{
ResumableSub_aSelectL rsub = new ResumableSub_aSelectL(this,_table,_intable,_where,_order);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Asynchronously selects at most one row and completes with it as a map, or with an uninitialized
 * map when no row comes back.
 */
public Common.ResumableSubWrapper  _aselectm(String _table,String _intable,String _where) throws Exception{
ResumableSub_aSelectM rsub = new ResumableSub_aSelectM(this,_table,_intable,_where);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Returns _sqlconnection itself whether it was already open or has just been opened by _connect,
 * so every caller shares, and may close, the same connection; the SQL object created first is only
 * a placeholder that is always replaced.
 */
public anywheresoftware.b4j.objects.SQL  _assql() throws Exception{
anywheresoftware.b4j.objects.SQL _sql = null;
_sql = new anywheresoftware.b4j.objects.SQL();
if (_sqlconnection.IsInitialized()==__c.True) { 
_sql = _sqlconnection;
 }else {
_sql = _connect();
 };
return _sql;
}
/**
 * Asynchronously updates the rows matching _where with the map's values bound as parameters.
 */
public Common.ResumableSubWrapper  _aupdate(String _table,Map _field,String _where) throws Exception{
ResumableSub_aUpdate rsub = new ResumableSub_aUpdate(this,_table,_field,_where);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Asynchronously runs one UPDATE per pair of fields map and where string taken at the same index.
 */
public Common.ResumableSubWrapper  _aupdate2(String _table,List _fields,List _wheres) throws Exception{
ResumableSub_aUpdate2 rsub = new ResumableSub_aUpdate2(this,_table,_fields,_wheres);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}

// Returns the column names of the existing table that also appear in the new definition, comma-separated.
public String  _checkfsqlite(String _existsql,String _newsql) throws Exception{
String[] _fields = null;
String _key = "";
int _i = 0;
String _commoncolumns = "";
// Keeps only the column list between the first "(" and the final character, which must be the
// closing ")"; for "CREATE TABLE t (id INTEGER PRIMARY KEY, name TEXT)" this leaves "id INTEGER
// PRIMARY KEY, name TEXT".
_existsql = _existsql.substring((int) (_existsql.indexOf("(")+1),(int) (_existsql.length()-1));
// Splits on ", " exactly, so a definition containing ", " inside it, such as DECIMAL(10, 2), is
// broken into extra pieces.
_fields = __c.Regex.Split(", ",_existsql);
_newsql = _newsql.substring((int) (_newsql.indexOf("(")+1),(int) (_newsql.length()-1));
{
final int step6 = 1;
final int limit6 = (int) (_fields.length-1);
_i = (int) (0) ;
for (;_i <= limit6 ;_i = _i + step6 ) {
// Takes the text before the first space as the column name, so each piece must contain a space;
// "name TEXT" yields "name".
_key = _fields[_i].substring((int) (0),(int) (_fields[_i].indexOf(" ")));
// Skips a table-level PRIMARY KEY clause. contains is a plain substring test on the new
// definition's text, so a column counts as common whenever its name appears anywhere in that text.
if (_key.equals("PRIMARY")==__c.False && _newsql.contains(_key)) { 
// Builds a list with a leading separator; with existing columns id, name and age and a new
// definition holding only id and name, the result so far is ", id, name".
_commoncolumns = _commoncolumns+", "+_key;
 };
 }
};
{
// Each pass trims and drops one leading comma; ", id, name" becomes "id, name" on the first pass,
// and the later passes change nothing.
final int step15 = 1;
final int limit15 = (int) (2);
_i = (int) (0) ;
for (;_i <= limit15 ;_i = _i + step15 ) {
_commoncolumns = _commoncolumns.trim();
if (_commoncolumns.startsWith(",")) { 
_commoncolumns = _commoncolumns.substring((int) (1)).trim();};
 }
};
return _commoncolumns;
}

public static class  ResumableSub_aDelete extends BA.ResumableSub {
public ResumableSub_aDelete(ir.talsatra.freelance.snappshoppanel.orm parent,String _table,String _where) {
this.parent = parent;
this._table = _table;
this._where = _where;
}
ir.talsatra.freelance.snappshoppanel.orm parent;
String _table;
String _where;
anywheresoftware.b4j.objects.SQL _sql = null;
boolean _res = false;
String _query = "";
Object _senderfilter = null;
boolean _success = false;

/**
 * The resumable sub is a state machine: each case sets the next state and breaks to loop again, a
 * return after WaitFor suspends until the event arrives with its arguments in result, and state -1
 * marks completion.
 */
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

default:
break;
case 0:
this.state = 1;
// Gets or opens the shared connection; _res starts false so every early exit reports failure.
_sql = parent._assql();
_res = parent.__c.False;
break;

case 1:
this.state = 6;
// Without a connection the sub completes at once with false through state 3, and nothing is
// queued.
if (_sql.IsInitialized()==parent.__c.False) { 
this.state = 3;
;}break;

case 3:
this.state = 6;
parent.__c.ReturnFromResumableSub(this,_res);
return;

case 6:
this.state = 7;
// _table and _where are concatenated as given, so _where must be a complete SQL condition such as
// "id = 5"; an empty _where leaves a bare WHERE, the batch fails, and the result is false.
_query = "DELETE FROM "+_table+" WHERE "+_where;
// A null parameter list means the statement has no ? placeholders.
_sql.AddNonQueryToBatch(_query,(List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) parent.__c.Null));
// Runs everything queued on this connection and returns the sender object that the completion
// event will carry.
_senderfilter = _sql.ExecNonQueryBatch(ba,"SQL");
// Filtering on that sender means only the completion of this batch resumes this sub, even when
// other batches on the same connection finish first.
parent.__c.WaitFor("sql_nonquerycomplete", ba, this, _senderfilter);
this.state = 25;
return;
case 25:
this.state = 7;
// The first event argument is the success flag of the whole batch.
_success = (boolean) result[0];
break;

case 7:
this.state = 24;
if (_success) { 
this.state = 9;
}else {
this.state = 17;
}break;

case 9:
this.state = 10;
_res = parent.__c.True;
break;

case 10:
this.state = 15;
if (parent._misdebug) { 
this.state = 12;
;}break;

case 12:
this.state = 15;
parent.__c.LogImpl("423986187","** aDelete: "+_query,0);
break;

case 15:
this.state = 24;
break;

case 17:
this.state = 18;
break;

case 18:
this.state = 23;
if (parent._misdebug) { 
this.state = 20;
;}break;

case 20:
this.state = 23;
// LastException supplies the message of the error that made the batch fail.
parent.__c.LogImpl("423986189","*** aDelete Error: "+parent.__c.LastException(ba).getMessage()+", query:"+_query,0);
break;

case 23:
this.state = 24;
break;

case 24:
this.state = -1;
// Reached on both success and failure, so vacuum and close run exactly once before the result is
// returned.
parent._closesql(_sql);
parent.__c.ReturnFromResumableSub(this,_res);
return;
    }
}
}
}

public static class  ResumableSub_aDelete2 extends BA.ResumableSub {
public ResumableSub_aDelete2(ir.talsatra.freelance.snappshoppanel.orm parent,String _table,anywheresoftware.b4a.objects.collections.List _fields,anywheresoftware.b4a.objects.collections.List _wheres) {
this.parent = parent;
this._table = _table;
this._fields = _fields;
this._wheres = _wheres;
}
ir.talsatra.freelance.snappshoppanel.orm parent;
String _table;
anywheresoftware.b4a.objects.collections.List _fields;
anywheresoftware.b4a.objects.collections.List _wheres;
anywheresoftware.b4j.objects.SQL _sql = null;
boolean _res = false;
int _i = 0;
String _where = "";
String _query = "";
Object _senderfilter = null;
boolean _success = false;
int step6;
int limit6;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

default:
break;
case 0:
this.state = 1;
_sql = parent._assql();
_res = parent.__c.False;
break;

case 1:
this.state = 6;
if (_sql.IsInitialized()==parent.__c.False) { 
this.state = 3;
;}break;

case 3:
this.state = 6;
parent.__c.ReturnFromResumableSub(this,_res);
return;

case 6:
this.state = 7;
break;

case 7:
this.state = 12;
// An uninitialized or empty _fields list ends the sub with false before anything is queued.
if (_fields.IsInitialized()==parent.__c.False || _fields.getSize()==0) { 
this.state = 9;
;}break;

case 9:
this.state = 12;
parent.__c.ReturnFromResumableSub(this,_res);
return;

case 12:
this.state = 13;
break;

case 13:
this.state = 18;
// The two lists must have the same length; a mismatch ends with false and deletes nothing.
if (_fields.getSize()!=_wheres.getSize()) { 
this.state = 15;
}break;

case 15:
this.state = 18;
parent.__c.ReturnFromResumableSub(this,_res);
return;

case 18:
this.state = 19;
break;

case 19:
this.state = 22;
step6 = 1;
limit6 = (int) (_fields.getSize()-1);
_i = (int) (0) ;
this.state = 41;
break;

case 41:
this.state = 22;
if ((step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6)) this.state = 21;
break;

case 42:
this.state = 41;
_i = ((int)(0 + _i + step6)) ;
break;

// Only _wheres supplies the statements, and _fields matters here only through its size; for
// _wheres ["id=1","id=2"] the batch holds two DELETE statements.
case 21:
this.state = 42;
_where = BA.ObjectToString(_wheres.Get(_i));
_query = "DELETE FROM "+_table+" WHERE "+_where;
_sql.AddNonQueryToBatch(_query,(List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) parent.__c.Null));
break;

case 22:
this.state = 23;
// All the DELETE statements run as one batch, so a single success flag covers them together.
_senderfilter = _sql.ExecNonQueryBatch(ba,"SQL");
parent.__c.WaitFor("sql_nonquerycomplete", ba, this, _senderfilter);
this.state = 43;
return;
case 43:
this.state = 23;
_success = (boolean) result[0];
break;

case 23:
this.state = 40;
if (_success) { 
this.state = 25;
}else {
this.state = 33;
}break;

case 25:
this.state = 26;
_res = parent.__c.True;
break;

case 26:
this.state = 31;
if (parent._misdebug) { 
this.state = 28;
;}break;

case 28:
this.state = 31;
// The log shows the number of statements rather than their text.
parent.__c.LogImpl("424051728","** aDelete2: "+BA.NumberToString(_fields.getSize()),0);
break;

case 31:
this.state = 40;
break;

case 33:
this.state = 34;
break;

case 34:
this.state = 39;
if (parent._misdebug) { 
this.state = 36;
;}break;

case 36:
this.state = 39;
parent.__c.LogImpl("424051730","*** aDelete2 Error: "+parent.__c.LastException(ba).getMessage()+", query:"+BA.NumberToString(_fields.getSize()),0);
break;

case 39:
this.state = 40;
break;

case 40:
this.state = -1;
parent._closesql(_sql);
parent.__c.ReturnFromResumableSub(this,_res);
return;
    }
}
}
}

public static class  ResumableSub_aExist extends BA.ResumableSub {
public ResumableSub_aExist(ir.talsatra.freelance.snappshoppanel.orm parent,String _table,String _where) {
this.parent = parent;
this._table = _table;
this._where = _where;
}
ir.talsatra.freelance.snappshoppanel.orm parent;
String _table;
String _where;
boolean _res = false;
anywheresoftware.b4a.objects.collections.Map _resm = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

default:
break;
case 0:
this.state = -1;
_res = parent.__c.False;
// Waits for the single-row count query, which also applies the connection check and _cleanquery
// inside _aselectm.
parent.__c.WaitFor("complete", ba, this, parent._aselectm(_table,"COUNT(*) AS count",_where));
this.state = 1;
return;
case 1:
this.state = -1;
_resm = (anywheresoftware.b4a.objects.collections.Map) result[0];
// The count arrives as a string in SQLite mode and as a number in MySQL mode; ObjectToNumber
// accepts both, so a row {count: "3"} gives true, while a failed query gives an uninitialized map
// and false.
_res = (_resm.IsInitialized() && _resm.getSize()>0 && (int) (BA.ObjectToNumber(_resm.Get((Object)("count"))))>0);
parent.__c.ReturnFromResumableSub(this,_res);
return;
    }
}
}
}

public static class  ResumableSub_aInsert extends BA.ResumableSub {
public ResumableSub_aInsert(ir.talsatra.freelance.snappshoppanel.orm parent,String _table,anywheresoftware.b4a.objects.collections.Map _field) {
this.parent = parent;
this._table = _table;
this._field = _field;
}
ir.talsatra.freelance.snappshoppanel.orm parent;
String _table;
anywheresoftware.b4a.objects.collections.Map _field;
anywheresoftware.b4j.objects.SQL _sql = null;
boolean _res = false;
String _queryportone = "";
String _queryporttwo = "";
anywheresoftware.b4a.objects.collections.List _querylist = null;
String _key = "";
String _query = "";
Object _senderfilter = null;
boolean _success = false;
anywheresoftware.b4a.BA.IterableList group8;
int index8;
int groupLen8;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

default:
break;
case 0:
this.state = 1;
_sql = parent._assql();
_res = parent.__c.False;
break;

case 1:
this.state = 6;
if (_sql.IsInitialized()==parent.__c.False) { 
this.state = 3;
;}break;

case 3:
this.state = 6;
parent.__c.ReturnFromResumableSub(this,_res);
return;

case 6:
this.state = 7;
// The column list, the placeholder list and the value list are rebuilt for each call and filled in
// the map's key order.
_queryportone = "";
_queryporttwo = "";
_querylist = new anywheresoftware.b4a.objects.collections.List();
_querylist.Initialize();
break;

case 7:
this.state = 10;
group8 = _field.Keys();
index8 = 0;
groupLen8 = group8.getSize();
this.state = 29;
break;

case 29:
this.state = 10;
if (index8 < groupLen8) {
this.state = 9;
_key = BA.ObjectToString(group8.Get(index8));}
break;

case 30:
this.state = 29;
index8++;
break;

case 9:
this.state = 30;
// Each key adds ", key" to the column part, ", ?" to the placeholder part and its value at the
// same index, so placeholders and values stay aligned.
_queryportone = _queryportone+", "+_key;
_queryporttwo = _queryporttwo+", ?";
_querylist.Add(_field.Get((Object)(_key)));
break;

case 10:
this.state = 11;
// substring(1) drops only the leading comma and keeps the space; {name: "a", age: 3} gives "INSERT
// INTO t ( name, age) VALUES ( ?, ?)" with values ["a", 3]. An empty map leaves empty strings
// here, and substring(1) then throws.
_queryportone = _queryportone.substring((int) (1));
_queryporttwo = _queryporttwo.substring((int) (1));
_query = "INSERT INTO "+_table+" ("+_queryportone+") VALUES ("+_queryporttwo+")";
// The values are bound as parameters, so the database receives them separately from the statement
// text.
_sql.AddNonQueryToBatch(_query,_querylist);
_senderfilter = _sql.ExecNonQueryBatch(ba,"SQL");
parent.__c.WaitFor("sql_nonquerycomplete", ba, this, _senderfilter);
this.state = 31;
return;
case 31:
this.state = 11;
_success = (boolean) result[0];
break;

case 11:
this.state = 28;
if (_success) { 
this.state = 13;
}else {
this.state = 21;
}break;

case 13:
this.state = 14;
_res = parent.__c.True;
break;

case 14:
this.state = 19;
if (parent._misdebug) { 
this.state = 16;
;}break;

case 16:
this.state = 19;
// The log includes the bound values next to the statement text.
parent.__c.LogImpl("423592981","** aInsert: "+_query+" | "+BA.ObjectToString(_querylist),0);
break;

case 19:
this.state = 28;
break;

case 21:
this.state = 22;
break;

case 22:
this.state = 27;
if (parent._misdebug) { 
this.state = 24;
;}break;

case 24:
this.state = 27;
parent.__c.LogImpl("423592983","*** aInsert Error: "+parent.__c.LastException(ba).getMessage()+", query:"+_query+" | "+BA.ObjectToString(_querylist),0);
break;

case 27:
this.state = 28;
break;

case 28:
this.state = -1;
parent._closesql(_sql);
parent.__c.ReturnFromResumableSub(this,_res);
return;
    }
}
}
}

public static class  ResumableSub_aInsert2 extends BA.ResumableSub {
public ResumableSub_aInsert2(ir.talsatra.freelance.snappshoppanel.orm parent,String _table,anywheresoftware.b4a.objects.collections.List _fields) {
this.parent = parent;
this._table = _table;
this._fields = _fields;
}
ir.talsatra.freelance.snappshoppanel.orm parent;
String _table;
anywheresoftware.b4a.objects.collections.List _fields;
anywheresoftware.b4j.objects.SQL _sql = null;
boolean _res = false;
anywheresoftware.b4a.objects.collections.Map _field = null;
String _queryportone = "";
String _queryporttwo = "";
anywheresoftware.b4a.objects.collections.List _querylist = null;
String _key = "";
String _query = "";
Object _senderfilter = null;
boolean _success = false;
anywheresoftware.b4a.BA.IterableList group5;
int index5;
int groupLen5;
anywheresoftware.b4a.BA.IterableList group10;
int index10;
int groupLen10;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

default:
break;
case 0:
this.state = 1;
_sql = parent._assql();
_res = parent.__c.False;
break;

case 1:
this.state = 6;
if (_sql.IsInitialized()==parent.__c.False) { 
this.state = 3;
;}break;

case 3:
this.state = 6;
parent.__c.ReturnFromResumableSub(this,_res);
return;

case 6:
this.state = 7;
break;

case 7:
this.state = 12;
if (_fields.IsInitialized()==parent.__c.False || _fields.getSize()==0) { 
this.state = 9;
;}break;

case 9:
this.state = 12;
parent.__c.ReturnFromResumableSub(this,_res);
return;

case 12:
this.state = 13;
break;

case 13:
this.state = 20;
// This empty map is only a starting value; each iteration replaces it with the next element of
// _fields.
_field = new anywheresoftware.b4a.objects.collections.Map();
group5 = _fields;
index5 = 0;
groupLen5 = group5.getSize();
this.state = 39;
break;

case 39:
this.state = 20;
if (index5 < groupLen5) {
this.state = 15;
// Each element of _fields must be a map; it is wrapped so its keys can be read in order.
_field = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) group5.Get(index5));}
break;

case 40:
this.state = 39;
index5++;
break;

// Starts fresh column, placeholder and value lists for every row, so each INSERT carries only its
// own map's values.
case 15:
this.state = 16;
_queryportone = "";
_queryporttwo = "";
_querylist = new anywheresoftware.b4a.objects.collections.List();
_querylist.Initialize();
break;

case 16:
this.state = 19;
group10 = _field.Keys();
index10 = 0;
groupLen10 = group10.getSize();
this.state = 41;
break;

case 41:
this.state = 19;
if (index10 < groupLen10) {
this.state = 18;
_key = BA.ObjectToString(group10.Get(index10));}
break;

case 42:
this.state = 41;
index10++;
break;

case 18:
this.state = 42;
_queryportone = _queryportone+", "+_key;
_queryporttwo = _queryporttwo+", ?";
_querylist.Add(_field.Get((Object)(_key)));
break;

case 19:
this.state = 40;
_queryportone = _queryportone.substring((int) (1));
_queryporttwo = _queryporttwo.substring((int) (1));
// Each map may have a different set of keys, because every row gets its own INSERT text.
_query = "INSERT INTO "+_table+" ("+_queryportone+") VALUES ("+_queryporttwo+")";
_sql.AddNonQueryToBatch(_query,_querylist);
break;

// A single batch runs every queued INSERT, and one success flag is reported for all of them.
case 20:
this.state = 21;
_senderfilter = _sql.ExecNonQueryBatch(ba,"SQL");
parent.__c.WaitFor("sql_nonquerycomplete", ba, this, _senderfilter);
this.state = 43;
return;
case 43:
this.state = 21;
_success = (boolean) result[0];
break;

case 21:
this.state = 38;
if (_success) { 
this.state = 23;
}else {
this.state = 31;
}break;

case 23:
this.state = 24;
_res = parent.__c.True;
break;

case 24:
this.state = 29;
if (parent._misdebug) { 
this.state = 26;
;}break;

case 26:
this.state = 29;
parent.__c.LogImpl("423658520","** aInsert2: "+BA.NumberToString(_fields.getSize()),0);
break;

case 29:
this.state = 38;
break;

case 31:
this.state = 32;
break;

case 32:
this.state = 37;
if (parent._misdebug) { 
this.state = 34;
;}break;

case 34:
this.state = 37;
parent.__c.LogImpl("423658522","*** aInsert2 Error: "+parent.__c.LastException(ba).getMessage()+", query:"+BA.NumberToString(_fields.getSize()),0);
break;

case 37:
this.state = 38;
break;

case 38:
this.state = -1;
parent._closesql(_sql);
parent.__c.ReturnFromResumableSub(this,_res);
return;
    }
}
}
}

public static class  ResumableSub_aInsertOrUpdate extends BA.ResumableSub {
public ResumableSub_aInsertOrUpdate(ir.talsatra.freelance.snappshoppanel.orm parent,String _table,anywheresoftware.b4a.objects.collections.Map _field) {
this.parent = parent;
this._table = _table;
this._field = _field;
}
ir.talsatra.freelance.snappshoppanel.orm parent;
String _table;
anywheresoftware.b4a.objects.collections.Map _field;
anywheresoftware.b4j.objects.SQL _sql = null;
boolean _res = false;
String _query = "";
Object _senderfilter = null;
boolean _success = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

default:
break;
case 0:
this.state = 1;
_sql = parent._assql();
_res = parent.__c.False;
break;

case 1:
this.state = 6;
if (_sql.IsInitialized()==parent.__c.False) { 
this.state = 3;
;}break;

case 3:
this.state = 6;
parent.__c.ReturnFromResumableSub(this,_res);
return;

case 6:
this.state = 7;
// The values are written into the statement text by _insertorupdatequery, which is why no
// parameter list is passed.
_query = parent._insertorupdatequery(_table,_field);
_sql.AddNonQueryToBatch(_query,(List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) parent.__c.Null));
_senderfilter = _sql.ExecNonQueryBatch(ba,"SQL");
parent.__c.WaitFor("sql_nonquerycomplete", ba, this, _senderfilter);
this.state = 25;
return;
case 25:
this.state = 7;
_success = (boolean) result[0];
break;

case 7:
this.state = 24;
if (_success) { 
this.state = 9;
}else {
this.state = 17;
}break;

case 9:
this.state = 10;
_res = parent.__c.True;
break;

case 10:
this.state = 15;
if (parent._misdebug) { 
this.state = 12;
;}break;

case 12:
this.state = 15;
parent.__c.LogImpl("424641547","** aInsertOrUpdate: "+_query,0);
break;

case 15:
this.state = 24;
break;

case 17:
this.state = 18;
break;

case 18:
this.state = 23;
if (parent._misdebug) { 
this.state = 20;
;}break;

case 20:
this.state = 23;
parent.__c.LogImpl("424641549","*** aInsertOrUpdate Error: "+parent.__c.LastException(ba).getMessage()+", query: "+_query,0);
break;

case 23:
this.state = 24;
break;

case 24:
this.state = -1;
parent._closesql(_sql);
parent.__c.ReturnFromResumableSub(this,_res);
return;
    }
}
}
}

public static class  ResumableSub_aInsertOrUpdateList extends BA.ResumableSub {
public ResumableSub_aInsertOrUpdateList(ir.talsatra.freelance.snappshoppanel.orm parent,String _table,anywheresoftware.b4a.objects.collections.List _fields) {
this.parent = parent;
this._table = _table;
this._fields = _fields;
}
ir.talsatra.freelance.snappshoppanel.orm parent;
String _table;
anywheresoftware.b4a.objects.collections.List _fields;
anywheresoftware.b4j.objects.SQL _sql = null;
boolean _res = false;
anywheresoftware.b4a.objects.collections.Map _field = null;
String _query = "";
Object _senderfilter = null;
boolean _success = false;
anywheresoftware.b4a.BA.IterableList group4;
int index4;
int groupLen4;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

default:
break;
case 0:
this.state = 1;
_sql = parent._assql();
_res = parent.__c.False;
break;

case 1:
this.state = 6;
if (_sql.IsInitialized()==parent.__c.False) { 
this.state = 3;
;}break;

case 3:
this.state = 6;
parent.__c.ReturnFromResumableSub(this,_res);
return;

case 6:
this.state = 7;
break;

case 7:
this.state = 10;
// There is no empty-list check in this sub; an empty _fields queues nothing before the batch runs.
_field = new anywheresoftware.b4a.objects.collections.Map();
group4 = _fields;
index4 = 0;
groupLen4 = group4.getSize();
this.state = 29;
break;

case 29:
this.state = 10;
if (index4 < groupLen4) {
this.state = 9;
_field = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) group4.Get(index4));}
break;

case 30:
this.state = 29;
index4++;
break;

case 9:
this.state = 30;
// Each map produces its own upsert text, and all of them are queued on the same connection.
_query = parent._insertorupdatequery(_table,_field);
_sql.AddNonQueryToBatch(_query,(List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) parent.__c.Null));
break;

case 10:
this.state = 11;
_senderfilter = _sql.ExecNonQueryBatch(ba,"SQL");
parent.__c.WaitFor("sql_nonquerycomplete", ba, this, _senderfilter);
this.state = 31;
return;
case 31:
this.state = 11;
_success = (boolean) result[0];
break;

case 11:
this.state = 28;
if (_success) { 
this.state = 13;
}else {
this.state = 21;
}break;

case 13:
this.state = 14;
_res = parent.__c.True;
break;

case 14:
this.state = 19;
if (parent._misdebug) { 
this.state = 16;
;}break;

case 16:
this.state = 19;
parent.__c.LogImpl("424707085","** aInsertOrUpdateList: "+BA.NumberToString(_fields.getSize()),0);
break;

case 19:
this.state = 28;
break;

case 21:
this.state = 22;
break;

case 22:
this.state = 27;
if (parent._misdebug) { 
this.state = 24;
;}break;

case 24:
this.state = 27;
parent.__c.LogImpl("424707087","*** aInsertOrUpdateList Error: "+parent.__c.LastException(ba).getMessage()+", query:"+BA.NumberToString(_fields.getSize()),0);
break;

case 27:
this.state = 28;
break;

case 28:
this.state = -1;
parent._closesql(_sql);
parent.__c.ReturnFromResumableSub(this,_res);
return;
    }
}
}
}

public static class  ResumableSub_aNonQuery extends BA.ResumableSub {
public ResumableSub_aNonQuery(ir.talsatra.freelance.snappshoppanel.orm parent,String _query) {
this.parent = parent;
this._query = _query;
}
ir.talsatra.freelance.snappshoppanel.orm parent;
String _query;
boolean _res = false;
anywheresoftware.b4j.objects.SQL _sql = null;
Object _senderfilter = null;
boolean _success = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

default:
break;
case 0:
this.state = 1;
_res = parent.__c.False;
_sql = parent._assql();
break;

case 1:
this.state = 6;
if (_sql.IsInitialized()==parent.__c.False) { 
this.state = 3;
;}break;

case 3:
this.state = 6;
parent.__c.ReturnFromResumableSub(this,_res);
return;

case 6:
this.state = 7;
// Collapses line breaks, tabs and repeated spaces before queuing, so the logged query is the
// cleaned text.
_query = parent._cleanquery(_query);
_sql.AddNonQueryToBatch(_query,(List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) parent.__c.Null));
_senderfilter = _sql.ExecNonQueryBatch(ba,"SQL");
parent.__c.WaitFor("sql_nonquerycomplete", ba, this, _senderfilter);
this.state = 25;
return;
case 25:
this.state = 7;
_success = (boolean) result[0];
break;

case 7:
this.state = 24;
if (_success) { 
this.state = 9;
}else {
this.state = 17;
}break;

case 9:
this.state = 10;
_res = parent.__c.True;
break;

case 10:
this.state = 15;
if (parent._misdebug) { 
this.state = 12;
;}break;

case 12:
this.state = 15;
parent.__c.LogImpl("422937611","** aNonQuery: "+_query,0);
break;

case 15:
this.state = 24;
break;

case 17:
this.state = 18;
break;

case 18:
this.state = 23;
if (parent._misdebug) { 
this.state = 20;
;}break;

case 20:
this.state = 23;
parent.__c.LogImpl("422937613","*** aNonQuery Error: "+parent.__c.LastException(ba).getMessage()+", query:"+_query,0);
break;

case 23:
this.state = 24;
break;

case 24:
this.state = -1;
parent._closesql(_sql);
parent.__c.ReturnFromResumableSub(this,_res);
return;
    }
}
}
}

public static class  ResumableSub_aNonQuery2 extends BA.ResumableSub {
public ResumableSub_aNonQuery2(ir.talsatra.freelance.snappshoppanel.orm parent,anywheresoftware.b4a.objects.collections.List _querys) {
this.parent = parent;
this._querys = _querys;
}
ir.talsatra.freelance.snappshoppanel.orm parent;
anywheresoftware.b4a.objects.collections.List _querys;
boolean _res = false;
anywheresoftware.b4j.objects.SQL _sql = null;
String _query = "";
Object _senderfilter = null;
boolean _success = false;
anywheresoftware.b4a.BA.IterableList group5;
int index5;
int groupLen5;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

default:
break;
case 0:
this.state = 1;
_res = parent.__c.False;
_sql = parent._assql();
break;

case 1:
this.state = 6;
if (_sql.IsInitialized()==parent.__c.False) { 
this.state = 3;
;}break;

case 3:
this.state = 6;
parent.__c.ReturnFromResumableSub(this,_res);
return;

case 6:
this.state = 7;
break;

case 7:
this.state = 12;
// An uninitialized or empty list ends with false before anything is queued.
if (_querys.IsInitialized()==parent.__c.False || _querys.getSize()==0) { 
this.state = 9;
}break;

case 9:
this.state = 12;
parent.__c.ReturnFromResumableSub(this,_res);
return;

case 12:
this.state = 13;
break;

case 13:
this.state = 16;
group5 = _querys;
index5 = 0;
groupLen5 = group5.getSize();
this.state = 35;
break;

case 35:
this.state = 16;
if (index5 < groupLen5) {
this.state = 15;
_query = BA.ObjectToString(group5.Get(index5));}
break;

case 36:
this.state = 35;
index5++;
break;

case 15:
this.state = 36;
// Each statement is cleaned separately; the debug lines that follow show only the last statement
// queued.
_query = parent._cleanquery(_query);
_sql.AddNonQueryToBatch(_query,(List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) parent.__c.Null));
break;

case 16:
this.state = 17;
_senderfilter = _sql.ExecNonQueryBatch(ba,"SQL");
parent.__c.WaitFor("sql_nonquerycomplete", ba, this, _senderfilter);
this.state = 37;
return;
case 37:
this.state = 17;
_success = (boolean) result[0];
break;

case 17:
this.state = 34;
if (_success) { 
this.state = 19;
}else {
this.state = 27;
}break;

case 19:
this.state = 20;
_res = parent.__c.True;
break;

case 20:
this.state = 25;
if (parent._misdebug) { 
this.state = 22;
;}break;

case 22:
this.state = 25;
parent.__c.LogImpl("423003150","** aNonQuery2: "+_query,0);
break;

case 25:
this.state = 34;
break;

case 27:
this.state = 28;
break;

case 28:
this.state = 33;
if (parent._misdebug) { 
this.state = 30;
;}break;

case 30:
this.state = 33;
parent.__c.LogImpl("423003152","*** aNonQuery2 Error: "+parent.__c.LastException(ba).getMessage()+", query:"+_query,0);
break;

case 33:
this.state = 34;
break;

case 34:
this.state = -1;
parent._closesql(_sql);
parent.__c.ReturnFromResumableSub(this,_res);
return;
    }
}
}
}

public static class  ResumableSub_aQuery extends BA.ResumableSub {
public ResumableSub_aQuery(ir.talsatra.freelance.snappshoppanel.orm parent,String _query) {
this.parent = parent;
this._query = _query;
}
ir.talsatra.freelance.snappshoppanel.orm parent;
String _query;
anywheresoftware.b4a.objects.collections.List _res = null;
anywheresoftware.b4j.objects.SQL _sql = null;
Object _senderfilter = null;
boolean _success = false;
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _rs = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

default:
break;
case 0:
this.state = 1;
// The list is created but not initialized, so a failed query or a missing connection returns it
// uninitialized; _aselectl and _aselectm use that state to tell an error apart from an empty
// result.
_res = new anywheresoftware.b4a.objects.collections.List();
_sql = parent._assql();
break;

case 1:
this.state = 6;
if (_sql.IsInitialized()==parent.__c.False) { 
this.state = 3;
;}break;

case 3:
this.state = 6;
parent.__c.ReturnFromResumableSub(this,_res);
return;

case 6:
this.state = 7;
_query = parent._cleanquery(_query);
// Runs the SELECT in the background; SQL_QueryComplete later brings back the success flag and the
// result set.
_senderfilter = _sql.ExecQueryAsync(ba,"SQL",_query,(List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) parent.__c.Null));
parent.__c.WaitFor("sql_querycomplete", ba, this, _senderfilter);
this.state = 25;
return;
case 25:
this.state = 7;
_success = (boolean) result[0];
// The second event argument is the result set, read only after the success flag is true.
_rs = (anywheresoftware.b4j.objects.SQL.ResultSetWrapper) result[1];
break;

case 7:
this.state = 24;
if (_success) { 
this.state = 9;
}else {
this.state = 17;
}break;

case 9:
this.state = 10;
// Converts every row into a map and closes the result set, which is why this sub never closes it
// itself.
_res = parent._resultsettolist(_rs);
break;

case 10:
this.state = 15;
if (parent._misdebug) { 
this.state = 12;
;}break;

case 12:
this.state = 15;
parent.__c.LogImpl("423134218","** aQuery: Items: "+BA.NumberToString(_res.getSize())+", query:"+_query,0);
break;

case 15:
this.state = 24;
break;

case 17:
this.state = 18;
break;

case 18:
this.state = 23;
if (parent._misdebug) { 
this.state = 20;
;}break;

case 20:
this.state = 23;
parent.__c.LogImpl("423134220","*** aQuery Error: "+parent.__c.LastException(ba).getMessage()+", query:"+_query,0);
break;

case 23:
this.state = 24;
break;

case 24:
this.state = -1;
// The connection is released even when the query failed, and the uninitialized list is returned in
// that case.
parent._closesql(_sql);
parent.__c.ReturnFromResumableSub(this,_res);
return;
    }
}
}
}

public static class  ResumableSub_aReplace extends BA.ResumableSub {
public ResumableSub_aReplace(ir.talsatra.freelance.snappshoppanel.orm parent,String _table,anywheresoftware.b4a.objects.collections.Map _field) {
this.parent = parent;
this._table = _table;
this._field = _field;
}
ir.talsatra.freelance.snappshoppanel.orm parent;
String _table;
anywheresoftware.b4a.objects.collections.Map _field;
anywheresoftware.b4j.objects.SQL _sql = null;
boolean _res = false;
String _queryportone = "";
String _queryporttwo = "";
anywheresoftware.b4a.objects.collections.List _querylist = null;
String _key = "";
String _query = "";
Object _senderfilter = null;
boolean _success = false;
anywheresoftware.b4a.BA.IterableList group8;
int index8;
int groupLen8;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

default:
break;
case 0:
this.state = 1;
_sql = parent._assql();
_res = parent.__c.False;
break;

case 1:
this.state = 6;
if (_sql.IsInitialized()==parent.__c.False) { 
this.state = 3;
;}break;

case 3:
this.state = 6;
parent.__c.ReturnFromResumableSub(this,_res);
return;

case 6:
this.state = 7;
_queryportone = "";
_queryporttwo = "";
_querylist = new anywheresoftware.b4a.objects.collections.List();
_querylist.Initialize();
break;

case 7:
this.state = 10;
group8 = _field.Keys();
index8 = 0;
groupLen8 = group8.getSize();
this.state = 29;
break;

case 29:
this.state = 10;
if (index8 < groupLen8) {
this.state = 9;
_key = BA.ObjectToString(group8.Get(index8));}
break;

case 30:
this.state = 29;
index8++;
break;

case 9:
this.state = 30;
_queryportone = _queryportone+", "+_key;
_queryporttwo = _queryporttwo+", ?";
_querylist.Add(_field.Get((Object)(_key)));
break;

case 10:
this.state = 11;
_queryportone = _queryportone.substring((int) (1));
_queryporttwo = _queryporttwo.substring((int) (1));
// REPLACE INTO in both SQLite and MySQL deletes any row that conflicts on a unique key and inserts
// the new one, so columns missing from the map take their defaults rather than keeping their old
// values.
_query = "REPLACE INTO "+_table+" ("+_queryportone+") VALUES ("+_queryporttwo+")";
_sql.AddNonQueryToBatch(_query,_querylist);
_senderfilter = _sql.ExecNonQueryBatch(ba,"SQL");
parent.__c.WaitFor("sql_nonquerycomplete", ba, this, _senderfilter);
this.state = 31;
return;
case 31:
this.state = 11;
_success = (boolean) result[0];
break;

case 11:
this.state = 28;
if (_success) { 
this.state = 13;
}else {
this.state = 21;
}break;

case 13:
this.state = 14;
_res = parent.__c.True;
break;

case 14:
this.state = 19;
if (parent._misdebug) { 
this.state = 16;
;}break;

case 16:
this.state = 19;
parent.__c.LogImpl("424182805","** aReplace: "+_query,0);
break;

case 19:
this.state = 28;
break;

case 21:
this.state = 22;
break;

case 22:
this.state = 27;
if (parent._misdebug) { 
this.state = 24;
;}break;

case 24:
this.state = 27;
parent.__c.LogImpl("424182807","*** aReplace Error: "+parent.__c.LastException(ba).getMessage()+", query:"+_query,0);
break;

case 27:
this.state = 28;
break;

case 28:
this.state = -1;
parent._closesql(_sql);
parent.__c.ReturnFromResumableSub(this,_res);
return;
    }
}
}
}

public static class  ResumableSub_aReplace2 extends BA.ResumableSub {
public ResumableSub_aReplace2(ir.talsatra.freelance.snappshoppanel.orm parent,String _table,anywheresoftware.b4a.objects.collections.List _fields) {
this.parent = parent;
this._table = _table;
this._fields = _fields;
}
ir.talsatra.freelance.snappshoppanel.orm parent;
String _table;
anywheresoftware.b4a.objects.collections.List _fields;
anywheresoftware.b4j.objects.SQL _sql = null;
boolean _res = false;
anywheresoftware.b4a.objects.collections.Map _field = null;
String _queryportone = "";
String _queryporttwo = "";
anywheresoftware.b4a.objects.collections.List _querylist = null;
String _key = "";
String _query = "";
Object _senderfilter = null;
boolean _success = false;
anywheresoftware.b4a.BA.IterableList group5;
int index5;
int groupLen5;
anywheresoftware.b4a.BA.IterableList group10;
int index10;
int groupLen10;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

default:
break;
case 0:
this.state = 1;
_sql = parent._assql();
_res = parent.__c.False;
break;

case 1:
this.state = 6;
if (_sql.IsInitialized()==parent.__c.False) { 
this.state = 3;
;}break;

case 3:
this.state = 6;
parent.__c.ReturnFromResumableSub(this,_res);
return;

case 6:
this.state = 7;
break;

case 7:
this.state = 12;
if (_fields.IsInitialized()==parent.__c.False || _fields.getSize()==0) { 
this.state = 9;
;}break;

case 9:
this.state = 12;
parent.__c.ReturnFromResumableSub(this,_res);
return;

case 12:
this.state = 13;
break;

case 13:
this.state = 20;
_field = new anywheresoftware.b4a.objects.collections.Map();
group5 = _fields;
index5 = 0;
groupLen5 = group5.getSize();
this.state = 39;
break;

case 39:
this.state = 20;
if (index5 < groupLen5) {
this.state = 15;
_field = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) group5.Get(index5));}
break;

case 40:
this.state = 39;
index5++;
break;

case 15:
this.state = 16;
_queryportone = "";
_queryporttwo = "";
_querylist = new anywheresoftware.b4a.objects.collections.List();
_querylist.Initialize();
break;

case 16:
this.state = 19;
group10 = _field.Keys();
index10 = 0;
groupLen10 = group10.getSize();
this.state = 41;
break;

case 41:
this.state = 19;
if (index10 < groupLen10) {
this.state = 18;
_key = BA.ObjectToString(group10.Get(index10));}
break;

case 42:
this.state = 41;
index10++;
break;

case 18:
this.state = 42;
_queryportone = _queryportone+", "+_key;
_queryporttwo = _queryporttwo+", ?";
_querylist.Add(_field.Get((Object)(_key)));
break;

case 19:
this.state = 40;
_queryportone = _queryportone.substring((int) (1));
_queryporttwo = _queryporttwo.substring((int) (1));
// One REPLACE per map, with its own bound values, added to the shared batch.
_query = "REPLACE INTO "+_table+" ("+_queryportone+") VALUES ("+_queryporttwo+")";
_sql.AddNonQueryToBatch(_query,_querylist);
break;

case 20:
this.state = 21;
_senderfilter = _sql.ExecNonQueryBatch(ba,"SQL");
parent.__c.WaitFor("sql_nonquerycomplete", ba, this, _senderfilter);
this.state = 43;
return;
case 43:
this.state = 21;
_success = (boolean) result[0];
break;

case 21:
this.state = 38;
if (_success) { 
this.state = 23;
}else {
this.state = 31;
}break;

case 23:
this.state = 24;
_res = parent.__c.True;
break;

case 24:
this.state = 29;
if (parent._misdebug) { 
this.state = 26;
;}break;

case 26:
this.state = 29;
parent.__c.LogImpl("424248344","** aReplace2: "+BA.NumberToString(_fields.getSize()),0);
break;

case 29:
this.state = 38;
break;

case 31:
this.state = 32;
break;

case 32:
this.state = 37;
if (parent._misdebug) { 
this.state = 34;
;}break;

case 34:
this.state = 37;
parent.__c.LogImpl("424248346","*** aReplace2 Error: "+parent.__c.LastException(ba).getMessage()+", query:"+BA.NumberToString(_fields.getSize()),0);
break;

case 37:
this.state = 38;
break;

case 38:
this.state = -1;
parent._closesql(_sql);
parent.__c.ReturnFromResumableSub(this,_res);
return;
    }
}
}
}

public static class  ResumableSub_aSelectL extends BA.ResumableSub {
public ResumableSub_aSelectL(ir.talsatra.freelance.snappshoppanel.orm parent,String _table,String _intable,String _where,String _order) {
this.parent = parent;
this._table = _table;
this._intable = _intable;
this._where = _where;
this._order = _order;
}
ir.talsatra.freelance.snappshoppanel.orm parent;
String _table;
String _intable;
String _where;
String _order;
String _query = "";
anywheresoftware.b4a.objects.collections.List _res = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

default:
break;
case 0:
this.state = 1;
break;

case 1:
this.state = 6;
// A non-empty _where adds a WHERE clause; with an empty _where the tail in _order follows the
// table name directly.
if ((_where).equals("") == false) { 
this.state = 3;
}else {
this.state = 5;
}break;

case 3:
this.state = 6;
// SmartStringFormatter with an empty format only turns each value into text; table "items",
// columns "*", where "id > 3" and order "ORDER BY id" give "SELECT * FROM items WHERE id > 3 ORDER
// BY id".
_query = "SELECT "+parent.__c.SmartStringFormatter("",(Object)(_intable))+" FROM "+parent.__c.SmartStringFormatter("",(Object)(_table))+" WHERE "+parent.__c.SmartStringFormatter("",(Object)(_where))+" "+parent.__c.SmartStringFormatter("",(Object)(_order))+"";
break;

case 5:
this.state = 6;
_query = "SELECT "+parent.__c.SmartStringFormatter("",(Object)(_intable))+" FROM "+parent.__c.SmartStringFormatter("",(Object)(_table))+" "+parent.__c.SmartStringFormatter("",(Object)(_order))+"";
break;

case 6:
this.state = 7;
// Cleaning here collapses the double space left when _order is empty before the text reaches
// _aquery.
_query = parent._cleanquery(_query);
parent.__c.WaitFor("complete", ba, this, parent._aquery(_query));
this.state = 21;
return;
case 21:
this.state = 7;
_res = (anywheresoftware.b4a.objects.collections.List) result[0];
break;

case 7:
this.state = 20;
// Rows found and an empty but initialized list both pass through unchanged; only an uninitialized
// list, meaning _aquery failed, leads to the error log.
if (_res.IsInitialized() && _res.getSize()>0) { 
this.state = 9;
}else if(_res.IsInitialized()) { 
this.state = 11;
}else {
this.state = 13;
}break;

case 9:
this.state = 20;
break;

case 11:
this.state = 20;
break;

case 13:
this.state = 14;
break;

case 14:
this.state = 19;
if (parent._misdebug) { 
this.state = 16;
;}break;

case 16:
this.state = 19;
parent.__c.LogImpl("423461902","*** aSelectL Error: "+parent.__c.LastException(ba).getMessage()+", query:"+_query,0);
break;

case 19:
this.state = 20;
break;

case 20:
this.state = -1;
// No _closesql call is made here because the awaited _aquery already released the connection.
parent.__c.ReturnFromResumableSub(this,_res);
return;
    }
}
}
}

public static class  ResumableSub_aSelectM extends BA.ResumableSub {
public ResumableSub_aSelectM(ir.talsatra.freelance.snappshoppanel.orm parent,String _table,String _intable,String _where) {
this.parent = parent;
this._table = _table;
this._intable = _intable;
this._where = _where;
}
ir.talsatra.freelance.snappshoppanel.orm parent;
String _table;
String _intable;
String _where;
anywheresoftware.b4a.objects.collections.Map _res = null;
String _query = "";
anywheresoftware.b4a.objects.collections.List _items = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

default:
break;
case 0:
this.state = 1;
// Created without Initialize, so the map stays uninitialized unless a row is found; _aexist relies
// on that to report false.
_res = new anywheresoftware.b4a.objects.collections.Map();
_query = "SELECT "+parent.__c.SmartStringFormatter("",(Object)(_intable))+" FROM "+parent.__c.SmartStringFormatter("",(Object)(_table))+"";
break;

case 1:
this.state = 4;
if ((_where).equals("") == false) { 
this.state = 3;
}break;

case 3:
this.state = 4;
_query = _query+" WHERE "+parent.__c.SmartStringFormatter("",(Object)(_where))+"";
break;

case 4:
this.state = 5;
// LIMIT 1 is appended after the optional WHERE, so at most one row comes back; a _where carrying
// its own ORDER BY still works because ORDER BY precedes LIMIT.
_query = _query+" LIMIT 1";
_query = parent._cleanquery(_query);
parent.__c.WaitFor("complete", ba, this, parent._aquery(_query));
this.state = 19;
return;
case 19:
this.state = 5;
_items = (anywheresoftware.b4a.objects.collections.List) result[0];
break;

case 5:
this.state = 18;
if (_items.IsInitialized() && _items.getSize()>0) { 
this.state = 7;
}else if(_items.IsInitialized()) { 
this.state = 9;
}else {
this.state = 11;
}break;

case 7:
this.state = 18;
// Only the first row of the result becomes the returned map.
_res = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _items.Get((int) (0)));
break;

case 9:
this.state = 18;
break;

case 11:
this.state = 12;
break;

case 12:
this.state = 17;
if (parent._misdebug) { 
this.state = 14;
;}break;

case 14:
this.state = 17;
parent.__c.LogImpl("423330832","*** aSelectM Error: "+parent.__c.LastException(ba).getMessage()+", query:"+_query,0);
break;

case 17:
this.state = 18;
break;

case 18:
this.state = -1;
parent.__c.ReturnFromResumableSub(this,_res);
return;
    }
}
}
}

public static class  ResumableSub_aUpdate extends BA.ResumableSub {
public ResumableSub_aUpdate(ir.talsatra.freelance.snappshoppanel.orm parent,String _table,anywheresoftware.b4a.objects.collections.Map _field,String _where) {
this.parent = parent;
this._table = _table;
this._field = _field;
this._where = _where;
}
ir.talsatra.freelance.snappshoppanel.orm parent;
String _table;
anywheresoftware.b4a.objects.collections.Map _field;
String _where;
anywheresoftware.b4j.objects.SQL _sql = null;
boolean _res = false;
String _queryportone = "";
anywheresoftware.b4a.objects.collections.List _querylist = null;
String _key = "";
String _query = "";
Object _senderfilter = null;
boolean _success = false;
anywheresoftware.b4a.BA.IterableList group7;
int index7;
int groupLen7;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

default:
break;
case 0:
this.state = 1;
_sql = parent._assql();
_res = parent.__c.False;
break;

case 1:
this.state = 6;
if (_sql.IsInitialized()==parent.__c.False) { 
this.state = 3;
;}break;

case 3:
this.state = 6;
parent.__c.ReturnFromResumableSub(this,_res);
return;

case 6:
this.state = 7;
_queryportone = "";
_querylist = new anywheresoftware.b4a.objects.collections.List();
_querylist.Initialize();
break;

case 7:
this.state = 10;
group7 = _field.Keys();
index7 = 0;
groupLen7 = group7.getSize();
this.state = 29;
break;

case 29:
this.state = 10;
if (index7 < groupLen7) {
this.state = 9;
_key = BA.ObjectToString(group7.Get(index7));}
break;

case 30:
this.state = 29;
index7++;
break;

case 9:
this.state = 30;
// Each key becomes "key=?" with its value appended at the matching index; {name: "a", age: 3} with
// where "id=5" gives "UPDATE t SET  name=?, age=? WHERE id=5" and values ["a", 3].
_queryportone = _queryportone+", "+_key+"=?";
_querylist.Add(_field.Get((Object)(_key)));
break;

case 10:
this.state = 11;
// Removes only the leading comma; an empty map leaves an empty string, and substring(1) then
// throws.
_queryportone = _queryportone.substring((int) (1));
_query = "UPDATE "+_table+" SET "+_queryportone+" WHERE "+_where;
_sql.AddNonQueryToBatch(_query,_querylist);
_senderfilter = _sql.ExecNonQueryBatch(ba,"SQL");
parent.__c.WaitFor("sql_nonquerycomplete", ba, this, _senderfilter);
this.state = 31;
return;
case 31:
this.state = 11;
_success = (boolean) result[0];
break;

case 11:
this.state = 28;
if (_success) { 
this.state = 13;
}else {
this.state = 21;
}break;

case 13:
this.state = 14;
_res = parent.__c.True;
break;

case 14:
this.state = 19;
if (parent._misdebug) { 
this.state = 16;
;}break;

case 16:
this.state = 19;
parent.__c.LogImpl("423789586","** aUpdate: "+_query,0);
break;

case 19:
this.state = 28;
break;

case 21:
this.state = 22;
break;

case 22:
this.state = 27;
if (parent._misdebug) { 
this.state = 24;
;}break;

case 24:
this.state = 27;
parent.__c.LogImpl("423789588","*** aUpdate Error: "+parent.__c.LastException(ba).getMessage()+", query:"+_query,0);
break;

case 27:
this.state = 28;
break;

case 28:
this.state = -1;
parent._closesql(_sql);
parent.__c.ReturnFromResumableSub(this,_res);
return;
    }
}
}
}

public static class  ResumableSub_aUpdate2 extends BA.ResumableSub {
public ResumableSub_aUpdate2(ir.talsatra.freelance.snappshoppanel.orm parent,String _table,anywheresoftware.b4a.objects.collections.List _fields,anywheresoftware.b4a.objects.collections.List _wheres) {
this.parent = parent;
this._table = _table;
this._fields = _fields;
this._wheres = _wheres;
}
ir.talsatra.freelance.snappshoppanel.orm parent;
String _table;
anywheresoftware.b4a.objects.collections.List _fields;
anywheresoftware.b4a.objects.collections.List _wheres;
anywheresoftware.b4j.objects.SQL _sql = null;
boolean _res = false;
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _field = null;
String _where = "";
String _queryportone = "";
anywheresoftware.b4a.objects.collections.List _querylist = null;
String _key = "";
String _query = "";
Object _senderfilter = null;
boolean _success = false;
int step6;
int limit6;
anywheresoftware.b4a.BA.IterableList group12;
int index12;
int groupLen12;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

default:
break;
case 0:
this.state = 1;
_sql = parent._assql();
_res = parent.__c.False;
break;

case 1:
this.state = 6;
if (_sql.IsInitialized()==parent.__c.False) { 
this.state = 3;
;}break;

case 3:
this.state = 6;
parent.__c.ReturnFromResumableSub(this,_res);
return;

case 6:
this.state = 7;
break;

case 7:
this.state = 12;
if (_fields.IsInitialized()==parent.__c.False || _fields.getSize()==0) { 
this.state = 9;
;}break;

case 9:
this.state = 12;
parent.__c.ReturnFromResumableSub(this,_res);
return;

case 12:
this.state = 13;
break;

case 13:
this.state = 18;
// The lists pair up by index, so their sizes must match or the sub ends with false before queuing
// anything.
if (_fields.getSize()!=_wheres.getSize()) { 
this.state = 15;
}break;

case 15:
this.state = 18;
parent.__c.ReturnFromResumableSub(this,_res);
return;

case 18:
this.state = 19;
break;

case 19:
this.state = 26;
step6 = 1;
limit6 = (int) (_fields.getSize()-1);
_i = (int) (0) ;
this.state = 45;
break;

case 45:
this.state = 26;
if ((step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6)) this.state = 21;
break;

case 46:
this.state = 45;
_i = ((int)(0 + _i + step6)) ;
break;

case 21:
this.state = 22;
// The fresh map is replaced on the next line by the element at index _i.
_field = new anywheresoftware.b4a.objects.collections.Map();
_field = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _fields.Get(_i));
// Element _i of _wheres is the condition for the map at the same index.
_where = BA.ObjectToString(_wheres.Get(_i));
_queryportone = "";
_querylist = new anywheresoftware.b4a.objects.collections.List();
_querylist.Initialize();
break;

case 22:
this.state = 25;
group12 = _field.Keys();
index12 = 0;
groupLen12 = group12.getSize();
this.state = 47;
break;

case 47:
this.state = 25;
if (index12 < groupLen12) {
this.state = 24;
_key = BA.ObjectToString(group12.Get(index12));}
break;

case 48:
this.state = 47;
index12++;
break;

case 24:
this.state = 48;
_queryportone = _queryportone+", "+_key+"=?";
_querylist.Add(_field.Get((Object)(_key)));
break;

case 25:
this.state = 46;
_queryportone = _queryportone.substring((int) (1));
// Each pair becomes its own UPDATE with its own parameter list, queued on the shared connection.
_query = "UPDATE "+_table+" SET "+_queryportone+" WHERE "+_where;
_sql.AddNonQueryToBatch(_query,_querylist);
break;

case 26:
this.state = 27;
_senderfilter = _sql.ExecNonQueryBatch(ba,"SQL");
parent.__c.WaitFor("sql_nonquerycomplete", ba, this, _senderfilter);
this.state = 49;
return;
case 49:
this.state = 27;
_success = (boolean) result[0];
break;

case 27:
this.state = 44;
if (_success) { 
this.state = 29;
}else {
this.state = 37;
}break;

case 29:
this.state = 30;
_res = parent.__c.True;
break;

case 30:
this.state = 35;
if (parent._misdebug) { 
this.state = 32;
;}break;

case 32:
this.state = 35;
parent.__c.LogImpl("423855129","** aUpdate2: "+BA.NumberToString(_fields.getSize()),0);
break;

case 35:
this.state = 44;
break;

case 37:
this.state = 38;
break;

case 38:
this.state = 43;
if (parent._misdebug) { 
this.state = 40;
;}break;

case 40:
this.state = 43;
parent.__c.LogImpl("423855131","*** aUpdate2 Error: "+parent.__c.LastException(ba).getMessage()+", query:"+BA.NumberToString(_fields.getSize()),0);
break;

case 43:
this.state = 44;
break;

case 44:
this.state = -1;
parent._closesql(_sql);
parent.__c.ReturnFromResumableSub(this,_res);
return;
    }
}
}
}
/**
 * Defaults that _initialize overwrites: SQLite mode on, folder "localhost", database "db", user
 * "root", and an uninitialized connection for _connect to open later.
 */
public String  _class_globals() throws Exception{
_sqlconnection = new anywheresoftware.b4j.objects.SQL();
_missqlite = BA.ObjectToString(__c.True);
_mdbfolderorhost = "localhost";
_mdbname = "db";
_misclosed = __c.False;
_misdebug = __c.False;
_mdatetimemethods = new anywheresoftware.b4a.objects.collections.Map();
_mdbusername = "root";
_mdbpassword = "";
_misvacuum = __c.False;
return "";
}

public String  _cleanquery(String _query) throws Exception{
// The two double-space passes shrink a run of four spaces to one; a longer run may still keep more
// than one space. Only the runtime's CRLF constant and tabs are turned into spaces.
_query = _query.replace(__c.CRLF," ").replace("\t"," ").replace("  "," ").replace("  "," ");
return _query;
}
public String  _closesql(anywheresoftware.b4j.objects.SQL _sql) throws Exception{
// Skipped when the connection was never opened. VACUUM runs before Close because it needs the open
// connection.
if (_sql.IsInitialized()) { 
if (_misvacuum) { 
_vacuum(_sql);};
if (_misclosed) { 
_sql.Close();};
 };
return "";
}
public anywheresoftware.b4j.objects.SQL  _connect() throws Exception{
// Opens the connection only once; later calls return the already initialized object unchanged.
if (_sqlconnection.IsInitialized()==__c.False) { 
if (BA.ObjectToBoolean(_missqlite)) { 
// Creates the folder when it is missing, and the true flag in InitializeSQLite creates the
// database file inside it when absent.
if (__c.File.Exists(_mdbfolderorhost,"")==__c.False) { 
__c.File.MakeDir(_mdbfolderorhost,"");};
_sqlconnection.InitializeSQLite(_mdbfolderorhost,_mdbname,__c.True);
 }else {
_sqlconnection.Initialize2("com.mysql.jdbc.Driver","jdbc:mysql://"+_mdbfolderorhost+"/"+_mdbname+"?characterEncoding=utf8"+"&useSSL=false",_mdbusername,_mdbpassword);
 };
 };
return _sqlconnection;
}
/**
 * Dispatches on the backend type; _columns maps column names to type strings, usually built with
 * the t-prefixed helpers.
 */
public boolean  _createtable(String _table,anywheresoftware.b4a.objects.collections.Map _columns) throws Exception{
if (BA.ObjectToBoolean(_missqlite)) {return _createtablelite(_table,_columns);};
return _createtablemysql(_table,_columns);
}
// Creates the table, or rebuilds it through a new_ copy when its definition has changed.
public boolean  _createtablelite(String _table,anywheresoftware.b4a.objects.collections.Map _columns) throws Exception{
anywheresoftware.b4j.objects.SQL _sql = null;
boolean _res = false;
String _existsql = "";
String _newsql = "";
String _commoncolumns = "";
String _col = "";
int _j = 0;

_sql = _assql();
_res = __c.False;
if (_sql.IsInitialized()==__c.False) { 
return _res;};
// Reads the stored CREATE statement for the table; a table that does not exist yields no value,
// which the next check catches in all three forms it may take.
_existsql = _sql.ExecQuerySingleResult("SELECT sql FROM sqlite_master WHERE name = '"+_table+"'");
if (_existsql== null || (_existsql).equals("null") || (_existsql).equals("")) { 
// Every table gets an id INTEGER PRIMARY KEY column first, followed by the map's columns in key
// order; {name: "TEXT"} gives "CREATE TABLE t (id INTEGER PRIMARY KEY, name TEXT)".
_newsql = "CREATE TABLE "+_table+" (id INTEGER PRIMARY KEY";
final BA.IterableList group94 = _columns.Keys();
final int groupLen94 = group94.getSize()
;int index94 = 0;
;
for (; index94 < groupLen94;index94++){
_col = BA.ObjectToString(group94.Get(index94));
_newsql = _newsql+", "+_col+" "+BA.ObjectToString(_columns.Get((Object)(_col)));
 }
;
_newsql = _newsql+")";
if (_misdebug) { 
__c.LogImpl("422741004","newSql: "+_newsql,0);};
// A failed CREATE is logged in debug mode and leaves _res false instead of throwing.
try {
_sql.ExecNonQuery(_newsql);
_res = __c.True;
 } 
       catch (Exception e9) {
			ba.setLastException(e9);
if (_misdebug) { 
__c.LogImpl("422741009","*** CREATE TABLE Error:",0);};
if (_misdebug) { 
__c.LogImpl("422741010",BA.ObjectToString(__c.LastException(ba)),0);};
 };
if (_misdebug) { 
__c.LogImpl("422741012","NewSql: "+_newsql,0);};
 }else {
// Quotes, line breaks, tabs and runs of spaces are stripped from the stored text so it can be
// compared character by character with the freshly built definition.
_existsql = _existsql.replace("\"","").replace(__c.CRLF," ").replace("\t"," ");
{
final int step112 = 1;
final int limit112 = (int) (3);
_j = (int) (1) ;
for (;_j <= limit112 ;_j = _j + step112 ) {
_existsql = _existsql.replace("  "," ");
 }
};
_newsql = "CREATE TABLE "+_table+" (id INTEGER PRIMARY KEY";
final BA.IterableList group104 = _columns.Keys();
final int groupLen104 = group104.getSize()
;int index104 = 0;
;
for (; index104 < groupLen104;index104++){
_col = BA.ObjectToString(group104.Get(index104));
_newsql = _newsql+", "+_col+" "+BA.ObjectToString(_columns.Get((Object)(_col)));
 }
;
_newsql = _newsql+")";
if (_misdebug) { 
__c.LogImpl("422741023","ExistSql: "+_existsql,0);};
if (_misdebug) { 
__c.LogImpl("422741024","NewSql: "+_newsql,0);};
if (_misdebug) { 
__c.LogImpl("422741025","Create: "+BA.ObjectToString(__c.Not(_existsql.equals(_newsql))),0);};
// Any textual difference triggers a rebuild, including changed column order or changed type text,
// not only added or removed columns.
if (_newsql.equals(_existsql)==__c.False) { 
try {
try {
// Drops a new_ copy left over from an earlier attempt; when no such table exists the error is
// swallowed and the rebuild continues.
_sql.ExecNonQuery("DROP TABLE new_"+_table);
 } 
       catch (Exception e124) {
			ba.setLastException(e124);
if (_misdebug) { 
__c.LogImpl("422741031","",0);};
 };
if (_misdebug) { 
__c.LogImpl("422741033","1: "+_newsql.replace("table "+_table,"table new_"+_table),0);};
// Only the text "TABLE " followed by the table name is replaced, so the copy is created under the
// new_ prefix with the new definition.
_sql.ExecNonQuery(_newsql.replace("TABLE "+_table,"TABLE new_"+_table));
_commoncolumns = _checkfsqlite(_existsql,_newsql);
if (_misdebug) { 
__c.LogImpl("422741036","2: "+"INSERT INTO new_"+_table+" ("+_commoncolumns+") SELECT "+_commoncolumns+" FROM "+_table,0);};
// Copies only the columns both definitions share; if none are found the list is empty, this
// statement fails, and the catch below leaves the original table untouched.
_sql.ExecNonQuery("INSERT INTO new_"+_table+" ("+_commoncolumns+") SELECT "+_commoncolumns+" FROM "+_table);
if (_misdebug) { 
__c.LogImpl("422741038","3: "+"DROP TABLE "+_table,0);};
// The original is dropped only after the copy has succeeded, then the copy takes its name; a
// failure at either step is caught below and _res stays false.
_sql.ExecNonQuery("DROP TABLE "+_table);
if (_misdebug) { 
__c.LogImpl("422741040","4: "+"ALTER TABLE new_"+_table+" RENAME TO "+_table,0);};
_sql.ExecNonQuery("ALTER TABLE new_"+_table+" RENAME TO "+_table);
_res = __c.True;
 } 
       catch (Exception e145) {
			ba.setLastException(e145);
if (_misdebug) { 
__c.LogImpl("422741044","*** CREATE TABLE Error:",0);};
if (_misdebug) { 
__c.LogImpl("422741045",BA.ObjectToString(__c.LastException(ba)),0);};
 };
 };
 };
// VACUUM runs here whatever _misvacuum says, and the connection is not passed through _closesql.
_vacuum(_sql);
return _res;
}
// Creates the table if missing, then adds or changes each column to match the given definitions.
public boolean  _createtablemysql(String _table,anywheresoftware.b4a.objects.collections.Map _columns) throws Exception{
anywheresoftware.b4j.objects.SQL _sql = null;
boolean _res = false;
String _errormsg = "";
String _value = "";
String _fieldsql = "";
String _field_name = "";
String _field_type = "";
String _after_field = "";
String _sql_colum_type = "";
String _sql_defaultvalue = "";
String _sql_extra = "";
int _i = 0;

_sql = _assql();
_res = __c.False;
_errormsg = "";
if (_sql.IsInitialized()==__c.False) { 
return _res;};
{
final int step18 = 1;
final int limit18 = (int) (_columns.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit18 ;_i = _i + step18 ) {
// Tabs become spaces and double spaces are collapsed in every type string, and the result is
// written back into the caller's map so later comparisons use the normalized text.
_value = BA.ObjectToString(_columns.GetValueAt(_i)).replace("\t"," ").replace("\t"," ").replace("\t"," ").replace("\t"," ").replace("  "," ").replace("  "," ").replace("  "," ").replace("  "," ").replace("  "," ").replace("  "," ");
_columns.Put(_columns.GetKeyAt(_i),(Object)(_value));
 }
};
if (_misdebug) { 
__c.LogImpl("422675470","create TABLE: "+_table,0);};
try {
// Counts the table's columns in information_schema; zero means the table is missing, and it is
// created with just the unsigned auto-increment id column.
if ((int) (Double.parseDouble(_sql.ExecQuerySingleResult("SELECT COUNT(*) FROM information_schema.COLUMNS WHERE TABLE_SCHEMA = '"+_mdbname+"' AND TABLE_NAME = '"+_table+"'")))==0) { 
_fieldsql = "id INT(11) UNSIGNED NOT NULL AUTO_INCREMENT PRIMARY KEY";
_sql.ExecNonQuery("CREATE TABLE "+_table.toLowerCase()+" ("+_fieldsql+")");
// _res becomes true only in this branch, so the method reports true only when the table was
// created during this call and no later step set it back to false.
_res = __c.True;
 };
 } 
       catch (Exception e20) {
			ba.setLastException(e20);
_errormsg = BA.ObjectToString(__c.LastException(ba));
_res = __c.False;
 };
{
final int step30 = 1;
final int limit30 = (int) (_columns.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit30 ;_i = _i + step30 ) {
_field_name = BA.ObjectToString(_columns.GetKeyAt(_i));
_field_type = BA.ObjectToString(_columns.GetValueAt(_i));
// A missing column is added after the column currently at ordinal position i+1; for i=0 that is
// position 1, the id column, so map order is mirrored after id. When no column sits there, the
// query gives null and the column is added at the end.
if ((int) (Double.parseDouble(_sql.ExecQuerySingleResult("SELECT COUNT(*) FROM information_schema.COLUMNS WHERE TABLE_SCHEMA = '"+_mdbname+"' AND TABLE_NAME = '"+_table+"' AND COLUMN_NAME = '"+_field_name+"'")))==0) { 
try {
_after_field = _sql.ExecQuerySingleResult("SELECT COLUMN_NAME FROM information_schema.columns WHERE table_schema = '"+_mdbname+"' AND TABLE_NAME = '"+_table+"' AND ordinal_position = "+BA.NumberToString((_i+1)));
if (_after_field== null) { 
_sql.ExecNonQuery("ALTER TABLE "+_table+" ADD COLUMN "+_field_name+" "+_field_type);
 }else {
_sql.ExecNonQuery("ALTER TABLE "+_table+" ADD COLUMN "+_field_name+" "+_field_type+" AFTER "+_after_field);
 };
 } 
       catch (Exception e45) {
			ba.setLastException(e45);
_errormsg = BA.ObjectToString(__c.LastException(ba));
_res = __c.False;
 };
 }else {
try {
// Rebuilds the existing column's definition from COLUMN_TYPE, COLUMN_DEFAULT and EXTRA so it can
// be compared with the requested string.
_sql_colum_type = _sql.ExecQuerySingleResult("SELECT COLUMN_TYPE FROM information_schema.columns WHERE TABLE_SCHEMA = '"+_mdbname+"' AND TABLE_NAME = '"+_table+"' AND COLUMN_NAME = '"+_field_name+"'");
_sql_defaultvalue = _sql.ExecQuerySingleResult("SELECT COLUMN_DEFAULT FROM information_schema.columns WHERE TABLE_SCHEMA = '"+_mdbname+"' AND TABLE_NAME = '"+_table+"' AND COLUMN_NAME = '"+_field_name+"'");
if (_sql_defaultvalue!= null && (_sql_defaultvalue).equals("") == false) { 
_sql_colum_type = _sql_colum_type+" DEFAULT "+_sql_defaultvalue;
 };
_sql_extra = _sql.ExecQuerySingleResult("SELECT EXTRA FROM information_schema.columns WHERE TABLE_SCHEMA = '"+_mdbname+"' AND TABLE_NAME = '"+_table+"' AND COLUMN_NAME = '"+_field_name+"'");
if (_sql_extra!= null && (_sql_extra).equals("") == false) { 
_sql_colum_type = _sql_colum_type+" "+_sql_extra;};
// The comparison ignores case and outer spaces only; stored "int(11)" with default 0 becomes
// "INT(11) DEFAULT 0", which differs from a requested "INT(11) DEFAULT '0'", so CHANGE COLUMN
// runs.
if ((_sql_colum_type.toUpperCase().trim()).equals(_field_type.toUpperCase().trim()) == false) { 
_sql.ExecNonQuery("ALTER TABLE "+_table+" CHANGE COLUMN "+_field_name+" "+_field_name+" "+_field_type);
 };
 } 
       catch (Exception e62) {
			ba.setLastException(e62);
_errormsg = BA.ObjectToString(__c.LastException(ba));
_res = __c.False;
 };
 };
 }
};
// A run with no recorded error logs success even when _res is false because the table already
// existed.
if (_res || (_errormsg).equals("")) { 
if (_misdebug) { 
__c.LogImpl("422675543","** Created TABLE",0);};
 }else {
if (_misdebug) { 
__c.LogImpl("422675541","*** Created TABLE Error:"+_cleanquery(_errormsg),0);};
 };
_closesql(_sql);
return _res;
}
public boolean  _delete(String _table,String _where) throws Exception{
anywheresoftware.b4j.objects.SQL _sql = null;
boolean _res = false;
String _query = "";

_sql = _assql();
_res = __c.False;
if (_sql.IsInitialized()==__c.False) { 
return _res;};
// _where is used verbatim as the condition; the method returns true when the statement ran,
// whatever the number of rows it removed.
_query = "DELETE FROM "+_table+" WHERE "+_where;
try {
_sql.ExecNonQuery2(_query,(List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) __c.Null));
if (_misdebug) { 
__c.LogImpl("423920648","** Delete: "+_query,0);};
_res = __c.True;
 } 
       catch (Exception e16) {
			ba.setLastException(e16);
if (_misdebug) { 
__c.LogImpl("423920651","*** Delete Error: "+__c.LastException(ba).getMessage()+", query:"+_query,0);};
 };
_closesql(_sql);
return _res;
}
public anywheresoftware.b4a.objects.collections.List  _equery(String _query) throws Exception{
anywheresoftware.b4j.objects.SQL _sql = null;
anywheresoftware.b4a.objects.collections.List _res = null;
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _rs = null;

// Created uninitialized, so the caller gets an uninitialized list when there is no connection or
// the query throws, and an initialized one, possibly empty, on success.
_res = new anywheresoftware.b4a.objects.collections.List();
_sql = _assql();
if (_sql.IsInitialized()==__c.False) { 
return _res;};
_query = _cleanquery(_query);
try {
_rs = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
_rs = _sql.ExecQuery(_query);
// The conversion also closes the result set, before _closesql releases the connection.
_res = _resultsettolist(_rs);
if (_misdebug) { 
__c.LogImpl("423068681","** eQuery: Items: "+BA.NumberToString(_res.getSize())+", query:"+_query,0);};
 } 
       catch (Exception e23) {
			ba.setLastException(e23);
if (_misdebug) { 
__c.LogImpl("423068683","*** eQuery Error: "+__c.LastException(ba).getMessage()+", query: "+_query,0);};
 };
_closesql(_sql);
return _res;
}
public boolean  _exist(String _table,String _where) throws Exception{
anywheresoftware.b4a.objects.collections.Map _resm = null;

_resm = new anywheresoftware.b4a.objects.collections.Map();
// Runs the LIMIT 1 count query synchronously; the condition below is the same as in
// ResumableSub_aExist, so both report true only for a count above zero.
_resm = _selectm(_table,"COUNT(*) AS count",_where);
return (_resm.IsInitialized() && _resm.getSize()>0 && (int) (BA.ObjectToNumber(_resm.Get((Object)("count"))))>0);
}
/**
 * Must be called before any other method. The fields set here replace the defaults that
 * innerInitialize has just restored, and _issqlusingsync controls whether each operation closes
 * the connection afterwards.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,boolean _issqlite,String _folderorhost,String _dbname,String _dbusername,String _dbpassword,boolean _isdebug,boolean _issqlusingsync,boolean _isvacuum) throws Exception{
innerInitialize(_ba);
_mdbfolderorhost = _folderorhost;
_mdbname = _dbname;
_mdbusername = _dbusername;
_mdbpassword = _dbpassword;
_misdebug = _isdebug;
_misvacuum = _isvacuum;
_misclosed = _issqlusingsync;
_missqlite = BA.ObjectToString(_issqlite);
if (_issqlite==__c.False) { 
// DATE, TIME and TIMESTAMP mapped to their ResultSet getters
_mdatetimemethods = __c.createMap(new Object[] {(Object)(java.sql.Types.DATE),(Object)("getDate"),(Object)(java.sql.Types.TIME),(Object)("getTime"),(Object)(java.sql.Types.TIMESTAMP),(Object)("getTimestamp")});
 };
// Opens the connection at once, so connection errors reach the caller of _initialize.
_connect();
return "";
}
public boolean  _insert(String _table,anywheresoftware.b4a.objects.collections.Map _field) throws Exception{
anywheresoftware.b4j.objects.SQL _sql = null;
boolean _res = false;
String _queryportone = "";
String _queryporttwo = "";
anywheresoftware.b4a.objects.collections.List _querylist = null;
String _key = "";
String _query = "";

_sql = _assql();
_res = __c.False;
if (_sql.IsInitialized()==__c.False) { 
return _res;};
_queryportone = "";
_queryporttwo = "";
_querylist = new anywheresoftware.b4a.objects.collections.List();
_querylist.Initialize();
// Same column, placeholder and value building as ResumableSub_aInsert, run with the blocking
// ExecNonQuery2.
final BA.IterableList group4 = _field.Keys();
final int groupLen4 = group4.getSize()
;int index4 = 0;
;
for (; index4 < groupLen4;index4++){
_key = BA.ObjectToString(group4.Get(index4));
_queryportone = _queryportone+", "+_key;
_queryporttwo = _queryporttwo+", ?";
_querylist.Add(_field.Get((Object)(_key)));
 }
;
_queryportone = _queryportone.substring((int) (1));
_queryporttwo = _queryporttwo.substring((int) (1));
_query = "INSERT INTO "+_table+" ("+_queryportone+") VALUES ("+_queryporttwo+")";
try {
// Runs with the values bound as parameters; any failure is caught, logged in debug mode, and
// reported as false.
_sql.ExecNonQuery2(_query,_querylist);
if (_misdebug) { 
__c.LogImpl("423527442","** Insert: "+_query+" | "+BA.ObjectToString(_querylist),0);};
_res = __c.True;
 } 
       catch (Exception e20) {
			ba.setLastException(e20);
if (_misdebug) { 
__c.LogImpl("423527445","*** Insert Error: "+__c.LastException(ba).getMessage()+", query: "+_query,0);};
 };
_closesql(_sql);
return _res;
}
public boolean  _insertorupdate(String _table,anywheresoftware.b4a.objects.collections.Map _field) throws Exception{
anywheresoftware.b4j.objects.SQL _sql = null;
boolean _res = false;
String _query = "";

_sql = _assql();
_res = __c.False;
if (_sql.IsInitialized()==__c.False) { 
return _res;};
// The upsert text already contains quoted values, so a null parameter list is passed below.
_query = _insertorupdatequery(_table,_field);
try {
_sql.ExecNonQuery2(_query,(List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) __c.Null));
if (_misdebug) { 
__c.LogImpl("424576008","** InsertOrUpdate: "+_query,0);};
_res = __c.True;
 } 
       catch (Exception e15) {
			ba.setLastException(e15);
if (_misdebug) { 
__c.LogImpl("424576010","*** InsertOrUpdate Error: "+__c.LastException(ba).getMessage()+", query:"+_query,0);};
 };
_closesql(_sql);
return _res;
}
public String  _insertorupdatequery(String _table,anywheresoftware.b4a.objects.collections.Map _field) throws Exception{
String _queryportone = "";
String _queryporttwo = "";
String _queryportthree = "";
String _key = "";
String _query = "";

// ON CONFLICT (uid) DO UPDATE is SQLite's upsert form, so the table needs a unique constraint on a
// column named uid for the update branch to apply.
_query = "INSERT INTO "+__c.SmartStringFormatter("",(Object)(_table))+" (#key) VALUES (#value) ON CONFLICT (uid) DO UPDATE SET #update";
_queryportone = "";
_queryporttwo = "";
_queryportthree = "";
final BA.IterableList group4 = _field.Keys();
final int groupLen4 = group4.getSize()
;int index4 = 0;
;
for (; index4 < groupLen4;index4++){
_key = BA.ObjectToString(group4.Get(index4));
_queryportone = _queryportone+", "+""+__c.SmartStringFormatter("",(Object)(_key))+"";
// Values are written into the text through _quotevalue instead of being bound as parameters.
_queryporttwo = _queryporttwo+", "+_quotevalue(_field.Get((Object)(_key)));
_queryportthree = _queryportthree+", "+""+__c.SmartStringFormatter("",(Object)(_key))+"";
// The SET part repeats every key, uid included, with its quoted value.
_queryportthree = _queryportthree+" = "+_quotevalue(_field.Get((Object)(_key)));
 }
;
_queryportone = _queryportone.substring((int) (1));
_queryporttwo = _queryporttwo.substring((int) (1));
_queryportthree = _queryportthree.substring((int) (1));
// {uid: "u1", name: "O'Hara"} gives "INSERT INTO t ( uid, name) VALUES ( 'u1', 'O''Hara') ON
// CONFLICT (uid) DO UPDATE SET  uid = 'u1', name = 'O''Hara'".
_query = _query.replace("#key",_queryportone);
_query = _query.replace("#value",_queryporttwo);
_query = _query.replace("#update",_queryportthree);
return _query;
}
/**
 * Builds the same upsert text for each map in _fields and returns the list without running
 * anything.
 */
public anywheresoftware.b4a.objects.collections.List  _insertorupdatequerys(String _table,anywheresoftware.b4a.objects.collections.List _fields) throws Exception{
String _query = "";
anywheresoftware.b4a.objects.collections.List _list = null;
String _key = "";
anywheresoftware.b4a.objects.collections.Map _field = null;
String _queryportone = "";
String _queryporttwo = "";
String _queryportthree = "";

_list = new anywheresoftware.b4a.objects.collections.List();
_list.Initialize();
_query = "INSERT INTO "+__c.SmartStringFormatter("",(Object)(_table))+" (#key) VALUES (#value) ON CONFLICT (uid) DO UPDATE SET #update";
final BA.IterableList group3 = _fields;
final int groupLen3 = group3.getSize()
;int index3 = 0;
;
for (; index3 < groupLen3;index3++){
_field = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) group3.Get(index3));
_queryportone = "";
_queryporttwo = "";
_queryportthree = "";
final BA.IterableList group5 = _field.Keys();
final int groupLen5 = group5.getSize()
;int index5 = 0;
;
for (; index5 < groupLen5;index5++){
_key = BA.ObjectToString(group5.Get(index5));
_queryportone = _queryportone+", "+""+__c.SmartStringFormatter("",(Object)(_key))+"";
_queryporttwo = _queryporttwo+", "+_quotevalue(_field.Get((Object)(_key)));
_queryportthree = _queryportthree+", "+""+__c.SmartStringFormatter("",(Object)(_key))+"";
_queryportthree = _queryportthree+" = "+_quotevalue(_field.Get((Object)(_key)));
 }
;
// The leading comma of each part is removed inline while the placeholders are filled, leaving the
// shared template unchanged for the next map.
_list.Add((Object)(_query.replace("#key",_queryportone.substring((int) (1))).replace("#value",_queryporttwo.substring((int) (1))).replace("#update",_queryportthree.substring((int) (1)))));
 }
;
return _list;
}
private String _quotevalue(Object _value) throws Exception{
// Converts the value to text, doubles each single quote and wraps the result in single quotes;
// "it's" becomes 'it''s'.
return "'"+__c.SmartStringFormatter("",_value).replace("'","''")+"'";
}
public boolean  _isconnected() throws Exception{
// Calls _assql, so checking the connection state also opens the connection when it is not open
// yet.
return _assql().IsInitialized();
}
public boolean  _nonquery(String _query) throws Exception{
boolean _res = false;
anywheresoftware.b4j.objects.SQL _sql = null;

_res = __c.False;
_sql = _assql();
if (_sql.IsInitialized()==__c.False) { 
return _res;};
// The query is cleaned of line breaks, tabs and repeated spaces before it runs.
_query = _cleanquery(_query);
try {
_sql.ExecNonQuery(_query);
if (_misdebug) { 
__c.LogImpl("422872072","** NonQuery: "+_query,0);};
_res = __c.True;
 } 
       catch (Exception e18) {
			ba.setLastException(e18);
if (_misdebug) { 
__c.LogImpl("422872075","*** NonQuery Error: "+__c.LastException(ba).getMessage()+", query: "+_query,0);};
 };
_closesql(_sql);
return _res;
}
public boolean  _replace(String _table,anywheresoftware.b4a.objects.collections.Map _field) throws Exception{
anywheresoftware.b4j.objects.SQL _sql = null;
boolean _res = false;
String _queryportone = "";
String _queryporttwo = "";
anywheresoftware.b4a.objects.collections.List _querylist = null;
String _key = "";
String _query = "";

_sql = _assql();
_res = __c.False;
if (_sql.IsInitialized()==__c.False) { 
return _res;};
_queryportone = "";
_queryporttwo = "";
_querylist = new anywheresoftware.b4a.objects.collections.List();
_querylist.Initialize();
final BA.IterableList group4 = _field.Keys();
final int groupLen4 = group4.getSize()
;int index4 = 0;
;
for (; index4 < groupLen4;index4++){
_key = BA.ObjectToString(group4.Get(index4));
_queryportone = _queryportone+", "+_key;
_queryporttwo = _queryporttwo+", ?";
_querylist.Add(_field.Get((Object)(_key)));
 }
;
_queryportone = _queryportone.substring((int) (1));
_queryporttwo = _queryporttwo.substring((int) (1));
// Same building as _insert with REPLACE INTO, so an existing row with the same unique key is
// replaced as a whole.
_query = "REPLACE INTO "+_table+" ("+_queryportone+") VALUES ("+_queryporttwo+")";
try {
_sql.ExecNonQuery2(_query,_querylist);
if (_misdebug) { 
__c.LogImpl("424117266","** Replace: "+_query,0);};
_res = __c.True;
 } 
       catch (Exception e20) {
			ba.setLastException(e20);
if (_misdebug) { 
__c.LogImpl("424117268","*** Replace Error: "+__c.LastException(ba).getMessage()+", query:"+_query,0);};
 };
_closesql(_sql);
return _res;
}
// Converts a result set to a list of maps, one map per row, and closes it.
public anywheresoftware.b4a.objects.collections.List  _resultsettolist(anywheresoftware.b4j.objects.SQL.ResultSetWrapper _resp) throws Exception{
anywheresoftware.b4a.objects.collections.List _res = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
int _i = 0;
int _type = 0;
JavaObject _jo = null;
JavaObject _rmd = null;
JavaObject _datevalue = null;

_res = new anywheresoftware.b4a.objects.collections.List();
// An uninitialized result set gives back an uninitialized list; otherwise the list is initialized
// and the result set is closed after reading.
if (_resp.IsInitialized()) { 
_res.Initialize();
// In SQLite mode every column is read as a string, so numbers come back as text such as "3".
if (BA.ObjectToBoolean(_missqlite)) { 
while (_resp.NextRow()) {
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
{
final int step10 = 1;
final int limit10 = (int) (_resp.getColumnCount()-1);
_i = (int) (0) ;
for (;_i <= limit10 ;_i = _i + step10 ) {
_m.Put(_resp.GetColumnName(_i),(Object)(_resp.GetString2(_i)));
 }
};
_res.Add(_m.getObject());
 }
;
 }else {
// In MySQL mode the underlying JDBC ResultSet and its metadata are reached through JavaObject to
// read each column's SQL type.
_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _resp.getObject());
_rmd = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _jo.RunMethod("getMetaData",(Object[])(__c.Null)));
while (_resp.NextRow()) {
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
{
final int step25 = 1;
final int limit25 = (int) (_resp.getColumnCount()-1);
_i = (int) (0) ;
for (;_i <= limit25 ;_i = _i + step25 ) {
// JDBC column indexes start at 1 while the wrapper's start at 0, hence the i+1.
_type = (int)(BA.ObjectToNumber(_rmd.RunMethod("getColumnType",new Object[]{(Object)(_i+1)})));
// Binary types read as blobs, NUMERIC and DECIMAL as doubles
switch (_type) {
case java.sql.Types.BINARY:
case java.sql.Types.BLOB:
case java.sql.Types.VARBINARY:
case java.sql.Types.LONGVARBINARY: {
_m.Put(_resp.GetColumnName(_i),(Object)(_resp.GetBlob2(_i)));
 break; }
case java.sql.Types.NUMERIC:
case java.sql.Types.DECIMAL: {
_m.Put(_resp.GetColumnName(_i),(Object)(_resp.GetDouble2(_i)));
 break; }
default: {
// DATE, TIME and TIMESTAMP columns are read with their own getters and stored as getTime, the
// milliseconds since the epoch; a SQL NULL gives an uninitialized JavaObject and is stored as
// Null.
if (_mdatetimemethods.ContainsKey((Object)(_type))) { 
_datevalue = _jo.RunMethodJO(BA.ObjectToString(_mdatetimemethods.Get((Object)(_type))),new Object[]{(Object)(_i+1)});
if (_datevalue.IsInitialized()) { 
_m.Put(_resp.GetColumnName(_i),_datevalue.RunMethod("getTime",(Object[])(__c.Null)));
 }else {
_m.Put(_resp.GetColumnName(_i),__c.Null);
 };
 }else {
// Every other type is stored as whatever getObject returns for that column.
_m.Put(_resp.GetColumnName(_i),_jo.RunMethod("getObject",new Object[]{(Object)(_i+1)}));
 };
 break; }
}
;
 }
};
_res.Add(_m.getObject());
 }
;
 };
_resp.Close();
 };
return _res;
}
public anywheresoftware.b4a.objects.collections.List  _selectl(String _table,String _intable,String _where,String _order) throws Exception{
anywheresoftware.b4a.objects.collections.List _res = null;
String _query = "";

// The WHERE keyword is added only for a non-empty condition; the extra spaces around an empty
// _where or _order are collapsed by _cleanquery.
if (_where.length()>0) { 
_where = "WHERE "+__c.SmartStringFormatter("",(Object)(_where))+"";};
_res = new anywheresoftware.b4a.objects.collections.List();
_query = "SELECT "+__c.SmartStringFormatter("",(Object)(_intable))+" FROM "+__c.SmartStringFormatter("",(Object)(_table))+" "+__c.SmartStringFormatter("",(Object)(_where))+" "+__c.SmartStringFormatter("",(Object)(_order))+"";
_query = _cleanquery(_query);
_res = _equery(_query);
// Rows and an empty initialized list are both returned unchanged; only an uninitialized list,
// meaning _equery failed, is logged.
if (_res.IsInitialized() && _res.getSize()>0) { 
 }else {
if (_res.IsInitialized()==__c.False) { 
if (_misdebug) { 
__c.LogImpl("423396364","*** SelectL Error: "+__c.LastException(ba).getMessage()+", query:"+_query,0);};
 };
 };
return _res;
}
public anywheresoftware.b4a.objects.collections.Map  _selectm(String _table,String _intable,String _where) throws Exception{
anywheresoftware.b4a.objects.collections.Map _res = null;
String _query = "";
anywheresoftware.b4a.objects.collections.List _items = null;

_res = new anywheresoftware.b4a.objects.collections.Map();
// With table "users", columns "name" and where "id = 2" this gives "SELECT name FROM users WHERE
// id = 2 LIMIT 1".
_query = "SELECT "+__c.SmartStringFormatter("",(Object)(_intable))+" FROM "+__c.SmartStringFormatter("",(Object)(_table))+(_where.length()>0 ? " WHERE "+__c.SmartStringFormatter("",(Object)(_where)) : "")+" LIMIT 1";
_query = _cleanquery(_query);
_items = _equery(_query);
if (_items.IsInitialized() && _items.getSize()>0) { 
// Only the first row is used; otherwise the map stays uninitialized, whether the query found no
// row or failed.
_res = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _items.Get((int) (0)));
 }else {
if (_items.IsInitialized()==__c.False) { 
if (_misdebug) { 
__c.LogImpl("423199756","*** SelectM Error: "+__c.LastException(ba).getMessage()+", query:"+_query,0);};
 };
 };
return _res;
}
public anywheresoftware.b4a.objects.collections.Map  _selectm2(String _table,String _intable,String _where) throws Exception{
anywheresoftware.b4a.objects.collections.Map _res = null;

// This starting map is replaced on the next line by whatever _selectm returns.
_res = __c.createMap(new Object[] {});
_res = _selectm(_table,_intable,_where);
// Guarantees an initialized map, empty when no row was found or the query failed, so callers can
// read keys without checking IsInitialized.
if (_res.IsInitialized()==__c.False) { 
_res.Initialize();};
return _res;
}
/**
 * The t-prefixed helpers return column definition strings for the _columns map of _createtable. A
 * null _value means no default; _tchar(10, "x") gives "CHAR(10) DEFAULT 'x'".
 */
public String  _tchar(int _length,String _value) throws Exception{
String _mysql = "";
_mysql = "CHAR";
if (_length>0) { 
_mysql = _mysql+"("+BA.NumberToString(_length)+")";};
if (_value!= null) { 
_mysql = _mysql+" DEFAULT '"+_value+"'";};
return _mysql;
}
public String  _tdatetime(boolean _isset,boolean _isuseset) throws Exception{
String _mysql = "";
_mysql = "DATETIME";
// Only with _isset does the column default to the current time, and only outside SQLite mode with
// _isuseset is ON UPDATE added; _tdatetime(true, true) for MySQL gives "DATETIME DEFAULT
// CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP".
if (_isset) { 
_mysql = _mysql+" DEFAULT CURRENT_TIMESTAMP";
if (_missqlite.equals(BA.ObjectToString(__c.False)) && _isuseset==__c.True) { 
_mysql = _mysql+" ON UPDATE CURRENT_TIMESTAMP";};
 };
return _mysql;
}
public String  _tdecimal(int _size1,int _size2,String _default) throws Exception{
String _mysql = "";
_mysql = "DECIMAL";
// _size2 is used only when _size1 is positive; _tdecimal(10, 2, "0") gives "DECIMAL(10,2) DEFAULT
// '0'". _default must not be null, since equals is called on it.
if (_size1>0) { 
_mysql = _mysql+"("+BA.NumberToString(_size1)+","+BA.NumberToString(_size2)+")";};
if (_default.equals("")==__c.False) { 
_mysql = _mysql+" DEFAULT '"+_default+"'";};
return _mysql;
}
public String  _tint(int _length,String _value) throws Exception{
String _mysql = "";
_mysql = "INT";
if (_length>0) { 
_mysql = _mysql+"("+BA.NumberToString(_length)+")";};
// Unlike _tchar and _tvarchar, an empty string rather than null means no default, and _value must
// not be null.
if (_value.equals("")==__c.False) { 
_mysql = _mysql+" DEFAULT '"+_value+"'";};
return _mysql;
}
public String  _tint_unique() throws Exception{
return "INT(32) UNIQUE NOT NULL";
}
/**
 * _tinteger(11) gives "INTEGER(11) UNSIGNED NOT NULL", and _tinteger(0) gives "INTEGER UNSIGNED
 * NOT NULL".
 */
public String  _tinteger(int _length) throws Exception{
String _mysql = "";
_mysql = "INTEGER";
if (_length>0) { 
_mysql = _mysql+"("+BA.NumberToString(_length)+")";};
_mysql = _mysql+" UNSIGNED NOT NULL";
return _mysql;
}
public String  _tjson(int _length) throws Exception{
String _mysql = "";
_mysql = "JSON";
if (_length>0) { 
_mysql = _mysql+"("+BA.NumberToString(_length)+")";};
return _mysql;
}
public String  _tlongtext() throws Exception{
String _mysql = "";
// Chooses the long text type by backend, giving TEXT for SQLite and LONGTEXT for MySQL.
if (BA.ObjectToBoolean(_missqlite)) { 
_mysql = "TEXT";}
else {
_mysql = "LONGTEXT";};
return _mysql;
}
public String  _tnotnull() throws Exception{
// The leading space lets this be appended directly to another type string.
return " NOT NULL";
}
public String  _ttext(String _default) throws Exception{
String _mysql = "";
_mysql = "TEXT";
// An empty _default adds no DEFAULT clause; _ttext("n/a") gives "TEXT DEFAULT 'n/a'".
if (_default.equals("")==__c.False) { 
_mysql = _mysql+" DEFAULT '"+_default+"'";
 };
return _mysql;
}
public String  _tuuid(boolean _isnotnull,boolean _default) throws Exception{
String _mysql = "";
_mysql = "char(36) CHARACTER SET utf8mb4 COLLATE utf8mb4_bin";
if (_isnotnull) { 
_mysql = _mysql+" NOT NULL";};
// With _default the column gets the UUID() expression as its default; otherwise it defaults to an
// empty string.
if (_default) { 
_mysql = _mysql+" DEFAULT (UUID())";}
else {
_mysql = _mysql+" DEFAULT ''";};
return _mysql;
}
public String  _tuuid2(boolean _isnotnull,boolean _default) throws Exception{
String _mysql = "";
_mysql = "BINARY(16)";
if (_isnotnull) { 
_mysql = _mysql+" NOT NULL";};
// With _default false no DEFAULT clause is added at all, unlike _tuuid.
if (_default) { 
_mysql = _mysql+" DEFAULT (uuid_to_bin(uuid()))";};
return _mysql;
}
public String  _tvarchar(int _length,String _value) throws Exception{
String _mysql = "";
_mysql = "VARCHAR";
if (_length>0) { 
_mysql = _mysql+"("+BA.NumberToString(_length)+")";};
// A null _value adds no default, while an empty string adds DEFAULT ''; _tvarchar(50, null) gives
// "VARCHAR(50)".
if (_value!= null) { 
_mysql = _mysql+" DEFAULT '"+_value+"'";};
return _mysql;
}
public String  _tvarchar_unique(String _value) throws Exception{
// The DEFAULT clause is always present, so a null _value becomes the text null inside the quotes.
return "VARCHAR(255) UNIQUE NOT NULL"+" DEFAULT '"+_value+"'";
}
public boolean  _update(String _table,anywheresoftware.b4a.objects.collections.Map _field,String _where) throws Exception{
anywheresoftware.b4j.objects.SQL _sql = null;
boolean _res = false;
String _queryportone = "";
anywheresoftware.b4a.objects.collections.List _querylist = null;
String _key = "";
String _query = "";

_sql = _assql();
_res = __c.False;
if (_sql.IsInitialized()==__c.False) { 
return _res;};
_queryportone = "";
_querylist = new anywheresoftware.b4a.objects.collections.List();
_querylist.Initialize();
final BA.IterableList group4 = _field.Keys();
final int groupLen4 = group4.getSize()
;int index4 = 0;
;
// Same "key=?" building as ResumableSub_aUpdate, run with the blocking ExecNonQuery2.
for (; index4 < groupLen4;index4++){
_key = BA.ObjectToString(group4.Get(index4));
_queryportone = _queryportone+", "+_key+"=?";
_querylist.Add(_field.Get((Object)(_key)));
 }
;
_queryportone = _queryportone.substring((int) (1));
_query = "UPDATE "+_table+" SET "+_queryportone+" WHERE "+_where;
try {
// Returns true when the statement ran without error, even if it matched no row.
_sql.ExecNonQuery2(_query,_querylist);
if (_misdebug) { 
__c.LogImpl("423724047","** update: "+_query,0);};
_res = __c.True;
 } 
       catch (Exception e18) {
			ba.setLastException(e18);
if (_misdebug) { 
__c.LogImpl("423724050","*** update Error: "+__c.LastException(ba).getMessage()+", query:"+_query,0);};
 };
_closesql(_sql);
return _res;
}
public String  _vacuum(anywheresoftware.b4j.objects.SQL _sql) throws Exception{
// Errors from VACUUM are not caught here, so they reach the caller, including _closesql and
// _createtablelite.
_sql.ExecNonQuery("VACUUM");
return "";
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
