/*
 * Room DAO for ShuData. Inserts replace conflicting rows, the entity deletes match by primary key,
 * delete(long) removes every row with the given date and returns how many went, and query loads
 * the whole table.
 */
package data.db;

import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.draromex.education.db.ShuData;

import java.util.List;

public interface ShuDataDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ShuData... shuDatas);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<ShuData> shuDatas);

    @Delete
    void delete(ShuData... shuDatas);

    @Delete
    void delete(List<ShuData> shuDatas);

    @Query("DELETE FROM ShuData WHERE date = :date")
    int delete(long date);

    @Query("SELECT * FROM ShuData")
    List<ShuData> query();
}
