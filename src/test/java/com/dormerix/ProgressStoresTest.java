/*
 * Runs one set of checks on the progress stores of com.dormerix.database, database2 and
 * databaseclassic. Each store's DatabaseHandler and LevelsData are reached by reflection from the
 * package name. A store is opened before each test and closed after it, so one test body covers
 * three classes that share method names but no common type. The table name is needed only for
 * clearTable.
 */
package com.dormerix;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The three progress stores (one a game set) on a real SQLite database. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ProgressStoresTest {
    /**
     * Each row is {package suffix, table name}, and the suffix also names the run.
     */
    @Parameters(name = "{0}")
    public static List<Object[]> stores() {
        return Arrays.asList(new Object[][]{
                {"database", "levels_data_01"}, {"database2", "jadval2_levels_data_01"}, {"databaseclassic", "classsic_levels_data_01"}});
    }

    private final String pkg;
    private final String table;
    private Object db;

    public ProgressStoresTest(String pkg, String table) {
        this.pkg = "com.dormerix." + pkg;
        this.table = table;
    }

    @Before
    public void open() throws Exception {
        db = Class.forName(pkg + ".DatabaseHandler").getConstructor(Context.class).newInstance(RuntimeEnvironment.getApplication());
        call("open");
    }

    @After
    public void close() throws Exception {
        call("close");
    }

    /**
     * Takes the first public method with that name, so overloads are not told apart. int arguments
     * are boxed here and unboxed again by invoke.
     */
    private Object call(String name, Object... args) throws Exception {
        for (Method m : db.getClass().getMethods()) {
            if (m.getName().equals(name)) {
                return m.invoke(db, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    /**
     * All seven strings get the same value, so any field read back shows which row it came from.
     */
    private Object row(int level, String state) throws Exception {
        Object row = Class.forName(pkg + ".LevelsData").getConstructor().newInstance();
        row.getClass().getField("Level").set(row, level);
        for (String field : new String[]{"SlotAnswers", "SlotState", "SlotWord", "IsSolvedBefore", "IsLocked", "Reserved01", "Reserved02"}) {
            row.getClass().getField(field).set(row, state);
        }
        return row;
    }

    private static Object field(Object row, String name) throws Exception {
        return row.getClass().getField(name).get(row);
    }

    @Test
    public void levelsAreBoundByTheRowCountAndFoundByLevel() throws Exception {
        // A fresh store is empty: counts and ids are 0, and lookups give null or false.
        assertEquals(0, call("getLevelNumber"));
        assertNull(call("getDataFromLevel", 0));
        assertEquals(false, call("IsLevelExistBefore", 0));
        assertEquals(0, call("GetSuitableIdAfterInsert"));
        assertEquals(0, ((List<?>) call("getAllLevels")).size());

        call("insertlevelData", row(0, "a"));
        call("insertlevelData", row(2, "c"));
        // There are two rows, with levels 0 and 2. The count is the number of rows, not the
        // highest level plus one.
        assertEquals(2, call("getLevelNumber"));
        assertEquals(2, call("getLastUnsolvedLevel"));
        assertEquals(2, call("GetSuitableIdAfterInsert"));
        assertEquals("a", field(call("getDataFromLevel", 0), "SlotState"));
        // Level 1 is within the row count but has no row; level 2 has a row past it.
        assertNull(field(call("getDataFromLevel", 1), "SlotState"));
        assertNull(call("getDataFromLevel", 2));
        // IsLevelExistBefore looks the Level up directly, so it finds 2 but not 1.
        assertEquals(true, call("IsLevelExistBefore", 2));
        assertEquals(false, call("IsLevelExistBefore", 1));
        List<?> all = (List<?>) call("getAllLevels");
        // The second row returned is level 2, and its last string field reads back as well.
        assertEquals(2, field(all.get(1), "Level"));
        assertEquals("c", field(all.get(1), "Reserved02"));
    }

    @Test
    public void rowsAreUpdatedByLevelAndTheTableCleared() throws Exception {
        call("insertlevelData", row(0, "a"));
        call("insertlevelData", row(1, "b"));
        // The second argument picks the row by its Level, and the other row stays as it was.
        call("updateOneRawViaId", row(0, "z"), 0);
        assertEquals("z", field(call("getDataFromLevel", 0), "SlotWord"));
        assertEquals("b", field(call("getDataFromLevel", 1), "SlotWord"));

        // The update also rewrites Level, so the row for level 1 becomes the row for level 7.
        call("updateOneRawViaId", row(7, "y"), 1);
        assertEquals(false, call("IsLevelExistBefore", 1));
        assertEquals(true, call("IsLevelExistBefore", 7));

        // clearTable empties the named table, which brings the count and the next id back to 0.
        call("clearTable", table);
        assertEquals(0, call("getLevelNumber"));
        assertEquals(0, call("GetSuitableIdAfterInsert"));
    }
}
