// Stand-in for the B4J runtime's SQL over JDBC (sqlite-jdbc); every value is read as text.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class SQL extends AbsObjectWrapper<Connection> {
	private final ArrayList<Object[]> batch = new ArrayList<Object[]>();

	public void InitializeSQLite(String dir, String file, boolean createIfNeeded) throws SQLException {
		setObject(DriverManager.getConnection("jdbc:sqlite:" + new java.io.File(dir, file).getPath()));
	}

	public void Initialize2(String driverClass, String url, String user, String password) throws Exception {
		Class.forName(driverClass);
		setObject(DriverManager.getConnection(url, user, password));
	}

	public void Close() throws SQLException {
		if (IsInitialized())
			getObject().close();
		setObject(null);
	}

	public void ExecNonQuery(String sql) throws SQLException {
		try (Statement st = getObject().createStatement()) {
			st.executeUpdate(sql);
		}
	}

	public void ExecNonQuery2(String sql, List args) throws SQLException {
		try (PreparedStatement st = prepare(sql, args)) {
			st.executeUpdate();
		}
	}

	private PreparedStatement prepare(String sql, List args) throws SQLException {
		PreparedStatement st = getObject().prepareStatement(sql);
		if (args != null && args.IsInitialized())
			for (int i = 0; i < args.getSize(); i++)
				st.setObject(i + 1, args.Get(i));
		return st;
	}

	public String ExecQuerySingleResult(String sql) throws SQLException {
		try (Statement st = getObject().createStatement(); ResultSet rs = st.executeQuery(sql)) {
			return rs.next() ? rs.getString(1) : null;
		}
	}

	public ResultSetWrapper ExecQuery(String sql) throws SQLException {
		ResultSetWrapper r = new ResultSetWrapper();
		r.setObject(getObject().createStatement().executeQuery(sql));
		return r;
	}

	public void AddNonQueryToBatch(String sql, List args) {
		batch.add(new Object[] {sql, args});
	}

	/** Runs the queued statements in one transaction off the UI thread, after the current event, then raises eventName_NonQueryComplete(success). */
	public Object ExecNonQueryBatch(BA ba, String eventName) {
		ArrayList<Object[]> work = new ArrayList<Object[]>(batch);
		batch.clear();
		Object senderFilter = new Object();
		Connection con = getObject();
		Thread t = new Thread(() -> {
			boolean success = true;
			synchronized (con) {
				try {
					con.setAutoCommit(false);
					for (Object[] w : work)
						try (PreparedStatement st = prepare((String) w[0], (List) w[1])) {
							st.executeUpdate();
						}
					con.commit();
				} catch (Exception e) {
					success = false;
					ba.setLastException(e);
					try {
						con.rollback();
					} catch (SQLException ignored) {
					}
				} finally {
					try {
						con.setAutoCommit(true);
					} catch (SQLException ignored) {
					}
				}
			}
			boolean ok = success;
			FxBA.post(() -> ba.raiseEvent(senderFilter, eventName.toLowerCase() + "_nonquerycomplete", ok));
		}, "sql-batch");
		t.setDaemon(true);
		FxBA.post(t::start);
		return senderFilter;
	}

	public Object ExecQueryAsync(BA ba, String eventName, String sql, List args) {
		Object senderFilter = new Object();
		// The query runs here in a task posted to the JavaFX Application Thread, so it blocks that
		// thread while it runs; B4J's SQL runs ExecQueryAsync on a background thread and raises
		// QueryComplete afterwards.
		FxBA.post(() -> {
			ResultSetWrapper r = new ResultSetWrapper();
			boolean ok = true;
			try {
				r.setObject(prepare(sql, args).executeQuery());
			} catch (SQLException e) {
				ok = false;
				ba.setLastException(e);
			}
			ba.raiseEvent(senderFilter, eventName.toLowerCase() + "_querycomplete", ok, r);
		});
		return senderFilter;
	}

	public static class ResultSetWrapper extends AbsObjectWrapper<ResultSet> {
		public boolean NextRow() throws SQLException {
			return getObject().next();
		}

		public int getColumnCount() throws SQLException {
			return getObject().getMetaData().getColumnCount();
		}

		public String GetColumnName(int index) throws SQLException {
			return getObject().getMetaData().getColumnLabel(index + 1);
		}

		public String GetString2(int index) throws SQLException {
			return getObject().getString(index + 1);
		}

		public byte[] GetBlob2(int index) throws SQLException {
			return getObject().getBytes(index + 1);
		}

		public double GetDouble2(int index) throws SQLException {
			return getObject().getDouble(index + 1);
		}

		public void Close() throws SQLException {
			getObject().getStatement().close();
		}
	}
}
