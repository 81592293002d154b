/*
 * A Room entity for table ShuData, with each public field a column. Serializable lets a whole row
 * be passed as one object.
 */
package com.draromex.education.db;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * One counted photo: who took it (type), when (date, ms), the stored image, the server's result
 * array as JSON text and the number of items found.
 */
@Entity
public class ShuData implements Serializable {
    /**
     * With autoGenerate, an id of 0 on insert lets SQLite assign the next value.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String type;
    public long date;
    public String imagePath;
    public String result;
    public int count;
}
