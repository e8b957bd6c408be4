/*
 * Shows a JavaFX window that lists products from the local products table, edits one product at a
 * time in a side panel, and sets prices against the low_price that main._snapp reports for a store
 * listing. _load can first page every product in from main._snapp and upsert them through
 * main._con; _btrefresh_click then filters the rows by the search text and _additem turns each map
 * into label cells. A per-row check runs _updateitem, then _updateviewandisneedupdateprice, then
 * _dbupdatefromsnapp, which merges the remote data, saves it and rewrites the row's labels;
 * _updateitem may then raise the price and post a discount. A timer-driven bot walks the rows
 * marked check_by_bot, using the start button's tag as its work list and _botindex as its
 * position. The resumable subs are state machines that return at each Sleep or WaitFor and
 * continue from the stored state when resumed with the result.
 */
package ir.talsatra.freelance.snappshoppanel;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.ImageViewWrapper;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.MenuItemWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;
import anywheresoftware.b4j.objects.TableViewWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;
import anywheresoftware.b4j.objects.collections.JSONParser;

import java.lang.reflect.Method;
import java.util.HashMap;

import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TextField;
import javafx.scene.layout.Pane;

/**
 * Instances are set up through _initialize; event calls reach the underscore methods because
 * callSub hands dispatch back to the framework's reflected method table.
 */
public class lproducts extends B4AClass.ImplB4AClass implements BA.SubDelegator {

    /**
     * Name-to-method table, loaded once per class by innerInitialize and shared by every
     * instance's BA, so later instances skip the reflection scan.
     */
    public static HashMap<String, Method> htSubs;

    /**
     * Creates this instance's FxBA on the first call only, then runs class_globals (by reflection
     * in shell mode, otherwise as a raised event), so every field below holds a fresh wrapper
     * before _initialize loads the layout into them.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("ir.talsatra.freelance.snappshoppanel", "ir.talsatra.freelance.snappshoppanel.lproducts", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        if (BA.isShellModeRuntimeCheck(ba)) {
            this.getClass().getMethod("_class_globals", lproducts.class).invoke(this, new Object[] {null});
        }
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    public Common __c = null;
    public JFX _fx = null;
    public B4XViewWrapper.XUI _xui = null;
    public Form _frm = null;
    public TableViewWrapper _tv = null;
    /**
     * Column helper wrapped around _tv; _additem and _updateviewandisneedupdateprice reach the row
     * cells through it by the column ids registered in _initialize.
     */
    public ctableview _ctv = null;
    public ButtonWrapper _btrefresh = null;
    public ButtonWrapper _btreload = null;
    public TextInputControlWrapper.TextFieldWrapper _tfsearch = null;
    /**
     * Its tag doubles as the bot's work list: an empty list means stopped, and a non-empty one
     * holds the marked row maps being cycled.
     */
    public ButtonWrapper _btstartautocheck = null;
    public B4XViewWrapper _pnlall = null;
    /**
     * Its tag holds the map of the product being edited; _editopen sets it, and save and both
     * open-in-browser buttons read it back.
     */
    public B4XViewWrapper _pnledit = null;
    /**
     * Its tag holds the suggested lower price computed in _editopen; a click copies it into the
     * price field.
     */
    public LabelWrapper _lbleditpricelow = null;
    public ButtonWrapper _bteditsave = null;
    public ButtonWrapper _bteditclose = null;
    public LabelWrapper _lbledittitle = null;
    public TextInputControlWrapper.TextFieldWrapper _tfstock = null;
    public TextInputControlWrapper.TextFieldWrapper _tfwarehouse_stock = null;
    public TextInputControlWrapper.TextFieldWrapper _tfprice = null;
    /**
     * Re-initialized at the end of each bot round with a random interval; its tick runs the next
     * round.
     */
    public Timer _timer = null;
    public ButtonWrapper _bteditopenstoreurl = null;
    public ImageViewWrapper _ivproduct = null;
    public keypressed _kp = null;
    /**
     * Position in the bot's work list of the next product to check; _stopbot resets it to 0, and
     * -1 makes the next tick stop the bot.
     */
    public int _botindex = 0;
    public TextInputControlWrapper.TextFieldWrapper _tfdiscount_price = null;
    public TextInputControlWrapper.TextFieldWrapper _tfdiscount_start_at = null;
    public TextInputControlWrapper.TextFieldWrapper _tfdiscount_end_at = null;
    public TextInputControlWrapper.TextFieldWrapper _tfdiscount_stock = null;
    /**
     * Its tag keeps the formatted discount percent computed in _tfdiscount_price_textchanged.
     */
    public LabelWrapper _lbldiscountdr = null;
    public TextInputControlWrapper.TextFieldWrapper _tfbuy_price = null;
    public TextInputControlWrapper.TextFieldWrapper _tfprofit_marigin = null;
    public TextInputControlWrapper.TextFieldWrapper _tfsales_price = null;
    /**
     * The selected index is stored directly as check_by_bot, so item order matters (see
     * _initialize).
     */
    public ComboBoxWrapper _cbcheck_by_bot = null;
    /**
     * Shown only while one of the discount date fields has focus.
     */
    public PaneWrapper.ConcretePaneWrapper _pnlcalendar = null;
    public ccalendar _cc = null;
    public ButtonWrapper _btopenseller = null;
    public ButtonWrapper _btcheck = null;
    public main _main = null;
    public lib _lib = null;
    public httputils2service _httputils2service = null;

    /**
     * Starts the row-building sub and returns its wrapper; callers wait on its "complete" event,
     * which carries true once the rows are added.
     */
    public Common.ResumableSubWrapper _additem(List _products) throws Exception {
        ResumableSub_addItem rsub = new ResumableSub_addItem(this, _products);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Appends one table row per product map. The loop runs without yielding; only the final
     * Sleep(1) returns control, after which the sub completes with true, also when _products is
     * uninitialized and no row is added.
     */
    public static class ResumableSub_addItem extends BA.ResumableSub {
        public ResumableSub_addItem(lproducts parent, List _products) {
            this.parent = parent;
            this._products = _products;
        }

        lproducts parent;
        List _products;
        Map _item = null;
        Map _tp = null;
        B4XViewWrapper _lbl = null;
        String _time = "";
        BA.IterableList group2;
        int index2;
        int groupLen2;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;

                    case 0:
                        state = 1;
                        break;

                    case 1:
                        state = 43;
                        if (_products.IsInitialized()) {
                            state = 3;
                        }
                        break;

                    case 3:
                        state = 4;
                        break;

                    case 4:
                        state = 42;
                        _item = new Map();
                        group2 = _products;
                        index2 = 0;
                        groupLen2 = group2.getSize();
                        state = 44;
                        break;

                    case 6:
                        state = 7;
                        _tp = new Map();
                        _tp.Initialize();
                        // The hidden _item column keeps the original map, which every handler
                        // later reads as row value 0; the visible columns get separate labels from
                        // _clblitem.
                        _tp.Put("_item", _item.getObject());
                        _tp.Put("_uid", _item.Get("uid"));
                        // Running number from the current row count, padded to three digits: with
                        // six rows already in the table, the new row shows 007.
                        _tp.Put("#", Common.NumberFormat(parent._tv.getItems().getSize() + 1, 3, 0));
                        _tp.Put("title", parent._clblitem(BA.ObjectToString(_item.Get("title"))).getObject());
                        // A check_by_bot of exactly 1 shows the mark character; any other number
                        // gives an empty label.
                        _tp.Put("check_by_bot", parent._clblitem(BA.ObjectToString((int) BA.ObjectToNumber(_item.Get("check_by_bot")) == 1 ? "\u2714" : "")).getObject());
                        _tp.Put("product_number", parent._clblitem(BA.ObjectToString(_item.Get("product_number"))).getObject());
                        _tp.Put("warranty", parent._clblitem(BA.ObjectToString(_item.Get("warranty"))).getObject());
                        _tp.Put("color", parent._clblitem(BA.ObjectToString(_item.Get("color_title"))).getObject());
                        _tp.Put("stock", parent._clblitem(BA.ObjectToString(_item.Get("stock"))).getObject());
                        _tp.Put("warehouse_stock", parent._clblitem(BA.ObjectToString(_item.Get("warehouse_stock"))).getObject());
                        // Money columns pass through lib._n2s before display, while stock and
                        // percent columns are shown as stored.
                        _tp.Put("price", parent._clblitem(lib._n2s(BA.ObjectToString(_item.Get("price")))).getObject());
                        _tp.Put("discount_price", parent._clblitem(lib._n2s(BA.ObjectToString(_item.Get("discount_price")))).getObject());
                        _tp.Put("discount_percent", parent._clblitem(BA.ObjectToString(_item.Get("discount_percent"))).getObject());
                        break;

                    case 7:
                        // Only non-empty values go through the main._dc date conversion; an empty
                        // string gives a blank cell.
                        if (_item.Get("discount_start_at").equals("") == false) {
                            state = 9;
                        } else {
                            state = 11;
                        }
                        break;

                    case 9:
                        state = 12;
                        _tp.Put("discount_start_at", parent._clblitem(main._dc._arraytodate(main._dc._gregoriantopersian2(BA.ObjectToString(_item.Get("discount_start_at"))))).getObject());
                        break;

                    case 11:
                        state = 12;
                        _tp.Put("discount_start_at", parent._clblitem("").getObject());
                        break;

                    case 12:
                        if (_item.Get("discount_end_at").equals("") == false) {
                            state = 14;
                        } else {
                            state = 16;
                        }
                        break;

                    case 14:
                        state = 17;
                        _tp.Put("discount_end_at", parent._clblitem(main._dc._arraytodate(main._dc._gregoriantopersian2(BA.ObjectToString(_item.Get("discount_end_at"))))).getObject());
                        break;

                    case 16:
                        state = 17;
                        _tp.Put("discount_end_at", parent._clblitem("").getObject());
                        break;

                    case 17:
                        state = 18;
                        _tp.Put("discount_stock", parent._clblitem(BA.ObjectToString(_item.Get("discount_stock"))).getObject());
                        // GetDefault supplies 0 for keys missing from the map, so these cells show
                        // lib._n2s of "0" instead of failing on a missing value.
                        _tp.Put("sales_price", parent._clblitem(lib._n2s(BA.ObjectToString(_item.GetDefault("sales_price", 0)))).getObject());
                        _tp.Put("my_low_price", parent._clblitem(lib._n2s(BA.ObjectToString(_item.GetDefault("my_low_price", 0)))).getObject());
                        _tp.Put("check_buy_box_price", parent._clblitem(lib._n2s(BA.ObjectToString(_item.GetDefault("check_buy_box_price", 0)))).getObject());
                        _lbl = new B4XViewWrapper();
                        // This label carries no text; its background color, set in the branches
                        // below, is the whole buy_boxes cell.
                        _lbl = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), parent._clblitem("").getObject());
                        break;

                    case 18:
                        // Color choice: a positive check_buy_box_price above my_low_price gives
                        // green (ARGB 150,80,200,80); at or below it, red when stock plus
                        // warehouse_stock is positive and nearly transparent when both are zero;
                        // without a positive check_buy_box_price the label is grey. Example: check
                        // 1,000,000 against my_low 990,000 gives green.
                        if ((int) BA.ObjectToNumber(_item.GetDefault("check_buy_box_price", 0)) > 0) {
                            state = 20;
                        } else {
                            state = 34;
                        }
                        break;

                    case 20:
                        state = 21;
                        break;

                    case 21:
                        if (BA.ObjectToNumber(_item.GetDefault("check_buy_box_price", 0)) > BA.ObjectToNumber(_item.GetDefault("my_low_price", 0))) {
                            state = 23;
                        } else {
                            state = 25;
                        }
                        break;

                    case 23:
                        state = 32;
                        _lbl.SetColorAndBorder(B4XViewWrapper.XUI.Color_ARGB(150, 80, 200, 80), 0.0, 0, 100.0);
                        break;

                    case 25:
                        state = 26;
                        break;

                    case 26:
                        if (BA.ObjectToNumber(_item.GetDefault("stock", 0)) + BA.ObjectToNumber(_item.GetDefault("warehouse_stock", 0)) > 0.0) {
                            state = 28;
                        } else {
                            state = 30;
                        }
                        break;

                    case 28:
                        state = 31;
                        _lbl.SetColorAndBorder(B4XViewWrapper.XUI.Color_ARGB(150, 200, 80, 80), 0.0, 0, 100.0);
                        break;

                    case 30:
                        state = 31;
                        _lbl.SetColorAndBorder(B4XViewWrapper.XUI.Color_ARGB(10, 100, 120, 100), 0.0, 0, 100.0);
                        break;

                    case 31:
                        state = 32;
                        break;

                    case 32:
                        state = 35;
                        break;

                    case 34:
                        state = 35;
                        _lbl.SetColorAndBorder(B4XViewWrapper.XUI.Color_ARGB(100, 100, 120, 100), 0.0, 0, 100.0);
                        break;

                    case 35:
                        state = 36;
                        _tp.Put("buy_boxes", _lbl.getObject());
                        break;

                    case 36:
                        // update_time holds epoch milliseconds (DateTime.getNow is what gets
                        // stored); zero or less leaves the cell blank.
                        if (BA.ObjectToNumber(_item.Get("update_time")) > 0.0) {
                            state = 38;
                        } else {
                            state = 40;
                        }
                        break;

                    case 38:
                        state = 41;
                        // DateTime.Time and DateTime.Date follow the global formats set in _show,
                        // so the cell reads as the converted date, a space and HH:mm:ss.
                        _time = lib._timeshow(DateTime.Time(BA.ObjectToLongNumber(_item.Get("update_time"))));
                        _tp.Put("update_time", parent._clblitem(main._dc._arraytodate(main._dc._gregoriantopersian2(DateTime.Date(BA.ObjectToLongNumber(_item.Get("update_time"))))) + " " + _time).getObject());
                        break;

                    case 40:
                        state = 41;
                        _tp.Put("update_time", parent._clblitem("").getObject());
                        break;

                    case 41:
                        state = 45;
                        // The keys of _tp are the same ids registered as columns in _initialize.
                        parent._ctv._addrowmap(_tp);
                        break;

                    case 42:
                        state = 43;
                        break;

                    case 43:
                        state = -1;
                        // Yields once before completing; when _products is uninitialized this is
                        // reached directly with no rows added.
                        Common.Sleep(ba, this, 1);
                        state = 46;
                        return;

                    case 44:
                        state = 42;
                        if (index2 < groupLen2) {
                            state = 6;
                            _item = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) group2.Get(index2));
                        }
                        break;

                    case 45:
                        state = 44;
                        index2++;
                        break;

                    case 46:
                        state = -1;
                        Common.ReturnFromResumableSub(this, true);
                        return;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Each cell gets its own label node with no event name, so _updatetvrowviewvalue can later
     * rewrite one cell's text in place.
     */
    public LabelWrapper _clblitem(String _t) throws Exception {
        LabelWrapper _lbl = new LabelWrapper();
        _lbl.Initialize(ba, "");
        _lbl.setText(_t);
        return _lbl;
    }

    /**
     * Refreshes one product from main._snapp, saves it with lib._dbproductupdate and completes
     * with the merged map.
     */
    public Common.ResumableSubWrapper _dbupdatefromsnapp(Map _product) throws Exception {
        ResumableSub_dbUpdateFromSnapp rsub = new ResumableSub_dbUpdateFromSnapp(this, _product);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * The database row for the uid replaces the passed map, each remote key then overwrites its
     * match in that row, and the store price list fills check_buy_box_price when it has entries.
     * my_low_price and update_time are recomputed last, so each save carries the time of this
     * refresh.
     */
    public static class ResumableSub_dbUpdateFromSnapp extends BA.ResumableSub {
        public ResumableSub_dbUpdateFromSnapp(lproducts parent, Map _product) {
            this.parent = parent;
            this._product = _product;
        }

        lproducts parent;
        Map _product;
        Map _rproduct = null;
        String _key = "";
        List _retl = null;
        BA.IterableList group3;
        int index3;
        int groupLen3;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;

                    case 0:
                        state = 1;
                        // The uid comes from the caller's map with single quotes doubled for the
                        // SQL literal; the selected row then replaces _product, and the next line
                        // reads uid again from that row.
                        _product = main._con._selectm("products", "*", "uid='" + Common.SmartStringFormatter("", _product.Get("uid")).replace("'", "''") + "'");
                        Common.WaitFor("complete", ba, this, main._snapp._productbyid(BA.ObjectToString(_product.Get("uid"))));
                        state = 9;
                        return;

                    case 9:
                        state = 1;
                        _rproduct = (Map) result[0];
                        break;

                    case 1:
                        state = 4;
                        group3 = _rproduct.Keys();
                        index3 = 0;
                        groupLen3 = group3.getSize();
                        state = 10;
                        break;

                    case 3:
                        state = 11;
                        // Remote values win: a key present in both maps takes the remote value,
                        // while keys found only in the database row are kept.
                        _product.Put(_key, _rproduct.Get(_key));
                        break;

                    case 4:
                        state = 5;
                        // Looks up the store offers for this product's store_snp and color_id,
                        // together with the seller id held in main._snappsellerid.
                        Common.WaitFor("complete", ba, this, main._snapp._store_productpricebyidandcolor(BA.ObjectToString(_product.Get("store_snp")), BA.ObjectToString(_product.Get("color_id")), main._snappsellerid));
                        state = 12;
                        return;

                    case 12:
                        state = 5;
                        _retl = (List) result[0];
                        break;

                    case 5:
                        state = 8;
                        // With an empty or uninitialized list, check_buy_box_price keeps whatever
                        // value the row and the remote map gave it.
                        if (_retl.IsInitialized() && _retl.getSize() > 0) {
                            state = 7;
                        }
                        break;

                    case 7:
                        state = 8;
                        // Only the first entry's low_price is used.
                        _product.Put("check_buy_box_price", BA.ObjectToLongNumber(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _retl.Get(0))).Get("low_price")));
                        break;

                    case 8:
                        state = -1;
                        // Computed after the merge, so it reflects the remote price and
                        // discount_price.
                        _product.Put("my_low_price", parent._getmylowprice(_product));
                        _product.Put("update_time", DateTime.getNow());
                        lib._dbproductupdate(_product);
                        Common.ReturnFromResumableSub(this, _product);
                        return;

                    case 10:
                        state = 4;
                        if (index3 < groupLen3) {
                            state = 3;
                            _key = BA.ObjectToString(group3.Get(index3));
                        }
                        break;

                    case 11:
                        state = 10;
                        index3++;
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Hides the editor and re-enables the main panel that _editopen disabled.
     */
    public String _bteditclose_click() throws Exception {
        _pnledit.setVisible(false);
        _pnlall.setEnabled(true);
        return "";
    }

    public String _bteditopenstoreurl_click() throws Exception {
        Map _item = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _pnledit.getTag());
        _openinbrowser(_item, false);
        return "";
    }

    /**
     * Starts the save flow; F1 also calls it while the editor is visible.
     */
    public void _bteditsave_click() throws Exception {
        ResumableSub_btEditSave_Click rsub = new ResumableSub_btEditSave_Click(this);
        rsub.resume(ba, null);
    }

    /**
     * Writes the editor's values back: fields are validated, the remote product is updated with
     * main._snapp._product_update, local-only fields go to the database, and on remote success the
     * row is re-checked through _updateitem and the editor closes. Past validation, the editor
     * panel is disabled while the remote call runs and re-enabled at the end.
     */
    public static class ResumableSub_btEditSave_Click extends BA.ResumableSub {
        public ResumableSub_btEditSave_Click(lproducts parent) {
            this.parent = parent;
        }

        lproducts parent;
        Map _item = null;
        boolean _retb = false;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        state = 1;
                        _item = new Map();
                        _item = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) parent._pnledit.getTag());
                        // Amounts are stored as long, so fractions are dropped: "12.9" becomes 12.
                        // A field that is not a number leaves the map as it was; the check below stops there.
                        if (Common.IsNumber(lib._n2s(parent._tfprice.getText()))) _item.Put("price", (long) Double.parseDouble(lib._n2s(parent._tfprice.getText())));
                        if (Common.IsNumber(lib._n2s(parent._tfstock.getText()))) _item.Put("stock", (long) Double.parseDouble(lib._n2s(parent._tfstock.getText())));
                        if (Common.IsNumber(lib._n2s(parent._tfwarehouse_stock.getText()))) _item.Put("warehouse_stock", (long) Double.parseDouble(lib._n2s(parent._tfwarehouse_stock.getText())));
                        break;

                    case 1:
                        state = 14;
                        // Validation stops at the first non-numeric field in this order and
                        // focuses it; the sub then ends without saving, although any of price,
                        // stock and warehouse_stock that were numeric have already been put into
                        // _item.
                        if (Common.Not(Common.IsNumber(lib._n2s(parent._tfprice.getText())))) {
                            state = 3;
                        } else if (Common.Not(Common.IsNumber(lib._n2s(parent._tfstock.getText())))) {
                            state = 5;
                        } else if (Common.Not(Common.IsNumber(lib._n2s(parent._tfwarehouse_stock.getText())))) {
                            state = 7;
                        } else if (Common.Not(Common.IsNumber(lib._n2s(parent._tfbuy_price.getText())))) {
                            state = 9;
                        } else if (Common.Not(Common.IsNumber(lib._n2s(parent._tfprofit_marigin.getText())))) {
                            state = 11;
                        } else if (Common.Not(Common.IsNumber(lib._n2s(parent._tfsales_price.getText())))) {
                            state = 13;
                        }
                        break;

                    // Returning here ends the sub; the state set just before is never resumed.
                    case 3:
                        state = 14;
                        parent._tfprice.RequestFocus();
                        return;

                    case 5:
                        state = 14;
                        parent._tfstock.RequestFocus();
                        return;

                    case 7:
                        state = 14;
                        parent._tfwarehouse_stock.RequestFocus();
                        return;

                    case 9:
                        state = 14;
                        parent._tfbuy_price.RequestFocus();
                        return;

                    case 11:
                        state = 14;
                        parent._tfprofit_marigin.RequestFocus();
                        return;

                    case 13:
                        state = 14;
                        parent._tfsales_price.RequestFocus();
                        return;

                    case 14:
                        state = 15;
                        // Logs the map about to be sent; the panel stays disabled until the remote
                        // call has finished.
                        Common.LogImpl("41835033", BA.ObjectToString(_item), 0);
                        parent._pnledit.setEnabled(false);
                        break;

                    case 15:
                        state = 18;
                        // The discount is sent only when all six checks pass: a positive discount
                        // price and discount stock after truncation to long, and both dates
                        // accepted by main._dc._isdate. Example: a discount price of 0.5 truncates
                        // to 0 and the discount keys keep their old values.
                        if (Common.IsNumber(lib._n2s(parent._tfdiscount_price.getText())) && (long) Double.parseDouble(lib._n2s(parent._tfdiscount_price.getText())) > 0L && main._dc._isdate(parent._tfdiscount_start_at.getText()) && main._dc._isdate(parent._tfdiscount_end_at.getText()) && Common.IsNumber(lib._n2s(parent._tfdiscount_stock.getText())) && (long) Double.parseDouble(lib._n2s(parent._tfdiscount_stock.getText())) > 0L) {
                            state = 17;
                        }
                        break;

                    case 17:
                        state = 18;
                        _item.Put("discount_price", (long) Double.parseDouble(lib._n2s(parent._tfdiscount_price.getText())));
                        _item.Put("discount_stock", (long) Double.parseDouble(lib._n2s(parent._tfdiscount_stock.getText())));
                        // The entered dates go through main._dc._persiantogregorian2 and
                        // _arraytodate, and each slash becomes a dash before sending.
                        _item.Put("discount_start_at", main._dc._arraytodate(main._dc._persiantogregorian2(parent._tfdiscount_start_at.getText())).replace("/", "-"));
                        _item.Put("discount_end_at", main._dc._arraytodate(main._dc._persiantogregorian2(parent._tfdiscount_end_at.getText())).replace("/", "-"));
                        break;

                    case 18:
                        state = 19;
                        // Completes with a Boolean that decides below whether the row is refreshed
                        // and the editor closed.
                        Common.WaitFor("complete", ba, this, main._snapp._product_update(_item));
                        state = 23;
                        return;

                    case 23:
                        state = 19;
                        _retb = (Boolean) result[0];
                        // the local-only fields are stored whether or not the remote update succeeded
                        _item.Put("buy_price", lib._n2s(parent._tfbuy_price.getText()));
                        _item.Put("profit_marigin", lib._n2s(parent._tfprofit_marigin.getText()));
                        _item.Put("sales_price", lib._n2s(parent._tfsales_price.getText()));
                        _item.Put("update_time", DateTime.getNow());
                        _item.Put("check_by_bot", parent._cbcheck_by_bot.getSelectedIndex());
                        // The map returned by lib._dbproductupdateandresult replaces _item, so
                        // _updateitem below works on what the database returned.
                        _item = lib._dbproductupdateandresult(_item);
                        break;

                    case 19:
                        state = 22;
                        // On failure the editor stays open with its fields unchanged and is only
                        // re-enabled.
                        if (_retb) {
                            state = 21;
                        }
                        break;

                    case 21:
                        state = 22;
                        // _updateitem is started but not awaited, so the editor closes while the
                        // price check is still running.
                        parent._updateitem(_item);
                        parent._bteditclose_click();
                        break;

                    case 22:
                        state = -1;
                        parent._pnledit.setEnabled(true);
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Context-menu refresh of the selected row: it re-reads the product and redraws the row
     * through _updateviewandisneedupdateprice, without the price step that _btcheck_click runs
     * through _updateitem.
     */
    public void _btitemupdate_click() throws Exception {
        ResumableSub_btItemUpdate_Click rsub = new ResumableSub_btItemUpdate_Click(this);
        rsub.resume(ba, null);
    }

    public static class ResumableSub_btItemUpdate_Click extends BA.ResumableSub {
        public ResumableSub_btItemUpdate_Click(lproducts parent) {
            this.parent = parent;
        }

        lproducts parent;
        Map _item = null;
        Map _product = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        state = 1;
                        break;

                    case 1:
                        state = 6;
                        // No selection ends the sub without work.
                        if (parent._tv.getSelectedRow() == -1) {
                            state = 3;
                        }
                        break;

                    case 3:
                        state = 6;
                        return;

                    case 6:
                        state = 7;
                        _item = new Map();
                        _item = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) parent._tv.getSelectedRowValues()[0]);
                        break;

                    case 7:
                        state = 12;
                        // A row value that is not an initialized map also ends the sub.
                        if (_item.IsInitialized() == false) {
                            state = 9;
                        }
                        break;

                    case 9:
                        state = 12;
                        return;

                    case 12:
                        state = -1;
                        Common.WaitFor("complete", ba, this, parent._updateviewandisneedupdateprice(_item));
                        state = 13;
                        return;

                    case 13:
                        state = -1;
                        _product = (Map) result[0];
                        break;

                    default:
                        break;
                }
            }
        }
    }

    public String _btopenseller_click() throws Exception {
        Map _item = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _pnledit.getTag());
        _openinbrowser(_item, true);
        return "";
    }

    /**
     * Rebuilds the table from the whole products table, keeping only rows that match the search
     * text; _load and the delayed search both end here.
     */
    public void _btrefresh_click() throws Exception {
        ResumableSub_btRefresh_Click rsub = new ResumableSub_btRefresh_Click(this);
        rsub.resume(ba, null);
    }

    /**
     * Matching uses the JSON text of each row map, lower-cased on both sides, so keys as well as
     * values can match: a term equal to a column name such as price matches every row.
     */
    public static class ResumableSub_btRefresh_Click extends BA.ResumableSub {
        public ResumableSub_btRefresh_Click(lproducts parent) {
            this.parent = parent;
        }

        lproducts parent;
        List _res = null;
        List _items = null;
        String[] _regand = null;
        List _res1 = null;
        Map _item = null;
        int _added = 0;
        int _i = 0;
        String[] _reg = null;
        boolean _retb = false;
        BA.IterableList group9;
        int index9;
        int groupLen9;
        int step11;
        int limit11;
        BA.IterableList group24;
        int index24;
        int groupLen24;
        int step25;
        int limit25;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        state = 1;
                        // Cleared first, so _additem numbers the new rows from 001.
                        parent._tv.getItems().Clear();
                        _res = new List();
                        _res.Initialize();
                        _items = new List();
                        // Every row is read each time; all filtering happens in memory below.
                        _items = main._con._selectl("products", "*", "", "");
                        break;

                    case 1:
                        // "&" requires every term to match, otherwise "+" separates alternatives
                        if (parent._tfsearch.getText().contains("&")) {
                            state = 3;
                        } else {
                            state = 20;
                        }
                        break;

                    case 3:
                        state = 4;
                        // Example: "red&64" gives the terms red and 64, and a row is kept only if
                        // its JSON contains both.
                        _regand = Regex.Split("&", parent._tfsearch.getText());
                        _res1 = new List();
                        _res1.Initialize();
                        break;

                    case 4:
                        state = 18;
                        _item = new Map();
                        group9 = _items;
                        index9 = 0;
                        groupLen9 = group9.getSize();
                        state = 34;
                        break;

                    case 6:
                        state = 7;
                        // Counts the matching terms of the current row; reset for each row.
                        _added = 0;
                        break;

                    case 7:
                        state = 14;
                        step11 = 1;
                        limit11 = _regand.length - 1;
                        _i = 0;
                        state = 36;
                        break;

                    case 9:
                        state = 10;
                        break;

                    case 10:
                        state = 13;
                        // The map is converted to JSON once per term per row.
                        if (((JSONParser.JSONConverter) AbsObjectWrapper.ConvertToWrapper(new JSONParser.JSONConverter(), _item.getObject())).ToString().toLowerCase().contains(_regand[_i].toLowerCase())) {
                            state = 12;
                        }
                        break;

                    case 12:
                        state = 13;
                        _added++;
                        break;

                    case 13:
                        state = 37;
                        break;

                    case 14:
                        state = 17;
                        // Every term must match: with terms red and 64, a row containing only red
                        // ends with _added at 1 of 2 and is dropped.
                        if (_added == _regand.length) {
                            state = 16;
                        }
                        break;

                    case 16:
                        state = 17;
                        _res1.Add(_item.getObject());
                        break;

                    case 17:
                        state = 35;
                        break;

                    case 18:
                        state = 33;
                        break;

                    case 20:
                        state = 21;
                        // Example: "red+blue" keeps rows whose JSON contains either term; a text
                        // with neither & nor + is a single term.
                        _reg = Regex.Split("\\+", parent._tfsearch.getText());
                        _res1 = new List();
                        _res1.Initialize();
                        break;

                    case 21:
                        state = 32;
                        _item = new Map();
                        group24 = _items;
                        index24 = 0;
                        groupLen24 = group24.getSize();
                        state = 38;
                        break;

                    case 23:
                        state = 24;
                        break;

                    case 24:
                        state = 31;
                        step25 = 1;
                        limit25 = _reg.length - 1;
                        _i = 0;
                        state = 40;
                        break;

                    case 26:
                        state = 27;
                        break;

                    case 27:
                        state = 30;
                        if (((JSONParser.JSONConverter) AbsObjectWrapper.ConvertToWrapper(new JSONParser.JSONConverter(), _item.getObject())).ToString().toLowerCase().contains(_reg[_i].toLowerCase())) {
                            state = 29;
                        }
                        break;

                    case 29:
                        // After the first matching term the row is added and the term loop is left
                        // through state 31, so a row matching several terms is added only once.
                        _res1.Add(_item.getObject());
                        state = 31;
                        break;

                    case 30:
                        state = 41;
                        break;

                    case 31:
                        state = 39;
                        break;

                    case 32:
                        state = 33;
                        break;

                    case 33:
                        state = -1;
                        _res = _res1;
                        // Only the filtered list reaches _additem, and the refresh ends after its
                        // completion.
                        Common.WaitFor("complete", ba, this, parent._additem(_res));
                        state = 42;
                        return;

                    case 42:
                        state = -1;
                        _retb = (Boolean) result[0];
                        break;

                    case 34:
                        state = 18;
                        if (index9 < groupLen9) {
                            state = 6;
                            _item = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) group9.Get(index9));
                        }
                        break;

                    case 35:
                        state = 34;
                        index9++;
                        break;

                    case 36:
                        state = 14;
                        if ((step11 > 0 && _i <= limit11) || (step11 < 0 && _i >= limit11)) {
                            state = 9;
                        }
                        break;

                    case 37:
                        state = 36;
                        _i = 0 + _i + step11;
                        break;

                    case 38:
                        state = 32;
                        if (index24 < groupLen24) {
                            state = 23;
                            _item = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) group24.Get(index24));
                        }
                        break;

                    case 39:
                        state = 38;
                        index24++;
                        break;

                    case 40:
                        state = 31;
                        if ((step25 > 0 && _i <= limit25) || (step25 < 0 && _i >= limit25)) {
                            state = 26;
                        }
                        break;

                    case 41:
                        state = 40;
                        _i = 0 + _i + step25;
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Reload forces the remote download of every page before the table is rebuilt.
     */
    public String _btreload_click() throws Exception {
        _load(true);
        return "";
    }

    /**
     * Toggles the bot. With an empty tag list it builds the work list from the rows whose map has
     * check_by_bot 1, in table order, and runs the first round at once; with a non-empty list it
     * stops the bot.
     */
    public String _btstartautocheck_click() throws Exception {
        List _products = null;
        Object[] _o = null;
        // _botindex is not reset on start: it is 0 after _stopbot unless the context menu set a
        // start position just before calling this.
        if (((List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _btstartautocheck.getTag())).getSize() == 0) {
            _products = new List();
            _products.Initialize();
            final int limit = _tv.getItems().getSize() - 1;
            for (int _i = 0; _i <= limit; _i++) {
                _o = (Object[]) _tv.getItems().Get(_i);
                // Reads the hidden map in column 0 of each row, not the displayed labels.
                if ((int) BA.ObjectToNumber(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _o[0])).Get("check_by_bot")) == 1) {
                    _products.Add(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _o[0])).getObject());
                }
            }
            _btstartautocheck.setTag(_products.getObject());
            _btstartautocheck.setText("\u062a\u0648\u0642\u0641 \u0628\u0631\u0631\u0633\u06cc \u062e\u0648\u062f\u06a9\u0627\u0631");
            // Initialize only arms the timer's interval and event name; the first round runs
            // through the direct call below, and each round re-enables the timer at its end.
            _timer.Initialize(ba, "timer", 1000L);
            _timer_tick();
        } else {
            // A non-empty tag means the bot is running, so this click stops it.
            _stopbot();
        }
        return "";
    }

    /**
     * Receives a picked date as an int array and writes it, through main._dc._arraytodate, into
     * whichever discount date field _kp._getfocused returns; with neither focused nothing changes.
     */
    public String _cc_date(int[] _date) throws Exception {
        if (_kp._getfocused().equals((Node) _tfdiscount_start_at.getObject())) {
            _tfdiscount_start_at.setText(main._dc._arraytodate(_date));
        }
        if (_kp._getfocused().equals((Node) _tfdiscount_end_at.getObject())) {
            _tfdiscount_end_at.setText(main._dc._arraytodate(_date));
        }
        return "";
    }

    /**
     * Gives every field a new, uninitialized wrapper; LoadLayout in _initialize connects the
     * designer views to them, and the remaining ones are initialized in code.
     */
    public String _class_globals() throws Exception {
        _fx = new JFX();
        _xui = new B4XViewWrapper.XUI();
        _frm = new Form();
        _tv = new TableViewWrapper();
        _ctv = new ctableview();
        _btrefresh = new ButtonWrapper();
        _btreload = new ButtonWrapper();
        _tfsearch = new TextInputControlWrapper.TextFieldWrapper();
        _btstartautocheck = new ButtonWrapper();
        _pnlall = new B4XViewWrapper();
        _pnledit = new B4XViewWrapper();
        _lbleditpricelow = new LabelWrapper();
        _bteditsave = new ButtonWrapper();
        _bteditclose = new ButtonWrapper();
        _lbledittitle = new LabelWrapper();
        _tfstock = new TextInputControlWrapper.TextFieldWrapper();
        _tfwarehouse_stock = new TextInputControlWrapper.TextFieldWrapper();
        _tfprice = new TextInputControlWrapper.TextFieldWrapper();
        _timer = new Timer();
        _bteditopenstoreurl = new ButtonWrapper();
        _ivproduct = new ImageViewWrapper();
        _kp = new keypressed();
        _botindex = 0;
        _tfdiscount_price = new TextInputControlWrapper.TextFieldWrapper();
        _tfdiscount_start_at = new TextInputControlWrapper.TextFieldWrapper();
        _tfdiscount_end_at = new TextInputControlWrapper.TextFieldWrapper();
        _tfdiscount_stock = new TextInputControlWrapper.TextFieldWrapper();
        _lbldiscountdr = new LabelWrapper();
        _tfbuy_price = new TextInputControlWrapper.TextFieldWrapper();
        _tfprofit_marigin = new TextInputControlWrapper.TextFieldWrapper();
        _tfsales_price = new TextInputControlWrapper.TextFieldWrapper();
        _cbcheck_by_bot = new ComboBoxWrapper();
        _pnlcalendar = new PaneWrapper.ConcretePaneWrapper();
        _cc = new ccalendar();
        _btopenseller = new ButtonWrapper();
        _btcheck = new ButtonWrapper();
        return "";
    }

    /**
     * Runs the full check on the selected row: refresh from the remote service and, when the
     * buy-box state calls for it, the price change in _updateitem; the returned wrapper is not
     * awaited.
     */
    public String _btcheck_click() throws Exception {
        Map _item = null;
        if (_tv.getSelectedRow() == -1) {
            return "";
        }
        _item = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _tv.getSelectedRowValues()[0]);
        if (_item.IsInitialized() == false) {
            return "";
        }
        _updateitem(_item);
        return "";
    }

    public void _complete(boolean _success) throws Exception {
    }

    /**
     * Opens the editor for a row map; ENTER on the table, a double-click and the context menu all
     * call it.
     */
    public void _editopen(Map _item) throws Exception {
        ResumableSub_editOpen rsub = new ResumableSub_editOpen(this, _item);
        rsub.resume(ba, null);
    }

    /**
     * Fills the editor from the map, shows it, focuses the price field and downloads the
     * thumbnail; the main panel stays disabled until _bteditclose_click.
     */
    public static class ResumableSub_editOpen extends BA.ResumableSub {
        public ResumableSub_editOpen(lproducts parent, Map _item) {
            this.parent = parent;
            this._item = _item;
        }

        lproducts parent;
        Map _item;
        httpjob _job = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        state = 1;
                        parent._pnlall.setEnabled(false);
                        parent._ivproduct.setVisible(false);
                        // Save and both browser buttons read the edited map back from this tag.
                        parent._pnledit.setTag(_item.getObject());
                        parent._lbledittitle.setText(BA.ObjectToString(_item.Get("title")));
                        break;

                    case 1:
                        state = 4;
                        // A non-empty color_title is appended in parentheses: a title with color
                        // red reads "Title (red)".
                        if (_item.Get("color_title").equals("") == false) {
                            state = 3;
                        }
                        break;

                    case 3:
                        state = 4;
                        parent._lbledittitle.setText(parent._lbledittitle.getText() + " (" + BA.ObjectToString(_item.Get("color_title")) + ")");
                        break;

                    case 4:
                        state = 5;
                        parent._tfstock.setText(BA.ObjectToString(_item.Get("stock")));
                        parent._tfwarehouse_stock.setText(BA.ObjectToString(_item.Get("warehouse_stock")));
                        parent._tfprice.setText(BA.ObjectToString(_item.Get("price")));
                        parent._tfprice.setText(BA.ObjectToString(_item.Get("price")));
                        parent._tfdiscount_price.setText(BA.ObjectToString(_item.Get("discount_price")));
                        Common.LogImpl("41376272", BA.ObjectToString(_item.Get("discount_start_at")), 0);
                        Common.LogImpl("41376273", BA.ObjectToString(_item.Get("discount_end_at")), 0);
                        // Stored discount dates are shown after main._dc._gregoriantopersian2 and
                        // _arraytodate, the reverse of the path used on save.
                        parent._tfdiscount_start_at.setText(main._dc._arraytodate(main._dc._gregoriantopersian2(BA.ObjectToString(_item.Get("discount_start_at")))));
                        parent._tfdiscount_end_at.setText(main._dc._arraytodate(main._dc._gregoriantopersian2(BA.ObjectToString(_item.Get("discount_end_at")))));
                        parent._tfdiscount_stock.setText(BA.ObjectToString(_item.Get("discount_stock")));
                        // one percent below the current price, minus one
                        parent._lbleditpricelow.setTag((long) (BA.ObjectToNumber(_item.Get("price")) * 0.99 - 1.0));
                        // Example: a price of 1,000,000 gives a tag of 989,999 (1,000,000 × 0.99 −
                        // 1, truncated to long); clicking the label copies that value into the
                        // price field.
                        parent._lbleditpricelow.setText("\u0645\u0628\u0644\u063a \u0645\u062c\u0627\u0632 \u06a9\u0627\u0647\u0634: " + lib._n2s(BA.ObjectToString(parent._lbleditpricelow.getTag())));
                        parent._tfbuy_price.setText(BA.ObjectToString(_item.Get("buy_price")));
                        parent._tfprofit_marigin.setText(BA.ObjectToString(_item.Get("profit_marigin")));
                        parent._tfsales_price.setText(BA.ObjectToString(_item.Get("sales_price")));
                        // The stored check_by_bot value becomes the combo index directly, so it
                        // relies on the two items added in _initialize.
                        parent._cbcheck_by_bot.setSelectedIndex((int) BA.ObjectToNumber(_item.Get("check_by_bot")));
                        parent._pnledit.setVisible(true);
                        // Yields once after showing the panel; the price field is focused and
                        // selected only after that.
                        Common.Sleep(ba, this, 1);
                        state = 9;
                        return;

                    case 9:
                        state = 5;
                        parent._tfprice.RequestFocus();
                        parent._tfprice.SelectAll();
                        _job = new httpjob();
                        // The job reports to this class, so the WaitFor below receives the job
                        // itself when the download ends.
                        _job._initialize(ba, "", parent);
                        _job._download(BA.ObjectToString(_item.Get("thumbnail")));
                        Common.WaitFor("jobdone", ba, this, _job);
                        state = 10;
                        return;

                    case 10:
                        state = 5;
                        _job = (httpjob) result[0];
                        break;

                    case 5:
                        state = 8;
                        // On a failed download the image view stays hidden; the job is released
                        // either way.
                        if (_job._success) {
                            state = 7;
                        }
                        break;

                    case 7:
                        state = 8;
                        parent._ivproduct.SetImage(_job._getbitmap().getObject());
                        parent._ivproduct.setVisible(true);
                        break;

                    case 8:
                        state = -1;
                        _job._release();
                        break;

                    default:
                        break;
                }
            }
        }
    }

    public void _jobdone(httpjob _job) throws Exception {
    }

    /**
     * Lowest of price and a positive discount_price. Examples: price 500,000 with discount 480,000
     * gives 480,000; with discount 0 or 520,000 it gives 500,000.
     */
    public long _getmylowprice(Map _product) throws Exception {
        long _retl = BA.ObjectToLongNumber(_product.Get("price"));
        if (BA.ObjectToNumber(_product.Get("discount_price")) > 0.0 && BA.ObjectToNumber(_product.Get("discount_price")) < _retl) {
            _retl = BA.ObjectToLongNumber(_product.Get("discount_price"));
        }
        return _retl;
    }

    /**
     * Must run before _show: it sets up BA and the fields, loads the layout, stylesheet and icon,
     * scales fonts, defines the table columns, loads the data and attaches the context menu.
     */
    public String _initialize(BA _ba) throws Exception {
        innerInitialize(_ba);
        _frm.Initialize(ba, "frm", 600.0, 600.0);
        _frm.getRootPane().LoadLayout(ba, "lProducts");
        _frm.getStylesheets().Add(File.GetUri(File.getDirAssets(), "1.css"));
        _frm.setIcon(JFX.LoadImage(File.getDirAssets(), "icon.png").getObject());
        lib._fontscale((PaneWrapper.ConcretePaneWrapper) AbsObjectWrapper.ConvertToWrapper(new PaneWrapper.ConcretePaneWrapper(), (Pane) _frm.getRootPane().getObject()));
        _kp._initialize(ba, _frm, this, "kp");
        // Resets the bot state, so the start button's tag holds an empty list before any click or
        // tick reads it.
        _stopbot();
        // These two items define the stored values through their order, index 0 then index 1, and
        // 1 is the value every check_by_bot test here looks for.
        _cbcheck_by_bot.getItems().Add("\u062e\u06cc\u0631\u060c \u0628\u0631\u0631\u0633\u06cc \u0646\u0634\u0648\u062f");
        _cbcheck_by_bot.getItems().Add("\u0628\u0644\u0647\u060c \u0628\u0631\u0631\u0633\u06cc \u0634\u0648\u062f");
        _ctv._initialize(ba, _tv);
        // The first two columns, registered with false and zero sizes, carry the raw map and the
        // uid; handlers read the map as row value 0, so _item must stay the first column.
        _ctv._addcolumn(-1, "_item", "_item", false, 0.0, 0.0, Common.Null);
        _ctv._addcolumn(-1, "_uid", "_uid", false, 0.0, 0.0, Common.Null);
        _ctv._addcolumn(-1, "#", "#", true, 40.0, 40.0, Common.Null);
        _ctv._addcolumn(-1, "title", "\u0646\u0627\u0645 \u0645\u062d\u0635\u0648\u0644", true, 100.0, -1.0, Common.Null);
        _ctv._addcolumn(-1, "check_by_bot", "\u0628\u0631\u0633\u06cc \u0628\u0627 \u0628\u0627\u062a", true, 40.0, 40.0, Common.Null);
        _ctv._addcolumn(-1, "product_number", "\u0634\u0645\u0627\u0631\u0647 \u06a9\u0627\u0644\u0627", true, 100.0, 100.0, Common.Null);
        _ctv._addcolumn(-1, "warranty", "\u06af\u0627\u0631\u0627\u0646\u062a\u06cc", true, 50.0, 100.0, Common.Null);
        _ctv._addcolumn(-1, "color", "\u0631\u0646\u06af", true, 100.0, 100.0, Common.Null);
        _ctv._addcolumn(-1, "stock", "\u0645\u0648\u062c\u0648\u062f\u06cc \u0641\u0631\u0648\u0634\u06af\u0627\u0647", true, 50.0, 50.0, Common.Null);
        _ctv._addcolumn(-1, "warehouse_stock", "\u0645\u0648\u062c\u0648\u062f\u06cc \u0627\u0633\u0646\u067e", true, 50.0, 50.0, Common.Null);
        _ctv._addcolumn(-1, "price", "\u0642\u06cc\u0645\u062a \u0641\u0631\u0648\u0634", true, 100.0, 100.0, Common.Null);
        _ctv._addcolumn(-1, "discount_price", "\u0642\u06cc\u0645\u062a \u0628\u0627 \u062a\u062e\u0641\u06cc\u0641", true, 100.0, 100.0, Common.Null);
        _ctv._addcolumn(-1, "discount_percent", "\u062f\u0631\u0635\u062f \u062a\u062e\u0641\u06cc\u0641", true, 40.0, 40.0, Common.Null);
        _ctv._addcolumn(-1, "discount_start_at", "\u062a\u0627\u0631\u06cc\u062e \u0634\u0631\u0648\u0639 \u062a\u062e\u0641\u06cc\u0641", true, 75.0, 75.0, Common.Null);
        _ctv._addcolumn(-1, "discount_end_at", "\u062a\u0627\u0631\u06cc\u062e \u067e\u0627\u06cc\u0627\u0646 \u062a\u062e\u0641\u06cc\u0641", true, 75.0, 75.0, Common.Null);
        _ctv._addcolumn(-1, "discount_stock", "\u0645\u062c\u0648\u062f\u06cc \u062f\u0631 \u062a\u062e\u0641\u06cc\u0641", true, 40.0, 40.0, Common.Null);
        _ctv._addcolumn(-1, "sales_price", "\u06a9\u0641 \u0642\u06cc\u0645\u062a \u0641\u0631\u0648\u0634", true, 100.0, 100.0, Common.Null);
        _ctv._addcolumn(-1, "my_low_price", "\u067e\u0627\u06cc\u06cc\u0646\u200c\u062a\u0631\u06cc\u0646 \u0642\u06cc\u0645\u062a \u0645\u0646", true, 100.0, 100.0, Common.Null);
        _ctv._addcolumn(-1, "check_buy_box_price", "\u0642\u06cc\u0645\u062a \u0646\u0641\u0631 \u0627\u0648\u0644", true, 100.0, 100.0, Common.Null);
        // Holds the colored label set by _additem and recolored by
        // _updateviewandisneedupdateprice.
        _ctv._addcolumn(-1, "buy_boxes", "\u0628\u0631\u0646\u062f\u0647", true, 32.5, 32.5, Common.Null);
        _ctv._addcolumn(-1, "update_time", "\u0622\u062e\u0631\u06cc\u0646 \u0622\u067e\u062f\u06cc\u062a", true, 110.0, 110.0, Common.Null);
        _ctv._setcolumnresizepolicy(true);
        _ctv._columnrefresh();
        _load(false);
        MenuItemWrapper.ContextMenuWrapper cm = new MenuItemWrapper.ContextMenuWrapper();
        cm.Initialize(ba, "cm");
        MenuItemWrapper.ConcreteMenuItemWrapper mi = new MenuItemWrapper.ConcreteMenuItemWrapper();
        // All six items share the event name tvCm; _tvcm_action tells them apart by comparing the
        // sender's text with these same literals, so a text changed here must be changed there
        // too.
        mi.Initialize(ba, "\u0648\u06cc\u0631\u0627\u06cc\u0634", "tvCm");
        cm.getMenuItems().Add(mi.getObject());
        mi = new MenuItemWrapper.ConcreteMenuItemWrapper();
        mi.Initialize(ba, "\u0628\u0647\u200c\u0631\u0648\u0632 \u0631\u0633\u0627\u0646\u06cc", "tvCm");
        cm.getMenuItems().Add(mi.getObject());
        mi = new MenuItemWrapper.ConcreteMenuItemWrapper();
        mi.Initialize(ba, "\u0628\u0627\u0632\u06a9\u0631\u062f\u0646 \u062f\u0631 \u067e\u0646\u0644 \u0641\u0631\u0648\u0634", "tvCm");
        cm.getMenuItems().Add(mi.getObject());
        mi = new MenuItemWrapper.ConcreteMenuItemWrapper();
        mi.Initialize(ba, "\u0628\u0627\u0632\u06a9\u0631\u062f\u0646 \u062f\u0631 \u0641\u0631\u0648\u0634\u06af\u0627\u0647", "tvCm");
        cm.getMenuItems().Add(mi.getObject());
        mi = new MenuItemWrapper.ConcreteMenuItemWrapper();
        mi.Initialize(ba, "\u0628\u0631\u0633\u06cc", "tvCm");
        cm.getMenuItems().Add(mi.getObject());
        mi = new MenuItemWrapper.ConcreteMenuItemWrapper();
        mi.Initialize(ba, "\u0634\u0631\u0648\u0639 \u0628\u0631\u0633\u06cc \u062e\u0648\u062f\u06a9\u0627\u0631 \u0627\u0632 \u0627\u06cc\u0646\u062c\u0627", "tvCm");
        cm.getMenuItems().Add(mi.getObject());
        _tv.setContextMenu(cm);
        return "";
    }

    /**
     * Keyboard handling for the form, dispatched by key name and sender.
     */
    public String _kp_released2(String _key, Object _sender) throws Exception {
        if (_key.equals("ENTER")) {
            // On the table, ENTER opens the editor for the selected row; elsewhere, with the
            // editor visible, it moves focus on through _kp._nextfocusble.
            if (_sender.equals(_tv.getObject())) {
                if (_tv.getSelectedRow() == -1) {
                    return "";
                }
                _editopen((Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _tv.getSelectedRowValues()[0]));
            } else if (_pnledit.getVisible()) {
                _kp._nextfocusble();
            }
        } else if (_key.equals("F9")) {
            // copies a snapshot of the sender's parent to the clipboard
            JFX.ClipboardWrapper.SetImage(((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _sender)).getParent().Snapshot().getObject());
        } else if (_key.equals("F1")) {
            if (_pnledit.getVisible()) {
                _bteditsave_click();
            }
        } else if (_key.equals("F3")) {
            _tfsearch.RequestFocus();
        } else if (_key.equals("UP")) {
            // UP on the first row and DOWN in the search field move focus between the search field
            // and the table.
            if (_sender.equals(_tv.getObject()) && _tv.getSelectedRow() == 0) {
                _tfsearch.RequestFocus();
            }
        } else if (_key.equals("DOWN")) {
            if (_sender.equals(_tfsearch.getObject())) {
                _tv.RequestFocus();
            }
        } else if (_key.equals("ESCAPE") && _pnledit.getVisible()) {
            // ESCAPE closes the editor only when it is visible.
            _bteditclose_click();
        }
        return "";
    }

    /**
     * Copies the suggested lower price that _editopen kept in the label's tag into the price
     * field.
     */
    public String _lbleditpricelow_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception {
        _tfprice.setText(BA.ObjectToString(_lbleditpricelow.getTag()));
        return "";
    }

    /**
     * Fills the table. _fetchfromsite forces a download of every product page before the table is
     * refreshed from the database.
     */
    public void _load(boolean _fetchfromsite) throws Exception {
        ResumableSub_load rsub = new ResumableSub_load(this, _fetchfromsite);
        rsub.resume(ba, null);
    }

    /**
     * Optionally pulls every page of products from main._snapp, turns each into an upsert
     * statement keyed on uid, runs them in one main._con._anonquery2 call and then rebuilds the
     * table. If page 1 fails, the page loop is skipped and an empty statement list is sent.
     */
    public static class ResumableSub_load extends BA.ResumableSub {
        public ResumableSub_load(lproducts parent, boolean _fetchfromsite) {
            this.parent = parent;
            this._fetchfromsite = _fetchfromsite;
        }

        lproducts parent;
        boolean _fetchfromsite;
        List _items = null;
        Map _ret = null;
        int _i = 0;
        List _querys = null;
        String _query = "";
        Map _item = null;
        String _querykey = "";
        String _queryvalue = "";
        String _queryupdate = "";
        String _key = "";
        String _qu = "";
        int step9;
        int limit9;
        BA.IterableList group20;
        int index20;
        int groupLen20;
        BA.IterableList group24;
        int index24;
        int groupLen24;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        state = 1;
                        // The placeholder text stays in view while the table is empty during
                        // loading.
                        lib._tableview_placeholder(parent._tv, "\u062f\u0631 \u062d\u0627\u0644 \u06af\u0631\u0641\u062a\u0646 \u0627\u0637\u0644\u0627\u0639\u0627\u062a");
                        parent._tv.getItems().Clear();
                        break;

                    case 1:
                        // fetch from the site when asked to, or when the local table is empty
                        state = 24;
                        if (!_fetchfromsite && main._con._selectm("products", "id", "id > 0").IsInitialized()) {
                            break;
                        }
                        state = 3;
                        break;

                    case 3:
                        state = 4;
                        _items = new List();
                        _items.Initialize();
                        // Page 1 also reports _total_pages, which bounds the loop below.
                        Common.WaitFor("complete", ba, this, main._snapp._products(1, true, "", "", ""));
                        state = 25;
                        return;

                    case 25:
                        state = 4;
                        _ret = (Map) result[0];
                        break;

                    case 4:
                        state = 15;
                        if (_ret.IsInitialized()) {
                            state = 6;
                        }
                        break;

                    case 6:
                        state = 7;
                        _items.AddAll((List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _ret.Get("items")));
                        break;

                    case 7:
                        state = 14;
                        step9 = 1;
                        // Pages 2 through _total_pages are fetched in order: with 3 total pages
                        // that is pages 2 and 3, and with 1 none.
                        limit9 = (int) BA.ObjectToNumber(_ret.Get("_total_pages"));
                        _i = 2;
                        state = 26;
                        break;

                    case 9:
                        state = 10;
                        Common.WaitFor("complete", ba, this, main._snapp._products(_i, true, "", "", ""));
                        state = 28;
                        return;

                    case 28:
                        state = 10;
                        _ret = (Map) result[0];
                        break;

                    case 10:
                        state = 13;
                        // A failed page is skipped and the loop moves on to the next one.
                        if (_ret.IsInitialized()) {
                            state = 12;
                        }
                        break;

                    case 12:
                        state = 13;
                        _items.AddAll((List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _ret.Get("items")));
                        // Yields once between pages.
                        Common.Sleep(ba, this, 1);
                        state = 29;
                        return;

                    case 29:
                        state = 13;
                        break;

                    case 13:
                        state = 27;
                        break;

                    case 26:
                        state = 14;
                        if ((step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9)) {
                            state = 9;
                        }
                        break;

                    case 27:
                        state = 26;
                        _i = 0 + _i + step9;
                        break;

                    case 14:
                        state = 15;
                        break;

                    case 15:
                        state = 16;
                        _querys = new List();
                        _querys.Initialize();
                        // #key, #value and #update are replaced per item; on a uid conflict every
                        // column named by the item is overwritten.
                        _query = "INSERT INTO products (#key) VALUES (#value) ON CONFLICT (uid) DO UPDATE SET #update";
                        break;

                    case 16:
                        state = 23;
                        _item = new Map();
                        group20 = _items;
                        index20 = 0;
                        groupLen20 = group20.getSize();
                        state = 30;
                        break;

                    case 18:
                        state = 19;
                        // Reset per item, so each statement lists only that item's keys.
                        _querykey = "";
                        _queryvalue = "";
                        _queryupdate = "";
                        break;

                    case 19:
                        state = 22;
                        group24 = _item.Keys();
                        index24 = 0;
                        groupLen24 = group24.getSize();
                        state = 32;
                        break;

                    case 21:
                        state = 33;
                        // Each key is double-quoted by _quoteidentifier, and each value becomes a
                        // single-quoted text literal with embedded quotes doubled: it's becomes
                        // 'it''s'.
                        _querykey = _querykey + ", " + _quoteidentifier(Common.SmartStringFormatter("", _key));
                        _queryvalue = _queryvalue + ", '" + Common.SmartStringFormatter("", _item.Get(_key)).replace("'", "''") + "'";
                        _queryupdate = _queryupdate + ", " + _quoteidentifier(Common.SmartStringFormatter("", _key)) + " = '" + Common.SmartStringFormatter("", _item.Get(_key)).replace("'", "''") + "'";
                        break;

                    case 22:
                        state = 31;
                        // substring(1) drops only the leading comma and leaves a space: keys uid
                        // and title give  "uid", "title". Each item needs at least one key, since
                        // substring(1) of an empty string throws.
                        _qu = _query.replace("#key", _querykey.substring(1)).replace("#value", _queryvalue.substring(1)).replace("#update", _queryupdate.substring(1));
                        _querys.Add(_qu);
                        break;

                    case 23:
                        state = 24;
                        // All upserts run in a single call after every product has been turned
                        // into SQL; the refresh waits for them.
                        Common.WaitFor("complete", ba, this, main._con._anonquery2(_querys));
                        return;

                    case 24:
                        state = -1;
                        // Rebuilt from the database rather than from _items, so the current search
                        // filter still applies.
                        parent._btrefresh_click();
                        // After loading, the placeholder switches to the text shown when no row
                        // matches.
                        lib._tableview_placeholder(parent._tv, "\u0645\u062d\u0635\u0648\u0644\u06cc \u067e\u06cc\u062f\u0627 \u0646\u0634\u062f");
                        break;

                    case 30:
                        state = 23;
                        if (index20 < groupLen20) {
                            state = 18;
                            _item = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) group20.Get(index20));
                        }
                        break;

                    case 31:
                        state = 30;
                        index20++;
                        break;

                    case 32:
                        state = 22;
                        if (index24 < groupLen24) {
                            state = 21;
                            _key = BA.ObjectToString(group24.Get(index24));
                        }
                        break;

                    case 33:
                        state = 32;
                        index24++;
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Doubles embedded double quotes and wraps the name: my"col becomes "my""col".
     */
    private static String _quoteidentifier(String _name) {
        return "\"" + _name.replace("\"", "\"\"") + "\"";
    }

    /**
     * Opens the seller panel page addressed by uid, or the store page built from the item's url
     * path appended to the store's base address.
     */
    public String _openinbrowser(Map _item, boolean _toseller) throws Exception {
        if (_toseller) {
            _fx.ShowExternalDocument("https://seller.snappshop.ir/inventory/edit-product/" + Common.SmartStringFormatter("", _item.Get("uid")));
        } else {
            _fx.ShowExternalDocument("https://snappshop.ir" + Common.SmartStringFormatter("", _item.Get("url")));
        }
        return "";
    }

    /**
     * DateTime formats are global, so every date and time shown afterwards by _additem and
     * _updatetvrowviewvalue uses yyyy/MM/dd and HH:mm:ss.
     */
    public String _show() throws Exception {
        _frm.Close();
        DateTime.setDateFormat("yyyy/MM/dd");
        DateTime.setTimeFormat("HH:mm:ss");
        _frm.Show();
        return "";
    }

    /**
     * An empty list in the button's tag is the stopped state read by the click handler and by each
     * tick; the timer is not touched here, and a pending tick stops at its empty-list check
     * without re-enabling it.
     */
    public String _stopbot() throws Exception {
        List _retl = new List();
        _retl.Initialize();
        _btstartautocheck.setTag(_retl.getObject());
        _botindex = 0;
        _btstartautocheck.setText("\u0634\u0631\u0648\u0639 \u0628\u0631\u0631\u0633\u06cc \u062e\u0648\u062f\u06a9\u0627\u0631");
        return "";
    }

    /**
     * Recomputes the sales price from buy price and margin: buy 200,000 at margin 15 gives
     * 230,000. Both inputs are truncated to long first, so a margin of 12.5 counts as 12; empty or
     * non-numeric text makes parseDouble throw, which is logged and leaves the sales price as it
     * was.
     */
    public String _tfbuy_price_textchanged(String _old, String _new) throws Exception {
        long _buy_price = 0L;
        long _profit_marigin = 0L;
        _kp._textfield_n2s(_tfbuy_price, _old, _new);
        try {
            _buy_price = (long) Double.parseDouble(_kp._n2s(_tfbuy_price.getText()));
            _profit_marigin = (long) Double.parseDouble(_kp._n2s(_tfprofit_marigin.getText()));
            _tfsales_price.setText(BA.NumberToString(_buy_price + _buy_price * _profit_marigin / 100.0));
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("42621447", BA.ObjectToString(Common.LastException(ba)), 0);
        }
        return "";
    }

    /**
     * When the field holds a valid date, its three parts go to _cc._gotodate; the calendar pane's
     * visibility follows this field's focus.
     */
    public String _tfdiscount_end_at_focuschanged(boolean _hasfocus) throws Exception {
        String _date = _tfdiscount_end_at.getText();
        if (main._dc._isdate(_date)) {
            int[] _date2 = main._dc._arrayfromdate(_date);
            _cc._gotodate(_date2[0], _date2[1], _date2[2]);
        }
        _pnlcalendar.setVisible(_hasfocus);
        return "";
    }

    public String _tfdiscount_end_at_textchanged(String _old, String _new) throws Exception {
        _kp._textfield_date(_tfdiscount_end_at, _old, _new);
        return "";
    }

    public String _tfdiscount_price_textchanged(String _old, String _new) throws Exception {
        _kp._textfield_n2s(_tfdiscount_price, _old, _new);
        try {
            // Discount percent: price 1,000,000 with discount 850,000 gives 100 − 85 = 15, shown
            // as 15%, with up to two decimals kept; empty or non-numeric fields make parseDouble
            // throw, which is logged.
            _lbldiscountdr.setTag(Common.NumberFormat(100.0 - Double.parseDouble(_kp._n2s(_tfdiscount_price.getText())) / Double.parseDouble(_kp._n2s(_tfprice.getText())) * 100.0, 1, 2));
            _lbldiscountdr.setText(BA.ObjectToString(_lbldiscountdr.getTag()) + "%");
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("42359302", BA.ObjectToString(Common.LastException(ba)), 0);
        }
        return "";
    }

    public String _tfdiscount_start_at_focuschanged(boolean _hasfocus) throws Exception {
        String _date = _tfdiscount_start_at.getText();
        if (main._dc._isdate(_date)) {
            int[] _date2 = main._dc._arrayfromdate(_date);
            _cc._gotodate(_date2[0], _date2[1], _date2[2]);
        }
        _pnlcalendar.setVisible(_hasfocus);
        return "";
    }

    public String _tfdiscount_start_at_textchanged(String _old, String _new) throws Exception {
        _kp._textfield_date(_tfdiscount_start_at, _old, _new);
        return "";
    }

    public String _tfdiscount_stock_textchanged(String _old, String _new) throws Exception {
        _kp._textfield_n2s(_tfdiscount_stock, _old, _new);
        return "";
    }

    public String _tfprice_textchanged(String _old, String _new) throws Exception {
        lib._textfield_n2s((TextInputControlWrapper.TextFieldWrapper) AbsObjectWrapper.ConvertToWrapper(new TextInputControlWrapper.TextFieldWrapper(), (TextField) Common.Sender(ba)), _old, _new);
        return "";
    }

    public String _tfprofit_marigin_textchanged(String _old, String _new) throws Exception {
        long _buy_price = 0L;
        long _profit_marigin = 0L;
        _kp._textfield_n2s((TextInputControlWrapper.TextFieldWrapper) AbsObjectWrapper.ConvertToWrapper(new TextInputControlWrapper.TextFieldWrapper(), (TextField) Common.Sender(ba)), _old, _new);
        // When _kp._isnotenabled is true for the sender, the sales price is not recomputed.
        if (_kp._isnotenabled((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), Common.Sender(ba)))) {
            return "";
        }
        try {
            _buy_price = (long) Double.parseDouble(_kp._n2s(_tfbuy_price.getText()));
            _profit_marigin = (long) Double.parseDouble(_kp._n2s(_tfprofit_marigin.getText()));
            _tfsales_price.setText(BA.NumberToString(_buy_price + _buy_price * _profit_marigin / 100.0));
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("42686988", BA.ObjectToString(Common.LastException(ba)), 0);
        }
        return "";
    }

    /**
     * Only reformats the typed text through _kp._textfield_n2s; nothing else is derived from the
     * sales price here.
     */
    public String _tfsales_price_textchanged(String _old, String _new) throws Exception {
        _kp._textfield_n2s((TextInputControlWrapper.TextFieldWrapper) AbsObjectWrapper.ConvertToWrapper(new TextInputControlWrapper.TextFieldWrapper(), (TextField) Common.Sender(ba)), _old, _new);
        if (_kp._isnotenabled((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), Common.Sender(ba)))) {
            return "";
        }
        return "";
    }

    public void _tfsearch_textchanged(String _old, String _new) throws Exception {
        ResumableSub_tfSearch_TextChanged rsub = new ResumableSub_tfSearch_TextChanged(this, _old, _new);
        rsub.resume(ba, null);
    }

    /**
     * Each keystroke starts its own copy: typing abc quickly starts three, and after 1.5 s only
     * the copy whose _new is abc still matches the field, so one refresh runs.
     */
    public static class ResumableSub_tfSearch_TextChanged extends BA.ResumableSub {
        public ResumableSub_tfSearch_TextChanged(lproducts parent, String _old, String _new) {
            this.parent = parent;
            this._old = _old;
            this._new = _new;
        }

        lproducts parent;
        String _old;
        String _new;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        // refresh only when the text has stayed unchanged for the delay
                        state = 1;
                        Common.Sleep(ba, this, 1500);
                        state = 5;
                        return;

                    case 5:
                        state = 1;
                        break;

                    case 1:
                        state = 4;
                        if (parent._tfsearch.getText().equals(_new)) {
                            state = 3;
                        }
                        break;

                    case 3:
                        state = 4;
                        parent._btrefresh_click();
                        break;

                    case 4:
                        state = -1;
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * The field is taken from Sender, so the same lib._textfield_n2s call serves whichever field
     * raised the event.
     */
    public String _tfstock_textchanged(String _old, String _new) throws Exception {
        lib._textfield_n2s((TextInputControlWrapper.TextFieldWrapper) AbsObjectWrapper.ConvertToWrapper(new TextInputControlWrapper.TextFieldWrapper(), (TextField) Common.Sender(ba)), _old, _new);
        return "";
    }

    public String _tfwarehouse_stock_textchanged(String _old, String _new) throws Exception {
        lib._textfield_n2s((TextInputControlWrapper.TextFieldWrapper) AbsObjectWrapper.ConvertToWrapper(new TextInputControlWrapper.TextFieldWrapper(), (TextField) Common.Sender(ba)), _old, _new);
        return "";
    }

    /**
     * One bot round; _btstartautocheck_click calls it directly on start, and the timer calls it
     * afterwards.
     */
    public void _timer_tick() throws Exception {
        ResumableSub_timer_Tick rsub = new ResumableSub_timer_Tick(this);
        rsub.resume(ba, null);
    }

    /**
     * Checks one product per round: stop if the work list is empty or _botindex is -1, fetch the
     * map at _botindex, run _updateitem when its update_time is older than the configured minutes,
     * step the index with wrap-around and re-arm the timer at a random delay. Exceptions in the
     * two guarded steps stop the bot; elsewhere catchState is 0 and they propagate.
     */
    public static class ResumableSub_timer_Tick extends BA.ResumableSub {
        public ResumableSub_timer_Tick(lproducts parent) {
            this.parent = parent;
        }

        lproducts parent;
        List _items = null;
        Map _item = null;
        boolean _res = false;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    switch (state) {
                        case -1:
                            return;

                        case 0:
                            state = 1;
                            // Disabled first, so no tick fires while this round waits on
                            // _updateitem.
                            parent._timer.setEnabled(false);
                            break;

                        case 1:
                            state = 4;
                            if (((List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) parent._btstartautocheck.getTag())).getSize() == 0) {
                                state = 3;
                            }
                            break;

                        case 3:
                            state = 4;
                            parent._stopbot();
                            return;

                        case 4:
                            state = 7;
                            if (parent._botindex == -1) {
                                state = 6;
                            }
                            break;

                        case 6:
                            state = 7;
                            parent._stopbot();
                            return;

                        case 7:
                            catchState = 11;
                            state = 9;
                            break;

                        case 9:
                            state = 12;
                            catchState = 11;
                            _items = new List();
                            _items = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) parent._btstartautocheck.getTag());
                            break;

                        case 11:
                            state = 12;
                            catchState = 0;
                            parent._stopbot();
                            return;

                        case 12:
                            catchState = 16;
                            state = 14;
                            break;

                        case 14:
                            state = 17;
                            catchState = 16;
                            _item = new Map();
                            // An index past the end throws here and the catch state stops the bot,
                            // for example index 2 in a list of two maps after a context-menu start
                            // below every marked row.
                            _item = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _items.Get(parent._botindex));
                            break;

                        case 16:
                            state = 17;
                            catchState = 0;
                            parent._stopbot();
                            return;

                        case 17:
                            // update only items older than the configured number of minutes
                            state = 20;
                            catchState = 0;
                            // Example: with the minutes setting at 5 the cut-off is now − 300,000
                            // ms, so a product updated 4 minutes ago is skipped and only the index
                            // moves on. _updateviewandisneedupdateprice writes refreshed values
                            // back into this same map, so its update_time is current next time
                            // round.
                            if ((double) BA.ObjectToLongNumber(_item.Get("update_time")) < DateTime.getNow() - 60000.0 * Double.parseDouble(lib._gsetting("snapp_check_update_time_by_minute", BA.NumberToString(5)))) {
                                state = 19;
                            }
                            break;

                        case 19:
                            state = 20;
                            Common.WaitFor("complete", ba, this, parent._updateitem(_item));
                            state = 29;
                            return;

                        case 29:
                            state = 20;
                            _res = (Boolean) result[0];
                            break;

                        case 20:
                            state = 23;
                            // Re-read after the wait: a stop click during _updateitem leaves an
                            // empty list, and the round ends without re-arming the timer.
                            if (((List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) parent._btstartautocheck.getTag())).getSize() == 0) {
                                state = 22;
                            }
                            break;

                        case 22:
                            state = 23;
                            parent._stopbot();
                            return;

                        case 23:
                            // Wraps around: with three maps the index runs 0, 1, 2, 0 and so on.
                            if (parent._botindex < _items.getSize() - 1) {
                                state = 25;
                            } else {
                                state = 27;
                            }
                            break;

                        case 25:
                            state = 28;
                            parent._botindex = parent._botindex + 1;
                            break;

                        case 27:
                            state = 28;
                            parent._botindex = 0;
                            break;

                        case 28:
                            state = -1;
                            // Rnd gives 1000 to 4999 ms, so rounds are spaced irregularly; the
                            // event name timer routes the next fire back to _timer_tick.
                            parent._timer.Initialize(ba, "timer", Common.Rnd(1000, 5000));
                            parent._timer.setEnabled(true);
                            break;

                        default:
                            break;
                    }
                } catch (Exception e) {
                    // With catchState 0 the exception is rethrown; otherwise execution continues
                    // at the catch state with the exception stored as LastException.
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
     * Only a double-click on a selected row opens the editor; single clicks do nothing here.
     */
    public String _tv_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception {
        if (_eventdata.getClickCount() == 2) {
            if (_tv.getSelectedRow() == -1) {
                return "";
            }
            _editopen((Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _tv.getSelectedRowValues()[0]));
        }
        return "";
    }

    public String _tv_selectedrowchanged(int _row, Object[] _values) throws Exception {
        return "";
    }

    /**
     * Dispatches the context menu by the clicked item's text, compared with the literals used in
     * _initialize; nothing happens without a selected row.
     */
    public String _tvcm_action() throws Exception {
        MenuItemWrapper.ConcreteMenuItemWrapper _mi = null;
        Map _item = null;
        _mi = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem) Common.Sender(ba));
        if (_tv.getSelectedRow() == -1) {
            return "";
        }
        if (_tv.getSelectedRow() >= 0 && _mi.getText().equals("\u0648\u06cc\u0631\u0627\u06cc\u0634")) {
            _editopen((Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _tv.getSelectedRowValues()[0]));
        } else if (_tv.getSelectedRow() >= 0 && _mi.getText().equals("\u0628\u0647\u200c\u0631\u0648\u0632 \u0631\u0633\u0627\u0646\u06cc")) {
            _btitemupdate_click();
        } else if (_tv.getSelectedRow() >= 0 && _mi.getText().equals("\u0628\u0627\u0632\u06a9\u0631\u062f\u0646 \u062f\u0631 \u067e\u0646\u0644 \u0641\u0631\u0648\u0634")) {
            _item = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _tv.getSelectedRowValues()[0]);
            _openinbrowser(_item, true);
        } else if (_tv.getSelectedRow() >= 0 && _mi.getText().equals("\u0628\u0627\u0632\u06a9\u0631\u062f\u0646 \u062f\u0631 \u0641\u0631\u0648\u0634\u06af\u0627\u0647")) {
            _item = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _tv.getSelectedRowValues()[0]);
            _openinbrowser(_item, false);
        } else if (_tv.getSelectedRow() >= 0 && _mi.getText().equals("\u0628\u0631\u0633\u06cc")) {
            _btcheck_click();
        } else if (_tv.getSelectedRow() >= 0 && _mi.getText().equals("\u0634\u0631\u0648\u0639 \u0628\u0631\u0633\u06cc \u062e\u0648\u062f\u06a9\u0627\u0631 \u0627\u0632 \u0627\u06cc\u0646\u062c\u0627")) {
            // The bot reads this as an index into its own work list, built in
            // _btstartautocheck_click from the rows marked for checking, so it counts the marked rows
            // above the selection. If the bot is already running, the call below stops it and
            // _stopbot resets the index to 0.
            _botindex = 0;
            // Example: marked rows 0, 2 and 5 with row 5 selected give a count of 2, and the new
            // work list of those three maps starts at its third map, row 5.
            for (int _i = 0; _i < _tv.getSelectedRow(); _i++) {
                if ((int) BA.ObjectToNumber(((java.util.Map) ((Object[]) _tv.getItems().Get(_i))[0]).get("check_by_bot")) == 1) {
                    _botindex = _botindex + 1;
                }
            }
            _btstartautocheck_click();
        }
        return "";
    }

    /**
     * Refreshes a product and, when the buy-box state calls for it, moves its price under the
     * reported low price; completes with false for an uninitialized map and with true otherwise.
     */
    public Common.ResumableSubWrapper _updateitem(Map _item) throws Exception {
        ResumableSub_updateItem rsub = new ResumableSub_updateItem(this, _item);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * The price step runs only when _updateviewandisneedupdateprice returns an initialized map.
     * The target is check_buy_box_price minus the price-down setting read by lib._gsetting
     * (default 1), and nothing is changed when the target is below sales_price.
     */
    public static class ResumableSub_updateItem extends BA.ResumableSub {
        public ResumableSub_updateItem(lproducts parent, Map _item) {
            this.parent = parent;
            this._item = _item;
        }

        lproducts parent;
        Map _item;
        Map _product = null;
        long _check_buy_box_price = 0L;
        long _sales_price = 0L;
        long _price = 0L;
        long _toprice = 0L;
        long _topricedown = 0L;
        Map _itemforupdate = null;
        boolean _todiscount = false;
        long _topriceup = 0L;
        boolean _retb = false;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;

                    case 0:
                        state = 1;
                        break;

                    case 1:
                        state = 6;
                        if (_item.IsInitialized() == false) {
                            state = 3;
                        }
                        break;

                    case 3:
                        state = 6;
                        Common.ReturnFromResumableSub(this, false);
                        return;

                    case 6:
                        state = 7;
                        Common.WaitFor("complete", ba, this, parent._updateviewandisneedupdateprice(_item));
                        state = 25;
                        return;

                    case 25:
                        state = 7;
                        _product = (Map) result[0];
                        Common.LogImpl("41966087", "------------------", 0);
                        break;

                    case 7:
                        state = 24;
                        if (_product.IsInitialized()) {
                            state = 9;
                        }
                        break;

                    case 9:
                        state = 10;
                        _check_buy_box_price = BA.ObjectToLongNumber(_product.Get("check_buy_box_price"));
                        _sales_price = BA.ObjectToLongNumber(_product.Get("sales_price"));
                        _price = BA.ObjectToLongNumber(_product.Get("price"));
                        // Example: check_buy_box_price 1,000,000 with the setting at 1 gives a
                        // target of 999,999.
                        _toprice = (long) (_check_buy_box_price - Double.parseDouble(lib._gsetting("snapp_price_down_to_price", BA.NumberToString(1))));
                        // Example: a price of 1,005,000 gives 994,950, the mark the target is
                        // compared with below.
                        _topricedown = Common.Round(_price * 0.99);
                        break;

                    case 10:
                        state = 23;
                        // sales_price acts as the floor: with sales_price 1,000,000 and a target
                        // of 999,999 nothing is sent and the sub completes with true.
                        if (_toprice >= _sales_price) {
                            state = 12;
                        }
                        break;

                    case 12:
                        state = 13;
                        _itemforupdate = new Map();
                        _itemforupdate.Initialize();
                        _itemforupdate.Put("uid", _product.Get("uid"));
                        _todiscount = false;
                        break;

                    case 13:
                        // a price drop of more than one percent is applied as a discount instead
                        if (_toprice < _topricedown) {
                            state = 15;
                        } else {
                            state = 17;
                        }
                        break;

                    case 15:
                        state = 18;
                        // Example: a price of 1,200,000 marks 1,188,000; a target of 999,999 is
                        // lower, so the discount is posted without touching the price.
                        _todiscount = true;
                        break;

                    case 17:
                        state = 18;
                        // Raises the price so the target sits about 1.01% under it: a target of
                        // 999,999 gives round(1,010,198.99) = 1,010,199. The discount below is
                        // posted only if this update reports success.
                        _topriceup = Common.Round(_toprice + _toprice * 0.0102);
                        _price = _topriceup;
                        _itemforupdate.Put("price", _price);
                        Common.WaitFor("complete", ba, this, main._snapp._product_update(_itemforupdate));
                        state = 26;
                        return;

                    case 26:
                        state = 18;
                        _todiscount = (Boolean) result[0];
                        break;

                    case 18:
                        state = 19;
                        Common.LogImpl("41966115", "price: " + BA.NumberToString(_price), 0);
                        Common.LogImpl("41966116", "discount_price: " + BA.NumberToString(_toprice), 0);
                        break;

                    case 19:
                        state = 22;
                        if (_todiscount) {
                            state = 21;
                        }
                        break;

                    case 21:
                        state = 22;
                        _itemforupdate.Put("discount_price", _toprice);
                        // The discount starts at lib._dategnow and ends at lib._dategnowplus(10),
                        // with slashes turned into dashes, and covers the product's current stock.
                        _itemforupdate.Put("discount_start_at", lib._dategnow().replace("/", "-"));
                        _itemforupdate.Put("discount_end_at", lib._dategnowplus(10).replace("/", "-"));
                        _itemforupdate.Put("discount_stock", _product.Get("stock"));
                        Common.WaitFor("complete", ba, this, main._snapp._product_update(_itemforupdate));
                        state = 27;
                        return;

                    case 27:
                        state = 22;
                        _retb = (Boolean) result[0];
                        // The second refresh passes _itemforupdate, which carries the uid, so the
                        // row is re-read from the remote service after the discount.
                        Common.WaitFor("complete", ba, this, parent._updateviewandisneedupdateprice(_itemforupdate));
                        state = 28;
                        return;

                    case 28:
                        state = 22;
                        _product = (Map) result[0];
                        break;

                    case 22:
                        state = 23;
                        break;

                    case 23:
                        state = 24;
                        break;

                    case 24:
                        state = -1;
                        Common.ReturnFromResumableSub(this, true);
                        return;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Rewrites one cell label's text from a raw value, formatting it by key; a null view is
     * ignored.
     */
    public String _updatetvrowviewvalue(String _key, Object _value, Object _view) throws Exception {
        LabelWrapper _lbl = null;
        if (_view != null) {
            _lbl = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (Label) _view);
            if (_lbl.IsInitialized()) {
                // Discount dates are converted only when non-empty; an empty value falls through
                // to the number checks and is shown blank.
                if ((_key.equals("discount_start_at") || _key.equals("discount_end_at")) && !_value.equals("")) {
                    _value = main._dc._arraytodate(main._dc._gregoriantopersian2(BA.ObjectToString(_value)));
                } else if (_key.equals("update_time")) {
                    if (BA.ObjectToNumber(_value) > 0.0) {
                        String _time = lib._timeshow(DateTime.Time(BA.ObjectToLongNumber(_value)));
                        _value = main._dc._arraytodate(main._dc._gregoriantopersian2(DateTime.Date(BA.ObjectToLongNumber(_value)))) + " " + _time;
                    } else {
                        _value = "";
                    }
                } else if (_key.equals("check_by_bot")) {
                    _value = (int) BA.ObjectToNumber(_value) == 1 ? "\u2714" : "";
                } else if (Common.IsNumber(BA.ObjectToString(_value)) && BA.ObjectToString(_value).indexOf(".") > -1) {
                    // For a decimal, the digits after the point, read as a number, set the maximum
                    // fraction count: "3.25" allows 25 digits and shows 3.25, while "7.0" allows 0
                    // and shows 7.
                    _value = Common.NumberFormat(BA.ObjectToNumber(_value), 1, (int) Double.parseDouble(BA.ObjectToString(_value).substring(BA.ObjectToString(_value).indexOf(".") + 1, BA.ObjectToString(_value).length())));
                } else if (Common.IsNumber(BA.ObjectToString(_value))) {
                    // Whole numbers get grouping: 1500000 shows as 1,500,000.
                    _value = Common.NumberFormat(BA.ObjectToNumber(_value), 0, 0);
                }
                _lbl.setText(BA.ObjectToString(_value));
            }
        }
        return "";
    }

    /**
     * Re-reads a product through _dbupdatefromsnapp, redraws its table row, and completes with the
     * product map when its buy-box state calls for a price change, otherwise with an uninitialized
     * map.
     */
    public Common.ResumableSubWrapper _updateviewandisneedupdateprice(Map _product) throws Exception {
        ResumableSub_updateViewAndIsNeedUpdatePrice rsub = new ResumableSub_updateViewAndIsNeedUpdatePrice(this, _product);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * The row is found by lib._indexfromtvitem before any key is written back; its hidden map is
     * replaced by the refreshed one, and each refreshed value, as a string, goes both into the
     * caller's map and into the matching cell.
     */
    public static class ResumableSub_updateViewAndIsNeedUpdatePrice extends BA.ResumableSub {
        public ResumableSub_updateViewAndIsNeedUpdatePrice(lproducts parent, Map _product) {
            this.parent = parent;
            this._product = _product;
        }

        lproducts parent;
        Map _product;
        Map _result = null;
        Map _rproduct = null;
        int _index = 0;
        Object[] _tp = null;
        String _key = "";
        String _value = "";
        Object _view = null;
        B4XViewWrapper _lblbuyboxes = null;
        BA.IterableList group6;
        int index6;
        int groupLen6;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;

                    case 0:
                        // left uninitialized unless the price needs an update
                        state = 1;
                        _result = new Map();
                        Common.WaitFor("complete", ba, this, parent._dbupdatefromsnapp(_product));
                        state = 21;
                        return;

                    case 21:
                        state = 1;
                        _rproduct = (Map) result[0];
                        _index = lib._indexfromtvitem(parent._tv, _product);
                        _tp = (Object[]) parent._tv.getItems().Get(_index);
                        // Replaces the row's column-0 map, so later menu actions and the next bot
                        // start read the refreshed data.
                        _tp[0] = _rproduct.getObject();
                        break;

                    case 1:
                        state = 4;
                        group6 = _rproduct.Keys();
                        index6 = 0;
                        groupLen6 = group6.getSize();
                        state = 22;
                        break;

                    case 3:
                        state = 23;
                        _value = BA.ObjectToString(_rproduct.Get(_key));
                        // Values are stored as strings in the caller's map; later readers parse
                        // them with BA.ObjectToNumber or ObjectToLongNumber.
                        _product.Put(_key, _value);
                        // A null view is skipped by _updatetvrowviewvalue.
                        _view = parent._ctv._getrowvaluebytag(_index, _key);
                        parent._updatetvrowviewvalue(_key, _value, _view);
                        break;

                    case 4:
                        state = 5;
                        _lblbuyboxes = new B4XViewWrapper();
                        _lblbuyboxes = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), parent._ctv._getrowvaluebytag(_index, "buy_boxes"));
                        break;

                    case 5:
                        state = 20;
                        if (_lblbuyboxes.IsInitialized()) {
                            state = 7;
                        }
                        break;

                    case 7:
                        state = 8;
                        break;

                    case 8:
                        // Green when check_buy_box_price is 0 or above my_low_price; otherwise red
                        // when stock plus warehouse_stock is positive, the only case that returns
                        // the product, and nearly transparent without stock. Example: check
                        // 990,000 against my_low 1,000,000 with 3 in stock returns the product.
                        if ((int) BA.ObjectToNumber(_product.GetDefault("check_buy_box_price", 0)) != 0 && !(BA.ObjectToNumber(_product.GetDefault("check_buy_box_price", 0)) > BA.ObjectToNumber(_product.GetDefault("my_low_price", 0)))) {
                            state = 12;
                        } else {
                            state = 10;
                        }
                        break;

                    case 10:
                        state = 19;
                        _lblbuyboxes.SetColorAndBorder(B4XViewWrapper.XUI.Color_ARGB(150, 80, 200, 80), 0.0, 0, 100.0);
                        break;

                    case 12:
                        state = 13;
                        break;

                    case 13:
                        if (BA.ObjectToNumber(_product.GetDefault("stock", 0)) + BA.ObjectToNumber(_product.GetDefault("warehouse_stock", 0)) > 0.0) {
                            state = 15;
                        } else {
                            state = 17;
                        }
                        break;

                    case 15:
                        state = 18;
                        _lblbuyboxes.SetColorAndBorder(B4XViewWrapper.XUI.Color_ARGB(150, 200, 80, 80), 0.0, 0, 100.0);
                        _result = _product;
                        break;

                    case 17:
                        state = 18;
                        _lblbuyboxes.SetColorAndBorder(B4XViewWrapper.XUI.Color_ARGB(10, 100, 120, 100), 0.0, 0, 100.0);
                        break;

                    case 18:
                        state = 19;
                        break;

                    case 19:
                        state = 20;
                        break;

                    case 20:
                        state = -1;
                        // _result stays the uninitialized Map from state 0 unless the red branch
                        // set it, which also holds when the row has no buy_boxes label.
                        Common.ReturnFromResumableSub(this, _result);
                        return;

                    case 22:
                        state = 4;
                        if (index6 < groupLen6) {
                            state = 3;
                            _key = BA.ObjectToString(group6.Get(index6));
                        }
                        break;

                    case 23:
                        state = 22;
                        index6++;
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Stores the sender for Common.Sender and returns SubNotFound, so event dispatch falls back to
     * the reflected methods in htSubs.
     */
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
