/*
 * Client for a marketplace seller REST API, used from a JavaFX desktop app, that fetches and
 * flattens orders, products, counters and public offer prices and writes product changes back.
 * Every call goes through hJob, which prefixes the base URL, adds the bearer token and
 * browser-style headers, unwraps the JSON envelope into a map and, on an authentication failure,
 * shows a login form and retries once. The public methods are resumable subs: each waits on hJob
 * or on another resumable sub and passes a result back, and the paging methods repeat a
 * single-page call up to its _total_pages. The token, seller id, base URL and a request counter
 * are shared fields; the counter triggers periodic license checks in main. _initialize must run
 * first, and the seller id must be set (by _initialize or SellerIdOne) before vendor paths are
 * built; failures come back as uninitialized maps or lists, empty strings, 0 or False.
 */
package ir.talsatra.freelance.snappshoppanel;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.collections.JSONParser;

import java.lang.reflect.Method;
import java.util.HashMap;

import javafx.scene.control.Label;

/**
 * One instance is one API session: it owns the BA context, the login state in _mtoken and
 * _msellerid, and the request counter, and every resumable sub below keeps a reference to it as
 * parent.
 */
public class snappshop extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared by all instances: the first innerInitialize fills it by reflection
     * and every later instance reuses the same map instead of scanning the class again.
     */
    public static HashMap<String, Method> htSubs;
	/**
	 * Builds the FxBA context only once per instance, then runs class_globals on every call, so
	 * calling it again resets every field (including the token and the request counter) to its
	 * default.
	 */
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("ir.talsatra.freelance.snappshoppanel", "ir.talsatra.freelance.snappshoppanel.snappshop", this);
           if (htSubs == null) {
               ba.loadHtSubs(this.getClass());
               htSubs = ba.htSubs;
           }
            ba.htSubs = htSubs;
        }
        // In shell mode the globals sub is invoked through reflection; otherwise it is raised as
        // an event through the BA runtime.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", ir.talsatra.freelance.snappshoppanel.snappshop.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Bearer token; while it is empty hJob sends no Authorization header, and hJob clears it before
 * showing the login form.
 */
public String _mtoken = "";
/**
 * Seller id inserted into every vendors/v1/<id>/ path; set by _initialize or SellerIdOne.
 */
public String _msellerid = "";
/**
 * Base URL prefixed to every hJob path and also used to derive the Host, Origin and Referer
 * headers, so it must end with a slash (Origin drops its last character).
 */
public String _murl_base = "";
/**
 * Values for the stock_status filter of Products; the empty "all" value means no filter is added.
 */
public String _stockstatus_all = "";
public String _stockstatus_almost_out_of_stock = "";
public String _stockstatus_available = "";
public String _stockstatus_out_of_stock = "";
public String _stockstatus_shop_available = "";
/**
 * Values for the status filter of Orders; the empty "all" value leaves the filter out of the URL.
 */
public String _orderstatus_all = "";
public String _orderstatus_pending = "";
public String _orderstatus_nfc = "";
public String _orderstatus_approved = "";
public String _orderstatus_delivered = "";
public String _orderstatus_canceled = "";
/**
 * Counts successful hJob responses; when it reaches 10 hJob resets it and re-runs the license
 * check in main. A completed login also sets it to 1.
 */
public int _requestnumber = 0;
/**
 * In-memory output stream that receives the response body of the OkHttp request made by
 * sendOption.
 */
public anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
public ir.talsatra.freelance.snappshoppanel.main _main = null;
public ir.talsatra.freelance.snappshoppanel.lib _lib = null;
public ir.talsatra.freelance.snappshoppanel.httputils2service _httputils2service = null;
/**
 * Returns one field of the colour swatch of a raw product: it walks variation_attributes, and for
 * each entry whose attribute has swatch_type "color" it reads key colorval from that entry's value
 * map. If several entries match, the last one wins; with no match, or no list, it returns "".
 */
public String  _attributes_color(anywheresoftware.b4a.objects.collections.Map _p,String _colorval) throws Exception{
anywheresoftware.b4a.objects.collections.List _variations = null;
anywheresoftware.b4a.objects.collections.Map _item = null;
String _att_color = "";
_variations = new anywheresoftware.b4a.objects.collections.List();
_item = new anywheresoftware.b4a.objects.collections.Map();
_att_color = "";
try {
// A missing or wrong-typed variation_attributes is tolerated: the cast failure is logged and
// _variations stays an uninitialized list, which skips the loop below.
_variations = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_p.Get((Object)("variation_attributes"))));
 } 
       catch (Exception e5) {
			ba.setLastException(e5);
anywheresoftware.b4a.keywords.Common.LogImpl("48585221",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
if (_variations.IsInitialized()) { 
{
final anywheresoftware.b4a.BA.IterableList group9 = _variations;
final int groupLen9 = group9.getSize();
int index9 = 0;
for (; index9 < groupLen9;index9++){
_item = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(group9.Get(index9)));
anywheresoftware.b4a.objects.collections.Map _attribute = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_item.Get((Object)("attribute"))));
// Only colour swatches count; other swatch types such as size are ignored.
if ((_attribute.Get((Object)("swatch_type"))).equals((Object)("color"))) { 
anywheresoftware.b4a.objects.collections.Map _values = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_item.Get((Object)("value"))));
// colorval picks the field, e.g. "title", "id" or "swatch_value" as productinit asks for them.
_att_color = BA.ObjectToString(_values.Get((Object)(_colorval)));
 };
 }
};
 };
return _att_color;
}
/**
 * Click handler for the phone-number button of the login form: starts a resumable sub so the click
 * returns at once while the OTP request runs.
 */
public void  _btphone_click() throws Exception{
ResumableSub_btPhone_Click rsub = new ResumableSub_btPhone_Click(this);
rsub.resume(ba, null);
}
/**
 * State machine for the phone step; sibling controls are found by position inside the button's
 * parent.
 */
public static class ResumableSub_btPhone_Click extends BA.ResumableSub {
public ResumableSub_btPhone_Click(ir.talsatra.freelance.snappshoppanel.snappshop parent) {
this.parent = parent;
}
ir.talsatra.freelance.snappshoppanel.snappshop parent;
anywheresoftware.b4a.objects.B4XViewWrapper _btphone = null;
anywheresoftware.b4a.objects.B4XViewWrapper _tfphone = null;
anywheresoftware.b4a.objects.B4XViewWrapper _tfcode = null;
anywheresoftware.b4a.objects.B4XViewWrapper _btverify = null;
boolean _resb = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case is one resume point: setting state and breaking jumps to the next case, while a
    // return after WaitFor suspends until the runtime calls resume again with the awaited value in
    // result[0]; state -1 ends the sub.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_btphone = new anywheresoftware.b4a.objects.B4XViewWrapper();
// Sender is the button that raised the click, so the same handler works for whichever form
// instance loaded the layout.
_btphone = (B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), parent.__c.Sender(ba)));
_tfphone = new anywheresoftware.b4a.objects.B4XViewWrapper();
// Child indices 1, 3 and 4 of the parent are the phone field, the code field and the verify
// button; changing the layout order breaks this lookup, and hJob relies on the same indices 1 and
// 3.
_tfphone = _btphone.getParent().GetView((int)(1));
_tfcode = new anywheresoftware.b4a.objects.B4XViewWrapper();
_tfcode = _btphone.getParent().GetView((int)(3));
_btverify = new anywheresoftware.b4a.objects.B4XViewWrapper();
_btverify = _btphone.getParent().GetView((int)(4));
// Both phone controls are disabled while the request is in flight so the request cannot be sent
// twice.
_tfphone.setEnabled(parent.__c.False);
_btphone.setEnabled(parent.__c.False);
// Waits for Login, which posts the phone number and yields True when hJob returned a map.
parent.__c.WaitFor("complete", ba, this, (parent._login(_tfphone.getText())));
this.state = 7;
return;
case 7:
this.state = 1;
_resb = (Boolean) result[0];
if (true) break;

case 1:
this.state = 6;
if (_resb) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
// On success the user can now type the code and press verify; the phone controls stay disabled.
_tfcode.setEnabled(parent.__c.True);
_btverify.setEnabled(parent.__c.True);
 if (true) break;

case 5:
this.state = 6;
// On failure the phone controls are re-enabled and focused so the number can be corrected.
_tfphone.setEnabled(parent.__c.True);
_btphone.setEnabled(parent.__c.True);
_tfphone.RequestFocus();
 if (true) break;

case 6:
this.state = -1;
if (true) break;
}
}
}
}
/**
 * Empty handler named after the event that every WaitFor("complete") waits on; the awaited value
 * reaches the waiting state machine through its result array, not through this body.
 */
public void  _complete(boolean _resvalue) throws Exception{
}
/**
 * Click handler for the OTP verify button; runs the verification as a resumable sub.
 */
public void  _btverify_click() throws Exception{
ResumableSub_btVerify_Click rsub = new ResumableSub_btVerify_Click(this);
rsub.resume(ba, null);
}
/**
 * State machine for the OTP step: reads phone and code from the button's siblings, awaits
 * LoginVerify and hands a non-empty token to the waiting hJob.
 */
public static class ResumableSub_btVerify_Click extends BA.ResumableSub {
public ResumableSub_btVerify_Click(ir.talsatra.freelance.snappshoppanel.snappshop parent) {
this.parent = parent;
}
ir.talsatra.freelance.snappshoppanel.snappshop parent;
anywheresoftware.b4a.objects.B4XViewWrapper _btverify = null;
anywheresoftware.b4a.objects.B4XViewWrapper _tfphone = null;
anywheresoftware.b4a.objects.B4XViewWrapper _tfcode = null;
String _ress = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_btverify = new anywheresoftware.b4a.objects.B4XViewWrapper();
_btverify = (B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), parent.__c.Sender(ba)));
_tfphone = new anywheresoftware.b4a.objects.B4XViewWrapper();
_tfphone = _btverify.getParent().GetView((int)(1));
_tfcode = new anywheresoftware.b4a.objects.B4XViewWrapper();
_tfcode = _btverify.getParent().GetView((int)(3));
_tfcode.setEnabled(parent.__c.False);
_btverify.setEnabled(parent.__c.False);
// LoginVerify yields the token string, or "" if the server did not accept the code.
parent.__c.WaitFor("complete", ba, this, (parent._loginverify(_tfphone.getText(),_tfcode.getText())));
this.state = 5;
return;
case 5:
this.state = 1;
_ress = (String) result[0];
if (true) break;

case 1:
this.state = 4;
// Only a non-empty token ends the login; an empty one falls through to re-enable the controls for
// another try.
if ((_ress).equals("") == false) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// Queues result_login_has_token with the token, which wakes the WaitFor in hJob; the sub returns
// here without re-enabling controls, since hJob then closes the form.
parent.__c.CallSubDelayed2(ba,parent,"result_login_has_token",(Object)(_ress));
return;

case 4:
this.state = -1;
// Reached only when no token came back: the code field and button are enabled again.
_tfcode.setEnabled(parent.__c.True);
_btverify.setEnabled(parent.__c.True);
if (true) break;
}
}
}
}
/**
 * Click handler for the password-login button; same flow as btVerify_Click but sends a password
 * instead of an OTP.
 */
public void  _btverifypassword_click() throws Exception{
ResumableSub_btVerifyPassword_Click rsub = new ResumableSub_btVerifyPassword_Click(this);
rsub.resume(ba, null);
}
/**
 * State machine for password login: index 3 of the parent holds the password here, read from the
 * same field that the OTP step uses for the code.
 */
public static class ResumableSub_btVerifyPassword_Click extends BA.ResumableSub {
public ResumableSub_btVerifyPassword_Click(ir.talsatra.freelance.snappshoppanel.snappshop parent) {
this.parent = parent;
}
ir.talsatra.freelance.snappshoppanel.snappshop parent;
anywheresoftware.b4a.objects.B4XViewWrapper _btverifypassword = null;
anywheresoftware.b4a.objects.B4XViewWrapper _tfphone = null;
anywheresoftware.b4a.objects.B4XViewWrapper _tfcode = null;
String _ress = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_btverifypassword = new anywheresoftware.b4a.objects.B4XViewWrapper();
_btverifypassword = (B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), parent.__c.Sender(ba)));
_tfphone = new anywheresoftware.b4a.objects.B4XViewWrapper();
_tfphone = _btverifypassword.getParent().GetView((int)(1));
_tfcode = new anywheresoftware.b4a.objects.B4XViewWrapper();
_tfcode = _btverifypassword.getParent().GetView((int)(3));
_tfcode.setEnabled(parent.__c.False);
_btverifypassword.setEnabled(parent.__c.False);
// LoginPassword posts phone and password and yields the token or "".
parent.__c.WaitFor("complete", ba, this, (parent._loginpassword(_tfphone.getText(),_tfcode.getText())));
this.state = 5;
return;
case 5:
this.state = 1;
_ress = (String) result[0];
if (true) break;

case 1:
this.state = 4;
// As in the OTP step, only a non-empty token is forwarded; otherwise the controls are re-enabled.
if ((_ress).equals("") == false) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// Wakes the hJob waiting on result_login_has_token with the new token.
parent.__c.CallSubDelayed2(ba,parent,"result_login_has_token",(Object)(_ress));
return;

case 4:
this.state = -1;
_tfcode.setEnabled(parent.__c.True);
_btverifypassword.setEnabled(parent.__c.True);
if (true) break;
}
}
}
}
/**
 * Resets every field to its default; run from innerInitialize before _initialize applies its
 * arguments.
 */
public String  _class_globals() throws Exception{
_mtoken = "";
_msellerid = "";
// Default API base; note the trailing slash that hJob and sendOption rely on when they build
// header values.
_murl_base = "https://apix.snappshop.ir/";
_stockstatus_all = "";
_stockstatus_almost_out_of_stock = "almost_out_of_stock";
_stockstatus_available = "available";
_stockstatus_out_of_stock = "out_of_stock";
_stockstatus_shop_available = "shop_available";
_orderstatus_all = "";
_orderstatus_pending = "pending";
_orderstatus_nfc = "nfc";
_orderstatus_pending = "pending";
_orderstatus_approved = "approved";
_orderstatus_delivered = "delivered";
_orderstatus_canceled = "canceled";
_requestnumber = (int) (0);
// Only constructs the wrapper; the stream is opened with InitializeToBytesArray each time a
// response arrives.
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
return "";
}
/**
 * Same walk over variation_attributes as attributes_color, but it always reads the "title" of the
 * last colour swatch, returning "" when there is none.
 */
public String  _discount_name(anywheresoftware.b4a.objects.collections.Map _p) throws Exception{
anywheresoftware.b4a.objects.collections.List _variations = null;
anywheresoftware.b4a.objects.collections.Map _item = null;
String _att_color = "";
_variations = new anywheresoftware.b4a.objects.collections.List();
_item = new anywheresoftware.b4a.objects.collections.Map();
_att_color = "";
try {
// A failed cast is logged and leaves _variations uninitialized, so the method returns "".
_variations = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_p.Get((Object)("variation_attributes"))));
 } 
       catch (Exception e5) {
			ba.setLastException(e5);
anywheresoftware.b4a.keywords.Common.LogImpl("48650757",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
if (_variations.IsInitialized()) { 
{
final anywheresoftware.b4a.BA.IterableList group9 = _variations;
final int groupLen9 = group9.getSize();
int index9 = 0;
for (; index9 < groupLen9;index9++){
_item = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(group9.Get(index9)));
anywheresoftware.b4a.objects.collections.Map _attribute = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_item.Get((Object)("attribute"))));
if ((_attribute.Get((Object)("swatch_type"))).equals((Object)("color"))) { 
anywheresoftware.b4a.objects.collections.Map _values = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_item.Get((Object)("value"))));
_att_color = BA.ObjectToString(_values.Get((Object)("title")));
 };
 }
};
 };
return _att_color;
}
/**
 * Fired when the login form closes: queues an empty token so an hJob waiting on
 * result_login_has_token resumes and gives up instead of waiting forever.
 */
public String  _frm_closed() throws Exception{
__c.CallSubDelayed2(ba,this,"result_login_has_token",(Object)(""));
return "";
}
/**
 * Returns the seller's category list for the given seller id, or an uninitialized list if the
 * request failed.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _getcategorys(String _sellerid) throws Exception{
ResumableSub_getCategorys rsub = new ResumableSub_getCategorys(this,_sellerid);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * State machine for the category request; the result is read from the map hJob returns.
 */
public static class ResumableSub_getCategorys extends BA.ResumableSub {
public ResumableSub_getCategorys(ir.talsatra.freelance.snappshoppanel.snappshop parent,String _sellerid) {
this.parent = parent;
this._sellerid = _sellerid;
}
ir.talsatra.freelance.snappshoppanel.snappshop parent;
String _sellerid;
anywheresoftware.b4a.objects.collections.List _res = null;
String _url = "";
anywheresoftware.b4a.objects.collections.Map _ret = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
_res = new anywheresoftware.b4a.objects.collections.List();
// The path has no leading slash, so appending it to _murl_base gives a single slash between base
// and path.
_url = "vendors/v1/"+parent.__c.SmartStringFormatter("",(Object)(_sellerid))+"/inventory/categories";
parent.__c.WaitFor("complete", ba, this, (parent._hjob("get",_url,(anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(parent.__c.Null))))));
this.state = 5;
return;
case 5:
this.state = 1;
_ret = (anywheresoftware.b4a.objects.collections.Map) result[0];
if (true) break;

case 1:
this.state = 4;
// hJob returns an uninitialized map on any failure, so only a successful call replaces the empty
// _res.
if (_ret.IsInitialized()) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// hJob unwraps the envelope's data object, so this reads a "data" key nested inside it; if the
// envelope's data were a list it would arrive under "items" instead.
_res = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_ret.Get((Object)("data"))));
 if (true) break;

case 4:
this.state = -1;
parent.__c.ReturnFromResumableSub(this,_res);
return;
}
}
}
}
/**
 * Error event of the OkHttp client "hc" created in sendOption: signals False to the
 * WaitFor("hc_execute") waiting there.
 */
public String  _hc_responseerror(anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpResponse _response,String _reason,int _statuscode,int _taskid) throws Exception{
if (__c.SubExists(ba,this,"hc_Execute")) { 
__c.CallSubDelayed2(ba,this,"hc_Execute",(Object)(__c.False));
 };
return "";
}
/**
 * Success event of the "hc" client: logs the response headers, starts reading the body, then
 * signals True to sendOption.
 */
public String  _hc_responsesuccess(anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpResponse _response,int _taskid) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("47798785",BA.ObjectToString(_response.GetHeaders()),0);
// Opens a fresh in-memory stream for this response, discarding any body kept from an earlier call.
_out.InitializeToBytesArray((int) (0));
// Copies the body asynchronously into _out; the "res" prefix routes its completion to
// res_StreamFinish, and False leaves the stream open.
_response.GetAsynchronously(ba,"res",(java.io.OutputStream)(_out.getObject()),__c.False,(int) (0));
// The check passes because _hc_execute exists in this class; the queued call wakes the waiting
// sendOption with True.
if (__c.SubExists(ba,this,"hc_Execute")) { 
__c.CallSubDelayed2(ba,this,"hc_Execute",(Object)(__c.True));
 };
return "";
}
/**
 * Core request routine used by every API method: runs one HTTP call through an httpjob and returns
 * the unwrapped data map, or an uninitialized map on failure. Callers must await it with
 * WaitFor("complete").
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _hjob(String _meth,String _url,anywheresoftware.b4a.objects.collections.Map _pyload) throws Exception{
ResumableSub_hJob rsub = new ResumableSub_hJob(this,_meth,_url,_pyload);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * State machine for hJob. It loops over at most two attempts; the second attempt happens only
 * after an authentication failure has been answered by a fresh login.
 */
public static class ResumableSub_hJob extends BA.ResumableSub {
public ResumableSub_hJob(ir.talsatra.freelance.snappshoppanel.snappshop parent,String _meth,String _url,anywheresoftware.b4a.objects.collections.Map _pyload) {
this.parent = parent;
this._meth = _meth;
this._url = _url;
this._pyload = _pyload;
}
ir.talsatra.freelance.snappshoppanel.snappshop parent;
String _meth;
String _url;
anywheresoftware.b4a.objects.collections.Map _pyload;
httpjob _job = null;
boolean _needlogin = false;
int _i = 0;
String _pyl = "";
anywheresoftware.b4a.objects.collections.Map _res = null;
anywheresoftware.b4a.objects.collections.Map _req = null;
String _msg = "";
String _code = "";
Form _frm = null;
anywheresoftware.b4j.objects.JFX _fx = null;
anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _tfphone = null;
anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _tfcode = null;
String _restoken = "";
boolean _resb = false;
int step7;
int limit7;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {

    // Inner loop runs the state machine; an exception is caught by the outer try, which jumps to
    // catchState when one is set or rethrows when it is 0.
    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
_job = new httpjob();
_job = new httpjob();
// The empty job name means its completion is matched to the WaitFor("jobdone") below only by the
// job object itself.
_job._initialize(ba,"",parent);
// Requests give up after 10000 ms; a timeout lands in the failure branch like any other error.
_job._getrequest().setTimeout((int) (10000));
// The path is appended to the base once, before the loop, so a retry reuses the full URL.
_url = parent._murl_base+_url;
_needlogin = parent.__c.False;
if (true) break;

// Up to two attempts: the second one runs after the user logs in again
case 1:
this.state = 67;
step7 = 1;
limit7 = 2;
_i = 1 ;
this.state = 75;
if (true) break;

case 75:
this.state = 67;
if ((step7 > 0 && _i <= limit7) || (step7 < 0 && _i >= limit7)) this.state = 3;
if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 11;
// "put" and "post" send the payload as a URL-encoded form body; any other method string, such as
// "get", becomes a plain download and ignores the payload.
if ((_meth).equals("put")) {
this.state = 6;
}else if ((_meth).equals("post")) {
this.state = 8;
}else {
this.state = 10;
}if (true) break;

case 6:
this.state = 11;
// urlencodemap turns the payload map into key=value pairs joined by &; an uninitialized payload
// gives "".
_pyl = parent._urlencodemap(_pyload);
_job._putstring(_url,_pyl);
 if (true) break;

case 8:
this.state = 11;
_pyl = parent._urlencodemap(_pyload);
_job._poststring(_url,_pyl);
 if (true) break;

case 10:
this.state = 11;
// GET path: download issues the request with no body.
_job._download(_url);
 if (true) break;

case 11:
this.state = 16;
// The Authorization header is added only when a token is known; after a login it is present on the
// retry because the request setup runs again.
if ((parent._mtoken).equals("") == false) { 
this.state = 13;
}if (true) break;

case 13:
this.state = 16;
_job._getrequest().SetHeader("Authorization","Bearer "+parent._mtoken);
 if (true) break;

case 16:
this.state = 17;
_job._getrequest().SetHeader("Host",parent._murl_base.replace("https://","").replace("/",""));
// Origin drops the final character of the base (the trailing slash) and swaps "apix" for "seller";
// Referer makes the same swap but keeps the slash.
_job._getrequest().SetHeader("Origin",parent._murl_base.substring((int) (0),parent._murl_base.length()-(int) (1)).replace("apix","seller"));
_job._getrequest().SetHeader("Referer",parent._murl_base.replace("apix","seller"));
_job._getrequest().SetHeader("User-Agent","Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/124.0.0.0 Safari/537.36 Edg/124.0.0.0");
// Suspends until the job completes; the completed job is handed back in result[0].
parent.__c.WaitFor("jobdone", ba, this, _job);
this.state = 77;
return;
case 77:
this.state = 17;
_job = (httpjob) result[0];
// _res starts uninitialized and is initialized only on a successful response, which is how every
// caller tells success from failure.
_res = new anywheresoftware.b4a.objects.collections.Map();
if (true) break;

case 17:
this.state = 52;
if (_job._success) { 
this.state = 19;
}else {
this.state = 31;
}if (true) break;

case 19:
this.state = 20;
_req = new anywheresoftware.b4a.objects.collections.Map();
// The body is parsed as a JSON object; a body that is not a JSON object throws here, and with no
// catch state set the exception leaves the state machine.
_req = ((JSONParser.JSONConverter) AbsObjectWrapper.ConvertToWrapper(new JSONParser.JSONConverter(), _job._getstring())).ToMap();
if (true) break;

case 20:
this.state = 29;
// A success HTTP status with a false envelope "status" falls through to the end of the attempt and
// leaves _res uninitialized.
if (BA.ObjectToBoolean(_req.Get((Object)("status")))) { 
this.state = 22;
}if (true) break;

case 22:
this.state = 23;
_res.Initialize();
if (true) break;

case 23:
this.state = 28;
// Checks the class name of data: any name containing "list" (for example java.util.ArrayList) is
// treated as a list and wrapped under "items", anything else is used as the result map itself.
if (parent.__c.GetType(_req.Get((Object)("data"))).toLowerCase().contains("list")) { 
this.state = 25;
}else {
this.state = 27;
}if (true) break;

case 25:
this.state = 28;
// List results are wrapped so callers always get a map; the paging methods read "items" from it.
_res.Put((Object)("items"),_req.Get((Object)("data")));
 if (true) break;

case 27:
this.state = 28;
// For object data the envelope's data map becomes the result directly, so its own keys are visible
// to the caller.
_res = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_req.Get((Object)("data")))));
 if (true) break;

case 28:
this.state = 29;
// The envelope's meta (paging info) is copied under "_meta", or an empty map when the response has
// none, so Orders and Products can read it without a null check.
_res.Put((Object)("_meta"),_req.GetDefault((Object)("meta"),(Object)(parent.__c.createMap(new Object[]{}).getObject())));
// Success leaves the retry loop at once.
this.state = 67;
if (true) break;

case 29:
this.state = 52;
 if (true) break;

case 31:
this.state = 32;
 if (true) break;

case 32:
this.state = 51;
// From here on a parse failure of the error body jumps to case 50 instead of escaping.
this.catchState = 50;
this.state = 34;
if (true) break;

case 34:
this.state = 35;
this.catchState = 50;
// The error body is parsed twice, once for the trimmed message and once for the code; if either
// parse throws, case 50 only logs it.
_msg = BA.ObjectToString(((JSONParser.JSONConverter) AbsObjectWrapper.ConvertToWrapper(new JSONParser.JSONConverter(), _job._errormessage)).ToMap().Get((Object)("message"))).trim();
_code = BA.ObjectToString(((JSONParser.JSONConverter) AbsObjectWrapper.ConvertToWrapper(new JSONParser.JSONConverter(), _job._errormessage)).ToMap().Get((Object)("code")));
anywheresoftware.b4a.keywords.Common.LogImpl("47667789",_meth,0);
anywheresoftware.b4a.keywords.Common.LogImpl("47667790",_url,0);
anywheresoftware.b4a.keywords.Common.LogImpl("47667792",_msg,0);
 if (true) break;

case 35:
this.state = 40;
// The message is shown through main only when main defines msg_error.
if (parent.__c.SubExists(ba,main.getObject(),"msg_error")) { 
this.state = 37;
}if (true) break;

case 37:
this.state = 40;
parent.__c.CallSubDelayed2(ba,main.getObject(),"msg_error",(Object)(_msg));
 if (true) break;

case 40:
this.state = 41;
if (true) break;

case 41:
this.state = 48;
// Code "171018" ends the loop at once with no retry. Otherwise a login is requested only when the
// message is exactly "Unauthenticated." or the code is "301008"; every other error also ends the
// loop.
if ((_code).equals("171018")) {
this.state = 43;
}else if ((_msg).equals("Unauthenticated.") == false && (_code).equals("301008") == false) { 
this.state = 47;
}else {
this.state = 45;
}if (true) break;

case 43:
this.state = 48;
this.state = 67;
if (true) break;

case 45:
this.state = 48;
// Marks this attempt as needing a login; the form is shown after the job is released.
_needlogin = parent.__c.True;
 if (true) break;

case 47:
this.state = 48;
this.state = 67;
if (true) break;

case 48:
this.state = 51;
 if (true) break;

case 50:
this.state = 51;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("47667803",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 if (true) break;

case 51:
this.state = 52;
this.catchState = 0;
 if (true) break;

case 52:
this.state = 53;
// Frees the job before a login or the next attempt.
_job._release();
if (true) break;

case 53:
this.state = 66;
if (_needlogin) { 
this.state = 55;
}if (true) break;

case 55:
this.state = 56;
// The old token is dropped so nothing is sent with a rejected token.
parent._mtoken = "";
_frm = new Form();
// Login window of 430 by 250 built from the "snappLogin" layout; its child order must match the
// indices read here and in the click handlers.
_frm.Initialize(ba,"frm",(double) (430),(double) (250));
_frm.getRootPane().LoadLayout(ba,"snappLogin");
_frm.getStylesheets().Add(File.GetUri(File.getDirAssets(),"1.css"));
_fx = new anywheresoftware.b4j.objects.JFX();
_frm.setIcon(_fx.LoadImage(File.getDirAssets(),"icon.png").getObject());
_frm.setResizable(parent.__c.False);
// Node 0 is the license label; its text starts with "license: " because lblLicense_MouseClicked
// copies whatever follows ": ".
B4XViewWrapper _lbllicense = (B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _frm.getRootPane().GetNode((int) (0)).getObject()));
_lbllicense.setText("license: "+main._app_uid);
_tfphone = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
// Nodes 1 and 3 are the phone and code/password fields, the same positions the click handlers read
// through the button's parent.
_tfphone = (anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper(), (javafx.scene.control.TextField)(_frm.getRootPane().GetNode((int) (1)).getObject())));
_tfcode = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_tfcode = (anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper(), (javafx.scene.control.TextField)(_frm.getRootPane().GetNode((int) (3)).getObject())));
// Prefills the fields from the phone and password saved after the last successful login; "" when
// none are saved.
_tfphone.setText(lib._gsetting("snapp_phone",""));
_tfcode.setText(lib._gsetting("snapp_password",""));
// Keeps the window above the main window so the user sees the login prompt.
_frm.setAlwaysOnTop(parent.__c.True);
_frm.Show();
 if (true) break;

case 56:
this.state = 59;
// With both fields filled from saved settings, the login is attempted without user input.
if (_tfphone.getText().equals("")==false && _tfcode.getText().equals("")==false) {
this.state = 58;
}
if (true) break;

case 58:
this.state = 59;
((javafx.scene.control.Button) _frm.getRootPane().GetNode((int) (5)).getObject()).fire();
// Sleep(0) yields once so the fired click is handled before this sub starts waiting for the token.
parent.__c.Sleep(ba,this,(int) (0));
this.state = 78;
return;
case 78:
this.state = 59;
 if (true) break;

case 59:
this.state = 60;
// Waits for the token from a verify handler, or "" from frm_Closed when the user shuts the window.
parent.__c.WaitFor("result_login_has_token", ba, this, null);
this.state = 79;
return;
case 79:
this.state = 60;
_restoken = (String) result[0];
// A fresh login restarts the counter that schedules license checks.
parent._requestnumber = (int) (1);
_frm.Close();
if (true) break;

case 60:
this.state = 65;
// An empty token means the login was abandoned, so the loop ends with an uninitialized result.
if ((_restoken).equals("") == false) { 
this.state = 62;
}else {
this.state = 64;
}if (true) break;

case 62:
this.state = 65;
// The new token is kept for this session and stored with the credentials so the next login form
// can prefill and auto-submit.
parent._mtoken = _restoken;
lib._ssetting("snapp_phone",_tfphone.getText());
lib._ssetting("snapp_password",_tfcode.getText());
lib._ssetting("snapp_token",parent._mtoken);
// Waits for the license check in main after every successful login; its boolean result is stored
// but not used.
parent.__c.WaitFor("complete", ba, this, (main._chceklicense()));
this.state = 80;
return;
case 80:
this.state = 65;
_resb = (Boolean) result[0];
 if (true) break;

case 64:
this.state = 65;
// Abandoned login: leaves the loop with no retry.
this.state = 67;
if (true) break;

case 65:
this.state = 66;
 if (true) break;

case 66:
this.state = 76;
if (true) break;

case 76:
this.state = 75;
// Advances to the second attempt; with the limit of 2 the loop stops after that.
_i = 0 + _i + step7;
if (true) break;

case 67:
this.state = 74;
// The license schedule advances only on a successful response.
if (_res.IsInitialized()) { 
this.state = 69;
}if (true) break;

case 69:
this.state = 70;
if (true) break;

case 70:
this.state = 73;
// The counter is 10 on the eleventh success, which resets it to 1 and re-runs the license check;
// the increment below then makes it 2, so later checks follow every ninth success.
if (parent._requestnumber==10) { 
this.state = 72;
}if (true) break;

case 72:
this.state = 73;
parent._requestnumber = (int) (1);
parent.__c.WaitFor("complete", ba, this, (main._chceklicense()));
this.state = 81;
return;
case 81:
this.state = 73;
_resb = (Boolean) result[0];
 if (true) break;

case 73:
this.state = 74;
// Counts this successful response.
parent._requestnumber = (int) (parent._requestnumber+1);
 if (true) break;

case 74:
this.state = -1;
// Returns the data map, or the uninitialized map on failure.
parent.__c.ReturnFromResumableSub(this,_res);
return;
}
}
} 
       catch (Exception e) {
			// A catch state of 0 means no handler is active, so the exception propagates to
			// whoever resumed this sub.
			if (catchState == 0)
				throw e;
            state = catchState;
			ba.setLastException(e);
		}
    }
}
}
/**
 * Empty handler named after the event hJob waits on; the finished job is delivered through
 * result[0].
 */
public void  _jobdone(httpjob _job) throws Exception{
}
/**
 * Empty handler for the event hJob's login wait listens to; the token is delivered through
 * result[0].
 */
public void  _result_login_has_token(String _restoken) throws Exception{
}
/**
 * Must be called before any other method: sets up the BA context and defaults, then applies the
 * arguments. An empty mbase keeps the default base URL, while the token and seller id are copied
 * as given, including "".
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,String _mbase,String __mtoken,String __msellerid) throws Exception{
innerInitialize(_ba);
if ((_mbase).equals("") == false) { 
_murl_base = _mbase;}
_mtoken = __mtoken;
_msellerid = __msellerid;
return "";
}
/**
 * Click on the license label copies the license id to the clipboard.
 */
public String  _lbllicense_mouseclicked(NodeWrapper.MouseEventWrapper _event) throws Exception{
anywheresoftware.b4j.objects.LabelWrapper _lbl = null;
_lbl = new anywheresoftware.b4j.objects.LabelWrapper();
// With label text "license: ABC", indexOf(":") is 7, so the substring starts at 9 and copies
// "ABC".
_lbl = (LabelWrapper)(AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (Label)(__c.Sender(ba))));
// Copies the text after "license: " to the clipboard
JFX.ClipboardWrapper.SetString(_lbl.getText().substring((int) (_lbl.getText().indexOf(":")+2)));
return "";
}
/**
 * First login step: asks the server to start a login for the phone number and yields True when
 * hJob returned a map.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _login(String _phone) throws Exception{
ResumableSub_Login rsub = new ResumableSub_Login(this,_phone);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_Login extends BA.ResumableSub {
public ResumableSub_Login(ir.talsatra.freelance.snappshoppanel.snappshop parent,String _phone) {
this.parent = parent;
this._phone = _phone;
}
ir.talsatra.freelance.snappshoppanel.snappshop parent;
String _phone;
boolean _res = false;
anywheresoftware.b4a.objects.collections.Map _pylod = null;
anywheresoftware.b4a.objects.collections.Map _ret = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = -1;
_res = parent.__c.False;
_pylod = new anywheresoftware.b4a.objects.collections.Map();
// The payload is form-encoded by hJob as mobile=<phone>.
_pylod = parent.__c.createMap(new Object[]{(Object)("mobile"),(Object)(_phone)});
parent.__c.WaitFor("complete", ba, this, (parent._hjob("post","auth/v1/pre-login",_pylod)));
this.state = 1;
return;
case 1:
this.state = -1;
_ret = (anywheresoftware.b4a.objects.collections.Map) result[0];
// Success is judged only by hJob having returned an initialized map; the response content is not
// inspected.
_res = _ret.IsInitialized();
parent.__c.ReturnFromResumableSub(this,_res);
return;
}
}
}
}
/**
 * Password login: posts mobile and password and yields the token from the response, or "" on
 * failure.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _loginpassword(String _phone,String _password) throws Exception{
ResumableSub_LoginPassword rsub = new ResumableSub_LoginPassword(this,_phone,_password);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_LoginPassword extends BA.ResumableSub {
public ResumableSub_LoginPassword(ir.talsatra.freelance.snappshoppanel.snappshop parent,String _phone,String _password) {
this.parent = parent;
this._phone = _phone;
this._password = _password;
}
ir.talsatra.freelance.snappshoppanel.snappshop parent;
String _phone;
String _password;
String _res = "";
anywheresoftware.b4a.objects.collections.Map _pylod = null;
anywheresoftware.b4a.objects.collections.Map _ret = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
_res = "";
_pylod = new anywheresoftware.b4a.objects.collections.Map();
_pylod = parent.__c.createMap(new Object[]{(Object)("mobile"),(Object)(_phone),(Object)("password"),(Object)(_password)});
parent.__c.WaitFor("complete", ba, this, (parent._hjob("post","auth/v1/password-login",_pylod)));
this.state = 5;
return;
case 5:
this.state = 1;
_ret = (anywheresoftware.b4a.objects.collections.Map) result[0];
if (true) break;

case 1:
this.state = 4;
if (_ret.IsInitialized()) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// hJob unwraps the envelope, so the token is a direct key of the returned map.
_res = BA.ObjectToString(_ret.Get((Object)("token")));
 if (true) break;

case 4:
this.state = -1;
parent.__c.ReturnFromResumableSub(this,_res);
return;
}
}
}
}
/**
 * OTP login: posts mobile and code and yields the token from the response, or "" on failure.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _loginverify(String _phone,String _code) throws Exception{
ResumableSub_LoginVerify rsub = new ResumableSub_LoginVerify(this,_phone,_code);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_LoginVerify extends BA.ResumableSub {
public ResumableSub_LoginVerify(ir.talsatra.freelance.snappshoppanel.snappshop parent,String _phone,String _code) {
this.parent = parent;
this._phone = _phone;
this._code = _code;
}
ir.talsatra.freelance.snappshoppanel.snappshop parent;
String _phone;
String _code;
String _res = "";
anywheresoftware.b4a.objects.collections.Map _pylod = null;
anywheresoftware.b4a.objects.collections.Map _ret = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
_res = "";
_pylod = new anywheresoftware.b4a.objects.collections.Map();
_pylod = parent.__c.createMap(new Object[]{(Object)("mobile"),(Object)(_phone),(Object)("code"),(Object)(_code)});
// The response map carries "token" at its top level after hJob unwraps the envelope.
parent.__c.WaitFor("complete", ba, this, (parent._hjob("post","auth/v1/otp-login",_pylod)));
this.state = 5;
return;
case 5:
this.state = 1;
_ret = (anywheresoftware.b4a.objects.collections.Map) result[0];
if (true) break;

case 1:
this.state = 4;
if (_ret.IsInitialized()) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_res = BA.ObjectToString(_ret.Get((Object)("token")));
 if (true) break;

case 4:
this.state = -1;
parent.__c.ReturnFromResumableSub(this,_res);
return;
}
}
}
}
/**
 * Returns the number of unread inbox messages for the current seller, or 0 when the request fails.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _notification_inbox() throws Exception{
ResumableSub_notification_inbox rsub = new ResumableSub_notification_inbox(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_notification_inbox extends BA.ResumableSub {
public ResumableSub_notification_inbox(ir.talsatra.freelance.snappshoppanel.snappshop parent) {
this.parent = parent;
}
ir.talsatra.freelance.snappshoppanel.snappshop parent;
int _res = 0;
String _url = "";
anywheresoftware.b4a.objects.collections.Map _ret = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
_res = (int) (0);
_url = "/vendors/v1/"+parent.__c.SmartStringFormatter("",(Object)(parent._msellerid))+"/counters?with[]=inbox";
parent.__c.WaitFor("complete", ba, this, (parent._hjob("get",_url,(anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(parent.__c.Null))))));
this.state = 5;
return;
case 5:
this.state = 1;
_ret = (anywheresoftware.b4a.objects.collections.Map) result[0];
if (true) break;

case 1:
this.state = 4;
if (_ret.IsInitialized()) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// Reads inbox.unread_count from the counters map and truncates it to int.
_res = (int) BA.ObjectToNumber(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_ret.Get((Object)("inbox"))))).Get((Object)("unread_count")));
 if (true) break;

case 4:
this.state = -1;
parent.__c.ReturnFromResumableSub(this,_res);
return;
}
}
}
}
/**
 * Returns a map from counter title to count for new orders, or an uninitialized map on failure.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _notification_new_order() throws Exception{
ResumableSub_notification_new_order rsub = new ResumableSub_notification_new_order(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_notification_new_order extends BA.ResumableSub {
public ResumableSub_notification_new_order(ir.talsatra.freelance.snappshoppanel.snappshop parent) {
this.parent = parent;
}
ir.talsatra.freelance.snappshoppanel.snappshop parent;
anywheresoftware.b4a.objects.collections.Map _res = null;
String _url = "";
anywheresoftware.b4a.objects.collections.Map _ret = null;
anywheresoftware.b4a.objects.collections.Map _item = null;
anywheresoftware.b4a.BA.IterableList group6;
int index6;
int groupLen6;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
_res = new anywheresoftware.b4a.objects.collections.Map();
_url = "/vendors/v1/"+parent.__c.SmartStringFormatter("",(Object)(parent._msellerid))+"/counters?with[]=new_orders";
parent.__c.WaitFor("complete", ba, this, (parent._hjob("get",_url,(anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(parent.__c.Null))))));
this.state = 9;
return;
case 9:
this.state = 1;
_ret = (anywheresoftware.b4a.objects.collections.Map) result[0];
if (true) break;

case 1:
this.state = 8;
if (_ret.IsInitialized()) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_res.Initialize();
if (true) break;

case 4:
this.state = 7;
_item = new anywheresoftware.b4a.objects.collections.Map();
// new_orders is expected to be a list of maps that each carry "title" and "count".
group6 = (anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_ret.Get((Object)("new_orders")))));
index6 = 0;
groupLen6 = group6.getSize();
this.state = 10;
if (true) break;

case 10:
this.state = 7;
if (index6 < groupLen6) {
this.state = 6;
_item = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(group6.Get(index6)));}
if (true) break;

case 11:
this.state = 10;
index6++;
if (true) break;

case 6:
this.state = 11;
// A repeated title overwrites the earlier count.
_res.Put(_item.Get((Object)("title")),_item.Get((Object)("count")));
 if (true) break;

case 7:
this.state = 8;
 if (true) break;

case 8:
this.state = -1;
parent.__c.ReturnFromResumableSub(this,_res);
return;
}
}
}
}
/**
 * Collects the flattened orders of every page with no status filter into one list; returns an
 * uninitialized list if page 1 fails.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _orderall() throws Exception{
ResumableSub_OrderAll rsub = new ResumableSub_OrderAll(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_OrderAll extends BA.ResumableSub {
public ResumableSub_OrderAll(ir.talsatra.freelance.snappshoppanel.snappshop parent) {
this.parent = parent;
}
ir.talsatra.freelance.snappshoppanel.snappshop parent;
anywheresoftware.b4a.objects.collections.List _res = null;
anywheresoftware.b4a.objects.collections.Map _ret = null;
int _i = 0;
int step6;
int limit6;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
_res = new anywheresoftware.b4a.objects.collections.List();
// Page 1 is fetched first because it carries _total_pages, which sets the loop bound.
parent.__c.WaitFor("complete", ba, this, (parent._orders((int) (1),parent._orderstatus_all,"")));
this.state = 13;
return;
case 13:
this.state = 1;
_ret = (anywheresoftware.b4a.objects.collections.Map) result[0];
if (true) break;

case 1:
this.state = 12;
if (_ret.IsInitialized()) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_res.Initialize();
_res.AddAll((anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_ret.Get((Object)("items"))))));
 if (true) break;

case 4:
this.state = 11;
step6 = (int)(1);
// The page count comes from the Orders result; with 0 or 1 the loop body never runs.
limit6 = (int) BA.ObjectToNumber(_ret.Get((Object)("_total_pages")));
_i = (int) (2) ;
this.state = 14;
if (true) break;

case 14:
this.state = 11;
// Pages 2 to limit inclusive, e.g. _total_pages = 3 fetches pages 2 and 3 after page 1.
if ((step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6)) this.state = 6;
if (true) break;

case 15:
this.state = 14;
_i = ((int)(0 + _i + step6)) ;
if (true) break;

case 6:
this.state = 7;
parent.__c.WaitFor("complete", ba, this, (parent._orders(_i,parent._orderstatus_all,"")));
this.state = 16;
return;
case 16:
this.state = 7;
_ret = (anywheresoftware.b4a.objects.collections.Map) result[0];
if (true) break;

case 7:
this.state = 10;
// A failed later page is skipped and the pages that did load are still returned.
if (_ret.IsInitialized()) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
_res.AddAll((anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_ret.Get((Object)("items"))))));
 if (true) break;

case 10:
this.state = 15;
 if (true) break;

case 11:
this.state = 12;
 if (true) break;

case 12:
this.state = -1;
parent.__c.ReturnFromResumableSub(this,_res);
return;
}
}
}
}
/**
 * Same paging as OrderAll, but every page is filtered to pending orders.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _orderallpending() throws Exception{
ResumableSub_OrderAllPending rsub = new ResumableSub_OrderAllPending(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_OrderAllPending extends BA.ResumableSub {
public ResumableSub_OrderAllPending(ir.talsatra.freelance.snappshoppanel.snappshop parent) {
this.parent = parent;
}
ir.talsatra.freelance.snappshoppanel.snappshop parent;
anywheresoftware.b4a.objects.collections.List _res = null;
anywheresoftware.b4a.objects.collections.Map _ret = null;
int _i = 0;
int step6;
int limit6;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
_res = new anywheresoftware.b4a.objects.collections.List();
// Page 1 with the pending filter gives the page count used by the loop below.
parent.__c.WaitFor("complete", ba, this, (parent._orders((int) (1),parent._orderstatus_pending,"")));
this.state = 13;
return;
case 13:
this.state = 1;
_ret = (anywheresoftware.b4a.objects.collections.Map) result[0];
if (true) break;

case 1:
this.state = 12;
if (_ret.IsInitialized()) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_res.Initialize();
_res.AddAll((anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_ret.Get((Object)("items"))))));
 if (true) break;

case 4:
this.state = 11;
step6 = (int)(1);
limit6 = (int) BA.ObjectToNumber(_ret.Get((Object)("_total_pages")));
_i = (int) (2) ;
this.state = 14;
if (true) break;

case 14:
this.state = 11;
if ((step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6)) this.state = 6;
if (true) break;

case 15:
this.state = 14;
_i = ((int)(0 + _i + step6)) ;
if (true) break;

case 6:
this.state = 7;
parent.__c.WaitFor("complete", ba, this, (parent._orders(_i,parent._orderstatus_pending,"")));
this.state = 16;
return;
case 16:
this.state = 7;
_ret = (anywheresoftware.b4a.objects.collections.Map) result[0];
if (true) break;

case 7:
this.state = 10;
if (_ret.IsInitialized()) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
_res.AddAll((anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_ret.Get((Object)("items"))))));
 if (true) break;

case 10:
this.state = 15;
 if (true) break;

case 11:
this.state = 12;
 if (true) break;

case 12:
this.state = -1;
parent.__c.ReturnFromResumableSub(this,_res);
return;
}
}
}
}
/**
 * Flattens raw order maps into maps with a fixed set of keys; returns an uninitialized list when
 * the input list is uninitialized.
 */
public anywheresoftware.b4a.objects.collections.List  _orderinit(anywheresoftware.b4a.objects.collections.List _p) throws Exception{
anywheresoftware.b4a.objects.collections.Map _item = null;
anywheresoftware.b4a.objects.collections.Map _res = null;
anywheresoftware.b4a.objects.collections.List _items = null;
_item = new anywheresoftware.b4a.objects.collections.Map();
_res = new anywheresoftware.b4a.objects.collections.Map();
_items = new anywheresoftware.b4a.objects.collections.List();
if (_p.IsInitialized()) { 
_items.Initialize();
{
final anywheresoftware.b4a.BA.IterableList group3 = _p;
final int groupLen3 = group3.getSize();
int index3 = 0;
for (; index3 < groupLen3;index3++){
_item = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(group3.Get(index3)));
// Initialize gives _res a fresh backing map on each pass, so every entry added to _items is a
// separate map.
_res.Initialize();
// The order's id is exposed as "uid", matching the key productinit uses for products.
_res.Put((Object)("uid"),_item.Get((Object)("id")));
_res.Put((Object)("order_number"),_item.Get((Object)("order_number")));
_res.Put((Object)("first_name"),_item.Get((Object)("first_name")));
_res.Put((Object)("last_name"),_item.Get((Object)("last_name")));
// National id and customer mobile default to "" when missing; other plain fields become null.
_res.Put((Object)("national_id"),_item.GetDefault((Object)("national_id"),(Object)("")));
_res.Put((Object)("customer_mobile"),_item.GetDefault((Object)("customer_mobile"),(Object)("")));
_res.Put((Object)("total_quantity"),_item.Get((Object)("total_quantity")));
_res.Put((Object)("total_price"),_item.Get((Object)("total_price")));
// Missing shipment or pickup_time objects are replaced by empty maps, so the nested reads yield
// null instead of failing.
_res.Put((Object)("shipment_status"),((Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_item.GetDefault((Object)("shipment"),(Object)(__c.createMap(new Object[] {}).getObject()))))).Get((Object)("status")));
_res.Put((Object)("shipment_pickup_time_start"),((Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_item.GetDefault((Object)("shipment"),(Object)(__c.createMap(new Object[] {}).getObject()))))).GetDefault((Object)("pickup_time"),(Object)(__c.createMap(new Object[] {}).getObject()))))).Get((Object)("time_slot_start")));
_res.Put((Object)("shipment_pickup_time_end"),((Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_item.GetDefault((Object)("shipment"),(Object)(__c.createMap(new Object[] {}).getObject()))))).GetDefault((Object)("pickup_time"),(Object)(__c.createMap(new Object[] {}).getObject()))))).Get((Object)("time_slot_end")));
_res.Put((Object)("delivery_start_time"),_item.Get((Object)("delivery_start_time")));
_res.Put((Object)("delivery_end_time"),_item.Get((Object)("delivery_end_time")));
_items.Add((Object)(_res.getObject()));
 }
};
 };
// The list holds one flattened map per input order, in input order.
return _items;
}
/**
 * Fetches one page of express orders, optionally filtered by status and search text; yields a map
 * with "_total_pages" and "items", or an uninitialized map on failure.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _orders(int _page,String _status,String _query) throws Exception{
ResumableSub_Orders rsub = new ResumableSub_Orders(this,_page,_status,_query);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_Orders extends BA.ResumableSub {
public ResumableSub_Orders(ir.talsatra.freelance.snappshoppanel.snappshop parent,int _page,String _status,String _query) {
this.parent = parent;
this._page = _page;
this._status = _status;
this._query = _query;
}
ir.talsatra.freelance.snappshoppanel.snappshop parent;
int _page;
String _status;
String _query;
anywheresoftware.b4a.objects.collections.Map _res = null;
String _url = "";
anywheresoftware.b4a.objects.collections.Map _ret = null;
int _total_pages = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
_res = new anywheresoftware.b4a.objects.collections.Map();
// This path starts with "/", which is appended right after the base URL's trailing slash.
_url = "/vendors/v1/"+parent.__c.SmartStringFormatter("",(Object)(parent._msellerid))+"/orders/express?page="+parent.__c.SmartStringFormatter("",(Object)(_page))+"";
if (true) break;

case 1:
this.state = 6;
if ((_status).equals("") == false) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
// An empty status adds no filter; _orderstatus_all is "" and therefore means no filter.
_url = _url+"&status="+parent.__c.SmartStringFormatter("",(Object)(_status))+"";
if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 12;
if ((_query).equals("") == false) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 12;
// The query text is appended as given, without URL encoding.
_url = _url+"&query="+parent.__c.SmartStringFormatter("",(Object)(_query))+"";
if (true) break;

case 12:
this.state = 13;
parent.__c.WaitFor("complete", ba, this, (parent._hjob("get",_url,(anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(parent.__c.Null))))));
this.state = 17;
return;
case 17:
this.state = 13;
_ret = (anywheresoftware.b4a.objects.collections.Map) result[0];
if (true) break;

case 13:
this.state = 16;
if (_ret.IsInitialized()) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
_res.Initialize();
// Reads _meta.pagination.total_pages; a missing pagination object or count yields 0.
_total_pages = (int) BA.ObjectToNumber(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_ret.Get((Object)("_meta"))))).GetDefault((Object)("pagination"),(Object)(parent.__c.createMap(new Object[] {}).getObject()))))).GetDefault((Object)("total_pages"),(Object)(0)));
_res.Put((Object)("_total_pages"),(Object)(_total_pages));
// The raw orders under "items" are replaced by their flattened form.
_res.Put((Object)("items"),(Object)(parent._orderinit((List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_ret.Get((Object)("items"))))).getObject()));
 if (true) break;

case 16:
this.state = -1;
parent.__c.ReturnFromResumableSub(this,_res);
return;
}
}
}
}
/**
 * Fetches one order by id and returns it flattened, or an uninitialized map on failure.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _ordersbyid(String _id) throws Exception{
ResumableSub_OrdersById rsub = new ResumableSub_OrdersById(this,_id);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_OrdersById extends BA.ResumableSub {
public ResumableSub_OrdersById(ir.talsatra.freelance.snappshoppanel.snappshop parent,String _id) {
this.parent = parent;
this._id = _id;
}
ir.talsatra.freelance.snappshoppanel.snappshop parent;
String _id;
anywheresoftware.b4a.objects.collections.Map _res = null;
String _url = "";
anywheresoftware.b4a.objects.collections.Map _ret = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
_res = new anywheresoftware.b4a.objects.collections.Map();
_url = "vendors/v1/"+parent.__c.SmartStringFormatter("",(Object)(parent._msellerid))+"/orders/express/"+parent.__c.SmartStringFormatter("",(Object)(_id))+"";
parent.__c.WaitFor("complete", ba, this, (parent._hjob("get",_url,(anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(parent.__c.Null))))));
this.state = 5;
return;
case 5:
this.state = 1;
_ret = (anywheresoftware.b4a.objects.collections.Map) result[0];
if (true) break;

case 1:
this.state = 4;
if (_ret.IsInitialized()) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// The single order is wrapped in a one-element list so orderinit can flatten it, then element 0 is
// taken.
_res = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(parent._orderinit(parent.__c.ArrayToList(new Object[]{(Object)(_ret.getObject())})).Get((int) (0))));
 if (true) break;

case 4:
this.state = -1;
parent.__c.ReturnFromResumableSub(this,_res);
return;
}
}
}
}
/**
 * Writes a flattened product back: builds the PUT payload with productInitBack and yields True
 * when the server answered with data.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _product_update(anywheresoftware.b4a.objects.collections.Map _product) throws Exception{
ResumableSub_Product_update rsub = new ResumableSub_Product_update(this,_product);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_Product_update extends BA.ResumableSub {
public ResumableSub_Product_update(ir.talsatra.freelance.snappshoppanel.snappshop parent,anywheresoftware.b4a.objects.collections.Map _product) {
this.parent = parent;
this._product = _product;
}
ir.talsatra.freelance.snappshoppanel.snappshop parent;
anywheresoftware.b4a.objects.collections.Map _product;
boolean _res = false;
String _id = "";
String _url = "";
anywheresoftware.b4a.objects.collections.Map _ret = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
_res = parent.__c.False;
// The product must carry "uid"; it selects the inventory entry to update.
_id = BA.ObjectToString(_product.Get((Object)("uid")));
_url = "vendors/v1/"+parent.__c.SmartStringFormatter("",(Object)(parent._msellerid))+"/inventory/products/"+parent.__c.SmartStringFormatter("",(Object)(_id))+"";
// productInitBack fetches the current raw product and merges the given values over it, so fields
// not given keep their server values.
parent.__c.WaitFor("complete", ba, this, (parent._productinitback(_product)));
this.state = 5;
return;
case 5:
this.state = 1;
_product = (anywheresoftware.b4a.objects.collections.Map) result[0];
// The payload is sent as a form-encoded PUT; nested maps in it are encoded by urlencodemap.
parent.__c.WaitFor("complete", ba, this, (parent._hjob("put",_url,_product)));
this.state = 6;
return;
case 6:
this.state = 1;
_ret = (anywheresoftware.b4a.objects.collections.Map) result[0];
if (true) break;

case 1:
this.state = 4;
// Success is judged only by hJob returning a map.
if (_ret.IsInitialized()) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_res = parent.__c.True;
 if (true) break;

case 4:
this.state = -1;
parent.__c.ReturnFromResumableSub(this,_res);
return;
}
}
}
}
/**
 * Updates a product from a partial map: loads the current flattened product, overlays the given
 * values and passes the result to Product_update; yields False if the load fails.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _product_update_safe(String _productid,anywheresoftware.b4a.objects.collections.Map _product) throws Exception{
ResumableSub_Product_update_Safe rsub = new ResumableSub_Product_update_Safe(this,_productid,_product);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_Product_update_Safe extends BA.ResumableSub {
public ResumableSub_Product_update_Safe(ir.talsatra.freelance.snappshoppanel.snappshop parent,String _productid,anywheresoftware.b4a.objects.collections.Map _product) {
this.parent = parent;
this._productid = _productid;
this._product = _product;
}
ir.talsatra.freelance.snappshoppanel.snappshop parent;
String _productid;
anywheresoftware.b4a.objects.collections.Map _product;
boolean _res = false;
anywheresoftware.b4a.objects.collections.Map _rproduct = null;
String _key = "";
boolean _ret = false;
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

case 0:
this.state = 1;
_res = parent.__c.False;
// ProductById returns the flattened form, so the keys of the partial map must use the flattened
// names such as "price" or "discount_price".
parent.__c.WaitFor("complete", ba, this, (parent._productbyid(_productid)));
this.state = 13;
return;
case 13:
this.state = 1;
_rproduct = (anywheresoftware.b4a.objects.collections.Map) result[0];
if (true) break;

case 1:
this.state = 12;
// An uninitialized result means the product could not be loaded, so nothing is sent.
if (_rproduct.IsInitialized()) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

// Overlay the given fields on the freshly loaded product
case 4:
this.state = 11;
// Only keys already in the loaded product are copied; extra keys in the partial map are ignored.
group4 = _rproduct.Keys();
index4 = 0;
groupLen4 = group4.getSize();
this.state = 14;
if (true) break;

case 14:
this.state = 11;
if (index4 < groupLen4) {
this.state = 6;
_key = BA.ObjectToString(group4.Get(index4));}
if (true) break;

case 15:
this.state = 14;
index4++;
if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 10;
if (_product.ContainsKey((Object)(_key))) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
_rproduct.Put((Object)(_key),_product.Get((Object)(_key)));
 if (true) break;

case 10:
this.state = 15;
 if (true) break;

case 11:
this.state = 12;
// The merged map still has "uid", which Product_update needs for its URL.
parent.__c.WaitFor("complete", ba, this, (parent._product_update(_rproduct)));
this.state = 16;
return;
case 16:
this.state = 12;
_ret = (Boolean) result[0];
_res = _ret;
 if (true) break;

case 12:
this.state = -1;
parent.__c.ReturnFromResumableSub(this,_res);
return;
}
}
}
}
/**
 * Fetches one inventory product and returns it flattened by productinit, or an uninitialized map
 * on failure.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _productbyid(String _id) throws Exception{
ResumableSub_ProductById rsub = new ResumableSub_ProductById(this,_id);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_ProductById extends BA.ResumableSub {
public ResumableSub_ProductById(ir.talsatra.freelance.snappshoppanel.snappshop parent,String _id) {
this.parent = parent;
this._id = _id;
}
ir.talsatra.freelance.snappshoppanel.snappshop parent;
String _id;
anywheresoftware.b4a.objects.collections.Map _res = null;
String _url = "";
anywheresoftware.b4a.objects.collections.Map _ret = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
_res = new anywheresoftware.b4a.objects.collections.Map();
_url = "vendors/v1/"+parent.__c.SmartStringFormatter("",(Object)(parent._msellerid))+"/inventory/products/"+parent.__c.SmartStringFormatter("",(Object)(_id))+"";
parent.__c.WaitFor("complete", ba, this, (parent._hjob("get",_url,(anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(parent.__c.Null))))));
this.state = 5;
return;
case 5:
this.state = 1;
_ret = (anywheresoftware.b4a.objects.collections.Map) result[0];
if (true) break;

case 1:
this.state = 4;
if (_ret.IsInitialized()) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// Wrapped in a one-element list so productinit can flatten it, then element 0 is returned.
_res = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(parent._productinit(parent.__c.ArrayToList(new Object[]{(Object)(_ret.getObject())})).Get((int) (0))));
 if (true) break;

case 4:
this.state = -1;
parent.__c.ReturnFromResumableSub(this,_res);
return;
}
}
}
}
/**
 * Fetches one inventory product and returns hJob's map unchanged, which keeps the raw field names
 * that productInitBack needs.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _productbyidnotinit(String _id) throws Exception{
ResumableSub_ProductByIdNotInit rsub = new ResumableSub_ProductByIdNotInit(this,_id);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_ProductByIdNotInit extends BA.ResumableSub {
public ResumableSub_ProductByIdNotInit(ir.talsatra.freelance.snappshoppanel.snappshop parent,String _id) {
this.parent = parent;
this._id = _id;
}
ir.talsatra.freelance.snappshoppanel.snappshop parent;
String _id;
anywheresoftware.b4a.objects.collections.Map _res = null;
String _url = "";
anywheresoftware.b4a.objects.collections.Map _ret = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
_res = new anywheresoftware.b4a.objects.collections.Map();
_url = "vendors/v1/"+parent.__c.SmartStringFormatter("",(Object)(parent._msellerid))+"/inventory/products/"+parent.__c.SmartStringFormatter("",(Object)(_id))+"";
parent.__c.WaitFor("complete", ba, this, (parent._hjob("get",_url,(anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(parent.__c.Null))))));
this.state = 5;
return;
case 5:
this.state = 1;
_ret = (anywheresoftware.b4a.objects.collections.Map) result[0];
if (true) break;

case 1:
this.state = 4;
if (_ret.IsInitialized()) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// The raw map is returned as is; on failure _res stays uninitialized.
_res = _ret;
 if (true) break;

case 4:
this.state = -1;
parent.__c.ReturnFromResumableSub(this,_res);
return;
}
}
}
}
/**
 * Flattens raw inventory products into maps with fixed keys, including colour, buy-box and
 * discount fields, the store slug and the lowest own price. Returns an uninitialized list when the
 * input list is uninitialized.
 */
public anywheresoftware.b4a.objects.collections.List  _productinit(anywheresoftware.b4a.objects.collections.List _p) throws Exception{
anywheresoftware.b4a.objects.collections.Map _item = null;
anywheresoftware.b4a.objects.collections.Map _res = null;
anywheresoftware.b4a.objects.collections.List _items = null;
String _producturl = "";
String _slug = "";
long _mylowprice = 0L;
_item = new anywheresoftware.b4a.objects.collections.Map();
_res = new anywheresoftware.b4a.objects.collections.Map();
_items = new anywheresoftware.b4a.objects.collections.List();
if (_p.IsInitialized()) { 
_items.Initialize();
{
final anywheresoftware.b4a.BA.IterableList group3 = _p;
final int groupLen3 = group3.getSize();
int index3 = 0;
for (; index3 < groupLen3;index3++){
_item = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(group3.Get(index3)));
// Fresh backing map per product, so every entry added to _items is distinct.
_res.Initialize();
_res.Put((Object)("uid"),_item.Get((Object)("id")));
_res.Put((Object)("product_id"),_item.Get((Object)("product_id")));
_res.Put((Object)("parent_product_id"),_item.Get((Object)("parent_product_id")));
_res.Put((Object)("active"),_item.Get((Object)("active")));
_res.Put((Object)("sku"),_item.GetDefault((Object)("sku"),(Object)("")));
_res.Put((Object)("product_number"),_item.GetDefault((Object)("product_number"),(Object)("")));
_res.Put((Object)("title"),_item.Get((Object)("title")));
_res.Put((Object)("warranty"),((Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_item.GetDefault((Object)("warranty"),(Object)(__c.createMap(new Object[] {}).getObject()))))).Get((Object)("duration")));
// Three walks over the same swatch data extract the colour's title, id and swatch value.
_res.Put((Object)("color_title"),(Object)(_attributes_color(_item,"title")));
_res.Put((Object)("color_id"),(Object)(_attributes_color(_item,"id")));
_res.Put((Object)("color_value"),(Object)(_attributes_color(_item,"swatch_value")));
_res.Put((Object)("stock"),_item.Get((Object)("stock")));
_res.Put((Object)("warehouse_stock"),_item.Get((Object)("warehouse_stock")));
_res.Put((Object)("price"),_item.Get((Object)("price")));
_res.Put((Object)("thumbnail"),_item.Get((Object)("thumbnail")));
_res.Put((Object)("url"),_item.Get((Object)("url")));
// Missing buy_box data gives a price of 0 and a primary of 0.
_res.Put((Object)("buy_box_price"),((Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_item.GetDefault((Object)("buy_box"),(Object)(__c.createMap(new Object[] {}).getObject()))))).GetDefault((Object)("price"),(Object)(0)));
_res.Put((Object)("buy_box_primary"),((Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_item.GetDefault((Object)("buy_box"),(Object)(__c.createMap(new Object[] {}).getObject()))))).GetDefault((Object)("primary"),(Object)(0)));
// The flag is true when "discount" is present and is not the text "null"; the branch below uses
// the same test.
_res.Put((Object)("discount"),(Object)((_item.GetDefault((Object)("discount"),(Object)("null"))).equals((Object)("null")) == false));
if ((_item.GetDefault((Object)("discount"),(Object)("null"))).equals((Object)("null")) == false) { 
_res.Put((Object)("discount_price"),((Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_item.Get((Object)("discount"))))).GetDefault((Object)("special_price"),(Object)(0)));
_res.Put((Object)("discount_percent"),((Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_item.Get((Object)("discount"))))).Get((Object)("percent")));
// Dashes in the discount dates become slashes, so YYYY-MM-DD turns into YYYY/MM/DD;
// productInitBack appends clock times to these values.
_res.Put((Object)("discount_start_at"),(Object)(BA.ObjectToString(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_item.Get((Object)("discount"))))).Get((Object)("start_at"))).replace("-","/")));
_res.Put((Object)("discount_end_at"),(Object)(BA.ObjectToString(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_item.Get((Object)("discount"))))).Get((Object)("end_at"))).replace("-","/")));
_res.Put((Object)("discount_stock"),((Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_item.Get((Object)("discount"))))).Get((Object)("stock")));
_res.Put((Object)("discount_vendor_share"),((Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_item.Get((Object)("discount"))))).Get((Object)("vendor_share")));
 }else {
// Without a discount the price is 0, which productInitBack reads as no discount, and the other
// discount fields are "".
_res.Put((Object)("discount_price"),(Object)(0));
_res.Put((Object)("discount_percent"),(Object)(""));
_res.Put((Object)("discount_start_at"),(Object)(""));
_res.Put((Object)("discount_end_at"),(Object)(""));
_res.Put((Object)("discount_stock"),(Object)(""));
_res.Put((Object)("discount_vendor_share"),(Object)(""));
 };
// The store slug is the url part after "snp-", up to the next "/"
_producturl = "";
_slug = "";
_producturl = BA.ObjectToString(_item.Get((Object)("url")));
// If "snp-" is missing, indexOf gives -1 and the slug starts at index 3 of the url.
_slug = _producturl.substring((int) (_producturl.indexOf("snp-")+4));
try {
// With url ".../snp-ab12/name" the slug is "ab12"; when no "/" follows, substring(0, -1) throws
// and the catch keeps the whole remainder.
_slug = _slug.substring((int) (0),_slug.indexOf("/"));
 } 
       catch (Exception e32) {
			ba.setLastException(e32);
_slug = _slug;
 };
_res.Put((Object)("store_snp"),(Object)(_slug));
// my_low_price is the price unless a positive, lower discount price exists, e.g. price 120000 with
// discount 99000 gives 99000.
_mylowprice = BA.ObjectToLongNumber(_res.Get((Object)("price")));
if (BA.ObjectToNumber(_res.Get((Object)("discount_price")))>0 && BA.ObjectToNumber(_res.Get((Object)("discount_price")))<_mylowprice) { 
_mylowprice = BA.ObjectToLongNumber(_res.Get((Object)("discount_price")));
 };
_res.Put((Object)("my_low_price"),(Object)(_mylowprice));
_items.Add((Object)(_res.getObject()));
 }
};
 };
return _items;
}
/**
 * Builds the PUT payload for one product: starts from the current raw product on the server and
 * overlays the flattened item's price, stock and discount values.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _productinitback(anywheresoftware.b4a.objects.collections.Map _item) throws Exception{
ResumableSub_productInitBack rsub = new ResumableSub_productInitBack(this,_item);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_productInitBack extends BA.ResumableSub {
public ResumableSub_productInitBack(ir.talsatra.freelance.snappshoppanel.snappshop parent,anywheresoftware.b4a.objects.collections.Map _item) {
this.parent = parent;
this._item = _item;
}
ir.talsatra.freelance.snappshoppanel.snappshop parent;
anywheresoftware.b4a.objects.collections.Map _item;
anywheresoftware.b4a.objects.collections.Map _product = null;
anywheresoftware.b4a.objects.collections.Map _pyload = null;
anywheresoftware.b4a.objects.collections.Map _has_discount = null;
anywheresoftware.b4a.objects.collections.Map _discount = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
// Loads the raw product because the payload needs fields such as packaging sizes that productinit
// does not keep.
parent.__c.WaitFor("complete", ba, this, (parent._productbyidnotinit(BA.ObjectToString(_item.Get((Object)("uid"))))));
this.state = 9;
return;
case 9:
this.state = 1;
_product = (anywheresoftware.b4a.objects.collections.Map) result[0];
_pyload = new anywheresoftware.b4a.objects.collections.Map();
_pyload.Initialize();
// Each editable field takes the item's value when the item has the key, otherwise the server's
// current value.
_pyload.Put((Object)("price"),_item.GetDefault((Object)("price"),_product.Get((Object)("price"))));
_pyload.Put((Object)("active"),_item.GetDefault((Object)("active"),_product.Get((Object)("active"))));
_pyload.Put((Object)("sku"),_item.GetDefault((Object)("sku"),_product.Get((Object)("sku"))));
_pyload.Put((Object)("stock"),_item.GetDefault((Object)("stock"),_product.Get((Object)("stock"))));
_pyload.Put((Object)("warehouse_stock"),_item.GetDefault((Object)("warehouse_stock"),_product.Get((Object)("warehouse_stock"))));
// Packaging fields are always copied from the raw product's height, width, length and weight.
_pyload.Put((Object)("packaging_height"),_product.Get((Object)("height")));
_pyload.Put((Object)("packaging_width"),_product.Get((Object)("width")));
_pyload.Put((Object)("packaging_length"),_product.Get((Object)("length")));
_pyload.Put((Object)("packaging_weight"),_product.Get((Object)("weight")));
_pyload.Put((Object)("lead_time"),_product.Get((Object)("lead_time")));
_pyload.Put((Object)("has_express_delivery"),_product.Get((Object)("has_express_delivery")));
_pyload.Put((Object)("capacity"),_product.Get((Object)("capacity")));
_has_discount = new anywheresoftware.b4a.objects.collections.Map();
_has_discount.Initialize();
if (true) break;

case 1:
this.state = 4;
// An existing discount on the server is marked in the payload as a has_discount object.
if (_product.Get((Object)("discount"))!= null) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_has_discount.Put((Object)("value"),(Object)("yes"));
_has_discount.Put((Object)("label"),(Object)("تخفیف دارد"));
_has_discount.Put((Object)("id"),(Object)("yes"));
_pyload.Put((Object)("has_discount"),(Object)(_has_discount.getObject()));
 if (true) break;

case 4:
this.state = 5;
_discount = new anywheresoftware.b4a.objects.collections.Map();
// A missing discount becomes an empty map, so the special price fields below become null.
_discount = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_product.GetDefault((Object)("discount"),(Object)(parent.__c.createMap(new Object[] {}).getObject())))));
_pyload.Put((Object)("special_price"),_discount.Get((Object)("special_price")));
// Start dates get " 00:00:00" and end dates " 23:59:00" appended, covering whole days; missing
// dates stay null.
_pyload.Put((Object)("special_price_start_at"),(Object)(_discount.Get((Object)("start_at")) == null?(Object)(parent.__c.Null):BA.ObjectToString(_discount.Get((Object)("start_at")))+" 00:00:00"));
_pyload.Put((Object)("special_price_end_at"),(Object)(_discount.Get((Object)("end_at")) == null?(Object)(parent.__c.Null):BA.ObjectToString(_discount.Get((Object)("end_at")))+" 23:59:00"));
_pyload.Put((Object)("special_price_stock"),_discount.Get((Object)("stock")));
if (true) break;

case 5:
this.state = 8;
// A positive discount_price on the item overrides the server's discount with the item's own dates
// and stock.
if (BA.ObjectToNumber(_item.GetDefault((Object)("discount_price"),(Object)(0)))>0) { 
this.state = 7;
}if (true) break;

case 7:
this.state = 8;
// The item's dates come from productinit with slashes in place of dashes, plus the same clock
// times.
_pyload.Put((Object)("special_price"),_item.Get((Object)("discount_price")));
_pyload.Put((Object)("special_price_start_at"),(Object)(BA.ObjectToString(_item.Get((Object)("discount_start_at")))+" 00:00:00"));
_pyload.Put((Object)("special_price_end_at"),(Object)(BA.ObjectToString(_item.Get((Object)("discount_end_at")))+" 23:59:00"));
_pyload.Put((Object)("special_price_stock"),_item.Get((Object)("discount_stock")));
_has_discount.Put((Object)("value"),(Object)("yes"));
_has_discount.Put((Object)("label"),(Object)("تخفیف دارد"));
_has_discount.Put((Object)("id"),(Object)("yes"));
_pyload.Put((Object)("has_discount"),(Object)(_has_discount.getObject()));
 if (true) break;

case 8:
this.state = -1;
// Yields the payload map; it is always initialized, even if the raw product could not be loaded.
parent.__c.ReturnFromResumableSub(this,_pyload);
return;
}
}
}
}
/**
 * Fetches one page of inventory products, 100 per page, with optional filters; yields a map with
 * "_total_pages" and flattened "items", or an uninitialized map on failure.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _products(int _page,Object _active,String _stockstatus,String _category_id,String _query) throws Exception{
ResumableSub_Products rsub = new ResumableSub_Products(this,_page,_active,_stockstatus,_category_id,_query);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_Products extends BA.ResumableSub {
public ResumableSub_Products(ir.talsatra.freelance.snappshoppanel.snappshop parent,int _page,Object _active,String _stockstatus,String _category_id,String _query) {
this.parent = parent;
this._page = _page;
this._active = _active;
this._stockstatus = _stockstatus;
this._category_id = _category_id;
this._query = _query;
}
ir.talsatra.freelance.snappshoppanel.snappshop parent;
int _page;
Object _active;
String _stockstatus;
String _category_id;
String _query;
anywheresoftware.b4a.objects.collections.Map _res = null;
String _url = "";
anywheresoftware.b4a.objects.collections.Map _ret = null;
int _total_pages = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
_res = new anywheresoftware.b4a.objects.collections.Map();
// per_page is fixed at 100, so _total_pages counts pages of 100.
_url = "vendors/v1/"+parent.__c.SmartStringFormatter("",(Object)(parent._msellerid))+"/inventory/products?page="+parent.__c.SmartStringFormatter("",(Object)(_page))+"&per_page=100";
if (true) break;

case 1:
this.state = 4;
// A null active adds no filter; True or False is appended as its text form.
if (_active!= null) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// The filter text comes from the object's string form, e.g. True gives "&active=true".
_url = _url+"&active="+parent.__c.SmartStringFormatter("",_active)+"";
if (true) break;

case 4:
this.state = 7;
if ((_query).equals("") == false) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
_url = _url+"&query="+parent.__c.SmartStringFormatter("",(Object)(_query))+"";
if (true) break;

case 7:
this.state = 10;
if ((_category_id).equals("") == false) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
_url = _url+"&category_id="+parent.__c.SmartStringFormatter("",(Object)(_category_id))+"";
if (true) break;

case 10:
this.state = 13;
// Both "" and _stockstatus_all mean no stock filter; any other value, such as
// _stockstatus_available, is appended.
if ((_stockstatus).equals("") == false && (_stockstatus).equals(parent._stockstatus_all) == false) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
_url = _url+"&stock_status="+parent.__c.SmartStringFormatter("",(Object)(_stockstatus))+"";
if (true) break;

case 13:
this.state = 14;
parent.__c.WaitFor("complete", ba, this, (parent._hjob("get",_url,(anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(parent.__c.Null))))));
this.state = 18;
return;
case 18:
this.state = 14;
_ret = (anywheresoftware.b4a.objects.collections.Map) result[0];
if (true) break;

case 14:
this.state = 17;
if (_ret.IsInitialized()) { 
this.state = 16;
}if (true) break;

case 16:
this.state = 17;
_res.Initialize();
// Reads _meta.pagination.total_pages, defaulting to 0 when either level is missing.
_total_pages = (int) BA.ObjectToNumber(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_ret.Get((Object)("_meta"))))).GetDefault((Object)("pagination"),(Object)(parent.__c.createMap(new Object[] {}).getObject()))))).GetDefault((Object)("total_pages"),(Object)(0)));
_res.Put((Object)("_total_pages"),(Object)(_total_pages));
// The raw items are replaced by their productinit form.
_res.Put((Object)("items"),(Object)(parent._productinit((List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_ret.Get((Object)("items"))))).getObject()));
 if (true) break;

case 17:
this.state = -1;
parent.__c.ReturnFromResumableSub(this,_res);
return;
}
}
}
}
/**
 * Collects the flattened products of every page with no filters into one list; returns an
 * uninitialized list if page 1 fails.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _productsall() throws Exception{
ResumableSub_productsAll rsub = new ResumableSub_productsAll(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_productsAll extends BA.ResumableSub {
public ResumableSub_productsAll(ir.talsatra.freelance.snappshoppanel.snappshop parent) {
this.parent = parent;
}
ir.talsatra.freelance.snappshoppanel.snappshop parent;
anywheresoftware.b4a.objects.collections.List _res = null;
anywheresoftware.b4a.objects.collections.Map _ret = null;
int _i = 0;
int step6;
int limit6;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
_res = new anywheresoftware.b4a.objects.collections.List();
// Page 1 gives _total_pages; pages 2 through that number are fetched after it and failed pages are
// skipped.
parent.__c.WaitFor("complete", ba, this, (parent._products((int) (1),parent.__c.Null,"","","")));
this.state = 13;
return;
case 13:
this.state = 1;
_ret = (anywheresoftware.b4a.objects.collections.Map) result[0];
if (true) break;

case 1:
this.state = 12;
if (_ret.IsInitialized()) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_res.Initialize();
_res.AddAll((anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_ret.Get((Object)("items"))))));
 if (true) break;

case 4:
this.state = 11;
step6 = (int)(1);
limit6 = (int) BA.ObjectToNumber(_ret.Get((Object)("_total_pages")));
_i = (int) (2) ;
this.state = 14;
if (true) break;

case 14:
this.state = 11;
if ((step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6)) this.state = 6;
if (true) break;

case 15:
this.state = 14;
_i = ((int)(0 + _i + step6)) ;
if (true) break;

case 6:
this.state = 7;
parent.__c.WaitFor("complete", ba, this, (parent._products(_i,parent.__c.Null,"","","")));
this.state = 16;
return;
case 16:
this.state = 7;
_ret = (anywheresoftware.b4a.objects.collections.Map) result[0];
if (true) break;

case 7:
this.state = 10;
if (_ret.IsInitialized()) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
_res.AddAll((anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_ret.Get((Object)("items"))))));
 if (true) break;

case 10:
this.state = 15;
 if (true) break;

case 11:
this.state = 12;
 if (true) break;

case 12:
this.state = -1;
parent.__c.ReturnFromResumableSub(this,_res);
return;
}
}
}
}
/**
 * Same paging as productsAll, but every page is restricted to active products.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _productsallonlyactive() throws Exception{
ResumableSub_productsAllOnlyActive rsub = new ResumableSub_productsAllOnlyActive(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_productsAllOnlyActive extends BA.ResumableSub {
public ResumableSub_productsAllOnlyActive(ir.talsatra.freelance.snappshoppanel.snappshop parent) {
this.parent = parent;
}
ir.talsatra.freelance.snappshoppanel.snappshop parent;
anywheresoftware.b4a.objects.collections.List _res = null;
anywheresoftware.b4a.objects.collections.Map _ret = null;
int _i = 0;
int step6;
int limit6;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
_res = new anywheresoftware.b4a.objects.collections.List();
// Passing True adds "&active=true" to every page request.
parent.__c.WaitFor("complete", ba, this, (parent._products((int) (1),(Object)(parent.__c.True),"","","")));
this.state = 13;
return;
case 13:
this.state = 1;
_ret = (anywheresoftware.b4a.objects.collections.Map) result[0];
if (true) break;

case 1:
this.state = 12;
if (_ret.IsInitialized()) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_res.Initialize();
_res.AddAll((anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_ret.Get((Object)("items"))))));
 if (true) break;

case 4:
this.state = 11;
step6 = (int)(1);
limit6 = (int) BA.ObjectToNumber(_ret.Get((Object)("_total_pages")));
_i = (int) (2) ;
this.state = 14;
if (true) break;

case 14:
this.state = 11;
if ((step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6)) this.state = 6;
if (true) break;

case 15:
this.state = 14;
_i = ((int)(0 + _i + step6)) ;
if (true) break;

case 6:
this.state = 7;
parent.__c.WaitFor("complete", ba, this, (parent._products(_i,(Object)(parent.__c.True),"","","")));
this.state = 16;
return;
case 16:
this.state = 7;
_ret = (anywheresoftware.b4a.objects.collections.Map) result[0];
if (true) break;

case 7:
this.state = 10;
if (_ret.IsInitialized()) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
_res.AddAll((anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_ret.Get((Object)("items"))))));
 if (true) break;

case 10:
this.state = 15;
 if (true) break;

case 11:
this.state = 12;
 if (true) break;

case 12:
this.state = -1;
parent.__c.ReturnFromResumableSub(this,_res);
return;
}
}
}
}
/**
 * Builds a PUT payload that always marks the product as discounted, taking every other field from
 * the current raw product and the special-price fields from the item when it has them.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _productspecialinitback(anywheresoftware.b4a.objects.collections.Map _item) throws Exception{
ResumableSub_productSpecialInitBack rsub = new ResumableSub_productSpecialInitBack(this,_item);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_productSpecialInitBack extends BA.ResumableSub {
public ResumableSub_productSpecialInitBack(ir.talsatra.freelance.snappshoppanel.snappshop parent,anywheresoftware.b4a.objects.collections.Map _item) {
this.parent = parent;
this._item = _item;
}
ir.talsatra.freelance.snappshoppanel.snappshop parent;
anywheresoftware.b4a.objects.collections.Map _item;
anywheresoftware.b4a.objects.collections.Map _product = null;
anywheresoftware.b4a.objects.collections.Map _pyload = null;
anywheresoftware.b4a.objects.collections.Map _has_discount = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = -1;
parent.__c.WaitFor("complete", ba, this, (parent._productbyidnotinit(BA.ObjectToString(_item.Get((Object)("uid"))))));
this.state = 1;
return;
case 1:
this.state = -1;
_product = (anywheresoftware.b4a.objects.collections.Map) result[0];
// Logs the raw product as JSON before the payload is built.
parent.__c.LogImpl("48454147",((JSONParser.JSONConverter) AbsObjectWrapper.ConvertToWrapper(new JSONParser.JSONConverter(), _product.getObject())).ToString(),0);
_pyload = new anywheresoftware.b4a.objects.collections.Map();
_pyload.Initialize();
// Price, stock and the other editable fields always come from the server copy here, not from the
// item.
_pyload.Put((Object)("price"),_product.Get((Object)("price")));
_pyload.Put((Object)("active"),_product.Get((Object)("active")));
_pyload.Put((Object)("sku"),_product.Get((Object)("sku")));
_pyload.Put((Object)("stock"),_product.Get((Object)("stock")));
_pyload.Put((Object)("warehouse_stock"),_product.Get((Object)("warehouse_stock")));
_pyload.Put((Object)("packaging_height"),_product.Get((Object)("height")));
_pyload.Put((Object)("packaging_width"),_product.Get((Object)("width")));
_pyload.Put((Object)("packaging_length"),_product.Get((Object)("length")));
_pyload.Put((Object)("packaging_weight"),_product.Get((Object)("weight")));
_pyload.Put((Object)("lead_time"),_product.Get((Object)("lead_time")));
_pyload.Put((Object)("has_express_delivery"),_product.Get((Object)("has_express_delivery")));
_pyload.Put((Object)("capacity"),_product.Get((Object)("capacity")));
_has_discount = new anywheresoftware.b4a.objects.collections.Map();
_has_discount.Initialize();
// has_discount is set unconditionally, unlike productInitBack where it depends on a discount being
// present.
_has_discount.Put((Object)("value"),(Object)("yes"));
_has_discount.Put((Object)("label"),(Object)("تخفیف دارد"));
_has_discount.Put((Object)("id"),(Object)("yes"));
_pyload.Put((Object)("has_discount"),(Object)(_has_discount.getObject()));
// The item supplies values under the raw payload names special_price, special_price_start_at and
// so on; keys it lacks fall back to the raw product.
_pyload.Put((Object)("special_price"),_item.GetDefault((Object)("special_price"),_product.Get((Object)("special_price"))));
_pyload.Put((Object)("special_price_start_at"),_item.GetDefault((Object)("special_price_start_at"),_product.Get((Object)("special_price_start_at"))));
_pyload.Put((Object)("special_price_end_at"),_item.GetDefault((Object)("special_price_end_at"),_product.Get((Object)("special_price_end_at"))));
_pyload.Put((Object)("special_price_stock"),_item.GetDefault((Object)("special_price_stock"),_product.Get((Object)("special_price_stock"))));
parent.__c.ReturnFromResumableSub(this,_pyload);
return;
}
}
}
}
/**
 * Completion handler for the body stream started in hc_ResponseSuccess; nothing further is done
 * with the body.
 */
public String  _res_streamfinish(boolean _success,int _taskid) throws Exception{
return "";
}
/**
 * Looks up the seller id of the logged-in account, stores it in _msellerid and yields it, or "" on
 * failure. Needs a token, so it runs after login.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _selleridone() throws Exception{
ResumableSub_SellerIdOne rsub = new ResumableSub_SellerIdOne(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_SellerIdOne extends BA.ResumableSub {
public ResumableSub_SellerIdOne(ir.talsatra.freelance.snappshoppanel.snappshop parent) {
this.parent = parent;
}
ir.talsatra.freelance.snappshoppanel.snappshop parent;
String _res = "";
String _url = "";
anywheresoftware.b4a.objects.collections.Map _ret = null;
anywheresoftware.b4a.objects.collections.List _vendor_list = null;
anywheresoftware.b4a.objects.collections.Map _vendor = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
_res = "";
_url = "vendors/v1/seller-info";
parent.__c.WaitFor("complete", ba, this, (parent._hjob("get",_url,(anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(parent.__c.Null))))));
this.state = 5;
return;
case 5:
this.state = 1;
_ret = (anywheresoftware.b4a.objects.collections.Map) result[0];
if (true) break;

case 1:
this.state = 4;
if (_ret.IsInitialized()) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_vendor_list = new anywheresoftware.b4a.objects.collections.List();
// The account can have several vendors; only the first entry of vendor_list is used.
_vendor_list = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_ret.Get((Object)("vendor_list"))));
_vendor = new anywheresoftware.b4a.objects.collections.Map();
_vendor = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_vendor_list.Get((int) (0)))));
_res = BA.ObjectToString(_vendor.Get((Object)("id")));
// Stored on the instance so every later vendors/v1/<id>/ path uses it.
parent._msellerid = _res;
 if (true) break;

case 4:
this.state = -1;
parent.__c.ReturnFromResumableSub(this,_res);
return;
}
}
}
}
/**
 * Sends a CORS preflight OPTIONS request to url, announcing method as the method to follow, and
 * yields True when the server answered with success.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _sendoption(String _url,String _method) throws Exception{
ResumableSub_sendOption rsub = new ResumableSub_sendOption(this,_url,_method);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_sendOption extends BA.ResumableSub {
public ResumableSub_sendOption(ir.talsatra.freelance.snappshoppanel.snappshop parent,String _url,String _method) {
this.parent = parent;
this._url = _url;
this._method = _method;
}
ir.talsatra.freelance.snappshoppanel.snappshop parent;
String _url;
String _method;
anywheresoftware.b4h.okhttp.OkHttpClientWrapper _hc = null;
anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpRequest _req = null;
JavaObject _builder = null;
JavaObject _jo = null;
boolean _res = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = -1;
_hc = new anywheresoftware.b4h.okhttp.OkHttpClientWrapper();
// The "hc" event prefix routes the response to hc_ResponseSuccess or hc_ResponseError.
_hc.Initialize("hc");
_req = new anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpRequest();
// The request gets its own OkHttp builder so it can send an OPTIONS preflight
_builder = new JavaObject();
_builder.InitializeNewInstance("okhttp3.Request.Builder",(Object[])(parent.__c.Null));
_builder.RunMethodJO("url",new Object[]{(Object)(_url)});
// OkHttp's method() takes the method name and a body; OPTIONS is sent with a null body.
_builder.RunMethod("method",new Object[]{(Object)("OPTIONS"),parent.__c.Null});
_jo = new JavaObject();
_jo = (JavaObject)(AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _req));
// The OkHttpRequest wrapper's builder field is replaced with this one, so the URL and method set
// here are the ones executed.
_jo.SetField("builder",_builder.getObject());
// These two headers tell the server which method and request headers the real call will use.
_req.SetHeader("Access-Control-Request-Headers","authorization,uuid,x-client-type");
_req.SetHeader("Access-Control-Request-Method",_method);
_req.SetHeader("Host",parent._murl_base.replace("https://","").replace("/",""));
_req.SetHeader("Origin",parent._murl_base.substring((int) (0),parent._murl_base.length()-(int) (1)).replace("apix","seller"));
_req.SetHeader("Referer",parent._murl_base.replace("apix","seller"));
_req.SetHeader("User-Agent","Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/124.0.0.0 Safari/537.36 Edg/124.0.0.0");
// Task id 0 is not used to tell responses apart; only one request at a time can be matched to the
// wait below.
_hc.Execute(ba,_req,(int) (0));
// Waits for the event queued by the response handlers, which carries True or False.
parent.__c.WaitFor("hc_execute", ba, this, null);
this.state = 1;
return;
case 1:
this.state = -1;
_res = (Boolean) result[0];
parent.__c.ReturnFromResumableSub(this,_res);
return;
}
}
}
}
/**
 * Empty handler named after the event sendOption waits on; the boolean is delivered through
 * result[0].
 */
public void  _hc_execute(boolean _success) throws Exception{
}
/**
 * Pauses for a random time below tomilisec milliseconds and then yields True.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _sleeps(int _tomilisec) throws Exception{
ResumableSub_sleeps rsub = new ResumableSub_sleeps(this,_tomilisec);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_sleeps extends BA.ResumableSub {
public ResumableSub_sleeps(ir.talsatra.freelance.snappshoppanel.snappshop parent,int _tomilisec) {
this.parent = parent;
this._tomilisec = _tomilisec;
}
ir.talsatra.freelance.snappshoppanel.snappshop parent;
int _tomilisec;
int _sl = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = -1;
// Rnd includes 0 and excludes the upper bound, so sleeps(1000) waits between 0 and 999 ms.
_sl = parent.__c.Rnd((int) (0),_tomilisec);
parent.__c.Sleep(ba,this,_sl);
this.state = 1;
return;
case 1:
this.state = -1;
parent.__c.ReturnFromResumableSub(this,true);
return;
}
}
}
}
/**
 * Fetches the public product page data for a store slug and returns hJob's map unchanged, which is
 * uninitialized on failure.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _store_productbyid(String _snp) throws Exception{
ResumableSub_Store_productById rsub = new ResumableSub_Store_productById(this,_snp);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_Store_productById extends BA.ResumableSub {
public ResumableSub_Store_productById(ir.talsatra.freelance.snappshoppanel.snappshop parent,String _snp) {
this.parent = parent;
this._snp = _snp;
}
ir.talsatra.freelance.snappshoppanel.snappshop parent;
String _snp;
anywheresoftware.b4a.objects.collections.Map _res = null;
String _url = "";
anywheresoftware.b4a.objects.collections.Map _ret = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = -1;
_res = new anywheresoftware.b4a.objects.collections.Map();
// The slug is the value productinit stores as "store_snp"; the fixed lat and lng values are sent
// with every request.
_url = "products/v2/"+parent.__c.SmartStringFormatter("",(Object)(_snp))+"?lat=35.77331&lng=51.418591";
parent.__c.WaitFor("complete", ba, this, (parent._hjob("get",_url,(anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(parent.__c.Null))))));
this.state = 1;
return;
case 1:
this.state = -1;
_ret = (anywheresoftware.b4a.objects.collections.Map) result[0];
_res = _ret;
parent.__c.ReturnFromResumableSub(this,_res);
return;
}
}
}
}
/**
 * Collects other vendors' offers for a store product, optionally limited to one colour id, and
 * puts a summary map first. The list is always initialized; when the lookup fails it is empty and
 * has no summary.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _store_productpricebyidandcolor(String _snp,String _color,String _mysellerid) throws Exception{
ResumableSub_Store_productPriceByIdAndColor rsub = new ResumableSub_Store_productPriceByIdAndColor(this,_snp,_color,_mysellerid);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_Store_productPriceByIdAndColor extends BA.ResumableSub {
public ResumableSub_Store_productPriceByIdAndColor(ir.talsatra.freelance.snappshoppanel.snappshop parent,String _snp,String _color,String _mysellerid) {
this.parent = parent;
this._snp = _snp;
this._color = _color;
this._mysellerid = _mysellerid;
}
ir.talsatra.freelance.snappshoppanel.snappshop parent;
String _snp;
String _color;
String _mysellerid;
anywheresoftware.b4a.objects.collections.List _res = null;
anywheresoftware.b4a.objects.collections.Map _myvendor = null;
anywheresoftware.b4a.objects.collections.Map _ret = null;
anywheresoftware.b4a.objects.collections.List _variants = null;
long _lowpricediscount = 0L;
long _lowprice = 0L;
anywheresoftware.b4a.objects.collections.Map _variant = null;
String _attribute_color = "";
anywheresoftware.b4a.objects.collections.Map _item2 = null;
anywheresoftware.b4a.objects.collections.Map _item = null;
anywheresoftware.b4a.objects.collections.Map _resin = null;
anywheresoftware.b4a.BA.IterableList group10;
int index10;
int groupLen10;
anywheresoftware.b4a.BA.IterableList group12;
int index12;
int groupLen12;
anywheresoftware.b4a.BA.IterableList group18;
int index18;
int groupLen18;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
// Initialized up front so a failed lookup still returns an empty, usable list.
_res = new anywheresoftware.b4a.objects.collections.List();
_res.Initialize();
_myvendor = new anywheresoftware.b4a.objects.collections.Map();
_myvendor.Initialize();
parent.__c.WaitFor("complete", ba, this, (parent._store_productbyid(_snp)));
this.state = 40;
return;
case 40:
this.state = 1;
_ret = (anywheresoftware.b4a.objects.collections.Map) result[0];
if (true) break;

case 1:
this.state = 39;
if (_ret.IsInitialized()) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_variants = new anywheresoftware.b4a.objects.collections.List();
// Each variant carries its attribute ids and its list of vendor offers.
_variants = (anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_ret.Get((Object)("variants")))));
_lowpricediscount = (long) (0);
_lowprice = (long) (0);
if (true) break;

case 4:
this.state = 38;
_variant = new anywheresoftware.b4a.objects.collections.Map();
// Outer loop over variants; each one is checked for its colour before its offers are read.
group10 = _variants;
index10 = 0;
groupLen10 = group10.getSize();
this.state = 41;
if (true) break;

case 41:
this.state = 38;
if (index10 < groupLen10) {
this.state = 6;
_variant = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(group10.Get(index10)));}
if (true) break;

case 42:
this.state = 41;
index10++;
if (true) break;

case 6:
this.state = 7;
_attribute_color = "";
if (true) break;

case 7:
this.state = 14;
_item2 = new anywheresoftware.b4a.objects.collections.Map();
// Scans the variant's attributes for the colour entry; if none matches, _attribute_color stays "".
group12 = (anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_variant.Get((Object)("attribute_ids")))));
index12 = 0;
groupLen12 = group12.getSize();
this.state = 43;
if (true) break;

case 43:
this.state = 14;
if (index12 < groupLen12) {
this.state = 9;
_item2 = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(group12.Get(index12)));}
if (true) break;

case 44:
this.state = 43;
index12++;
if (true) break;

case 9:
this.state = 10;
if (true) break;

// "x0QZq8" is the color attribute id
case 10:
this.state = 13;
if ((_item2.Get((Object)("attribute_id"))).equals((Object)("x0QZq8"))) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
_attribute_color = BA.ObjectToString(_item2.Get((Object)("attribute_value_id")));
 if (true) break;

case 13:
this.state = 44;
 if (true) break;

case 14:
this.state = 37;
// An empty colour argument accepts every variant; otherwise only variants whose colour value id
// equals it are read.
if ((_color).equals("") || (_attribute_color).equals(_color)) { 
this.state = 16;
}if (true) break;

case 16:
this.state = 17;
if (true) break;

case 17:
this.state = 36;
_item = new anywheresoftware.b4a.objects.collections.Map();
group18 = (anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_variant.Get((Object)("vendor")))));
index18 = 0;
groupLen18 = group18.getSize();
this.state = 45;
if (true) break;

case 45:
this.state = 36;
if (index18 < groupLen18) {
this.state = 19;
_item = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(group18.Get(index18)));}
if (true) break;

case 46:
this.state = 45;
index18++;
if (true) break;

case 19:
this.state = 20;
_resin = new anywheresoftware.b4a.objects.collections.Map();
_resin.Initialize();
// One map per vendor offer; special_price is exposed as discount_price.
_resin.Put((Object)("vendor_id"),_item.Get((Object)("vendor_id")));
_resin.Put((Object)("discount_price"),_item.Get((Object)("special_price")));
_resin.Put((Object)("special_price_percent_discount"),_item.Get((Object)("special_price_percent_discount")));
_resin.Put((Object)("price"),_item.Get((Object)("price")));
_resin.Put((Object)("color"),(Object)(_attribute_color));
_resin.Put((Object)("stock"),_item.Get((Object)("stock")));
// An offer counts as discounted only when both its special price and its percent are positive.
_resin.Put((Object)("discount"),(Object)(BA.ObjectToLongNumber(_item.Get((Object)("special_price")))>0 && BA.ObjectToNumber(_item.Get((Object)("special_price_percent_discount")))>0));
// Overwrites the percent stored above with the same value, or 0 when the offer lacks it.
_resin.Put((Object)("special_price_percent_discount"),_item.GetDefault((Object)("special_price_percent_discount"),(Object)(0)));
if (true) break;

// The own offer is kept apart; the others feed the lowest prices
case 20:
this.state = 35;
// The own offer is matched by vendor_id only when mysellerid is non-empty; with "" every offer is
// treated as another vendor.
if ((_mysellerid).equals("") == false && (_mysellerid).equals(BA.ObjectToString(_item.Get((Object)("vendor_id"))))) { 
this.state = 34;
}else {
this.state = 22;
}if (true) break;

case 22:
this.state = 23;
if (true) break;

case 23:
this.state = 26;
// Lowest plain price among other offers; 0 means none seen yet, so the first offer always sets it.
if (_lowprice>BA.ObjectToNumber(_item.Get((Object)("price"))) || _lowprice==0) { 
this.state = 25;
}if (true) break;

case 25:
this.state = 26;
_lowprice = BA.ObjectToLongNumber(_item.Get((Object)("price")));
 if (true) break;

case 26:
this.state = 29;
// A lower positive special price also lowers _lowprice, e.g. an offer of 100 with special 90
// leaves _lowprice at 90.
if ((BA.ObjectToNumber(_item.Get((Object)("special_price")))>0 && _lowprice>BA.ObjectToNumber(_item.Get((Object)("special_price")))) || _lowprice==0) { 
this.state = 28;
}if (true) break;

case 28:
this.state = 29;
_lowprice = BA.ObjectToLongNumber(_item.Get((Object)("special_price")));
 if (true) break;

case 29:
this.state = 32;
// Lowest positive special price among other offers; with no discounted offer it stays 0.
if (BA.ObjectToNumber(_item.Get((Object)("special_price")))>0 && (_lowpricediscount>BA.ObjectToNumber(_item.Get((Object)("special_price"))) || _lowpricediscount==0)) { 
this.state = 31;
}if (true) break;

case 31:
this.state = 32;
_lowpricediscount = BA.ObjectToLongNumber(_item.Get((Object)("special_price")));
 if (true) break;

case 32:
this.state = 35;
// Only other vendors' offers go into the list; the own offer is kept apart in _myvendor.
_res.Add((Object)(_resin.getObject()));
 if (true) break;

case 34:
this.state = 35;
// If the seller has several matching offers, the last one wins.
_myvendor = _resin;
if (true) break;

case 35:
this.state = 46;
 if (true) break;

case 36:
this.state = 37;
 if (true) break;

case 37:
this.state = 42;
 if (true) break;

case 38:
this.state = 39;
// Summary inserted at index 0 with low_price, low_price_discount and myVendor (empty when the
// seller has no offer), so offers start at index 1.
_res.InsertAt((int) (0),(Object)(parent.__c.createMap(new Object[] {(Object)("low_price"),(Object)(_lowprice),(Object)("low_price_discount"),(Object)(_lowpricediscount),(Object)("myVendor"),(Object)(_myvendor.getObject())}).getObject()));
if (true) break;

case 39:
this.state = -1;
parent.__c.ReturnFromResumableSub(this,_res);
return;
}
}
}
}
/**
 * Form-encodes a map as key=value pairs joined by "&", encoding keys and plain values as UTF-8;
 * returns "" for a null or uninitialized map.
 */
public String  _urlencodemap(anywheresoftware.b4a.objects.collections.Map _map) throws Exception{
StringUtils _su = null;
StringBuilderWrapper _sb = null;
boolean _first = false;
Object _v = null;
anywheresoftware.b4a.objects.collections.Map _nested = null;
_su = new anywheresoftware.b4a.objects.StringUtils();
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
_first = true;
// Guards against an uninitialized map, which GET calls pass to hJob as their payload.
if (_map.getObjectOrNull() instanceof java.util.Map && _map.IsInitialized()) { 
{
final anywheresoftware.b4a.BA.IterableList group4 = _map.Keys();
final int groupLen4 = group4.getSize();
int index4 = 0;
for (; index4 < groupLen4;index4++){
Object _k = group4.Get(index4);
_v = _map.Get(_k);
// Every pair after the first is preceded by "&", e.g. {a:1, b:2} gives "a=1&b=2".
if (__c.Not(_first)==__c.True) { 
_sb.Append("&");}
else {
_first = __c.False;}
if (_v== null) { 
// A null value takes this branch, which encodes the string form of the value read again from the
// map.
_sb.Append(__c.SmartStringFormatter("",_su.EncodeUrl(BA.ObjectToString(_k),"UTF8"))+"="+__c.SmartStringFormatter("",_su.EncodeUrl(BA.ObjectToString(_map.Get(_k)),"UTF8"))+"");
 }else if (__c.GetType(_v).toLowerCase().contains("map")) { 
// Nested maps are encoded recursively
_nested = new anywheresoftware.b4a.objects.collections.Map();
_nested = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_map.Get(_k))));
// The class name of the value decides: any name containing "map" is encoded recursively, and the
// nested result is appended without further encoding.
_sb.Append(__c.SmartStringFormatter("",_su.EncodeUrl(BA.ObjectToString(_k),"UTF8"))+"="+__c.SmartStringFormatter("",_urlencodemap(_nested))+"");
 }else {
// Other values are encoded from their string form, e.g. a space becomes "+".
_sb.Append(__c.SmartStringFormatter("",_su.EncodeUrl(BA.ObjectToString(_k),"UTF8"))+"="+__c.SmartStringFormatter("",_su.EncodeUrl(BA.ObjectToString(_map.Get(_k)),"UTF8"))+"");
 };
 }
};
 };
return _sb.ToString();
}
/**
 * Stores the sender for the call and returns SubNotFound, so the runtime looks the sub up in
 * htSubs instead.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
