/*
 * Static helpers shared by the panel's screens. They read and write settings through a lazily
 * initialized `config`, format number, date and time text, and build `REPLACE INTO products`
 * statements. They also adjust JavaFX `TableView` columns, placeholders and styles through
 * `JavaObject` reflection, rescale fonts across a node tree, and make random UUID-shaped strings.
 * `_process_globals` creates the shared `_font` and `_mconfig`, so it must run before
 * `_fontscale`, `_tableview_placeholder` or any setting method. `_main` must already supply
 * `_app_folder`, `_dc` and `_con`. Column auto-sizing runs as a resumable sub that yields once
 * before it applies the widths.
 */
package ir.talsatra.freelance.snappshoppanel;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;
import anywheresoftware.b4j.objects.TableViewWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.Pane;

public class lib {
    /**
     * The `BA` context for this module, built in the static initializer and handed to
     * `_mconfig._initialize`, `Label.Initialize` and the resumable sub.
     */
    public static BA ba;
    public static Common __c;

    public static JFX _fx;
    public static JFX.FontWrapper _font;
    public static config _mconfig;

    public static main _main;
    public static httputils2service _httputils2service;

    public lib() {
    }

    public static lib mostCurrent = new lib();

    static {
        // The static initializer registers this class's subs with a new `FxBA` and then clears
        // every global. The real values arrive only when `_process_globals` runs, so until then
        // `_font` and `_mconfig` are null.
        ba = new FxBA("ir.talsatra.freelance.snappshoppanel", "ir.talsatra.freelance.snappshoppanel.lib", null);
        ba.loadHtSubs(lib.class);
        // The `SHELL` and `CREATE` events are raised only when the `BA` class name ends in
        // `ShellBA`; any other `BA` skips both.
        if (ba.getClass().getName().endsWith("ShellBA")) {
            ba.raiseEvent2(null, true, "SHELL", false);
            ba.raiseEvent2(null, true, "CREATE", true, "ir.talsatra.freelance.snappshoppanel.lib", ba);
        }

        __c = null;
        _fx = null;
        _font = null;
        _mconfig = null;

        _main = null;
        _httputils2service = null;
    }

    public static Class<?> getObject() {
        return lib.class;
    }

    /**
     * Takes `_persiandatenow()` and passes it through `_persiantogregorian3`, then `_arraytodate`,
     * all on `_main._dc`, and returns the resulting string.
     */
    public static String _dategnow() throws Exception {
        return _main._dc._arraytodate(_main._dc._persiantogregorian3(_main._dc._persiandatenow()));
    }

    /**
     * Same chain as `_dategnow`, except `_persianaddday3` first shifts the value by `_i` before
     * the conversion steps.
     */
    public static String _dategnowplus(int _i) throws Exception {
        return _main._dc._arraytodate(_main._dc._persiantogregorian3(_main._dc._persianaddday3(_main._dc._persiandatenow(), _i)));
    }

    /**
     * Wraps a column name in backticks and doubles any backtick inside it, so a key like a`b
     * becomes `a``b`.
     */
    private static String quoteColumn(String name) {
        return "`" + name.replace("`", "``") + "`";
    }

    /**
     * Writes one row into `products`, using the map's keys as column names and its values as text
     * literals, and returns the boolean from `_main._con._nonquery`.
     */
    public static boolean _dbproductupdate(Map _m) throws Exception {
        String _key = "";
        String _v = "";
        String _kv = "";
        String _kc = "";
        String _q = "";
        List _parseditems = null;
        _parseditems = new List();
        _parseditems.Initialize();
        _key = "";
        _v = "";
        // `#key` and `#value` are placeholders that are filled in after the loop, once both comma
        // lists are built.
        _kv = "REPLACE INTO products (#key) VALUES (#value)";
        _kc = "";
        {
            final BA.IterableList group = _m.Keys();
            final int groupLen = group.getSize();
            for (int index = 0; index < groupLen; index++) {
                _key = BA.ObjectToString(group.Get(index));
                // Each key is prefixed with ", ", so the list starts with an extra comma that is
                // stripped later.
                _kc = _kc + ", " + quoteColumn(Common.SmartStringFormatter("", _key));
                // Every value, numeric or not, becomes a single-quoted literal with inner single
                // quotes doubled. For example, O'Neil becomes 'O''Neil'.
                _v = _v + ", '" + Common.SmartStringFormatter("", _m.Get(_key)).replace("'", "''") + "'";

            }
        }
        ;
        // `substring(1)` drops only the leading comma and keeps the space. For {uid: "a1", name:
        // "x"} the result is "REPLACE INTO products ( `uid`, `name`) VALUES ( 'a1', 'x')". An
        // empty map leaves both lists empty, so `substring(1)` throws.
        _q = _kv.replace("#key", _kc.substring(1)).replace("#value", _v.substring(1));
        return _main._con._nonquery(_q);
    }

    /**
     * Builds and runs the same `REPLACE` statement as `_dbproductupdate`, then reads the stored
     * row back by its `uid`.
     */
    public static Map _dbproductupdateandresult(Map _m) throws Exception {
        Map _selected = null;
        String _key = "";
        String _v = "";
        String _kv = "";
        String _kc = "";
        String _q = "";
        List _parseditems = null;
        _selected = new Map();
        _parseditems = new List();
        _parseditems.Initialize();
        _key = "";
        _v = "";
        _kv = "REPLACE INTO products (#key) VALUES (#value)";
        _kc = "";
        {
            final BA.IterableList group = _m.Keys();
            final int groupLen = group.getSize();
            for (int index = 0; index < groupLen; index++) {
                _key = BA.ObjectToString(group.Get(index));
                _kc = _kc + ", " + quoteColumn(Common.SmartStringFormatter("", _key));
                _v = _v + ", '" + Common.SmartStringFormatter("", _m.Get(_key)).replace("'", "''") + "'";

            }
        }
        ;
        _q = _kv.replace("#key", _kc.substring(1)).replace("#value", _v.substring(1));
        // The read-back happens only when `_nonquery` returns true. Otherwise the `Map` wrapper
        // created at the top is returned, and it is never initialized here.
        if (_main._con._nonquery(_q)) {
            // The `uid` value is escaped the same way as the inserted values, so the `WHERE` text
            // matches the literal that was written.
            _selected = _main._con._selectm("products", "*", "uid='" + Common.SmartStringFormatter("", _m.Get("uid")).replace("'", "''") + "'");
        }
        ;
        return _selected;
    }

    /**
     * Walks the children of `_node` in order. Buttons and labels that qualify get the shared
     * `_font` and a size 3 points smaller, and nested panes are handled by a recursive call. Other
     * node types are left alone.
     */
    public static String _fontscale(PaneWrapper.ConcretePaneWrapper _node) throws Exception {
        int _f = 0;
        NodeWrapper.ConcreteNodeWrapper _p1 = null;
        _p1 = new NodeWrapper.ConcreteNodeWrapper();
        BA.IterableList group1 = _node;
        int index1 = 0;
        int groupLen1 = group1.getSize();
        while (index1 < groupLen1) {
            _p1.setObject((Node) (group1.Get(index1)));
            if (_p1.getObjectOrNull() instanceof Button) {
                ButtonWrapper _b = new ButtonWrapper();
                _b = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(), ((Button) (_p1.getObject())));
                // Text that is numeric, empty, or longer than two characters qualifies.
                // Non-numeric text of one or two characters keeps its font and size.
                if (__c.IsNumber(_b.getText()) || (_b.getText().length() < 1 || _b.getText().length() > 2)) {
                    _f = (int) (_b.getTextSize());
                    _b.setFont(_font);
                    // The size is truncated to an int before 3 is subtracted, so 14.6 becomes 14
                    // and then 11. Each call shrinks the text again, so running this twice on the
                    // same tree subtracts 6.
                    _b.setTextSize((double) (_f - 3));
                }
            } else if (_p1.getObjectOrNull() instanceof Label) {
                LabelWrapper _lbl = new LabelWrapper();
                _lbl = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), ((Label) (_p1.getObject())));
                if (__c.IsNumber(_lbl.getText()) || (_lbl.getText().length() < 1 || _lbl.getText().length() > 2)) {
                    _f = (int) (_lbl.getTextSize());
                    _lbl.setFont(_font);
                    _lbl.setTextSize((double) (_f - 3));
                }
                ;
            } else if (_p1.getObjectOrNull() instanceof Pane) {
                // Only the `Pane` subclasses reach this branch, and each nested pane is scaled
                // with the same rules before the walk continues.
                _fontscale((PaneWrapper.ConcretePaneWrapper) AbsObjectWrapper.ConvertToWrapper(new PaneWrapper.ConcretePaneWrapper(), ((Pane) (_p1.getObject()))));
            }
            index1++;
        }
        ;
        return "";
    }

    /**
     * Returns the stored value for `_k`, or `_d` when the key is absent. `_mconfig` is initialized
     * on first use with `_main._app_folder` and "config", which needs `_process_globals` to have
     * created `_mconfig` already.
     */
    public static String _gsetting(String _k, String _d) throws Exception {
        if (_mconfig.IsInitialized() == false) {
            _mconfig._initialize(ba, _main._app_folder, "config");
        }
        return _mconfig._get(_k, _d);
    }

    /**
     * Scans the table rows in order and returns the index of the first row whose second cell
     * (`_row[1]`) equals `_m`'s "uid". Returns -1 when no row matches or the table is empty.
     */
    public static int _indexfromtvitem(TableViewWrapper _tv, Map _m) throws Exception {
        int _i = 0;
        Object[] _row = null;
        int _index = 0;
        _index = -1;
        {
            final int step3 = 1;
            final int limit3 = (int) (_tv.getItems().getSize() - 1);
            _i = 0;
            for (; _i <= limit3; _i = _i + step3) {
                _row = (Object[]) (_tv.getItems().Get(_i));
                // Equality is Java `equals`, so a uid stored as the String "5" does not match the
                // Integer 5.
                if (_m.Get("uid").equals(_row[1])) {
                    _index = _i;
                    break;
                }
            }
        }
        return _index;
    }

    /**
     * Treats Java null, the empty string, and the exact spellings null, NULL and Null as empty.
     * Other casings such as nUll count as values.
     */
    public static boolean _isnull(Object _o) throws Exception {
        if (_o == null || (BA.ObjectToString(_o).equals("") || (BA.ObjectToString(_o).equals("null") || (BA.ObjectToString(_o).equals("NULL") || (BA.ObjectToString(_o).equals("Null")))))) {
            return true;
        }
        return false;
    }

    /**
     * Returns false only for null, Boolean false, Integer 0, and the strings "0", null, NULL and
     * Null. Anything else returns true, including "", "false", 0L and 0.0.
     */
    public static boolean _istrue(Object _o) throws Exception {
        // Each test calls `equals` on `_o` itself, so the comparison depends on `_o`'s runtime
        // type. A `Long` or `Double` zero is not equal to the Integer 0 literal.
        if (_o == null || (_o.equals(false) || (_o.equals("null") || (_o.equals("NULL") || (_o.equals("Null") || (_o.equals(0) || (_o.equals("0")))))))) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns the first list item whose "uid" equals `_uid`, wrapped as a `Map`. When nothing
     * matches, it returns a new `Map` wrapper that is never initialized here. Each list element
     * must be a `java.util.Map` holding a "uid" entry.
     */
    public static Map _itemfromlist(List _l, Object _uid) throws Exception {
        Map _m = null;
        Map _r = null;
        _r = new Map();
        _m = new Map();
        {
            final BA.IterableList group = _l;
            final int groupLen = group.getSize();
            for (int index = 0; index < groupLen; index++) {
                _m = (Map) (AbsObjectWrapper.ConvertToWrapper(new Map(), ((java.util.Map) (group.Get(index)))));
                if (_m.Get("uid").equals(_uid)) {
                    _r = _m;
                    break;
                }
            }
        }
        ;
        return _r;
    }

    /**
     * Toggles thousands grouping on numeric text. Text without a comma gains commas, and text with
     * commas loses them. Null-like input is returned unchanged, as is text that has no comma and
     * is not numeric.
     */
    public static String _n2s(String _n) throws Exception {
        if (_isnull(_n)) {
            return _n;
        }
        ;
        if (_n.indexOf(",") == -1) {
            if (__c.IsNumber(_n)) {
                {
                    String _p = "";
                    _p = "";
                    // Everything from the first "." onward is kept aside, so only the integer part
                    // is grouped. "12345.67" splits into "12345" and ".67".
                    if (_n.indexOf(".") > -1) {
                        _p = _n.substring(_n.indexOf("."), _n.length());
                        _n = _n.substring((int) (0), _n.indexOf("."));
                    }
                    ;
                    // Only magnitudes above 999 are grouped, and `NumberFormat` with one minimum
                    // integer digit and three maximum fraction digits inserts the separators.
                    // "12345" plus ".67" gives "12,345.67", while "500" stays "500".
                    if (Double.parseDouble(_n) > 999 || Double.parseDouble(_n) < -999) {
                        _n = (__c.NumberFormat(Double.parseDouble(_n), (int) (1), (int) (3))) + _p;
                    }
                }
            } else {
                return _n;
            }
        } else {
            {
                // Removes the commas and two fixed suffixes, each preceded by a space, before the
                // numeric check.
                _n = _n.replace(",", "");
                _n = _n.replace(" بس", "");
                _n = _n.replace(" بد", "");
                // If anything non-numeric is left after stripping, "0" is returned; otherwise the
                // ungrouped digits are returned. "12,345" gives "12345".
                if (__c.IsNumber(_n) == false) {
                    if (true) return BA.NumberToString(0);
                }
                ;
                if (true) return _n;
            }
        }
        return _n;
    }

    /**
     * Creates the shared JavaFX helper, font and config object that the other methods rely on. It
     * must run before any of them.
     */
    public static String _process_globals() throws Exception {
        _fx = new JFX();
        _font = new JFX.FontWrapper();
        // The shared font is loaded once, at 14 points. _fontscale sets its own size on top of it.
        _font = JFX.LoadFont(File.getDirAssets(), "IRANSans(FaNum).ttf", 14.0);
        // `_mconfig` is only constructed here. `_gsetting` and `_ssetting` call `_initialize` on
        // it the first time they need it.
        _mconfig = new config();
        return "";
    }

    /**
     * Stores `_v` under `_k`, initializing `_mconfig` first on first use, exactly as `_gsetting`
     * does.
     */
    public static String _ssetting(String _k, String _v) throws Exception {
        if (_mconfig.IsInitialized() == false) {
            _mconfig._initialize(ba, _main._app_folder, "config");
        }
        _mconfig._set(_k, _v);
        return "";
    }

    /**
     * Writes `_v` only when `_k` has no stored value.
     */
    public static String _ssettingifnotexist(String _k, String _v) throws Exception {
        // The odd default acts as a sentinel for a missing key. A key that already holds exactly
        // that text is also treated as missing and gets overwritten.
        if (_gsetting(_k, "+.+.+.+.+.+").equals("+.+.+.+.+.+")) {
            _ssetting(_k, _v);
        }
        return "";
    }

    /**
     * Appends one row as an `Object[]` sized to the table's column count and filled from `_a` by
     * position. Extra items in `_a` are ignored, and `_a` must hold at least one item per column.
     */
    public static String _tableview_additem(TableViewWrapper _tv, List _a) throws Exception {
        Object[] _rowarray = null;
        int _i = 0;
        // Each slot gets a placeholder `Object`, which the next loop then overwrites with the list
        // value for that position.
        _rowarray = new Object[_tv.getColumnsCount()];
        {
            final int groupLen = _rowarray.length;
            for (int index = 0; index < groupLen; index++) {
                _rowarray[index] = new Object();

            }
        }
        ;
        {
            final int step3 = 1;
            final int limit3 = _rowarray.length - 1;
            _i = 0;
            for (; _i <= limit3; _i = _i + step3) {
                _rowarray[_i] = _a.Get(_i);
            }
        }
        ;
        // Rows are stored as raw arrays, which is the shape `_indexfromtvitem` and the auto-size
        // sub read back.
        _tv.getItems().Add(_rowarray);
        return "";
    }

    /**
     * Starts the resumable auto-size sub and returns as soon as it first yields at its `Sleep`.
     * The widths are applied after the sub resumes.
     */
    public static void _tableview_autosizecols(final TableViewWrapper _tv, final int _minwidthchars, final int _maxwidthchars) throws Exception {
        new ResumableSub_TableView_AutoSizeCols(null, _tv, _minwidthchars, _maxwidthchars).resume(ba, null);
    }

    // Sizes the columns in proportion to the longest text found in each column.
    public static class ResumableSub_TableView_AutoSizeCols extends BA.ResumableSub {
        /**
         * `parent` is null when the sub is started from `_tableview_autosizecols`, and the sub
         * never reads it.
         */
        public ResumableSub_TableView_AutoSizeCols(ir.talsatra.freelance.snappshoppanel.lib parent, TableViewWrapper _tv, int _minwidthchars, int _maxwidthchars) {
            this.parent = parent;
            this._tv = _tv;
            this._minwidthchars = _minwidthchars;
            this._maxwidthchars = _maxwidthchars;
        }

        ir.talsatra.freelance.snappshoppanel.lib parent;
        TableViewWrapper _tv;
        int _minwidthchars;
        int _maxwidthchars;
        /**
         * `_colchars[c]` holds the character width counted for column c. Index 0 is never measured
         * and is forced to 1 before the widths are computed.
         */
        int[] _colchars = null;
        Object[] _row = null;
        int _c = 0;
        LabelWrapper _s = null;
        int _totalchars = 0;
        int _i = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            // Runs a state machine: states 1–11 with 27–30 scan the rows, states 12–22 with 31–32
            // clamp and total the widths, and states 23–26 with 34–35 apply them. The only exit
            // before the end is the `Sleep` in state 22, which resumes at state 33.
            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        state = 1;
                        // The array has one slot per column, all starting at 0.
                        _colchars = new int[_tv.getColumnsCount()];
                        if (true) break;

                    case 1:
                        //for
                        state = 12;
                        group1 = _tv.getItems();
                        index1 = 0;
                        groupLen1 = group1.getSize();
                        this.state = 27;
                        if (true) break;

                    case 3:
                        this.state = 4;
                        _row = (Object[]) (group1.Get(index1));
                        if (true) break;

                    case 4:
                        //for
                        this.state = 11;
                        step3 = 1;
                        limit3 = _colchars.length - 1;
                        // Measuring starts at column 1, so the first column's cells are never
                        // read.
                        _c = (int) (1);
                        this.state = 29;
                        if (true) break;

                    case 6:
                        this.state = 7;
                        _s = new LabelWrapper();
                        // Each cell from column 1 on is cast to `Label`, so those cells must hold
                        // `Label` nodes. The column keeps the longest text length seen so far.
                        _s = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), ((Label) (_row[_c])));
                        _colchars[_c] = (int) (__c.Max(_s.getText().length(), _colchars[_c]));
                        if (true) break;

                    case 7:
                        //if
                        this.state = 10;
                        // Clamping to `_maxwidthchars` during the scan keeps one very long cell
                        // from dominating the column.
                        if (_colchars[_c] > _maxwidthchars) {
                            this.state = 9;
                        }
                        if (true) break;

                    case 9:
                        this.state = 10;
                        _colchars[_c] = _maxwidthchars;
                        if (true) break;

                    case 10:
                        this.state = 30;
                        if (true) break;

                    case 11:
                        this.state = 28;
                        ;
                        if (true) break;

                    case 12:
                        this.state = 13;
                        _totalchars = 0;
                        // Column 0 gets a fixed weight of 1 character, whatever its content.
                        _colchars[0] = (int) (1);
                        if (true) break;

                    case 13:
                        //for
                        this.state = 22;
                        step11 = 1;
                        limit11 = _colchars.length - 1;
                        _i = (int) (1);
                        this.state = 31;
                        if (true) break;

                    case 15:
                        this.state = 16;
                        ;
                        if (true) break;

                    case 16:
                        //if
                        this.state = 21;
                        // Each measured column is clamped into [`_minwidthchars`,
                        // `_maxwidthchars`] before it is added to the total.
                        if (_colchars[_i] < _minwidthchars) {
                            this.state = 18;
                        } else if (_colchars[_i] > _maxwidthchars) {
                            this.state = 20;
                        }
                        if (true) break;

                    case 18:
                        this.state = 21;
                        _colchars[_i] = _minwidthchars;
                        if (true) break;

                    case 20:
                        this.state = 21;
                        _colchars[_i] = _maxwidthchars;
                        if (true) break;

                    case 21:
                        this.state = 32;
                        // The total adds each column's width above the minimum, not its full
                        // width.
                        _totalchars = _totalchars + (_colchars[_i] - _minwidthchars);
                        if (true) break;

                    case 22:
                        this.state = 23;
                        // After the loop the total also gets one `_maxwidthchars`. For example,
                        // with min 5 and max 20, column 1 at 8 and column 2 clamped to 20, the
                        // total is 3 + 15 + 20 = 38.
                        _totalchars += _maxwidthchars;
                        // The sub yields for 1 ms before reading `_tv.getWidth()`, so the width it
                        // uses is the one read after control returns to the caller.
                        __c.Sleep(ba, this, 1);
                        this.state = 33;
                        return;

                    case 33:
                        this.state = 23;
                        ;
                        if (true) break;

                    case 23:
                        //for
                        this.state = 26;
                        step30 = 1;
                        limit30 = _colchars.length - 1;
                        _i = (int) (0);
                        this.state = 34;
                        if (true) break;

                    case 25:
                        this.state = 35;
                        // Each column's width is its share of the table width minus 24.8.
                        // Continuing the example with a 400-wide table, 375.2 is split as 1/38,
                        // 8/38 and 20/38, giving about 9.9, 79.0 and 197.5.
                        _tv.SetColumnWidth(_i, (_colchars[_i] / (double) _totalchars) * (_tv.getWidth() - 24.8));
                        if (true) break;

                    case 26:
                        this.state = -1;
                        ;
                        if (true) break;

                    case 27:
                        this.state = 12;
                        if (index1 < groupLen1) {
                            this.state = 3;
                        }
                        if (true) break;

                    case 28:
                        this.state = 27;
                        index1++;
                        if (true) break;

                    case 29:
                        this.state = 11;
                        if ((step3 > 0 && _c <= limit3) || (step3 < 0 && _c >= limit3)) {
                            this.state = 6;
                        }
                        if (true) break;

                    case 30:
                        this.state = 29;
                        _c = _c + step3;
                        if (true) break;

                    case 31:
                        this.state = 22;
                        if ((step11 > 0 && _i <= limit11) || (step11 < 0 && _i >= limit11)) {
                            this.state = 15;
                        }
                        if (true) break;

                    case 32:
                        this.state = 31;
                        _i = _i + step11;
                        if (true) break;

                    case 34:
                        this.state = 26;
                        if ((step30 > 0 && _i <= limit30) || (step30 < 0 && _i >= limit30)) {
                            this.state = 25;
                        }
                        if (true) break;

                    case 35:
                        this.state = 34;
                        _i = _i + step30;
                        if (true) break;
                    default:
                        break;
                }
            }
        }

        /**
         * Loop cursors and bounds for the three loops are kept as fields because they have to
         * survive the `Sleep` suspension.
         */
        BA.IterableList group1;
        int index1;
        int groupLen1;
        int step3;
        int limit3;
        int step11;
        int limit11;
        int step30;
        int limit30;
    }

    ;

    /**
     * Sets only the maximum width of the column at `_index`, read from the table's own
     * `getColumns()` list through reflection.
     */
    public static String _tableview_columnsetmax(TableViewWrapper _tv, int _index, double _width) throws Exception {
        JavaObject _jo = null;
        _jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _tv.getObject());
        ((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _jo.RunMethodJO("getColumns", (Object[]) Common.Null).RunMethod("get", new Object[]{(Object) (_index)}))).RunMethod("setMaxWidth", new Object[]{(Object) (_width)});
        return "";
    }

    /**
     * Sets only the minimum width of the column at `_index`, through the same reflective lookup as
     * `_tableview_columnsetmax`.
     */
    public static String _tableview_columnsetmin(TableViewWrapper _tv, int _index, double _width) throws Exception {
        JavaObject _jo = null;
        _jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _tv.getObject());
        ((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _jo.RunMethodJO("getColumns", (Object[]) Common.Null).RunMethod("get", new Object[]{(Object) (_index)}))).RunMethod("setMinWidth", new Object[]{(Object) (_width)});
        return "";
    }

    /**
     * Setting the minimum and maximum to the same value pins the column at `_width`.
     */
    public static String _tableview_columnsetminandmax(TableViewWrapper _tv, int _index, double _width) throws Exception {
        JavaObject _jo = null;
        JavaObject _col = null;
        _jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _tv.getObject());
        _col = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _jo.RunMethodJO("getColumns", (Object[]) Common.Null).RunMethod("get", new Object[]{(Object) (_index)}));
        _col.RunMethod("setMinWidth", new Object[]{(Object) (_width)});
        _col.RunMethod("setMaxWidth", new Object[]{(Object) (_width)});
        return "";
    }

    /**
     * Sets either width bound only when its value is above -1, so passing -1 leaves that bound
     * unchanged.
     */
    public static String _tableview_columnwidth(TableViewWrapper _tv, int _column, double _minwidth, double _maxwidth) throws Exception {
        JavaObject _jo = null;
        JavaObject _col = null;
        _jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _tv.getObject());
        _col = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _jo.RunMethodJO("getColumns", (Object[]) Common.Null).RunMethod("get", new Object[]{(Object) (_column)}));
        if (_minwidth > -1) {
            _col.RunMethod("setMinWidth", new Object[]{(Object) (_minwidth)});
        }
        ;
        if (_maxwidth > -1) {
            _col.RunMethod("setMaxWidth", new Object[]{(Object) (_maxwidth)});
        }
        ;
        return "";
    }

    /**
     * Shows `_ms` in a new label, using the shared `_font`, whenever the table has no rows. It
     * needs `_process_globals` to have loaded `_font`.
     */
    public static String _tableview_placeholder(TableViewWrapper _tv, String _ms) throws Exception {
        LabelWrapper _l = null;
        _l = new LabelWrapper();
        _l.Initialize(ba, "");
        _l.setText(_ms);
        _l.setFont(_font);
        ((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _tv.getObject())).RunMethod("setPlaceholder", new Object[]{(Object) (_l.getObject())});
        return "";
    }

    /**
     * An empty color string returns early. Any other value is inserted as is into a
     * `-fx-background-color` rule.
     */
    public static String _tableview_setcolumncolor(TableViewWrapper _tv, int _column, String _color) throws Exception {
        String _stylesheet = "";
        JavaObject _jo = null;
        JavaObject _cols = null;
        JavaObject _col = null;
        if (_color.equals("")) {
            return "";
        }
        ;
        // `setStyle` replaces the column's whole inline style, so an earlier inline style on that
        // column is lost.
        _stylesheet = " -fx-background-color: " + _color + ";";
        _jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _tv.getObject());
        _cols = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _jo.RunMethod("getColumns", (Object[]) Common.Null));
        _col = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _cols.RunMethod("get", new Object[]{(Object) (_column)}));
        _col.RunMethod("setStyle", new Object[]{_stylesheet});
        return "";
    }

    /**
     * Picks one of the two resize policies that `TableView` exposes as static fields, read by name
     * through `JavaObject.GetField`.
     */
    public static String _tableview_setcolumnresizepolicy(TableViewWrapper _tv, boolean _iscolumnconstrained) throws Exception {
        JavaObject _jo = null;
        _jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _tv.getObject());
        if (_iscolumnconstrained) {
            _jo.RunMethod("setColumnResizePolicy", new Object[]{_jo.GetField("CONSTRAINED_RESIZE_POLICY")});
        } else {
            _jo.RunMethod("setColumnResizePolicy", new Object[]{_jo.GetField("UNCONSTRAINED_RESIZE_POLICY")});
        }
        ;
        return "";
    }

    public static String _textfield_n2s(TextInputControlWrapper.TextFieldWrapper _c, String _oldtxt, String _newtxt) throws Exception {
        JavaObject _jo = null;
        int _pos = 0;
        int _poscom = 0;
        // Text that is not numeric once commas are removed is cleared, unless _newtxt starts with
        // "-", so a lone leading minus can be typed.
        if (__c.IsNumber(_c.getText().replace(",", "")) == false && _newtxt.startsWith("-") == false) {
            _c.setText("");
        }
        ;
        _jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _c.getObject());
        // Reformats only when there is no comma yet, or the last comma has at least two characters
        // after it. "12,3" is left alone, while "1,2345" becomes "12,345".
        if (_c.getText().indexOf(",") == -1 || _c.getText().lastIndexOf(",") + 3 <= _c.getText().length()) {
            // Keep the caret at the same distance from the end after reformatting
            _pos = (int) (BA.ObjectToNumber(_jo.RunMethod("getCaretPosition", (Object[]) Common.Null)));
            _poscom = (int) (_c.getText().length() - _pos);
            // Commas are stripped first, so `_n2s` always takes its grouping path here.
            _c.setText(_n2s(_c.getText().replace(",", "")));
            // The caret is placed `_poscom` characters from the new end. With the caret at the end
            // of "1,2345", `_poscom` is 0, and the caret ends after "12,345".
            _c.SetSelection(_c.getText().length() - _poscom, _c.getText().length() - _poscom);
        }
        ;
        return "";
    }

    /**
     * With two or more colons, everything from the last colon on is dropped, so "12:30:45" becomes
     * "12:30". Text with one colon or none is returned unchanged.
     */
    public static String _timeshow(String _time) throws Exception {
        if (_time.indexOf(":") < _time.lastIndexOf(":")) {
            return _time.substring((int) (0), _time.lastIndexOf(":"));
        } else {
            return _time;
        }
    }

    /**
     * Rebuilds the columns from their current headers, with `_title` inserted at `_index`, then
     * sets the new column's visibility and width bounds. `_index` is parsed as a double and
     * truncated. A value of -1 or lower re-sets the same headers without adding a column, and a
     * non-numeric `_index` throws.
     */
    public static String _tv_addcolumn(TableViewWrapper _tv, String _index, double _minwidth, double _maxwidth, boolean _v, String _title) throws Exception {
        List _l = null;
        int _i = 0;
        _l = new List();
        _l.Initialize();
        {
            final int step3 = 1;
            final int limit3 = _tv.getColumnsCount() - 1;
            _i = 0;
            for (; _i <= limit3; _i = _i + step3) {
                _l.Add(_tv.GetColumnHeader(_i));
            }
        }
        ;
        // The columns are cleared before `SetColumns` is called with the extended header list.
        _tv.SetColumns(__c.ArrayToList(new Object[]{}));
        if (Double.parseDouble(_index) > -1) {
            _l.InsertAt((int) (Double.parseDouble(_index)), (Object) (_title));
        }
        ;
        _tv.SetColumns(_l);
        // Visibility and width limits are applied to the inserted column only. A width of -1
        // leaves that bound untouched, as `_tableview_columnwidth` does.
        if (Double.parseDouble(_index) > -1) {
            _tv.SetColumnVisible((int) (Double.parseDouble(_index)), _v);
            _tableview_columnwidth(_tv, (int) (Double.parseDouble(_index)), _minwidth, _maxwidth);
        }
        return "";
    }

    /**
     * Builds a random string in the 8-4-4-4-12 hex layout, joined by hyphens, with fixed digits at
     * two positions, and returns it lowercased.
     */
    public static String _uuidv4() throws Exception {
        StringBuilderWrapper _sb = null;
        Object[] _m = null;
        int _len = 0;
        int _n = 0;
        int _c = 0;
        _sb = new StringBuilderWrapper();
        _m = new Object[]{(Object) (8), (Object) (4),
                (Object) (4), (Object) (4), (Object) (12)};
        _sb.Initialize();
        {
            final int groupLen = _m.length;
            for (int index = 0; index < groupLen; index++) {
                _len = (int) BA.ObjectToNumber(_m[index]);
                if (_sb.getLength() > 0) {
                    _sb.Append("-");
                }
                ;
                for (int step6 = 1, limit6 = _len, _j = 1; (step6 > 0 && _j <= limit6) || (step6 < 0 && _j >= limit6); _j = ((int) (0 + _j + step6))) {
                    _n = __c.Rnd((int) (0), (int) (16));
                    // `Rnd(0, 16)` gives 0 to 15. Values 0–9 map to the digit characters (48 + n),
                    // and 10–15 map to A–F (n + 55, so 10 becomes 65). They are lowercased at the
                    // end.
                    _c = _n < 10 ? (int) (48 + _n) : (_n + 55);
                    // Fixed version (4) and variant (8) digits
                    if (_sb.getLength() == 19) _c = __c.Asc(BA.ObjectToChar("8"));
                    if (_sb.getLength() == 14) _c = __c.Asc(BA.ObjectToChar("4"));
                    _sb.Append(BA.ObjectToString(__c.Chr(_c)));
                }
                ;
            }
        }
        ;
        return _sb.ToString().toLowerCase();
    }
}
