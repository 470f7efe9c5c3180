/*
 * Stand-in for the temple trust's Microsoft SQL Server, which the app reaches through JDBC. A small JDBC driver for
 * jdbc:standin:sqlserver URLs over one in-memory H2 database in MSSQLServer mode, created on first use from
 * /sqlserver.sql (schema and sample rows) and kept while the JVM runs. Plain SQL goes to H2 as written;
 * "[exec] Proc @A=1, @B='x'" texts and "{call dbo.Proc(?,...)}" callables run the stand-in procedures (Procedures).
 */
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.h2.util.ScriptReader;

public final class SqlServerDriver implements Driver {

    private static final String URL = "jdbc:standin:sqlserver";
    private static final String H2_URL = "jdbc:h2:mem:sqlserver;MODE=MSSQLServer;DATABASE_TO_UPPER=FALSE;"
            + "CASE_INSENSITIVE_IDENTIFIERS=TRUE;DB_CLOSE_DELAY=-1";
    /** [exec[ute]] [dbo.]Name [@A = value, ...] */
    private static final Pattern EXEC = Pattern.compile("(?is)\\s*(exec(?:ute)?\\s+)?(?:\\[?dbo\\]?\\.)?\\[?(\\w+)\\]?(?:\\s+(@.*?))?[\\s;]*");
    /** @Name = 'text' | N'text' | number | NULL, followed by a comma or the end */
    private static final Pattern ARGUMENT = Pattern.compile("(?s)\\s*@(\\w+)\\s*=\\s*(N?'(?:[^']|'')*'|[^,\\s']+)\\s*(?:,|$)");
    /** {[? =] call [dbo.]Name(?, ...)} */
    private static final Pattern CALL = Pattern.compile("(?is)\\s*\\{\\s*(?:\\?\\s*=\\s*)?call\\s+(?:\\[?dbo\\]?\\.)?\\[?(\\w+)\\]?\\s*(?:\\(.*\\))?\\s*\\}\\s*");

    private static boolean loaded;

    static {
        try {
            DriverManager.registerDriver(new SqlServerDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** A plain H2 connection to the shared database, which is created and loaded on first use. */
    public static synchronized Connection database() throws SQLException {
        Connection c = org.h2.Driver.load().connect(H2_URL, new Properties());
        if (!loaded) {
            try {
                load(c);
            } catch (SQLException e) {
                c.close();
                throw e;
            }
        }
        return c;
    }

    /** Drops everything and loads sqlserver.sql again. */
    public static synchronized void reset() throws SQLException {
        try (Connection c = org.h2.Driver.load().connect(H2_URL, new Properties()); Statement s = c.createStatement()) {
            s.execute("DROP ALL OBJECTS");
            load(c);
        }
    }

    private static void load(Connection c) throws SQLException {
        String script;
        try (InputStream in = SqlServerDriver.class.getResourceAsStream("/sqlserver.sql")) {
            if (in == null) throw new SQLException("sqlserver.sql is not on the class path");
            script = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new SQLException(e);
        }
        try (Statement s = c.createStatement()) {
            s.execute("CREATE ALIAS SYSDATETIMEOFFSET FOR 'standin.SqlServerDriver.sysDateTimeOffset'");
            s.execute("CREATE ALIAS SWITCHOFFSET FOR 'standin.SqlServerDriver.switchOffset'");
            ScriptReader statements = new ScriptReader(new StringReader(script));
            for (String sql = statements.readStatement(); sql != null; sql = statements.readStatement()) {
                if (!sql.isBlank()) s.execute(sql);
            }
        }
        loaded = true;
    }

    /** SQL Server's SYSDATETIMEOFFSET(): now, with the offset of this machine. */
    public static OffsetDateTime sysDateTimeOffset() {
        return OffsetDateTime.now();
    }

    /** SQL Server's SWITCHOFFSET(t, '+05:30'): the same instant at another offset. */
    public static OffsetDateTime switchOffset(OffsetDateTime t, String offset) {
        // Only a string offset such as '+05:30' is read here. SQL Server's SWITCHOFFSET also takes
        // a signed integer number of minutes. Such a value reaches ZoneOffset.of as unsigned
        // digits, for example "330", and throws there.
        return t == null ? null : t.withOffsetSameInstant(ZoneOffset.of(offset.trim()));
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        return acceptsURL(url) ? connection(database()) : null;
    }

    @Override
    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(URL);
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
        return 1;
    }

    @Override
    public int getMinorVersion() {
        return 0;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    /** The app's connection: statements and callables that know the stand-in procedures, all else H2's. */
    private static Connection connection(Connection h2) {
        return proxy(Connection.class, (p, m, a) -> {
            if (m.getName().equals("createStatement")) {
                return statement((Connection) p, h2, (Statement) delegate(h2, m, a));
            }
            if (m.getName().equals("prepareCall")) {
                Matcher call = CALL.matcher((String) a[0]);
                if (call.matches()) return callable((Connection) p, h2, call.group(1));
            }
            return delegate(h2, m, a);
        });
    }

    /** A Statement that runs procedure texts itself and hands everything else to H2's statement. */
    private static Statement statement(Connection conn, Connection h2, Statement inner) {
        ResultSet[] result = new ResultSet[1];
        boolean[] procedure = new boolean[1];
        return proxy(Statement.class, (p, m, a) -> {
            String n = m.getName();
            if (n.startsWith("execute") && a != null && a[0] instanceof String) {
                // Only named arguments fit EXEC. A positional call such as "exec P 1, 'x'", which
                // SQL Server runs as a procedure, fails to match here and goes to H2 as plain SQL.
                Matcher exec = EXEC.matcher((String) a[0]);
                procedure[0] = exec.matches() && (exec.group(1) != null || Procedures.exists(exec.group(2)));
                if (procedure[0]) {
                    result[0] = Procedures.run(h2, exec.group(2), arguments(exec.group(3)));
                    return answer(m, result[0]);
                }
            } else if (procedure[0] && n.equals("getResultSet")) {
                return result[0];
            } else if (procedure[0] && n.equals("getUpdateCount")) {
                // A procedure never reports a row count in this stub. SQL Server, unless SET
                // NOCOUNT ON is in effect, reports the counts of the procedure's inserts, updates
                // and deletes as update counts.
                return -1;
            } else if (procedure[0] && n.equals("getMoreResults")) {
                result[0] = null;
                return false;
            } else if (n.equals("getConnection")) {
                return conn;
            }
            return delegate(inner, m, a);
        });
    }

    /** A CallableStatement for {call dbo.Proc(...)}: named values in, the procedure on execute, outs by name. */
    private static CallableStatement callable(Connection conn, Connection h2, String procedure) {
        Map<String, Object> values = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        Object[] state = new Object[3]; // result set, last value read, closed
        return proxy(CallableStatement.class, (p, m, a) -> {
            String n = m.getName();
            // Parameters are kept by name only. Index-based calls, such as setInt(1, 5), getInt(2)
            // or registerOutParameter(2, ...), have a non-String first argument and fall through
            // to the default case, which throws SQLFeatureNotSupportedException. The SQL Server
            // driver supports these by position.
            if (a != null && a.length > 0 && a[0] instanceof String) {
                String name = ((String) a[0]).replaceFirst("^@", "");
                if (n.equals("registerOutParameter")) {
                    values.putIfAbsent(name, null);
                    return null;
                } else if (n.equals("setNull")) {
                    values.put(name, null);
                    return null;
                } else if (n.startsWith("set") && a.length > 1) {
                    values.put(name, a[1]);
                    return null;
                } else if (n.startsWith("get") && a.length == 1) {
                    state[1] = values.get(name);
                    return convert(state[1], m.getReturnType());
                }
            }
            if (n.startsWith("execute") && a != null && a.length > 0) {
                throw new SQLException(n + " with SQL text is not allowed on a CallableStatement");
            }
            switch (n) {
                case "execute": case "executeQuery": case "executeUpdate": case "executeLargeUpdate":
                    state[0] = Procedures.run(h2, procedure, values);
                    return answer(m, (ResultSet) state[0]);
                case "getResultSet": return state[0];
                case "getMoreResults": state[0] = null; return false;
                case "getUpdateCount": return -1;
                case "wasNull": return state[1] == null;
                case "clearParameters": values.clear(); return null;
                case "getConnection": return conn;
                case "getWarnings": case "clearWarnings": return null;
                case "close": state[2] = true; return null;
                case "isClosed": return state[2] != null;
                case "toString": return "{call dbo." + procedure + "} " + values;
                case "hashCode": return System.identityHashCode(p);
                case "equals": return p == a[0];
                default: throw new SQLFeatureNotSupportedException(n + " is not supported by the SQL Server stand-in");
            }
        });
    }

    /** What an execute method returns for a procedure's result (null when it has no rows). */
    private static Object answer(Method m, ResultSet rs) throws SQLException {
        if (m.getReturnType() == ResultSet.class) {
            if (rs == null) throw new SQLException("The statement did not return a result set.");
            return rs;
        }
        if (m.getReturnType() == boolean.class) return rs != null;
        return m.getReturnType() == long.class ? (Object) 0L : (Object) 0;
    }

    /** The named values of an exec text, e.g. "@LedgerId=1001.0, @Name='O''Neil'". */
    private static Map<String, Object> arguments(String text) throws SQLException {
        Map<String, Object> values = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        Matcher m = ARGUMENT.matcher(text == null ? "" : text);
        // An OUTPUT marker after a value, as in "@A=@v OUTPUT", leaves text before the next comma
        // that ARGUMENT cannot take. It ends in the syntax error below, although SQL Server's EXEC
        // accepts it.
        for (int at = 0; text != null && at < text.length(); at = m.end()) {
            if (!m.region(at, text.length()).lookingAt()) {
                throw new SQLException("Incorrect syntax near '" + text.substring(at).trim() + "'.", "42000", 102);
            }
            values.put(m.group(1), Procedures.literal(m.group(2)));
        }
        return values;
    }

    /** An out value as the getter asks for it (getInt on a DOUBLE out, getDate on a timestamp, ...). */
    private static Object convert(Object v, Class<?> type) throws SQLException {
        if (type == Object.class) return v;
        if (v == null) return type == boolean.class ? Boolean.FALSE : type.isPrimitive() ? convert(0, type) : null;
        if (type == String.class) return v.toString();
        if (type == boolean.class) return v instanceof Boolean ? v : number(v).intValue() != 0;
        if (type == int.class) return number(v).intValue();
        if (type == long.class) return number(v).longValue();
        if (type == double.class) return number(v).doubleValue();
        if (type == float.class) return number(v).floatValue();
        if (type == short.class) return number(v).shortValue();
        if (type == byte.class) return number(v).byteValue();
        if (type == BigDecimal.class) return new BigDecimal(number(v).toString());
        if (type == java.sql.Date.class && v instanceof java.util.Date) return new java.sql.Date(((java.util.Date) v).getTime());
        if (type == Timestamp.class && v instanceof java.util.Date) return new Timestamp(((java.util.Date) v).getTime());
        if (type.isInstance(v)) return v;
        throw new SQLException("Cannot convert " + v + " to " + type.getSimpleName(), "22018");
    }

    private static Number number(Object v) {
        if (v instanceof Number) return (Number) v;
        if (v instanceof Boolean) return (Boolean) v ? 1 : 0;
        return new BigDecimal(v.toString().trim());
    }

    private static Object delegate(Object target, Method m, Object[] a) throws Throwable {
        try {
            return m.invoke(target, a);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(SqlServerDriver.class.getClassLoader(), new Class<?>[] {type}, handler));
    }
}
