/*
 * Runs a JavaFX desktop panel: start() sets up process globals and raises the appstart event, and
 * AppStart then walks through startup and, when a seller id comes back, opens the products window
 * and tray icon. Startup claims port 13710 as a single-instance guard, shows a splash, derives a
 * machine-bound user code, seeds default settings, creates the local products table and asks the
 * _snapp client for the seller id. Each ResumableSub class is a state machine. Its resume() loops
 * over `state`, returns at every Sleep or WaitFor, and is re-entered with the awaited event's
 * arguments in `result`. All subs share the static fields that _process_globals creates, so those
 * globals must exist before any sub runs. A license check and an error toast are separate
 * resumable entry points that use the same globals.
 */
package ir.talsatra.freelance.snappshoppanel;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;
import anywheresoftware.b4j.objects.SystemTrayWrapper;
import anywheresoftware.b4j.objects.collections.JSONParser;

import diskutils.DiskUtils;

import javafx.application.Application;
import javafx.stage.Screen;
import javafx.stage.Stage;

public class main extends Application {
	/**
	 * Shows an error two ways: as a tray balloon, and as a 300 by 100 always-on-top toast near the
	 * bottom-right of the primary screen. The text is cleared after three seconds. The toast form
	 * is built on the first call only and reused afterwards, because _frmmsg stays initialized.
	 */
	public static class ResumableSub_msg_error extends BA.ResumableSub {
		public ResumableSub_msg_error(ir.talsatra.freelance.snappshoppanel.main parent,String _text) {
			this.parent = parent;
			this._text = _text;
		}
		ir.talsatra.freelance.snappshoppanel.main parent;
		String _text;
		anywheresoftware.b4j.object.JavaObject _jo = null;
		anywheresoftware.b4j.objects.Form _frm = null;
		anywheresoftware.b4a.objects.B4XViewWrapper _pnl = null;
		anywheresoftware.b4j.objects.LabelWrapper _lbl = null;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

        // Each case sets the next state and breaks back into this loop. Returning leaves the sub
        // until the framework calls resume again.
        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
_jo = new anywheresoftware.b4j.object.JavaObject();
// Wraps the tray icon's native object so displayMessage can be called by reflection. It relies on
// _ticon, which AppStart initializes only after the user code is computed.
_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _ticon.getObject());
_jo.RunMethod("displayMessage",new Object[]{(Object)("Error"),(Object)(_text),(Object)("ERROR")});
if (true) break;

case 1:
this.state = 4;
// On later calls the form already exists, so state 3 is skipped and control goes straight to the
// showing check.
if (_frmmsg.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
}if (true) break;

case 3:
// A hidden utility window owns the notification form so it stays off the taskbar
this.state = 4;
_frm = new anywheresoftware.b4j.objects.Form();
// The owner form is zero-sized, fully transparent and a utility window.
_frm.Initialize(ba,"",(double) (0),(double) (0));
_frm.SetFormStyle("UTILITY");
_frm.getRootPane().setAlpha((double) (0));
_frm.setWindowWidth((double) (0));
_frm.setWindowHeight((double) (0));
_frm.setAlwaysOnTop(anywheresoftware.b4a.keywords.Common.True);
_frm.setIcon(_fx.LoadImage(File.getDirAssets(),"icon.png").getObject());
_frm.setTitle("snappShopNotification");
_frm.Show();
// Positioned after Show so the window exists first; -100000 puts it outside any normal screen
// area.
_frm.setWindowLeft((double) (-100000));
_frmmsg.Initialize(ba,"frm",(double) (300),(double) (100));
_frmmsg.setIcon(_frm.getIcon().getObject());
_frmmsg.setTitle("snappShopNotification");
_frmmsg.SetFormStyle("TRANSPARENT");
_frmmsg.getRootPane().setStyle("-fx-background-color:transparent;");
_frmmsg.setBackColor(JFX.Colors.Transparent);
_frmmsg.SetOwner(_frm);
_frmmsg.setAlwaysOnTop(anywheresoftware.b4a.keywords.Common.True);
_frmmsg.setWindowLeft((double) (5));
// Leaves a 5-pixel margin to the right and below the 300 by 100 toast. For example, maxX 1920 and
// maxY 1080 give left 1615 and top 975.
_frmmsg.setWindowLeft(_fx.getPrimaryScreen().getMaxX()-305.0);
_frmmsg.setWindowTop(_fx.getPrimaryScreen().getMaxY()-105.0);
// Right-to-left orientation so the message text is laid out from the right edge.
_frmmsg.getRootPane().setOrientation(PaneWrapper.AnchorPaneWrapper.ORIENTATION_RIGHT_TO_LEFT);
 if (true) break;

case 4:
this.state = 9;
// Shows the form only if it is hidden. In both cases state 9 then de-iconifies the stage, so a
// minimized toast comes back on every new error.
if (_frmmsg.getShowing()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 9;
_frmmsg.Show();
 if (true) break;

case 9:
this.state = -1;
((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _frmmsg)).GetFieldJO("stage").RunMethod("setIconified",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.False)});
_pnl = new anywheresoftware.b4a.objects.B4XViewWrapper();
// Treats the root pane as a view and paints it white, with no border and a corner radius of 5.
_pnl = (anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _frmmsg.getRootPane().getObject());
_pnl.SetColorAndBorder(_xui.Color_White,(double) (0),_xui.Color_Transparent,(double) (5));
_lbl = new anywheresoftware.b4j.objects.LabelWrapper();
_lbl.Initialize(ba,"");
_lbl.setText(_text);
_lbl.setFont(lib._font);
_lbl.setWrapText(anywheresoftware.b4a.keywords.Common.True);
((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _lbl.getObject())).setColor((int) (0));
// The label is inset 5 pixels on every side. A 300 by 100 pane gives a 290 by 90 label.
_pnl.AddView(_lbl.getObject(),(double) (5),(double) (5),_pnl.getWidth()-10.0,_pnl.getHeight()-10.0);
// Yields for 3000 ms. The framework then resumes this same sub at state 10 with its own _lbl and
// _pnl.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (3000));
this.state = 10;
return;
case 10:
// Clear the message after it has been shown for a while
this.state = -1;
// Removes only the label this call added. The form stays open.
_lbl.RemoveNodeFromParent();
// Color 0 is fully transparent ARGB, so the emptied toast no longer shows a white box.
_pnl.setColor((int) (0));
if (true) break;

            }
        }
        
    }
}public static class ResumableSub_getAppUid extends BA.ResumableSub {
		/**
		 * Builds a per-machine user code. It lists the drives through DiskUtils, asks for each
		 * drive's serial in turn and joins the dash-free serials, then prefixes the user.name
		 * property and an underscore. The result goes back through ReturnFromResumableSub, which
		 * resumes AppStart's WaitFor on "complete".
		 */
		public ResumableSub_getAppUid(ir.talsatra.freelance.snappshoppanel.main parent) {
			this.parent = parent;
		}
		ir.talsatra.freelance.snappshoppanel.main parent;
		String _uid = "";
		DiskUtils _dhh = null;
		boolean _successful = false;
		Object[] _drivenames = null;
		int _i = 0;
		String _driveserial = "";
		int step;
		int limit;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

case 0:
// The id is built from the user name and the serial numbers of the first two drives
this.state = 1;
_uid = "";
_dhh = new DiskUtils();
_dhh.Initialize(ba,"dhh");
_dhh.getAllDrives(ba);
// Waits for the dhh_drives event raised by the DiskUtils instance registered with the "dhh"
// prefix. The empty _dhh_drives and _dhh_result subs give these event names a handler in this
// class.
anywheresoftware.b4a.keywords.Common.WaitFor("dhh_drives", ba, this, null);
this.state = 19;
return;
case 19:
this.state = 1;
// result carries the event arguments in order: the success flag, then the array of drive names.
_successful = (Boolean) result[0];
_drivenames = (Object[]) result[1];
if (true) break;

case 1:
this.state = 18;
// If listing fails, the loop is skipped, the serial part stays empty and the code becomes just the
// user name followed by "_".
if (_successful) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 17;
this.step = 1;
// Indices run from 0 to length-1 with step 1. State 20 tests the bound and state 21 increments. An
// empty array gives limit -1, so the body never runs.
this.limit = (int) (_drivenames.length-1);
_i = (int) (0) ;
this.state = 20;
if (true) break;

case 20:
this.state = 17;
if ((step > 0 && _i <= limit) || (step < 0 && _i >= limit)) this.state = 6;
if (true) break;

case 21:
this.state = 20;
_i = ((int)(0 + _i + step)) ;
if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 12;
// With three drives, only indices 0 and 1 are queried. Reaching index 2 jumps to state 17 and ends
// the loop.
if (_i==2) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 12;
this.state = 17;
if (true) break;

case 12:
this.state = 13;
_dhh.getSerialNumber(ba,BA.ObjectToString(_drivenames[_i]));
anywheresoftware.b4a.keywords.Common.WaitFor("dhh_result", ba, this, null);
this.state = 22;
return;
case 22:
this.state = 13;
_successful = (Boolean) result[0];
_driveserial = (String) result[1];
if (true) break;

case 13:
this.state = 16;
// A failed serial lookup adds nothing but still uses up one of the two drive slots.
if (_successful) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
// For example, serials "ABCD-1234" and "EF-56" produce "ABCD1234EF56".
_uid = _uid+_driveserial.replace("-","");
 if (true) break;

case 16:
this.state = 21;
 if (true) break;

case 17:
this.state = 18;
 if (true) break;

case 18:
this.state = -1;
// With user.name "user1" this yields "user1_ABCD1234EF56". "default" is used when the property is
// absent, and trim only strips surrounding whitespace.
_uid = (anywheresoftware.b4a.keywords.Common.GetSystemProperty("user.name","default")+"_"+_uid).trim();
anywheresoftware.b4a.keywords.Common.LogImpl("46881297",_uid,0);
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, _uid);
return;

            }
        }
        
    }
}public static class ResumableSub_createDB extends BA.ResumableSub {
		/**
		 * Opens the local database through the orm helper inside _app_folder and defines the
		 * products table. It returns false when the connection fails and true otherwise;
		 * createtable's result is only logged.
		 */
		public ResumableSub_createDB(ir.talsatra.freelance.snappshoppanel.main parent) {
			this.parent = parent;
		}
		ir.talsatra.freelance.snappshoppanel.main parent;
		String _table = "";
		anywheresoftware.b4a.objects.collections.Map _fld = null;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
// Uses _app_folder, so AppStart must have pointed it at the data directory and created that folder
// first.
_con._initialize(ba,anywheresoftware.b4a.keywords.Common.True,_app_folder,"db","","",anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 1:
this.state = 6;
if (_con._isconnected()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, false);
return;

case 6:
this.state = -1;
_table = "";
_fld = new anywheresoftware.b4a.objects.collections.Map();
_fld.Initialize();
_table = "products";
// uid is the only column declared unique. Every other column except check_by_bot is varchar 255,
// so values such as price and stock are stored as text with default "0".
_fld.Put((Object)("uid"),(Object)(_con._tvarchar_unique("")));
_fld.Put((Object)("product_id"),(Object)(_con._tvarchar((int) (255),"")));
_fld.Put((Object)("parent_product_id"),(Object)(_con._tvarchar((int) (255),"")));
_fld.Put((Object)("active"),(Object)(_con._tvarchar((int) (255),"")));
_fld.Put((Object)("sku"),(Object)(_con._tvarchar((int) (255),"")));
_fld.Put((Object)("product_number"),(Object)(_con._tvarchar((int) (255),"")));
_fld.Put((Object)("title"),(Object)(_con._tvarchar((int) (255),"")));
_fld.Put((Object)("warranty"),(Object)(_con._tvarchar((int) (255),"")));
_fld.Put((Object)("color_id"),(Object)(_con._tvarchar((int) (255),"")));
_fld.Put((Object)("color_title"),(Object)(_con._tvarchar((int) (255),"")));
_fld.Put((Object)("color_value"),(Object)(_con._tvarchar((int) (255),"")));
_fld.Put((Object)("stock"),(Object)(_con._tvarchar((int) (255),BA.NumberToString(0))));
_fld.Put((Object)("warehouse_stock"),(Object)(_con._tvarchar((int) (255),"")));
_fld.Put((Object)("price"),(Object)(_con._tvarchar((int) (255),BA.NumberToString(0))));
_fld.Put((Object)("thumbnail"),(Object)(_con._tvarchar((int) (255),"")));
_fld.Put((Object)("url"),(Object)(_con._tvarchar((int) (255),"")));
_fld.Put((Object)("buy_box_price"),(Object)(_con._tvarchar((int) (255),BA.NumberToString(0))));
_fld.Put((Object)("buy_box_primary"),(Object)(_con._tvarchar((int) (255),BA.NumberToString(0))));
_fld.Put((Object)("discount"),(Object)(_con._tvarchar((int) (255),"")));
_fld.Put((Object)("discount_price"),(Object)(_con._tvarchar((int) (255),BA.NumberToString(0))));
_fld.Put((Object)("discount_percent"),(Object)(_con._tvarchar((int) (255),"")));
_fld.Put((Object)("discount_start_at"),(Object)(_con._tvarchar((int) (255),"")));
_fld.Put((Object)("discount_end_at"),(Object)(_con._tvarchar((int) (255),"")));
_fld.Put((Object)("discount_stock"),(Object)(_con._tvarchar((int) (255),"")));
_fld.Put((Object)("discount_vendor_share"),(Object)(_con._tvarchar((int) (255),"")));
_fld.Put((Object)("store_snp"),(Object)(_con._tvarchar((int) (255),"")));
_fld.Put((Object)("check_buy_box_price"),(Object)(_con._tvarchar((int) (255),BA.NumberToString(0))));
_fld.Put((Object)("my_low_price"),(Object)(_con._tvarchar((int) (255),BA.NumberToString(0))));
_fld.Put((Object)("update_time"),(Object)(_con._tvarchar((int) (255),BA.NumberToString(0))));
_fld.Put((Object)("buy_price"),(Object)(_con._tvarchar((int) (255),BA.NumberToString(0))));
_fld.Put((Object)("profit_marigin"),(Object)(_con._tvarchar((int) (255),BA.NumberToString(0))));
_fld.Put((Object)("sales_price"),(Object)(_con._tvarchar((int) (255),BA.NumberToString(0))));
// check_by_bot is the one integer column, defaulting to 1.
_fld.Put((Object)("check_by_bot"),(Object)(_con._tint((int) (1),BA.NumberToString(1))));
anywheresoftware.b4a.keywords.Common.LogImpl("47077931",BA.ObjectToString(_con._createtable(_table,_fld)),0);
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, true);
return;

            }
        }
        
    }
}public static class ResumableSub_chcekLicense extends BA.ResumableSub {
		/**
		 * Posts a JSON body with the app name, user code, saved phone and a combined token to the
		 * license server. From a status-200 reply it takes data.date as the result. A result below
		 * 1 stops the bot, shows a message, copies the user code and exits; otherwise it returns
		 * whether the result is positive.
		 */
		public ResumableSub_chcekLicense(ir.talsatra.freelance.snappshoppanel.main parent) {
			this.parent = parent;
		}
		ir.talsatra.freelance.snappshoppanel.main parent;
		anywheresoftware.b4a.objects.collections.Map _pyload = null;
		String _snapp_token = "";
		String _url = "";
		httpjob _job = null;
		int _res = 0;
		anywheresoftware.b4a.objects.collections.Map _req = null;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{
    while (true) {
try {

        while (true) {
            switch (state) {
                case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 6;
// When _stopforlicense is set, the sub returns 0 at once and makes no request.
if (_stopforlicense==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, 0);
return;

case 6:
this.state = 7;
_pyload = new anywheresoftware.b4a.objects.collections.Map();
_pyload.Initialize();
_pyload.Put((Object)("app_name"),(Object)("snappShopPanelBot"));
_pyload.Put((Object)("code"),(Object)(_app_uid));
_pyload.Put((Object)("mobile"),(Object)(_lib._gsetting("snapp_phone","")));
_snapp_token = _lib._gsetting("snapp_token","");
// The token sent has the form "<snapp_token>_<snapp_password>==", built from the stored settings.
_snapp_token = _snapp_token+"_";
_snapp_token = _snapp_token+_lib._gsetting("snapp_password","");
_snapp_token = _snapp_token+"==";
_pyload.Put((Object)("token"),(Object)(_snapp_token));
_url = "https://license-server.example/license/api/v1/license/check";
_job = new httpjob();
_job._initialize(ba,"",main.getObject());
// Allows the request 30 seconds before the job fails.
_job._getrequest().setTimeout((int) (30000));
_job._poststring(_url,((JSONParser.JSONConverter) AbsObjectWrapper.ConvertToWrapper(new JSONParser.JSONConverter(), _pyload.getObject())).ToString());
_job._getrequest().SetContentType("application/json");
// The sender filter means only this job's jobdone event resumes the sub. The empty _jobdone sub is
// that event's handler here.
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, (Object)(_job));
this.state = 31;
return;
case 31:
this.state = 7;
_job = (httpjob) result[0];
// _res starts at 0. An HTTP failure, a non-200 status or a parse exception therefore all lead to
// the expired branch.
_res = (int) (0);
if (true) break;

case 7:
this.state = 20;
if (_job._success) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 19;
// While parsing in states 12 to 15, any exception is caught at the bottom, which moves to state 18
// and records LastException.
this.catchState = 18;
this.state = 12;
if (true) break;

case 12:
this.state = 13;
this.catchState = 18;
_req = new anywheresoftware.b4a.objects.collections.Map();
_req = ((JSONParser.JSONConverter) AbsObjectWrapper.ConvertToWrapper(new JSONParser.JSONConverter(), _job._getstring())).ToMap();
if (true) break;

case 13:
this.state = 16;
// For example, {"status":200,"data":{"date":30}} sets _res to 30 and passes. Status 403 leaves
// _res at 0.
if ((int) (BA.ObjectToNumber(_req.Get((Object)("status"))))==200) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
_res = (int) (BA.ObjectToNumber(((anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) _req.Get((Object)("data")))).Get((Object)("date"))));
 if (true) break;

case 16:
this.state = 19;
 if (true) break;

case 18:
this.state = 19;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("46946844",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 if (true) break;

case 19:
this.state = 20;
this.catchState = 0;
 if (true) break;

case 20:
this.state = 21;
// The job is released on both the success and the failure path before the result is judged.
_job._release();
if (true) break;

case 21:
this.state = 30;
if (_res<1) { 
this.state = 23;
}if (true) break;

case 23:
this.state = 24;
if (true) break;

case 24:
this.state = 29;
// The bot is stopped only if the products module was initialized, which AppStart does once a
// seller id is known.
if (_l_products.IsInitialized()) { 
this.state = 26;
}if (true) break;

case 26:
this.state = 29;
_l_products._stopbot();
 if (true) break;

case 29:
// License expired: copy the user code to the clipboard, tell the user and quit
this.state = 30;
_fx.Clipboard.SetString(_app_uid);
_fx.Msgbox(_mainform,"\u0632\u0645\u0627\u0646 \u062d\u0633\u0627\u0628 \u0634\u0645\u0627 \u0628\u0647 \u067e\u0627\u06cc\u0627\u0646 \u0631\u0633\u06cc\u062f\u060c \u0628\u0627 \u062d\u0633\u0627\u0628 \u06a9\u0627\u0631\u0628\u0631\u06cc\n\t\tt.me/example_support\n\u062f\u0631 \u062a\u0644\u06af\u0631\u0627\u0645 \u062a\u0645\u0627\u0633 \u0628\u06af\u06cc\u0631\u06cc\u062f\n\u0648 \u06a9\u062f \u06a9\u0627\u0631\u0628\u0631\u06cc \u0632\u06cc\u0631 \u0631\u0627 \u0627\u0639\u0644\u0627\u0646 \u06a9\u0646\u06cc\u062f\n"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_app_uid))+"","");
anywheresoftware.b4a.keywords.Common.ExitApplication();
 if (true) break;

case 30:
this.state = -1;
// Returns true only when the server's date value is positive.
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, _res>0);
return;

            }
        }
        
    }
		catch (Exception e) {
			// catchState 0 means no handler region is active, so the exception propagates.
			// Otherwise execution jumps to the recorded handler state.
			if (catchState == 0) {
				throw e;
			}
			state = catchState;
			ba.setLastException(e);
		}
    }
}
}public static class ResumableSub_AppStart extends BA.ResumableSub {
		/**
		 * The startup order matters. _app_folder is set before createDB uses it, the user code
		 * exists before the tray menu shows it, and settings are seeded before _snapp reads
		 * snapp_url. An empty seller id skips the products window and tray icon, but the splash
		 * still closes.
		 */
		public ResumableSub_AppStart(ir.talsatra.freelance.snappshoppanel.main parent,anywheresoftware.b4j.objects.Form _form,String[] _args) {
			this.parent = parent;
			this._form = _form;
			this._args = _args;
		}
		ir.talsatra.freelance.snappshoppanel.main parent;
		anywheresoftware.b4j.objects.Form _form;
		String[] _args;
		anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper _net = null;
		String _uid = "";
		String[] _menuitems = null;
		boolean _resb = false;
		String _sellerid = "";

		@Override
		public void resume(BA ba, Object[] result) throws Exception{
    while (true) {
try {

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
// Replaces the DirApp-based default from _process_globals with the per-user data directory.
_app_folder = File.DirData("snappShopPanel");
_mainform = _form;
_mainform.setIcon(_fx.LoadImage(File.getDirAssets(),"icon.png").getObject());
_net = new anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper();
if (true) break;

case 1:
this.state = 6;
this.catchState = 5;
this.state = 3;
if (true) break;

case 3:
// Binding the port fails when another instance is already running
this.state = 6;
this.catchState = 5;
// The bound server socket acts as the single-instance lock. If binding throws, catchState sends
// control to state 5, which shows a message and exits.
_net.Initialize(ba,(int) (13710),"");
 if (true) break;

case 5:
this.state = 6;
this.catchState = 0;
_fx.Msgbox(_mainform,"\u0646\u0631\u0645 \u0627\u0641\u0632\u0627\u0631 \u0642\u0628\u0644\u0627 \u0628\u0627\u0632 \u0634\u062f\u0647 \u0627\u0633\u062a","");
anywheresoftware.b4a.keywords.Common.ExitApplication();
 if (true) break;

case 6:
this.state = 7;
this.catchState = 0;
// An empty sub-path makes the data folder itself, so the database file can be created there.
File.MakeDir(_app_folder,"");
_mainform.setWindowWidth((double) (450));
_mainform.setWindowHeight((double) (450));
_mainform.getRootPane().LoadLayout(ba,"splash");
// The 450 by 450 transparent splash stays up while the asynchronous steps below run.
_mainform.SetFormStyle("TRANSPARENT");
_mainform.Show();
_dc._initialize(ba);
// _getappuid starts the sub right away and returns a wrapper. WaitFor "complete" resumes here with
// its return value in result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, _getappuid());
this.state = 11;
return;
case 11:
this.state = 7;
_uid = (String) result[0];
_app_uid = _uid;
_lbllicense.setText(_app_uid);
// _ticon_menuclick handles menu clicks by their text. "Products" and "Exit" have actions there,
// and any other item text is copied to the clipboard.
_menuitems = new String[]{"Version: "+_version,_app_uid,"-","Products","-","Exit"};
_ticon.Initialize(ba,"tIcon",_fx.LoadImage(File.getDirAssets(),"icon.png").getObject(),anywheresoftware.b4a.keywords.Common.ArrayToList(_menuitems));
// These defaults are written only when a key is missing, so values the user saved are kept.
_lib._ssettingifnotexist("snapp_price_down_to_price",BA.NumberToString(1));
_lib._ssettingifnotexist("snapp_token","");
_lib._ssettingifnotexist("snapp_phone","");
_lib._ssettingifnotexist("snapp_password","");
_lib._ssettingifnotexist("snapp_seller_id","");
_lib._ssettingifnotexist("snapp_url","https://apix.snappshop.ir/");
_lib._ssettingifnotexist("snapp_check_update_time_by_minute",BA.NumberToString(5));
_lib._ssettingifnotexist("presta_api_url","");
_snapptoken = _lib._gsetting("snapp_token","");
// _snappsellerid is still its initial empty value here. The real id is fetched in state 13 and
// stored afterwards.
_snapp._initialize(ba,_lib._gsetting("snapp_url",""),_snapptoken,_snappsellerid);
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, _createdb());
this.state = 12;
return;
case 12:
this.state = 7;
_resb = (Boolean) result[0];
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (1000));
this.state = 13;
return;
case 13:
this.state = 7;
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, _snapp._selleridone());
this.state = 14;
return;
case 14:
this.state = 7;
_sellerid = (String) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("465597","SellerId: "+_sellerid,0);
if (true) break;

case 7:
this.state = 10;
// Only a non-empty seller id opens the products window and adds the tray icon.
if (!_sellerid.equals("")) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
_snappsellerid = _sellerid;
// Persists the id so snapp_seller_id holds the latest value the client returned.
_lib._ssetting("snapp_seller_id",_snappsellerid);
_l_products._initialize(ba);
_l_products._show();
_stray.Initialize();
_stray.AddTrayIcon(_ticon);
if (true) break;

case 10:
this.state = -1;
_mainform.Close();
 if (true) break;

            }
        }
        
    }
		catch (Exception e) {
			if (catchState == 0) {
				throw e;
			}
			state = catchState;
			ba.setLastException(e);
		}
    }
}
}
/**
 * Called through ba.raiseEvent("appstart") from start(). It runs AppStart until its first wait and
 * then returns.
 */
public static void  _appstart(Form _form,String[] _args) throws Exception{
new ResumableSub_AppStart(null,_form,_args).resume(ba, null);
}
/**
 * Handler for the "complete" event that the WaitFor calls in AppStart wait on.
 */
public static void  _complete(String _result) throws Exception{
}
/**
 * Starts the license check at once and returns a wrapper that callers can wait on with Wait For.
 */
public static Common.ResumableSubWrapper  _chceklicense() throws Exception{
ResumableSub_chcekLicense rsub = new ResumableSub_chcekLicense(null);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static void  _jobdone(httpjob _job) throws Exception{
}
public static Common.ResumableSubWrapper  _createdb() throws Exception{
ResumableSub_createDB rsub = new ResumableSub_createDB(null);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static Common.ResumableSubWrapper  _getappuid() throws Exception{
ResumableSub_getAppUid rsub = new ResumableSub_getAppUid(null);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static void  _dhh_drives(boolean _successful,Object[] _drivenames) throws Exception{
}
public static void  _dhh_result(boolean _successful,String _driveserial) throws Exception{
}
/**
 * Clicking the license label copies the shown user code to the clipboard.
 */
public static String  _lbllicense_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
_fx.Clipboard.SetString(_lbllicense.getText());
return "";
}
public static void  _msg_error(String _text) throws Exception{
new ResumableSub_msg_error(null,_text).resume(ba, null);
}
public static String  _ticon_menuclick(String _action) throws Exception{
if ((_action).equals("Products")) {
_l_products._show();
}else if((_action).equals("Exit")) {
anywheresoftware.b4a.keywords.Common.ExitApplication();
 }else {
// Other menu items (version, user code) are copied to the clipboard
_fx.Clipboard.SetString(_action);
 }
return "";
}
public static Map  _productflds() throws Exception{
// Field definitions: display name, visibility and type
Map map = new Map();
map.Initialize();
map.Put("id", Common.createMap(new Object[]{"name", "", "show", false, "typ", "string"}).getObject());
map.Put("product_id", Common.createMap(new Object[]{"name", "", "show", false, "typ", "string"}).getObject());
map.Put("parent_product_id", Common.createMap(new Object[]{"name", "", "show", false, "typ", "string"}).getObject());
map.Put("active", Common.createMap(new Object[]{"name", "\u0641\u0639\u0627\u0644", "show", false, "typ", "string"}).getObject());
return null;
}
/**
 * The flag makes repeat calls no-ops, so shared state is not reset. Order: this class's globals
 * first, then lib and httputils2service. Checked exceptions are rethrown unchecked.
 */
public static void initializeProcessGlobals() {
        if (!processGlobalsRun) {
            processGlobalsRun = true;
            try {
                _process_globals();
                lib._process_globals();
                httputils2service._process_globals();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

/**
 * Only allocates objects and sets defaults. Their initialize calls happen later in AppStart or the
 * subs, and AppStart overwrites _app_folder.
 */
public static String  _process_globals() throws Exception{
_app_folder = File.getDirApp()+"/Files";
_app_uid = "";
_snapptoken = "";
_snapp = new snappshop();
_snappsellerid = "";
_con = new orm();
_dc = new dateconverter();
_version = "2.1.0.0";
_fx = new JFX();
_mainform = new Form();
_xui = new B4XViewWrapper.XUI();
_l_products = new lproducts();
_stopforlicense = false;
_lbllicense = new LabelWrapper();
_ticon = new SystemTrayWrapper.TrayIconWrapper();
_stray = new SystemTrayWrapper();
_frmmsg = new Form();
return "";
}

public static Class<?> getObject() {
		return main.class;
	}
private static boolean processGlobalsRun = false;
public static main mostCurrent = new main();
public static BA ba;
    static {
		// Created when the class loads. loadHtSubs registers the sub methods so raiseEvent can
		// find _appstart by its event name.
		ba = new FxBA("ir.talsatra.freelance.snappshoppanel", "ir.talsatra.freelance.snappshoppanel.main", null);
		ba.loadHtSubs(main.class);
		// Under a shell BA, the SHELL and CREATE events are raised before the application starts.
		if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "ir.talsatra.freelance.snappshoppanel.main", ba);
		}
	}
	public static void main(String[] args) {
        // Hands control to JavaFX, which constructs the application and calls start() with the
        // primary stage.
        launch(args);
	}
	
	public void start(final Stage stage) {
        try {
            // With prism.lcdtext set to false, JavaFX renders text with grayscale rather than LCD
            // subpixel antialiasing.
            System.setProperty("prism.lcdtext", "false");
            FxBA.application = this;
            Common.setDensity(Screen.getPrimary().getDpi());
			Common.LogDebug("Program started.");
            initializeProcessGlobals();
			final Form form = new Form();
            // Wraps the primary stage as a 600 by 600 form. AppStart later resizes it to 450 by
            // 450 for the splash.
            form.initWithStage(ba, stage, 600.0, 600.0);
		    ba.raiseEvent(null, "appstart", form, (String[]) getParameters().getRaw().toArray(new String[0]));
		} catch (Throwable t) {
			BA.printException(t, true);
            System.exit(1);
		}
	}

public static anywheresoftware.b4a.keywords.Common __c = null;
public static String _app_folder = "";
/**
 * The machine-bound code from getAppUid. It is shown in the label and tray menu and sent to the
 * license server.
 */
public static String _app_uid = "";
public static String _snapptoken = "";
public static ir.talsatra.freelance.snappshoppanel.snappshop _snapp = null;
public static String _snappsellerid = "";
public static ir.talsatra.freelance.snappshoppanel.orm _con = null;
public static ir.talsatra.freelance.snappshoppanel.dateconverter _dc = null;
public static String _version = "";
public static ir.talsatra.freelance.snappshoppanel.lib _lib = null;
public static ir.talsatra.freelance.snappshoppanel.httputils2service _httputils2service = null;
public static anywheresoftware.b4j.objects.JFX _fx = null;
public static anywheresoftware.b4j.objects.Form _mainform = null;
public static anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public static ir.talsatra.freelance.snappshoppanel.lproducts _l_products = null;
/**
 * Starts false. When true, the license check returns 0 without contacting the server.
 */
public static boolean _stopforlicense = false;
public static anywheresoftware.b4j.objects.LabelWrapper _lbllicense = null;
public static anywheresoftware.b4j.objects.SystemTrayWrapper.TrayIconWrapper _ticon = null;
public static anywheresoftware.b4j.objects.SystemTrayWrapper _stray = null;
/**
 * Toast form shared by every msg_error call; it is built on first use.
 */
public static anywheresoftware.b4j.objects.Form _frmmsg = null;
}
