/*
 * Robolectric test that inserts two ShuData rows through the shared database and checks what query
 * returns. It then deletes one row through shuDao, using the first record's date, and the rest
 * through ShuDataDao.
 */
package data.db;

import static org.junit.Assert.assertEquals;

import com.draromex.education.db.ShuData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHolderTest {

    /**
     * The image path is built from the date, so date 2000 gives /tmp/2000.jpg and the assertions
     * can tell the two rows apart.
     */
    private static ShuData record(long date, int count) {
        ShuData data = new ShuData();
        data.type = "u1";
        data.date = date;
        data.imagePath = "/tmp/" + date + ".jpg";
        data.result = "[]";
        data.count = count;
        return data;
    }

    @Test
    public void recordsAreStoredListedAndDeleted() {
        // The app's Application has opened the database as the screens find it.
        ShuDataDao dao = DatabaseHolder.getInstance().getDatabase().shuDataDao();
        dao.insert(record(1000L, 3), record(2000L, 5));

        // The checks on index 1 expect the date-2000 record second, so they rely on the order that
        // query returns.
        List<ShuData> all = dao.query();
        assertEquals(2, all.size());
        assertEquals(5, all.get(1).count);
        assertEquals("/tmp/2000.jpg", all.get(1).imagePath);

        // Expects exactly one row removed for 1000L, the first record's date, which leaves one
        // row.
        assertEquals(1, DatabaseHolder.getInstance().getDatabase().shuDao().delete(1000L));
        // Deleting the whole query result leaves the table empty, whatever rows remain.
        dao.delete(dao.query());
        assertEquals(0, dao.query().size());
    }
}
